/*
 * Shows a student's exam results: the exam name, the total score, a grid of subject scores and a
 * line chart. After a school-year check, it fetches the latest exam. The user can then pick
 * another exam from AchievementListActivity, or tap a subject to fetch that subject's history.
 * Each response goes through a refresh overload into shared fields (labelsX, valuesY, totalDays,
 * maxY and the axis and point lists), which the initCharts overloads rebuild in a fixed order
 * before handing them to the chart. Totals use a Y range derived from the data with ticks every
 * 100, and a single subject uses 0 to 120 with ticks every 10.
 */
package com.telnevan.meschool.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.present.IdentityPresent;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.AchievementAdapter;
import com.telnevan.meschool.present.AchievementPresent;
import com.telnevan.qrapi.been.LatestExaminationDetail;
import com.telnevan.qrapi.been.SubjectScore;
import com.telnevan.qrapi.been.SubjectScoreList;
import com.telnevan.qrapi.been.YearTotalScoreList;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 成绩查询界面
 */
public class AchievementActivity extends BaseActivity {

    private static final String TAG = "AchievementActivity";
    /**
     * Request code for the exam picker; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int request = 1000;
    @BindView(R.id.tv_exam_name)
    TextView tvExamName;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.rv_scores)
    RecyclerView rvScores;
    @BindView(R.id.rv_no_data)
    TextView rvNoData;
    @BindView(R.id.chart)
    LineChartView chart;
    @BindView(R.id.chart_no_data)
    TextView chartNoData;
    @BindView(R.id.chart_layout)
    LinearLayout chartLayout;
    /**
     * The last exam returned by either exam request; its type is sent with subject requests and is
     * used to restore the exam name after a failed pick.
     */
    private LatestExaminationDetail examinationDetail;
    private AchievementAdapter adapter;
    /**
     * This is the same list instance the adapter is built with, so refresh refills it in place and
     * then notifies the adapter instead of replacing it.
     */
    private List<SubjectScoreList> subjectScoreList = new ArrayList<>();
    /**
     * Cached so the combined tab can redraw the totals chart after a subject has been selected.
     */
    private List<YearTotalScoreList> yearTotalScoreList = new ArrayList<>();
    /**
     * labelsX, valuesY and totalDays hold one entry per exam in the current series; initData fills
     * them, and the axis, point and viewport code reads them.
     */
    private String[] labelsX;
    private int[] valuesY;
    private int totalDays;

    private String axesYName = "分数";
    /**
     * Serves as the fixed top of the subject chart and as the floor of the totals chart before the
     * 50-point margin is added.
     */
    private float defaultMaxY = 120f;
    /**
     * Top of the Y range, reset by each initCharts call before the axes are built.
     */
    private float maxY = 100f;
    private float minY = 0f;
    /**
     * These lists are cleared and refilled on each redraw, then passed to the chart data in
     * initLineChart.
     */
    private List<PointValue> mPointValues = new ArrayList<>();
    private List<AxisValue> mAxisXValues = new ArrayList<>();
    private List<AxisValue> mAxisYValues = new ArrayList<>();

    private String lineColor = "#4990e2";

    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = true;
    private boolean isCubic = false;
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = false;
    private boolean hasTiltedLabels = false;

    private boolean hasLines = true;
    private boolean hasPoints = true;
    private boolean hasAxesY = true;

    private int textColor = Color.GRAY;

