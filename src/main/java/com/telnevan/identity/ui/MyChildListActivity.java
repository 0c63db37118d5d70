/*
 * Shows the signed-in user's children in a vertical list that is filled from a network request.
 * When the request succeeds, the rows are replaced and the same list is posted on EventBus. An
 * EVENT_REFRESH_CHILDLIST event with no data triggers a new fetch. Tapping a row opens the
 * child-info route with that child attached.
 */
package com.telnevan.identity.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.identity.R;
import com.telnevan.identity.R2;
import com.telnevan.identity.present.IdentityPresent;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/identity/mychild")
public class MyChildListActivity extends BaseActivity {

    @BindView(R2.id.rv_mychild)
    RecyclerView rvMychild;

    /**
     * The adapter keeps this exact list object, so it is cleared and refilled in place and never
     * reassigned; replacing it would leave the adapter showing stale rows.
     */
    private List<Child> myChildren = new ArrayList<>();
    private CommonAdapter<Child> adapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.identity_activity_my_child_list;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("我的孩子");
        // The loading view covers rvMychild (see getLoadingTargetView) until either callback hides
        // it.
        showLoading("", true);
        refreshChildList();
    }

    //更新列表请求
    private void refreshChildList() {
        IdentityPresent.getMyChildren(bindToLifecycle(), new NewAPIObserver<List<Child>>() {
            @Override
            public void onSuccess(String code, String desc, List<Child> data) {
                MyChildListActivity.this.hideLoading();
                // Clearing first means old rows never mix with new ones; with null data the list
                // ends up empty.
                myChildren.clear();
                if (data != null) {
                    myChildren.addAll(data);
                    // Event EVENT_REFRESH_CHILDLIST publishes the current child list to other
                    // subscribers.
                    EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_REFRESH_CHILDLIST, data));
                } else {
                    // An EVENT_REFRESH_CHILDLIST with null data makes onEventComming refetch, so
                    // posting null here would loop; an empty list is sent instead.
                    EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_REFRESH_CHILDLIST, new ArrayList<Child>()));
                }
                // The adapter is built only after the first successful response, so on an error
                // the list has no adapter at all.
                initChildListRv();
            }

            @Override
            public void onError(String code, String desc) {
                MyChildListActivity.this.hideLoading();
                ToastUtils.errorToast(mContext, desc);
            }
        });
    }

    private void initChildListRv() {
        // The first call sets up the layout manager and adapter; later refreshes only tell the
        // existing adapter that its backing list changed.
        if (adapter == null) {
            rvMychild.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            adapter = new EmptyCommonAdapter<Child>(this, R.layout.identity_item_child_list, myChildren) {
                @Override
                protected void convert(ViewHolder holder, Child child, int position) {
                    ImageView icon = holder.getView(R.id.iv_icon);
                    GlideUtils.loadPersonInfo(getApplicationContext(), child.getIcon(), icon);
                    holder.setText(R.id.tv_name, child.getName());
                    holder.setText(R.id.tv_birthday, child.getBirthDay());
                    holder.setText(R.id.tv_number, child.getSchoolNumber());
                    holder.setText(R.id.tv_school, child.getSchoolName());
                    // Grade and class names are joined with no separator, for example "Grade 3" +
                    // "Class 2" gives "Grade 3Class 2".
                    holder.setText(R.id.tv_class, child.getGradeName() + child.getClassName());
                    // The child is passed as a Parcelable under the key "getNowSelectedChildInfo",
                    // which the child-info screen must read with that same key.
                    holder.getConvertView().setOnClickListener(view ->
                            ARouter.getInstance().
                                    build("/identity/childinfo")
                                    .withParcelable("getNowSelectedChildInfo", child)
                                    .navigation()
                    );
                }
            };
            rvMychild.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true subscribes this activity to EventBus, which is what makes onEventComming
        // receive refresh requests.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only an EVENT_REFRESH_CHILDLIST with null data is a refetch request; payloads carrying a
        // list, including this activity's own posts, are ignored.
        if (Constants.EVENT_REFRESH_CHILDLIST == eventCenter.getEventCode()) {
            if (eventCenter.getData() == null) {
                // Refetches without showing the loading view; only the hideLoading calls in the
                // callbacks run.
                refreshChildList();
            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        // The base activity draws its loading overlay over the list rather than the whole screen.
        return rvMychild;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
