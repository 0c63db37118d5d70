/*
 * Adds helpers to BaseLazyFragment for the app's fragments. Activity starts, toasts, the keyboard
 * and the error view all work through mContext, which is set in onAttach, or through getActivity,
 * so they are for use only while the fragment is attached. The error view and loading state come
 * from the lazy base and need its loading target view.
 */
package com.pelrolio.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Base of the app's fragments: starts other activities, and gives the error view, toasts, the
 * keyboard and the activity's fragment manager.
 */
public abstract class BaseFragment extends BaseLazyFragment {

    /**
     * Shows the message on the error view, which has no retry action.
     */
    public void showError(String msg) {
        // A null listener means the error view offers no retry.
        toggleShowError(true, msg, null);
    }

    public <T> LifecycleTransformer<T> bindToLife() {
        return bindToLifecycle();
    }

    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden from the host activity's window, because a fragment has no window
        // of its own.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    protected FragmentManager getSupportFragmentManager() {
        // This returns the host activity's manager, not the fragment's child manager.
        return getActivity().getSupportFragmentManager();
    }

    public void readyGo(Class<?> clazz) {
        startActivity(new Intent(mContext, clazz));
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(mContext, clazz), requestCode);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void setTextPaint(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
    }

    public static String doubleTrans(double num) {
        // Delegates so that fragments and activities format numbers identically: 12.0 gives "12".
        return BaseActivity.doubleTrans(num);
    }
}
