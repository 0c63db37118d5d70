// Stand-in for React Native (com.facebook.react): only the members this project calls. No JavaScript host runs on the JVM.
package com.facebook.react.bridge;

/**
 * A function handed over by JavaScript, called once with the results.
 */
public interface Callback {

    void invoke(Object... args);
}
