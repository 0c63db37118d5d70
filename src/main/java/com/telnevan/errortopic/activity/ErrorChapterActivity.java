/*
 * Shows the chapters and papers of one book in an expandable list, and opens the submission screen
 * for the paper the user taps. getBundleExtras takes the book id from the launch extras.
 * initViewsAndEvents then either starts the first fetch or shows the network-error view.
 * getBookList sends the stored preference value and the book id to ErrorService. On success, the
 * response's chapter list both fills the adapter and answers child clicks, so list positions and
 * data indexes stay in step. On failure, showError offers a retry that calls getBookList again.
 */
package com.telnevan.errortopic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.errortopic.R;
import com.telnevan.errortopic.R2;
import com.telnevan.errortopic.adapter.ErrorChapterAdapter;
import com.telnevan.errortopic.present.ErrorService;
import com.telnevan.qrapi.been.BookListEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;

import java.util.List;

public class ErrorChapterActivity extends BaseActivity {
    @BindView(R2.id.expandableListView)
    ExpandableListView expandableListView;
    /**
     * Id of the book whose chapters are listed; it stays null when no extras were passed, and it
     * goes both to the fetch and to the next screen.
     */
    private String bookId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            bookId = extras.getString("bookId");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.error_activity_chapter;
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class shows its loading and error views in place of the expandable list.
        return expandableListView;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("章节选择");
        // Nothing is fetched while offline; the error view's click retries only once a connection
        // exists again.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (expandableListView != null) {
                // A zero-delay post runs the loader and the fetch after the current pass of the
                // message queue, once the view is in place.
                expandableListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getBookList();
                    }
                }, 0);
            }
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the device is still offline, the click does nothing and the error view
                    // stays.
                    if (NetUtils.isNetworkConnected(mContext))
                        getBookList();
                }
            });
        }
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
    public void showError(String errorMessage) {
        // After the base handling, the error view gets a retry listener that shows the loader
        // again before refetching.
        super.showError(errorMessage);
        toggleShowError(true, errorMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getBookList();

            }
        });
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    private void getBookList() {
        // Reads the stored "fengId" preference, which defaults to an empty string, and sends it as
        // a request parameter.
        String fengId = PreferencesUtil.getPreferences("fengId", "", mContext);
        ErrorService.getBookList(bindToLife(), fengId, bookId, new NewAPIObserver<BookListEntity>() {
            @Override
            public void onSuccess(String code, String msg, final BookListEntity entity) {
                hideLoading();
                // The same list backs the adapter and the click lookup below, so group g and child
                // c map to jfZjModel.get(g).getPapers().get(c).
                final List<BookListEntity.JfZjModelBean> jfZjModel = entity.getJfZjModel();
                ErrorChapterAdapter errorChapterAdapter = new ErrorChapterAdapter(mContext, jfZjModel);
                // Passing null removes the default expand/collapse arrow from the group rows.
                expandableListView.setGroupIndicator(null);
                expandableListView.setAdapter(errorChapterAdapter);
                expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        BookListEntity.JfZjModelBean.PapersBean papersBean = jfZjModel.get(groupPosition).getPapers().get(childPosition);
                        Bundle bundle = new Bundle();
                        // The next screen receives this book's id and the tapped paper's numeric
                        // id as a string.
                        bundle.putString("bookId", bookId);
                        bundle.putString("paperId", String.valueOf(papersBean.getId()));
                        readyGo(ErrorSubmitTopicActivity.class, bundle);
                        // Returning true marks the child click as handled.
                        return true;
                    }
                });
            }

            @Override
            public void onError(String code, String msg) {
                // The loader is hidden first, then showError replaces the list with an error view
                // that retries.
                hideLoading();
                showError(msg);
            }
        });
    }

}
