/*
 * Shows a weekly timetable. On start it writes today's date and weekday, highlights today's tab
 * among five day tabs (dateToday 1 to 5, Monday to Friday), and loads either the teacher's own
 * schedule through getClassData or a class schedule through getClassEvery, depending on whether
 * the client is a teacher. Both loaders split the returned entries by time state into morning and
 * afternoon lists, and each list gets a fresh CourseAdapter on its own list view. Teachers can
 * switch loaders with the tv_teacher and tv_class toggles, which only teachers see. dateToday is
 * set by getWeek and read by setState, so getWeek must run first.
 */
package com.telnevan.meschool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.StatusBarUtil;
import com.pelrolio.library.widgets.WrapHeightListView;
import com.telnevan.identity.IdentityManager;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.CourseAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.ClassScheduleEntity;
import com.telnevan.qrapi.been.ScheduleEntity;
import com.telnevan.qrapi.been.TeacherClass;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registered with ARouter under this path; a caller may pass a TeacherClass parcelable under the
 * key "class", which getBundleExtras reads.
 */
@Route(path = "/class/detail")
public class CourseActivity extends BaseActivity {
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.am_listView)
    WrapHeightListView amListView;
    @BindView(R.id.pm_listView)
    WrapHeightListView pmListView;
    @BindView(R.id.bg_linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rl_date1)
    RelativeLayout rlDate1;
    @BindView(R.id.tv_date1)
    TextView tvDate1;
    @BindView(R.id.iv_date1)
    ImageView ivDate1;
    @BindView(R.id.rl_date2)
    RelativeLayout rlDate2;
    @BindView(R.id.tv_date2)
    TextView tvDate2;
    @BindView(R.id.iv_date2)
    ImageView ivDate2;
    @BindView(R.id.rl_date3)
    RelativeLayout rlDate3;
    @BindView(R.id.tv_date3)
    TextView tvDate3;
    @BindView(R.id.iv_date3)
    ImageView ivDate3;
    @BindView(R.id.rl_date4)
    RelativeLayout rlDate4;
    @BindView(R.id.tv_date4)
    TextView tvDate4;
    @BindView(R.id.iv_date4)
    ImageView ivDate4;
    @BindView(R.id.rl_date5)
    RelativeLayout rlDate5;
    @BindView(R.id.tv_date5)
    TextView tvDate5;
    @BindView(R.id.iv_date5)
    ImageView ivDate5;
    @BindView(R.id.iv_title_line)
    ImageView line;
    @BindView(R.id.ll_isTeacher)
    LinearLayout isTeacher;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_class)
    TextView tvClass;
    /**
     * Ranges from 1 (Monday) to 7 (Sunday). It is set only as a side effect of getWeek and then
     * passed to setState to choose the highlighted tab.
     */
    private int dateToday; //当天星期
    /**
     * Holds the class from the launch extras, or null when the screen starts without them. When
     * set, getClassEvery takes its id and getClassData takes its school name for the label.
     */
    private TeacherClass teacherClassEntity;

    /**
     * Gives the teacher toggle blue text on the select shape and returns the class toggle to white
     * on the normal shape, then reloads with the teacher's own schedule.
     */
    @OnClick(R.id.tv_teacher)
    void clickTeacher() {
        tvTeacher.setTextColor(Color.parseColor("#4892e0"));
        tvTeacher.setBackground(getResources().getDrawable(R.drawable.course_class_shape_select));
        tvClass.setTextColor(Color.WHITE);
        tvClass.setBackground(getResources().getDrawable(R.drawable.course_class_shape_normal));
        showLoading("", false);
        getClassData();
    }

    /**
     * Works like clickTeacher with the roles swapped: it selects the class toggle and reloads
     * through getClassEvery.
     */
    @OnClick(R.id.tv_class)
    void clickClass() {
        tvTeacher.setTextColor(Color.WHITE);
        tvTeacher.setBackground(getResources().getDrawable(R.drawable.course_class_shape_normal));
        tvClass.setTextColor(Color.parseColor("#4892e0"));
        tvClass.setBackground(getResources().getDrawable(R.drawable.course_class_shape_select));
        showLoading("", false);
        getClassEvery();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without extras teacherClassEntity stays null. getClassEvery then uses the selected
        // child's class id, and getClassData leaves the school label as it is.
        if (extras != null) {
            teacherClassEntity = extras.getParcelable("class");

        }
    }

    @Override
    protected View getLoadingTargetView() {
        // Hands the base class the layout root that the loading and error calls in this class work
        // against.
        return linearLayout;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_course;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Tints the status bar the same blue that initUi gives the toolbar.
        StatusBarUtil.setStatusBarBannerColor(this, "#4892e0");
    }

    @Override
    protected void initViewsAndEvents() {
        initUi();
        // Passes the current time as a string of whole seconds, the form getTimes parses. getWeek,
        // called while building this text, also sets dateToday.
        tvDate.setText(getTimes(System.currentTimeMillis() / 1000 + "") + " " + getWeek());
        // Must come after the line above, because dateToday is only assigned inside getWeek.
        setState(dateToday);
        if (NetUtils.isNetworkConnected(mContext)) {
            if (linearLayout != null) {
                // A zero delay still queues the load on the main thread's message queue, so it
                // runs after initViewsAndEvents returns rather than inside it.
                linearLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        // The first load is chosen by client type: teachers get their own
                        // schedule, other clients get the class schedule.
                        if (IdentityManager.isTeacherClient()) {
                            getClassData();
                        } else {
                            getClassEvery();
                        }

                    }
                }, 0);
            }
        } else {
            // With no connection, the network error view is shown instead, and its click acts as
            // the retry.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry only loads if a connection now exists; otherwise the click does
                    // nothing and the error view stays.
                    if (NetUtils.isNetworkConnected(mContext)) {
                        if (IdentityManager.isTeacherClient()) {
                            getClassData();
                        } else {
                            getClassEvery();
                        }
                    }
                }
            });
        }

    }

    private void initUi() {
        // The teacher/class toggle row is shown only to teacher clients, so only teachers can
        // switch between the two loaders.
        if (IdentityManager.isTeacherClient()) {
            isTeacher.setVisibility(View.VISIBLE);
        } else {
            isTeacher.setVisibility(View.GONE);
        }
        setTitle("课程表");
        // Hides the title underline and restyles the toolbar with a white back icon and white
        // title on the blue background, so it matches the status bar.
        line.setVisibility(View.GONE);
        leftBtn.setImageResource(R.mipmap.back_white);
        textViewTitle.setTextColor(Color.WHITE);
        mToolbar.setBackgroundColor(Color.parseColor("#4892e0"));
        setTextPaint(tvSchool);
    }

    /**
     * Parses the seconds string as an int and multiplies by 1000L, so the millisecond product is
     * computed as a long and does not overflow int. For example, "1500000000" becomes
     * 1500000000000 ms. The result is formatted as year-month-day in the device's default time
     * zone. Input that is not an int-sized whole number throws NumberFormatException.
     */
    private String getTimes(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long data = Long.valueOf(time);
        int timess = Integer.parseInt(time);
        return format.format(new Date(timess * 1000L));
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a weekday name, and to
     * dateToday numbered from Monday. For example, a Wednesday gives DAY_OF_WEEK 4 and dateToday
     * 3, which highlights the third tab. Calling it changes state as well as returning the name.
     */
    private String getWeek() {
        Calendar c = Calendar.getInstance();
        int week = c.get(Calendar.DAY_OF_WEEK);
        String weekName = "";
        switch (week) {
            case 1:
                weekName = "星期日";
                dateToday = 7;
                break;
            case 2:
                weekName = "星期一";
                dateToday = 1;
                break;
            case 3:
                weekName = "星期二";
                dateToday = 2;
                break;
            case 4:
                weekName = "星期三";
                dateToday = 3;
                break;
            case 5:
                weekName = "星期四";
                dateToday = 4;
                break;
            case 6:
                weekName = "星期五";
                dateToday = 5;
                break;
            case 7:
                weekName = "星期六";
                dateToday = 6;
                break;
        }
        return weekName;
    }

    /**
     * 切换状态
     */

    private void setState(int dateToday) {
        // For each value from 1 to 5, the matching tab gets a blue background, white text and a
        // visible indicator, and the other four get a grey background, dark text and a hidden
        // indicator. So exactly one weekday tab is highlighted. Values 6 and 7 (Saturday and
        // Sunday) change nothing, so the tabs keep the state the layout gives them.
        switch (dateToday) {
            case 1:
                rlDate1.setBackgroundColor(Color.parseColor("#4892e0"));
                tvDate1.setTextColor(Color.WHITE);
                ivDate1.setVisibility(View.VISIBLE);
                rlDate2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate2.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate2.setVisibility(View.GONE);
                rlDate3.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate3.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate3.setVisibility(View.GONE);
                rlDate4.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate4.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate4.setVisibility(View.GONE);
                rlDate5.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate5.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate5.setVisibility(View.GONE);
                break;
            case 2:
                rlDate2.setBackgroundColor(Color.parseColor("#4892e0"));
                tvDate2.setTextColor(Color.WHITE);
                ivDate2.setVisibility(View.VISIBLE);
                rlDate1.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate1.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate1.setVisibility(View.GONE);
                rlDate3.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate3.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate3.setVisibility(View.GONE);
                rlDate4.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate4.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate4.setVisibility(View.GONE);
                rlDate5.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate5.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate5.setVisibility(View.GONE);
                break;
            case 3:
                rlDate3.setBackgroundColor(Color.parseColor("#4892e0"));
                tvDate3.setTextColor(Color.WHITE);
                ivDate3.setVisibility(View.VISIBLE);
                rlDate2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate2.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate2.setVisibility(View.GONE);
                rlDate1.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate1.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate1.setVisibility(View.GONE);
                rlDate4.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate4.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate4.setVisibility(View.GONE);
                rlDate5.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate5.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate5.setVisibility(View.GONE);
                break;
            case 4:
                rlDate4.setBackgroundColor(Color.parseColor("#4892e0"));
                tvDate4.setTextColor(Color.WHITE);
                ivDate4.setVisibility(View.VISIBLE);
                rlDate2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate2.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate2.setVisibility(View.GONE);
                rlDate3.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate3.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate3.setVisibility(View.GONE);
                rlDate1.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate1.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate1.setVisibility(View.GONE);
                rlDate5.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate5.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate5.setVisibility(View.GONE);
                break;
            case 5:
                rlDate5.setBackgroundColor(Color.parseColor("#4892e0"));
                tvDate5.setTextColor(Color.WHITE);
                ivDate5.setVisibility(View.VISIBLE);
                rlDate2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate2.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate2.setVisibility(View.GONE);
                rlDate3.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate3.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate3.setVisibility(View.GONE);
                rlDate4.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate4.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate4.setVisibility(View.GONE);
                rlDate1.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvDate1.setTextColor(Color.parseColor("#1a1a1a"));
                ivDate1.setVisibility(View.GONE);
                break;
            case 6:
                break;
            case 7:
                break;
        }
    }

    private void getClassData() {
        // Fetches the teacher's schedule with the request tied to the activity lifecycle through
        // bindToLife. Each success scrolls back to the top.
        FindService.getClassTeacherSchedule(bindToLife(), new NewAPIObserver<List<ScheduleEntity>>() {
            @Override
            public void onSuccess(String code, String msg, List<ScheduleEntity> data) {
                hideLoading();
                scrollView.smoothScrollTo(0, 0);
                // Only a non-empty result relabels the school and rebuilds the lists. A null or
                // empty result leaves the previously shown rows in place.
                if (data != null && data.size() > 0) {
                    if (teacherClassEntity != null) {
                        tvSchool.setText(teacherClassEntity.getSchoolName());
                    }
                    List<ScheduleEntity> amList = new ArrayList<>();
                    List<ScheduleEntity> pmList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        // The comparison is case-sensitive, and entries whose time state is
                        // neither "am" nor "pm" appear in neither list.
                        if (data.get(i).getTimeState().equals("am")) {
                            amList.add(data.get(i));
                        } else if (data.get(i).getTimeState().equals("pm")) {
                            pmList.add(data.get(i));
                        }
                    }
                    // Teacher schedules use mode "1" with addTeacherRest, while getClassEvery uses
                    // "2" with addClassRest. A new adapter is set on every load, so earlier rows
                    // are replaced rather than appended to.
                    CourseAdapter amAdapter = new CourseAdapter(mContext, "1");
                    amListView.setAdapter(amAdapter);
                    CourseAdapter pmAdapter = new CourseAdapter(mContext, "1");
                    pmListView.setAdapter(pmAdapter);
                    amAdapter.addTeacherRest(amList);
                    pmAdapter.addTeacherRest(pmList);
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Any failure clears the loading state and passes the message to showError, which
                // offers a retry.
                hideLoading();
                showError(msg);
            }
        });
    }

    private void getClassEvery() {
        // Appending the id to an empty string turns it into the string the service expects. The
        // passed class takes precedence over the selected child.
        String classId = "";
        if (teacherClassEntity != null) {
            classId += teacherClassEntity.getId();
        } else {
            classId += IdentityManager.getNowSelectedChildInfo().getClassId();
        }

        FindService.getClassSchedule(bindToLife(), classId, new NewAPIObserver<ClassScheduleEntity>() {
            @Override
            public void onSuccess(String code, String msg, ClassScheduleEntity data) {
                hideLoading();
                scrollView.smoothScrollTo(0, 0);
                Child child = IdentityManager.getNowSelectedChildInfo();
                if (child != null) {
                    // The label always comes from the selected child as school/grade+class, even
                    // when the class id came from teacherClassEntity.
                    tvSchool.setText(child.getSchoolName() + "/" + child.getGradeName() + child.getClassName());
                }
                data.getTeacherInfo();
                List<ClassScheduleEntity.ScheduleInfoBean> scheduleInfoBeen = data.getScheduleInfo();
                List<ClassScheduleEntity.ScheduleInfoBean> amList = new ArrayList<>();
                List<ClassScheduleEntity.ScheduleInfoBean> pmList = new ArrayList<>();
                // Splits by time state the same way getClassData does. Unlike there, an empty
                // schedule still rebuilds both lists, leaving them empty.
                for (int i = 0; i < scheduleInfoBeen.size(); i++) {
                    if (scheduleInfoBeen.get(i).getTimeState().equals("am")) {
                        amList.add(scheduleInfoBeen.get(i));
                    } else if (scheduleInfoBeen.get(i).getTimeState().equals("pm")) {
                        pmList.add(scheduleInfoBeen.get(i));
                    }
                }
                // Mode "2" pairs with addClassRest. Fresh adapters replace whatever either list
                // showed before.
                CourseAdapter amAdapter = new CourseAdapter(mContext, "2");
                amListView.setAdapter(amAdapter);
                CourseAdapter pmAdapter = new CourseAdapter(mContext, "2");
                pmListView.setAdapter(pmAdapter);
                amAdapter.addClassRest(amList);
                pmAdapter.addClassRest(pmList);
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                showError(msg);
            }
        });
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // After the base handling, shows the error view with a retry. The retry chooses the loader
        // by client type, getClassData for teachers, whichever toggle was selected last.
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseActivity.this.showLoading("", true);

                if (IdentityManager.isTeacherClient()) {
                    getClassData();
                } else {
                    getClassEvery();
                }
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Opts out of EventBus registration; the event and network-change callbacks below are left
        // empty.
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        // Turns off the custom enter/exit transition, and the mode returned below is null to
        // match.
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
