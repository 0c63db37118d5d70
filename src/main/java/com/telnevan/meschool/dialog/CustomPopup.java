package com.telnevan.meschool.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.meschool.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The tip after a question is marked. With questions still open (given as "2/5/") it names them and
 * goes on to the first of them (event EVENT_DD_TOPIC with its number); with none it offers to
 * finish the check of the homework (event EVENT_DD_ALL).
 */
public class CustomPopup extends CenterPopupView {

    private final String unCheckedNums;

    public CustomPopup(@NonNull Context context, String unCheckedNums) {
        super(context);
        this.unCheckedNums = unCheckedNums;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.meschool_popup_check_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView message = findViewById(R.id.tv_tip_message);
        TextView confirm = findViewById(R.id.tv_tip_confirm);
        findViewById(R.id.tv_tip_cancel).setOnClickListener(v -> dismiss());
        if (TextUtils.isEmpty(unCheckedNums)) {
            message.setText(R.string.meschool_check_all_done);
            confirm.setText(R.string.meschool_check_finish);
            confirm.setOnClickListener(v -> {
                dismiss();
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_DD_ALL));
            });
        } else {
            String nums = unCheckedNums.endsWith("/") ? unCheckedNums.substring(0, unCheckedNums.length() - 1) : unCheckedNums;
            message.setText(getContext().getString(R.string.meschool_check_not_done, nums));
            confirm.setText(R.string.meschool_check_go_on);
            confirm.setOnClickListener(v -> {
                dismiss();
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_DD_TOPIC, nums.split("/")[0]));
            });
        }
    }
}
