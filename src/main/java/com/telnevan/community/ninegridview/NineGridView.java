/*
 * Builds a grid of up to nine tappable pictures from the adapter's image list and lays them out
 * itself. setAdapter replaces the child ImageViews, asks the shared static loader to fill each one
 * with its thumbnail, and sends taps back to the adapter. onMeasure picks the column count, row
 * count and cell size from the child count. onLayout then places the children using those stored
 * fields, so it depends on a measure pass having run first.
 */
package com.telnevan.community.ninegridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnevan.community.ninegridview.preview.NineGridViewClickAdapter;

import java.util.List;

/**
 * Shows up to nine pictures in a grid of three columns; a single picture is shown larger, in the ratio set by
 * {@link #setSingleImageRatio(float)}. Pictures are loaded by the one loader set with {@link #setImageLoader}.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_SIZE = 9;
    private static final int COLUMNS = 3;

    /**
     * The loader is static, so one loader serves every grid in the process. It must be set before
     * any setAdapter call, because setAdapter calls it for each picture.
     */
    private static ImageLoader imageLoader;

    /**
     * Three density-independent pixels turned into pixels. For example, at density 3 the gap is 9
     * px, both between columns and between rows.
     */
    private final int gridSpacing;
    private float singleImageRatio = 1f;
    private int columnCount;
    private int rowCount;
    private int cellWidth;
    private int cellHeight;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Width divided by height of a single picture.
     */
    public void setSingleImageRatio(float ratio) {
        singleImageRatio = ratio;
        requestLayout();
    }

    public void setAdapter(final NineGridViewClickAdapter adapter) {
        removeAllViews();
        List<ImageInfo> imageInfo = adapter.getImageInfo();
        // Pictures past the ninth are never shown. Their indexes are also never passed to the
        // adapter's click handler.
        int count = Math.min(imageInfo.size(), MAX_SIZE);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each listener keeps its own copy of the loop index, so a tap reports the position of
            // the picture that was tapped.
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(index);
                }
            });
            addView(imageView);
            // The child is added before its thumbnail is requested, so the loader always gets a
            // view that is already in the grid.
            imageLoader.onDisplayImage(getContext(), imageView, imageInfo.get(i).getThumbnailUrl());
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int available = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        if (count == 1) {
            // A single picture takes at most two thirds of the width, in its own ratio.
            columnCount = 1;
            rowCount = 1;
            // With 900 px available, the picture is 600 px wide. At a ratio of 1.5 it is 400 px
            // tall. A ratio of zero or less falls back to a square.
            cellWidth = available * 2 / 3;
            cellHeight = (int) (cellWidth / (singleImageRatio > 0 ? singleImageRatio : 1f));
        } else if (count > 1) {
            // Four pictures stand two by two, the others three in a row.
            columnCount = count == 4 ? 2 : COLUMNS;
            rowCount = (count + columnCount - 1) / columnCount;
            // The cell width always divides by three, even for the two-column case, so four
            // pictures use the same cell size as any other count. For example, with 900 px and 9
            // px spacing, each cell is (900 - 18) / 3 = 294 px. Five pictures then give 2 rows.
            cellWidth = Math.max(0, available - gridSpacing * (COLUMNS - 1)) / COLUMNS;
            cellHeight = cellWidth;
        } else {
            // With no pictures the grid measures zero high. columnCount keeps its old value, but
            // onLayout has no children to place.
            rowCount = 0;
        }
        int height = rowCount == 0 ? 0
                : cellHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        // The height spec is ignored; the height comes only from the rows, the spacing and the
        // padding.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children fill the grid row by row. With three columns, child 4 goes to column 1 of
            // row 1, which is one cell plus one gap from the left padding.
            int left = getPaddingLeft() + (i % columnCount) * (cellWidth + gridSpacing);
            int top = getPaddingTop() + (i / columnCount) * (cellHeight + gridSpacing);
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }

    /**
     * Loads the pictures of every grid.
     */
    public interface ImageLoader {

        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }
}
