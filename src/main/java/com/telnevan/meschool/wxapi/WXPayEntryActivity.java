package com.telnevan.meschool.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.pelrolio.library.base.WXPayType;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the result of a WeChat payment and tells the paying screen: the screens cache "payFlag"
 * before they send the request; LEARN_TYPE (a learning report bought in its web page) gets the
 * learning pay event, which answers the page's script, the others the SDK pay event, which
 * re-checks the order.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (WXPayType.LEARN_TYPE.equals(CacheDiskUtils.getInstance().getString("payFlag"))) {
                EventBus.getDefault().post(new EventCenter(Constants.EVENT_LEARN_PAY_SUCCESS));
            } else {
                EventBus.getDefault().post(new EventCenter(Constants.EVENT_PAY_RECALL));
            }
        }
        finish();
    }
}
