// Stand-in for the ZoomPreviewPicture library: only the members this project calls.
package com.previewlibrary;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;
import com.previewlibrary.loader.ZoomMediaLoader;

import java.util.List;

/**
 * The full-screen preview: one page per picture, each loaded by the app's loader from
 * ZoomMediaLoader (with a spinner until it is ready), and a dot for each picture.
 */
public class GPreviewFragment extends DialogFragment {

    static final String ARG_DATA = "preview_data";
    static final String ARG_INDEX = "preview_index";
    static final String ARG_SINGLE_FLING = "preview_single_fling";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<IThumbViewInfo> items = getArguments().getParcelableArrayList(ARG_DATA);
        final boolean singleFling = getArguments().getBoolean(ARG_SINGLE_FLING);
        final IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(getContext());
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        final LinearLayout dots = new LinearLayout(getContext());
        FrameLayout.LayoutParams dotsParams = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(24);
        root.addView(dots, dotsParams);
        for (int i = 0; i < items.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(new View(getContext()), params);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(container.getContext());
                // A plain ImageView fitted to the page: pictures here cannot be pinch-zoomed and
                // do not grow out of the thumbnail's bounds, since getBounds is never read.
                // ZoomPreviewPicture's own preview does both, zooming its pictures and animating
                // them from the thumbnail.
                final ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                final ProgressBar progressBar = new ProgressBar(container.getContext());
                page.addView(progressBar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
                if (singleFling) {
                    imageView.setOnClickListener(v -> dismiss());
                }
                container.addView(page);
                loader.displayImage(GPreviewFragment.this, items.get(position).getUrl(), imageView, new MySimpleTarget() {
                    @Override
                    public void onResourceReady() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        progressBar.setVisibility(View.GONE);
                        if (errorDrawable != null) {
                            imageView.setImageDrawable(errorDrawable);
                        }
                    }
                });
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(dots, position);
            }
        });
        int index = getArguments().getInt(ARG_INDEX);
        pager.setCurrentItem(index);
        showDot(dots, index);
        return root;
    }

    private void showDot(LinearLayout dots, int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            dots.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onStop() {
        ZoomMediaLoader.getInstance().getLoader().onStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        ZoomMediaLoader.getInstance().getLoader().clearMemory(getContext());
        super.onDestroy();
    }
}
