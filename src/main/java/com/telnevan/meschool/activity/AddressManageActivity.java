/*
 * Lists the user's addresses and lets each row be deleted, made the default, or opened for
 * editing. One shared list, addressList, carries every change: initAddressList replaces its
 * contents, setDefaultAddress rewrites each entry's default flag, and delAddress removes one
 * entry. Every path then ends in initOrUpdateRv, which builds the adapter on its first call and
 * afterwards only notifies it. Each server call is tied to the activity lifecycle through
 * bindToLifecycle. On failure it shows a toast and leaves the list as it was.
 */
package com.telnevan.meschool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.AddressPresent;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.Address;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows the addresses from AddressPresent.getAddressList. Each row can delete, set default or
 * edit. The list reloads from the server when event code EVENT_REFRESH_ADDRESSLIST arrives.
 */
@Route(path = "/function/address")
public class AddressManageActivity extends BaseActivity {

    @BindView(R.id.linearLayout)
    LinearLayout llAdd;

    @BindView(R.id.rv_adress)
    RecyclerView rvAddress;

    /**
     * Stays null until the first successful load; initOrUpdateRv uses that null to choose between
     * building the adapter and notifying it.
     */
    private CommonAdapter commonAdapter;

    /**
     * The adapter keeps a reference to this same list, so it is only changed in place (clear,
     * addAll, remove) and never reassigned, or the adapter would go on showing the old list;
     * copy-on-write also lets the loop in setDefaultAddress iterate a snapshot.
     */
    private List<Address> addressList = new CopyOnWriteArrayList<>();

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only event code EVENT_REFRESH_ADDRESSLIST triggers a full reload; all other codes are
        // ignored.
        if (eventCenter.getEventCode() == Constants.EVENT_REFRESH_ADDRESSLIST) {
            initAddressList();
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.ll_container);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("地址管理");
        // The first load starts as soon as the views are set up; later reloads come only from the
        // refresh event.
        initAddressList();
    }

    /**
     * Fetches the whole list each time, so a reload shows exactly what the server returns rather
     * than merging with what was on screen.
     */
    private void initAddressList(){
        AddressPresent.getAddressList(bindToLifecycle(), new NewAPIObserver<List<Address>>() {
            @Override
            public void onSuccess(String successCode, String message, List<Address> data) {
                // Clearing before addAll makes a reload replace the rows instead of appending
                // duplicates.
                addressList.clear();
                addressList.addAll(data);

                initOrUpdateRv();
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * The layout manager and adapter are attached only once; because the adapter reads addressList
     * directly, a notify is enough after any later change.
     */
    private void initOrUpdateRv(){
        if (commonAdapter == null) {
            commonAdapter = new EmptyCommonAdapter<Address>(mContext, R.layout.item_address_manage, addressList) {
                @Override
                protected void convert(ViewHolder holder, final Address address, int position) {
                    holder.setText(R.id.tv_name, address.getUserName());
                    holder.setText(R.id.tv_tel, address.getPhone());

                    // Parts are joined with no separators: province and detail always, city and
                    // region only when non-empty, e.g. province "A", empty city, region "C",
                    // detail "D" shows "ACD".
                    StringBuilder addressStr = new StringBuilder();
                    addressStr.append(address.getProvinceName());
                    if (!TextUtils.isEmpty(address.getCityName())) {
                        addressStr.append(address.getCityName());
                    }
                    if (!TextUtils.isEmpty(address.getRegionName())) {
                        addressStr.append(address.getRegionName());
                    }
                    addressStr.append(address.getDetail());
                    holder.setText(R.id.tv_address, addressStr.toString());

                    // Only the value 1 counts as default; any other value shows the grey "set as
                    // default" state.
                    if (address.getIsDefault() == 1) {
                        holder.setBackgroundRes(R.id.iv_address, R.mipmap.address_isdefault);
                        holder.setTextColor(R.id.tv_default, Color.parseColor("#00d058"));
                        holder.setText(R.id.tv_default, "默认地址");
                    } else {
                        holder.setBackgroundRes(R.id.iv_address, R.mipmap.address_default);
                        holder.setTextColor(R.id.tv_default, Color.GRAY);
                        holder.setText(R.id.tv_default, "设置为默认地址");
                    }

                    // The bound Address object is passed on, and delAddress removes that same
                    // instance from the list.
                    holder.setOnClickListener(R.id.ll_delete, view -> delAddress(address));

                    holder.setOnClickListener(R.id.ll_address, view -> {
                        // Tapping the row that is already the default returns early, so no server
                        // call is made.
                        if (address.getIsDefault() == 1) {
                            return;
                        }
                        setDefaultAddress(address);
                    });

                    // The edit screen gets the update flag, the id as a string and the whole
                    // Address as a Parcelable; the receiving screen must read these exact keys as
                    // spelled.
                    holder.setOnClickListener(R.id.tv_edit, view -> {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("BUNDLE_KEY_ISUPDATE", true);
                        bundle.putString("BUNLDE_KEY_ADDRESSID", String.valueOf(address.getId()));
                        bundle.putParcelable("BUNLDE_KEY_ADDRESS", address);
                        readyGo(AddAddressActivity.class, bundle);
                    });
                }
            };

            rvAddress.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rvAddress.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.linearLayout)
    public void onAddAddressBtnClick() {
        // Opens the add screen with no bundle, unlike the edit path, which sets
        // BUNDLE_KEY_ISUPDATE.
        readyGo(AddAddressActivity.class);
    }

    /**
     * With no id given, the view binding attaches this handler to the root view it was given.
     */
    @OnClick
    public void onChangeDefaultAddressBtnClick() {

    }

    /**
     * On success it updates the flags locally instead of reloading: the matching id gets 1 and
     * every other entry gets 0, so for ids 5, 7 and 9 with 7 chosen the flags become 0, 1, 0. On
     * error the flags stay unchanged.
     */
    final void setDefaultAddress(Address address) {
        showLoading("", true);
        AddressPresent.setDefaultAddress(bindToLifecycle(), ParameterMap.get().put("id", address.getId()), new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String successCode, String message, BaseResult data) {
                hideLoading();
                for (Address temp : addressList) {
                    if (temp.getId() == address.getId()) {
                        temp.setIsDefault(1);
                    } else {
                        temp.setIsDefault(0);
                    }
                }

                initOrUpdateRv();
            }

            @Override
            public void onError(String errorCode, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    /**
     * On success the entry is removed locally through List.remove, which matches by equals, so no
     * reload is needed. On error it only hides the loading view and shows a toast.
     */
    final void delAddress(Address address) {
        showLoading("", true);
        AddressPresent.delAddress(bindToLifecycle(), ParameterMap.get().put("id", address.getId()), new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String successCode, String message, BaseResult data) {
                hideLoading();

                addressList.remove(address);
                initOrUpdateRv();
            }

            @Override
            public void onError(String errorCode, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }
}
