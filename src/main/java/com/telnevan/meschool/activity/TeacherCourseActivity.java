/*
 * Shows a teacher's courses in a ViewPager and lets the user filter them by grade, subject and
 * price order. When courseType is 1 there is one page and a filter bar; for any other value the
 * filter bar is hidden and getCourse builds one tab per menu entry from the server. Grade and
 * subject are picked in one shared popup with two grids: grade has two levels, and the second
 * level is loaded for the chosen first-level grade. Choices are kept in oneGradeId, twoGradeId,
 * subjectId and priceOrder, and each final choice pushes all four to every page through
 * setRefresdSubject. Until getCourse has filled fragmentList, that push reaches no page.
 */
package com.telnevan.meschool.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.VPFragmentAdapter;
import com.telnevan.meschool.fragment.TeacherCourseFragment;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.view.MyPopupWindow;
import com.telnevan.qrapi.been.ClassEntity;
import com.telnevan.qrapi.been.MenuEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the tab listener so that tab selection can resize tab titles the same way page swipes
 * do in getCourse.
 */
public class TeacherCourseActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    @BindView(R.id.tl_top)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_screen)
    LinearLayout llScreen;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.iv_grade)
    ImageView ivGrade;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.iv_subject)
    ImageView ivSubject;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;

    /**
     * Created on the first popWindow call and then reused for both the grade and the subject
     * picker.
     */
    MyPopupWindow popupWindow;
    /**
     * Views inside the popup; they are looked up on the first popWindow call and are null until
     * then.
     */
    private TextView tvOne, tvTwo;
    private RecyclerView oneGrid, twoGrid;

    /**
     * Filled by getCourse with TeacherCourseFragment instances only, which is why
     * setRefresdSubject can cast each entry.
     */
    List<BaseLazyFragment> fragmentList = new ArrayList<>();
    /**
     * Read from the extras key "courseType". Bundle.getInt returns 0 when the key is missing, and
     * 0 takes the tabbed, unfiltered path.
     */
    private int courseType;
    /**
     * An id of 0 means the "全部" entry, that is no filter on that field. twoGradeId goes back to 0
     * whenever a different first-level grade is chosen.
     */
    int oneGradeId = 0, twoGradeId = 0, subjectId = 0;
    /**
     * Texts shown in tvGrade and tvSubject. They return to these placeholders when the matching
     * selection is cleared.
     */
    String gradeName = "年级", subjectName = "科目";
    /**
     * Cycles "" then "1" then "0" and back to "" through clickOrder. It is passed unchanged to
     * each page, and "" means no price sort.
     */
    private String priceOrder = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_teacher_course;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        courseType = extras.getInt("courseType");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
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
    protected View getLoadingTargetView() {
        // The base class's loading and error views are shown over linearLayout.
        return linearLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle(1 == courseType ? "网络课程" : "线下课程");
        // Only courseType 1 gets the grade, subject and price filter bar.
        llScreen.setVisibility(1 == courseType ? View.VISIBLE : View.GONE);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.now_search_icon);
        // When offline at start, the retry click reloads only if the network is up by then, and it
        // shows no loading view on that path.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (null != linearLayout) {
                // With a zero delay, showLoading and getCourse run on a later turn of the main
                // thread's queue, not inside initViewsAndEvents itself.
                linearLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getCourse();
                    }
                }, 0);
            }

        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getCourse();
                    }
                }
            });
        }
    }

    @OnClick(R.id.right_btn)
    void clickSearch() {
        // The search screen receives search_type "1" and the current courseType.
        Bundle bundle = new Bundle();
        bundle.putString("search_type", "1");
        bundle.putInt("courseType", courseType);
        readyGo(TeacherCourseSearchActivity.class, bundle);
    }

    @OnClick(R.id.ll_grade)
    void clickGrade() {//年级
        // popWindow always shows the popup, so isShowing is true right after it and the grade
        // header takes the highlight colour and the up arrow.
        popWindow(1);
        if (null != popupWindow) {
            tvGrade.setTextColor(Color.parseColor(popupWindow.isShowing() ? "#4990e2" : "#333333"));
            ivGrade.setImageResource(popupWindow.isShowing() ? R.mipmap.course_top_arrow : R.mipmap.course_bottom_arrow);
        }

    }

    @OnClick(R.id.ll_subject)
    void clickSubject() {//科目
        // The same as the grade header, but for the subject picker.
        popWindow(2);
        if (null != popupWindow) {
            tvSubject.setTextColor(Color.parseColor(popupWindow.isShowing() ? "#4990e2" : "#333333"));
            ivSubject.setImageResource(popupWindow.isShowing() ? R.mipmap.course_top_arrow : R.mipmap.course_bottom_arrow);
        }

    }

    @OnClick(R.id.ll_price)
    void clickOrder() {//价格
        // Each tap moves the price order one step: "" becomes "1" with the up icon, "1" becomes
        // "0" with the down icon, and "0" becomes "" with the neutral icon.
        if (TextUtils.isEmpty(priceOrder)) {
            priceOrder = "1";
            ivPrice.setImageResource(R.mipmap.course_top_price);
        } else {
            if (priceOrder.equals("1")) {
                priceOrder = "0";
                ivPrice.setImageResource(R.mipmap.course_bottom_price);

            } else {
                priceOrder = "";
                ivPrice.setImageResource(R.mipmap.course_price);
            }
        }
        // The pages reload with the new order; the grade and subject filters stay as they were.
        setRefresdSubject();
    }

    /**
     * Index 1 opens the grade picker and any other index opens the subject picker. Each call
     * fetches the grid data from the server again.
     */
    private void popWindow(final int index) {
        if (null == popupWindow) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popView = inflater.inflate(R.layout.pop_teacher_course, null);
            RelativeLayout relativeLayout = (RelativeLayout) popView.findViewById(R.id.relativeLayout);

            tvOne = (TextView) popView.findViewById(R.id.tv_one);
            tvTwo = (TextView) popView.findViewById(R.id.tv_two);
            oneGrid = (RecyclerView) popView.findViewById(R.id.one_recy);
            twoGrid = (RecyclerView) popView.findViewById(R.id.two_recy);

            GridLayoutManager oneManager = new GridLayoutManager(mContext, 3);
            oneManager.setOrientation(GridLayoutManager.VERTICAL);
            oneGrid.setLayoutManager(oneManager);

            GridLayoutManager twoManager = new GridLayoutManager(mContext, 3);
            twoManager.setOrientation(GridLayoutManager.VERTICAL);
            twoGrid.setLayoutManager(twoManager);


            // The popup fills the screen. A tap on its root relativeLayout, wired below, closes it
            // and puts both headers back to their closed look.
            popupWindow = new MyPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            relativeLayout.setOnClickListener(view -> {
                popupWindow.dismiss();
                tvGrade.setTextColor(Color.parseColor("#333333"));
                ivGrade.setImageResource(R.mipmap.course_bottom_arrow);
                tvSubject.setTextColor(Color.parseColor("#333333"));
                ivSubject.setImageResource(R.mipmap.course_bottom_arrow);

            });

        }
        // Grade mode shows the second-level header and grid. The empty id makes getGrade load the
        // first level into oneGrid.
        if (index == 1) {
            tvOne.setText("年级");
            tvTwo.setVisibility(View.VISIBLE);
            twoGrid.setVisibility(View.VISIBLE);
            // The second level is not asked for here. The first-level adapter requests it when it
            // binds the row that matches a non-zero oneGradeId.
            getGrade("", "", oneGrid, twoGrid, tvTwo);

        } else {
            // Subject mode hides the second grid and reuses oneGrid for the subject list.
            tvOne.setText("科目");
            tvTwo.setVisibility(View.GONE);
            twoGrid.setVisibility(View.GONE);
            getSubject(oneGrid);


        }

        // The popup is anchored just below the filter bar.
        popupWindow.showAsDropDown(llScreen);


    }

    private void getCourse() {
        // The menu request is always made, but its data is used only for the tabbed layout.
        FindService.getCourseMenu(bindToLife(), new NewAPIObserver<List<MenuEntity>>() {
            @Override
            public void onSuccess(String code, String msg, List<MenuEntity> data) {
                hideLoading();

                // For courseType 1 the menu data is ignored and one page is built with id 0 and an
                // empty name.
                if (courseType == 1) {
                    tabLayout.setVisibility(View.GONE);
                    fragmentList.add(TeacherCourseFragment.getInstance(0, "", courseType));
                    VPFragmentAdapter adapter = new VPFragmentAdapter(getSupportFragmentManager(), fragmentList);
                    viewPager.setAdapter(adapter);

                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                    // One page per menu entry, using that entry's id and name, in server order.
                    for (int i = 0; i < data.size(); i++) {
                        fragmentList.add(TeacherCourseFragment.getInstance(data.get(i).getId(), data.get(i).getName(), courseType));
                    }


                    // The offscreen limit equals the page count, so the ViewPager keeps every
                    // page's fragment instead of destroying distant ones.
                    viewPager.setOffscreenPageLimit(fragmentList.size());
                    VPFragmentAdapter adapter = new VPFragmentAdapter(getSupportFragmentManager(), fragmentList);
                    viewPager.setAdapter(adapter);
                    tabLayout.setViewPager(viewPager);

                    //初始化字体加粗
                    if (!fragmentList.isEmpty()) {
                        // The first tab starts at size 16. After that, onPageSelected sets the
                        // selected title to 16 and all others to 14.
                        tabLayout.getTitleView(0).setTextSize(16);
                    }
                    for (int j = 0; j < fragmentList.size(); j++) {
                        setTextPaint(tabLayout.getTitleView(j));
                    }
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Resizes every title on each page change. For example, position 2 of
                            // 4 makes title 2 size 16 and titles 0, 1 and 3 size 14.
                            for (int j = 0; j < fragmentList.size(); j++) {
                                if (j == position) {
                                    tabLayout.getTitleView(j).setTextSize(16);
                                } else {
                                    tabLayout.getTitleView(j).setTextSize(14);
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                }


            }

            @Override
            public void onError(String code, String msg) {
                // The showError override below adds a retry that reloads the menu.
                hideLoading();
                showError(msg);
            }
        });
    }


    @Override
    public void showError(final String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getCourse();
            }
        });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onTabSelect(int position) {
        // Applies the same 16/14 sizing as onPageSelected, keyed to the selected tab.
        if (null != fragmentList) {
            for (int i = 0; i < fragmentList.size(); i++) {
                if (i == position) {
                    tabLayout.getTitleView(i).setTextSize(16);
                } else {
                    tabLayout.getTitleView(i).setTextSize(14);
                }
            }
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * An empty id loads first-level grades into oneGrid. Otherwise the id of a first-level grade
     * loads its children into twoGrid, and name labels tvTwo. Binding the selected first-level row
     * calls this method again with that row's id. So with oneGradeId 5, the row with id 5 is
     * flagged, and binding it requests getGrade("5", ...) for the second level.
     */
    final void getGrade(String id, String name, RecyclerView oneGrid, RecyclerView twoGrid, TextView tvTwo) {
        FindService.getGrade(bindToLife(), id, new NewAPIObserver<List<ClassEntity>>() {
            @Override
            public void onSuccess(String code, String msg, List<ClassEntity> list) {
                if (TextUtils.isEmpty(id)) {//一阶级
                    // The returned list itself is changed: a "全部" row with id 0 is put at the
                    // front so that oneGradeId 0 highlights it.
                    list.add(0, new ClassEntity(0, "全部", false));
                    // A row is flagged when its id equals oneGradeId. If the stored id is not in
                    // the list, no row is highlighted.
                    for (int i = 0; i < list.size(); i++) {
                        if (oneGradeId == list.get(i).getId()) {
                            list.get(i).setFlag(true);
                        } else {
                            list.get(i).setFlag(false);
                        }
                    }

                    oneGrid.setAdapter(new CommonAdapter<ClassEntity>(mContext, R.layout.item_teacher_course, list) {
                        @Override
                        protected void convert(ViewHolder holder, ClassEntity classEntity, int positions) {
                            RelativeLayout relativeLayout = holder.getView(R.id.relativeLayout);
                            TextView tvName = holder.getView(R.id.tv_name);
                            tvName.setText(classEntity.getName());

                            if (classEntity.isFlag()) {
                                relativeLayout.setBackgroundColor(Color.parseColor("#C6DBF7"));
                                tvName.setTextColor(Color.parseColor("#4990e2"));

                                // This runs while the row is bound, so every bind of the selected
                                // row, including after notifyDataSetChanged below, asks for the
                                // second level again.
                                if (oneGradeId != 0) {
                                    getGrade(classEntity.getId() + "", classEntity.getName(), oneGrid, twoGrid, tvTwo);
                                }
                            } else {
                                relativeLayout.setBackgroundColor(Color.parseColor("#AAADB4"));
                                tvName.setTextColor(Color.parseColor("#333333"));

                            }

                            // positions is the adapter position captured when this row was bound.
                            // It decides which single row becomes flagged.
                            holder.itemView.setOnClickListener(view -> {
                                for (int i = 0; i < list.size(); i++) {
                                    if (i == positions) {
                                        list.get(i).setFlag(true);
                                    } else {
                                        list.get(i).setFlag(false);
                                    }
                                }
                                // Choosing a different first-level grade clears the second-level
                                // choice, so the reloaded second level highlights "全部". Tapping
                                // the same grade again keeps it.
                                if (oneGradeId != classEntity.getId()) {
                                    twoGradeId = 0;
                                }
                                oneGradeId = classEntity.getId();
                                notifyDataSetChanged();

                                // Any first-level tap clears the subject, because getSubject sends
                                // the grade ids and the subject list depends on them.
                                subjectId = 0;
                                subjectName = "科目";
                                tvSubject.setText(subjectName);
                                // A non-zero grade keeps the popup open for a second-level pick.
                                // gradeName is stored, but tvGrade changes only when a
                                // second-level row is tapped.
                                if (oneGradeId != 0) {//不等于0的时候 让二级继续走
                                    gradeName = classEntity.getName();
                                    getGrade(classEntity.getId() + "", classEntity.getName(), oneGrid, twoGrid, tvTwo);
                                } else {
                                    //等于0 的话 二级置0 ，二级的隐藏掉，pupwindow 关闭掉
                                    twoGradeId = 0;
                                    // Choosing "全部" at the first level clears both grade levels,
                                    // closes the popup and reloads the pages at once.
                                    twoGrid.setVisibility(View.GONE);
                                    tvTwo.setVisibility(View.GONE);
                                    if (null != popupWindow) {
                                        popupWindow.dismiss();
                                    }

                                    //刷新页面
                                    gradeName = "年级";
                                    tvGrade.setText(gradeName);

                                    //刷新数据
                                    setRefresdSubject();

                                }


                            });
                        }
                    });


                } else {//二阶级
                    // The second-level header shows the name of the chosen first-level grade.
                    tvTwo.setText(name);
                    // Same "全部" entry as the first level. Its highlight comes from twoGradeId,
                    // which is reset when the first grade changes.
                    list.add(0, new ClassEntity(0, "全部", false));
                    for (int i = 0; i < list.size(); i++) {
                        // A row is highlighted when its id equals twoGradeId, so 0 marks the "全部"
                        // row.
                        if (twoGradeId == list.get(i).getId()) {
                            list.get(i).setFlag(true);
                        } else {
                            list.get(i).setFlag(false);
                        }
                    }

                    twoGrid.setAdapter(new CommonAdapter<ClassEntity>(mContext, R.layout.item_teacher_course, list) {
                        @Override
                        protected void convert(ViewHolder holder, ClassEntity classEntity, int positions) {
                            RelativeLayout relativeLayout = holder.getView(R.id.relativeLayout);
                            TextView tvName = holder.getView(R.id.tv_name);
                            tvName.setText(classEntity.getName());

                            if (classEntity.isFlag()) {
                                relativeLayout.setBackgroundColor(Color.parseColor("#C6DBF7"));
                                tvName.setTextColor(Color.parseColor("#4990e2"));
                            } else {
                                relativeLayout.setBackgroundColor(Color.parseColor("#AAADB4"));
                                tvName.setTextColor(Color.parseColor("#333333"));

                            }
                            holder.itemView.setOnClickListener(view -> {
                                for (int i = 0; i < list.size(); i++) {
                                    if (i == positions) {
                                        list.get(i).setFlag(true);
                                    } else {
                                        list.get(i).setFlag(false);
                                    }
                                }
                                // A second-level tap always ends the grade pick: it stores the id,
                                // updates the header, closes the popup and reloads the pages.
                                twoGradeId = classEntity.getId();

                                // "全部" at the second level labels the header with the first-level
                                // name. For example, first level "X" with second-level id 0 shows
                                // "X" in tvGrade.
                                if (classEntity.getId() != 0) {
                                    gradeName = classEntity.getName();
                                } else {
                                    gradeName = name;
                                }
                                tvGrade.setText(gradeName);

                                notifyDataSetChanged();
                                //如果点击二阶级的的时候，科目默认也置·为0了
                                subjectId = 0;
                                // As with a first-level tap, the subject goes back to no filter
                                // after any grade change.
                                subjectName = "科目";
                                tvSubject.setText(subjectName);

                                if (null != popupWindow) {
                                    popupWindow.dismiss();
                                }
                                setRefresdSubject();
                            });
                        }
                    });
                }
            }

            // On error the grid being loaded is cleared and the message is shown.
            @Override
            public void onError(String code, String msg) {
                (TextUtils.isEmpty(id) ? oneGrid : twoGrid).setAdapter(null);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Subjects are requested for the current grade choice. An id of 0 becomes "", so oneGradeId 3
     * with twoGradeId 0 sends id "3" and id2 "".
     */
    private void getSubject(RecyclerView oneGrid) {
        String id = "";
        if (oneGradeId != 0) {
            id = oneGradeId + "";
        }
        String id2 = "";
        if (twoGradeId != 0) {
            id2 = twoGradeId + "";
        }
        FindService.getSubject(bindToLife(), id, id2, new NewAPIObserver<List<ClassEntity>>() {
            @Override
            public void onSuccess(String code, String msg, List<ClassEntity> list) {

                // A "全部" row with id 0 goes at the front, so subjectId 0 highlights it.
                list.add(0, new ClassEntity(0, "全部", false));
                for (int i = 0; i < list.size(); i++) {
                    if (subjectId == list.get(i).getId()) {
                        list.get(i).setFlag(true);
                    } else {
                        list.get(i).setFlag(false);
                    }
                }
                oneGrid.setAdapter(new CommonAdapter<ClassEntity>(mContext, R.layout.item_teacher_course, list) {
                    @Override
                    protected void convert(ViewHolder holder, ClassEntity classEntity, int positions) {
                        RelativeLayout relativeLayout = holder.getView(R.id.relativeLayout);
                        TextView tvName = holder.getView(R.id.tv_name);
                        tvName.setText(classEntity.getName());

                        if (classEntity.isFlag()) {
                            relativeLayout.setBackgroundColor(Color.parseColor("#C6DBF7"));
                            tvName.setTextColor(Color.parseColor("#4990e2"));
                        } else {
                            relativeLayout.setBackgroundColor(Color.parseColor("#AAADB4"));
                            tvName.setTextColor(Color.parseColor("#333333"));

                        }
                        holder.itemView.setOnClickListener(view -> {
                            for (int i = 0; i < list.size(); i++) {
                                if (i == positions) {
                                    list.get(i).setFlag(true);
                                } else {
                                    list.get(i).setFlag(false);
                                }
                            }
                            subjectId = classEntity.getId();
                            // Choosing "全部" puts back the "科目" placeholder instead of showing that
                            // row's name.
                            subjectName = classEntity.getId() == 0 ? "科目" : classEntity.getName();
                            tvSubject.setText(subjectName);
                            notifyDataSetChanged();
                            if (null != popupWindow) {
                                popupWindow.dismiss();
                            }
                            // A subject tap closes the popup and reloads the pages with the new
                            // subject and the current grade and price filters.
                            setRefresdSubject();
                        });
                    }
                });

            }

            // On error the grid is cleared and the message is shown.
            @Override
            public void onError(String code, String msg) {
                oneGrid.setAdapter(null);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns both headers to their closed look, then passes the current grade, subject and price
     * filters to each page, in fragmentList order.
     */
    final void setRefresdSubject() {
        tvGrade.setTextColor(Color.parseColor("#333333"));
        ivGrade.setImageResource(R.mipmap.course_bottom_arrow);
        tvSubject.setTextColor(Color.parseColor("#333333"));
        ivSubject.setImageResource(R.mipmap.course_bottom_arrow);
        // Each entry can be cast safely, because getCourse only adds TeacherCourseFragment
        // instances.
        for (int i = 0; i < fragmentList.size(); i++) {
            ((TeacherCourseFragment) fragmentList.get(i)).setRefresdSubject(oneGradeId, twoGradeId, subjectId, priceOrder);
        }
    }
}
