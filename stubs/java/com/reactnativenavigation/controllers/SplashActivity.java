// Stand-in for react-native-navigation (com.reactnativenavigation): only the members this project calls.
package com.reactnativenavigation.controllers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.reactnativenavigation.NavigationApplication;

/**
 * The activity that would host the JavaScript screens. No JavaScript host runs here and the
 * screens' bundle is not in the project, so it shows a plain text saying so. It still sets up the
 * React context with the native modules of the packages the app's NavigationApplication hands
 * over, so that what JavaScript would call (ReactContext.callNativeMethod) runs the native side.
 */
public class SplashActivity extends AppCompatActivity {

    private ReactContext reactContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("This screen needs its JavaScript host, which is not available here.");
        setContentView(text);
        ReactApplicationContext context = new ReactApplicationContext(this);
        for (ReactPackage reactPackage : ((NavigationApplication) getApplication()).createAdditionalReactPackages()) {
            context.addNativeModules(reactPackage.createNativeModules(context));
        }
        reactContext = context;
    }

    /**
     * The React context of this screen, with the app's native modules.
     */
    public ReactContext getReactContext() {
        return reactContext;
    }
}
