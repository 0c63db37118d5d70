/*
 * Shows departments in a RecyclerView, each with a selectable dot and a clickable row body.
 * Selection is kept in the static map from InformSendHomeActivity.getIsSelectList, keyed by the
 * department id decoded to an integer. Binding reads that map to set the dot and registers
 * departments marked true with InformSelectActivity.addSelectChild. Taps go to the MultiListener:
 * the dot reports the department with its current state, and the row body reports only its
 * position.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.InformSelectActivity;
import com.telnevan.meschool.activity.InformSendHomeActivity;
import com.telnevan.qrapi.been.DepartMent;

import java.util.ArrayList;
import java.util.List;

public class MultiAdapter extends RecyclerView.Adapter {
    Context context;
    private List<DepartMent> mentList = new ArrayList<>();
    private String id;
    MultiListener listener;

    public MultiAdapter(Context context, MultiListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the department list wholesale and redraws every row.
     */
    public void addRest(List<DepartMent> list) {
        mentList.clear();
        mentList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi, parent, false);
        return new MultiViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MultiViewHolder viewHolder = (MultiViewHolder) holder;
        final DepartMent departMent = mentList.get(position);
        viewHolder.tvName.setText(departMent.getOrgName());

        //判断是否被选中
        viewHolder.ivDot.setSelected(false);
        // Each pass looks up only this department's id, so every pass yields the same value.
        // addSelectChild therefore runs once per map entry while this department is marked true.
        for (int j = 0; j < InformSendHomeActivity.getIsSelectList().keySet().size(); j++) {
            Boolean aBoolean = InformSendHomeActivity.getIsSelectList().get(Integer.decode(departMent.getId()));
            if (aBoolean != null) {
                if (aBoolean) {
                    InformSelectActivity.addSelectChild(departMent, true);
                }
            }
            // A missing entry counts as unselected.
            viewHolder.ivDot.setSelected(aBoolean == null ? false : aBoolean);
        }

        //单独点击
        viewHolder.ivDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isChecked = InformSendHomeActivity.getIsSelectList().get(Integer.decode(departMent.getId()));
                // A department tapped for the first time is stored as false, so the map has an
                // entry before the listener runs. The listener receives the state from before the
                // tap.
                if (isChecked == null) {
                    isChecked = false;
                    InformSendHomeActivity.getIsSelectList().put(Integer.decode(departMent.getId()), false);
                }
                listener.checkDotMulti(position, Integer.decode(departMent.getId()), isChecked, departMent.getOrgName(), departMent);

            }
        });

        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row body rather than the dot reports only the position and leaves
                // the selection map untouched.
                listener.mOnItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mentList == null ? 0 : mentList.size();
    }

    //自定义viewHolder
    class MultiViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivDot;

        LinearLayout linearLayout;

        public MultiViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivDot = (ImageView) itemView.findViewById(R.id.iv_dot);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
        }
    }

    //列表单点事件监听
    public interface MultiListener {
        /**
         * departId is the decoded map key; as with any Integer.decode input, "0x1F" would give 31.
         */
        void checkDotMulti(int position, int departId, Boolean flag, String departName, DepartMent departMent);

        void mOnItemClick(int position);
    }

}
