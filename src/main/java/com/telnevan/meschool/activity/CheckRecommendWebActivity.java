package com.telnevan.meschool.activity;

import android.os.Bundle;

import com.telnevan.meschool.listener.AndroidDDInterface;

/**
 * Questions like the one being marked (extra "id", the marked question's id), with the JS
 * bridge; the page can close the screen.
 */
public class CheckRecommendWebActivity extends CourseWebActivity {

    private int id;

    @Override
    protected void getBundleExtras(Bundle extras) {
        id = extras.getInt("id");
    }

    @Override
    protected String pagePath() {
        return "/recommend/?id=" + id;
    }

    @Override
    protected Object bridge() {
        return new AndroidDDInterface(mAgentWeb, this);
    }
}
