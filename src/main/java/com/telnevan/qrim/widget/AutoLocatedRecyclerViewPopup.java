/*
 * A popup that lists items from a caller-supplied adapter in a vertical RecyclerView and fades in
 * and out. The constructor finds the list in the inflated layout, attaches the decoration, layout
 * manager, adapter and item background, then turns on auto-location and clears the popup backdrop.
 */
package com.telnevan.qrim.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;

import com.telnevan.qrim.R;
import com.zhy.adapter.recyclerview.CommonAdapter;

import razerdp.basepopup.BasePopupWindow;

/**
 * 自定义的调整了dismiss动画的Popup
 * <p>
 * 重写了生成show和dismiss动画的的方法，使用透明度渐变效果
 */
public class AutoLocatedRecyclerViewPopup<T> extends BasePopupWindow  implements View.OnClickListener {

    private RecyclerView mRecyclerView;

    public AutoLocatedRecyclerViewPopup(Context context, CommonAdapter<T> adapter) {
        super(context);

        // rv_content must exist in the layout returned by onCreateContentView, since it is looked
        // up right after super(context).
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_content);
        mRecyclerView.addItemDecoration(new NotShowLastIndexItemDecoration(context, LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setBackgroundResource(R.drawable.im_shape_pop_item_bg);

        // Lets the popup pick its side of the anchor; the onAnchorTop and onAnchorBottom hooks
        // below leave both sides looking the same.
        setAutoLocatePopup(true);
        // A color of 0 is fully transparent, so no dimmed backdrop shows behind the list.
        setBackgroundColor(0);
        bindEvent();

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.im_popup_menu_rv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onAnchorTop() {
    }

    @Override
    public void onAnchorBottom() {
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Passing false reverses the default alpha animation, so the popup fades out on dismiss
        // where it faded in on show.
        return getDefaultAlphaAnimation(false);
    }

    private void bindEvent() {
    }
}
