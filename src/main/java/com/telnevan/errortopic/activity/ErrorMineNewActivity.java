package com.telnevan.errortopic.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.TLog;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.telnevan.errortopic.R;
import com.telnevan.errortopic.R2;
import com.telnevan.errortopic.adapter.ErrorMenuGridAdapter;
import com.telnevan.errortopic.entity.DownloadEntity;
import com.telnevan.errortopic.entity.MenuEntity;
import com.telnevan.errortopic.present.ErrorService;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.ErrorMineEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own OnRefreshLoadmoreListener, so the pull and load-more gestures of refreshLayout
 * arrive in onRefresh and onLoadmore below.
 */
public class ErrorMineNewActivity extends BaseActivity implements OnRefreshLoadmoreListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * One-based page index sent with every request. onRefresh and the filter reset it to 1,
     * onLoadmore increments it, and onError rolls back a failed later page.
     */
    private int pageNum = 1;
    /**
     * Current subject filter, where the empty string fetches every subject. Refresh, load-more and
     * the retry actions reuse it, so they keep the chosen filter.
     */
    private String nowSelectName = "";
    /**
     * Decides how a response is finished. True means a pull gesture started the request, so the
     * refresh and load-more indicators are stopped. False means the full-screen loader is showing
     * and must be hidden.
     */
    private boolean isRefresh = false;
    /**
     * Backing list shared with the adapter. Pages are appended to it, and only onRefresh and a
     * filter change clear it.
     */
    private List<ErrorMineEntity.ListBean> arrayList = new ArrayList<>();
    private EmptyCommonAdapter adapter;
    private Dialog dialog;
    /**
     * Filter entries built once by refreshList. Their flags mark the selected subject and carry
     * over between openings of the dialog.
     */
    private List<MenuEntity> menuList;
    /**
     * Matches a whole label element, from the opening tag with any attributes through the closing
     * tag. The match is non-greedy, so two labels in one digest are removed one by one and the
     * text between them is kept.
     */
    private String regex = "<label[^>]*?>.*?</label>";
    /**
     * Must name the same folder that initDown gives to OkDownload, because finished files are
     * looked up and opened as path plus the stored file name.
     */
    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/me_download/";


    @OnClick(R2.id.ib_rightbtn)
    void select() {
        menuShow();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_error_mine_new;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("我的错题");
        // Creates the download folder and registers it with OkDownload before any row can be
        // tapped.
        initDown();
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.error_screen);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        // With a network, the first page loads behind the full-screen loader. Without one, the
        // network-error view is shown, and its click retries only once a connection exists.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                // A zero delay still queues the first request on the view's message queue, so it
                // runs after the current setup finishes.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getMineTopic(nowSelectName);
                    }
                }, 0);
            }
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getMineTopic(nowSelectName);
                    }
                }
            });
        }

    }


    /**
     * 下载文件夹
     */
    private void initDown() {
        // If a plain file already takes the folder's name and is writable, it is deleted and
        // replaced by a directory. An unwritable file is left in place.
        File folder = new File(Environment.getExternalStorageDirectory(), "me_download");
        if (!folder.exists()) {
            folder.mkdirs();//创建根目录
        } else {
            if (!folder.isDirectory()) {
                if (folder.canWrite()) {
                    folder.delete();
                    folder.mkdirs();
                }
            }
        }
        OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/me_download");
    }

    /**
     * Requests page pageNum for the selected child, filtered by the given subject name, where an
     * empty string means no filter. On success the page is appended to arrayList. The adapter is
     * built once, on the first success, and is only notified after that, so later filter changes
     * keep the same adapter over the same list.
     */
    private void getMineTopic(String string) {
        String userId = IdentityManager.getNowSelectedChildInfo().getId() + "";
        ErrorService.getErrorMine(bindToLife(), userId, string, pageNum, new NewAPIObserver<ErrorMineEntity>() {
            @Override
            public void onSuccess(String code, String message, ErrorMineEntity entity) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();

                }
                // Appending rather than replacing is what makes load-more work. Callers that want
                // a fresh list clear arrayList before making the call.
                arrayList.addAll(entity.getList());
                if (adapter == null) {
                    adapter = new EmptyCommonAdapter<ErrorMineEntity.ListBean>(mContext, R.layout.error_item_topic_new, arrayList) {
                        @Override
                        protected void convert(ViewHolder holder, final ErrorMineEntity.ListBean listBean, final int position) {
                            String digest = listBean.getDigest();
                            // Label elements are stripped from the digest before the rest is
                            // rendered as HTML. For example, x<label class=a>1</label>y becomes
                            // xy.
                            String digest2 = digest.replaceAll(regex, "");
                            TextView textView = holder.getView(R.id.tv_content);
                            textView.setText(Html.fromHtml(digest2));
                            holder.setText(R.id.tv_time, listBean.getCreateTime());
                            holder.setText(R.id.tv_gradle, listBean.getSchoolName());
                            // Subject names that getDraw does not know fall back to the launcher
                            // icon.
                            holder.setImageResource(R.id.icon, getDraw(listBean.getSubjectName()));
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toDownload(listBean.getFilePath(),listBean);
                                }
                            });

                        }
                    };
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String message) {
                // In pull mode a failure stops the indicators and steps back a failed later page.
                // The error page with its retry button appears only for a full-screen load.
                if (isRefresh) {
                    // For example, if page 3 fails, pageNum goes back to 2, so the next load-more
                    // asks for page 3 again. Page 1 is never taken below 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                    showError(message);
                }
            }
        });

    }

    /**
     * Advances to the next page and appends it under the current filter, without clearing the
     * list.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        pageNum++;
        isRefresh = true;
        getMineTopic(nowSelectName);
    }

    /**
     * Starts again from page 1. The list is cleared and the adapter notified before the request,
     * so the old rows disappear even if the request fails.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        isRefresh = true;
        arrayList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getMineTopic(nowSelectName);
    }


    /**
     * Adds a retry action to the error view that reloads the current filter and page behind the
     * full-screen loader.
     */
    @Override
    public void showError(String s) {
        super.showError(s);
        toggleShowError(true, s, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getMineTopic(nowSelectName);
            }
        });
    }

    /**
     * 科目对应图标
     */
    private int getDraw(String s) {
        // Maps a subject name to its icon by exact string match. Any other name gets this
        // fallback.
        int draw = R.mipmap.ic_launcher;
        if (s.equals("语文")) {
            return R.mipmap.error_yuwen;
        } else if (s.equals("数学")) {
            return R.mipmap.error_shuxue;
        } else if (s.equals("英语")) {
            return R.mipmap.error_yingyu;
        } else if (s.equals("物理")) {
            return R.mipmap.error_wuli;
        } else if (s.equals("化学")) {
            return R.mipmap.error_huaxue;
        } else if (s.equals("生物")) {
            return R.mipmap.error_shengwu;
        } else if (s.equals("历史")) {
            return R.mipmap.error_lishi;
        } else if (s.equals("政治")) {
            return R.mipmap.error_zhengzhi;
        } else if (s.equals("地理")) {
            return R.mipmap.error_dili;
        } else {
            return draw;
        }

    }

    /**
     * Builds a new bottom dialog each time it opens and fills it from the shared menuList, so the
     * subject chosen last time stays marked.
     */
    private void menuShow() {
        dialog = new Dialog(mContext, R.style.BottomDialog);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.error_dialog_menu, null);
        dialog.setContentView(mView);
        ViewGroup.LayoutParams mLayoutParams = mView.getLayoutParams();
        mLayoutParams.width = getResources().getDisplayMetrics().widthPixels;//设置当前屏幕的像素宽度
        mView.setLayoutParams(mLayoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//设置从底部弹出
        GridView gridView = mView.findViewById(R.id.gridView);
        View view = mView.findViewById(R.id.iv_hide);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ErrorMenuGridAdapter adapter = new ErrorMenuGridAdapter(mContext);
        gridView.setAdapter(adapter);
        // refreshList creates the entries on the first opening and returns the same list after
        // that.
        adapter.addRest(refreshList());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                // Marks only the tapped position as selected. The positions line up because the
                // grid was filled from menuList in the same order.
                for (int index = 0; index < menuList.size(); index++) {
                    if (i == index) {
                        menuList.get(index).setFlag(true);
                    } else {
                        menuList.get(index).setFlag(false);
                    }
                }
                adapter.addRest(menuList);
                // The subject name is read back from the tapped cell's label rather than from
                // menuList.
                TextView textView = view.findViewById(R.id.tv_name);
                String name = textView.getText().toString();
                // A filter change is a full-screen load. With isRefresh false, the response hides
                // the loader, and page and list are reset so the old filter's results are dropped.
                isRefresh = false;
                pageNum = 1;
                arrayList.clear();
                nowSelectName = name;
                showLoading("", true);
                // The first entry sends an empty filter to getMineTopic, and every other entry
                // sends its own name.
                if (name.equals("全部")) {
                    getMineTopic("");
                } else {
                    getMineTopic(name);
                }
            }
        });
        dialog.show();
    }

    /**
     * Fills menuList once, with the all entry followed by nine subjects, and selects the first
     * entry. Later calls return the same list with whatever flags the last selection left.
     */
    private List<MenuEntity> refreshList() {
        if (menuList == null) {
            menuList = new ArrayList<MenuEntity>();
        }
        if (menuList.size() == 0) {
            List<String> list = new ArrayList<>();
            list.add("全部");
            list.add("语文");
            list.add("数学");
            list.add("英语");
            list.add("物理");
            list.add("化学");
            list.add("生物");
            list.add("历史");
            list.add("政治");
            list.add("地理");
            for (int index = 0; index < list.size(); index++) {
                MenuEntity menuEntity = new MenuEntity();
                menuEntity.setName(list.get(index));
                if (index == 0) {
                    menuEntity.setFlag(true);
                } else {
                    menuEntity.setFlag(false);
                }
                menuList.add(menuEntity);
            }
        }
        return menuList;
    }
    /**
     * 下载
     */
        private void toDownload(String url, ErrorMineEntity.ListBean listBean) {
            boolean flag = false;
            // Rebuilds tasks from all the records in DownloadManager, so earlier downloads can be
            // matched by their tag.
            List<DownloadTask> listall = OkDownload.restore(DownloadManager.getInstance().getAll());
            for (int index = 0; index < listall.size(); index++) {
                Progress progress = listall.get(index).progress;
                if (url.equals(progress.tag) && progress.status == Progress.FINISH) {//已下载并且是这个文件
                    // extra1 holds the DownloadEntity saved when the download was started below,
                    // and that entity carries the local file name.
                    DownloadEntity downloadEntity = (DownloadEntity) listall.get(index).progress.extra1;
                    //需要跳转的时候判断下文件是否存在，因为文件可以被用户删除
                    if (FileUtils.isFileExists(path + downloadEntity.getFileName())) {
                        //无需下载直接进入
                        Bundle bundle = new Bundle();
                        bundle.putString("subject",downloadEntity.getSubject());
                        bundle.putString("filePath",path + downloadEntity.getFileName());
                        bundle.putString("downUrl",downloadEntity.getDownUrl());
                        readyGo(ErrorPdfActivity.class,bundle);
                        flag = true;
                    } else {
                        //不存在的话删除下记录
                        listall.get(index).remove(true);
                    }
                    // Only the first finished task with this tag is examined.
                    break;
                }
            }
            // Reached when no finished task matched, or when the matching file was gone and its
            // record was removed.
            if (!flag) {
                String url2 = url;
                //----存到本地的名字
                String name = listBean.getSchoolName() + listBean.getSubjectName() + System.currentTimeMillis() + ".pdf";
                GetRequest<File> request = OkGo.get(url2);
                OkDownload.request(url2, request)
                        .fileName(name)
                        .extra1(new DownloadEntity(APIManager.getUserId(), listBean.getSubjectName(), listBean.getSchoolName(), listBean.getDigest(), System.currentTimeMillis(), url2, name))
                        .save()
                        .register(new LogDownloadListener(name, listBean))
                        .start();
            }
        }


    /**
     * Registered under the tag LogDownloadListener, which onDestroy uses to unregister it. It
     * keeps the generated file name and the row, so onFinish can open the file with the row's
     * details.
     */
    class LogDownloadListener extends DownloadListener {
        private String name;
        private ErrorMineEntity.ListBean listBean;
        public LogDownloadListener(String name, ErrorMineEntity.ListBean listBean) {
            super("LogDownloadListener");
            this.name = name;
            this.listBean = listBean;
        }

        @Override
        public void onStart(Progress progress) {
            // The loader stays shown until onFinish or onError hides it.
            showLoading("正在加载文件中...", false);
        }

        @Override
        public void onProgress(Progress progress) {
        }

        /**
         * Hides the loader shown by onStart and reports the failure. No retry is started here.
         */
        @Override
        public void onError(Progress progress) {
            hideLoading();
            Toast.makeText(mContext, "文件下载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish(File file, Progress progress) {

            TLog.i("LogDownloadListener", "onFinish");
//show详情
            hideLoading();
            Bundle bundle = new Bundle();
            bundle.putString("subject",listBean.getSubjectName());
            bundle.putString("filePath",path + name);
            bundle.putString("downUrl",listBean.getFilePath());
            readyGo(ErrorPdfActivity.class,bundle);
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }
    /**
     * Detaches this screen's listener from every task OkDownload holds. The tasks themselves are
     * not stopped here.
     */
    @Override
    protected void onDestroy() {
        for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
            task.unRegister("LogDownloadListener");
        }
        super.onDestroy();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
