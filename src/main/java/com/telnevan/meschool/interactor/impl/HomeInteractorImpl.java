/*
 * Builds the home, discover, messages and mine pages as a new list of fragment instances on every
 * call, implementing the pager contract. The constructor only stores the context, load listener
 * and view it is given.
 */
package com.telnevan.meschool.interactor.impl;

import android.content.Context;

import com.pelrolio.library.base.BaseLazyFragment;
import com.telnevan.meschool.fragment.FindFragmentLastNew;
import com.telnevan.meschool.fragment.HomeFragmentThemeNew;
import com.telnevan.meschool.fragment.MineFragment;
import com.telnevan.meschool.interactor.HomeMainInteractor;
import com.telnevan.meschool.listener.BaseMultiLoadedListener;
import com.telnevan.meschool.view.HomeMainView;
import com.telnevan.qrim.ui.fragment.MessageFragmentNew;

import java.util.ArrayList;
import java.util.List;

public class HomeInteractorImpl implements HomeMainInteractor {
    private Context context = null;
    private HomeMainView homeView = null;
    private BaseMultiLoadedListener loadedListener = null;

    public HomeInteractorImpl(Context context, BaseMultiLoadedListener listener, HomeMainView homeView) {
        this.context = context;
        this.loadedListener = listener;
        this.homeView = homeView;
    }

    /**
     * Each call returns a fresh ArrayList holding new fragments, so callers own the list and
     * repeated calls never share instances. The order of the adds fixes indexes 0 to 3 as home,
     * discover, messages and mine.
     */
    @Override
    public List<BaseLazyFragment> getPagerFragments(Context context) {
        List<BaseLazyFragment> mPagerList = new ArrayList<>();
        //首页
        mPagerList.add(new HomeFragmentThemeNew());
        //发现
        mPagerList.add(new FindFragmentLastNew());
        //消息
        mPagerList.add(new MessageFragmentNew());
        //我的
        mPagerList.add(new MineFragment());

        return mPagerList;
    }


}
