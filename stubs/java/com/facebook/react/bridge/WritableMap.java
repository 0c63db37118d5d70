// Stand-in for React Native (com.facebook.react): only the members this project calls. No JavaScript host runs on the JVM.
package com.facebook.react.bridge;

/**
 * A map of values to hand to JavaScript.
 */
public interface WritableMap {

    void putString(String key, String value);

    void putMap(String key, WritableMap value);
}
