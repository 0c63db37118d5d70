/*
 * Binds each courseware row of the course detail list and turns taps into video switches on
 * TeacherCourseDetailActivity. A row's look comes from its flag (currently playing) and its
 * tryType: 1 is a trial, 2 is fully viewable, and anything else needs purchase. Binding the
 * flagged row while the activity's isFirstPlay is set starts playback. Tapping another playable
 * row moves the flag there, rebinds the list and starts that video. Both paths set the activity's
 * lookTime and then call showLoading and getAliToken, so the two must stay in step.
 */
package com.telnevan.teachercourse.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.qrapi.been.CourseDetailEntity;
import com.telnevan.teachercourse.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

class CoursewareAdapter extends CommonAdapter<CourseDetailEntity.CoursewareListBean> {
    final TeacherCourseDetailActivity activity;

    CoursewareAdapter(TeacherCourseDetailActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, final CourseDetailEntity.CoursewareListBean coursewareListBean, final int i) {
        // Positions are zero-based, so the first row shows 1 followed by the list separator.
        holder.setText(R.id.tv_num, (i + 1) + "、");
        holder.setText(R.id.tv_title, coursewareListBean.getName());
        holder.setText(R.id.tv_info, coursewareListBean.getIntroduce());
        if (coursewareListBean.isFlag()) {
            //正在播放
            holder.setTextColor(R.id.tv_title, Color.parseColor("#4990e2"));

            holder.setTextColor(R.id.tv_text, Color.parseColor("#4990e2"));
            holder.setText(R.id.tv_text,"正在观看");
            holder.setImageResource(R.id.iv_play, R.mipmap.course_isplay_new_icon);
            holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_text).setVisibility(View.VISIBLE);
        } else{
            if (coursewareListBean.getTryType() == 1) {
                holder.setTextColor(R.id.tv_title, Color.parseColor("#333333"));
                holder.setTextColor(R.id.tv_text, Color.parseColor("#4990e2"));
                //试看状态
                holder.setImageResource(R.id.iv_play, R.mipmap.course_nopaly_new_icon);
                holder.setText(R.id.tv_text,"课程试看");
                holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
            } else if (coursewareListBean.getTryType() == 2) {
                holder.setTextColor(R.id.tv_title, Color.parseColor("#333333"));
                //可以看的状态
                holder.getView(R.id.iv_play).setVisibility(View.INVISIBLE);
                holder.getView(R.id.tv_text).setVisibility(View.INVISIBLE);
            } else {
                holder.setTextColor(R.id.tv_title, Color.parseColor("#333333"));
                holder.setTextColor(R.id.tv_text, Color.parseColor("#333333"));
                //不可以看的状态
                holder.getView(R.id.iv_play).setVisibility(View.INVISIBLE);

                holder.setText(R.id.tv_text,"购买观看");
                holder.setTextColor(R.id.tv_text, Color.parseColor("#6E6D7A"));
            }
        }
        // Auto-start needs all three: the row is flagged, the activity is still in its first-play
        // state, and tryType is not 0. A locked row never starts here.
        if (coursewareListBean.isFlag() && activity.isFirstPlay && coursewareListBean.getTryType() != 0) {
            // lookTime becomes the row's trial time for tryType 1 and "-1" for tryType 2; any
            // other non-zero tryType leaves it unchanged.
            if (coursewareListBean.getTryType() == 1) {
                //试看状态
                activity.lookTime = coursewareListBean.getTryTime();
            } else if (coursewareListBean.getTryType() == 2) {
                //可以看的状态
                activity.lookTime = "-1";
            }
            activity.showLoading("", false);
            activity.getAliToken(i, "" + coursewareListBean.getId(), coursewareListBean.getVideoUrl());
        }
        holder.getConvertView().setOnClickListener(v -> {
            // Locked rows only show a toast. The flagged row is ignored so that tapping the
            // current video does not reload it.
            if (coursewareListBean.getTryType() == 0) {
                ToastUtils.showToast(mContext, "请点击购买");
                return;
            }
            //已在播放
            if (coursewareListBean.isFlag()) {
                return;
            }
            // activity.oldTime is shared by all rows, so the 2000 ms gap applies across the whole
            // list. With the last accepted tap at 10000 ms, a tap at 11500 is dropped (1500 <=
            // 2000), while one at 12001 is accepted and becomes the new oldTime.
            long time = System.currentTimeMillis();
            if ((time - activity.oldTime) <= 2000) {//这里的2000是可以自定义的点击间隔
                return;
            }
            activity.oldTime = time;
            // The flag is moved by index in activity.videoList, which relies on that list having
            // the same order as the rows this adapter shows. Exactly one entry ends up flagged.
            for (int j = 0; j < activity.videoList.size(); j++) {
                if (j == i) {
                    activity.videoList.get(j).setFlag(true);
                } else {
                    activity.videoList.get(j).setFlag(false);
                }
            }
            // Rebinding refreshes the highlight on both the old and the new row.
            notifyDataSetChanged();
            // cutVideo, lookTime, the hidden shade and isTrySee are all set before getAliToken is
            // called, matching the order of the auto-start path.
            activity.cutVideo = true;
            if (coursewareListBean.getTryType() == 1) {
                //试看状态
                activity.lookTime = coursewareListBean.getTryTime();
            } else if (coursewareListBean.getTryType() == 2) {
                //可以看的状态
                activity.lookTime = "-1";
            }
            activity.videoTvShade.setVisibility(View.GONE);
            activity.getCurrentSecond();
            activity.isTrySee = false;
            activity.showLoading("", false);
            activity.getAliToken(i, "" + coursewareListBean.getId(), coursewareListBean.getVideoUrl());

        });
    }
}
