/*
 * Shows the profile page of one school or brand: the position tag and school id come from the
 * arguments, then three requests run in a chain, each started from the previous one's success
 * callback: school detail, then teachers, then honors (only when the tag is not "1"). The loading
 * indicator is shown before the first request and hidden by whichever step ends the chain or
 * fails. Every failure goes to showError, whose retry restarts the chain from the detail request.
 * The tag also picks the title text and whether the brand section is shown, and teacher rows and
 * honor cells open detail screens.
 */
package com.telnevan.meschool.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.widgets.WrapHeightGridView;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.HonorActivity;
import com.telnevan.meschool.activity.SchoolTeacherActivity;
import com.telnevan.meschool.activity.SchoolTeacherDetailActivity;
import com.telnevan.meschool.adapter.HonorDetailActivity;
import com.telnevan.meschool.adapter.HonorGridAdapter;
import com.telnevan.meschool.adapter.TeacherAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.SchoolDetailEntity;
import com.telnevan.qrapi.been.SchoolHonorEntity;
import com.telnevan.qrapi.been.TeacherEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SchoolOrBrandHomeFragment extends BaseFragment {

    /**
     * Returns the bound scroll view as the base class's loading target; it is null before binding
     * and after unbind.
     */
    @Override
    protected View getLoadingTargetView() {
        return scrollView;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Holds the "position" argument; "1" selects school mode and any other value selects brand
     * mode, both in initUI and where the chain ends.
     */
    String tag;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.ll_brand)
    LinearLayout llBrand;

    @BindView(R.id.girdView)
    WrapHeightGridView gridView;

    @BindView(R.id.bmapView)
    MapView mapView;

    @BindView(R.id.tv_introduce)
    ExpandableTextView tvIntroduce;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_tel)
    TextView tvTel;

    @BindView(R.id.tv_email)
    TextView tvEmail;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Read from the "find_school_id" argument and passed to all three requests and to the teacher
     * and honor screens.
     */
    private String schoolId;

    /**
     * Replaced by each teacher response; row click listeners index into it by adapter position.
     */
    List<TeacherEntity.ListBean> teacherList;

    private TeacherAdapter adapter;

    /**
     * Set only by a successful honor response, which is requested only in brand mode; grid clicks
     * read from it by position.
     */
    private List<SchoolHonorEntity.ListBean> honorList;

    private HonorGridAdapter honorAdapter;

    /**
     * The position and id go into the arguments bundle, while the name goes to setName instead;
     * e.g. getInstance("1", name, "42") builds a school-mode page for id "42".
     */
    public static SchoolOrBrandHomeFragment getInstance(String position, String name, String id) {
        SchoolOrBrandHomeFragment sf = new SchoolOrBrandHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        bundle.putString("find_school_id", id);
        sf.setArguments(bundle);
        sf.setName(name);
        return sf;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_school_brand_home;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns false to opt out of event-bus binding, which matches the empty onEventComming
        // below.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @OnClick(R.id.rl_teacher)
    void toTeacher() {
        // Passes schoolId under the same "find_school_id" key that this fragment reads from its
        // own arguments.
        Bundle bundle = new Bundle();
        bundle.putString("find_school_id", schoolId);
        readyGo(SchoolTeacherActivity.class, bundle);
    }

    @OnClick(R.id.rl_honor)
    void toHonor() {
        Bundle bundle = new Bundle();
        bundle.putString("find_school_id", schoolId);
        readyGo(HonorActivity.class, bundle);
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void initViewsAndEvents() {
        // Arguments are read first because initUI reads tag. The grid adapter is attached before
        // any request, so the honor response always has an adapter to fill.
        tag = getArguments().getString("position");
        schoolId = getArguments().getString("find_school_id");
        honorAdapter = new HonorGridAdapter(mContext);
        gridView.setAdapter(honorAdapter);
        initUI();
        setClick();
        // When connected, the first request is posted with zero delay, so it runs after
        // initialization returns. When offline, an error view is shown instead; its retry
        // re-checks the network and calls getSchoolDetail without showLoading.
        if (NetUtils.isNetworkConnected(mContext)) {

            // If the scroll view is not bound, nothing is posted and no request starts.
            if (scrollView != null) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getSchoolDetail();
                    }
                }, 0);
            }
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getSchoolDetail();
                    }
                }
            });
        }
    }

    private void setClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position maps straight into honorList, so the grid must show exactly
                // the list passed to the adapter in getSchoolHonorList.
                SchoolHonorEntity.ListBean bean = honorList.get(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("honorBean", bean);
                readyGo(HonorDetailActivity.class, bundle);
            }
        });

    }

    private void initUI() {
        // Tag "1" shows the school heading and hides the brand section; any other tag shows the
        // institution heading and the brand section.
        if (tag.equals("1")) {
            tvTitle.setText("学校简介");
            llBrand.setVisibility(View.GONE);
        } else {
            tvTitle.setText("机构简介");
            llBrand.setVisibility(View.VISIBLE);
        }
        //recyclerview 初始化
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Adds vertical dividers between teacher rows; it runs once here, not on every response.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));


    }


    /**
     * Adds a retry view on top of the base error handling. Retry shows loading again and reruns
     * the whole chain from the detail request, so the teacher and honor lists reload as well.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getSchoolDetail();
            }
        });
    }


    /**
     * 学校地址的地图地址展示
     *
     * @param lat
     * @param lon
     */
    private void initView(double lat, double lon) {
        // Centres the map on the given point at zoom 18 and turns off scroll gestures so it stays
        // on that point. The point is then drawn as the location-layer position with a custom
        // icon.
        BaiduMap mHaiduMap = mapView.getMap();
        //触摸地图不可滚动地图
        mHaiduMap.getUiSettings().setScrollGesturesEnabled(false);
        // 开启定位图层
        mHaiduMap.setMyLocationEnabled(true);
        LatLng ll = new LatLng(lat, lon);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(18.0f).build());
        mHaiduMap.setMapStatus(update);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)// 设置定位数据的精度信息，单位：米
                .latitude(lat)
                .longitude(lon).build();
        // 设置定位数据
        mHaiduMap.setMyLocationData(locData);
        // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.baidu_map_icon);
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
        mHaiduMap.setMyLocationConfiguration(config);
    }

    /**
     * Fills the introduction, address, phone and email views, using a placeholder for each empty
     * field and a label prefix otherwise. Loading stays visible because success moves on to the
     * teacher request.
     */
    private void getSchoolDetail() {
        FindService.getSchoolDetail(bindToLife(), schoolId, new NewAPIObserver<SchoolDetailEntity>() {
            @Override
            public void onSuccess(String code, String msg, SchoolDetailEntity s) {
                // A successful call with no entity is treated as an error, and the chain stops
                // here.
                if (s == null) {
                    hideLoading();
                    showError(msg);
                    return;
                }
                if (TextUtils.isEmpty(s.getIntroduce())) {
                    tvIntroduce.setContent("暂无");
                } else {
                    tvIntroduce.setContent(s.getIntroduce());
                }
                if (TextUtils.isEmpty(s.getAddress())) {
                    tvAddress.setText("学校地址：暂无");
                } else {
                    tvAddress.setText("学校地址：" + s.getAddress());
                }
                if (TextUtils.isEmpty(s.getPrincipalPhone())) {
                    tvTel.setText("联系电话：暂无");
                } else {
                    tvTel.setText("联系电话：" + s.getPrincipalPhone());
                }
                if (TextUtils.isEmpty(s.getEmailAddr())) {
                    tvEmail.setText("邮箱地址：暂无");
                } else {
                    tvEmail.setText("邮箱地址：" + s.getEmailAddr());
                }
                // Passes control to the teacher step; only that step or a later one hides the
                // loading indicator.
                getSchoolTeacherList();

            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                showError(msg);
            }
        });
    }

    private void getSchoolTeacherList() {
        FindService.getSchoolTeacherList(bindToLife(),1,"3", schoolId, new NewAPIObserver<TeacherEntity>() {
            @Override
            public void onSuccess(String code, String msg, TeacherEntity s) {
                // A new adapter is built for every response, replacing any earlier one instead of
                // updating it.
                teacherList = s.getList();
                recyclerView.setAdapter(new CommonAdapter<TeacherEntity.ListBean>(mContext,
                        R.layout.item_teacher, teacherList) {
                    @Override
                    protected void convert(ViewHolder holder, TeacherEntity.ListBean datas, int position) {
                        ImageView view = (ImageView) holder.getView(R.id.icon);
                        GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), datas.getImgUrl(), view);
                        holder.setText(R.id.tv_content, datas.getDetail());
                        holder.setText(R.id.tv_name, datas.getTeacherName());
                        // The listener reads teacherList at the bound position and passes the id
                        // as a string, e.g. id 7 becomes "7".
                        holder.itemView.setOnClickListener(v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("find_teacher_id", "" + teacherList.get(position).getId());
                            readyGo(SchoolTeacherDetailActivity.class, bundle);
                        });
                    }

                });
                // In school mode the chain ends here: loading is hidden and the page scrolls to
                // the top. In brand mode the honor request runs next.
                if (tag.equals("1")) {
                    hideLoading();
                    scrollView.smoothScrollTo(0, 0);
                } else {
                    getSchoolHonorList();
                }

            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                showError(msg);
            }
        });
    }

    /**
     * 获取学校荣誉列表
     */
    final void getSchoolHonorList() {
        // Last step in brand mode: on success it hides loading, stores the list for grid clicks,
        // hands it to the grid adapter through addRest and scrolls to the top.
        FindService.getSchoolHonorList(bindToLife(),1,"6", schoolId, new NewAPIObserver<SchoolHonorEntity>() {
            @Override
            public void onSuccess(String code, String msg, SchoolHonorEntity s) {
                hideLoading();
                honorList = s.getList();
                honorAdapter.addRest(honorList);
                scrollView.smoothScrollTo(0, 0);
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                showError(msg);
            }
        });
    }

}
