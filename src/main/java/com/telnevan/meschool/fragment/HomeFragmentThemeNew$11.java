/*
 * Receives a Boolean result from an API call and chooses which achievement screen to open. When
 * the result is true, it opens AchiecementWebActivity with the client type in a Bundle. When the
 * result is false, or the call fails, it opens AchievementActivity without extras.
 */
package com.telnevan.meschool.fragment;

import android.os.Bundle;

import com.telnevan.meschool.activity.AchiecementWebActivity;
import com.telnevan.meschool.activity.AchievementActivity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

class HomeFragmentThemeNew$11 extends NewAPIObserver<Boolean> {
    /**
     * Captured when the call is made and passed on unchanged under the key "selectedClientType".
     */
    final int selectedClientType;
    final HomeFragmentThemeNew outer;

    HomeFragmentThemeNew$11(final HomeFragmentThemeNew fragment, final int selectedClientType) {
        super();
        this.outer = fragment;
        this.selectedClientType = selectedClientType;
    }

    @Override
    public void onSuccess(final String code, final String message, final Boolean data) {
        // data is unboxed here, so onSuccess needs a non-null value.
        if (data) {
            final Bundle bundle = new Bundle();
            bundle.putInt("selectedClientType", this.selectedClientType);
            this.outer.readyGo(AchiecementWebActivity.class, bundle);
        } else {
            this.outer.readyGo(AchievementActivity.class);
        }
    }

    @Override
    public void onError(final String code, final String message) {
        this.outer.readyGo(AchievementActivity.class);
    }
}
