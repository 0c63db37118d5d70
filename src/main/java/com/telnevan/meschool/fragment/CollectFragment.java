/*
 * Shows a paged list of the user's collected items: news when the "position" argument is 0,
 * courses otherwise. FindService.getCollect fills arrayList, and the whole list is handed to
 * CollectAdapter through addRest after every change. setMenu switches an edit mode in which row
 * taps (onItemClick) and the adapter's clickSelect callback add or remove resource ids in
 * isSelectList, keeping ListView check marks, the count label and the select-all label in step.
 * delete confirms, joins the selected ids into a string and into idList, and collect posts them,
 * dropping the matching rows on success. Outside edit mode a tap opens the item, and
 * onActivityResult and the event bus then update the row at clickPosition.
 */
package com.telnevan.meschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.NewsDetailActivity;
import com.telnevan.meschool.adapter.CollectAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.CollectEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:收藏列表
 */

public class CollectFragment extends BaseFragment implements OnRefreshLoadmoreListener, AdapterView.OnItemClickListener, CollectAdapter.ClickSelectListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.null_data)
    RelativeLayout nullData;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_all)
    TextView tvAll;

    /**
     * Page sent to getCollect. It starts at 1, onRefresh resets it to 1 and onLoadmore adds one.
     */
    private int pageNum=1;

    /**
     * Edit mode flag set by setMenu; onItemClick uses it to choose between opening the item and
     * toggling its selection.
     */
    private boolean isShow;
    /**
     * Tells the list callbacks whether to finish the pull-refresh or load-more animation (true) or
     * to hide the full loading overlay (false); it becomes true with the first pull gesture.
     */
    private boolean isRefresh=false;
    private CollectAdapter adapter;
    private List<CollectEntity.ListBean> arrayList=new ArrayList<>();
    /**
     * Index of the row opened last; onActivityResult and onEventComming update the row at this
     * index.
     */
    private int clickPosition;
    private int type;
    /**
     * These type codes are passed both to the adapter and to both service calls, so they choose
     * which kind of collection is listed and deleted.
     */
    private int TYPE_NEWS=1;
    private int TYPE_COURSE=4;
    /**
     * Resource ids of the rows checked in edit mode; its size drives the "(n)" count label and the
     * select-all label.
     */
    private List<String> isSelectList=new ArrayList<>();
    /**
     * Ids sent with the pending delete; collect uses them to remove the matching rows once the
     * server accepts.
     */
    private List<String> idList=new ArrayList<>();


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_collect;
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // An event with code EVENT_FIND_DETAIL_REFRESH adds one to the discuss count of the row at
        // clickPosition.
        if (eventCenter!=null&&Constants.EVENT_FIND_DETAIL_REFRESH==eventCenter.getEventCode()){
            arrayList.get(clickPosition).setDiscusscount(arrayList.get(clickPosition).getDiscusscount()+1);
            adapter.addRest(arrayList);
        }
    }

    /**
     * itemType is stored under "position". initViewsAndEvents maps 0 to TYPE_NEWS and any other
     * value to TYPE_COURSE, so getInstance(1, name) lists courses.
     */
    public static CollectFragment getInstance(int itemType,String name) {
        CollectFragment fragment = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", itemType);
        fragment.setArguments(bundle);
        fragment.setName(name);
        return fragment;
    }

    //编辑
    public void setMenu(boolean isShow) {
        this.isShow = isShow;
        if (isShow) {
            linearLayout.setVisibility(View.VISIBLE);
            adapter.setFlag(true);
        } else {
            linearLayout.setVisibility(View.GONE);
            adapter.setFlag(false);
        }
        isSelectList.clear();
        refreshNum();
        refreshText();
        for (int i=0;i<arrayList.size();i++){
            listView.setItemChecked(i,false);
        }



    }

    @OnClick(R.id.tv_all)
    void allSelect() {
        // The label text itself is the state. When it reads "全选", every row is checked and its id
        // collected; the list is cleared first so earlier single picks are not added twice.
        if("全选".equals(tvAll.getText().toString().trim())){
            isSelectList.clear();
            for (int i=0;i<arrayList.size();i++){
                listView.setItemChecked(i,true);
                isSelectList.add(arrayList.get(i).getResourceId());
            }
            tvAll.setText("取消全选");
        }
        else{
            for (int i=0;i<arrayList.size();i++){
                listView.setItemChecked(i,false);
            }
            isSelectList.clear();
            tvAll.setText("全选");
        }


        refreshNum();
    }


    //删除
    @OnClick(R.id.ll_delete)
    void delete() {
        // The count comes from isSelectList; for example, 3 selected news rows give "确定删除3条资讯吗？".
        String title = type == TYPE_NEWS ? "确定删除" + isSelectList.size() + "条资讯吗？" : "确定删除" + isSelectList.size() + "条课程吗？";
        String[] item = new String[]{"确定"};
        Dialog.showListDialog(mContext, title, item, res -> {
            // Confirming with nothing selected does nothing, and no request is sent.
            if (res.equals("确定") && isSelectList.size() > 0) {
                StringBuffer ids=new StringBuffer();
                showLoading("",false);
                // Ids are taken in list order, each followed by a comma, so two picks a and b give
                // "a,b,". Every row is unchecked whether or not it was picked.
                for (int i=0;i<arrayList.size();i++){
                    for (int j=0;j<isSelectList.size();j++){
                        if (arrayList.get(i).getResourceId().equals(isSelectList.get(j))){
                            ids.append(arrayList.get(i).getResourceId()+",");
                            idList.add(arrayList.get(i).getResourceId());
                        }
                    }
                    listView.setItemChecked(i,false);
                }
                collect(ids.toString());

            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // getArguments is expected to be set, which getInstance does.
        if (getArguments().getInt("position")==0){
            type=TYPE_NEWS;
        }else {
            type=TYPE_COURSE;
        }
        adapter=new CollectAdapter(mContext,this,type);
        listView.setAdapter(adapter);
        setClick();
    }

    private void setClick() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                // A zero-delay post runs the first load on a later pass of the main thread rather
                // than inside this callback.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("",true);
                        getListCollect(pageNum);
                    }
                },0);
            }
        } else {
            // When offline, the error view's retry loads only once a connection is present, so a
            // tap while still offline does nothing.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtils.isNetworkConnected(mContext)){
                        getListCollect(pageNum);
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isShow){
            // Outside edit mode a tap must not leave the row checked.
            listView.setItemChecked(position,false);
            CollectEntity.ListBean listBean=arrayList.get(position);
            clickPosition=position;
            if (type==TYPE_NEWS){
                // A news item counts as withdrawn when isdel is "1" or publishtype is anything but
                // "1"; it then shows a toast instead of opening.
                if ("1".equals(listBean.getIsdel())||!"1".equals(listBean.getPublishtype())){
                    ToastUtils.errorToast(mContext,"你收藏的资讯已下架");
                }
                else{
                    Bundle bundle=new Bundle();
                    bundle.putString("id",arrayList.get(position).getResourceId());
                    // Request code 1 is what onActivityResult checks for. The view count is raised
                    // locally at once, without waiting for the detail screen.
                    readyGoForResult(NewsDetailActivity.class,1,bundle);
                    arrayList.get(clickPosition).setShowcount(arrayList.get(position).getShowcount()+1);
                    adapter.addRest(arrayList);
                }
            }else {
                // A course opens only when status is "1", publishStatus is "0" and courseType is
                // non-zero; courseType 0 returns with no toast.
                if ("1".equals(listBean.getStatus())){
                    if (arrayList.get(clickPosition).getCourseType()==0){
                        return;
                    }
                    if ("0".equals(listBean.getPublishStatus())){
                        ARouter.getInstance().build("/course/detail")
                                .withString("id",arrayList.get(position).getResourceId())
                                .withInt("currentType",arrayList.get(position).getCourseType())
                                .navigation();
                    }else {
                        ToastUtils.errorToast(mContext,"你收藏的课程已下架");
                    }
                }else {
                    ToastUtils.errorToast(mContext,"你收藏的课程已下架");
                }

            }
        }else {
            // The row's current checked state decides: if checked, its id is added; if not, every
            // matching id is removed from the selection.
            if (listView.getCheckedItemPositions().get(position)){
               isSelectList.add(arrayList.get(position).getResourceId());
               listView.setItemChecked(position,true);
            }else {
                for (int i=0;i<isSelectList.size();i++){
                    if (isSelectList.get(i).equals(arrayList.get(position).getResourceId())){
                        isSelectList.remove(i);
                        listView.setItemChecked(position,false);
                    }
                }
            }


            refreshNum();
            refreshText();
        }

    }

    /**
     * Hides the count when nothing is selected; with two selected it shows "(2)".
     */
    private void refreshNum() {
        if (isSelectList.size() == 0) {
            tvNum.setVisibility(View.GONE);
        } else {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("(" + isSelectList.size() + ")");

        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Setting isRefresh here makes the response finish the load-more animation instead of
        // hiding the overlay.
        pageNum++;
        isRefresh=true;
        getListCollect(pageNum);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum=1;
        isRefresh=true;
        // The list is emptied when page 1 arrives, so rows stay in step with the adapter until then.
        refreshLayout.resetNoMoreData();
        getListCollect(pageNum);
    }

    @Override
    public void clickSelect(int i) {
        if (!listView.getCheckedItemPositions().get(i)){
            isSelectList.add(arrayList.get(i).getResourceId());
            listView.setItemChecked(i,true);
        }else {
            for (int j=0;j<isSelectList.size();j++){
                if (isSelectList.get(j).equals(arrayList.get(i).getResourceId())){
                    isSelectList.remove(j);
                    listView.setItemChecked(i,false);
                }
            }
        }
        refreshNum();
        refreshText();
    }

    @Override
    public void refresh(boolean isRefresh) {
        if (isRefresh) {
            nullData.setVisibility(View.VISIBLE);
        } else {
            nullData.setVisibility(View.GONE);
        }
    }

    private void refreshText() {
        // The select-all label shows "取消全选" only when every row is selected and the list is not
        // empty; with 0 rows it stays "全选".
        if (isSelectList.size() == arrayList.size()&&arrayList.size()!=0) {
            tvAll.setText("取消全选");
        } else {
            tvAll.setText("全选");
        }
    }




    @Override
    public void showError(String dataError) {
        super.showError(dataError);
        toggleShowError(true, dataError, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh=false;
                showLoading("",true);
                getListCollect(pageNum);
            }
        });
    }

    /**
     * The pageNum parameter shadows the field, so the callback checks the page that was requested.
     */
    private void getListCollect(int pageNum) {
        FindService.getCollect(bindToLife(), pageNum,type, new NewAPIObserver<CollectEntity>() {
            @Override
            public void onSuccess(String code, String message, CollectEntity data) {
                if (isRefresh){
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                }else
                    hideLoading();
                // A null list leaves the rows unchanged. An empty page marks that there is no more
                // data, yet is still appended, which adds nothing.
                List<CollectEntity.ListBean> list = data.getList();
                if (list != null) {
                    if (list.size()==0){
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    // Page 1 replaces the rows instead of being appended.
                    if (pageNum == 1) {
                        arrayList.clear();
                    }
                    arrayList.addAll(list);
                    adapter.addRest(arrayList);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isRefresh){
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                }else
                    hideLoading();

                showError(message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the detail screen removes the opened row. For courses, any other
        // result only redraws the list.
        if (requestCode==1){
            if (resultCode==2){
                arrayList.remove(clickPosition);
                adapter.addRest(arrayList);
            }else if (type==TYPE_COURSE){
                adapter.addRest(arrayList);
            }
        }
    }

    private void collect(String ids) {
        FindService.postNewsCollect(bindToLife(), ids, type, new NewAPIObserver<BaseResult>() {

            @Override
            public void onSuccess(String code, String message, BaseResult baseListResult) {
                hideLoading();
                // Each row is compared with every deleted id, and the first match removes it.
                for (int i=0;i<arrayList.size();i++){
                    for (int j=0;j<idList.size();j++){
                        if (arrayList.get(i).getResourceId().equals(idList.get(j))){
                            arrayList.remove(i);
                            // recheck the item that moved into this index
                            i--;
                            break;
                        }
                    }
                }

                // Both lists are cleared here and on error.
                idList.clear();
                isSelectList.clear();
                refreshNum();
                adapter.addRest(arrayList);
                // When the last row is gone the edit bar is hidden, but isShow keeps its value.
                if (arrayList.size()==0){
                    linearLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                idList.clear();
                isSelectList.clear();
                refreshNum();
                refreshText();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }
}
