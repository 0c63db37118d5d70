/*
 * Turns an incoming deep-link URI into a screen and then closes itself. A "type" query parameter
 * opens the course detail, passing the id string and the type parsed as an int. Otherwise an
 * "activityId" parameter opens the activity detail with that id parsed as an int and type fixed at
 * 2. Any other URI is handed to ARouter's path-based routing.
 */
package com.telnevan.meschool.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnevan.actionorderform.activity.ActivitiiesDetailNew;
import com.telnevan.teachercourse.activity.TeacherCourseDetailActivity;

/**
 * 接收Scheme跳转：带type参数时打开课程详情，带activityId参数时打开活动详情，
 * 其余情况交给ARouter.getInstance().build(uri).navigation()路由。
 */

public class SchemeFilterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String type = uri.getQueryParameter("type");
        try {
        // type takes precedence, so a link carrying both type and activityId goes to the course
        // detail.
        if (type != null) {
            Intent intent = new Intent(this, TeacherCourseDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", uri.getQueryParameter("id"));
            // Integer.valueOf throws NumberFormatException for a non-numeric value such as "abc",
            // which skips startActivity and falls straight through to finish().
            bundle.putInt("currentType",Integer.valueOf(type));
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(uri.getQueryParameter("activityId")!=null){
            Intent intent = new Intent(this, ActivitiiesDetailNew.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", Integer.valueOf(uri.getQueryParameter("activityId")));
            bundle.putInt("type", 2);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else {
            ARouter.getInstance().build(uri).navigation();
        }
        } catch (NumberFormatException e) {
            // 参数不是数字时不跳转，直接关闭
        }

        finish();
    }
}
