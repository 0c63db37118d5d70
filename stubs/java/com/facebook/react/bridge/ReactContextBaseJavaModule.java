// Stand-in for React Native (com.facebook.react): only the members this project calls. No JavaScript host runs on the JVM.
package com.facebook.react.bridge;

import android.app.Activity;

/**
 * A native module: JavaScript finds it by its name.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public abstract String getName();

    protected final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }
}
