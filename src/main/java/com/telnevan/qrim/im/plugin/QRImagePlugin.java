/*
 * Adds a photo entry to the RongIM chat extension panel that lets the user pick a picture and
 * sends it as an image message to the open conversation. onClick records the conversation type and
 * target id, then either opens the picture selector through PhotoUtils or asks the extension for
 * permissions. A grant result arrives in onRequestPermissionResult and the picked media in
 * onActivityResult, which reads the stored fields to address the message, so a click has to come
 * before either callback.
 */
package com.telnevan.qrim.im.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnevan.qrim.R;
import com.telnevan.qrim.utils.PhotoUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.List;

public class QRImagePlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    private static final String TAG = "QRImagePlugin";
    /**
     * Conversation type and target id of the chat whose panel was tapped; written in onClick and
     * read when the picked image is sent.
     */
    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.im_button_image);
    }

    @Override
    public String obtainTitle(Context context) {
        return "照片";
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();

        // Storage and camera permissions are checked together, and the selector opens only when
        // checkPermissions reports all three granted.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if (PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            PhotoUtils.toSelectPictureWithoutTakePhoto(currentFragment);
        } else {
            // This plugin is passed as the callback, so the grant result for request code 255
            // comes back to onRequestPermissionResult below.
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

        Uri albumUri;
        // Request and result codes are not checked; the selection is read straight from the
        // returned intent.
        List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(intent);
        // An empty selection sends nothing.
        if (localMediaList.size() <= 0)
            return;
        // Only the first picked item is sent. The compressed file is used when the selector made
        // one, otherwise the original path.
        LocalMedia localMedia = localMediaList.get(0);
        if (localMedia.isCompressed()) {
            albumUri = Uri.parse("file://" + localMedia.getCompressPath());
        } else {
            albumUri = Uri.parse("file://" + localMedia.getPath());
        }
        // One file URI serves as both the thumbnail and the local image, with the flag set to
        // true. The send passes no push content and no callback, so its outcome is not reported
        // here.
        ImageMessage imgMsg = ImageMessage.obtain(albumUri, albumUri, true);
        Message message = Message.obtain(targetId, conversationType, imgMsg);
        RongIM.getInstance().sendMediaMessage(message, null, null, (IRongCallback.ISendMediaMessageCallback) null);
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension rongExtension, int i, @NonNull String[] strings, @NonNull int[] ints) {
        // Checks the requested permissions again instead of reading the grant array. If all are
        // granted the selector opens; otherwise the extension shows an alert listing the refused
        // ones. True is returned in both cases.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), strings)) {
            PhotoUtils.toSelectPictureWithoutTakePhoto(fragment);
        } else {
            rongExtension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), strings, ints));
        }
        return true;
    }
}
