// Stand-in for Capacitor's runtime: see README.
package com.getcapacitor;

import org.json.JSONObject;

/**
 * Reads string options from the message and answers via a fromNative script on the UI thread.
 */
public class PluginCall {
  private final BridgeActivity bridge;
  private final JSONObject message;

  PluginCall(BridgeActivity bridge, JSONObject message) {
    this.bridge = bridge;
    this.message = message;
  }

  public String getString(String name) {
    return getString(name, null);
  }

  public String getString(String name, String defaultValue) {
    Object value = message.optJSONObject("options").opt(name);
    return value instanceof String ? (String) value : defaultValue;
  }

  public void resolve() {
    answer("true");
  }

  public void reject(String error) {
    answer("false, error: {message: " + JSONObject.quote(error) + "}");
  }

  private void answer(String result) {
    String script = "window.Capacitor.fromNative({callbackId: " + JSONObject.quote(message.optString("callbackId")) + ", success: " + result + "})";
    bridge.runOnUiThread(() -> bridge.webView.evaluateJavascript(script, null));
  }
}
