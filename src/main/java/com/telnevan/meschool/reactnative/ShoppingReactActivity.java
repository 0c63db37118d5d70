/*
 * React Native host activity built on SplashActivity. It keeps the PermissionListener supplied
 * through setPermissionListener and passes runtime-permission results to that listener before the
 * superclass sees them.
 */
package com.telnevan.meschool.reactnative;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.react.modules.core.PermissionListener;
import com.imagepicker.permissions.OnImagePickerPermissionsCallback;
import com.telnevan.meschool.base.Constants;
import com.reactnativenavigation.controllers.SplashActivity;

/**
 * RN activity
 */

public class ShoppingReactActivity extends SplashActivity implements OnImagePickerPermissionsCallback {
    private PermissionListener listener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the shared static Constants.LOCATION to 1 each time this activity is created, after
        // the superclass has finished its own setup.
        Constants.LOCATION = 1;
    }

    @Override
    public void setPermissionListener(PermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without a stored listener, the result goes only to the superclass.
        if (listener != null) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
