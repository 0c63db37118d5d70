package com.pelrolio.library.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrolio.library.eventbus.EventCenter;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the pager fragments: sets the layout and binds its views, joins the EventBus, shows the
 * loading and error views over the loading target view, and tells when the page first becomes
 * visible to the user, becomes visible again, and is left.
 */
public abstract class BaseLazyFragment extends RxFragment {

    protected Context mContext;

    private String mName;
    private Unbinder mUnbinder;
    private VaryViewHelper mVaryViewHelper;

    private boolean isPrepared;
    private boolean isFirstVisible = true;
    private boolean isFirstResume = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The layout sits in a frame of its own, so that even its root view has a parent for the
     * loading and error views to take its place in.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        inflater.inflate(getContentViewLayoutID(), frame, true);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        View loadingTargetView = getLoadingTargetView();
        if (loadingTargetView != null) {
            mVaryViewHelper = new VaryViewHelper(loadingTargetView);
        }
        initViewsAndEvents();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else if (!isFirstVisible) {
            onUserInvisible();
        }
    }

    /**
     * The first visible call waits until the view exists and the page is shown, whichever comes
     * last.
     */
    private void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        } else if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        onEventComming(eventCenter);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public void showLoading(String msg, boolean cancelable) {
        mVaryViewHelper.showLoading(msg, cancelable);
    }

    public void hideLoading() {
        mVaryViewHelper.restore();
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (toggle) {
            mVaryViewHelper.showError(msg, onClickListener);
        } else {
            mVaryViewHelper.restore();
        }
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        if (toggle) {
            mVaryViewHelper.showNetworkError(onClickListener);
        } else {
            mVaryViewHelper.restore();
        }
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    /**
     * The view that the loading and error views take the place of; null for none.
     */
    protected abstract View getLoadingTargetView();

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComming(EventCenter eventCenter);

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();
}
