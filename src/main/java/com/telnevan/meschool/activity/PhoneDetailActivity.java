/*
 * Loads one page of exam answers for grading and lets the grader score them, flag them and page
 * through them. Each request sends examId, type, the comma-separated question numbers in nums and
 * the page offset pageNum. With a single question number the screen is in single mode, where each
 * score or flag is posted as soon as it is chosen. With several numbers, scores are kept on the
 * loaded subject list and posted together on submit. getDetail rebuilds the answer cards, the
 * horizontal score inputs and the score picker on every successful load, and a successful postExam
 * reloads the page and separately fetches review consistency rates to decide whether to show a
 * warning. currentNum names the question that the picker and the full and zero buttons act on, and
 * it matches no subject until the first load sets it.
 */
package com.telnevan.meschool.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.community.ninegridview.ImageInfo;
import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.community.ninegridview.preview.NineGridViewClickAdapter;
import com.telnevan.identity.IdentityManager;
import com.telnevan.meschool.R;
import com.telnevan.meschool.entity.PhoneDetailEntity;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.ExamDetailEntity;
import com.telnevan.qrapi.been.ExamDetailEntity.SubjectListBean;
import com.telnevan.qrapi.been.ExamReadEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives the half-point switch changes itself, so that toggling the switch can rebuild the score
 * picker for the current question.
 */
