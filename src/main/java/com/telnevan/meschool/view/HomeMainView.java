package com.telnevan.meschool.view;

import com.pelrolio.library.base.BaseLazyFragment;

import java.util.List;

/**
 * The main screen as its presenter sees it: it puts the tab pages up.
 */
public interface HomeMainView {

    void initializeViews(List<BaseLazyFragment> fragmentList);
}
