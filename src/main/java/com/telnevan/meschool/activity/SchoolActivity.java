/*
 * Hosts a school list screen with one SchoolFragment per title in mTitles, paged in a ViewPager
 * and linked to a sliding tab strip. Above them, a ClearEditText search box toggles a cancel label
 * through visCancle. The cancel label clears the text, and the left button hides the keyboard and
 * closes the screen. The keyboard's send action shows non-empty input as a toast and clears the
 * box, or warns when the box is empty.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.ClearEditText;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.VPFragmentAdapter;
import com.telnevan.meschool.fragment.SchoolFragment;

import java.util.ArrayList;
import java.util.List;

public class SchoolActivity extends BaseActivity implements ClearEditText.CancleListener, TextView.OnEditorActionListener {

    @BindView(R.id.tl_top)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.editText)
    ClearEditText editText;
    @BindView(R.id.righttv)
    TextView tvCancle;

    /**
     * Index i of this array is passed to SchoolFragment.getInstance with its title, so the first
     * title gets 0 and the second gets 1.
     */
    String[] mTitles = {"公办学校", "私立学校"};

    List<BaseLazyFragment> fragmentList = new ArrayList<>();

    @OnClick(R.id.leftbtn)
    void toFinish() {
        hideInputMethod();
        finish();
    }

    @OnClick(R.id.righttv)
    void cancle() {
        hideInputMethod();
        editText.setText("");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_school;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initUI();
        editText.setListener(this);
        editText.setOnEditorActionListener(this);
    }

    private void initUI() {
        for (int i = 0; i < mTitles.length; i++) {
            fragmentList.add(SchoolFragment.getInstance(i, mTitles[i]));
        }
        // With two pages, a limit of 2 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        VPFragmentAdapter adapter = new VPFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, because the tab strip builds its tabs from the pager's adapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void visCancle(boolean isVis) {
        // GONE rather than INVISIBLE, so the hidden label takes no space.
        if (isVis) {
            tvCancle.setVisibility(View.VISIBLE);
        } else {
            tvCancle.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Actions other than send are ignored but still reported as handled, since the method
        // returns true for every action.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String inputStr = editText.getText().toString();
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtils.showToast(mContext, "你还没有输入内容~");
            } else {
                // inputStr was read before the field is cleared, so the toast still shows the
                // typed text.
                editText.setText("");
                hideInputMethod();
                ToastUtils.showToast(mContext, inputStr);
            }
        }
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
