/*
 * Exposes one native module to React Native. Each call to createNativeModules builds a new list
 * holding a fresh QRReactManager bound to the given context.
 */
package com.telnevan.meschool.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城RN的原生模块：注册QRReactManager
 */
public class ShoppingReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new QRReactManager(reactContext));
        return modules;
    }
}
