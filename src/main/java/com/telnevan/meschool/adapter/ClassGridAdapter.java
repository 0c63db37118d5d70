/*
 * Draws a weekly timetable: one row per period, with a time range and seven day cells. The type
 * string given at construction picks one of two modes. With "1", rows come from addRest and each
 * cell is only filled and shaded as either a lesson or a free period. With "2", rows come from
 * addClassRest, each filled cell opens the profile of the teacher for its subject, and the
 * signed-in teacher's own subject is shaded blue. Any other type gives zero rows. getView reuses
 * row views through a ViewHolder kept in the view tag.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.ClassScheduleEntity;
import com.telnevan.qrapi.been.ScheduleEntity;

import java.util.ArrayList;
import java.util.List;

/** 班级表格
 */
public class ClassGridAdapter extends BaseAdapter {

    Context context;
    private final LayoutInflater inflater;
    /**
     * Compared with equals in getCount and getView, so a null type throws there.
     */
    private String type;
    /**
     * Rows for mode "1"; the two lists below serve mode "2". All three lists belong to the adapter
     * and are refilled by copying.
     */
    private List<ScheduleEntity> entityList = new ArrayList<>();
    /**
     * Pairs teacher ids with subject ids; used to find the signed-in teacher's subject when
     * shading and to resolve a tapped cell to a teacher.
     */
    private List<ClassScheduleEntity.TeacherInfoBean> teacherInfo = new ArrayList<> ();
    private List<ClassScheduleEntity.ScheduleInfoBean> scheduleInfo = new ArrayList<> ();

