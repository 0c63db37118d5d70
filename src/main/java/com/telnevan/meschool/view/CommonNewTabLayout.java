/*
 * Builds a horizontal row of equal-width tabs from the tab data and repaints every tab whenever
 * the selected index or a text colour changes. Each tab is a FrameLayout holding a vertical
 * icon-and-title column plus a badge TextView, and the badge is kept in the tab's tag.
 * updateTabSelection relies on that exact child order. setTabData rebuilds the tabs, while
 * setUrlTabData only stores the fallback data for later repaints.
 */
package com.telnevan.meschool.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telnevan.meschool.entity.ImageTabEntity;

import java.io.File;
import java.util.ArrayList;

/**
 * The bottom tab bar: one tab per entity with an icon over a title and a red unread badge. Icons
 * are drawable resources, or image files of the downloaded theme; a theme file not downloaded yet
 * is shown from the url at the same index of the url tab data.
 */
public class CommonNewTabLayout extends LinearLayout {

    /**
     * Replaced by reference in setTabData, so later edits to the caller's list show only after
     * notifyDataSetChanged.
     */
    private ArrayList<ImageTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Read by index alongside mTabEntities and may be shorter. Tabs past its end load their local
     * path even when the file is missing.
     */
    private ArrayList<ImageTabEntity> mUrlTabEntities = new ArrayList<>();
    /**
     * Not range-checked and not reset on rebuild. An index with no tab leaves every tab drawn as
     * unselected.
     */
    private int mCurrentTab;
    private int mTextSelectColor = Color.parseColor("#4990e2");
    private int mTextUnselectColor = Color.parseColor("#999999");
    private OnTabSelectListener mListener;

    public CommonNewTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<ImageTabEntity> tabEntities) {
        mTabEntities = tabEntities;
        notifyDataSetChanged();
    }

    public void setUrlTabData(ArrayList<ImageTabEntity> urlTabEntities) {
        // Nothing is repainted here, so the url fallback takes effect from the next
        // updateTabSelection, such as the one setTabData runs.
        mUrlTabEntities = urlTabEntities;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabSelection();
    }

    /**
     * Marks the tab as selected; the listener is told only of taps.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    /**
     * Rebuilds the tabs from the tab data.
     */
    public void notifyDataSetChanged() {
        // Old tabs and their badges are dropped, so any badge shown before must be set again.
        removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            // Zero width with weight 1 splits the row evenly; for example, four tabs each take a
            // quarter.
            addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabSelection();
    }

    /**
     * Shows num on the tab's badge, "99+" above 99.
     */
    public void showMsg(int position, int num) {
        // Positions with no tab are ignored, for example before setTabData has run.
        if (position >= getChildCount()) {
            return;
        }
        TextView badge = (TextView) getChildAt(position).getTag();
        // For example, 5 shows "5" and 100 shows "99+". Zero is shown as "0" and still makes the
        // badge visible.
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position >= getChildCount()) {
            return;
        }
        ((View) getChildAt(position).getTag()).setVisibility(GONE);
    }

    private View createTab(final int position) {
        FrameLayout tab = new FrameLayout(getContext());

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        // A 24dp square icon sits above the title, and the column is centred in the tab.
        content.addView(icon, new LayoutParams(dp2px(24), dp2px(24)));
        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setText(mTabEntities.get(position).getTabTitle());
        content.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView badge = new TextView(getContext());
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp2px(16));
        badge.setPadding(dp2px(3), 0, dp2px(3), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp2px(8));
        badge.setBackground(background);
        badge.setVisibility(GONE);
        // Fixed 16dp height with an 8dp corner radius gives round ends; the width grows with the
        // text from a 16dp minimum.
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp2px(16),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.topMargin = dp2px(2);
        // Anchored at the top centre and then pushed 20dp right, so the badge sits past the icon's
        // upper right.
        badgeParams.leftMargin = dp2px(20);
        tab.addView(badge, badgeParams);
        // Kept as the tag so showMsg and hideMsg reach the badge without walking the tab's
        // children.
        tab.setTag(badge);

        // A tap on another tab first changes the selection and repaints, then reports onTabSelect.
        // A tap on the selected tab only reports onTabReselect.
        tab.setOnClickListener(v -> {
            if (mCurrentTab != position) {
                setCurrentTab(position);
                if (mListener != null) {
                    mListener.onTabSelect(position);
                }
            } else if (mListener != null) {
                mListener.onTabReselect(position);
            }
        });
        return tab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == mCurrentTab;
            // These casts depend on createTab's layout: child 0 of the tab is the content column,
            // whose children 0 and 1 are the icon and the title.
            LinearLayout content = (LinearLayout) ((FrameLayout) getChildAt(i)).getChildAt(0);
            ImageView icon = (ImageView) content.getChildAt(0);
            TextView title = (TextView) content.getChildAt(1);
            title.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);

            ImageTabEntity entity = mTabEntities.get(i);
            String path = selected ? entity.getSelectedUrl() : entity.getUnSelectedUrl();
            // A null path means the entity uses drawable resources for this state.
            if (path == null) {
                icon.setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            } else if (new File(path).exists() || i >= mUrlTabEntities.size()) {
                Glide.with(getContext()).load(new File(path)).into(icon);
            } else {
                // The theme file is not there yet, so the url at the same index stands in for it.
                ImageTabEntity urlEntity = mUrlTabEntities.get(i);
                Glide.with(getContext()).load(selected ? urlEntity.getSelectedUrl() : urlEntity.getUnSelectedUrl()).into(icon);
            }
        }
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel; for example, 3dp at density 1.5 gives 4.5 + 0.5, truncated
        // to 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
