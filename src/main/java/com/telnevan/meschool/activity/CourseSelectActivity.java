/*
 * Lists the user's classes, fetched after the list view is in place, and opens CourseActivity for
 * the tapped class. initViewsAndEvents sets up the adapter and the click handler, then posts the
 * fetch. The fetch shows a loading state over the list and calls FindService.getClassList bound to
 * the activity's lifecycle. On success it replaces the contents of the classes field and hands
 * that list to the adapter. Taps are resolved against classes, so they use the last successful
 * result.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.ClassSelectAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.TeacherClass;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

import java.util.ArrayList;

/**
 * The user's classes to pick one whose timetable opens.
 */
@Route(path = "/class/select")
public class CourseSelectActivity extends BaseActivity {

    private ListView listView;
    private ClassSelectAdapter adapter;
    /**
     * Must hold the same items in the same order as the adapter's rows, because the click handler
     * indexes it by list position.
     */
    private final ArrayList<TeacherClass> classes = new ArrayList<>();

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.meschool_activity_course_select;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.lv_class);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle(getString(R.string.meschool_course_select_title));
        listView = findViewById(R.id.lv_class);
        adapter = new ClassSelectAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The chosen class goes to CourseActivity as a Parcelable under the key class.
            bundle.putParcelable("class", classes.get(position));
            readyGo(CourseActivity.class, bundle);
        });
        // Runs the load from the view's message queue after initViewsAndEvents returns, so the
        // loading state is shown over a list view that is already in place.
        listView.post(() -> {
            showLoading("", false);
            FindService.getClassList(bindToLife(), new NewAPIObserver<ArrayList<TeacherClass>>() {
                @Override
                public void onSuccess(String code, String message, ArrayList<TeacherClass> list) {
                    hideLoading();
                    classes.clear();
                    classes.addAll(list);
                    adapter.addRest(classes);
                }

                @Override
                public void onError(String code, String message) {
                    hideLoading();
                    // On error the list keeps whatever it held before; only a toast reports the
                    // message.
                    ToastUtils.errorToast(mContext, message);
                }
            });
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
