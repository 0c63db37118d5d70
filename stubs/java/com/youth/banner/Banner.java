// Stand-in for the youth Banner library: only the members this project calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of images, one page per item, each loaded by the ImageLoader, with dot indicators
 * at the bottom. It does not turn the pages by itself.
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener onBannerListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(-1, -1));
        indicator = new LinearLayout(context);
        int margin = dp(8);
        LayoutParams params = new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START);
        params.setMargins(margin, margin, margin, margin);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showSelected(position);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    /**
     * BannerConfig.CENTER centres the dots; any other value keeps them at the start.
     */
    public Banner setIndicatorGravity(int type) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        // Only CENTER is told apart here, so the library's RIGHT setting, which puts the dots at
        // the right, gives dots at the start in this stub.
        params.gravity = Gravity.BOTTOM | (type == BannerConfig.CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        indicator.setLayoutParams(params);
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        onBannerListener = listener;
        return this;
    }

    /**
     * Shows the pages from the first, with one dot per page.
     */
    public Banner start() {
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, params);
        }
        // The pager holds exactly one page per image, so swiping stops at the first and last
        // image; the library adds a page at each end so that the pages wrap round.
        viewPager.setAdapter(new ImagePagerAdapter(new ArrayList<>(images)));
        viewPager.setCurrentItem(0);
        showSelected(0);
        return this;
    }

    private void showSelected(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private final List<Object> items;

        ImagePagerAdapter(List<Object> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // The count is the number of images alone, without the wrap pages the library adds.
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
            imageLoader.displayImage(container.getContext(), items.get(position), imageView);
            imageView.setOnClickListener(v -> {
                if (onBannerListener != null) {
                    onBannerListener.OnBannerClick(position);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