    public ClassGridAdapter(Context context,String type) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the mode "1" rows and refreshes the grid.
     */
    public void addRest(List<ScheduleEntity> entityList){
        this.entityList.clear();
        this.entityList.addAll(entityList);
        notifyDataSetChanged();
    }
    /**
     * Replaces both mode "2" lists before a single refresh, so teacher lookups match the schedule
     * on screen; a null list throws from addAll.
     */
    public void addClassRest(List<ClassScheduleEntity.TeacherInfoBean> teacherInfo,List<ClassScheduleEntity.ScheduleInfoBean>  scheduleInfo){
        this.teacherInfo.clear();
        this.scheduleInfo.clear();
        this.teacherInfo.addAll(teacherInfo);
        this.scheduleInfo.addAll(scheduleInfo);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count follows the list of the chosen mode: for example, type "2" with 8
        // scheduleInfo entries gives 8 rows even if entityList also holds data.
        if (type.equals("1")) {
            return entityList == null ? 0 : entityList.size();
        }else if (type.equals("2")){
            return scheduleInfo == null ? 0 : scheduleInfo.size();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_class, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv_2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv_3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv_4);
            holder.tv5 = (TextView) convertView.findViewById(R.id.tv_5);
            holder.tv6 = (TextView) convertView.findViewById(R.id.tv_6);
            holder.tv7 = (TextView) convertView.findViewById(R.id.tv_7);
            holder.tvTime = (TextView)convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Mode "1": each of tv1..tv7 gets either the subject name on the white lesson background
        // or empty text on the no-class background; the empty text has to be set so a recycled row
        // does not keep an old subject.
        if (type.equals("1")) {
            final ScheduleEntity entity = entityList.get(position);

            // Shown as start and end joined by "~", e.g. "08:00~08:45".
            holder.tvTime.setText(entity.getStartTime() + "~" + entity.getEndTime());

            // TextUtils.isEmpty treats null and "" alike, so both show as a no-class cell.
            if (TextUtils.isEmpty(entity.getMonSubName())) {
                setBack(2, holder.tv1);
                holder.tv1.setText("");
            } else {
                setBack(1, holder.tv1);
                holder.tv1.setText(entity.getMonSubName());
            }
            if (TextUtils.isEmpty(entity.getTuesSubName())) {
                setBack(2, holder.tv2);
                holder.tv2.setText("");
            } else {
                setBack(1, holder.tv2);
                holder.tv2.setText(entity.getTuesSubName());
            }
            if (TextUtils.isEmpty(entity.getWednesSubName())) {
                setBack(2, holder.tv3);
                holder.tv3.setText("");
            } else {
                setBack(1, holder.tv3);
                holder.tv3.setText(entity.getWednesSubName());
            }
            if (TextUtils.isEmpty(entity.getThursSubName())) {
                setBack(2, holder.tv4);
                holder.tv4.setText("");
            } else {
                setBack(1, holder.tv4);
                holder.tv4.setText(entity.getThursSubName());
            }
            if (TextUtils.isEmpty(entity.getFriSubName())) {
                setBack(2, holder.tv5);
                holder.tv5.setText("");
            } else {
                setBack(1, holder.tv5);
                holder.tv5.setText(entity.getFriSubName());
            }
            if (TextUtils.isEmpty(entity.getSaturSubName())) {
                setBack(2, holder.tv6);
                holder.tv6.setText("");
            } else {
                setBack(1, holder.tv6);
                holder.tv6.setText(entity.getSaturSubName());
            }
            if (TextUtils.isEmpty(entity.getSunSubName())) {
                setBack(2, holder.tv7);
                holder.tv7.setText("");
            } else {
                setBack(1, holder.tv7);
                holder.tv7.setText(entity.getSunSubName());
            }
        }else if (type.equals("2")){

            // Mode "2": this part sets the cell text and click behaviour; cell backgrounds are set
            // in the teacher loop below.
            final ClassScheduleEntity.ScheduleInfoBean bean = scheduleInfo.get(position);

            holder.tvTime.setText(bean.getStartTime() + "~" + bean.getEndTime());
            // A filled cell gets a listener keyed by that day's subject id; an empty cell has its
            // listener cleared so a recycled view cannot open the previous row's teacher.
            if (!TextUtils.isEmpty(bean.getMonSubName())) {
                holder.tv1.setText(bean.getMonSubName());
                setClick(holder.tv1,bean.getMon());
            }else {
                holder.tv1.setText("");
                holder.tv1.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(bean.getTuesSubName())) {
                holder.tv2.setText(bean.getTuesSubName());
                setClick(holder.tv2,bean.getTues());
            }else {
                holder.tv2.setText("");
                holder.tv2.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(bean.getWednesSubName())) {
                holder.tv3.setText(bean.getWednesSubName());
                setClick(holder.tv3,bean.getWednes());
            }else {
                holder.tv3.setText("");
                holder.tv3.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(bean.getThursSubName())) {
                holder.tv4.setText(bean.getThursSubName());
                setClick(holder.tv4,bean.getThurs());
            }else {
                holder.tv4.setText("");
                holder.tv4.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(bean.getFriSubName())) {
                holder.tv5.setText(bean.getFriSubName());
                setClick(holder.tv5,bean.getFri());
            }else {
                holder.tv5.setText("");
                holder.tv5.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(bean.getSaturSubName())) {
                holder.tv6.setText(bean.getSaturSubName());
                setClick(holder.tv6,bean.getSatur());
            }else {
                holder.tv6.setText("");
                holder.tv6.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(bean.getSunSubName())) {
                holder.tv7.setText(bean.getSunSubName());
                setClick(holder.tv7,bean.getSun());
            }else {
                holder.tv7.setText("");
                holder.tv7.setOnClickListener(null);
            }

            // Looks for teacher entries whose id equals the signed-in user id; getId().equals
            // throws if a teacher id is null. Each match repaints all seven cells, so when several
            // entries match, the last one decides the colours.
            for (int i = 0; i < teacherInfo.size(); i++) {

                if (teacherInfo.get(i).getId().equals(APIManager.getUserId())) {

                    // Refers to the same entry as bean, since it reads the same position.
                    ClassScheduleEntity.ScheduleInfoBean bean1 = scheduleInfo.get(position);
                    int psdId = teacherInfo.get(i).getSubjectId();

                    // For example, with a teacher subjectId of 5, a row whose getMon() is 5 and
                    // getTues() is 3 gets a blue tv1 with white text and a white tv2 with black
                    // text.
                    if (psdId == bean1.getMon()) {
                        setBack(3, holder.tv1);
                    }else {
                        setBack(1, holder.tv1);
                    }
                    if (psdId == bean1.getTues()) {
                        setBack(3, holder.tv2);
                    }else {
                        setBack(1, holder.tv2);
                    }
                    if (psdId == bean1.getWednes()) {
                        setBack(3, holder.tv3);
                    }else {
                        setBack(1, holder.tv3);
                    }
                    if (psdId == bean1.getThurs()) {
                        setBack(3, holder.tv4);
                    }else {
                        setBack(1, holder.tv4);
                    }
                    if (psdId == bean1.getFri()) {
                        setBack(3, holder.tv5);
                    }else {
                        setBack(1, holder.tv5);
                    }
                    if (psdId == bean1.getSatur()) {
                        setBack(3, holder.tv6);
                    }else {
                        setBack(1, holder.tv6);
                    }
                    if (psdId == bean1.getSun()) {
                        setBack(3, holder.tv7);
                    }else {
                        setBack(1, holder.tv7);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * The listener scans teacherInfo when the cell is tapped, not when it is bound, so it sees the
     * list as it is at that moment. The first entry whose subject id matches wins and routes to
     * "/im/userinfo" with that teacher's userId and subName; if no entry matches, the tap does
     * nothing.
     */
    private void setClick(TextView tv,final int id){
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < teacherInfo.size(); i++) {
                    if (id == teacherInfo.get(i).getSubjectId()) {
                        ARouter.getInstance().build("/im/userinfo")
                                .withString("userId", teacherInfo.get(i).getId())
                                .withString("subName", teacherInfo.get(i).getSubName()).navigation();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Codes: 1 is a lesson (white background, black text), 2 is no class (background only, text
     * colour left as it is), and 3 is the teacher's own subject (blue background, white text); any
     * other value changes nothing.
     */
    private void setBack(int type,TextView tv){
        switch (type){
            case 1:
                //白色背景
                tv.setBackgroundResource(R.mipmap.class_date_white);
                // ARGB value with full alpha, giving opaque black; 0xffffffff below is opaque
                // white.
                tv.setTextColor(0xff000000);
                break;
            case 2:
                //无课背景
                tv.setBackgroundResource(R.mipmap.class_date_null);
                break;
            case 3:
                //蓝色背景
                tv.setBackgroundResource(R.mipmap.class_date_blue);
                tv.setTextColor(0xffffffff);
                break;
        }
    }

    private class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView tv7;
        TextView tvTime;
    }
}
