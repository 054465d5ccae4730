// Stand-in for Capacitor's runtime: see README.
package com.getcapacitor.annotation;

/**
 * Carries only name, without the permissions element that Capacitor's annotation has.
 */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface CapacitorPlugin {
  String name();
}
