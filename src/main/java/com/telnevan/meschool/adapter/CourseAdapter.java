/*
 * Backs a timetable list in which each row is one time slot with five day columns, Monday through
 * Friday. The type string fixed at construction picks the source. For "1" it reads ScheduleEntity
 * rows filled by addTeacherRest, and for "2" it reads ClassScheduleEntity.ScheduleInfoBean rows
 * filled by addClassRest. Each day cell shows a subject name, plus an optional class name beneath
 * it for type "1" only. Both loaders replace their list and redraw, and getCount reports only the
 * list that matches the type.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.ClassScheduleEntity;
import com.telnevan.qrapi.been.ScheduleEntity;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends BaseAdapter {
    Context context;
    private final LayoutInflater inflater;
    /**
     * Compared with equals in getCount and getView, so it must not be null. getCount returns 0 for
     * any value other than "1" or "2", and getView reads the class list for anything but "1".
     */
    private String type;
    /**
     * Two separate lists let one adapter class serve either schedule. The type decides which one
     * getCount and getView read.
     */
    private List<ScheduleEntity> teacherList = new ArrayList<>();
    private List<ClassScheduleEntity.ScheduleInfoBean> classList = new ArrayList<>();

    public CourseAdapter(Context context, String type){
        this.context=context;
        this.type=type;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the teacher list and redraws. It has no visible effect unless the type is "1".
     */
    public void addTeacherRest(List<ScheduleEntity> list){
        teacherList.clear();
        teacherList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the class list and redraws. It has no visible effect unless the type is "2".
     */
    public void addClassRest(List<ClassScheduleEntity.ScheduleInfoBean> list){
        classList.clear();
        classList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // For example, type "2" with 8 class rows and 0 teacher rows gives a count of 8. Both
        // lists are created at declaration, so the null checks fall through to size.
        if(type.equals("1")){
            return teacherList != null ? teacherList.size() : 0;
        }else if(type.equals("2")){
            return classList != null ? classList.size() : 0;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the time cell, the subject cells tvName1 to tvName5 for Monday to Friday, and the
     * class-name cells tvclass1 to tvclass5 in the same day order.
     */
    class ViewHolder{
        TextView tvTime;
        TextView tvName1;
        TextView tvName2;
        TextView tvName3;
        TextView tvName4;
        TextView tvName5;
        TextView tvclass1;
        TextView tvclass2;
        TextView tvclass3;
        TextView tvclass4;
        TextView tvclass5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // All eleven child views are found once per inflated row and then reused through the tag
        // on later binds.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_course,null);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
            viewHolder.tvName1 = convertView.findViewById(R.id.tv_name1);
            viewHolder.tvName2 = convertView.findViewById(R.id.tv_name2);
            viewHolder.tvName3 = convertView.findViewById(R.id.tv_name3);
            viewHolder.tvName4 = convertView.findViewById(R.id.tv_name4);
            viewHolder.tvName5 = convertView.findViewById(R.id.tv_name5);
            viewHolder.tvclass1 = convertView.findViewById(R.id.tv_class1);
            viewHolder.tvclass2 = convertView.findViewById(R.id.tv_class2);
            viewHolder.tvclass3 = convertView.findViewById(R.id.tv_class3);
            viewHolder.tvclass4 = convertView.findViewById(R.id.tv_class4);
            viewHolder.tvclass5 = convertView.findViewById(R.id.tv_class5);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        if (type.equals("1")) {
            ScheduleEntity scheduleEntity = teacherList.get(position);
            // Start and end time are stacked on three lines with a bar between them. For example,
            // 08:00 and 08:45 show as 08:00, a line with |, then 08:45.
            viewHolder.tvTime.setText(scheduleEntity.getStartTime() + "\n|\n" + scheduleEntity.getEndTime());
            // Each weekday follows one rule. An empty or null subject clears the subject text and
            // hides the class cell. Otherwise the subject is shown, and the class cell appears
            // only when a class name exists. Text and visibility are both set on every path
            // because the row may be recycled from a slot holding other data.
            if(TextUtils.isEmpty(scheduleEntity.getMonSubName())){
                viewHolder.tvName1.setText("");
                viewHolder.tvclass1.setVisibility(View.GONE);
            }else{
                viewHolder.tvName1.setText(scheduleEntity.getMonSubName());
                if(!TextUtils.isEmpty(scheduleEntity.getMonClassName())){
                    viewHolder.tvclass1.setVisibility(View.VISIBLE);
                    viewHolder.tvclass1.setText(scheduleEntity.getMonClassName());
                }else {
                    viewHolder.tvclass1.setVisibility(View.GONE);
                    viewHolder.tvclass1.setText("");

                }
            }
            if(TextUtils.isEmpty(scheduleEntity.getTuesSubName())){
                viewHolder.tvName2.setText("");
                viewHolder.tvclass2.setVisibility(View.GONE);
            }else{
                viewHolder.tvName2.setText(scheduleEntity.getTuesSubName());
                if(!TextUtils.isEmpty(scheduleEntity.getTuesClassName())){
                    viewHolder.tvclass2.setVisibility(View.VISIBLE);
                    viewHolder.tvclass2.setText(scheduleEntity.getTuesClassName());
                }else {
                    viewHolder.tvclass2.setVisibility(View.GONE);
                    viewHolder.tvclass2.setText("");
                }
            }
            if(TextUtils.isEmpty(scheduleEntity.getWednesSubName())){
                viewHolder.tvName3.setText("");
                viewHolder.tvclass3.setVisibility(View.GONE);
            }else{
                viewHolder.tvName3.setText(scheduleEntity.getWednesSubName());
                if(!TextUtils.isEmpty(scheduleEntity.getWednesClassName())){
                    viewHolder.tvclass3.setVisibility(View.VISIBLE);
                    viewHolder.tvclass3.setText(scheduleEntity.getWednesClassName());
                }else {
                    viewHolder.tvclass3.setVisibility(View.GONE);
                    viewHolder.tvclass3.setText("");
                }
            }
            if(TextUtils.isEmpty(scheduleEntity.getThursSubName())){
                viewHolder.tvName4.setText("");
                viewHolder.tvclass4.setVisibility(View.GONE);
            }else{
                viewHolder.tvName4.setText(scheduleEntity.getThursSubName());
                if(!TextUtils.isEmpty(scheduleEntity.getThursClassName())){
                    viewHolder.tvclass4.setVisibility(View.VISIBLE);
                    viewHolder.tvclass4.setText(scheduleEntity.getThursClassName());
                }else {
                    viewHolder.tvclass4.setVisibility(View.GONE);
                    viewHolder.tvclass4.setText("");
                }
            }
            // Friday fills the fifth column under the same rule as the other days.
            if(TextUtils.isEmpty(scheduleEntity.getFriSubName())){
                viewHolder.tvName5.setText("");
                viewHolder.tvclass5.setVisibility(View.GONE);
            }else{
                viewHolder.tvName5.setText(scheduleEntity.getFriSubName());
                if(!TextUtils.isEmpty(scheduleEntity.getFriClassName())){
                    viewHolder.tvclass5.setVisibility(View.VISIBLE);
                    viewHolder.tvclass5.setText(scheduleEntity.getFriClassName());
                }else {
                    viewHolder.tvclass5.setVisibility(View.GONE);
                    viewHolder.tvclass5.setText("");
                }
            }
        }else{
            // Class schedule rows carry no class name per cell, so all five class cells are hidden
            // first. This undoes any visibility a recycled row kept from earlier data.
            ClassScheduleEntity.ScheduleInfoBean scheduleInfoBean = classList.get(position);
            viewHolder.tvTime.setText(scheduleInfoBean.getStartTime() + "\n|\n" + scheduleInfoBean.getEndTime());
            viewHolder.tvclass1.setVisibility(View.GONE);
            viewHolder.tvclass2.setVisibility(View.GONE);
            viewHolder.tvclass3.setVisibility(View.GONE);
            viewHolder.tvclass4.setVisibility(View.GONE);
            viewHolder.tvclass5.setVisibility(View.GONE);
            // An empty or null subject blanks the cell, so a recycled row never keeps an earlier
            // slot's text.
            if(TextUtils.isEmpty(scheduleInfoBean.getMonSubName())){
                viewHolder.tvName1.setText("");
            }else{
                viewHolder.tvName1.setText(scheduleInfoBean.getMonSubName());
            }
            if(TextUtils.isEmpty(scheduleInfoBean.getTuesSubName())){
                viewHolder.tvName2.setText("");
            }else{
                viewHolder.tvName2.setText(scheduleInfoBean.getTuesSubName());
            }
            if(TextUtils.isEmpty(scheduleInfoBean.getWednesSubName())){
                viewHolder.tvName3.setText("");
            }else{
                viewHolder.tvName3.setText(scheduleInfoBean.getWednesSubName());
            }
            if(TextUtils.isEmpty(scheduleInfoBean.getThursSubName())){
                viewHolder.tvName4.setText("");
            }else{
                viewHolder.tvName4.setText(scheduleInfoBean.getThursSubName());
            }
            if(TextUtils.isEmpty(scheduleInfoBean.getFriSubName())){
                viewHolder.tvName5.setText("");
            }else{
                viewHolder.tvName5.setText(scheduleInfoBean.getFriSubName());
            }
        }
        return convertView;
    }
}
