/*
 * Receives a Boolean result from an API call and picks a destination. When the result is true, it
 * opens AchiecementWebActivity with the client type in a Bundle. When the result is false, or the
 * call fails, it navigates through ARouter to the "/function/scorebill" route.
 */
package com.telnevan.meschool.fragment;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnevan.meschool.activity.AchiecementWebActivity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

class HomeFragmentThemeNew$14 extends NewAPIObserver<Boolean> {
    final int selectedClientType;
    final HomeFragmentThemeNew outer;

    HomeFragmentThemeNew$14(final HomeFragmentThemeNew fragment, final int selectedClientType) {
        super();
        this.outer = fragment;
        this.selectedClientType = selectedClientType;
    }

    @Override
    public void onSuccess(final String code, final String message, final Boolean data) {
        // data is unboxed, so a successful response must carry a non-null Boolean.
        if (data) {
            final Bundle bundle = new Bundle();
            bundle.putInt("selectedClientType", this.selectedClientType);
            this.outer.readyGo(AchiecementWebActivity.class, bundle);
        } else {
            ARouter.getInstance().build("/function/scorebill").navigation();
        }
    }

    @Override
    public void onError(final String code, final String message) {
        // A failed call leads to the same route as a false result, so the user always reaches one
        // of the two screens.
        ARouter.getInstance().build("/function/scorebill").navigation();
    }
}
