/*
 * Lets the user enter or edit a delivery address: name, phone, detail text, a default switch and a
 * province, city and district picked from a three-level wheel. Tapping the area row posts
 * MSG_LOAD_DATA to the handler, which parses the area2.json asset into areaList, cityItems and
 * regionItems and then posts MSG_LOAD_SUCCESS to open the picker, whose callback writes
 * provinceNo, cityNo and regionNo. The confirm button validates the fields and sends them through
 * AddressPresent, choosing update or add from the isUpdate flag read in getBundleExtras. On
 * success it posts a refresh event and finishes; when an Address is passed in, initViewsAndEvents
 * prefills the form and the three codes.
 */
package com.telnevan.meschool.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.RegexUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.entity.AreaBean;
import com.telnevan.meschool.present.AddressPresent;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.Address;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener , CompoundButton.OnCheckedChangeListener{

    /**
     * Extras keys read by getBundleExtras: the id sent as "id" on update, an Address used to
     * prefill the form, and the flag that chooses update over add.
     */
    public static final String BUNLDE_KEY_ADDRESSID = "BUNLDE_KEY_ADDRESSID";
    public static final String BUNLDE_KEY_ADDRESS = "BUNLDE_KEY_ADDRESS";
    public static final String BUNDLE_KEY_ISUPDATE = "BUNDLE_KEY_ISUPDATE";

    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.rl_switch)
    Switch aSwitch;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    /**
     * Picker data built together by getResultMapByCityName: index i of areaList, cityItems and
     * regionItems refers to the same province, and cityItems.get(i).get(j) lines up with
     * regionItems.get(i).get(j).
     */
    private ArrayList<AreaBean> areaList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> regionItems = new ArrayList<>();

    /**
     * Marks a level the picker could not resolve; addOrUpateAddress leaves out cityNo or regionNo
     * when they equal it.
     */
    private static final String DEFAUTL_CODE = "0";
    /**
     * Filled by the picker callback or by the prefill in initViewsAndEvents; while still null,
     * onConfirmBtnClick rejects the form.
     */
    private String provinceNo;
    private String cityNo;
    private String regionNo;
    /**
     * Sent as "id" only when isUpdate is true.
     */
    private static String addressId = "";

    private boolean isUpdate = false;
    private Address address;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_address;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Defaults to false, so a missing extra means the screen adds a new address.
        isUpdate = extras.getBoolean(BUNDLE_KEY_ISUPDATE,false);
        addressId = extras.getString(BUNLDE_KEY_ADDRESSID);
        address = extras.getParcelable(BUNLDE_KEY_ADDRESS);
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
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    private void setClick(){
        rlArea.setOnClickListener(this);
        aSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * MSG_LOAD_DATA triggers parsing and MSG_LOAD_SUCCESS opens the picker, which is posted only
     * after the lists are filled.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;

    private Thread thread;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    initJsonData();
                    break;
                case MSG_LOAD_SUCCESS:
                    showPickerView();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops queued messages so a pending MSG_LOAD_SUCCESS cannot try to show the picker dialog
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 解析json 显示弹出选择 图
    private void initJsonData() {
        getResultMapByCityName(mContext);
    }

    /**
     * 拼装省市区数据
     * @param context
     */
    private void getResultMapByCityName(Context context){
        // If the asset cannot be read, getJson returns an empty string, new JSONObject then throws
        // a caught JSONException, and the lists stay empty.
        String jsonContent = getJson(context,"area2.json");
        // Every tap on the area row parses again, so clearing first keeps the lists from growing
        // with duplicates and losing index alignment.
        areaList.clear();
        cityItems.clear();
        regionItems.clear();
        try {
            // Expected shape: an object keyed by province id, each with "name" and an optional
            // "child" object keyed by city id; each city has "name" and an optional "child" object
            // mapping district id straight to a name string.
            JSONObject json_calendar = new JSONObject(jsonContent);
                Iterator ite = json_calendar.keys();
                while (ite.hasNext()) {
                    String provinceId = String.valueOf(ite.next());
                    JSONObject json_his = json_calendar.getJSONObject(provinceId);
                    String provinceName = json_his.getString("name");
                    //拼装省数据
                    AreaBean areaBean = new AreaBean(provinceId,provinceName);
                    areaList.add(areaBean);
                    //获取第二级数据
                    JSONObject json_2 = json_his.optJSONObject("child");
                    // A province without "child" keeps null cities, which the second pass below
                    // turns into a placeholder.
                    if (json_2 == null) {
                       continue;
                    }
                        Iterator ite_2 = json_2.keys();
                        while (ite_2.hasNext()) {
                            String cityId = String.valueOf(ite_2.next());
                            JSONObject json_3 = json_2.getJSONObject(cityId);
                            String cityName = json_3.getString("name");
                            //拼装第二级数据
                            AreaBean.CitiesBean citiesBean = new AreaBean.CitiesBean(cityId,cityName);
                            if(areaBean.getCities() == null) {
                                areaBean.setCities(new ArrayList<AreaBean.CitiesBean>());
                            }
                            areaBean.getCities().add(citiesBean);
                            //获取第三级数据
                            JSONObject json_4 = json_3.optJSONObject("child");
                            if(json_4 == null){
                               continue;
                            }
                                Iterator ite_4 = json_4.keys();
                                while(ite_4.hasNext()){
                                    String countyId = String.valueOf(ite_4.next());
                                    // Third-level values are plain strings, not objects, so the
                                    // name is read directly with getString.
                                    String valueCounty = json_4.getString(countyId);
                                    //拼装第三级数据
                                    AreaBean.CitiesBean.CountiesBean countiesBean = new AreaBean.CitiesBean.CountiesBean(countyId,valueCounty);
                                    if(citiesBean.getCounties() == null){
                                        citiesBean.setCounties(new ArrayList<AreaBean.CitiesBean.CountiesBean>());
                                    }
                                    citiesBean.getCounties().add(countiesBean);
                                }
                        }
            }
            // Flattens the beans into the name lists the picker needs, one cityItems and one
            // regionItems entry per province, in areaList order.
            for (AreaBean bean : areaList) {
                if (bean.getCities() == null) {
                    ArrayList<String> cityNames = new ArrayList<>();
                    ArrayList<ArrayList<String>> regionsByCity = new ArrayList<>();
                    ArrayList<String> regionNames = new ArrayList<>();

                    // Example: a province with no cities gets [""] in cityItems and [[""]] in
                    // regionItems, so it still has a selectable column at index 0.
                    cityNames.add("");
                    cityItems.add(cityNames);

                    regionNames.add("");
                    regionsByCity.add(regionNames);

                    regionItems.add(regionsByCity);

                } else {
                    ArrayList<String> cityNames = new ArrayList<>();
                    ArrayList<ArrayList<String>> regionsByCity = new ArrayList<>();
                    for (AreaBean.CitiesBean bean1 : bean.getCities()) {
                        cityNames.add(bean1.getAreaName());

                        ArrayList<String> regionNames = new ArrayList<>();
                        if (bean1.getCounties() != null) {
                            for (AreaBean.CitiesBean.CountiesBean bean2 : bean1.getCounties()) {
                                regionNames.add(bean2.getAreaName());
                            }
                        } else {
                            // A city with no districts gets [""], keeping one region list for
                            // every city name.
                            regionNames.add("");
                        }
                        regionsByCity.add(regionNames);
                    }

                    regionItems.add(regionsByCity);
                    cityItems.add(cityNames);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent outside the try block, so the picker opens even when parsing failed and the lists
        // are empty.
        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses a JSON array of area objects with Gson; any failure is caught and the entries parsed
     * so far are returned.
     */
    public ArrayList<AreaBean> parseData(String result) {
        ArrayList<AreaBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject gives null for a non-object element, so obj.toString() throws, the
                // catch ends the loop and earlier entries are kept.
                JSONObject obj = data.optJSONObject(i);
                AreaBean entity = gson.fromJson(obj.toString(),AreaBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Reads a whole asset as one string; on an IOException it returns whatever was read before the
     * failure, possibly empty.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with no separator between
                // them.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    // Closed in finally so the reader is released on both the success and the
                    // failure path.
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    public void showPickerView() {// 弹出选择器
        // The callback gets the selected index at each level: options1 into areaList, options2
        // into that province's cities and options3 into that city's counties.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                StringBuilder sb = new StringBuilder();
                AreaBean provinceBean = areaList.get(options1);
                if(provinceBean != null){
                    provinceNo = provinceBean.getAreaId();
                    sb.append(provinceBean.getAreaName()).append(" ");
                }else{
                    provinceNo = DEFAUTL_CODE;
                }

                AreaBean.CitiesBean cityBean = null;

                if(provinceBean != null){
                    if(provinceBean.getCities() != null){
                        // The cities list was built in the same order as cityItems, so options2
                        // picks the matching bean; for example options1 = 1 and options2 = 2 gives
                        // the second province's third city.
                        cityBean = provinceBean.getCities().get(options2);
                    }else{
                        // Province with no cities: the picker showed the "" placeholder, so city
                        // and region fall back to DEFAUTL_CODE.
                        cityNo = DEFAUTL_CODE;
                        regionNo = DEFAUTL_CODE;
                    }
                }else{
                    cityNo = DEFAUTL_CODE;
                    regionNo = DEFAUTL_CODE;
                }
                if(cityBean != null){
                    cityNo = cityBean.getAreaId();
                    sb.append(cityBean.getAreaName()).append(" ");
                }else{
                    cityNo = DEFAUTL_CODE;
                    regionNo = DEFAUTL_CODE;
                }

                // A city without counties leaves regionNo at DEFAUTL_CODE, matching the ""
                // placeholder shown at options3 = 0.
                if(cityBean != null && cityBean.getCounties() != null){
                    AreaBean.CitiesBean.CountiesBean countyBean = cityBean.getCounties().get(options3);
                    if(countyBean != null){
                        sb.append(countyBean.getAreaName());
                        regionNo = countyBean.getAreaId();
                    }else{
                        regionNo = DEFAUTL_CODE;
                    }
                }else{
                    regionNo = DEFAUTL_CODE;
                }
                // Names joined by spaces, for example "P C D"; a province with no cities yields "P
                // " with a trailing space.
                tvArea.setText(sb.toString());
                tvArea.setTextColor(Color.parseColor("#1a1a1a"));
            }
        }).isDialog(true).build();


        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {

            // Full-width container anchored to the bottom, with zero side margins, so the dialog
            // spans the screen width.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // Lists are attached after the dialog is configured and just before show, so the wheels
        // open with the freshly parsed data.
        pvOptions.setPicker(areaList, cityItems, regionItems);//三级选择器
        pvOptions.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_area:
                // Hides the keyboard so it does not cover the picker dialog.
                hideInputMethod();
                // Posted rather than called directly, so parsing runs on a later turn of the main
                // message loop.
                handler.sendEmptyMessage(MSG_LOAD_DATA);
                break;
        }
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }


    /**
     * Builds the request map: isDefault goes as 1 or 0 and provinceNo is always put, while cityNo
     * and regionNo are added only when set and not DEFAUTL_CODE. For example, a province with no
     * cities sends provinceNo alone.
     */
    private void addOrUpateAddress(String userName, String phone, String detail,boolean isDeaful){

        ParameterMap map = ParameterMap.get();
        map.put("userName",userName);
        map.put("phone",phone);
        map.put("isDefault",isDeaful ? 1 : 0);
        map.put("provinceNo",provinceNo);
        map.put("detail",detail);
        if(!TextUtils.isEmpty(cityNo) && !DEFAUTL_CODE.equals(cityNo)){
            map.put("cityNo",cityNo);
        }

        if(!TextUtils.isEmpty(regionNo) && !DEFAUTL_CODE.equals(regionNo)){
            map.put("regionNo",regionNo);
        }

        // One observer serves both the add and the update call; loading is hidden on both
        // outcomes, and the screen closes only on success.
        NewAPIObserver<BaseResult> newAPIObserver = new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String code, String msg, BaseResult data) {

                // Event code EVENT_REFRESH_ADDRESSLIST is posted on the default EventBus before
                // this screen finishes, so subscribers matching that code can react.
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_REFRESH_ADDRESSLIST));

                hideLoading();
                AddAddressActivity.this.finish();
            }

            @Override
            public void onError(String code, String msg) {
                hideInputMethod();
                hideLoading();
                ToastUtils.errorToast(mContext,msg);
            }
        };

        // Only an update carries the address id; otherwise the same map goes to the add call.
        if(isUpdate){
            map.put("id",addressId);
            AddressPresent.updateUserAddress(bindToLifecycle(),map,newAPIObserver);
        }else{
            AddressPresent.addUserAddress(bindToLifecycle(),map,newAPIObserver);
        }
    }

    @OnClick(R.id.bt_confirm)
    void onConfirmBtnClick(){
        hideInputMethod();
        // Loading is shown before validation, so the failure return below and both observer
        // callbacks must hide it.
        showLoading("",true);
        // Every check runs instead of stopping at the first failure, so several error toasts can
        // appear for one tap.
        boolean flag = true;
        String userName = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String detail = etAddress.getText().toString().trim();

        boolean isPhone = RegexUtils.isMobileExact(phone);
        boolean isDefault = aSwitch.isChecked();

        if(TextUtils.isEmpty(userName)){
            flag = false;
            ToastUtils.errorToast(mContext,"收货人不能为空");
        }

        if(TextUtils.isEmpty(detail)){
            flag = false;
            ToastUtils.errorToast(mContext,"地址不能为空");
        }

        if(!isPhone){
            flag = false;
            ToastUtils.errorToast(mContext,"手机号格式不正确");
        }

        // Empty when no area was picked and no Address was passed in to prefill.
        if(TextUtils.isEmpty(provinceNo)){
            flag = false;
            ToastUtils.errorToast(mContext,"所在地区不能为空");
        }
        if(!flag){
            hideLoading();
            return;
        }
        addOrUpateAddress(userName,phone,detail,isDefault);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("添加新地址");

        setClick();

        // Prefill for an existing address: the switch is checked when isDefault is 1, matching the
        // 1 or 0 that is sent back.
        if(address != null){
            etName.setText(address.getUserName());
            etPhone.setText(address.getPhone());
            etAddress.setText(address.getDetail());
            aSwitch.setChecked(address.getIsDefault() == 1);

            // Codes are copied as well, so confirming works without reopening the picker.
            provinceNo = address.getProvinceNo();
            cityNo = address.getCityNo();
            regionNo = address.getRegionNo();

            StringBuilder sb = new StringBuilder();
            // Joins the names with spaces and skips an empty city or region name; for example a
            // missing region gives "P C".
            sb.append(address.getProvinceName());

            if(!TextUtils.isEmpty(address.getCityName())){
                sb.append(" ").append(address.getCityName());
            }

            if(!TextUtils.isEmpty(address.getRegionName())){
                sb.append(" ").append(address.getRegionName());
            }
            tvArea.setText(sb.toString());
        }
    }
}
