// Stand-in for the PictureSelector library: only the members this project calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the in-app picture chooser ({@link PictureSelectorActivity}) for a result, reads its
 * result, and previews chosen pictures.
 * <p>
 * The result Intent carries the chosen files as plain extras, so a test can hand in files too:
 * {@link #EXTRA_RESULT_PATHS} (ArrayList of String: the original files) and, when compression
 * was asked for, {@link #EXTRA_RESULT_COMPRESS_PATHS} (ArrayList of String, same order: the
 * compressed copies).
 */
public class PictureSelector {

    public static final String EXTRA_RESULT_PATHS = "picture_result_paths";
    public static final String EXTRA_RESULT_COMPRESS_PATHS = "picture_result_compress_paths";

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /**
     * The result then goes to the fragment's onActivityResult.
     */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /**
     * Only images are ever asked for (PictureMimeType.ofImage()), and the chooser lists images.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    void startForResult(Intent intent, int requestCode) {
        intent.setClass(activity, PictureSelectorActivity.class);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Shows the pictures full screen, one per page, starting at position; a tap closes it.
     */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final List<LocalMedia> list = new ArrayList<>(medias);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LocalMedia media = list.get(position);
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> dialog.dismiss());
                container.addView(imageView, -1, -1);
                Glide.with(activity).load(media.isCompressed() ? media.getCompressPath() : media.getPath()).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }

    /**
     * The chosen pictures from a chooser result; empty when there is none.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_PATHS);
        ArrayList<String> compressPaths = data.getStringArrayListExtra(EXTRA_RESULT_COMPRESS_PATHS);
        if (paths == null) {
            return result;
        }
        for (int i = 0; i < paths.size(); i++) {
            result.add(new LocalMedia(paths.get(i), compressPaths == null ? null : compressPaths.get(i)));
        }
        return result;
    }
}
