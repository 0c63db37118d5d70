/*
 * Adds a capture entry to the RongIM extension panel that opens TakePhotoActivity and sends its
 * result as either a video message or an image message. onClick stores the conversation type and
 * target id, then starts the activity with request code 23 or requests permissions first.
 * onRequestPermissionResult starts the same activity once everything is granted. onActivityResult
 * reads the activity's extras and builds the message, addressing it with the fields set in
 * onClick, so onClick has to run first.
 */
package com.telnevan.qrim.im.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.telnevan.qrim.R;
import com.telnevan.qrim.im.message.VideoMessage;
import com.telnevan.qrim.ui.TakePhotoActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class QRMediaPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * Target of the outgoing message; set on each click and used when the capture result comes
     * back.
     */
    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.im_button_takephoto);
    }

    @Override
    public String obtainTitle(Context context) {
        return "拍摄";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // Audio permissions are included alongside storage and camera, and the capture screen
        // opens only when all five are granted.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
        if (PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            Intent intent = new Intent(currentFragment.getActivity(), TakePhotoActivity.class);
            // Request code 23 has to match the check in onActivityResult; a result carrying any
            // other code is ignored.
            extension.startActivityForPluginResult(intent, 23, this);
        } else {
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled capture, a different request code or a missing intent sends nothing.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK && data != null) {

            // A missing take_photo extra reads as false, so such a result takes the video branch.
            boolean isPhoto = data.getBooleanExtra("take_photo", false);
            if (!isPhoto) {
                String path = data.getStringExtra("path");
                Uri videoUri = Uri.parse("file://" + path);
                // The first frame becomes the thumbnail, encoded as a string with bitmapToString.
                // A missing seconds extra gives a duration of 0.
                Bitmap firstFrame = data.getParcelableExtra("firstFrame");
                int seconds = data.getIntExtra("seconds", 0);
                VideoMessage videoMessage = VideoMessage.obtain(videoUri);
                // If obtain returns null, no message is sent.
                if (videoMessage != null) {
                    videoMessage.setFirstFrame(VideoMessage.bitmapToString(firstFrame));
                    videoMessage.setSeconds(seconds);
                    try {
                        // The type is the text after the last dot, so "/x/clip.mp4" gives "mp4". A
                        // path without a dot gives the whole path, because lastIndexOf returns -1
                        // and the substring starts at 0. Any exception here leaves the type unset,
                        // and the message is still sent.
                        String type = path.substring(path.lastIndexOf(".") + 1);
                        videoMessage.setType(type);
                    } catch (Exception e) {

                    }
                    Message message = Message.obtain(targetId, conversationType, videoMessage);
                    // No push content and no callback are passed, so delivery success or failure
                    // is not observed here.
                    RongIM.getInstance().sendMediaMessage(message, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                }
            } else {
                // A photo result is sent as an image message, with the same file URI used as
                // thumbnail and local image.
                String path = data.getStringExtra("path");
                Uri videoUri = Uri.parse("file://" + path);
                ImageMessage imgMsg = ImageMessage.obtain(videoUri, videoUri, true);
                Message message = Message.obtain(targetId, conversationType, imgMsg);
                RongIM.getInstance().sendMediaMessage(message, null, null, (IRongCallback.ISendMediaMessageCallback) null);
            }
        }
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension rongExtension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Re-checks the requested permissions, then either starts the capture screen with the same
        // request code 23 or shows an alert for the refused ones.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            Intent intent = new Intent(fragment.getContext(), TakePhotoActivity.class);
            rongExtension.startActivityForPluginResult(intent, 23, this);
        } else {
            rongExtension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults));
        }
        return true;
    }
}
