package com.telnevan.meschool.activity;

/**
 * The class's wrong-question book from the exams: the class management page opened on the book,
 * with the same bridge and extras.
 */
public class CheckErrorActivity extends CheckWebActivity {

    @Override
    protected String getPageUrl() {
        return mHostUrl + "/classerrorbook/";
    }
}
