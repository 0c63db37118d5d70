/*
 * Shows a post's likes as one line of text: an icon followed by liker names, each a clickable span
 * that opens that user's info page. setList stores the data, and notifyDataSetChanged builds and
 * sets the text, so setList must be called first. The classId from the latest notify is read when
 * a name is clicked.
 */
package com.telnevan.community.widget.like;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnevan.community.R;
import com.telnevan.community.widget.LableSpan;
import com.telnevan.qrapi.been.CommunityListEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class LikesView extends TextView{

    private Context mContext;
    /**
     * Holds the caller's list itself, with no copy, so changes the caller makes show up on the
     * next notifyDataSetChanged.
     */
    private List<CommunityListEntity.ClassCircleLikeListBean> list;

    private String classId;

    public LikesView(Context context) {
        this(context,null);
    }

    public LikesView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LikesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void setList(List<CommunityListEntity.ClassCircleLikeListBean> list){
        this.list = list;
    }

    /**
     * Throws NullPointerException if setList was never called, because list.size() is read
     * immediately.
     */
    public void notifyDataSetChanged(String classId,boolean isAllLike){
        this.classId = classId;
        List<CommunityListEntity.ClassCircleLikeListBean> maxList = new ArrayList<>();
        maxList.clear();
        // Copies at most the first three entries, because the loop breaks once i reaches 3.
        for (int i=0;i<list.size();i++){
            if(i>2)
                break;
            maxList.add(list.get(i));
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(setImageSpan());
        // With isAllLike, every name is shown, separated by " , ". Otherwise up to three names are
        // shown and the total is appended, e.g. five likes gives "A , B , C 等5人". An empty list
        // leaves only the icon.
        if(isAllLike){
            for (int i=0;i<list.size();i++) {
                CommunityListEntity.ClassCircleLikeListBean bean = list.get(i);
                builder.append(setClickableSpan(bean.getLikeUserName(),bean));
                if(i != list.size()-1)
                    builder.append(" , ");
            }
        }else {
            for (int i=0;i<maxList.size();i++) {
                CommunityListEntity.ClassCircleLikeListBean bean = maxList.get(i);
                builder.append(setClickableSpan(bean.getLikeUserName(),bean));
                if(i != maxList.size()-1){
                    builder.append(" , ");
                }else {
                    builder.append(" 等"+list.size()+"人");
                }
            }
        }
        setText(builder);
        // A movement method is required for the ClickableSpan clicks to be delivered; it is
        // replaced on every refresh.
        setMovementMethod(new CircleMovementMethod(Color.LTGRAY,Color.parseColor("#4990e2")));

    }

    /**
     * A null or empty name becomes "", so the span covers zero characters and that entry cannot be
     * clicked.
     */
    public SpannableString setClickableSpan(String strValue,CommunityListEntity.ClassCircleLikeListBean bean){
        strValue = TextUtils.isEmpty(strValue)?"":strValue;
        SpannableString string = new SpannableString(strValue);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The click reads the classId field when it fires, so it uses the value from the
                // most recent notifyDataSetChanged, not the value at build time.
                ARouter.getInstance().build("/im/userinfo")
                        .withString("uuid",bean.getUuid())
                        .withString("classId", classId)
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //超链接形式的下划线，false 表示不显示下划线，true表示显示下划线
                ds.setColor(Color.parseColor("#4990e2"));
                ds.setUnderlineText(false);
            }
        };
        string.setSpan(clickableSpan,0,string.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    private SpannableString setImageSpan(){
        // Only the first of the two spaces carries the icon; the second space separates the icon
        // from the first name.
        SpannableString string = new SpannableString("  ");
        LableSpan lableSpan = new LableSpan(getContext(), R.mipmap.community_like_reply);
        string.setSpan(lableSpan,0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }
}
