/*
 * Binds each voice clip to a list row whose bubble width grows with the clip's length. Tapping a
 * row plays that clip through the hosting activity and animates only that row's speaker icon. Rows
 * and animations are matched by position in the two lists passed to the constructor.
 */
package com.telnevan.meschool.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.VoiceEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

class VoiceAdapter extends CommonAdapter<VoiceEntity> {
    /**
     * Holds one AnimationDrawable per row, read by adapter position in both the bind and click
     * paths.
     */
    final List animList;
    final WorkDetailActivity activity;

    VoiceAdapter(final WorkDetailActivity activity, Context context, int layoutId, List datas, List animList) {
        super(context, layoutId, datas);
        this.activity = activity;
        this.animList = animList;
    }

    @Override
    protected void convert(ViewHolder holder, final VoiceEntity voiceEntity, final int position) {
        // Bubble width is a per-second step times the duration, never less than 150 px. With a
        // screen width of 1080, divide is (1080-50)/30 = 34, so a 3-second clip gives 102 and is
        // raised to 150, while a 10-second clip gives 340.
        int divide = (activity.screenWidth - 50) / 30;
        int multiply = voiceEntity.getDuration() * divide;  //计算屏幕宽度比例
        int width = multiply >= 150 ? multiply : 150;
        holder.setText(R.id.tv_second, voiceEntity.getDuration() + "''");
        ImageView ivVoice = holder.getView(R.id.iv_voice);
        ivVoice.setBackground((Drawable) animList.get(position));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivVoice.getLayoutParams();
        layoutParams.height = 40;
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        ivVoice.setLayoutParams(layoutParams);
        RelativeLayout rlVoice = holder.getView(R.id.rl_voice);
        ViewGroup.LayoutParams layoutParams2 = rlVoice.getLayoutParams();
        layoutParams2.height = 80;
        layoutParams2.width = width;
        rlVoice.setLayoutParams(layoutParams2);
        holder.itemView.setOnClickListener((v) -> {
            // Rewinding every other animation to frame 0 leaves just the tapped row's icon moving.
            for (int i = 0; i < animList.size(); i++) {
                if (i == position) {
                    ((AnimationDrawable) animList.get(i)).start();
                    activity.startplayMusic(voiceEntity.getPath(), (AnimationDrawable) animList.get(i));
                } else {
                    ((AnimationDrawable) animList.get(i)).stop();
                    ((AnimationDrawable) animList.get(i)).selectDrawable(0);
                }
            }
        });
    }
}
