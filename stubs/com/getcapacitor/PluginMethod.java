// Stand-in for Capacitor's runtime: see README.
package com.getcapacitor;

/**
 * Lacks the returnType element that Capacitor's annotation has.
 */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface PluginMethod {}
