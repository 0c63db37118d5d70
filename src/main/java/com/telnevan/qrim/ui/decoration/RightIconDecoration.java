/*
 * Draws a drawable in the gap after every list item except the last. getItemOffsets reserves the
 * drawable's intrinsic width to the right of each item in a horizontal list, or its intrinsic
 * height below it in a vertical one. onDraw paints the drawable into that gap, centred across the
 * item. Both methods skip the item whose adapter position is the last one of the state's count.
 * Until setDrawable receives a non-null drawable, no space is reserved and nothing is drawn.
 */
package com.telnevan.qrim.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The icon set with setDrawable (an arrow, as in a breadcrumb) after each item but the last,
 * centred in the gap: right of the item in a horizontal list, below it in a vertical one.
 */
public class RightIconDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private Drawable drawable;

    /**
     * The context is not kept; orientation is compared only with LinearLayoutManager.HORIZONTAL,
     * and any other value is treated as vertical.
     */
    public RightIconDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Comparing with the item count minus one leaves the last item flush: in a list of 4,
        // positions 0 to 2 get the gap.
        if (drawable == null || parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, drawable.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            int left;
            int top;
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                left = child.getRight();
                // Centred vertically: a 100 px tall item and a 20 px icon give a top of the
                // child's top plus 40.
                top = child.getTop() + (child.getHeight() - height) / 2;
            } else {
                left = child.getLeft() + (child.getWidth() - width) / 2;
                // In a vertical list the icon starts at the item's bottom edge, inside the height
                // reserved by getItemOffsets.
                top = child.getBottom();
            }
            drawable.setBounds(left, top, left + width, top + height);
            drawable.draw(c);
        }
    }
}
