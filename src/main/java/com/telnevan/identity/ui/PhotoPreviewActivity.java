/*
 * Shows one image, whose address arrives as the "url" extra, in a zoomable PhotoView reached
 * through the "/photo/preview" route. initViewsAndEvents loads the image with Glide, so
 * getBundleExtras must already have filled url by then. Tapping the image or the back icon closes
 * the screen; no event bus, network or transition handling is done here.
 */
package com.telnevan.identity.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.identity.R;
import com.telnevan.identity.R2;

@Route(path = "/photo/preview")
public class PhotoPreviewActivity extends BaseActivity {

    @BindView(R2.id.photo_view)
    PhotoView photoView;

    /**
     * Set from the "url" extra in getBundleExtras and read once, when initViewsAndEvents starts
     * the load.
     */
    private String url;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        url = bundle.getString("url");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.identity_activity_photo_preview;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // The same translucent black colour serves as both placeholder and error image; centerCrop
        // fills the view and dontAnimate skips the fade, so the picture appears at once.
        RequestOptions options = new RequestOptions()
                .placeholder(com.pelrolio.library.R.color.alpha_10_black)
                .error(com.pelrolio.library.R.color.alpha_10_black)
                .centerCrop()
                .dontAnimate();
        // asBitmap decodes a still image, so an animated source shows only its first frame.
        Glide.with(mContext).asBitmap().load(url).apply(options).into(photoView);

        // Any tap on the image itself finishes the activity, the same as the back icon.
        photoView.setOnClickListener(view -> finish());
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @OnClick(R2.id.iv_back)
    void onBackBtnClick() {
        finish();
    }
}
