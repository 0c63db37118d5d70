/*
 * Lists the classes a teacher teaches, one row per entry from IdentityManager.getTeacherClass, in
 * a vertical RecyclerView with dividers under the common toolbar. The list is read once in
 * initViewsAndEvents and handed to a CommonAdapter. Each bound row joins grade and class name into
 * tv_content and turns the comma-separated subject string into a slash-separated one in
 * tv_subname. Nothing here refreshes the list after the screen is built.
 */
package com.telnevan.identity.ui;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.R;
import com.telnevan.identity.R2;
import com.telnevan.qrapi.been.TeacherClass;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

@Route(path = "/identity/classlist")
public class TeacherClassListActivity extends BaseActivity {

    @BindView(R2.id.rv_class_list)
    RecyclerView rvClassList;


    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.identity_activity_teacher_class;
    }

    @Override
    protected boolean needCommonToolbar() {
        // The shared toolbar is shown, and its title is set in initViewsAndEvents.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("教授班级及科目");
        // The list goes to the adapter unchanged; an empty list shows no rows.
        List<TeacherClass> classes = IdentityManager.getTeacherClass();

        rvClassList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The divider orientation matches the vertical layout manager, so lines fall between rows.
        rvClassList.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));


        CommonAdapter adapter = new CommonAdapter<TeacherClass>(this,com.telnevan.identity.R.layout
                .identity_item_teacher_class,classes) {
            @Override
            protected void convert(ViewHolder viewHolder, TeacherClass teacherClass, int i) {

                // Grade and class name are joined with no separator and empty parts skipped: grade
                // "G1" and class "C2" give "G1C2", and both empty gives an empty text.
                StringBuilder builder = new StringBuilder();
                if(!TextUtils.isEmpty(teacherClass.getGradeName())){
                    builder.append(teacherClass.getGradeName());
                }

                if(!TextUtils.isEmpty(teacherClass.getClassName())){
                    builder.append(teacherClass.getClassName());
                }
                viewHolder.setText(R.id.tv_content,builder.toString());

                // The subject list is comma separated and shown slash separated, e.g. "Math,Art"
                // becomes "Math/Art"; a null value clears tv_subname.
                String tclassSubName = teacherClass.getSubName();
                if(tclassSubName!=null){
                    StringBuilder builder2 = new StringBuilder();
                    String[] subnames = tclassSubName.split(",");
                    // Each piece gets a trailing slash and the last one is cut below. An empty
                    // string splits into one empty piece, giving "/" and then "". Trailing commas
                    // add nothing, because split drops trailing empty pieces: "Math," becomes
                    // "Math".
                    for(String t: subnames){
                        builder2.append(t);
                        builder2.append("/");
                    }
                    String subNameTemp = builder2.toString();
                    if(subNameTemp.endsWith("/")){
                        subNameTemp = subNameTemp.substring(0, subNameTemp.length()-1);
                    }
                    viewHolder.setText(R.id.tv_subname, subNameTemp);
                } else {
                    // Rows are recycled, so this branch must clear any subject text left over from
                    // an earlier item.
                    viewHolder.setText(R.id.tv_subname, "");
                }
            }
        };

        rvClassList.setAdapter(adapter);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    protected View getLoadingTargetView() {
        return null;
    }

}
