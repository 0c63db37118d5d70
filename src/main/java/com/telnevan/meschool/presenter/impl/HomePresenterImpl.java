package com.telnevan.meschool.presenter.impl;

import android.content.Context;

import com.telnevan.meschool.interactor.HomeMainInteractor;
import com.telnevan.meschool.interactor.impl.HomeInteractorImpl;
import com.telnevan.meschool.listener.BaseMultiLoadedListener;
import com.telnevan.meschool.presenter.HomeMainPresenter;
import com.telnevan.meschool.view.HomeMainView;

/**
 * The class used to construct the Presenter.It works as a moderator.
 */
public class HomePresenterImpl implements HomeMainPresenter, BaseMultiLoadedListener {

    /**
     * The Context of Activity.
     */
    private Context mContext = null;

    /**
     * The view class.
     */
    private HomeMainView mHomeView = null;

    /**
     * The Interactor class.
     */
    private HomeMainInteractor mHomeInteractor = null;

    /**
     * Constructor.
     */
    public HomePresenterImpl(Context context, HomeMainView view) {
        // Validate Constructor's parameters are not null.
        if (view == null) {
            // Only the view is checked. A null context is stored and passed on to the interactor
            // unchanged.
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        } else {
            this.mContext = context;
            this.mHomeView = view;
            // Create an interactor.
            this.mHomeInteractor = new HomeInteractorImpl(context, this, view);
        }
    }

    @Override
    public void initialized() {
        // This depends on the constructor having run, since the interactor and context stored
        // there are used to build the pager fragments.
        mHomeView.initializeViews(mHomeInteractor.getPagerFragments(mContext));
    }

    @Override
    public void onSuccess(int type, Object result) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onException(String message) {

    }
}
