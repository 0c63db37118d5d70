/*
 * Shows the courses that the redeem code from the extras can buy, one row per entity, and redeems
 * the code for the tapped course through FindService.getExchangeCode. The extras must carry both
 * code and the exchageEntity list before initViewsAndEvents builds the rows. A success starts
 * ExChangeTypeActivity with typeCode SUCCESS and the chosen entity. A failure whose result code is
 * in FAIL_CODES starts it with that code instead, and any other failure is only toasted.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.base.ExChangeType;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.ExchageEntity;
import com.telnevan.qrapi.been.ExchangeGoEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The courses one redeem code can be exchanged for: a tap redeems the code for that course and
 * shows the result page.
 */
public class ExChangeListActivity extends BaseActivity {

    /**
     * The failures the result page has a message for; others are only toasted.
     */
    private static final List<String> FAIL_CODES = Arrays.asList(ExChangeType.NOT_EXISTS, ExChangeType.NOT_VALIAD,
            ExChangeType.IS_USERD, ExChangeType.IS_NOCOURSE, ExChangeType.IS_END, ExChangeType.HAVA_FAMOUSCOURSE,
            ExChangeType.IS_BEFORE);

    private ListView listView;
    private String code;
    private List<ExchageEntity> exchageEntity;

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            code = extras.getString("code");
            // The unchecked cast expects the caller to have put a serializable List of
            // ExchageEntity under this key.
            exchageEntity = (List<ExchageEntity>) extras.getSerializable("exchageEntity");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ex_change_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.listView);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("选择兑换课程");
        listView = findViewById(R.id.listView);
        List<String> names = new ArrayList<>();
        for (ExchageEntity entity : exchageEntity) {
            // Each row is a course-type label, one for type 1 and another for any other type,
            // followed by the entity id. Row positions match exchageEntity indices, which the
            // click handler relies on.
            names.add((entity.getCourseType() == 1 ? "网络课程 " : "线下课程 ") + entity.getId());
        }
        listView.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_ex_change_course, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Loading is shown before the request and hidden in both callbacks.
            showLoading("", false);
            exchange(exchageEntity.get(position));
        });
    }

    private void exchange(ExchageEntity entity) {
        // The entity id is turned into text for the request, next to the redeem code from the
        // extras.
        FindService.getExchangeCode(bindToLife(), code, entity.getId() + "", new NewAPIObserver<ExchangeGoEntity>() {
            @Override
            public void onSuccess(String resultCode, String msg, ExchangeGoEntity goEntity) {
                hideLoading();
                // The result page gets a one-element list that holds only the redeemed course,
                // under the same key this screen reads.
                ArrayList<ExchageEntity> chosen = new ArrayList<>();
                chosen.add(entity);
                Bundle bundle = new Bundle();
                bundle.putString("typeCode", ExChangeType.SUCCESS);
                bundle.putSerializable("exchageEntity", chosen);
                readyGo(ExChangeTypeActivity.class, bundle);
            }

            @Override
            public void onError(String resultCode, String message) {
                hideLoading();
                // Only codes that have a page of their own go to ExChangeTypeActivity, and they go
                // without an entity list. For example, a code outside FAIL_CODES shows the server
                // message in a toast.
                if (FAIL_CODES.contains(resultCode)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("typeCode", resultCode);
                    readyGo(ExChangeTypeActivity.class, bundle);
                } else {
                    ToastUtils.errorToast(mContext, message);
                }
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
