package com.telnevan.meschool.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps in a grid of sections: a section's header spans the whole row and gets no gap; its
 * items get the horizontal gap between columns and the vertical gap between rows, with the edge
 * paddings at the section's left, right, top and bottom. All sizes are in dp.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private final float gapHorizontalDp;
    private final float gapVerticalDp;
    private final float sectionEdgeHPaddingDp;
    private final float sectionEdgeVPaddingDp;

    public GridSectionAverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp,
                                               float sectionEdgeHPaddingDp, float sectionEdgeVPaddingDp) {
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.sectionEdgeHPaddingDp = sectionEdgeHPaddingDp;
        this.sectionEdgeVPaddingDp = sectionEdgeVPaddingDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        int spanCount = layoutManager.getSpanCount();
        if (isHeader(lookup, spanCount, position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        float density = parent.getResources().getDisplayMetrics().density;
        float gapH = gapHorizontalDp * density;
        float gapV = gapVerticalDp * density;
        float edgeH = sectionEdgeHPaddingDp * density;
        float edgeV = sectionEdgeVPaddingDp * density;

        // Each item takes an equal share of the two edges and the gaps between the columns.
        float eachWidth = (2 * edgeH + (spanCount - 1) * gapH) / spanCount;
        int column = lookup.getSpanIndex(position, spanCount);
        float left = edgeH + column * (gapH - eachWidth);
        float right = eachWidth - left;

        // The item's place in its section decides whether it is in the first or last row.
        int first = position;
        while (first > 0 && !isHeader(lookup, spanCount, first - 1)) {
            first--;
        }
        int last = position;
        int itemCount = state.getItemCount();
        while (last < itemCount - 1 && !isHeader(lookup, spanCount, last + 1)) {
            last++;
        }
        int index = position - first;
        int count = last - first + 1;
        boolean firstRow = index < spanCount;
        boolean lastRow = index >= (count - 1) / spanCount * spanCount;
        float top = firstRow ? edgeV : gapV / 2;
        float bottom = lastRow ? edgeV : gapV / 2;
        outRect.set(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
    }

    private boolean isHeader(GridLayoutManager.SpanSizeLookup lookup, int spanCount, int position) {
        return lookup.getSpanSize(position) == spanCount;
    }
}
