package com.telnevan.meschool.activity;

/**
 * The education customer service page, with the JS bridge (identity, copy, call, phone marking).
 */
public class PhoneWebActivity extends CourseWebActivity {

    @Override
    protected String pagePath() {
        return "/customerservice/";
    }
}
