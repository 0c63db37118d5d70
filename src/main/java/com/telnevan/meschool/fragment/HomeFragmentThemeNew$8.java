/*
 * Handles the banner list returned by an API call on the fragment. Only the first entry is used.
 * Its image URL, cut at the first "?", is loaded into ivGif. A one-shot layout listener then
 * resizes ivGif, and a click listener sends taps to a route or to a web page according to the
 * entry's link fields. Both outcomes, success and error, stop the refresh spinner.
 */
package com.telnevan.meschool.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.pelrolio.library.base.BaseWebActivity;
import com.telnevan.qrapi.been.BannerEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

import java.util.List;

class HomeFragmentThemeNew$8 extends NewAPIObserver<List<BannerEntity>> {
    final HomeFragmentThemeNew outer;

    HomeFragmentThemeNew$8(final HomeFragmentThemeNew fragment) {
        super();
        this.outer = fragment;
    }

    @Override
    public void onSuccess(final String code, final String message, final List<BannerEntity> data) {
        // The pull-to-refresh spinner is stopped on success and on error.
        this.outer.refreshLayout.finishRefresh();
        // An empty list leaves the image and any earlier click listener unchanged. Each non-empty
        // response replaces the click listener and adds a fresh listener that removes itself after
        // one run.
        if (data.size() > 0) {
            if (!TextUtils.isEmpty(data.get(0).getImgUrl())) {
                // Splitting on the escaped "?" drops the query string. For example, "img.gif?v=2"
                // becomes "img.gif", and a URL without "?" is kept whole.
                final String[] split = data.get(0).getImgUrl().split("\\?");
                Glide.with((Context) this.outer.mContext).load(split[0]).into(this.outer.ivGif);
            }
            this.outer.ivGif.getViewTreeObserver().addOnGlobalLayoutListener(new HomeFragmentThemeNew$8$1(this));
            final HomeFragmentThemeNew$8 observer = this;
            this.outer.ivGif.setOnClickListener(view -> {
                // The lambda reads the captured list when the tap happens, not when the response
                // arrives.
                final int linkType = data.get(0).getLinkType();
                // An empty link URL makes the tap do nothing.
                if (!TextUtils.isEmpty(data.get(0).getLinkUrl()))
                    if (linkType == 0) {
                        // With linkType 0, course-detail links open the "/course/detail" route
                        // with resourceId as a string and courseType as "currentType". Any other
                        // URL is parsed and handed to ARouter as a URI.
                        if (data.get(0).getLinkUrl().contains("course/detail"))
                            ARouter.getInstance().build("/course/detail").withString("id", "" + data.get(0).getResourceId()).withInt("currentType", data.get(0).getCourseType()).navigation();
                        else {
                            final Uri parse = Uri.parse(data.get(0).getLinkUrl());
                            ARouter.getInstance().build(parse).navigation();
                        }
                    } else {
                        // Any non-zero linkType opens the URL in BaseWebActivity with the bottom
                        // bar hidden.
                        final Bundle bundle = new Bundle();
                        bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR", false);
                        bundle.putString("BUNDLE_KEY_URL", data.get(0).getLinkUrl());
                        observer.outer.readyGo(BaseWebActivity.class, bundle);
                    }
            });
        }
    }

    @Override
    public void onError(final String code, final String message) {
        this.outer.refreshLayout.finishRefresh();
    }
}
