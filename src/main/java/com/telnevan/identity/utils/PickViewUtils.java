/*
 * Static helpers that open the pickers used by the identity screens: a year-month-day date picker,
 * a two-option sex action sheet, and single- or multi-select ListPickDialog instances fed through
 * fragment arguments. Two string helpers convert between the picker's Chinese date text and a
 * hyphen-separated form.
 */
package com.telnevan.identity.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telnevan.identity.ui.dialog.ListPickDialog;
import com.telnevan.identity.view.ActionSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PickViewUtils {
    public static void showTimePicker(Context context, OnTimeSelectListener listener){
        // Only the year, month and day columns are shown; the chosen date reaches listener, while
        // the change listener only logs.
        TimePickerView pvTime = new TimePickerBuilder(context, listener)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog( true )//是否显示为对话框样式
                .setLabel("年","月","日","","","")
                .setSubmitText("确认")
                .setCancelText("取消")
                .build();
        Dialog mDialog = pvTime.getDialog();
        if ( mDialog != null ) {
            // A full-width container at the bottom, combined with the window gravity and slide
            // animation below, makes the picker rise from the bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if ( dialogWindow != null ) {
                dialogWindow.setWindowAnimations( R.style.picker_view_slide_anim );//修改动画样式
                dialogWindow.setGravity( Gravity.BOTTOM );//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }
    public static void showSexPicker(Context context,  OnSexSelectListener listener){
        final ActionSheetDialog dialog = new ActionSheetDialog(context).builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Each sheet item reports its own label, and with a null listener the tap does nothing
        // further.
        dialog.addSheetItem("男",ActionSheetDialog.SheetItemColor.BLACK, (v) -> {
            if(listener==null)return;
            listener.onSexPick("男");
        });
        dialog.addSheetItem("女",ActionSheetDialog.SheetItemColor.BLACK, (v) -> {
            if(listener==null)return;
            listener.onSexPick("女");
        });
        dialog.show();
    }
    public static void showListPicker(FragmentManager fragmentManager,ListPickDialog.OnItemClickListener onItemClickListener, ArrayList<String> items){
        Bundle bundle = new Bundle();
        // "items" is the key ListPickDialog.onCreate reads the list from.
        bundle.putStringArrayList("items",items);
        ListPickDialog listPickDialog = new ListPickDialog();
        listPickDialog.setArguments(bundle);
        listPickDialog.show(fragmentManager, "list_pick",onItemClickListener);
    }
    public static void showMuliListPicker(FragmentManager fragmentManager, ListPickDialog.OnItemClickListener onItemClickListener, ArrayList<String> items){
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("items",items);
        ListPickDialog listPickDialog = new ListPickDialog();
        listPickDialog.setArguments(bundle);
        // showMultipleSelect switches the dialog to multi-select before showing it; both list
        // helpers use the tag "list_pick".
        listPickDialog.showMultipleSelect(fragmentManager, "list_pick",onItemClickListener);
    }
    public interface OnSexSelectListener {
        void onSexPick(String sex);
    }
    public static String getDateString(Date date) {
        // Produces the yyyy年MM月dd日 text that toDateParameterValue expects, with a new formatter
        // made on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return  sdf.format(date);

    }
    public static String toDateParameterValue(String selectPickView) {
        // Reverses getDateString's separators: 年 and 月 become hyphens and 日 is dropped, so
        // yyyy年MM月dd日 becomes yyyy-MM-dd. A null argument throws NullPointerException.
        String replace = selectPickView.replace("年", "-");
        replace = replace.replace("月", "-");
        replace = replace.replace("日", "");
        return replace;
    }
}
