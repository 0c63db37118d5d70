// Stand-in for React Native (com.facebook.react): only the members this project calls. No JavaScript host runs on the JVM.
package com.facebook.react.modules.core;

/**
 * Receives the result of a permission request; true when it handled it.
 */
public interface PermissionListener {

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
