/*
 * Displays VideoMessage items in the chat list and opens a player when one is tapped. newView
 * inflates the video item layout and caches its views in a ViewHolder in the tag. bindView decodes
 * the string-encoded first frame into a rounded thumbnail with Glide and shows the duration
 * formatted by secToTime. onItemClick passes the media URL and local path to the "/video/palyer"
 * route through ARouter. secToTime and unitFormat are public static helpers that turn seconds into
 * zero-padded "mm:ss" or "hh:mm:ss" text.
 */
package com.telnevan.qrim.im.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolio.library.utils.CornerTransform;
import com.telnevan.qrim.R;
import com.telnevan.qrim.im.message.VideoMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = VideoMessage.class, showReadState = true, showProgress = false)
public class VideoMessageItemProvider extends IContainerItemProvider.MessageProvider<VideoMessage> {
    private static final String TAG = "VideoMsgItemProvider";

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_video_message, null);
        ViewHolder viewHolder = new ViewHolder();
        // The image id comes from the RongIM kit's resources, while the other ids come from this
        // app's resources.
        viewHolder.img = (ImageView) view.findViewById(io.rong.imkit.R.id.rc_img);
        viewHolder.img_container = view.findViewById(R.id.rc_img_container);
        viewHolder.icon_play = view.findViewById(R.id.rc_play);
        viewHolder.seconds = view.findViewById(R.id.seconds);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void bindView(View view, int i, VideoMessage videoMessage, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        Uri localUri = videoMessage.getLocalPath();
        Uri remotePath = videoMessage.getMediaUrl();
        Uri remoteFilePath = videoMessage.getFileUrl();
        // The paths are only logged here; the thumbnail comes from the first frame, not from the
        // URIs.
        Log.d(TAG, "bindView progress:"
                + uiMessage.getProgress()
                + " localPath:" + localUri
                + " mediaUrl:" + remotePath
                + " fileUrl:" + remoteFilePath);

        // The thumbnail is decoded from the string-encoded first frame. Without a frame, the
        // image view is cleared.
        if (videoMessage.getFirstFrame() != null) {
            Bitmap bitmap = VideoMessage.stringToBitmap(videoMessage.getFirstFrame());
            // The placeholder and error use the same colour, and CornerTransform rounds the
            // corners with a radius of 10. Animation is turned off, so recycled rows don't fade
            // between thumbnails.
            RequestOptions options = new RequestOptions()
                    .placeholder(com.pelrolio.library.R.color.alpha_10_black)
                    .error(com.pelrolio.library.R.color.alpha_10_black)
                    .transforms(new CornerTransform(view.getContext(), 10))
                    .dontAnimate();
            Glide.with(view.getContext())
                    .load(bitmap)
                    .apply(options)
                    .into(viewHolder.img);
        } else {
            Glide.with(view.getContext()).clear(viewHolder.img);
            viewHolder.img.setImageDrawable(null);
        }
        // A missing or zero duration is shown as "00:00".
        viewHolder.seconds.setText(secToTime(videoMessage.getSeconds()));
    }

    @Override
    public Spannable getContentSummary(VideoMessage videoMessage) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, VideoMessage videoMessage) {
        // Every video appears in the conversation list as the same fixed label.
        return new SpannableString("[视频]");
    }

    @Override
    public void onItemClick(View view, int i, VideoMessage videoMessage, UIMessage uiMessage) {
        Uri localUri;
        Uri remotePath;
        Uri remoteFilePath;
        if (videoMessage != null) {
            localUri = videoMessage.getLocalPath();
            remotePath = videoMessage.getMediaUrl();
            remoteFilePath = videoMessage.getFileUrl();
            Log.d(TAG, "bindView progress:"
                    + uiMessage.getProgress()
                    + " localPath:" + localUri
                    + " mediaUrl:" + remotePath
                    + " fileUrl:" + remoteFilePath);
            Bundle bundle = new Bundle();
            // Each key is added only when its URI is non-null, so the player may receive one, both
            // or neither.
            if (remotePath != null) {
                bundle.putString("mediaUrl", remotePath.toString());
            }
            if (localUri != null) {
                bundle.putString("localPath", localUri.toString());
            }


            // The route string has to match the one registered by the player screen, or navigation
            // finds no destination.
            ARouter.getInstance().build("/video/palyer").with(bundle).navigation();
        }
    }

    private static class ViewHolder {
        ImageView img;
        FrameLayout img_container;
        ImageView icon_play;
        TextView seconds;
    }

    /**
     * Formats seconds as "mm:ss" under an hour and as "hh:mm:ss" from an hour on. For example, 75
     * gives minute 1 and second 15, so "01:15". 3725 gives 62 minutes, hence hour 1, minute 2 and
     * second 3725 − 3600 − 120 = 5, so "01:02:05". Exactly 3600 gives minute 60, which takes the
     * hour branch and yields "01:00:00".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero and negative values both yield "00:00".
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // From 360000 seconds on, the hour count exceeds 99 and the output is capped at
                // "99:59:59", keeping the hour field to two digits.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                // The seconds are whatever remains after removing whole hours and minutes, which
                // equals time % 60.
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero; negative values and values of 10 or more are returned
     * unpadded.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
