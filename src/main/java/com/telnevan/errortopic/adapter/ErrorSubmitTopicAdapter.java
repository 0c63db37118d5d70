/*
 * Feeds an ExpandableListView with one group per part of a paper, showing its type name, and one
 * child row per question. Each row has the question's HTML content and a checkbox. Ticked question
 * ids are kept in checkedIds, so a reused row shows its own question's state. Each tick or untick
 * updates that set and then calls the listener with the question id.
 */
package com.telnevan.errortopic.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telnevan.errortopic.R;
import com.telnevan.qrapi.been.TopicEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The parts of a paper as groups and their questions as children; ticking a question tells the
 * listener to add it to the wrong questions, unticking to remove it.
 */
public class ErrorSubmitTopicAdapter extends BaseExpandableListAdapter {

    /**
     * Hears the questions being ticked and unticked.
     */
    public interface TopicClickListener {
        void addQuestion(String questionId);

        void removeQuestion(String questionId);
    }

    private Context context;
    private List<TopicEntity.PaperContentBean> contentList;
    private TopicClickListener listener;
    /**
     * This set holds the ticked question ids and is the only record of the checkbox state. Because
     * it is a set, the same id never appears twice.
     */
    private Set<String> checkedIds = new HashSet<>();

    public ErrorSubmitTopicAdapter(Context context, List<TopicEntity.PaperContentBean> contentList, TopicClickListener listener) {
        this.context = context;
        this.contentList = contentList;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        // A null content list counts as no groups.
        return contentList == null ? 0 : contentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A part with a null question list shows no children.
        List<TopicEntity.PaperContentBean.QuestionsBean> questions = contentList.get(groupPosition).getQuestions();
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return contentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return contentList.get(groupPosition).getQuestions().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, and child ids restart in each group, so they are not unique across
        // the list. That matches hasStableIds returning false.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.error_item_topic_group, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(contentList.get(groupPosition).getTypeName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.error_item_topic_child, parent, false);
        }
        // The question is final so the new listener below refers to this row's question, not to
        // whatever the row showed before.
        final TopicEntity.PaperContentBean.QuestionsBean question = contentList.get(groupPosition).getQuestions().get(childPosition);
        CheckBox cbSelect = convertView.findViewById(R.id.cb_select);
        TextView tvContent = convertView.findViewById(R.id.tv_content);
        // Null content becomes empty text instead of being passed to Html.fromHtml.
        tvContent.setText(question.getContent() == null ? "" : Html.fromHtml(question.getContent()));
        // The listener is dropped while a reused row shows its own question's state.
        cbSelect.setOnCheckedChangeListener(null);
        // The box's state comes from the set, keyed by question id, not from the reused view.
        cbSelect.setChecked(checkedIds.contains(question.getQuestionId()));
        // A new listener is attached on every bind, so it always names the question this row
        // currently shows.
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The set is updated before the listener is told, so the set already matches the
                // box when the listener runs.
                if (isChecked) {
                    checkedIds.add(question.getQuestionId());
                    listener.addQuestion(question.getQuestionId());
                } else {
                    checkedIds.remove(question.getQuestionId());
                    listener.removeQuestion(question.getQuestionId());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so the list reports no child clicks. Questions are chosen
        // only through the checkbox.
        return false;
    }
}
