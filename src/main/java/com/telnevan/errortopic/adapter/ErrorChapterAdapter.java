/*
 * Feeds an ExpandableListView with one group row per chapter, showing its name, and one child row
 * per paper in that chapter. Row views are reused when the list offers them.
 */
package com.telnevan.errortopic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telnevan.errortopic.R;
import com.telnevan.qrapi.been.BookListEntity;

import java.util.List;

/**
 * A book's chapters as groups and each chapter's papers as children; a paper can be tapped.
 */
public class ErrorChapterAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<BookListEntity.JfZjModelBean> chapterList;

    public ErrorChapterAdapter(Context context, List<BookListEntity.JfZjModelBean> chapterList) {
        this.context = context;
        this.chapterList = chapterList;
    }

    @Override
    public int getGroupCount() {
        // A null chapter list counts as no groups. The other methods assume the list is non-null,
        // and the list does not call them when there are no groups.
        return chapterList == null ? 0 : chapterList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<BookListEntity.JfZjModelBean.PapersBean> papers = chapterList.get(groupPosition).getPapers();
        // A chapter with a null paper list shows no children, so getChild and getChildView are
        // only reached for chapters whose list exists.
        return papers == null ? 0 : papers.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapterList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapterList.get(groupPosition).getPapers().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and child ids restart at zero in each group. This is why
        // hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is refilled completely below, so no text from its earlier chapter
        // remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.error_item_chapter_group, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvArrow = convertView.findViewById(R.id.tv_arrow);
        tvName.setText(chapterList.get(groupPosition).getZjName());
        // The label shows one text while the group is expanded and another while it is collapsed.
        // It is set on every bind because group views are reused.
        tvArrow.setText(isExpanded ? "收起" : "展开");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.error_item_chapter_child, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(chapterList.get(groupPosition).getPapers().get(childPosition).getPaperName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child clicks, which is how a paper gets tapped.
        return true;
    }
}
