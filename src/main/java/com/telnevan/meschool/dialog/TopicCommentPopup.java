/*
 * On creation, builds a grid of cells, one per question number in the entity's subjective-number
 * list. Each cell is styled by two tests: whether it is the current question and whether it is
 * marked. A tap closes the popup before the number is posted on the default EventBus, so the
 * subscriber to EVENT_DD_TOPIC moves on with the popup already gone.
 */
package com.telnevan.meschool.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.TopicCheckEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * The question list of a homework being marked: marked questions in blue, open ones in grey, the
 * current one framed. A tap goes to that question (event EVENT_DD_TOPIC with its number).
 */
public class TopicCommentPopup extends BottomPopupView {

    private final TopicCheckEntity entity;
    /**
     * Compared with each item's num by equals, so it must match the exact string form. A null
     * value marks no cell as current.
     */
    private final String currentNum;

    public TopicCommentPopup(@NonNull Context context, TopicCheckEntity entity, String currentNum) {
        super(context);
        this.entity = entity;
        this.currentNum = currentNum;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.meschool_popup_topic;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.rv_topic);
        // Five cells per row. More questions add rows downward.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(new CommonAdapter<TopicCheckEntity.SubjectiveNumsBean.NumsListBean>(getContext(),
                R.layout.meschool_item_topic_num, entity.getSubjectiveNums().getNumsList()) {
            @Override
            protected void convert(ViewHolder holder, TopicCheckEntity.SubjectiveNumsBean.NumsListBean item, int position) {
                TextView textView = holder.getView(R.id.tv_topic_num);
                textView.setText(item.getNum());
                boolean current = item.getNum().equals(currentNum);
                // Only the exact string "1" counts as marked. Any other value, null included, gets
                // the open style.
                boolean checked = "1".equals(item.getReadOverStatus());
                // Current wins over marked: a marked question that is also current gets the blue
                // text and the current frame, not the checked style.
                textView.setTextColor(current ? Color.parseColor("#1090FD") : checked ? Color.WHITE : Color.parseColor("#666666"));
                textView.setBackgroundResource(current ? R.drawable.meschool_shape_topic_current
                        : checked ? R.drawable.meschool_shape_topic_checked : R.drawable.meschool_shape_topic_normal);
                holder.itemView.setOnClickListener(v -> {
                    dismiss();
                    EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_DD_TOPIC, item.getNum()));
                });
            }
        });
    }
}
