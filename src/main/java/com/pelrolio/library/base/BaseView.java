package com.pelrolio.library.base;

/**
 * A screen that a presenter can tell to hide its loading view.
 */
public interface BaseView {

    void hideLoading();
}
