/*
 * Builds the school showcase screen. It works out the current user's school id, then fetches that
 * school's details and a recommendation list split into middle schools, primary schools and
 * kindergartens. initViewsAndEvents derives schoolId from IdentityManager before starting the two
 * requests, since both send that id, and runs initUi first so the three grids have layout managers
 * before adapters arrive. Tapping a recommended school or the owner block opens
 * SchoolOrBrandActivity with a find_school_id extra, and the three recommend rows open
 * SchoolRecommendActivity with a school_type and the school id. A failed request shows an error
 * view whose retry reruns both requests.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.widgets.RoundImageView;
import com.telnevan.identity.IdentityManager;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.SchoolDetailEntity;
import com.telnevan.qrapi.been.SchoolRecommendEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @function:校园风采
 */
@Route(path = "/school/home")
public class SchoolHomeActivity extends BaseActivity {
    @BindView(R.id.middle_recyclerview)
    RecyclerView middleRecyclerview;
    @BindView(R.id.small_recyclerview)
    RecyclerView smallRecyclerview;
    @BindView(R.id.nursery_recyclerview)
    RecyclerView nurseryRecyclerview;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.icon)
    RoundImageView icon;
    @BindView(R.id.ll_owner)
    LinearLayout llOwner;
    @BindView(R.id.tv_title_my)
    TextView tvTitleMy;
    @BindView(R.id.tv_title_middle)
    TextView tvTitleMiddle;
    @BindView(R.id.tv_title_small)
    TextView tvTitleSmall;
    @BindView(R.id.tv_title_nursery)
    TextView tvTitleNursery;

    /**
     * Id of the user's own school as a string, set in initViewsAndEvents and empty when no teacher
     * or child record is available. Both requests and the navigation bundles read it.
     */
    String schoolId;
    /**
     * The three recommend rows build the same bundle and differ only in school_type: 3 for this
     * middle row, 2 for the small row and 1 for the nursery row. SchoolRecommendActivity receives
     * that value together with the user's own schoolId.
     */
    @OnClick(R.id.rl_remmend_middle)
    void toRemendMiddle() {
        Bundle bundle =new Bundle();
        bundle.putInt("school_type",3);
        bundle.putString("school_id",schoolId);
        readyGo(SchoolRecommendActivity.class,bundle);
    }
    @OnClick(R.id.rl_remmend_small)
    void toRemendSmall() {
        Bundle bundle =new Bundle();
        bundle.putInt("school_type",2);
        bundle.putString("school_id",schoolId);
        readyGo(SchoolRecommendActivity.class,bundle);
    }
    @OnClick(R.id.rl_remmend_nursery)
    void toRemendNursery() {
        Bundle bundle =new Bundle();
        bundle.putInt("school_type",1);
        bundle.putString("school_id",schoolId);
        readyGo(SchoolRecommendActivity.class,bundle);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_school_home;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.scrollView);
    }

    /**
     * No extras are read here, because the school id comes from the signed-in identity instead.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        // Teacher clients take the school from their own profile, and other clients take it from
        // the currently selected child. If that record is null the id becomes an empty string,
        // which getSchoolDetail treats as having no school.
        if (IdentityManager.isTeacherClient()) {
            if (IdentityManager.getTeacherInfo() != null) {
                schoolId = IdentityManager.getTeacherInfo().getOwnerSchoolId() + "";
            } else {
                schoolId = "";
            }
        } else {
            if (IdentityManager.getNowSelectedChildInfo() != null) {
                schoolId = IdentityManager.getNowSelectedChildInfo().getOwnerSchoolId() + "";
            } else {
                schoolId = "";
            }
        }
        // Order matters: initUi attaches layout managers before any adapter is set, and schoolId
        // is already set when both requests read it. The loading overlay shown next is cleared by
        // either error callback or by the recommend-list success; the detail success does not
        // clear it.
        initUi();
        showLoading("", true);
        getSchoolDetail();
        getSchoolList();
    }

    private void getSchoolList() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed. The
        // request is sent even when schoolId is empty.
        FindService.getRecommendSchool(bindUntilEvent(ActivityEvent.DESTROY), schoolId, new NewAPIObserver<SchoolRecommendEntity>() {
            @Override
            public void onSuccess(String code, String message, SchoolRecommendEntity data) {
                hideLoading();
                List<SchoolRecommendEntity.MiddleSchoolListBean> middleSchoolList = data.getMiddleSchoolList();
                List<SchoolRecommendEntity.PrimarySchoolListBean> primarySchoolList = data.getPrimarySchoolList();
                List<SchoolRecommendEntity.KindergartenListBean> kindergartenList = data.getKindergartenList();
                // Each list feeds a CommonAdapter with the same item layout. convert fills the
                // icon and name and makes the whole item open SchoolOrBrandActivity with that
                // school's id, which SchoolOrBrandActivity reads back from find_school_id. For
                // example, a bean whose getId() is 42 sends find_school_id "42".
                middleRecyclerview.setAdapter(new CommonAdapter<SchoolRecommendEntity.MiddleSchoolListBean>(mContext, R.layout.item_school_recommend, middleSchoolList) {
                    @Override
                    protected void convert(ViewHolder holder, final SchoolRecommendEntity.MiddleSchoolListBean bean, int position) {
                        RoundImageView roundImageView = holder.getView(R.id.icon);
                        GlideUtils.loadSchool(getApplicationContext(), bean.getSchoolImg(), roundImageView);
                        holder.setText(R.id.tv_name, bean.getName());
                        holder.itemView.setOnClickListener(v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("find_school_id", bean.getId() + "");
                            readyGo(SchoolOrBrandActivity.class, bundle);
                        });
                    }
                });
                smallRecyclerview.setAdapter(new CommonAdapter<SchoolRecommendEntity.PrimarySchoolListBean>(mContext, R.layout.item_school_recommend, primarySchoolList) {
                    @Override
                    protected void convert(ViewHolder holder, final SchoolRecommendEntity.PrimarySchoolListBean bean, int position) {
                        RoundImageView roundImageView = holder.getView(R.id.icon);
                        GlideUtils.loadSchool(getApplicationContext(), bean.getSchoolImg(), roundImageView);
                        holder.setText(R.id.tv_name, bean.getName());
                        holder.itemView.setOnClickListener(v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("find_school_id", bean.getId() + "");
                            readyGo(SchoolOrBrandActivity.class, bundle);
                        });

                    }
                });
                nurseryRecyclerview.setAdapter(new CommonAdapter<SchoolRecommendEntity.KindergartenListBean>(mContext, R.layout.item_school_recommend, kindergartenList) {
                    @Override
                    protected void convert(ViewHolder holder, final SchoolRecommendEntity.KindergartenListBean bean, int position) {
                        RoundImageView roundImageView = holder.getView(R.id.icon);
                        GlideUtils.loadSchool(getApplicationContext(), bean.getSchoolImg(), roundImageView);
                        holder.setText(R.id.tv_name, bean.getName());
                        holder.itemView.setOnClickListener(v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("find_school_id", bean.getId() + "");
                            readyGo(SchoolOrBrandActivity.class, bundle);
                        });

                    }
                });

            }

            @Override
            public void onError(String code, String message) {
                // Hides the overlay first, then showError swaps in the error view with a retry
                // action.
                hideLoading();
                showError(message);

            }
        });
    }

    private void getSchoolDetail() {
        // With no school id there is nothing to request. The name slot shows the no-school text,
        // the introduction is hidden, and the loading overlay is left to the list request.
        if (TextUtils.isEmpty(schoolId)){
            tvSchool.setText("你暂未加入学校");
            tvInfo.setVisibility(View.GONE);
        }else {
            FindService.getSchoolDetail(bindToLife(), schoolId, new NewAPIObserver<SchoolDetailEntity>() {
                @Override
                public void onSuccess(String code, String message, SchoolDetailEntity data) {
                    // A null body is handled the same way as having no school id.
                    if (data == null) {
                        tvSchool.setText("你暂未加入学校");
                        tvInfo.setVisibility(View.GONE);
                    } else {
                        // TextUtils.isEmpty covers both null and "", so either shows the
                        // placeholder text instead of a blank introduction.
                        if (TextUtils.isEmpty(data.getIntroduce())) {
                            tvInfo.setText("暂无");
                        } else {
                            tvInfo.setText(data.getIntroduce());
                        }
                        GlideUtils.loadSchool(getApplicationContext(), data.getSchoolImg(), icon);
                        tvSchool.setText(data.getName());
                        // The owner block gets its click listener only after details load. Until
                        // then, or after a failure, tapping it starts no navigation.
                        llOwner.setOnClickListener((view) -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("find_school_id", schoolId);
                            readyGo(SchoolOrBrandActivity.class, bundle);
                        });
                    }
                }

                @Override
                public void onError(String code, String message) {
                    hideLoading();
                    showError(message);

                }
            });
        }

    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Both requests report failures here, so the retry always repeats both requests together,
        // reshowing the loading overlay before they start.
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getSchoolDetail();
                getSchoolList();
            }
        });
    }

    private void initUi() {
        setTitle("校园风采");
        setTextPaint(tvTitleMiddle);
        setTextPaint(tvTitleMy);
        setTextPaint(tvTitleNursery);
        setTextPaint(tvTitleSmall);
        // Each RecyclerView gets its own GridLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time. Each one lays items out three per row,
        // scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        middleRecyclerview.setLayoutManager(gridLayoutManager);

        gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        smallRecyclerview.setLayoutManager(gridLayoutManager);
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        nurseryRecyclerview.setLayoutManager(gridLayoutManager);
    }

    /**
     * These base-class hooks are left inactive here: no event-bus binding, no custom transition,
     * and empty network and event callbacks.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
