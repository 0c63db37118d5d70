/*
 * Fetches one order's details by its id and shows the user's review of it: the comment time, the
 * item image, title, remarks, quantity, total price, the comment text and a grid of comment
 * images. initViewsAndEvents first installs the grid's image loader and then calls getDetail.
 * refreshUI fills the views only when the request returns a non-null result, and an error leaves
 * the views as the layout defines them.
 */
package com.telnevan.actionorderform.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.R2;
import com.telnevan.actionorderform.presenter.ActivityPresenter;
import com.telnevan.community.ninegridview.ImageInfo;
import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.community.ninegridview.preview.NineGridViewClickAdapter;
import com.telnevan.qrapi.been.OrderDetails;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的评论
 */
public class ActivitiesMyEvaluateActivity extends BaseActivity {
    /**
     * Taken from the "orderId" extra; Bundle.getInt yields 0 when the key is missing.
     */
    private int orderId;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.iv_icon)
    ImageView ivIcon;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_num)
    TextView tvNum;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R2.id.nineGridView)
    NineGridView nineGridView;

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            orderId = extras.getInt("orderId");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_my_evaluate;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("我的订单");
        // The loader is set through a static setter before the request starts, so it is in place
        // when refreshUI gives the grid its adapter.
        NineGridView.setImageLoader(new PicassoImageLoader());
        getDetail();
    }

    private void getDetail() {
        // The request parameters are a raw map with the single entry "orderId".
        Map map = new HashMap<>();
        map.put("orderId", orderId);
        ActivityPresenter.getOrdersDetail(bindToLifecycle(), map, new NewAPIObserver<OrderDetails>() {
            @Override
            public void onSuccess(String errorCode, String message, OrderDetails responseData) {
                // A null result is ignored and the screen keeps its layout content.
                if (responseData != null) {
                    refreshUI(responseData);
                }
            }

            // Errors are swallowed: there is no toast and no retry.
            @Override
            public void onError(String ErrorCode, String msg) {
            }
        });
    }

    private void refreshUI(OrderDetails orderDetails) {
        tvTime.setText(orderDetails.getCommentTime());
        // The image comes from the order's business sub-activity and is loaded by Glide into
        // ivIcon.
        Glide.with(mContext).load(orderDetails.getBusinessSubactivities().getActivityImg()).into(ivIcon);
        tvName.setText(orderDetails.getTitle());
        tvContent.setText(orderDetails.getRemarks());
        // For example, num 2 and totalPrice 39.8 show as "数量:2" and "总价:¥39.8".
        tvNum.setText("数量:" + orderDetails.getNum());
        tvPrice.setText("总价:¥" + orderDetails.getTotalPrice());
        tvEvaluate.setText(orderDetails.getComment());
        String commentImgUrls = orderDetails.getCommentImgUrls();
        // The null-or-empty check is needed because "".split(",") would yield one empty URL. A
        // value such as "a.jpg,b.jpg," gives two URLs, since split drops trailing empty strings.
        List<String> imageUrls = (commentImgUrls == null || commentImgUrls.isEmpty())
                ? new ArrayList<String>() : Arrays.asList(commentImgUrls.split(","));

        // 数据源
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Each URL becomes one ImageInfo, used both as the thumbnail and as the large preview
        // image.
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageUrls.get(i));
            info.setBigImageUrl(imageUrls.get(i));
            imageInfo.add(info);
        }
        // Every refresh replaces the grid's adapter with one over the new list; an empty list
        // gives a grid with no cells.
        nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
    }

    /**
     * Loads each grid cell through Glide with fixed request options.
     */
    private class PicassoImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // The same drawable serves as both placeholder and error image. DiskCacheStrategy.ALL
            // caches the source and the transformed result, and centerCrop with dontAnimate fills
            // each cell without a fade.
            RequestOptions options = new RequestOptions()
                    .placeholder(com.telnevan.community.R.drawable.community_default_color)
                    .error(com.telnevan.community.R.drawable.community_default_color)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate();
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Returning null offers the grid no cached bitmap for any URL.
            return null;
        }
    }
}
