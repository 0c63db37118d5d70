/*
 * Lists news items in a ListView with a title, publish time, read count and a rounded thumbnail
 * taken from the first picture. setTagRed switches search highlighting: while its flag is true,
 * each title becomes HTML in which every case-insensitive occurrence of the stored keyword is
 * wrapped in a red font tag, rendered through Html.fromHtml. addRest and setTagRed both end with a
 * redraw, so changing either the list or the keyword updates the visible rows.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.NewsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsAdapter extends BaseAdapter {
    Context context;
    private final LayoutInflater inflater;
    List<NewsEntity.ListBeanX.ListBean> xList = new ArrayList();
    /**
     * Highlighting stays off until setTagRed passes true; the stored title is read only while this
     * flag is true.
     */
    private Boolean flag = false;
    private String title;

    public NewsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the keyword for later binds; the redraw reapplies it to every visible row.
     */
    public void setTagRed(Boolean flag, String title) {
        this.flag = flag;
        this.title = title;
        notifyDataSetChanged();
    }

    public void addRest(List<NewsEntity.ListBeanX.ListBean> list) {
        xList.clear();
        xList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return xList == null ? 0 : xList.size();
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
        NewsEntity.ListBeanX.ListBean bean = xList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_news_two, null);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.tvTimeOrRead = convertView.findViewById(R.id.tv_time_or_read);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With the flag off the plain title is set, so no HTML parsing happens for that row.
        if (flag) {
            holder.tvContent.setText(Html.fromHtml(matcherSearchTitle(bean.getTitle(), title)));
        } else {
            holder.tvContent.setText(bean.getTitle());
        }
        // Time and read count are joined by a full-width bar, so a showcount of 40 ends the text
        // with 40已读.
        holder.tvTimeOrRead.setText(bean.getPublishtime() + "　|　" + bean.getShowcount() + "已读");
        // Only the first picture is shown. With no pictures the icon goes back to the layout's
        // picture, and a load still running for the row's earlier item is replaced.
        if (bean.getPicList() != null && bean.getPicList().size() > 0) {
            String s = bean.getPicList().get(0);
            GlideUtils.loadRoundBanner(context, s, holder.icon, 5);
        } else {
            GlideUtils.loadRes(context, R.mipmap.banner_error, holder.icon);
        }
        return convertView;
    }

    //改变选择的字体颜色
    private String matcherSearchTitle(String text, String key) {
        //关键字按字面匹配，不作为正则解析
        String regep = "(?i)" + Pattern.quote(key);
        // Builds the highlighted title: the buffer first receives the whole title, and the
        // replacement below then wraps each match.
        StringBuffer stringBuffer = new StringBuffer();
        // Besides the literal matching, the (?i) prefix makes case differences irrelevant, so
        // "news" also matches "News".
        Pattern p = Pattern.compile(regep);
        Matcher m = p.matcher(text);
        // appendTail with no preceding find copies the text from its start, so the buffer holds
        // the unchanged title. Title "School News" with key "news" then becomes School <font
        // color="#ff0014">News</font>.
        m.appendTail(stringBuffer);
        // $0 puts back the matched text as it appears in the title.
        return stringBuffer.toString().replaceAll(regep, "<font color=\"#ff0014\">$0</font>");
    }

    private class ViewHolder {
        TextView tvContent, tvTimeOrRead;
        ImageView icon;
    }
}
