/*
 * Redeems a code typed by the user, either against a course given by the caller or against a
 * course looked up from the code. clickButton checks the input and shows loading, then calls
 * getExchage when no courseId was passed, or getExchangeCode directly when one was. getExchage
 * hands a single match to getExchangeCode and sends several matches to ExChangeListActivity. Both
 * network callbacks send success and the known REDEEMCODE_* errors to ExChangeTypeActivity and
 * show any other error as a toast. Loading stays visible across the chained calls until one of the
 * callbacks hides it.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.ExchageEntity;
import com.telnevan.qrapi.been.ExchangeGoEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.activity.TeacherMyCourseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 兑换中心
 */
@Route(path = "/home/exchange")
public class ExchangeActivity extends BaseActivity {

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Set only from extras; when it is present the lookup step is skipped and this id is redeemed
     * directly.
     */
    private String courseId;
    private int courseType;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            courseId = extras.getString("courseId");
            courseType = extras.getInt("courseType");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("兑换中心");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("我的兑换");
        rightText.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("isMyChange", "2");
            readyGo(TeacherMyCourseActivity.class,bundle);
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // This only switches the button between its normal and active backgrounds; the
                // button stays clickable, so clickButton repeats the empty check. Text made only
                // of spaces gets the active style here but is rejected there after trim.
                button.setBackground(TextUtils.isEmpty(text)? getResources().getDrawable(R.drawable.shape_bt_exchange_normal):getResources().getDrawable(R.drawable.shape_bt_exchange));
            }

             @Override
             public void afterTextChanged(Editable editable) {

             }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @OnClick(R.id.button)
    void clickButton() {
        // Trimmed so that surrounding spaces neither count as input nor reach the server.
        String editText1 = editText.getText().toString().trim();
        if (TextUtils.isEmpty(editText1)) {
            ToastUtils.errorToast(mContext,"兑换码不能为空");
            return;
        }
        showLoading("",false);
        // Loading is shown before either path, and every callback path below ends in hideLoading,
        // either directly or through getExchangeCode's callbacks.
        if(TextUtils.isEmpty(courseId)){
            getExchage(editText1);
        }else {
            // A fresh mutable list is passed for two reasons: being empty is what tells
            // getExchangeCode to use courseId, and the success callback needs to add a built entry
            // to it.
            getExchangeCode(editText1,new ArrayList<ExchageEntity>());
        }

    }

    private void getExchage(String editText1) {
        FindService.getExchange(bindToLife(), editText1, new NewAPIObserver<List<ExchageEntity>>() {
            @Override
            public void onSuccess(String code, String msg, List<ExchageEntity> response) {
                Bundle bundle = new Bundle();
                // No redeemable course was found, so loading is hidden with no message and no
                // navigation.
                if(response==null || response.size()==0){
                    hideLoading();
                }else {
                    // With several courses the user chooses on ExChangeListActivity, which gets
                    // the list and the code. With exactly one, the code is redeemed at once and
                    // loading stays up for the second request.
                    if(response.size()>1){
                        hideLoading();
                        bundle.putSerializable("exchageEntity",(Serializable)response);
                        bundle.putString("code",editText1);
                        readyGo(ExChangeListActivity.class,bundle);

                    }else {
                        getExchangeCode(editText1,response);
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                // These seven codes are exactly the ones ExChangeTypeActivity has messages for.
                // Only typeCode is passed, so that screen shows the failure look with no
                // countdown.
                if(code.equals("REDEEMCODE_NOT_EXISTS")|| code.equals("REDEEMCODE_NOT_VALIAD")||code.equals("REDEEMCODE_IS_USERD")
                        ||code.equals("REDEEMCODE_IS_NOCOURSE")||code.equals("REDEEMCODE_IS_END")||code.equals("REDEEMCODE_HAVA_FAMOUSCOURSE")||code.equals("REDEEMCODE_IS_BEFORE")){
                    Bundle bundle = new Bundle();
                    bundle.putString("typeCode",code);
                    readyGo(ExChangeTypeActivity.class,bundle);
                }else {
                    ToastUtils.errorToast(mContext,message);
                }
            }
        });
    }

    private void getExchangeCode(String editText1, List<ExchageEntity> response) {
        // The first list entry takes priority over courseId; for example, a single lookup result
        // with id 42 sends "42".
        String id = "";
        if(response.size()>0){
            id = response.get(0).getId()+"";
        }else {
            id = courseId;
        }
        // The copy is needed because id is reassigned above, and the anonymous observer can
        // capture only effectively final locals.
        String finalId = id;
        FindService.getExchangeCode(bindToLife(), editText1, id, new NewAPIObserver<ExchangeGoEntity>() {
            @Override
            public void onSuccess(String code, String msg, ExchangeGoEntity entity) {
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putString("typeCode", "SUCCESS");
                // On the direct-course path the list is empty, so an entry is built from finalId
                // and courseType to give the result screen's countdown something to open. finalId
                // must parse as an int here or parseInt throws NumberFormatException.
                if(response.size()==0){
                    ExchageEntity exchageEntity = new ExchageEntity();
                    exchageEntity.setId(Integer.parseInt(finalId));
                    exchageEntity.setCourseType(courseType);
                    response.add(exchageEntity);
                }

                bundle.putSerializable("exchageEntity",(Serializable)response);

                readyGo(ExChangeTypeActivity.class, bundle);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                // Same split as in the lookup call: known codes go to the result screen and
                // anything else becomes a toast.
                if(code.equals("REDEEMCODE_NOT_EXISTS")|| code.equals("REDEEMCODE_NOT_VALIAD")||code.equals("REDEEMCODE_IS_USERD")
                        ||code.equals("REDEEMCODE_IS_NOCOURSE")||code.equals("REDEEMCODE_IS_END")||code.equals("REDEEMCODE_HAVA_FAMOUSCOURSE")||
                        code.equals("REDEEMCODE_IS_BEFORE")){
                    Bundle bundle = new Bundle();
                    bundle.putString("typeCode",code);
                    readyGo(ExChangeTypeActivity.class,bundle);
                }else {
                    ToastUtils.errorToast(mContext,message);
                }
            }

        });
    }


}
