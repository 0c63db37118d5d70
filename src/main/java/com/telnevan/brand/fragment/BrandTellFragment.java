/*
 * Shows a school's contact details: email, address, landline and mobile. They come from the
 * SchoolDetailEntity passed to getInstance, with no network request.
 */
package com.telnevan.brand.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.brand.R;
import com.telnevan.qrapi.been.SchoolDetailEntity;

public class BrandTellFragment extends BaseFragment {
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    private SchoolDetailEntity schoolDetailEntity;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Visibility changes load nothing; all content comes from the arguments.
     */
    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // The fields are filled once when the views are set up; if the argument is missing, the
        // text views keep their layout text.
        schoolDetailEntity = getArguments().getParcelable("schoolDetailEntity");
        if (schoolDetailEntity != null) {
            // Each line is a fixed label followed by the value. TextUtils.isEmpty treats null and
            // an empty string alike, so either one shows the label with 暂无 instead.
            tvEmail.setText(TextUtils.isEmpty(schoolDetailEntity.getEmailAddr()) ? "邮箱地址：暂无" : ("邮箱地址：" + schoolDetailEntity.getEmailAddr()));
            tvAddress.setText(TextUtils.isEmpty(schoolDetailEntity.getAddress()) ? "公司地址：暂无" : ("公司地址：" + schoolDetailEntity.getAddress()));
            tvTel.setText(TextUtils.isEmpty(schoolDetailEntity.getContactTelephone()) ? "固定电话：暂无" : ("固定电话：" + schoolDetailEntity.getContactTelephone()));
            tvPhone.setText(TextUtils.isEmpty(schoolDetailEntity.getContactMobilePhone()) ? "手机号码：暂无" : ("手机号码：" + schoolDetailEntity.getContactMobilePhone()));
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.brand_fragment_tell;
    }

    /**
     * s is passed to setName, and the entity is stored as a Parcelable under "schoolDetailEntity",
     * the key that initViewsAndEvents reads.
     */
    public static BrandTellFragment getInstance(String s, SchoolDetailEntity schoolDetailEntity) {
        BrandTellFragment fragment = new BrandTellFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("schoolDetailEntity", schoolDetailEntity);
        fragment.setArguments(bundle);
        fragment.setName(s);
        return fragment;
    }
}
