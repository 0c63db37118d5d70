/*
 * Shows the signed-in user's saved review drafts in a list and lets the user open one, delete one,
 * or select several and delete them together. At start, drafts are read once as JSON from the
 * "drafts_string" preference and filtered by user id and identity into currentDraftList, which
 * backs the adapter. deleteDraft removes a draft both from that list and from the stored JSON. The
 * title bar's right text toggles selection mode: isChoice switches the row icons, and
 * choseDraftList collects picked drafts until a second tap deletes them.
 */
package com.telnevan.teachercourse.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.entity.DraftEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderDraftActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Adapter over currentDraftList. It is created in initRecy, and the listener set in click()
     * relies on it already being set.
     */
    EmptyCommonAdapter adapter;
    /**
     * True while in selection mode. Rows then show the choose icon instead of the delete icon, and
     * tapping a row toggles its selection instead of opening the draft.
     */
    boolean isChoice = false;
    /**
     * Drafts of the signed-in user and identity, filled by refreshDraft and shrunk by deleteDraft.
     * Its order is the adapter's position order.
     */
    List<DraftEntity.DraftDetail> currentDraftList = new ArrayList<>();
    /**
     * Drafts picked in selection mode, in the order they were picked; emptied after a batch
     * delete.
     */
    List<DraftEntity.DraftDetail> choseDraftList = new ArrayList<>();

    @OnClick(R.id.iv_delete)
    void deleteTitle() {
        // Hides the banner row; nothing in this activity shows it again.
        rlTitle.setVisibility(View.GONE);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_draft;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("草稿箱");
        refreshDraft();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // rightText comes from the base activity, and its label doubles as the mode marker checked
        // in click().
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("多选");
        initRecy();
        click();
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    private void click() {
        rightText.setOnClickListener(v -> {
            // The label text, not isChoice, decides the branch. "多选" enters selection mode; any
            // other label deletes every picked draft and leaves the mode.
            if (rightText.getText().toString().equals("多选")) {
                rightText.setText("删除");
                isChoice = true;
            } else {
                // Each deleteDraft call rewrites the stored JSON, so three picked drafts mean
                // three preference writes.
                for (int i = 0; i < choseDraftList.size(); i++) {
                    deleteDraft(choseDraftList.get(i).getOrderId());
                }
                choseDraftList.clear();
                rightText.setText("多选");
                isChoice = false;
            }
            // A full refresh is needed because every row's icons depend on isChoice, and deleted
            // rows must disappear.
            adapter.notifyDataSetChanged();
        });
    }

    private void initRecy() {
        adapter = new EmptyCommonAdapter<DraftEntity.DraftDetail>(mContext, R.layout.item_draft, currentDraftList) {
            @Override
            protected void convert(ViewHolder holder, DraftEntity.DraftDetail draftDetail, int position) {
                holder.setText(R.id.tv_title, draftDetail.getActivityTitle());
                holder.setText(R.id.tv_content, draftDetail.getActivityContent());
                // getTime is treated as epoch milliseconds and shown at day precision, followed by
                // a fixed label.
                holder.setText(R.id.tv_time, TimeUtils.millis2String(draftDetail.getTime(), new SimpleDateFormat("yyyy-MM-dd")) + "  写点评保存草稿");
                // The delete icon and the choose icon are shown in opposite modes, both driven by
                // isChoice.
                holder.setVisible(R.id.iv_delete, !isChoice);

                ImageView view = holder.getView(R.id.iv_chose);
                view.setImageResource(draftDetail.isChose() ? R.mipmap.draft_select_icon : R.mipmap.draft_normal_icon);
                view.setVisibility(isChoice ? View.VISIBLE : View.GONE);
                holder.setOnClickListener(R.id.iv_delete, v -> {
                    deleteDraft(draftDetail.getOrderId());
                    // A draft deleted on its own is also dropped from the selection so a later
                    // batch delete does not repeat it. Only the first entry with that orderId is
                    // removed.
                    for (int i = 0; i < choseDraftList.size(); i++) {
                        if (choseDraftList.get(i).getOrderId() == draftDetail.getOrderId()) {
                            choseDraftList.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                });
                holder.itemView.setOnClickListener(v -> {
                    if (isChoice) {
                        if (draftDetail.isChose()) {
                            // The row's isChose flag drives its choose icon, and refreshChose
                            // keeps choseDraftList in step with that flag.
                            currentDraftList.get(position).setChose(false);
                            refreshChose(false, draftDetail);
                        } else {
                            currentDraftList.get(position).setChose(true);
                            refreshChose(true, draftDetail);
                        }
                        // Only this row is redrawn, since only its icon changed.
                        adapter.notifyItemChanged(position);
                    } else {
                        // Outside selection mode, a tap opens OrderReplyActivity with the draft's
                        // title, text, order id and activity id, so the review can be continued.
                        Bundle bundle = new Bundle();
                        bundle.putString("title", draftDetail.getActivityTitle());
                        bundle.putString("remarks", draftDetail.getActivityContent());
                        bundle.putInt("orderId", draftDetail.getOrderId());
                        bundle.putInt("activityId", draftDetail.getActivityId());
                        readyGo(OrderReplyActivity.class, bundle);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * 刷新草稿
     */
    private void refreshDraft() {
        // If the stored value parses to null, or has a null or empty draft list, the method
        // returns and currentDraftList stays empty.
        DraftEntity draftEntity = GsonUtils.fromJson(SharePreferencesUtil.getPreferences("drafts_string","",mContext),DraftEntity.class);
        List<DraftEntity.DraftDetail> draftDetailList = draftEntity == null ? null : draftEntity.getDraftDetail();
        if(draftDetailList == null || draftDetailList.size() == 0){
            return;
        }
        for(int i = 0;i<draftDetailList.size();i++){
            // A draft is kept only if its user id equals APIManager's user id (compared with
            // equals) and its identity equals the current user type (compared with ==).
            if(draftDetailList.get(i).getUserId().equals(APIManager.getUserId()) && draftDetailList.get(i).getIdentity() == IdentityManager.getUserType()){
                currentDraftList.add(draftDetailList.get(i));
            }
        }
    }

    /**
     * 删除草稿
     *
     * @param orderId
     */
    void deleteDraft(int orderId) {
        // The in-memory list is updated first so the adapter's data already reflects the removal;
        // callers call notifyDataSetChanged afterwards.
        for (int i = 0; i < currentDraftList.size(); i++) {
            if (currentDraftList.get(i).getOrderId() == orderId) {
                currentDraftList.remove(i);
            }
        }
        // The stored JSON is re-read rather than rebuilt from currentDraftList, because storage
        // also holds drafts that were filtered out for other users or identities.
        DraftEntity draftEntity = GsonUtils.fromJson(SharePreferencesUtil.getPreferences("drafts_string", "", mContext), DraftEntity.class);
        List<DraftEntity.DraftDetail> list = draftEntity.getDraftDetail();
        if(list == null || list.size() == 0){
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getOrderId() == orderId) {
                list.remove(i);
                draftEntity.setDraftDetail(list);
                // The whole entity is serialized back under the same key after each matching
                // removal.
                SharePreferencesUtil.putPreferences("drafts_string", GsonUtils.toJson(draftEntity), mContext);
            }
        }
    }

    /**
     * With isAdd true the draft is appended to the selection; with false, the first entry with the
     * same orderId is removed.
     */
    void refreshChose(boolean isAdd, DraftEntity.DraftDetail draftDetail) {
        if (!isAdd) {
            for (int i = 0; i < choseDraftList.size(); i++) {
                if (choseDraftList.get(i).getOrderId() == draftDetail.getOrderId()) {
                    choseDraftList.remove(i);
                    break;
                }
            }
        } else {
            choseDraftList.add(draftDetail);
        }

    }
}
