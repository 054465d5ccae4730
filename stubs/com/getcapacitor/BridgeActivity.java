// Stand-in for Capacitor's runtime: see README. The page calls plug-ins by
// androidBridge.postMessage('{"callbackId", "pluginId", "methodName", "options"}').
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import com.getcapacitor.annotation.CapacitorPlugin;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class BridgeActivity extends Activity {
  private final Map<String, Plugin> plugins = new HashMap<>();
  WebView webView;

  public void registerPlugin(Class<? extends Plugin> type) {
    try {
      Plugin plugin = type.getDeclaredConstructor().newInstance();
      plugin.bridge = this;
      plugins.put(type.getAnnotation(CapacitorPlugin.class).name(), plugin);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    webView = new WebView(this);
    webView.getSettings().setJavaScriptEnabled(true);
    // The activity itself is the JavaScript interface here, and no app page is loaded. Capacitor
    // instead loads the web assets and registers a separate message handler object.
    webView.addJavascriptInterface(this, "androidBridge");
    setContentView(webView);
  }

  @JavascriptInterface
  public void postMessage(String message) throws Exception {
    JSONObject json = new JSONObject(message);
    Plugin plugin = plugins.get(json.getString("pluginId"));
    Method method = plugin.getClass().getMethod(json.getString("methodName"), PluginCall.class);
    if (method.isAnnotationPresent(PluginMethod.class)) method.invoke(plugin, new PluginCall(this, json));
  }
}
