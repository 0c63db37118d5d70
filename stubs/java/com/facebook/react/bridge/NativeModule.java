// Stand-in for React Native (com.facebook.react): only the members this project calls. No JavaScript host runs on the JVM.
package com.facebook.react.bridge;

/**
 * A native module; JavaScript finds it by its name.
 */
public interface NativeModule {

    String getName();
}
