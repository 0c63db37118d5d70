/*
 * Shows the marking of one homework, one question at a time. Once the content view runs its posted
 * task, FindService.getDDTopic supplies the first question number and getDetail loads that
 * question. Each detail response sets nextNum, which the next button loads in turn. Every request
 * shows the loading view first and hides it on both success and error; an error only shows a toast
 * and leaves the last question on screen.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.TopicCheckDetailEntity;
import com.telnevan.qrapi.been.TopicCheckEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

/**
 * A homework whose marking is confirmed (extra "id", the homework id), question by question: the
 * marked answer sheet, the score and the teacher's words.
 */
public class CheckGetActivity extends BaseActivity {

    private int homeworkId;
    /**
     * Number of the question after the one shown, taken from the last detail response; 0 or less
     * means there is none.
     */
    private int nextNum;
    private View content;
    private TextView tvTopic;
    private TextView tvScore;
    private TextView tvMessage;
    private ImageView ivImage;
    private TextView tvNext;

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt gives 0 when the extra is missing, and 0 is then sent as the homework id.
        homeworkId = extras.getInt("id");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.meschool_activity_check_get;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.ll_check_get);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle(getString(R.string.meschool_check_get_title));
        content = findViewById(R.id.ll_check_get);
        tvTopic = findViewById(R.id.tv_check_topic);
        tvScore = findViewById(R.id.tv_check_score);
        tvMessage = findViewById(R.id.tv_check_message);
        ivImage = findViewById(R.id.iv_check_image);
        tvNext = findViewById(R.id.tv_check_next);
        tvNext.setOnClickListener(v -> {
            showLoading("", false);
            getDetail(String.valueOf(nextNum));
        });
        // Posted to the content view, so the first request and its loading view start only when
        // the view runs the queued task, not during initViewsAndEvents.
        content.post(() -> {
            showLoading("", false);
            // The homework id is sent as a string, e.g. 42 becomes "42"; getDetail does the same
            // with the question number.
            FindService.getDDTopic(bindToLife(), homeworkId + "", new NewAPIObserver<TopicCheckEntity>() {
                @Override
                public void onSuccess(String code, String message, TopicCheckEntity entity) {
                    getDetail(String.valueOf(entity.getFirstNum()));
                }

                @Override
                public void onError(String code, String message) {
                    hideLoading();
                    ToastUtils.errorToast(mContext, message);
                }
            });
        });
    }

    private void getDetail(String num) {
        FindService.getDDTopicDetail(bindToLife(), homeworkId + "", num, new NewAPIObserver<TopicCheckDetailEntity>() {
            @Override
            public void onSuccess(String code, String message, TopicCheckDetailEntity entity) {
                hideLoading();
                setTitle(entity.getStudentName() + getString(R.string.meschool_check_get_title_of));
                tvTopic.setText(getString(R.string.meschool_check_topic, num));
                // The score string is formatted with the earned score first and the full score
                // second.
                tvScore.setText(getString(R.string.meschool_check_score, entity.getScore(), entity.getStandardScore()));
                tvMessage.setText(entity.getTeacherMessage());
                // The teacher's marked sheet is shown, or the answer sheet when nothing was drawn.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(entity.getTeacherFiles()) ? entity.getAnswerImg() : entity.getTeacherFiles())
                        .into(ivImage);
                nextNum = entity.getNextNum();
                // The next button stays visible only while a later question exists; e.g. nextNum 0
                // on the last question hides it.
                tvNext.setVisibility(nextNum > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
