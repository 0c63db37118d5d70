/*
 * Shows a RecyclerView of classes that can be picked as notice targets, each row with a class
 * name, a grade name and a selectable dot. Selection lives in the static map from
 * InformSendHomeActivity.getIsSelectClassList, keyed by the class id decoded to an integer.
 * Binding reads that map to set the dot, and a dot tap hands the row's current state to the
 * MultiClassListener. addSelectList and updateSelectList only redraw all rows or one row, so the
 * map must already hold the new state when they are called.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.InformSendHomeActivity;
import com.telnevan.qrapi.been.ContactsGroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InformClassMultiAdapter extends RecyclerView.Adapter {
    Context context;
    List<ContactsGroupBean.ClassInfosBean> classInfos = new ArrayList<>();
    MultiClassListener listener;

    public InformClassMultiAdapter(Context context, MultiClassListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Entries whose role type equals the string "2" are dropped before storing. A null role type
     * is kept, since equals on the constant returns false for null.
     */
    public void addRest(List<ContactsGroupBean.ClassInfosBean> list) {
        classInfos.clear();
        List<ContactsGroupBean.ClassInfosBean> list1 = new ArrayList<>();
        for (ContactsGroupBean.ClassInfosBean bean : list) {
            //跳过角色类型为2的班级
            if (!String.valueOf(2).equals(bean.getRoleType())) {
                list1.add(bean);
            }
        }
        classInfos.addAll(list1);
        notifyDataSetChanged();
    }

    /**
     * Redraws every row; each dot picks up the shared map's current contents when it is bound
     * again.
     */
    public void addSelectList(HashMap<Integer, Boolean> hashMap) {
        notifyDataSetChanged();
    }

    /**
     * Redraws only row po, which re-reads its own entry in the shared map.
     */
    public void updateSelectList(int po, Boolean isClassChecked) {
        notifyItemChanged(po);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inform_class, parent, false);
        return new MultiViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MultiViewHolder viewHolder = (MultiViewHolder) holder;
        final ContactsGroupBean.ClassInfosBean classInfosBean = classInfos.get(position);
        viewHolder.tvClass.setText(classInfosBean.getClassName());
        viewHolder.tvGrade.setText(classInfosBean.getGradeName());
        //判断是否被选中
        viewHolder.ivDot.setSelected(false);
        for (Integer integer : InformSendHomeActivity.getIsSelectClassList().keySet()) {
            // The lookup depends only on this row's class id. Integer.decode also accepts hex and
            // octal forms, so an id of "012" maps to key 10, and a non-numeric id throws
            // NumberFormatException.
            Boolean aBoolean = InformSendHomeActivity.getIsSelectClassList().get(Integer.decode(classInfosBean.getClassId()));
            if (aBoolean != null) {
                viewHolder.ivDot.setSelected(aBoolean);
            } else {
                viewHolder.ivDot.setSelected(false);
            }
        }
        //单独点击
        viewHolder.ivDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isClassChecked = InformSendHomeActivity.getIsSelectClassList().get(Integer.decode(classInfosBean.getClassId()));
                // A class tapped for the first time is stored as false before the callback, so the
                // map holds an entry for every class that has been tapped.
                if (isClassChecked == null) {
                    isClassChecked = false;
                    InformSendHomeActivity.getIsSelectClassList().put(Integer.decode(classInfosBean.getClassId()), false);
                }
                // The flag passed on is the state at the moment of the tap, not a toggled value.
                listener.checkDotMulti(position, Integer.decode(classInfosBean.getClassId()), classInfosBean.getClassName(), isClassChecked);

            }
        });
    }

    @Override
    public int getItemCount() {
        return classInfos == null ? 0 : classInfos.size();
    }

    //自定义viewHolder
    class MultiViewHolder extends RecyclerView.ViewHolder {
        TextView tvClass, tvGrade, tvSchool;
        ImageView ivDot;

        public MultiViewHolder(View itemView) {
            super(itemView);
            tvClass = (TextView) itemView.findViewById(R.id.tv_classname);
            tvGrade = (TextView) itemView.findViewById(R.id.tv_gradename);
            tvSchool = (TextView) itemView.findViewById(R.id.tv_schoolname);
            ivDot = (ImageView) itemView.findViewById(R.id.iv_dot);
        }
    }

    //列表单点事件监听
    public interface MultiClassListener {
        /**
         * classId is the decoded map key, and flag is the selection state the row had when its dot
         * was tapped.
         */
        void checkDotMulti(int position, int classId, String className, Boolean flag);
    }

}
