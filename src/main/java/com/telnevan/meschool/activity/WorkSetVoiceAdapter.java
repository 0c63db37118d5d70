/*
 * Binds the activity's recorded voice clips as rows whose width grows with clip duration. It works
 * directly on WorkSetActivity's voiceList and voiceAdapter: delete removes the file and the entry,
 * and tapping a row flags only that entry as playing and rebinds all rows. Each bind then calls
 * setPlayAnim, which starts playback and animation for the flagged row.
 */
package com.telnevan.meschool.activity;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.FileUtils;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.VoiceEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

class WorkSetVoiceAdapter extends CommonAdapter<VoiceEntity> {
    final WorkSetActivity activity;

    WorkSetVoiceAdapter(WorkSetActivity activity, Context context, int resId, List list) {
        super(context, resId, list);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, VoiceEntity voiceEntity, int position) {
        // Width scales at one thirtieth of the screen width, minus 50, per second, with a floor of
        // 150; on a 1080 px screen that is 34 per second, so a 5 s clip is 170 wide and a 3 s clip
        // (102) is raised to 150.
        int config = (activity.screenWidth - 50) / 30;
        int duration = voiceEntity.getDuration() * config;
        if (duration < 150) {
            duration = 150;
        }
        final int length = duration;
        ImageView ivDel = holder.getView(R.id.iv_del);
        RelativeLayout rlVoice = holder.getView(R.id.rl_voice);
        RelativeLayout rlBgVoice = holder.getView(R.id.rl_bg_voice);
        ImageView ivVoice = holder.getView(R.id.iv_voice);
        // Removes by the position captured at bind time; the full rebind that follows refreshes
        // every row's captured position.
        ivDel.setOnClickListener(v -> {
            FileUtils.deleteFile(voiceEntity.getPath());
            activity.voiceList.remove(position);
            activity.voiceAdapter.notifyDataSetChanged();
            activity.stopPlayMusic();
        });
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivDel.getLayoutParams();
        layoutParams.height = 60;
        layoutParams.width = 60;
        ivDel.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivVoice.getLayoutParams();
        layoutParams2.height = 40;
        layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        ivVoice.setLayoutParams(layoutParams2);
        holder.setText(R.id.tv_second, voiceEntity.getDuration() + "''");
        // Exactly one entry ends up flagged as playing; the rebind then lets setPlayAnim start
        // that row and show every other row as stopped.
        rlVoice.setOnClickListener(v -> {
            for (int i = 0; i < activity.voiceList.size(); i++) {
                if (i == position) {
                    activity.voiceList.get(i).setPlay(true);
                } else {
                    activity.voiceList.get(i).setPlay(false);
                }
            }
            activity.voiceAdapter.notifyDataSetChanged();
        });
        activity.setPlayAnim(ivVoice, voiceEntity);
        ViewGroup.LayoutParams layoutParams3 = rlVoice.getLayoutParams();
        layoutParams3.height = 80;
        layoutParams3.width = length;
        rlVoice.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = rlBgVoice.getLayoutParams();
        layoutParams4.height = 110;
        // The background is kept 30 wider than the clip row, so it frames the row at any duration.
        layoutParams4.width = length + 30;
        rlBgVoice.setLayoutParams(layoutParams4);
    }
}
