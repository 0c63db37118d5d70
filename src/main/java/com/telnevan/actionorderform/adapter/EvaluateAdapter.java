/*
 * Binds one user comment per row: avatar, name, creation time, and body text in a
 * ReadMoreTextView. That view collapses long text behind an expand label and offers a collapse
 * label once opened. Rows come from the base adapter's list and are built from the single layout
 * passed to the constructor.
 */
package com.telnevan.actionorderform.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.actionorderform.R;
import com.telnevan.qrapi.been.Comments;

import java.util.Arrays;

public class EvaluateAdapter extends SimpleRecyclerViewAdapter<Comments.Comment> {

    public EvaluateAdapter(@NonNull Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(int position, SimpleRecyclerViewHolder holder, Comments.Comment data) {

        GlideUtils.loadPersonInfo(mContext, data.getIcon(), (ImageView) holder.get(R.id.iv_icon));
        holder.setText(R.id.tv_name, data.getUserName());
        holder.setText(R.id.tv_time, data.getCreateTime());
        // When the content is empty, the text view is cleared.
        if (!TextUtils.isEmpty(data.getContent())) {
            ReadMoreTextView contentText = holder.get(R.id.rtv);
            contentText.setTrimCollapsedText("...展开");
            contentText.setTrimExpandedText("收起");

            contentText.setText(data.getContent());
        } else {
            // Clearing is needed because the view is recycled and would otherwise keep the
            // previous row's text.
            ReadMoreTextView contentText = holder.get(R.id.rtv);
            contentText.setText("");
        }
        if (!TextUtils.isEmpty(data.getCommentImgUrls())) {
            //图片
            Arrays.asList(data.getCommentImgUrls().split(","));

        }

    }
}
