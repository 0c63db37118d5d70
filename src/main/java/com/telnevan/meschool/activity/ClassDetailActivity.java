/*
 * Shows one of three schedule lists in a ListView, chosen by the "class_select_type" extra. Type
 * "1" loads the class-teacher schedule, and types "2" and "3" load the class schedule for classId.
 * On success, each request fills a new ClassGridAdapter built with its own mode string. The same
 * type dispatch appears in the first load, in the network-error retry and in the showError retry,
 * so a new type must be added in all three places.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.ClassGridAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.ClassScheduleEntity;
import com.telnevan.qrapi.been.ScheduleEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

import java.util.List;

public class ClassDetailActivity extends BaseActivity{
    @BindView(R.id.listView)
    ListView listView;
    /**
     * This is set only for type "2"; for type "3" it is still null when getClassEvery sends it.
     */
    private String classId;
    private String type;
    private String title="";
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_class_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // type picks the title: "1" gets a fixed title, "2" takes the class name and its id from
        // the extras, and any other value gets a different fixed title.
        if(extras!=null){
            type=extras.getString("class_select_type");
            if(type.equals("1")){
                title="班级任课表";
            }else if(type.equals("2")){
                title=extras.getString("class_select");
                classId=extras.getString("classId");
            }else {
                title="课程表";
            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return listView;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle(title);
        if (NetUtils.isNetworkConnected(mContext)) {
            if(listView!=null){
                // Posting with zero delay defers showLoading and the request until the current
                // main-thread work, including this setup, has finished.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("",true);
                        //班级任课表
                        if(type.equals("1")){
                            getClassData();
                        }else if(type.equals("2")||type.equals("3")){
                            // Any type other than "1", "2" or "3" still shows the loading view
                            // here but sends no request.
                            getClassEvery();
                        }
                    }
                },0);

            }
        }else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry reloads only if the network is back; otherwise the click has no
                    // effect here.
                    if (NetUtils.isNetworkConnected(mContext)) {
                        //班级任课表
                        if(type.equals("1")){
                            getClassData();
                        }else if(type.equals("2")||type.equals("3")){
                            getClassEvery();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
    private void getClassData(){
        FindService.getClassTeacherSchedule(bindToLife(), new NewAPIObserver<List<ScheduleEntity>>() {
            @Override
            public void onSuccess(String code, String msg, List<ScheduleEntity> data) {
                hideLoading();
                // A new adapter is built for each success, so a reload replaces the rows instead
                // of adding to them. "1" selects the adapter's mode for this list.
                ClassGridAdapter adapter=new ClassGridAdapter(mContext,"1");
                listView.setAdapter(adapter);
                adapter.addRest(data);
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                showError(msg);
            }
        });
    }

    //班级课程表
    private void getClassEvery(){
        FindService.getClassSchedule(bindToLife(),classId,new NewAPIObserver<ClassScheduleEntity>() {
            @Override
            public void onSuccess(String code, String msg, ClassScheduleEntity data) {
                hideLoading();
                // The response carries teachers and schedule cells as separate lists, and
                // addClassRest receives both together.
                List<ClassScheduleEntity.TeacherInfoBean> teacherInfo = data.getTeacherInfo();
                List<ClassScheduleEntity.ScheduleInfoBean> scheduleInfo = data.getScheduleInfo();
                ClassGridAdapter adapter=new ClassGridAdapter(mContext,"2");
                listView.setAdapter(adapter);
                adapter.addClassRest(teacherInfo,scheduleInfo);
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
        // Calls the base method first, then shows an error view whose click shows loading and
        // repeats the request chosen by type.
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                //班级任课表
                if(type.equals("1")){
                    getClassData();
                }else if(type.equals("2")||type.equals("3")){
                    getClassEvery();
                }
            }
        });
    }
}
