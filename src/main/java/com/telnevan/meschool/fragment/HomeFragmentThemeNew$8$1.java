/*
 * Runs once, after ivGif has been laid out, and sets the view's height from its measured width. It
 * reaches ivGif through the enclosing banner observer's fragment.
 */
package com.telnevan.meschool.fragment;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class HomeFragmentThemeNew$8$1 implements ViewTreeObserver.OnGlobalLayoutListener {
        final HomeFragmentThemeNew$8 parent;

        HomeFragmentThemeNew$8$1(final HomeFragmentThemeNew$8 parent) {
            super();
            this.parent = parent;
        }

        // Sizes the banner image to a 345:90 aspect ratio once its width is known.
        @Override
        public void onGlobalLayout() {
            // Removing itself first keeps the height change from triggering this listener again on
            // the next layout pass.
            this.parent.outer.ivGif.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            final float widthInt = this.parent.outer.ivGif.getMeasuredWidth();
            final ViewGroup.LayoutParams layoutParams = this.parent.outer.ivGif.getLayoutParams();
            // For example, a measured width of 690 gives 690 / 345 × 90 = 180. The float result is
            // truncated by the int cast.
            layoutParams.height = (int)(widthInt / 345.0f * 90.0f);
            this.parent.outer.ivGif.setLayoutParams(layoutParams);
        }
    }
