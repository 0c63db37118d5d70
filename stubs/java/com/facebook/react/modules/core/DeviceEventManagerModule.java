// Stand-in for React Native (com.facebook.react): only the members this project calls. No JavaScript host runs on the JVM.
package com.facebook.react.modules.core;

/**
 * Device events sent to JavaScript.
 */
public class DeviceEventManagerModule {

    /**
     * The JavaScript side that receives device events.
     */
    public interface RCTDeviceEventEmitter {

        void emit(String eventName, Object data);
    }
}
