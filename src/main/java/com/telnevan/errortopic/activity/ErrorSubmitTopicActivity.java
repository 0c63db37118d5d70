/*
 * Lists the questions of one paper in a book and lets the student tick wrong ones, then submits
 * their ids. bookId and paperId come from the launch bundle. getBookList fetches the questions
 * with the student id saved in preferences, then builds a fully expanded list. The list's adapter
 * reports each tick and untick through addQuestion and removeQuestion, which update idList.
 * clickSubmit turns idList into a JSON body. On success it posts an event for the error-book list
 * and opens ErrorTopicHomeActivity. Load failures show a retry view that calls getBookList again.
 */
package com.telnevan.errortopic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.errortopic.R;
import com.telnevan.errortopic.adapter.ErrorSubmitTopicAdapter;
import com.telnevan.errortopic.entity.RequestTopicEntity;
import com.telnevan.errortopic.present.ErrorService;
import com.telnevan.errortopic.widget.CustomExpandableListView;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.TopicEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 错题本获取所选章节下面试题
 */
public class ErrorSubmitTopicActivity extends BaseActivity implements ErrorSubmitTopicAdapter.TopicClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.expandableListView)
    CustomExpandableListView expandableListView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;


    private String bookId;  //书目ID
    /**
     * Sent both when loading the questions and when submitting.
     */
    private String paperId;
    /**
     * Ids of the ticked questions in tick order. addQuestion appends without checking, so an id
     * added twice is recorded twice.
     */
    List<String> idList = new ArrayList<>();
    private String paperName;

    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.error_activity_submit_topic;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            bookId = extras.getString("bookId");
            paperId = extras.getString("paperId");
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // The right text becomes the submit button, which the binding class wires to clickSubmit.
        rightText.setText("提交");
        rightText.setVisibility(View.VISIBLE);
        setTitle("选择错题");
        if (NetUtils.isNetworkConnected(mContext)) {
            if (expandableListView != null) {
                // A zero delay posts the work to a later turn of the main loop, so loading starts
                // after initViewsAndEvents returns.
                expandableListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getBookList();
                    }
                }, 0);
            }
        } else {
            // When offline, the retry click loads only if the network is back by then. This path
            // does not call showLoading first.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getBookList();
                    }
                }
            });
        }
    }

    @OnClick(R.id.ib_rightTxt)
    void clickSubmit() {
        // Submitting with nothing ticked still sends an empty questionInfo list.
        showLoading("", false);
        //提交
        submitTopic();
    }

    private void getBookList() {
        // The student id is read from preferences under "fengId" and falls back to "".
        ErrorService.getTopicList(bindToLife(), PreferencesUtil.getPreferences("fengId", "", mContext), bookId, paperId, new NewAPIObserver<TopicEntity>() {
            @Override
            public void onSuccess(String code, String message, TopicEntity result) {
                hideLoading();
                tvTitle.setText(result.getJfName());
                paperName = result.getPaperName();
                List<TopicEntity.PaperContentBean> list = result.getPaperContent();
                ErrorSubmitTopicAdapter adapter = new ErrorSubmitTopicAdapter(mContext, list, ErrorSubmitTopicActivity.this);
                // Removes the default expand arrow.
                expandableListView.setGroupIndicator(null);
                expandableListView.setAdapter(adapter);
                // Expands every group so all questions show at once.
                for (int i = 0; i < list.size(); i++) {
                    expandableListView.expandGroup(i);
                }
                // Returning true consumes group clicks, so tapping a header cannot collapse a
                // group.
                expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        return true;
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                hideLoading();
                showError(error);
            }
        });
    }

    private void submitTopic() {
        // Each ticked id becomes an entity with only questionId set.
        List<RequestTopicEntity> list = new ArrayList<>();
        for (int i = 0; i < idList.size(); i++) {
            RequestTopicEntity questionInfoBean = new RequestTopicEntity();
            questionInfoBean.setQuestionId(idList.get(i));
            list.add(questionInfoBean);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phoenixStudentId", PreferencesUtil.getPreferences("fengId", "", mContext));
        map.put("questionInfo", list);
        map.put("paperId", paperId);
        // Formatting with "%s" leaves the JSON text unchanged. The JSON object holds
        // phoenixStudentId, questionInfo as an array of per-question objects, and paperId.
        String questions = String.format("%s", JSONObject.toJSONString(map));
        ErrorService.postTopic(bindToLife(), questions, new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String code, String message, BaseResult result) {
                hideLoading();
                //刷新错题本列表
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_SUBMIT, true));
                // Navigates to ErrorTopicHomeActivity; nothing in the shown code finishes this
                // screen.
                readyGo(ErrorTopicHomeActivity.class);
            }

            @Override
            public void onError(String code, String error) {
                hideLoading();
                ToastUtils.errorToast(mContext, error);
            }
        });
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // The retry view shows loading again and repeats getBookList.
        toggleShowError(true, error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getBookList();
            }
        });
    }

    @Override
    public void addQuestion(String questionId) {
        // Called by the adapter when a question is ticked.
        idList.add(questionId);
    }

    @Override
    public void removeQuestion(String questionId) {
        // Compares each stored id with equals against the unticked question's id.
        for (int i = 0; i < idList.size(); i++) {
            if (idList.get(i).equals(questionId)) {
                idList.remove(i);
            }
        }
    }
}
