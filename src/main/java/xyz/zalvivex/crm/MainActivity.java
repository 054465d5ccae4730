/*
 * Launches the Capacitor bridge activity with the print plugin registered.
 */
package xyz.zalvivex.crm;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must precede super.onCreate, which builds the bridge.
    registerPlugin(PrintPlugin.class);
    super.onCreate(savedInstanceState);
  }
}
