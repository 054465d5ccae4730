// Stand-in for Capacitor's runtime: see README.
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;

public class Plugin {
  BridgeActivity bridge;

  public Activity getActivity() {
    return bridge;
  }

  public Context getContext() {
    return bridge;
  }
}
