/*
 * Forwards to the home screen's message section: onCreate routes to /home/index with index
 * "message", using this activity as the navigation context.
 */
package com.telnevan.qrim.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 会话列表
 */
public class ConversationListActivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //跳转到首页的消息界面
        ARouter.getInstance().build("/home/index").withString("index", "message").navigation(this);
    }
}
