// Stand-in for React Native (com.facebook.react): only the members this project calls. No JavaScript host runs on the JVM.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The context native modules run in: the activity it was made from, and the JavaScript modules
 * (none run here, so a call to one is logged and goes nowhere).
 */
public class ReactContext extends ContextWrapper {

    private final Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
        currentActivity = base instanceof Activity ? (Activity) base : null;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        Log.i("ReactContext", "no JavaScript host: " + jsInterface.getSimpleName() + "."
                                + method.getName() + Arrays.toString(args) + " not delivered");
                        return null;
                    }
                }));
    }
}
