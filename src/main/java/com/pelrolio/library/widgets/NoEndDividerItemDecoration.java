/*
 * Draws a divider after every item of a RecyclerView except the adapter's last, and reserves room
 * for it. getItemOffsets adds the divider's intrinsic height below each item in a vertical list,
 * or its intrinsic width to the right in a horizontal one, and onDraw paints the divider into that
 * space. Both skip the last item through isLast, so the two stay in step.
 */
package com.pelrolio.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider between the items of a linear list, with none after the last item.
 */
public class NoEndDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Matches LinearLayoutManager.VERTICAL; any other orientation value is laid out as horizontal.
     */
    private static final int VERTICAL = 1;

    private final int mOrientation;
    private Drawable mDivider;

    /**
     * orientation is the list's (1 vertical, 0 horizontal); the divider starts as the theme's
     * listDivider.
     */
    public NoEndDividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // The theme may define no listDivider; a null drawable makes the decoration draw nothing
        // and reserve no space.
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent, child, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // Starts just past the child's bottom margin and adds its translation, so the
                // divider follows an item while it is animated.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || isLast(parent, view, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    private boolean isLast(RecyclerView parent, View child, RecyclerView.State state) {
        // Compares the adapter position with the item count from State, so only the final item of
        // the data set is skipped, not the last one on screen.
        return parent.getChildAdapterPosition(child) == state.getItemCount() - 1;
    }
}
