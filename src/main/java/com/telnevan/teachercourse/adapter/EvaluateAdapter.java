/*
 * Binds comment entries into rows: avatar through GlideUtils, user name, creation time and the
 * comment text. The text goes into a ReadMoreTextView that trims long content and toggles it with
 * "...展开" and "收起". List handling comes from SimpleRecyclerViewAdapter, which calls bindData for
 * each position.
 */
package com.telnevan.teachercourse.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.qrapi.been.Comments;
import com.telnevan.teachercourse.R;

import java.util.Arrays;
import java.util.List;

public class EvaluateAdapter extends SimpleRecyclerViewAdapter<Comments.Comment> {

    public EvaluateAdapter(@NonNull Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(int position, SimpleRecyclerViewHolder holder, Comments.Comment data) {
        GlideUtils.loadPersonInfo(mContext, data.getIcon(), (ImageView) holder.get(R.id.iv_icon));
        holder.setText(R.id.tv_name, data.getUserName());
        holder.setText(R.id.tv_time, data.getCreateTime());

        // The text view is filled for non-empty content and cleared otherwise.
        if (!TextUtils.isEmpty(data.getContent())) {
            ReadMoreTextView tvContent = holder.get(R.id.rtv);
            tvContent.setTrimCollapsedText("...展开");
            tvContent.setTrimExpandedText("收起");
            tvContent.setText(data.getContent());
        } else {
            // Clearing is needed because a recycled row would otherwise keep the previous
            // comment's text.
            holder.setText(R.id.rtv, "");
        }


        if (!TextUtils.isEmpty(data.getCommentImgUrls())) {
            List<String> imgList = Arrays.asList(data.getCommentImgUrls().split(","));
        }


    }
}
