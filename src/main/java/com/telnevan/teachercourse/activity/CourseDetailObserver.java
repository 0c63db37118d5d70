/*
 * Handles the course-detail API reply for TeacherCourseDetailActivity by writing the entity into
 * the activity and driving its setup methods. On success it stores the entity and may query the
 * current playback second for paid, unbought video courses. It then fills the common section, then
 * either the image or the video section, asks for comments, and sets up the QR-code block. On
 * error it only hides the loading indicator and shows the message.
 */
package com.telnevan.teachercourse.activity;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.qrapi.been.CourseDetailEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

class CourseDetailObserver extends NewAPIObserver<CourseDetailEntity> {
        /**
         * The observer keeps no state of its own; every callback reads and writes this activity's
         * fields directly.
         */
        final TeacherCourseDetailActivity activity;

        CourseDetailObserver(TeacherCourseDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String apiName, String message, CourseDetailEntity courseDetailEntity) {
            // Stored before any init call, so activity methods that read currentCourseEntity
            // instead of taking the entity see this reply.
            activity.currentCourseEntity = courseDetailEntity;
            // Only video courses whose isFree is not 1 reach the purchase check; image courses and
            // free videos skip it.
            if (activity.currentType == activity.TYPE_VIDEO && courseDetailEntity.getIsFree() != 1) {
                //若不是免费也没有购买
                if (courseDetailEntity.getIsOrdered() != 1){
                    activity.getCurrentSecond();
                }
            }
            // Common fields are filled before the type-specific section; any currentType other
            // than TYPE_IMAGE is treated as video.
            activity.initCommonDetail(courseDetailEntity);
            if (activity.currentType == activity.TYPE_IMAGE) {
                activity.initImageDetail(courseDetailEntity);
            } else {
                activity.initVideoDetail(courseDetailEntity);
            }
            activity.getComment();
            // The QR block is hidden when publicLink is null or empty and shown otherwise; the
            // next check uses the same test, so the texts and image are set only when the block is
            // visible.
            activity.llEr.setVisibility(TextUtils.isEmpty(courseDetailEntity.getPublicLink()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(courseDetailEntity.getPublicLink())) {
                activity.tvErTitle.setText(courseDetailEntity.getPublicName());
                activity.tvErDoc.setText(courseDetailEntity.getPublicDoc());

                // The icon is loaded asynchronously as a bitmap. Only when it arrives is the
                // 500-pixel QR code built with the icon as its centre logo, and the result is kept
                // in qrCodeWithLogo for the long-press save below.
                Glide.with(activity.mContext).asBitmap()
                        .load(courseDetailEntity.getPublicIcon())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                activity.qrCodeWithLogo = TeacherCourseDetailActivity.createQRCodeWithLogo(courseDetailEntity.getPublicLink(), 500, resource);
                                activity.ivEr.setImageBitmap(activity.qrCodeWithLogo);
                            }
                        });
            }
            // The long-press listener is attached whether or not the block is shown; returning
            // true consumes the event so no ordinary click follows.
            activity.llEr.setOnLongClickListener(v -> {
                Dialog.showListPhotoDialog(activity.mContext, new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        activity.savePermiss(activity.qrCodeWithLogo);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                return true;
            });
        }

        @Override
        public void onError(String apiName, String errorMsg) {
            activity.hideLoading();
            activity.showError(errorMsg);
        }

}
