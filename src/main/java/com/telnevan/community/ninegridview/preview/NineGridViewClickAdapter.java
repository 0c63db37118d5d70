/*
 * Holds the list of pictures shown by a NineGridView and shows a tapped picture's big image in a
 * full-screen dialog. The dialog closes when the image is tapped again.
 */
package com.telnevan.community.ninegridview.preview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.telnevan.community.ninegridview.ImageInfo;
import com.telnevan.community.ninegridview.NineGridView;

import java.util.List;

/**
 * The pictures of a {@link NineGridView}; a tapped picture opens big on a full-screen dialog, and a tap closes it.
 */
public class NineGridViewClickAdapter {

    private final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void onImageItemClick(int index) {
        // A new dialog and image view are built on every tap, so nothing is shared between two
        // opened pictures.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        // This uses the static loader set on NineGridView, so that loader must exist before any
        // picture can be opened. The index must be within the list.
        NineGridView.getImageLoader().onDisplayImage(context, imageView, imageInfo.get(index).getBigImageUrl());
        dialog.show();
    }
}
