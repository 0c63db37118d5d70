/*
 * Loads the user's school and its classes, shows the classes as a multi-select list, and puts the
 * school name in the header. Each class toggle writes
 * InformSendHomeActivity.getIsSelectClassList() and posts an EVENT_INFORM_NAME event tagged 2.
 * Tapping the school name opens InformSelectActivity for that school and forwards the name lists
 * this screen received, so departments and members can be chosen there. A successful load also
 * sets result code 1 with the school id.
 */
package com.telnevan.meschool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.InformClassMultiAdapter;
import com.telnevan.qrapi.been.ContactsGroupBean;
import com.telnevan.qrapi.been.InformNameEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.present.IMPresent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InformSelectHomeActivity extends BaseActivity implements InformClassMultiAdapter.MultiClassListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_school_name)
    TextView tvSchool;

    private InformClassMultiAdapter adapter;

    private ContactsGroupBean.SchoolInfoBean schoolInfo;
    private int resultCode = 0;

    @OnClick(R.id.tv_school_name)
    void clickSchool() {
        // school info is only available after the list has loaded
        if (schoolInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // InformSelectActivity reads the id with getString, so it is turned into text here: an id
        // of 37 is sent as "37".
        bundle.putString("schoolId", "" + schoolInfo.getId());
        bundle.putString("schoolName", schoolInfo.getName());
        // Both lists are passed on unchanged, and InformSelectActivity applies them only on its
        // first load.
        bundle.putStringArrayList("isNameList", isNameList);
        bundle.putStringArrayList("isClearNameList", isClearNameList);
        readyGo(InformSelectActivity.class, bundle);
    }

    private ArrayList<String> isNameList;
    private ArrayList<String> isClearNameList;

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            isNameList = extras.getStringArrayList("isNameList");
            isClearNameList = extras.getStringArrayList("isClearNameList");
        }
    }


    @Override
    protected boolean isBindEventBusHere() {
        // Not registered on the event bus, so this screen only posts events and onEventComming
        // stays empty.
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return recyclerView;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("选择发送对象");

        initRecycler();

        if (NetUtils.isNetworkConnected(mContext)) {
            if (recyclerView != null) {
                // The first request is posted with no delay so that it starts after
                // initViewsAndEvents has returned.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //显示加载
                        showLoading("", true);
                        getSchoolClass();

                    }
                }, 0);
            }
        } else {
            // The retry reloads only when the network is available at the time of the tap.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getSchoolClass();
                    }
                }
            });
        }
    }

    private void initRecycler() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InformClassMultiAdapter(mContext, this);
        recyclerView.setAdapter(adapter);

    }

    private void getSchoolClass() {
        // bindToLifecycle() ties the request to this activity's lifecycle, and both callbacks hide
        // the loading view first.
        IMPresent.querySchoolAndClassList(bindToLifecycle(), new NewAPIObserver<ContactsGroupBean>() {
            @Override
            public void onSuccess(String code, String msg, ContactsGroupBean bean) {
                hideLoading();
                List<ContactsGroupBean.ClassInfosBean> classList = bean.getClassInfos();
                // schoolInfo stays null until this call succeeds, and clickSchool checks it before
                // opening the next screen.
                schoolInfo = bean.getSchoolInfo();
                adapter.addRest(classList);
                //设置学校名称
                if (schoolInfo != null) {
                    tvSchool.setText(schoolInfo.getName());
                    Intent intent = new Intent();
                    intent.putExtra("schoolId", "" + schoolInfo.getId());
                    // The school id is returned with result code 1 only when school info is
                    // present, and with no school info no result is set here.
                    setResult(1, intent);
                }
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
        // Replaces the content with an error view whose retry shows the loader and repeats the
        // request without checking the network.
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading("", true);
                getSchoolClass();
            }
        });
    }

    @Override
    public void checkDotMulti(int position, int id, String name, Boolean isSelected) {
        // Toggles the class entry so that unselected becomes true and selected becomes false. The
        // payload is "name,id,2", for example "Class 3,45,2", where the 2 separates classes from
        // the department entries tagged 1 in InformSelectActivity. Unlike department toggles, this
        // updates no descendants.
        if (isSelected == false) {
            //当前未选中  设为选中
            Boolean c = true;
            InformSendHomeActivity.getIsSelectClassList().put(id, c);
            EventBus.getDefault().post(new EventCenter(Constants.EVENT_INFORM_NAME, new InformNameEntity(name + "," + id + "," + 2, true)));
        } else {
            //当前选中的  取消选中
            Boolean c = false;
            InformSendHomeActivity.getIsSelectClassList().put(id, c);
            EventBus.getDefault().post(new EventCenter(Constants.EVENT_INFORM_NAME, new InformNameEntity(name + "," + id + "," + 2, false)));
        }
        // Only the tapped row is rebound to show its new state.
        adapter.notifyItemChanged(position);
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_inform_select_home;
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
}
