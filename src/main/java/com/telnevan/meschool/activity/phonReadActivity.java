/*
 * Lists the questions of one exam for marking on the phone, filtered by a paper category. Startup
 * reads the exam id from the extras. getTypeExam then fetches the available categories, picks one
 * and chains into getExam, which refills readOverList and builds the row adapter only once. Rows
 * with status 2 or 4 can be ticked, and each tick adds that question's number to idList. The merge
 * button sorts those numbers into a comma list for PhoneDetailActivity. Refresh, a return from the
 * detail screen and picking a category all clear idList and reset allFlag before reloading, so the
 * ticks never outlive the rows they belong to.
 */
package com.telnevan.meschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.ExamTypeEntity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.AndroidWorkaround;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.ExamReadEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 手机页面批阅
 */

public class phonReadActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_type)
    TextView tvType;

    private ArrayAdapter<String> adapter;
    /**
     * Stays null until the first successful category fetch, so rlType ignores taps before that.
     */
    private List<ExamTypeEntity> entityList;//试卷类型数据

    @OnClick(R.id.rl_type)
    void rlType(){
        if (null == entityList){
            return;
        }
        ShowExamDialog(entityList);
    }

    /**
     * allFlag true means the next tap selects all. Example: for rows with statuses [2, 1, 4], rows
     * 0 and 2 get flagged and their numbers go into idList, while row 1 is left alone.
     */
    @OnClick(R.id.iv_check)
    void allSelect(){
        //全选按钮
        if (allFlag){
            allFlag = false;
            idList.clear();

            for (int i = 0; i < readOverList.size(); i++) {
                // Only statuses 2 and 4 count as selectable, the same test the row adapter uses to
                // decide clickability.
                if (readOverList.get(i).getStatus() == 2 || readOverList.get(i).getStatus() == 4){
                    idList.add(readOverList.get(i).getNum());
                    readOverList.get(i).setFlag(true);
                }
            }

            ivCheck.setImageResource(R.mipmap.exam_select_icon);
            commonAdapter.notifyDataSetChanged();

        }else {

            allFlag = true;
            idList.clear();

            // Deselecting clears the flag on every row, not only on the selectable ones.
            for (int i = 0; i < readOverList.size(); i++) {
                readOverList.get(i).setFlag(false);
            }

            ivCheck.setImageResource(R.mipmap.exam_normal_icon);
            commonAdapter.notifyDataSetChanged();

        }
    }

    @OnClick(R.id.tv_merge)
    void mergeCheck(){
        //合并扫描

        if (idList.size() < 2){
            ToastUtils.errorToast(mContext,"至少选择2道题目");
            return;
        }

        ArrayList<Integer> list = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        // Sorting makes the joined list ascending. For example, idList [7, 3, 5] becomes "3,5,7,"
        // with a trailing comma.
        Collections.sort(idList);//排序

        for (int i = 0; i < idList.size(); i++) {
            buffer.append(String.valueOf(idList.get(i))+",");
        }

        // The "idList" extra carries every row's question number in list order, not only the
        // ticked ones.
        for (int i = 0; i < readOverList.size(); i++) {
            list.add(readOverList.get(i).getNum());
        }

        Bundle bundle = new Bundle();
        bundle.putString("nums",buffer.toString());
        bundle.putInt("type",type);
        bundle.putInt("examId",id);
        bundle.putIntegerArrayList("idList",list);
        // Whatever the detail screen returns, onActivityResult reloads the list.
        readyGoForResult(PhoneDetailActivity.class,1,bundle);

    }

    @OnClick(R.id.tv_refresh)
    void tvRefresh(){
        //刷新按钮
        idList.clear();
        allFlag = true;
        ivCheck.setImageResource(R.mipmap.exam_normal_icon);

        // Passes false here, whereas the first load in initViewsAndEvents passes true.
        showLoading("",false);
        getTypeExam();
    }

    /**
     * Exam id from the extras. It is sent as a string to the category call and as an int to the
     * question call.
     */
    int id;
    /**
     * Set by the category fetch or by a dialog choice, and sent with every question load and
     * detail launch.
     */
    int type = 1;//批阅分类  1-正常卷 2-二评卷 3-三评卷 4-疑问卷
    private boolean allFlag = true;//全选与取消全选
    /**
     * 0 means no category has been picked in the dialog yet. Once it is set, later reloads keep it
     * instead of falling back to the first category returned.
     */
    int currentType = 0;//当前批阅类型
    /**
     * Holds question numbers from getNum, not adapter positions.
     */
    ArrayList<Integer> idList = new ArrayList<>();//合并选中的数据

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt yields 0 when the key is absent.
        id = extras.getInt("id");
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading overlay covers this layout rather than the whole screen.
        return relativeLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_phon_read;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //有虚拟导航栏时调整布局
        if (AndroidWorkaround.checkDeviceHasNavigationBar(phonReadActivity.this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
    }

    @Override
    protected void initViewsAndEvents() {

        setTitle("批阅题目列表");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayout.VERTICAL, false));

        // The first load chains the category fetch into the question fetch.
        showLoading("",true);
        getTypeExam();
    }

    private void getTypeExam(){

        //获取批阅卷
        FindService.getExamtype(bindToLife(), id + "", new NewAPIObserver<List<ExamTypeEntity>>() {
            @Override
            public void onSuccess(String code, String message, List<ExamTypeEntity> list) {

                // A null list ends the load and leaves the previous category and rows in place.
                if (null == list){
                    hideLoading();
                    return;
                }

                entityList = list;

                // Example: if currentType is 0 and the returned types are [3, 1], then type
                // becomes 3 and the label reads "三评卷". An empty list keeps the old type and still
                // reloads.
                if (currentType == 0){
                    if (list.size() > 0){
                        tvType.setText(getName(list.get(0).getType()));
                        type = list.get(0).getType();
                    }
                }else {
                    tvType.setText(getName(currentType));
                    type = currentType;
                }

                // Runs only after type is decided, so the question request uses the new category.
                // getExam hides the loader.
                getExam();

            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext,message);
            }
        });
    }

    /**
     * 试卷数据
     */
    final void getExam(){

        FindService.getExamRead(bindToLife(), id, type, new NewAPIObserver<ExamReadEntity>() {
            @Override
            public void onSuccess(String code, String message, ExamReadEntity examReadEntity) {
                hideLoading();
                // The list is refilled in place because the adapter holds this same list object.
                readOverList.clear();
                readOverList.addAll(examReadEntity.getReadOverList());

                // The adapter is built on the first successful load. Later loads only notify it.
                if (null == commonAdapter){
                    commonAdapter = new EmptyCommonAdapter<ExamReadEntity.ReadOverListBean>(mContext, R.layout.item_phone_exam_read, readOverList) {
                        @Override
                        protected void convert(ViewHolder holder,final ExamReadEntity.ReadOverListBean bean, final int position) {
                            ImageView ivCheck = holder.getView(R.id.iv_check);
                            TextView tvNum = holder.getView(R.id.tv_num);
                            TextView tvStatus = holder.getView(R.id.tv_status);
                            TextView tvMean = holder.getView(R.id.tv_mean);

                            // Statuses 2 and 4 get dark text. All other statuses are greyed out.
                            if (bean.getStatus() == 2 || bean.getStatus() == 4){
                                ivCheck.setClickable(true);
                                tvNum.setTextColor(Color.parseColor("#3E3E3E"));
                                tvStatus.setTextColor(Color.parseColor("#3E3E3E"));
                                tvMean.setTextColor(Color.parseColor("#3E3E3E"));
                            }else {
                                ivCheck.setClickable(false);
                                tvNum.setTextColor(Color.parseColor("#999999"));
                                tvStatus.setTextColor(Color.parseColor("#999999"));
                                tvMean.setTextColor(Color.parseColor("#999999"));
                            }

                            // The icon follows the bean's flag on every bind, so recycled row
                            // views show the right tick.
                            ivCheck.setImageResource(bean.isFlag() ? R.mipmap.exam_select_icon : R.mipmap.exam_normal_icon);
                            holder.setText(R.id.tv_num,bean.getNum()+"");
                            // Rounds to two decimals, e.g. 7.456 shows as "7.46".
                            holder.setText(R.id.tv_mean,"平均分:"+String.format("%.2f",bean.getAveScore()));
                            // Example: 12 read and 8 unread give "批阅进度:12/20".
                            int total = bean.getHasReadOverCount()+bean.getNoReadOverCount();
                            holder.setText(R.id.tv_status,"批阅进度:"+ bean.getHasReadOverCount()+"/"+total);

                            ivCheck.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // position is captured at bind time and indexes into
                                    // readOverList.
                                    if (readOverList.get(position).isFlag()){

                                        readOverList.get(position).setFlag(false);

                                        for (int i = 0; i < idList.size(); i++) {

                                            if (idList.get(i) == bean.getNum()){
                                                idList.remove(i);
                                            }

                                        }

                                    }else {
                                        readOverList.get(position).setFlag(true);
                                        idList.add(bean.getNum());
                                    }


                                    // Redraws only the tapped row.
                                    commonAdapter.notifyItemChanged(position);

                                    // The header icon shows selected only when the selection count
                                    // equals the number of selectable rows.
                                    int selectable = 0;
                                    for (int i = 0; i < readOverList.size(); i++) {
                                        if (readOverList.get(i).getStatus() == 2 || readOverList.get(i).getStatus() == 4){
                                            selectable++;
                                        }
                                    }
                                    // Example: with 3 selectable rows, ticking the third makes the
                                    // count 3. allFlag turns false, so the next header tap
                                    // deselects all.
                                    boolean all = idList.size() == selectable;
                                    allFlag = !all;
                                    phonReadActivity.this.ivCheck.setImageResource(all ? R.mipmap.exam_select_icon : R.mipmap.exam_normal_icon);

                                }
                            });
                            // Needed after the listener is set, because View.setOnClickListener
                            // makes the view clickable again and would undo the choice made above.
                            ivCheck.setClickable(bean.getStatus() == 2 || bean.getStatus() == 4);

                            holder.itemView.setOnClickListener(v ->{
                                // Rows with status 0, 1 or 3 ignore taps. Other rows open the
                                // detail screen with just this row's number.
                                if (bean.getStatus() == 0 || bean.getStatus() == 1 || bean.getStatus() == 3){
                                    return;
                                }

                                ArrayList<Integer> list = new ArrayList<>();
                                for (int i = 0; i < readOverList.size(); i++) {
                                    list.add(readOverList.get(i).getNum());
                                }

                                Bundle bundle = new Bundle();
                                bundle.putString("nums",bean.getNum()+"");
                                bundle.putInt("type",type);
                                bundle.putInt("examId",id);
                                bundle.putIntegerArrayList("idList",list);
                                readyGoForResult(PhoneDetailActivity.class,1,bundle);
                            });

                        }
                    };

                    // The adapter is attached once, and later data changes go through
                    // notifyDataSetChanged.
                    recyclerView.setAdapter(commonAdapter);
                }else {
                    commonAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext,message);
            }
        });

    }

    EmptyCommonAdapter commonAdapter;
    /**
     * 所有试卷数据集合
     */
    List<ExamReadEntity.ReadOverListBean> readOverList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads for any request or result code, including a cancelled return.
        super.onActivityResult(requestCode, resultCode, data);
        //返回后刷新数据
        idList.clear();
        // The selection is reset because every row is rebuilt. currentType is kept, so the chosen
        // category survives the reload.
        allFlag = true;
        ivCheck.setImageResource(R.mipmap.exam_normal_icon);

        showLoading("",false);
        getTypeExam();
    }

    /**
     * 试卷类型调用
     */
    private void ShowExamDialog(List<ExamTypeEntity> list) {

        Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        dialog.setCancelable(true);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_exam_radio, null);
        dialog.setContentView(contentView);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        TextView tvOk = contentView.findViewById(R.id.ok);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayout.VERTICAL, false));
        recyclerView.setAdapter(new CommonAdapter<ExamTypeEntity>(mContext, R.layout.library_item_exam,list) {
            @Override
            protected void convert(ViewHolder holder, final ExamTypeEntity entity, int position) {
                // The label comes from the type code via getName.
                holder.setText(R.id.title,getName(list.get(position).getType()));

                ImageView ivDot = holder.getView(R.id.iv_dot);
                // The dot marks categories that still have unread papers. INVISIBLE keeps its
                // space in the layout.
                ivDot.setVisibility(list.get(position).getNoReadCount() > 0 ? View.VISIBLE : View.INVISIBLE);

                // Picking a category closes the dialog and resets the selection. It also stores
                // the choice in currentType so later reloads keep it. Then it loads questions
                // directly, without refetching the categories.
                holder.itemView.setOnClickListener(v -> {
                    dialog.dismiss();

                    idList.clear();
                    allFlag = true;
                    currentType = entity.getType();
                    type = entity.getType();
                    tvType.setText(getName(entity.getType()));
                    showLoading("",false);
                    getExam();
                });

            }
        });

        // OK only closes the dialog and changes nothing.
        tvOk.setOnClickListener(view -> dialog.dismiss());

        // 获取dialog的Window对象
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Stretches the dialog to the full screen width. Together with bottom gravity, this makes
        // it a bottom sheet.
        params.width = getScreenWidth(mContext);

        window.setGravity(Gravity.BOTTOM); // dialog显示在底部
        window.setWindowAnimations(R.style.dialogAnim);// 添加动画
        // The changed width takes effect only once the attributes are set back on the window.
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Expects an Activity context, since any other context fails the cast.
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取试卷类型名称
     */
    final String getName(int type){

        // Codes outside 1 to 4 yield an empty label, e.g. 5 gives "".
        String name = "";
        switch (type){
            case 1: name = "正常卷"; break;
            case 2: name = "二评卷"; break;
            case 3: name = "三评卷"; break;
            case 4: name = "疑问卷"; break;
        }

        return name;
    }

}
