package com.telnevan.qrim.utils;

import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.telnevan.qrim.R;

/**
 * The app's photo helpers, plus picking from a fragment (the conversation screen).
 */
public class PhotoUtils extends com.telnevan.identity.utils.PhotoUtils {

    /**
     * Opens the gallery for one image, without the camera entry (the input bar has its own). The
     * result, request code 188, arrives in the fragment's onActivityResult.
     */
    public static void toSelectPictureWithoutTakePhoto(Fragment fragment) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(188);
    }
}
