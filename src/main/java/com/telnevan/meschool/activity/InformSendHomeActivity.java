/*
 * Composes a notice from a title, a content body, a type code and a set of recipients, then posts
 * it to the server. Recipients arrive as EventBus events (EVENT_INFORM_NAME) while the selection
 * screen is open and are kept in the static isNameList. onResume redraws the tags from that list.
 * Each entry is a comma-separated string whose second part is a numeric id and whose third part
 * picks one of two id maps. On send, getIdKey turns each map's true keys into the classIds and
 * organizationIds strings, together with the schoolId returned by the selection screen. The static
 * lists and maps outlive the instance until finish clears them.
 */
package com.telnevan.meschool.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.widget.flowlayout.FlowLayout;
import com.telnevan.meschool.widget.flowlayout.TagAdapter;
import com.telnevan.meschool.widget.flowlayout.TagFlowLayout;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.InformNameEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 通知 发送
 */
@Route(path = "/inform/send")
public class InformSendHomeActivity extends BaseActivity {

    /**
     * Shows one removable tag per isNameList entry, in the same order, so a tag's position is also
     * its list index.
     */
    @BindView(R.id.flowlayout)
    TagFlowLayout tagFlowLayout;
    private TagAdapter<String> mAdapter;
    /**
     * Each entry reads "name,id,kind": getView shows part 0 and removeSelectList decodes parts 1
     * and 2.
     */
    public static ArrayList<String> isNameList = new ArrayList<>();
    /**
     * Only gains kind-"1" entries that were removed by tapping a tag. It is handed to the
     * selection screen in goSelect.
     */
    public static ArrayList<String> isClearNameList = new ArrayList<>();
    /**
     * Maps a kind-"1" id to whether it is chosen; its true keys are sent as organizationIds.
     * finish sets it to null and getIsSelectList recreates it.
     */
    private static HashMap<Integer,Boolean> isSelectList;
    /**
     * Same as isSelectList for entries whose kind is not "1"; its true keys are sent as classIds.
     */
    private static HashMap<Integer,Boolean> isSelectClassList;
    @BindView(R.id.ll_shade)
    LinearLayout llShade;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.iv_apply)
    ImageView ivApply;
    @BindView(R.id.iv_reply)
    ImageView ivReply;
    @BindView(R.id.tv_inform)
    TextView tvInform;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Type code sent with the notice. initViewsAndEvents replaces the initial 1 with 6, and the
     * option rows set it to 2 or 3.
     */
    private int type = 1;
    String[] array;
    /**
     * Stays null until onActivityResult receives it; if it never arrives, null is what postInform
     * sends.
     */
    private String schoolId;

    @OnClick({R.id.rl_top, R.id.rl_bottom})
    void cancleShade() {
        llShade.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_select)
    void openShade() {
        llShade.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.rl_common)
    void clickCommon() {
        informType(6);
    }

    @OnClick(R.id.rl_apply)
    void clickApply() {
        informType(2);
    }

    @OnClick(R.id.rl_reply)
    void clickReply() {
        informType(3);
    }

    /**
     * Checks run in order (title, content, recipients), and each failure shows a toast and returns
     * before the loading view appears. The recipient check fails only when neither map has a true
     * value.
     */
    @OnClick(R.id.ib_rightTxt)
    void clickSend() {
        hideInputMethod();
        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(mContext, "主题不能为空~");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(mContext, "内容不能为空~");
            return;
        }
        if (TextUtils.isEmpty(getIdKey(isSelectClassList))&&TextUtils.isEmpty(getIdKey(isSelectList))) {
            ToastUtils.showToast(mContext, "请选择发送人");
            return;
        }
        showLoading("", false);
        // getIdKey is called again here, and it rebuilds the same strings the check above just
        // tested.
        postInform(getIdKey(isSelectClassList), getIdKey(isSelectList), schoolId, title, content, type + "");

    }

    /**
     * Request code 1 here must match the check in onActivityResult, or the returned schoolId is
     * ignored.
     */
    @OnClick(R.id.iv_select)
    void goSelect() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("isNameList", isNameList);
        bundle.putStringArrayList("isClearNameList", isClearNameList);
        readyGoForResult(InformSelectHomeActivity.class,1,bundle);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter != null) {
            // Event EVENT_INFORM_NAME carries one name that was picked or unpicked on the select
            // screen.
            if (Constants.EVENT_INFORM_NAME == eventCenter.getEventCode()) {
                InformNameEntity informNameEntity = (InformNameEntity) eventCenter.getData();
                addOrDeleteNameList(informNameEntity);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing on every resume lets names that arrived by event while the selection screen
        // was in front show up on return.
        array=isNameList.toArray(new String[isNameList.size()]);
        setTagFlowLayout(array);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.linearLayout);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_inform_send_home;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        initUi();
        // Type 6 is the default selection, and informType also hides the shade panel.
        informType(6);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The name is read and unmarked before it is removed, because removeSelectList
                // needs the full string.
                String name = isNameList.get(position);
                removeSelectList(name);
                isNameList.remove(position);
                // The tags are rebuilt from scratch, so the remaining tags shift down by one
                // position, matching the list.
                array = isNameList.toArray(new String[isNameList.size()]);
                setTagFlowLayout(array);
                return true;
            }
        });
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
    }
    // 取消点击状态id删除集合对应位置数据
    private void removeSelectList(String name) {
        // For example, "Li,12,1" sets isSelectList[12]=false and records the name, while
        // "Grade1,7,0" sets isSelectClassList[7]=false. The key stays with a false value, and
        // getIdKey skips it. An entry with fewer than three parts throws here.
        String[] split = name.split(",");
        if (split[2].equals("1")) {
            getIsSelectList().put(Integer.decode(split[1]), false);
            isClearNameList.add(name);
        } else {
            getIsSelectClassList().put(Integer.decode(split[1]), false);
        }
    }

    private void initUi(){
        setTitle("发布新通知");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("发送");
    }

    /**
     * Unknown codes are still stored in type, but they change no icon or label.
     */
    private void informType(int type){
        this.type=type;
        switch (type) {
            case 6:
                ivCommon.setVisibility(View.VISIBLE);
                ivApply.setVisibility(View.GONE);
                ivReply.setVisibility(View.GONE);
                tvInform.setText("普通通知");
                break;
            case 2:
                ivCommon.setVisibility(View.GONE);
                ivApply.setVisibility(View.VISIBLE);
                ivReply.setVisibility(View.GONE);
                tvInform.setText("报名通知");
                break;
            case 3:
                ivCommon.setVisibility(View.GONE);
                ivApply.setVisibility(View.GONE);
                ivReply.setVisibility(View.VISIBLE);
                tvInform.setText("回复通知");
                break;
            default:
                break;
        }
        // The panel closes whether or not the code matched a case.
        llShade.setVisibility(View.GONE);
    }

    /**
     * Collects the keys mapped to true and appends a comma after each, so {3=true, 5=false,
     * 8=true} gives "3,8," in HashMap iteration order. A null or empty map gives "".
     */
    public String getIdKey(HashMap<Integer, Boolean> selectList) {
        List<Object> key = new ArrayList<>() ;
        if (selectList!=null&&selectList.size() >0){
            for (Map.Entry<Integer, Boolean> entry : selectList.entrySet()) {
                if (entry.getValue()) {
                    key.add(entry.getKey()) ;
                }
            }
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < key.size() ; i++) {
            sb.append(key.get(i)+",");
        }
        return sb.toString();
    }
    /**
     * Every call makes and installs a new adapter over the given array. getView inflates a fresh
     * view for each position and shows only the text before the first comma.
     */
    private void setTagFlowLayout(String[] array){
        mAdapter = new TagAdapter<String>(array) {
            private TextView      textView;
            private RelativeLayout rlBg;
            private ImageView     ivDel;
            private RelativeLayout relativeLayout;
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View  view;
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_inform_name, null);
                textView = (TextView) view.findViewById(R.id.tv_name);
                rlBg=(RelativeLayout) view.findViewById(R.id.rl_bg);
                ivDel=(ImageView) view.findViewById(R.id.iv_del);
                relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
                rlBg.setBackground(getResources().getDrawable(R.drawable.bg_inform_name));
                textView.setTextColor(Color.parseColor("#1a1a1a"));
                // The padding values are raw pixels and are not scaled for screen density.
                rlBg.setPadding(20,10,20,10); 
                ivDel.setVisibility(View.VISIBLE);
                String[] split = s.split(",");
                textView.setText(split[0]);
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Marking the view selected lets its state-based drawables show the chosen look.
                view.setSelected(true);
                TextView textView = (TextView) view.findViewById(R.id.tv_name);

            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setSelected(false);
                TextView textView = (TextView) view.findViewById(R.id.tv_name);

            }
        };
        tagFlowLayout.setAdapter(mAdapter);
    }

    /**
     * @Description:判断点击数据集合
     */
    public static HashMap<Integer,Boolean> getIsSelectList(){
        // Lazily created, so callers never get null even after finish has cleared the field.
        if(isSelectList==null){
            isSelectList = new HashMap<>();
        }
        return isSelectList;
    }
    public static HashMap<Integer,Boolean> getIsSelectClassList(){
        if(isSelectClassList==null){
            isSelectClassList = new HashMap<>();
        }
        return isSelectClassList;
    }

    /**
     * 给NameList添加删除数据
     */
    private void addOrDeleteNameList(InformNameEntity informNameEntity) {
        // With flag true, the name is appended only when no entry equals it. With flag false, the
        // first equal entry is removed and a missing name is ignored. An empty list gets the name
        // appended only when the flag is true.
        if (isNameList.size() > 0) {
            // The loop breaks right after set, add or remove, so it never steps over an index
            // shifted by its own change.
            for (int i = 0; i < isNameList.size(); i++) {
                if (informNameEntity.getFlag()) {
                    if (isNameList.get(i).equals(informNameEntity.getName())) {
                        isNameList.set(i, informNameEntity.getName());
                        break;
                    } else {
                        // A name is appended only once the last index has been compared without a
                        // match. For ["A,1,1","B,2,1"] plus "C,3,1", index 0 and then index 1
                        // fail, and the name goes to the end.
                        if (i == isNameList.size() - 1) {
                            isNameList.add(informNameEntity.getName());
                            break;
                        }
                    }

                } else {
                    if (isNameList.get(i).equals(informNameEntity.getName())) {
                        isNameList.remove(i);
                        break;
                    }
                }

            }
        } else if (informNameEntity.getFlag()) {
            isNameList.add(informNameEntity.getName());
        }

    }


    @Override
    public void finish() {
        // After the activity is finished, the shared state is emptied so the next compose screen
        // starts with no recipients.
        super.finish();
        if (isSelectList!=null){
            isSelectList.clear();
            // Setting the maps to null, not just clearing them, makes the getters build new ones
            // on the next access.
            isSelectList=null;
        }
        if (isSelectClassList!=null){
            isSelectClassList.clear();
            isSelectClassList=null;

        }
        if(isNameList!=null){
            isNameList.clear();
        }
        if(isClearNameList!=null){
            isClearNameList.clear();
        }
    }

    private void postInform(String classId, String userIds, String schoolId, String title, String content, String type) {
        // The class-map ids go out as classIds and the kind-"1" ids as organizationIds, and cuid
        // is the current user id from APIManager.
        ParameterMap parameterMap =  ParameterMap.get()
                .put("classIds", classId)
                .put("organizationIds", userIds)
                .put("schoolId", schoolId)
                .put("title", title)
                .put("content", content)
                .put("cuid", APIManager.getUserId())
                .put("type", type);
        FindService.postInform(bindToLife(), parameterMap.build(), new NewAPIObserver<Object>() {
            @Override
            public void onSuccess(String code, String msg, Object data) {
                // 通知刷新列表
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_SEND_INFORM, Boolean.valueOf(true)));

                hideLoading();
                ToastUtils.showToast(mContext, "发送成功");
                finish();
            }

            @Override
            public void onError(String error, String msg) {
                // The screen stays open with its inputs unchanged, so sending can be tried again.
                hideLoading();
                ToastUtils.errorToast(mContext, msg);

            }


        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, result codes or a null intent leave the previous schoolId in place.
        if (requestCode == 1 && resultCode == 1&&data!=null) {
            schoolId=data.getStringExtra("schoolId");
        }
    }
}