public class PhoneDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.score_recycler)
    RecyclerView scoreRecycler;
    @BindView(R.id.hor_recycler)
    RecyclerView horRecycler;
    @BindView(R.id.tv_now_score)
    TextView tvNowScore;
    @BindView(R.id.topic_recycler)
    RecyclerView topicRecycler;
    @BindView(R.id.rl_back_mean)
    RelativeLayout rlBackMean;
    @BindView(R.id.tv_mean)
    TextView tvMean;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.action_switch)
    Switch aSwitch;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ll_first_check)
    LinearLayout llFirstCheck;
    @BindView(R.id.has_data)
    RelativeLayout hasData;
    @BindView(R.id.null_data)
    RelativeLayout nullData;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Comes from the launching extras. More than one entry puts the screen in batch mode, and the
     * same text is also sent with every detail request and used to filter the consistency rates in
     * getBackMean.
     */
    private String nums;
    /**
     * Sent with every request, and it also picks the record line on each answer card: 4 shows a
     * submitter, while 2 or 3 show the earlier marking round.
     */
    int type;
    int examId;
    List<SubjectListBean> subjectList;
    /**
     * Offset sent with each detail request. The previous-page handler adds one and the next-page
     * handler subtracts one. A successful post leaves zero unchanged and otherwise subtracts one.
     */
    int pageNum = 0;
    /**
     * Compared with getNum of each subject. In batch mode, a value that no subject carries makes
     * the picker and the full and zero buttons store nothing.
     */
    int currentNum;
    /**
     * Kept so that a scoring handler can refresh just the input row whose score it changed.
     */
    CommonAdapter horAdapter;
    List<SubjectListBean> allSubjectList;
    /**
     * When true, the next successful load moves currentNum to the first subject. It starts true,
     * and each successful post sets it to true again.
     */
    boolean firstFlag = true;
    /**
     * Mirrors the half-point switch. When it is true, the picker inserts a half-point step before
     * each whole number.
     */
    boolean doubleFlag = false;
    /**
     * When true, picker values run from low to high. When false, they run from high to low.
     */
    boolean orderFlag = true;
    /**
     * True when nums holds a single question, which is single mode. Handlers then post each change
     * at once instead of storing it locally.
     */
    boolean isFirstCheckFlag;
    /**
     * Set in onError from the server's exact message texts, and cleared by every successful load.
     * firstTopic blocks the previous-page handler and lastTopic blocks the next-page handler.
     */
    boolean firstTopic = false;
    boolean lastTopic = false;
    private ArrayList<Integer> idList;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If extras is null, nums stays null, and initViewsAndEvents then fails when it splits it.
        // So the launching intent has to carry "nums".
        if (extras != null) {
            type = extras.getInt("type");
            examId = extras.getInt("examId");
            nums = extras.getString("nums");
            idList = extras.getIntegerArrayList("idList");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_phone_detail;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("题目批阅");
        // For example, "5" splits into one item and selects single mode. "5,6" splits into two
        // items, selects batch mode, and makes the controls under llFirstCheck visible.
        if (nums.split(",").length > 1) {
            isFirstCheckFlag = false;
        } else {
            isFirstCheckFlag = true;
        }
        llFirstCheck.setVisibility(isFirstCheckFlag ? View.GONE : View.VISIBLE);
        aSwitch.setOnCheckedChangeListener(this);
        scoreRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        topicRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        NineGridView.setImageLoader(new PicassoImageLoader());
        // Posting with zero delay runs the first load from the main thread's queue after
        // initViewsAndEvents has returned and the views are set up.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (linearLayout != null)
            linearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoading("",true);
                    getDetail();
                }
            }, 0);
        } else {
            // When offline, a tap on the error view reloads only if a connection exists by then.
            // Otherwise the tap does nothing.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getDetail();
                    }
                }
            });
        }
    }

    @OnClick(R.id.tv_order)
    void orderSort() {
        // Nothing is loaded yet, so there is no picker to rebuild and the label is left unchanged.
        if (subjectList == null || subjectList.size() == 0) {
            return;
        }
        // The label text and orderFlag flip together. After a tap, the label holds the text for
        // the order just applied.
        if (tvOrder.getText().toString().equals("升序")) {
            tvOrder.setText("降序");
            orderFlag = false;
        } else {
            tvOrder.setText("升序");
            orderFlag = true;
        }
        // The picker is rebuilt for the subject matching currentNum. Its range is taken from the
        // largest standard score across all subjects on the page.
        for (int i = 0; i < subjectList.size(); i++) {
            if (currentNum == subjectList.get(i).getNum()) {
                getScoreList(subjectList.get(i).getStandardScore());
            }
        }
    }

    @OnClick(R.id.ll_last)
    void last() {
        // The server already reported the first question for this direction, so the offset is not
        // raised any further.
        if (firstTopic) {
            return;
        }
        // This direction raises pageNum. Which answers appear depends on what the server returns
        // for the new offset.
        pageNum += 1;
        showLoading("",false);
        getDetail();
    }

    @OnClick(R.id.ll_next)
    void next() {
        // The server already reported the last question for this direction, so the offset is not
        // lowered any further.
        if (lastTopic) {
            return;
        }
        // The page cannot be left while any subject is neither read over nor flagged as an
        // exception. The dialog's listener ignores both of its buttons, so it only informs the
        // grader.
        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectList.get(i).getIsReadOver() == 0 && subjectList.get(i).getIsException() == 0) {
                Dialog.showSelectDialog(mContext, "还有未批阅的试卷", new Dialog.DialogClickListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {

                    }
                });
                return;
            }
        }
        // This direction lowers pageNum, and it can go below zero. A later successful post
        // subtracts one only from a nonzero value.
        pageNum -= 1;
        showLoading("",false);
        getDetail();
    }

    @OnClick(R.id.iv_mean)
    void ivMean() {
        // Hides the consistency warning that getBackMean shows.
        rlBackMean.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_submit)
    void submit() {
        hideInputMethod();
        //判断是否有遗漏题目
        for (int i = 0; i < allSubjectList.size(); i++) {
            // A null score means that question's input was never filled in or was cleared by its
            // text watcher. A single gap blocks the whole submit.
            if (allSubjectList.get(i).getScore() == null) {
                ToastUtils.errorToast(mContext, "有遗漏的题目没有批阅！");
                return;
            }
        }
        // Every field is sent as text. For example, a score of 7.5f becomes "7.5" and num 3
        // becomes "3".
        List<PhoneDetailEntity> optionList = new ArrayList<>();
        for (int i = 0; i < allSubjectList.size(); i++) {
            PhoneDetailEntity entity = new PhoneDetailEntity();
            entity.setId(allSubjectList.get(i).getId() + "");
            entity.setNum(allSubjectList.get(i).getNum() + "");
            entity.setIsExcellent(allSubjectList.get(i).getIsExcellent() + "");
            entity.setIsException(allSubjectList.get(i).getIsException() + "");
            entity.setIsReview(allSubjectList.get(i).getIsReview() + "");
            entity.setScore(allSubjectList.get(i).getScore() + "");
            optionList.add(entity);
        }
        // This is the body shape used by every post on this screen: examId, type, the teacher's id
        // and readOverList. fastjson serialises the map to JSON.
        Map<String, Object> map = new HashMap<>();
        map.put("examId", examId);
        map.put("type", type);
        map.put("teacherId", IdentityManager.getTeacherInfo().getId());
        map.put("readOverList", optionList);
        String params = String.format("%s", JSONObject.toJSONString(map));
        showLoading("",false);
        // On success, postExam moves the offset and reloads, which replaces all local edits with
        // the server's data.
        postExam(params);
    }

    @OnClick(R.id.tv_score)
    void fullMark() {
        // These stay empty strings when no subject matches currentNum.
        String id = "";
        String isExcellent = "";
        String isException = "";
        String isReview = "";
        String score = "";
        // Copies the flags of the matching subject and uses its standard score as the full mark.
        // For example, a standard score of 10 gives the score "10", which flashes in tvScore.
        for (int i = 0; i < subjectList.size(); i++) {
            if (currentNum == subjectList.get(i).getNum()) {
                id = subjectList.get(i).getId() + "";
                isExcellent = subjectList.get(i).getIsExcellent() + "";
                isException = subjectList.get(i).getIsException() + "";
                isReview = subjectList.get(i).getIsReview() + "";
                score = subjectList.get(i).getStandardScore() + "";
                tvScore.setText(subjectList.get(i).getStandardScore() + "");
                tvScore.setVisibility(View.VISIBLE);
                // Timer runs its task on a background thread, so hiding the view is passed back
                // with runOnUiThread. Each tap creates its own Timer, and the task cancels that
                // Timer after firing once, two seconds later.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        runOnUiThread(new TimerTask() {
                            @Override
                            public void run() {
                                tvScore.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 2000);
            }
        }
        // Single mode posts this one score straight away, and postExam's reload then shows the
        // result.
        if (isFirstCheckFlag) {
            PhoneDetailEntity entity = new PhoneDetailEntity();
            entity.setId(id);
            entity.setNum(currentNum + "");
            entity.setScore(score);
            entity.setIsExcellent(isExcellent);
            entity.setIsException(isException);
            entity.setIsReview(isReview);
            List<PhoneDetailEntity> optionList = new ArrayList<>();
            optionList.add(entity);
            Map<String, Object> map = new HashMap<>();
            map.put("examId", examId);
            map.put("type", type);
            map.put("teacherId", IdentityManager.getTeacherInfo().getId());
            map.put("readOverList", optionList);
            String params = String.format("%s", JSONObject.toJSONString(map));
            showLoading("",false);
            postExam(params);
        } else {
            // The index found in subjectList is used on allSubjectList, so both lists must hold
            // the subjects in the same order. The score is stored and its input row refreshed, and
            // currentNum moves to the next subject unless the current one is last. For example,
            // with questions 1, 2 and 3 and the current question 2, the score goes to index 1 and
            // currentNum becomes 3. Unlike a picker tap, this does not rebuild the picker.
            for (int i = 0; i < subjectList.size(); i++) {
                if (currentNum == subjectList.get(i).getNum()) {
                    allSubjectList.get(i).setScore(Float.parseFloat(score));
                    horAdapter.notifyItemChanged(i);
                    if (currentNum != subjectList.get(subjectList.size() - 1).getNum()) {
                        currentNum = subjectList.get(i + 1).getNum();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Works the same way as the full-mark button but always gives zero. It keeps the current
     * subject's flags and in single mode posts at once.
     */
    @OnClick(R.id.tv_zero)
    void zeroMark() {
        String id = "";
        String isExcellent = "";
        String isException = "";
        String isReview = "";
        String score = "";
        for (int i = 0; i < subjectList.size(); i++) {
            if (currentNum == subjectList.get(i).getNum()) {
                id = subjectList.get(i).getId() + "";
                isExcellent = subjectList.get(i).getIsExcellent() + "";
                isException = subjectList.get(i).getIsException() + "";
                isReview = subjectList.get(i).getIsReview() + "";
                // Storing "0" parses to 0.0f. The horizontal input then shows it through Float's
                // own text as "0.0".
                score = 0 + "";
                tvScore.setText(0 + "");
                tvScore.setVisibility(View.VISIBLE);
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        runOnUiThread(new TimerTask() {
                            @Override
                            public void run() {
                                // The delayed task runs two seconds later, so it checks that the
                                // bound view is still set before touching it.
                                if (tvScore != null){
                                    tvScore.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }, 2000);
            }
        }
        if (isFirstCheckFlag) {
            PhoneDetailEntity entity = new PhoneDetailEntity();
            entity.setId(id);
            entity.setNum(currentNum + "");
            entity.setScore(score);
            entity.setIsExcellent(isExcellent);
            entity.setIsException(isException);
            entity.setIsReview(isReview);
            List<PhoneDetailEntity> optionList = new ArrayList<>();
            optionList.add(entity);
            Map<String, Object> map = new HashMap<>();
            map.put("examId", examId);
            map.put("type", type);
            map.put("teacherId", IdentityManager.getTeacherInfo().getId());
            map.put("readOverList", optionList);
            String params = String.format("%s", JSONObject.toJSONString(map));
            showLoading("",false);
            postExam(params);
        } else {
            for (int i = 0; i < subjectList.size(); i++) {
                if (currentNum == subjectList.get(i).getNum()) {
                    allSubjectList.get(i).setScore(Float.parseFloat(score));
                    horAdapter.notifyItemChanged(i);
                    if (currentNum != subjectList.get(subjectList.size() - 1).getNum()) {
                        currentNum = subjectList.get(i + 1).getNum();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Requests the page at pageNum. On success it rebuilds every list from the returned subjects.
     * On failure it empties the lists and shows the empty view.
     */
    private void getDetail() {
        FindService.getExamDetail(bindToLife(), examId, type, nums, pageNum, new NewAPIObserver<ExamDetailEntity>() {
            @Override
            public void onSuccess(String code, String message, ExamDetailEntity entity) {
                // Any successful page lifts both paging blocks, whichever direction set them.
                firstTopic = false;
                lastTopic = false;
                subjectList = entity.getSubjectList();
                allSubjectList = entity.getSubjectList();
                hasData.setVisibility(View.VISIBLE);
                nullData.setVisibility(View.GONE);
                // The subject lists are assigned before the horizontal inputs and the picker are
                // built, because both of those read them. Building the picker needs at least one
                // subject, because both the first-element read here and Collections.max fail on an
                // empty list.
                getHorNumsList();
                hideLoading();
                //初始化分数列表
                getScoreList(subjectList.get(0).getStandardScore());
                // currentNum is reset only on the first load or after a post. Plain paging keeps
                // the old number, which may not exist among the new page's subjects.
                if (firstFlag) {
                    currentNum = subjectList.get(0).getNum();
                    firstFlag = false;
                }
                // In single mode, tvNowScore appears only when the first subject is already read
                // over. Its text is replaced only when that subject also has a score.
                if (isFirstCheckFlag) {
                    tvNowScore.setVisibility(entity.getSubjectList().get(0).getIsReadOver() == 1 ? View.VISIBLE : View.GONE);
                    if (entity.getSubjectList().get(0).getIsReadOver() == 1 && entity.getSubjectList().get(0).getScore() != null) {
                        tvNowScore.setText(entity.getSubjectList().get(0).getScore() + "");
                    }
                }
                // A new adapter is built on each load, and each card is bound from one subject in
                // convert.
                topicRecycler.setAdapter(new CommonAdapter<SubjectListBean>(mContext, R.layout.item_exam_detail, subjectList) {
                    @Override
                    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, SubjectListBean entity1, int position) {
                        TextView mTvGood = (TextView) holder.getView(R.id.tv_good);
                        TextView mTvError = (TextView) holder.getView(R.id.tv_error);
                        NineGridView nineGridView = holder.getView(R.id.nineGridView);
                        ImageView ivNull = holder.getView(R.id.iv_null);
                        TextView tvRecord = holder.getView(R.id.tv_record);
                        // Type 4 shows the first submitter record of the first subject, so every
                        // card carries the same name. A null record list leaves the text as it
                        // was.
                        if (type == 4) {
                            tvRecord.setVisibility(View.VISIBLE);
                            List<SubjectListBean.SubmitterRecord> submitterRecord = entity.getSubjectList().get(0).getSubmitterRecord();
                            if (submitterRecord != null) {
                                tvRecord.setText("提交人:" + submitterRecord.get(0).getName());
                            }
                        } else if (type == 2 || type == 3) {
                            tvRecord.setVisibility(View.VISIBLE);
                            // For types 2 and 3, each card lists its own subject's earlier marks.
                            // For example, records named A with 8 and B with 7 produce "A:8  B:7
                            // ".
                            List<SubjectListBean.LastRoundMarkingRecordBean> markingRecord = entity.getSubjectList().get(position).getLastRoundMarkingRecord();
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < markingRecord.size(); i++) {
                                sb.append(markingRecord.get(i).getName() + ":" + markingRecord.get(i).getScore() + "  ");
                            }
                            tvRecord.setText(sb.toString());
                        }
                        holder.setText(R.id.tv_num, "题号:" + entity1.getNum());
                        // A set flag gives the filled shape and a plain text colour, while an
                        // unset flag gives the outlined shape and the accent colour.
                        mTvGood.setBackgroundResource(entity1.getIsExcellent() == 1 ? R.drawable.shape_exam_blue_oval : R.drawable.shape_exam_blue);
                        mTvGood.setTextColor(Color.parseColor(entity1.getIsExcellent() == 1 ? "#FFFFFF" : "#5E9DE5"));
                        mTvError.setBackgroundResource(entity1.getIsException() == 1 ? R.drawable.shape_exam_red_oval : R.drawable.shape_exam_red);
                        mTvError.setTextColor(Color.parseColor(entity1.getIsException() == 1 ? "#FFFFFF" : "#F05777"));
                        nineGridView.setVisibility(TextUtils.isEmpty(entity1.getImg()) ? View.GONE : View.VISIBLE);
                        ivNull.setVisibility(TextUtils.isEmpty(entity1.getImg()) ? View.VISIBLE : View.GONE);
                        // The tag records which subject the grid is showing. RecyclerView reuses
                        // views, so the Glide callback below checks the tag and drops a bitmap
                        // that arrives after the grid was bound to another subject.
                        nineGridView.setTag(R.id.nineGridView, entity1);
                        if (!TextUtils.isEmpty(entity1.getImg())) {
                            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                            ImageInfo img = new ImageInfo();
                            img.setThumbnailUrl(entity1.getImg());
                            img.setBigImageUrl(entity1.getImg());
                            imageInfo.add(img);
                            // The bitmap is loaded only to learn the image's aspect ratio. For
                            // example, 1200 by 900 pixels gives a ratio of about 1.333, which is
                            // used to size the single image.
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(entity1.getImg())
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                            if (nineGridView.getTag(R.id.nineGridView) != entity1) {
                                                return;
                                            }
                                            float rate = (float) bitmap.getWidth() / bitmap.getHeight();
                                            nineGridView.setSingleImageRatio(rate);
                                            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                                        }
                                    });
                            // The adapter is set right away so the image shows before its size is
                            // known. The callback sets it again once the ratio is applied.
                            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                        }

                        holder.itemView.setOnClickListener(v -> {
                        });
                        // Toggles the excellent flag. Marking an answer as excellent also clears
                        // its exception flag, in the request and locally.
                        mTvGood.setOnClickListener(v -> {
                            if (isFirstCheckFlag) {
                                PhoneDetailEntity phone = new PhoneDetailEntity();
                                phone.setId(entity1.getId() + "");
                                phone.setNum(currentNum + "");
                                // This reads the flag before the local toggle below, so the
                                // request carries the new state. For example, an unset flag is
                                // sent as "1".
                                phone.setIsExcellent(subjectList.get(position).getIsExcellent() == 1 ? "0" : "1");
                                phone.setIsException("0");
                                phone.setIsReview(entity1.getIsReview() + "");
                                phone.setScore(entity1.getScore() + "");
                                List<PhoneDetailEntity> optionList = new ArrayList<>();
                                optionList.add(phone);
                                // The local change goes to the subject matching currentNum, while
                                // the card refreshed is the one at position.
                                for (int i = 0; i < subjectList.size(); i++) {
                                    if (currentNum == subjectList.get(i).getNum()) {
                                        subjectList.get(i).setIsExcellent(subjectList.get(i).getIsExcellent() == 1 ? 0 : 1);
                                        subjectList.get(i).setIsException(0);
                                    }
                                }
                                notifyItemChanged(position);
                                Map<String, Object> map = new HashMap<>();
                                map.put("examId", examId);
                                map.put("type", type);
                                map.put("teacherId", IdentityManager.getTeacherInfo().getId());
                                map.put("readOverList", optionList);
                                String params = String.format("%s", JSONObject.toJSONString(map));
                                // The toggle is posted only when this subject is already read
                                // over. The picker and the quick buttons copy isExcellent from the
                                // subject, so an unposted toggle travels with the next score post.
                                if (subjectList.get(position).getIsReadOver() == 1) {
                                    showLoading("",false);
                                    postExam(params);
                                }
                            } else {
                                // In batch mode the toggle stays local and is sent with the whole
                                // list on submit.
                                SubjectListBean bean = allSubjectList.get(position);
                                bean.setIsExcellent(bean.getIsExcellent() == 1 ? 0 : 1);
                                bean.setIsException(0);
                                notifyItemChanged(position);
                            }
                        });
                        mTvError.setOnClickListener(v -> {
                            if (isFirstCheckFlag) {
                                // Single mode asks for confirmation first. Local state is not
                                // changed here, and the card's new look comes from the reload
                                // after a successful post.
                                Dialog.showSelectDialog(mContext, "确认标记为疑问卷吗?", new Dialog.DialogClickListener() {
                                    @Override
                                    public void cancel() {

                                    }

                                    @Override
                                    public void confirm() {
                                        PhoneDetailEntity phone = new PhoneDetailEntity();
                                        phone.setId(entity1.getId() + "");
                                        phone.setNum(currentNum + "");
                                        phone.setIsExcellent("0");
                                        phone.setIsException("1");
                                        phone.setIsReview(entity1.getIsReview() + "");
                                        phone.setScore(entity1.getScore() + "");
                                        List<PhoneDetailEntity> optionList1 = new ArrayList<>();
                                        optionList1.add(phone);
                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("examId", examId);
                                        map1.put("type", type);
                                        map1.put("teacherId", IdentityManager.getTeacherInfo().getId());
                                        map1.put("readOverList", optionList1);
                                        String params1 = String.format("%s", JSONObject.toJSONString(map1));
                                        showLoading("",false);
                                        postExam(params1);
                                    }
                                });
                            } else {
                                // Unlike the excellent button, this does not toggle. Repeated taps
                                // keep the exception set and the excellent flag cleared.
                                SubjectListBean bean = allSubjectList.get(position);
                                bean.setIsException(1);
                                bean.setIsExcellent(0);
                                notifyItemChanged(position);
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                // Only these two exact server messages set a paging block. Any other error leaves
                // both blocks as they were.
                if (message.equals("已经是最后一题了！")) {
                    firstTopic = false;
                    lastTopic = true;
                } else if (message.equals("已经是第一题了！")) {
                    firstTopic = true;
                    lastTopic = false;
                }
                // The lists are emptied, so handlers that loop over the subjects find none until
                // the next successful load.
                if (subjectList != null) {
                    subjectList.clear();
                }
                if (allSubjectList != null) {
                    allSubjectList.clear();
                }
                ToastUtils.errorToast(mContext, message);
                nullData.setVisibility(View.VISIBLE);
                hasData.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the picker values as strings. A tap on a value scores the current question, either
     * posting it or storing it locally.
     */
    final void getScoreList(int scoreMax) {
        List<Integer> scores = new ArrayList<>();
        for (int i = 0; i < subjectList.size(); i++) {
            scores.add(subjectList.get(i).getStandardScore());
        }
        // The subject list must not be empty, because Collections.max throws on an empty list.
        final int mMaxNum = Collections.max(scores);
        List<String> strings = new ArrayList<>();
        if (orderFlag) {
            // The update clause adds i after incrementing it, so whole numbers run from 1 to
            // mMaxNum and the body inserts each half step before them. For example, with mMaxNum 3
            // and half points on, the list is 0.5, 1, 1.5, 2, 2.5, 3. Without half points it is 1,
            // 2, 3, and zero is never offered.
            for (int i = 0; i < mMaxNum; i++, strings.add(i + "")) {
                if (doubleFlag) {
                    strings.add((i + 0.5) + "");
                }
            }
        } else {
            // Descending order with mMaxNum 3 and half points on gives 3, 2.5, 2, 1.5, 1, 0.5.
            for (int i = mMaxNum - 1; i >= 0; i--) {
                strings.add((i + 1) + "");
                if (doubleFlag) {
                    strings.add((i + 0.5) + "");
                }
            }
        }

        scoreRecycler.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_exam_score, strings) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, int position) {
                TextView tv = (TextView) holder.getView(R.id.tv_num);
                tv.setText(s);
                // Rows alternate between two background colours by the parity of their position.
                tv.setBackgroundColor(Color.parseColor(position % 2 == 1 ? "#DEDEDE" : "#FFFFFF"));
                holder.itemView.setOnClickListener(v -> {
                    tvScore.setText(s);
                    tvScore.setVisibility(View.VISIBLE);
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            runOnUiThread(new TimerTask() {
                                @Override
                                public void run() {
                                    if (tvScore != null){
                                        tvScore.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }, 2000);
                    // The picked value may exceed the current question's own standard score,
                    // because the range comes from the largest one on the page. The check below
                    // catches that case.
                    String id = "";
                    String isExcellent = "";
                    String isException = "";
                    String isReview = "";
                    String maxScore = "";
                    for (int i = 0; i < subjectList.size(); i++) {
                        if (currentNum == subjectList.get(i).getNum()) {
                            id = subjectList.get(i).getId() + "";
                            isExcellent = subjectList.get(i).getIsExcellent() + "";
                            isException = subjectList.get(i).getIsException() + "";
                            isReview = subjectList.get(i).getIsReview() + "";
                            maxScore = subjectList.get(i).getStandardScore() + "";
                        }
                    }
                    // For example, with a standard score of 5, picking "5.5" shows an error and
                    // stops. If no subject matched, maxScore stays empty, parsing it throws, and
                    // the check is skipped.
                    try {
                        double currentScore = Double.parseDouble(s);   //当前设置的值
                        double maxScore1 = Double.parseDouble(maxScore);
                        if (currentScore > maxScore1) {
                            ToastUtils.errorToast(mContext, "不能超过该题最大值");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (isFirstCheckFlag) {
                        PhoneDetailEntity entity1 = new PhoneDetailEntity();
                        entity1.setId(id);
                        entity1.setNum(currentNum + "");
                        entity1.setScore(s);
                        entity1.setIsExcellent(isExcellent);
                        entity1.setIsException(isException);
                        entity1.setIsReview(isReview);
                        List<PhoneDetailEntity> optionList = new ArrayList<>();
                        optionList.add(entity1);
                        Map<String, Object> map = new HashMap<>();
                        map.put("examId", examId);
                        map.put("type", type);
                        map.put("teacherId", IdentityManager.getTeacherInfo().getId());
                        map.put("readOverList", optionList);
                        String params = String.format("%s", JSONObject.toJSONString(map));
                        showLoading("",false);
                        postExam(params);
                    } else {
                        // In batch mode this stores the score and moves to the next question, just
                        // like the full-mark button. It also rebuilds the picker for that next
                        // question.
                        for (int i = 0; i < subjectList.size(); i++) {
                            if (currentNum == subjectList.get(i).getNum()) {
                                allSubjectList.get(i).setScore(Float.parseFloat(s));
                                horAdapter.notifyItemChanged(i);
                                if (currentNum != subjectList.get(subjectList.size() - 1).getNum()) {
                                    currentNum = subjectList.get(i + 1).getNum();
                                    getScoreList(subjectList.get(i + 1).getStandardScore());
                                }
                                return;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds one text input per subject, showing that subject's score. Edits are written back into
     * allSubjectList at the bound position.
     */
    final void getHorNumsList() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        horRecycler.setLayoutManager(manager);
        horAdapter = new CommonAdapter<SubjectListBean>(mContext, R.layout.item_hor_topic, allSubjectList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, SubjectListBean s, int position) {
                EditText editText = holder.getView(R.id.tv_score);
                // Removes the watcher left by an earlier bind before the text is set below.
                // Otherwise that old watcher, tied to another position, would write this subject's
                // text into that other subject.
                if (editText.getTag() instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag());
                }
                holder.setText(R.id.tv_num, s.getNum() + "");
                editText.setHint("满分" + s.getStandardScore() + "分");
                if (s.getScore() != null) {
                    // DecimalFormat("0.0") shows 8 as "8.0" and 0.5 as "0.5". Zero goes through
                    // Float's own text, "0.0".
                    if (s.getScore() == 0f) {
                        editText.setText(s.getScore() + "");
                    } else {
                        DecimalFormat df = new DecimalFormat("0.0");
                        String fomar = df.format(s.getScore());
                        editText.setText(fomar);
                    }
                } else {
                    editText.setText("");
                }
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // An empty input clears the stored score, which submit then reports as a
                        // missing question.
                        if (TextUtils.isEmpty(editable.toString())) {
                            allSubjectList.get(position).setScore(null);
                            return;
                        }
                        // Only one digit after the point is kept. For example, "7.25" has its
                        // point at index 1 and length 4, and 4 - 2 > 1, so the character before
                        // the cursor is deleted, giving "7.2" when typing at the end. The deletion
                        // runs the watcher again on the shorter text.
                        if (editable.toString().contains(".")) {
                            String condition = editable.toString();
                            int ss = condition.indexOf(".");
                            int tt = editText.getSelectionStart();
                            if (ss < 0) {

                            } else {
                                int length = condition.length();
                                // 只保留一位小数
                                if (length - 2 > ss)
                                    editable.delete(tt - 1, tt);
                            }
                        }
                        // Text starting with a point is cleared. setText("") runs this watcher
                        // again with empty text, which sets the score to null.
                        if (editable.toString().substring(0, 1).equals(".")) {
                            editText.setText("");
                            return;
                        }
                        // The typed value is compared with this subject's standard score. For
                        // example, with a standard score of 10, "12" shows an error and is
                        // cleared, which leaves the score null through the re-run, while "9.5" is
                        // stored.
                        float currentScore = Float.parseFloat(editable.toString());
                        float maxScore = Float.parseFloat("" + s.getStandardScore());
                        if (currentScore > maxScore) {
                            ToastUtils.errorToast(mContext, "不得高于最高分");
                            editText.setText("");
                        } else {
                            allSubjectList.get(position).setScore(Float.parseFloat(editable.toString()));
                        }
                        // After any edit that reaches this point, currentNum returns to the first
                        // subject on the page.
                        currentNum = subjectList.get(0).getNum();
                    }
                };
                editText.addTextChangedListener(textWatcher);
                // The watcher is kept in the tag so that the next bind of this view can find and
                // remove it.
                editText.setTag(textWatcher);
            }
        };
        horRecycler.setAdapter(horAdapter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Before the first load, the change is ignored entirely and doubleFlag is not updated.
        if (subjectList == null){
            return;
        }
        // The picker for the current question is rebuilt with or without half-point steps.
        doubleFlag = isChecked;
        for (int i = 0; i < subjectList.size(); i++) {
            if (currentNum == subjectList.get(i).getNum()) {
                getScoreList(subjectList.get(i).getStandardScore());
            }
        }
    }

    /**
     * Posts a readOverList body. On success it reloads the page. On failure it only shows the
     * server's message.
     */
    final void postExam(String params) {
        FindService.postExamDetail(bindToLife(), params, new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String code, String message, BaseResult entity) {
                hideLoading();
                // Runs alongside the reload below, and its warning can appear before or after the
                // new page.
                getBackMean();
                // The reload then moves currentNum back to the first subject.
                firstFlag = true;
                // For example, pageNum 2 becomes 1, while 0 stays 0.
                if (pageNum == 0) {
                    pageNum = 0;
                } else {
                    pageNum -= 1;
                }
                showLoading("",false);
                getDetail();
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    /**
     * Fetches the consistency rates and the warning threshold for this exam and type.
     */
    private void getBackMean() {
        //获取reviewSameRateWarn 判断是否显示提示
        FindService.getExamRead(bindToLife(), examId, type, new NewAPIObserver<ExamReadEntity>() {
            @Override
            public void onSuccess(String code, String message, ExamReadEntity entity) {
                // With no threshold, no warning is shown.
                if (entity.getReviewSameRateWarn() == null) {
                    return;
                }
                List<ExamReadEntity.ReadOverListBean> readOverList = entity.getReadOverList();
                List<Integer> mReviewSameRate = new ArrayList<>();
                // Only rates for questions listed in nums are counted, and empty rate texts are
                // skipped.
                List<String> ss = Arrays.asList(nums.split(","));
                for (int i = 0; i < readOverList.size(); i++) {
                    for (int j = 0; j < ss.size(); j++) {
                        if (ss.get(j).equals(readOverList.get(i).getNum() + "") && !TextUtils.isEmpty(readOverList.get(i).getReviewSameRate())) {
                            String s = readOverList.get(i).getReviewSameRate();
                            // The cast truncates the value, so "87.9" becomes 87.
                            final double value = Double.parseDouble(s);
                            mReviewSameRate.add((int) value);
                        }
                    }
                }
                // A zero rate ends the check at once. The warning shows when zero is below the
                // threshold, and the method then returns without computing the minimum.
                for (int i = 0; i < mReviewSameRate.size(); i++) {
                    if (mReviewSameRate.get(i) == 0) {
                        //给出提示
                        if (mReviewSameRate.get(i) < entity.getReviewSameRateWarn()) {
                            rlBackMean.setVisibility(View.VISIBLE);
                            tvMean.setText("当前回评一致率为" + mReviewSameRate.get(i) + "%,请认真批阅");
                        }
                        return;
                    }
                }
                if (mReviewSameRate.isEmpty()) {
                    return;
                }
                // For example, rates 85 and 92 with a threshold of 90 give a minimum of 85, which
                // shows the warning with 85%.
                Integer integer = Collections.min(mReviewSameRate);
                if (integer.intValue() < entity.getReviewSameRateWarn()) {
                    rlBackMean.setVisibility(View.VISIBLE);
                    tvMean.setText("当前回评一致率为" + integer + "%,请认真批阅");
                }
            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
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

    /**
     * Image loader used by NineGridView. It loads with Glide into the given view.
     */
    private class PicassoImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // The default drawable shows while loading and on failure. All variants are
            // disk-cached, and images are fitted without animation.
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.community_default_color)
                    .error(R.drawable.community_default_color).
                            diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter().dontAnimate();
            Glide.with(context).load(url).apply(requestOptions).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Returns null, so NineGridView never receives a cached bitmap from this loader.
            return null;
        }
    }
}
