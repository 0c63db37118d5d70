/*
 * Lists notices in a ListView, with a mode fixed at construction: tag 2 shows the notice's
 * recipients and its read and unread counts, and any other value shows the sender block instead.
 * addRest replaces the rows, redraws, and then tells the InformNullDataListener whether the new
 * list is empty, so the screen can react to having no data. getView fills each row from the
 * entry's title, content, send time and notice object. It picks the type label, colour and reply
 * or sign-up count from the entry's type string.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnevan.meschool.R;
import com.telnevan.meschool.widget.TextAlignUtils;
import com.telnevan.qrapi.been.InformReadEntity;

import java.util.ArrayList;
import java.util.List;

public class InformAdapter extends BaseAdapter {
    Context context;
    private final LayoutInflater inflater;
    private List<InformReadEntity.ListBean> arrayList = new ArrayList();
    /**
     * Never changes after construction, so every row of one adapter takes the same branch in
     * getView; only the value 2 selects the recipient layout.
     */
    private int tag;
    private InformNullDataListener listener;


    /**
     * The listener is called on every addRest, so it has to be non-null by the first call.
     */
    public InformAdapter(Context context,InformNullDataListener listener,int tag) {
        this.context = context;
        this.tag=tag;
        this.listener=listener;
        inflater = LayoutInflater.from(context);
    }

    public void addRest(List<InformReadEntity.ListBean> list) {
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
        // Runs after notifyDataSetChanged, so the listener sees the adapter already holding the
        // new list; an empty list reports true, and a list of three notices reports false.
        if(list.size()==0){
            listener.refresh(true);
        }else {
            listener.refresh(false);
        }
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        InformReadEntity.ListBean bean = arrayList.get(position);
        ViewHolder holder;
        // Rows are inflated once and their views cached in the tag; a reused row comes back with
        // whatever text and visibility the previous notice left, which is why getView sets them
        // all below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_inform, null);
            holder = new ViewHolder();
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.llFrom = (LinearLayout) convertView.findViewById(R.id.ll_from);
            holder.tvAlign = (TextView) convertView.findViewById(R.id.tv_align);
            holder.tvGrade = (TextView) convertView.findViewById(R.id.tv_from_grade);
            holder.tvFromName = (TextView) convertView.findViewById(R.id.tv_from_name);
            holder.tvFromUnit = (TextView) convertView.findViewById(R.id.tv_from_unit);
            holder.tvMyInfor = (TextView) convertView.findViewById(R.id.tv_my_inform);
            holder.llMyInfor = convertView.findViewById(R.id.ll_my_inform);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            //回复数或者报名数
            holder.rlTypeNum = convertView.findViewById(R.id.rl_type_num);
            holder.tvTypeNum = convertView.findViewById(R.id.tv_type_num);
            //以下为已读未读处理
            holder.tvNoRead = convertView.findViewById(R.id.tv_noread);
            holder.tvIsRead = convertView.findViewById(R.id.tv_isread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvAlign.setText(TextAlignUtils.getAlignSp("发送人", 4));
        // Both branches set the same three views, so a row's look depends only on tag and not on
        // the layout's defaults.
        if (tag == 2) {
            //是否显示发送对象
            holder.tvMyInfor.setVisibility(View.VISIBLE);
            holder.llFrom.setVisibility(View.GONE);
            holder.llMyInfor.setVisibility(View.VISIBLE);
            holder.tvNoRead.setText("未读　"+bean.getNotReadNumber()+"人");
            holder.tvIsRead.setText("已读　"+bean.getIsReadNumer()+"人");
        } else {
            //是否显示发送对象==》发送人
            holder.tvMyInfor.setVisibility(View.GONE);
            holder.llFrom.setVisibility(View.VISIBLE);
            holder.llMyInfor.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText("发送时间:"+bean.getSendTime());
        // tvFromUnit and tvMyInfor receive the same notice-object value; the mode decides which of
        // their containers is visible.
        holder.tvFromUnit.setText("发送单位:"+bean.getInformObject());
        holder.tvMyInfor.setText("发送对象:"+bean.getInformObject());
        holder.tvFromName.setText(bean.getUserName());
        // type is compared as a string, so a null type throws here. For any value other than "6",
        // "2" or "3", the row gets the layout's own label and colour back and rlTypeNum is hidden.
        String type = bean.getType();
        // Each type branch sets rlTypeNum's visibility as well as the label. A row reused from a
        // sign-up or reply notice therefore loses its count when it shows an ordinary notice.
        if (type.equals("6")) {
            holder.rlTypeNum.setVisibility(View.GONE);
            holder.tvType.setText("普通通知");
            holder.tvType.setTextColor(Color.parseColor("#06b1ff"));
        } else if (type.equals("2")) {
            //报名
            holder.rlTypeNum.setVisibility(View.VISIBLE);
            holder.tvType.setText("报名通知");
            holder.tvType.setTextColor(Color.parseColor("#00d058"));
            holder.tvTypeNum.setText("报名　"+bean.getIsDealNumer()+"人");
        } else if (type.equals("3")) {
            //回复
            holder.rlTypeNum.setVisibility(View.VISIBLE);
            holder.tvType.setText("回复通知");
            holder.tvType.setTextColor(Color.parseColor("#f7698e"));
            holder.tvTypeNum.setText("回复　"+bean.getIsReplyNumer()+"人");
        } else {
            holder.rlTypeNum.setVisibility(View.GONE);
            holder.tvType.setText(R.string.inform_common);
            holder.tvType.setTextColor(Color.parseColor("#06b1ff"));
        }
        return convertView;
    }

    /**
     * Callback fired from addRest after each redraw, with true when the delivered list had no
     * entries.
     */
    public interface InformNullDataListener {
        void refresh(boolean isNullData);
    }

    private class ViewHolder {
        TextView tvType, tvTitle, tvContent, tvAlign, tvGrade, tvFromName, tvFromUnit, tvMyInfor, tvTime, tvTypeNum;
        LinearLayout llFrom, llMyInfor;
        TextView tvNoRead, tvIsRead;
        RelativeLayout rlTypeNum;

    }
}
