/*
 * Search entry screen for news: it lists saved search history and hot terms, and opens
 * NewsSearchActivity with a chosen or typed term under "news_search". History is stored as a JSON
 * array of strings in the "news_search" preference. getNameList parses it, onEditorAction puts a
 * new term at the front and writes the list back, onResume reloads it into recordAdaper, and
 * clickDelete blanks it. Hot terms are fetched once for the saved province and city and kept in
 * hotList so row clicks can read them.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.ClearEditText;
import com.pelrolio.library.widgets.WrapHeightListView;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.NewsSearchAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.base.TypeToken;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordActivity extends BaseActivity implements ClearEditText.CancleListener, TextView.OnEditorActionListener {

    @BindView(R.id.editText)
    ClearEditText editText;
    @BindView(R.id.righttv)
    TextView tvCancle;
    @BindView(R.id.record_listview)
    WrapHeightListView recordListView;
    @BindView(R.id.hot_listvriew)
    WrapHeightListView hotListView;

    private NewsSearchAdapter recordAdaper;
    private NewsSearchAdapter hotAdaper;
    /**
     * Stays null until the hot-term request succeeds with a list; until then hotListView has no
     * rows to click.
     */
    private List<String> hotList;

    @OnClick(R.id.delete)
    void clickDelete() {
        // Storing an empty string makes getNameList return null, and the empty list removes the
        // rows already on screen.
        PreferencesUtil.putPreferences("news_search", "", mContext);
        recordAdaper.addRest(new ArrayList<String>());
    }

    @OnClick(R.id.back)
    void back() {
        // Hides the keyboard before finishing.
        hideInputMethod();
        finish();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_record;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The base toolbar is hidden because this layout has its own search bar with back and
        // delete controls.
        mToolbar.setVisibility(View.GONE);
        setClick();
        recordAdaper = new NewsSearchAdapter(mContext);
        hotAdaper = new NewsSearchAdapter(mContext);
        recordListView.setAdapter(recordAdaper);
        hotListView.setAdapter(hotAdaper);
        getHotList();
    }

    private void setClick() {
        editText.setListener(this);
        editText.setOnEditorActionListener(this);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Each click parses the stored history again and indexes it by row position,
                // matching the list that onResume loaded.
                bundle.putString("news_search", getNameList().get(position));
                readyGo(NewsSearchActivity.class, bundle);
            }
        });

        hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("news_search", hotList.get(position));
                readyGo(NewsSearchActivity.class, bundle);
            }
        });
    }

    private void getHotList() {
        // Missing province or city values are sent as empty strings.
        String provinceName = PreferencesUtil.getPreferences("province", "", mContext);
        String cityName = PreferencesUtil.getPreferences("city", "", mContext);
        FindService.getHotSearch(bindToLife(), provinceName, cityName, new NewAPIObserver<List<String>>() {
            @Override
            public void onSuccess(String code, String message, List<String> list) {
                // A null list leaves hotList and the hot adapter unchanged, and errors are
                // ignored, so the hot section may stay empty.
                if (list != null) {
                    hotList = list;
                    hotAdaper.addRest(list);
                }
            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here shows a term added by onEditorAction when the user comes back from
        // NewsSearchActivity, with the newest first.
        List<String> list = getNameList();
        if (list != null) {
            // When nothing is stored, the adapter is left as it is.
            recordAdaper.addRest(list);
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    public void visCancle(boolean show) {
        // ClearEditText calls this to show or hide the cancel text.
        if(show){
            tvCancle.setVisibility(View.VISIBLE);
        }else {
            tvCancle.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only action id 4 starts a search; returning true consumes every editor action, including
        // the others.
        if (actionId == 4) {
            String search = editText.getText().toString();
            // An empty field gives a toast and saves nothing.
            if (TextUtils.isEmpty(search)) {
                ToastUtils.showToast(mContext, "你还没有输入内容~");
            } else {
                hideInputMethod();
                List<String> list = getNameList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The newest term goes first and duplicates are kept; for example, searching
                // "math" on top of ["math"] stores ["math","math"].
                list.add(0, search);
                Gson gson = new Gson();
                String jsonString = gson.toJson(list);
                // The whole list is written back as one JSON string, replacing the earlier value.
                PreferencesUtil.putPreferences("news_search", jsonString, mContext);
                Bundle bundle = new Bundle();
                bundle.putString("news_search", search);
                readyGo(NewsSearchActivity.class, bundle);
            }
        }
        return true;
    }


    /**
     * Returns null when the preference is empty; otherwise it parses the stored JSON into a
     * List<String>, which the callers may change.
     */
    private List<String> getNameList() {
        String name = PreferencesUtil.getPreferences("news_search", "", mContext);
        if (!TextUtils.isEmpty(name)) {
            Gson gson = new Gson();
            List<String> list = gson.fromJson(name, new TypeToken<List<String>>() {
            }.getType());
            return list;
        }
        return null;
    }

}
