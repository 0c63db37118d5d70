// Stand-in for React Native (com.facebook.react): only the members this project calls. No JavaScript host runs on the JVM.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes the values handed to JavaScript.
 */
public class Arguments {

    public static WritableMap createMap() {
        return new HashWritableMap();
    }

    private static class HashWritableMap implements WritableMap {

        private final Map<String, Object> values = new LinkedHashMap<>();

        @Override
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Override
        public void putMap(String key, WritableMap value) {
            values.put(key, value);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
