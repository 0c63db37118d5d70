package com.telnevan.meschool.activity;

import android.os.Bundle;

import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.qrapi.been.WebDDEntity;

/**
 * The marking teacher's home ("my assessment"): the teacher page opened on the homework to mark. A
 * homework the page picks (event EVENT_GETCHECK) opens for marking, or, once its marking is
 * confirmed, for viewing.
 */
public class CheckTeacherHomeWebActivity extends CheckTeacherWebActivity {

    @Override
    protected String getPageUrl() {
        return mHostUrl + "/checkteacher/home/";
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == Constants.EVENT_GETCHECK) {
            WebDDEntity.DataBean data = ((WebDDEntity) eventCenter.getData()).getData();
            Bundle bundle = new Bundle();
            bundle.putInt("id", data.getHomeworkId());
            readyGo(data.getIsConfirm() == 1 ? CheckGetActivity.class : CheckActivity.class, bundle);
        }
    }
}
