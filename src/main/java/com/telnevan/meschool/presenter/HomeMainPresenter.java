package com.telnevan.meschool.presenter;

/**
 * 首页主逻辑
 */
public interface HomeMainPresenter {

    /**
     * Initialize views
     */
    void initialized();
}