    @BindView(R.id.tv_high_score)
    TextView tvHighScore;
    @BindView(R.id.tv_mini_score)
    TextView tvMiniScore;
    @BindView(R.id.tv_average)
    TextView tvAverage;
    @BindView(R.id.layout_subject)
    LinearLayout layout_subject;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_achievement;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.choose_score_data_layout);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("成绩查询");
        // The loading view covers the screen until the school-year check answers.
        showLoading("", true);

        IdentityPresent.getSchoolYear(IdentityManager.getNowIdentitySchoolInfo().getId(), new NewAPIObserver<Integer>() {
            @Override
            public void onError(String code, String msg) {
                hideLoading();
                // The adapter is created before the exam request because refresh notifies it; the
                // same order is used on the error path.
                initRecyclerview();
                getLatestExamnation();
            }

            @Override
            public void onSuccess(String code, String msg, Integer bean) {
                hideLoading();
                // A result of 1 shows a toast and closes the screen; any other value, like a
                // failed check, goes on to load results.
                if (bean.toString().equals("1")) {
                    ToastUtils.showToast(mContext, getString(R.string.school_year));
                    finish();
                } else {
                    initRecyclerview();
                    getLatestExamnation();
                }
            }
        });

    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @OnClick(R.id.rl_select_exam)
    public void onCLickExam() {
        readyGoForResult(AchievementListActivity.class, request);
    }

    @OnClick(R.id.layout_synthesize)
    public void onClickSynthesize() {
        // Passes -1 to the adapter, highlights the combined tab, hides the subject score row and
        // redraws from the cached totals.
        adapter.setmPosition(-1);
        adapter.notifyDataSetChanged();
        findViewById(R.id.layout_synthesize).setBackgroundColor(Color.parseColor("#4990e2"));
        layout_subject.setVisibility(View.GONE);
        initCharts(yearTotalScoreList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen name is shown at once; if the request fails, the error handler in
        // getExamnation puts back the previous exam's name.
        if (requestCode == request && resultCode == RESULT_OK && data != null) {
            String type = data.getStringExtra("type");
            tvExamName.setText(type);
            //请求
            getExamnation(type);
        }

    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerview() {
        // Four subject cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rvScores.setLayoutManager(layoutManager);
        adapter = new AchievementAdapter(mContext, R.layout.item_achievement, subjectScoreList);
        rvScores.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                adapter.setmPosition(position);
                adapter.notifyDataSetChanged();
                // Grid items exist only after refresh has run, and examinationDetail is set before
                // that, so the subject request can read its type.
                getSubjectScoreList(subjectScoreList.get(position).getSubject());
                // Only un-highlights the combined tab; the subject score row appears only when the
                // subject request succeeds.
                findViewById(R.id.layout_synthesize).setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    /**
     * 获取最新考试详情
     */
    private void getLatestExamnation() {

        Map<String, String> map = new HashMap<>();
        // With no selected child the map stays empty, and the request is sent without parameters.
        if (IdentityManager.getNowSelectedChildInfo() != null) {
            map.put("classId", String.valueOf(IdentityManager.getNowSelectedChildInfo().getClassId()));
            map.put("phone", IdentityManager.getParentInfo().getPhone());
            map.put("studentName", IdentityManager.getNowSelectedChildInfo().getName());
        }

        AchievementPresent.getLatestExaminationDetail(bindToLifecycle(), map, new NewAPIObserver<LatestExaminationDetail>() {
            @Override
            public void onError(String code, String msg) {
                ToastUtils.showToast(mContext, msg);
            }

            @Override
            public void onSuccess(String code, String msg, LatestExaminationDetail bean) {
                examinationDetail = bean;
                if (examinationDetail != null) {
                    refresh(examinationDetail);
                }
            }
        });
    }

    /**
     * 获取考试详情
     *
     * @param type 考试名
     */
    private void getExamnation(String type) {
        Map<String, String> map = new HashMap<>();
        if (IdentityManager.getNowSelectedChildInfo() != null) {
            map.put("classId", String.valueOf(IdentityManager.getNowSelectedChildInfo().getClassId()));
            map.put("phone", IdentityManager.getParentInfo().getPhone());
            map.put("studentName", IdentityManager.getNowSelectedChildInfo().getName());
            map.put("type", type);
        }

        AchievementPresent.getExaminationDetail(bindToLifecycle(), map, new NewAPIObserver<LatestExaminationDetail>() {
            @Override
            public void onError(String code, String msg) {
                if (examinationDetail != null) {
                    tvExamName.setText(examinationDetail.getType());
                }
                ToastUtils.showToast(mContext, msg);
            }

            @Override
            public void onSuccess(String code, String msg, LatestExaminationDetail bean) {
                examinationDetail = bean;
                if (examinationDetail != null) {
                    refresh(examinationDetail);
                }
            }
        });
    }


    private void getSubjectScoreList(String subject) {
        Map<String, String> map = new HashMap<>();
        if (IdentityManager.getNowSelectedChildInfo() != null) {
            map.put("classId", String.valueOf(IdentityManager.getNowSelectedChildInfo().getClassId()));
            map.put("phone", IdentityManager.getParentInfo().getPhone());
            map.put("studentName", IdentityManager.getNowSelectedChildInfo().getName());
            map.put("type", examinationDetail.getType());
            map.put("subject", subject);
        }

        AchievementPresent.getSubjectScoreList(bindToLifecycle(), map, new NewAPIObserver<SubjectScore>() {
            @Override
            public void onError(String code, String msg) {
                // Failures are only logged, and the chart keeps its previous series.
                LogUtils.dTag("tag", "onError" + msg);
            }

            @Override
            public void onSuccess(String code, String msg, SubjectScore bean) {
                LogUtils.dTag("tag", "onSuccess");
                if (bean != null) {
                    refresh(bean);
                }
            }
        });
    }

    private void refresh(LatestExaminationDetail examinationDetail) {
        int totalScore = examinationDetail.getTotalScore();
        // A total of -1 or less counts as missing: the placeholder text is set, but the view is
        // made invisible.
        if (totalScore > -1) {
            tvTotalScore.setTextSize(24);
            tvTotalScore.setText(String.valueOf(totalScore));
            tvTotalScore.setVisibility(View.VISIBLE);
        } else {
            tvTotalScore.setText("暂无数据");
            tvTotalScore.setTextSize(14);
            tvTotalScore.setVisibility(View.INVISIBLE);
        }

        tvExamName.setText(examinationDetail.getType());

        // An empty subject list hides the grid but leaves the previous entries in
        // subjectScoreList.
        if (examinationDetail.getSubjectScoreList().size() > 0) {
            subjectScoreList.clear();
            subjectScoreList.addAll(examinationDetail.getSubjectScoreList());
            adapter.notifyDataSetChanged();
            rvNoData.setVisibility(View.GONE);
            rvScores.setVisibility(View.VISIBLE);
        } else {
            rvNoData.setVisibility(View.VISIBLE);
            rvScores.setVisibility(View.GONE);
        }

        if (examinationDetail.getYearTotalScoreList().size() > 0) {
            //初始化总分折线图
            yearTotalScoreList.clear();
            yearTotalScoreList.addAll(examinationDetail.getYearTotalScoreList());
            initCharts(yearTotalScoreList);
        } else {
            // Without yearly totals, the chart is hidden and the no-data text is shown.
            chartNoData.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
        }

    }

    /**
     * A successful subject response shows the top, low and average row and replaces the chart with
     * that subject's series.
     */
    private void refresh(SubjectScore subjectScore) {
        if (subjectScore != null) {
            layout_subject.setVisibility(View.VISIBLE);
            checkAndSetView(String.valueOf(subjectScore.getTopScore()), tvHighScore);
            checkAndSetView(String.valueOf(subjectScore.getLowScore()), tvMiniScore);
            checkAndSetView(String.valueOf(subjectScore.getAvgScore()), tvAverage);
            //初始化单科折线图
            initCharts(subjectScore);
        } else {
            layout_subject.setVisibility(View.GONE);
            chart.setVisibility(View.GONE);
            chartNoData.setVisibility(View.VISIBLE);
        }
    }

    public void checkAndSetView(String data, TextView view) {
        // StringUtils.isEmpty is true for null or zero-length text; such input shows the
        // placeholder at size 14, and any other text is shown at size 24.
        if (StringUtils.isEmpty(data)) {
            data = "暂无数据";
        }
        if (StringUtils.isEmpty(data)) {
            data = "暂无数据";
            view.setTextSize(14);
        } else {
            view.setTextSize(24);
        }
        view.setText(data);
    }

    private void initCharts(SubjectScore subjectScore) {
        // Subject charts use the fixed 0 to 120 range; the steps must run in this order because
        // each one reads fields the previous step filled.
        maxY = defaultMaxY;//设置最大坐标值，默认为120f
        initData(subjectScore);
        getAxisXYLables();
        getAxisPoints();
        initLineChart();

    }

    /**
     * Totals chart: the range comes from the cached totals, followed by the same fill, label,
     * point and draw sequence as the subject chart, but with ticks every 100.
     */
    private void initCharts(List<YearTotalScoreList> yearTotalScoreList) {
        maxY = getMaxY();//根据总分计算最大坐标值
        initData(yearTotalScoreList);//获取坐标点数据
        getAxisXYLablesForTotal();//获取x、y轴的标注
        getAxisPoints();
        initLineChart();
    }

    /**
     * 获取最大Y值
     */
    private float getMaxY() {

        // Example: totals 480 and 530 give max(120, 480, 530) = 530, which is returned as 580; if
        // all totals are under 120, the result is 170.
        float max = defaultMaxY;

        // Iterates the field rather than a parameter; every caller of the totals initCharts passes
        // this same field.
        for (YearTotalScoreList yearTotalScoreList : yearTotalScoreList) {
            float score = Float.valueOf(yearTotalScoreList.getTotalScore());
            max = score > max ? score : max;
        }

        return max + 50f;
    }


    //初始化数据
    private void initData(SubjectScore subjectScore) {
        List<SubjectScoreList> subjectScoreList = subjectScore.getSubjectScoreList();
        // An empty list resets labelsX, valuesY and totalDays, so no series is drawn.
        if (subjectScoreList.size() > 0) {
            totalDays = subjectScoreList.size();
            labelsX = new String[totalDays];
            valuesY = new int[totalDays];
            for (int i = 0; i < totalDays; i++) {
                labelsX[i] = subjectScoreList.get(i).getType();
                // The (int) cast truncates toward zero, so 87.5 is plotted as 87.
                valuesY[i] = (int) subjectScoreList.get(i).getScore();
            }
        } else {
            totalDays = 0;
            labelsX = new String[0];
            valuesY = new int[0];
        }
    }

    private void initData(List<YearTotalScoreList> yearTotalScoreList) {
        // An empty list leaves labelsX, valuesY and totalDays from the previous series unchanged.
        if (yearTotalScoreList.size() > 0) {
            totalDays = yearTotalScoreList.size();
            labelsX = new String[totalDays];
            valuesY = new int[totalDays];
            for (int i = 0; i < totalDays; i++) {
                labelsX[i] = yearTotalScoreList.get(i).getType();
                valuesY[i] = yearTotalScoreList.get(i).getTotalScore();
            }
        }
    }

    /**
     * 给X、Y轴的数值进行赋值
     * <p>
     * Y轴每隔100个单位长度表示一个坐标刻度
     */
    private void getAxisXYLablesForTotal() {

        mAxisXValues.clear();
        if (labelsX != null) {
            for (int i = 0; i < labelsX.length; i++) {
                mAxisXValues.add(new AxisValue(i).setLabel(labelsX[i]));
            }
        }

        mAxisYValues.clear();
        // With maxY 580, this yields labels 0.0, 100.0 and so on up to 500.0; the step of 100
        // never lands on 580 itself.
        for (float i = minY; i <= maxY; i += 100) {
            mAxisYValues.add(new AxisValue(i).setLabel(i + ""));
        }

        // getMaxY recomputes the same value as maxY, so this adds an unlabeled tick at the top of
        // the range.
        mAxisYValues.add(new AxisValue(getMaxY()).setLabel(""));

    }

    /**
     * 设置X 轴上的每个点对应的坐标值，以及每个弯曲点
     */
    private void getAxisPoints() {
        // Before any data has been loaded, valuesY is null and the existing points are kept.
        if (valuesY == null) {
            return;
        }

        mPointValues.clear();
        for (int i = 0; i < valuesY.length; i++) {
            mPointValues.add(new PointValue(i, valuesY[i]));
        }
    }

    /**
     * 给X、Y轴的数值进行赋值
     * <p>
     * Y轴每隔10个单位长度表示一个坐标刻度
     */
    private void getAxisXYLables() {

        mAxisXValues.clear();
        if (labelsX != null) {
            for (int i = 0; i < labelsX.length; i++) {
                mAxisXValues.add(new AxisValue(i).setLabel(labelsX[i]));
            }
        }

        mAxisYValues.clear();
        // maxY is 120 here, so ticks run from 0 to 110 in steps of 10, and the top tick at 120
        // shows the axis name instead of a number.
        for (float i = minY; i < maxY; i += 10) {
            mAxisYValues.add(new AxisValue(i).setLabel(i + ""));
        }

        mAxisYValues.add(new AxisValue(defaultMaxY).setLabel(axesYName));

    }

    //初始化折线图的属性
    private void initLineChart() {

        // A single series built from mPointValues, with its style taken from the flag fields.
        Line line = new Line(mPointValues).setColor(Color.parseColor(lineColor));  //折线的颜色（蓝色）
        List<Line> lines = new ArrayList<Line>();
        line.setShape(shape);   //折线图上每个数据点的形状  （这里是圆形 ，有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setCubic(isCubic);  //曲线是否平滑，即是曲线还是折线
        line.setFilled(isFilled);   //是否填充曲线的面积
        line.setHasLabels(hasLabels);  //曲线的数据坐标是否加上备注
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);  //点击数据坐标提示数据（设置了这个line.setHasLabels(true);就无效）
        line.setHasLines(hasLines);  //是否用线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(hasPoints);  //是否显示圆点 如果为false 则没有原点只有点显示（每个数据点都是个大的圆点）
        lines.add(line);

        LineChartData data = new LineChartData();
        data.setLines(lines);

        //坐标轴
        Axis axisX = new Axis(); //X轴
        axisX.setHasTiltedLabels(hasTiltedLabels);  //X坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(textColor);  //设置字体颜色
        axisX.setTextSize(10);//设置字体大小
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX); //x 轴在底部
        if (hasAxesY) {
            Axis axisY = new Axis();  //Y轴
            axisY.setHasLines(false); //y 轴分割线
            axisY.setValues(mAxisYValues);
            axisY.setTextColor(textColor);  //设置字体颜色
            axisY.setMaxLabelChars(10); //默认是3，只能看最后三个数字
            data.setAxisYLeft(axisY);  //Y轴设置在左边
        }

        //设置行为属性，支持缩放、滑动以及平移
        chart.setInteractive(true);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setMaxZoom(4f);//最大放大比例
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setLineChartData(data);
        chart.setVisibility(View.VISIBLE);

        // Starts from the chart's current maximum viewport, so only the bounds set below change.
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = minY;//这2个值只要上下差值足够大图表就不会出现滚动的效果
        v.top = maxY;
        v.left = 0;//这2个值起到了最开始加载的时候时候定位X轴坐标的作用(大于等于0才能有效果)
        // The maximum viewport spans X from 0 to totalDays + 3; for example, 5 exams give 0 to 8.
        v.right = totalDays + 3;
        chart.setMaximumViewport(v);
        // The same Viewport object is then narrowed to the last seven positions; for example, 5
        // exams give -2 to 5, which becomes the initial visible window.
        v.left = totalDays - 7;
        v.right = totalDays;
        chart.setCurrentViewport(v);
    }
}
