// Stand-in for the FlycoTabLayout library: only the members this project calls.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telnevan.meschool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of tabs inside CommonTabLayout and SlidingTabLayout: titles (and icons), the selected tab's colour
 * and underline, and the taps.
 */
final class TabStrip extends LinearLayout {

    private final int selectColor;
    private final int unselectColor;
    private final int indicatorHeight;
    private final boolean iconVisible;
    private final int iconGravity;
    private final Paint indicatorPaint = new Paint();
    private final List<TextView> titles = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<CustomTabEntity> entities = new ArrayList<>();
    /** The pager that a tap moves, or null. */
    ViewPager pager;
    OnTabSelectListener listener;
    int current;

    TabStrip(Context context, AttributeSet attrs) {
        super(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlycoTabLayout);
        // Without these attributes, titles get defaults that differ from the library's, which are
        // white for the selected title and translucent white for the others.
        selectColor = a.getColor(R.styleable.FlycoTabLayout_tl_textSelectColor, Color.parseColor("#333333"));
        unselectColor = a.getColor(R.styleable.FlycoTabLayout_tl_textUnselectColor, Color.parseColor("#999999"));
        indicatorPaint.setColor(a.getColor(R.styleable.FlycoTabLayout_tl_indicator_color, selectColor));
        indicatorHeight = a.getDimensionPixelSize(R.styleable.FlycoTabLayout_tl_indicator_height,
                (int) (2 * getResources().getDisplayMetrics().density));
        iconVisible = a.getBoolean(R.styleable.FlycoTabLayout_tl_iconVisible, true);
        iconGravity = a.getInt(R.styleable.FlycoTabLayout_tl_iconGravity, Gravity.TOP);
        a.recycle();
    }

    void clearTabs() {
        removeAllViews();
        titles.clear();
        icons.clear();
        entities.clear();
    }

    /**
     * Adds a tab; entity gives its icons (null: none). Equal-width tabs share the row, others take their
     * title's width plus padding.
     */
    void addTab(CharSequence title, CustomTabEntity entity, boolean equalWidth) {
        final int position = titles.size();
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        // The size is fixed at 14sp here: tl_textsize is not read, while the library sizes titles
        // from that attribute.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine();
        ImageView iconView = new ImageView(getContext());
        if (entity != null && iconVisible) {
            if (iconGravity == Gravity.BOTTOM) {
                tab.addView(titleView);
                tab.addView(iconView);
            } else {
                tab.addView(iconView);
                tab.addView(titleView);
            }
        } else {
            tab.addView(titleView);
        }
        if (equalWidth) {
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else {
            // The padding is a fixed 10dp here: tl_tab_padding is not read, while the library
            // takes tab padding from that attribute.
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            addView(tab, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        titles.add(titleView);
        icons.add(iconView);
        entities.add(entity);
        tab.setOnClickListener(v -> {
            if (position == current) {
                if (listener != null) {
                    listener.onTabReselect(position);
                }
                return;
            }
            if (pager != null) {
                pager.setCurrentItem(position);
            }
            select(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        });
    }

    /** Marks the tab at position as the selected one. */
    void select(int position) {
        current = position;
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(i == position ? selectColor : unselectColor);
            CustomTabEntity entity = entities.get(i);
            if (entity != null) {
                icons.get(i).setImageResource(i == position ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            }
        }
        invalidate();
    }

    TextView getTitleView(int position) {
        return titles.get(position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicatorHeight > 0 && current < titles.size()) {
            View tab = getChildAt(current);
            TextView title = titles.get(current);
            float left = tab.getLeft() + title.getLeft();
            canvas.drawRect(left, getHeight() - indicatorHeight, left + title.getWidth(), getHeight(), indicatorPaint);
        }
    }
}
