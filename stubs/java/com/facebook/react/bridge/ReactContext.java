// Stand-in for React Native (com.facebook.react): only the members this project calls. No JavaScript host runs on the JVM.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The context native modules run in: the activity it was made from, the native modules the host
 * registered by name, and the JavaScript modules. No JavaScript runs here: a call to a JavaScript
 * module is kept (see getJsCalls) and goes no further, and the JavaScript side's calls into native
 * modules are made through callNativeMethod.
 */
public class ReactContext extends ContextWrapper {

    private final Activity currentActivity;
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final List<String> jsCalls = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
        currentActivity = base instanceof Activity ? (Activity) base : null;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Registers native modules by their names, as the host does with its packages' modules.
     */
    public void addNativeModules(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            nativeModules.put(module.getName(), module);
        }
    }

    /**
     * What JavaScript does for NativeModules.module.method(args): runs the @ReactMethod of that
     * name on the registered module of that name.
     */
    public void callNativeMethod(String module, String method, Object... args) {
        NativeModule target = nativeModules.get(module);
        if (target == null) {
            throw new IllegalArgumentException("no native module " + module);
        }
        for (Method candidate : target.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.isAnnotationPresent(ReactMethod.class)) {
                try {
                    candidate.invoke(target, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
                return;
            }
        }
        throw new IllegalArgumentException("no @ReactMethod " + module + "." + method);
    }

    /**
     * The calls native code made into JavaScript modules, oldest first, e.g.
     * "RCTDeviceEventEmitter.emit[name, data]".
     */
    public List<String> getJsCalls() {
        return jsCalls;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String call = jsInterface.getSimpleName() + "." + method.getName() + Arrays.toString(args);
                        jsCalls.add(call);
                        Log.i("ReactContext", "no JavaScript host: " + call + " not delivered");
                        return null;
                    }
                }));
    }
}
