// Stand-in for react-native-navigation (com.reactnativenavigation): only the members this project calls.
package com.reactnativenavigation;

import android.app.Application;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * The application of an app whose screens react-native-navigation hosts: it hands the host the
 * app's own React packages.
 */
public abstract class NavigationApplication extends Application {

    public abstract List<ReactPackage> createAdditionalReactPackages();
}
