/*
 * Screen where a user picks a session time, a ticket type and a ticket for an activity, sets a
 * count, and places an order. initViewsAndEvents fills the header from the detail passed in and
 * starts a chain: each time choice calls getTicketType, which in turn calls getTicket. Each ticket
 * choice calls refreshNumber, which resets the count and stores the limits and prices that
 * addOrder and deleteOrder use. Submitting calls createOrder, which needs currentEntity and detail
 * to be set. On success it opens a pay screen or a success screen, chosen by the price and by the
 * type extra.
 */
package com.telnevan.actionorderform.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.BigDecimalUtil;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.widgets.flowlayout.FlowLayout;
import com.pelrolio.library.widgets.flowlayout.TagAdapter;
import com.pelrolio.library.widgets.flowlayout.TagFlowLayout;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.R2;
import com.telnevan.actionorderform.presenter.ActivityPresenter;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.ActivityDetail;
import com.telnevan.qrapi.been.OrderCreated;
import com.telnevan.qrapi.been.TicketEntity;
import com.telnevan.qrapi.been.TicketTypeEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.activity.TeacherCourseOfflinePayOrderActivity;
import com.telnevan.teachercourse.activity.TeacherCourseOfflinePaySuccessActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报名
 */
public class ActivitiesSignActivity extends BaseActivity {
    /**
     * Current ticket count, kept between 1 and the limits below; refreshNumber resets it to 1 each
     * time the chosen ticket changes.
     */
    private int num = 1;
    /**
     * Read from the extras; createOrder uses it to choose the orderType and the screen to open
     * next (2 leads to the activity screens, any other value to the teacher-course screens).
     */
    private int type;
    private TagAdapter<String> timeAdapter;
    private TagAdapter<TicketTypeEntity> typeAdapter;
    private TagAdapter<TicketEntity> writAdapter;

    /**
     * Per-order limit from the chosen ticket, or 0 when the ticket has none; since num starts at
     * 1, a limit of 0 never matches in addOrder and so does not cap the count.
     */
    private int limitNum;
    /**
     * Remaining stock of the chosen ticket; Integer.MAX_VALUE when the ticket reports no stock
     * figure, so the stock check in addOrder never fires.
     */
    private int allNum;
    private double presentPrice;
    private double originalPrice;
    /**
     * The ticket the user has chosen, or null when none is chosen; submit, add and delete all do
     * nothing while it is null.
     */
    private TicketEntity currentEntity;
    /**
     * Set inside the time adapter's getView, so it holds the background layout of whichever time
     * tag was built last.
     */
    private LinearLayout linearLayout;
    private ActivityDetail detail;

    /**
     * Totals as BigDecimal, built from the decimal string of the double price so the value shown
     * matches the printed price; presentMul is sent on as the total to pay.
     */
    private BigDecimal presentMul;
    private BigDecimal originalMul;
    @BindView(R2.id.icon)
    ImageView icon;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.time_flowLayout)
    TagFlowLayout timeFlowLayout;
    @BindView(R2.id.type_flowLayout)
    TagFlowLayout typeFlowLayout;
    @BindView(R2.id.writ_flowLayout)
    TagFlowLayout writFlowLayout;
    @BindView(R2.id.tv_status)
    TextView tvStatus;
    @BindView(R2.id.tv_limit)
    TextView tvLimit;
    @BindView(R2.id.tv_balance)
    TextView tvBalance;
    @BindView(R2.id.ll_price)
    LinearLayout llPrice;
    @BindView(R2.id.tv_text)
    TextView tvText;
    @BindView(R2.id.tv_present)
    TextView tvPresent;
    @BindView(R2.id.tv_original)
    TextView tvOriginal;
    @BindView(R2.id.tv_chose)
    TextView tvChose;
    @BindView(R2.id.ll_submit)
    RelativeLayout llSubmit;
    @BindView(R2.id.ll_type)
    LinearLayout llType;
    @BindView(R2.id.ll_time)
    LinearLayout llTime;
    @BindView(R2.id.ll_wirt)
    LinearLayout llWirt;
    @BindView(R2.id.iv_delete)
    ImageView ivDelete;
    @BindView(R2.id.tv_num)
    TextView tvNum;
    @BindView(R2.id.ll_num)
    LinearLayout llNum;
    @BindView(R2.id.rl_layout)
    RelativeLayout relativeLayout;

    @OnClick(R2.id.ll_submit)
    void submit() {
        // The submit row is also disabled by refreshNumber when no ticket is chosen; this check
        // covers the case where it still receives a click.
        if (currentEntity==null){
            return;
        }
        // The loading view is shown here and hidden only in the two callbacks of createOrder's
        // request.
        showLoading("",false);
        createOrder();
    }

    @OnClick(R2.id.iv_delete)
    void deleteOrder(){
        if (currentEntity==null){
            return;
        }
        // One is the floor: at 1 the user sees a toast and the count stays.
        if (num == 1) {
            ToastUtils.showShort("至少需要一笔订单");
            return;
        }
        num--;
        // The minus icon switches to its dim image once the count is back at 1, to show it can go
        // no lower.
        ivDelete.setImageResource(num == 1 ? R.mipmap.activities_lose_icon : R.mipmap.activities_lose_bright_icon);
        tvNum.setText(String.valueOf(num));
        // Both totals are rebuilt from the unit prices and the new count, not from the old totals;
        // for example, a unit price of 12.5 with num going from 3 to 2 passes "12.5" and "2".
        presentMul = BigDecimalUtil.mul(presentPrice + "", num + "");
        originalMul = BigDecimalUtil.mul(originalPrice + "", num + "");
        String presentText;
        // A zero unit price shows the free label and hides tvText instead of a number.
        if (presentPrice == 0) {
            tvText.setVisibility(View.GONE);
            presentText="免费";
        } else {
            tvText.setVisibility(View.VISIBLE);
            presentText=presentMul.toString();
        }
        tvPresent.setText(presentText);
        tvOriginal.setText("原价¥" +originalMul);
    }

    @OnClick(R2.id.iv_add)
    void addOrder(){
        if (currentEntity==null){
            return;
        }
        // The per-order limit is checked before stock. With limitNum 2, the count goes 1 to 2, and
        // the next tap shows the limit toast.
        if (num ==limitNum){
            ToastUtils.showShort("每人限购" +limitNum+"张");
            return;
        }
        // Equality is enough for both checks because the count only moves up one step at a time
        // from 1.
        if (num ==allNum){
            ToastUtils.showShort("库存不足");
            return;
        }
        num++;
        ivDelete.setImageResource(num == 1 ? R.mipmap.activities_lose_icon : R.mipmap.activities_lose_bright_icon);
        tvNum.setText(String.valueOf(num));
        presentMul = BigDecimalUtil.mul(presentPrice + "", num + "");
        originalMul = BigDecimalUtil.mul(originalPrice + "", num + "");
        String presentText;
        if (presentPrice == 0) {
            tvText.setVisibility(View.GONE);
            presentText="免费";
        } else {
            tvText.setVisibility(View.VISIBLE);
            presentText=presentMul.toString();
        }
        tvPresent.setText(presentText);
        tvOriginal.setText("原价¥" +originalMul);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_sign;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without extras, detail stays null and initViewsAndEvents dereferences it.
        if (extras != null) {
            this.detail = (ActivityDetail) extras.getSerializable("detail");
            this.type = extras.getInt("type");
        }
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
    protected void initViewsAndEvents() {
        setTitle("提交订单");
        // Loads the cover image with rounded corners into the header, then starts the selection
        // chain.
        GlideUtils.loadRoundBanner(mContext, detail.getCoverImg(), icon, 7);
        tvTitle.setText(detail.getTitle());
        initDataRecycler();
    }

    private void initDataRecycler() {
        List<ActivityDetail.BsBusinessActivityTimes> timesList = detail.getBsBusinessActivityTimes();
        // With no session times, the time row is hidden and ticket types are requested with an
        // empty time id.
        if (timesList == null || timesList.size() == 0) {
            llTime.setVisibility(View.GONE);
            getTicketType("");
        } else {
            llTime.setVisibility(View.VISIBLE);
            String[] strings = new String[timesList.size()];
            for (int i = 0; i < timesList.size(); i++) {
                // Both ends are parsed and reformatted to minute precision. If they format the
                // same, only the start is shown; otherwise they are joined with 至.
                String startText = TimeUtils.millis2String(TimeUtils.string2Millis(timesList.get(i).getHoldStartTime()), new SimpleDateFormat("yyyy.MM.dd HH:mm"));
                String endText = TimeUtils.millis2String(TimeUtils.string2Millis(timesList.get(i).getHoldEndTime()), new SimpleDateFormat("yyyy.MM.dd HH:mm"));
                String time;
                if (startText.equals(endText)) {
                    if (endText.equals(endText)) {
                        time = startText;
                    } else {
                        time = startText + "至" + endText;
                    }
                } else {
                    time = startText + "至" + endText;
                }
                strings[i] = time;
            }
            timeFlowLayout.setAdapter(timeAdapter = new TagAdapter<String>(strings) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    View layout = LayoutInflater.from(mContext).inflate(R.layout.item_activities_time, null);
                    TextView tvName = (TextView) layout.findViewById(R.id.tv_name);
                    linearLayout = (LinearLayout) layout.findViewById(R.id.bg_linearLayout);
                    // Each time this adapter builds its tags, including after notifyDataChanged,
                    // the chosen ticket is cleared and the count controls are hidden.
                    refreshNumber(null);
                    // With a single session, building its tag marks it clicked and requests its
                    // ticket types, so the user does not have to tap it; this runs again on every
                    // rebuild.
                    if (timesList.size() == 1) {
                        getTicketType(timesList.get(position).getId());
                        timesList.get(0).setClick(true);
                    }
                    // The look of the tag comes from the item's click flag, not from the flow
                    // layout's own selection state.
                    linearLayout.setBackgroundResource(timesList.get(position).isClick() ?
                            R.drawable.shape_activities_number_select : R.drawable.shape_activities_number_normal);
                    tvName.setTextColor(Color.parseColor(timesList.get(position).isClick() ? "#0989FF" : "#6E6D7A"));
                    tvName.setText(o);
                    return layout;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    view.setSelected(true);
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    view.setSelected(false);
                }
            });
            timeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // A new time makes the old ticket choice invalid, so it is dropped before the
                    // types for the new time load.
                    currentEntity = null;
                    getTicketType(timesList.get(position).getId());
                    // Only the tapped session keeps its click flag; the rest are cleared, and
                    // notifyDataChanged rebuilds the tags so the colours follow.
                    for (int i = 0; i < timesList.size(); i++) {
                        if (i == position) {
                            timesList.get(i).setClick(true);
                        } else {
                            timesList.get(i).setClick(false);
                        }
                    }
                    timeAdapter.notifyDataChanged();
                    return true;
                }
            });
        }
    }

    private void getTicketType(String timeId) {
        // Count controls stay hidden until a ticket is chosen; refreshNumber shows them again.
        llNum.setVisibility(View.GONE);
        // Requests the ticket types for this time and activity; the request is bound to the
        // screen's lifecycle through bindToLife.
        ActivityPresenter.getActivitiesType(bindToLife(), timeId, detail.getId() + "", new NewAPIObserver<List<TicketTypeEntity>>() {
            @Override
            public void onSuccess(String code, String message, List<TicketTypeEntity> typeEntityList) {
                // No types means the type row is hidden and tickets are requested straight away
                // with an empty type id.
                if (typeEntityList == null || typeEntityList.size() == 0) {
                    llType.setVisibility(View.GONE);
                    getTicket(timeId, "");
                } else {
                    llType.setVisibility(View.VISIBLE);
                    typeFlowLayout.setAdapter(typeAdapter = new TagAdapter<TicketTypeEntity>(typeEntityList) {
                        @Override
                        public View getView(FlowLayout parent, int position, TicketTypeEntity o) {
                            View layout = LayoutInflater.from(mContext).inflate(R.layout.item_activities_time, null);
                            TextView tvName = (TextView) layout.findViewById(R.id.tv_name);
                            LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.bg_linearLayout);
                            // With a single type, building its tag marks it clicked and requests
                            // its tickets, so a lone type needs no tap.
                            if (typeEntityList.size() == 1) {
                                typeEntityList.get(0).setClick(true);
                                getTicket(timeId, o.getId());
                            }
                            linearLayout.setBackgroundResource(o.isClick() ? R.drawable.shape_activities_number_select : R.drawable.shape_activities_number_normal);
                            tvName.setTextColor(Color.parseColor(o.isClick() ? "#0989FF" : "#6E6D7A"));
                            tvName.setText(o.getContent());
                            return layout;
                        }

                        @Override
                        public void onSelected(int position, View view) {
                            super.onSelected(position, view);
                            view.setSelected(true);
                        }

                        @Override
                        public void unSelected(int position, View view) {
                            super.unSelected(position, view);
                            view.setSelected(false);
                        }
                    });
                    typeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // Tapping a type keeps just that one flagged, loads its tickets, then
                            // rebuilds the tags so the highlight moves.
                            for (int i = 0; i < typeEntityList.size(); i++) {
                                if (i == position) {
                                    typeEntityList.get(i).setClick(true);
                                } else {
                                    typeEntityList.get(i).setClick(false);
                                }
                            }
                            getTicket(timeId, typeEntityList.get(position).getId());
                            typeAdapter.notifyDataChanged();
                            return true;
                        }
                    });
                }
            }

            @Override
            public void onError(String code, String message) {
                // On failure the server message is shown and the rows keep their current state.
                com.pelrolio.library.utils.ToastUtils.errorToast(mContext, message);
            }
        });
    }

    private void getTicket(String timeId, String typeId) {
        ActivityPresenter.getActivitiesTicket(bindToLife(), timeId, typeId, detail.getId() + "", new NewAPIObserver<List<TicketEntity>>() {
            @Override
            public void onSuccess(String code, String message, List<TicketEntity> ticketEntities) {
                // The ticket row is always shown on success; the adapter takes the returned list
                // as it is.
                llWirt.setVisibility(View.VISIBLE);
                writFlowLayout.setAdapter(writAdapter = new TagAdapter<TicketEntity>(ticketEntities) {
                    @Override
                    public View getView(FlowLayout parent, int position, TicketEntity o) {
                        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_activities_time, null);
                        TextView tvName = (TextView) layout.findViewById(R.id.tv_name);
                        TextView tvType = layout.findViewById(R.id.tv_type);
                        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.bg_linearLayout);
                        // A single ticket is marked clicked and passed to refreshNumber while its
                        // tag is built, so it is chosen without a tap.
                        if (ticketEntities.size() == 1) {
                            ticketEntities.get(0).setClick(true);
                            refreshNumber(ticketEntities.get(position));
                        }
                        linearLayout.setBackgroundResource(o.isClick() ? R.drawable.shape_activities_number_select : R.drawable.shape_activities_number_normal);
                        tvName.setTextColor(Color.parseColor(o.isClick() ? "#0989FF" : "#6E6D7A"));
                        String priceText;
                        // Only a ticket whose isSeasonTicket is "0" and whose seatNum is above 1
                        // gets the package label (seatNum 3 gives "3人套票"); its name line is then
                        // left as inflated. Every other ticket, including one with no flag, shows
                        // its type with the price, such as "Adult(免费)" for a price of 0.
                        if (!TextUtils.isEmpty(o.getIsSeasonTicket())){
                            if (o.getIsSeasonTicket().equals("0")){
                                if (o.getSeatNum() > 1) {
                                    tvType.setVisibility(View.VISIBLE);
                                    tvType.setText(o.getSeatNum() + "人套票");
                                } else {
                                    tvType.setVisibility(View.GONE);
                                    priceText = o.getPresentPrice() == 0 ? "免费" : "¥" + doubleTrans(o.getPresentPrice());
                                    tvName.setText(o.getType() + "(" + priceText + ")");
                                }
                            }else {
                                priceText = o.getPresentPrice() == 0 ? "免费" : "¥" + doubleTrans(o.getPresentPrice());
                                tvName.setText(o.getType() + "(" + priceText + ")");
                            }
                        }else {
                            priceText = o.getPresentPrice() == 0 ? "免费" : "¥" + doubleTrans(o.getPresentPrice());
                            tvName.setText(o.getType() + "(" + priceText + ")");
                        }
                        return layout;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        super.onSelected(position, view);
                        view.setSelected(true);
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        super.unSelected(position, view);
                        view.setSelected(false);
                    }
                });
                writFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Tapping a ticket keeps only that one flagged, makes it the current
                        // ticket through refreshNumber, then redraws the tags.
                        for (int i = 0; i < ticketEntities.size(); i++) {
                            if (i == position) {
                                ticketEntities.get(i).setClick(true);
                            } else {
                                ticketEntities.get(i).setClick(false);
                            }
                        }
                        refreshNumber(ticketEntities.get(position));
                        writAdapter.notifyDataChanged();
                        return true;
                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                // Errors leave any tickets already shown in place.
                com.pelrolio.library.utils.ToastUtils.errorToast(mContext, message);
            }
        });
    }

    /**
     * Makes entity the current ticket, or clears it when null, and syncs every count, price and
     * submit view with it. It resets the count to 1 and the minus icon to its dim image. It also
     * stores the limit, stock and unit prices that addOrder, deleteOrder and createOrder read.
     */
    private void refreshNumber(TicketEntity entity) {
        currentEntity = entity;
        tvNum.setText("1");
        num = 1;
        ivDelete.setImageResource(R.mipmap.activities_lose_icon);
        // A null entity hides the count, status and balance views, makes the price block invisible
        // (keeping its space), and shows the prompt to choose.
        llNum.setVisibility(entity == null ? View.GONE : View.VISIBLE);
        tvStatus.setVisibility(entity == null ? View.GONE : View.VISIBLE);
        tvBalance.setVisibility(entity == null ? View.GONE : View.VISIBLE);
        llPrice.setVisibility(entity == null ? View.INVISIBLE : View.VISIBLE);
        tvChose.setVisibility(entity == null ? View.VISIBLE : View.GONE);

        if (entity != null) {
            // A refundType of 0 hides the refund tag; any other value shows the limited-time
            // refund tag. Tapping that tag shows the refund cutoff time, reformatted to seconds,
            // followed by "后不可退".
            if (entity.getRefundType() == 0) {
                tvStatus.setVisibility(View.GONE);
            } else {
                tvStatus.setText("限时退");
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setOnClickListener(view -> {
                    String time = TimeUtils.millis2String(TimeUtils.string2Millis(entity.getDelayRefundTime()), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                    com.pelrolio.library.utils.ToastUtils.showToast(mContext, time + "后不可退");
                });
            }
        }
        // The limit line is empty when there is no ticket or the ticket has no limit.
        tvLimit.setText(entity == null ? "" : entity.getLimitNum() == null ? ""
                : "每笔订单限购" + entity.getLimitNum() + "张");
        tvBalance.setVisibility(entity == null ? View.GONE : View.VISIBLE);
        // A missing stock figure shows the unlimited text; otherwise the remaining places are
        // shown.
        tvBalance.setText(entity == null ? "人数不限" : entity.getSeasonTicketNum() == null ? "人数不限"
                : "仅剩" + entity.getSeasonTicketNum() + "名");

        // Submit is enabled when a ticket is chosen and its stock is either unknown or non-zero;
        // with no ticket or zero stock it is greyed and disabled.
        if (entity == null) {
            llSubmit.setBackgroundResource(R.drawable.shape_activities_bt_no);
            llSubmit.setEnabled(false);
        } else if (entity.getSeasonTicketNum() == null){
            llSubmit.setBackgroundResource(R.drawable.shape_activities_blue);
            llSubmit.setEnabled(true);
        }else if (entity.getSeasonTicketNum() == 0) {//  无库存
            llSubmit.setBackgroundResource(R.drawable.shape_activities_bt_no);
            llSubmit.setEnabled(false);
        } else {
            llSubmit.setBackgroundResource(R.drawable.shape_activities_blue);
            llSubmit.setEnabled(true);
        }
        limitNum = entity == null ? 0 : entity.getLimitNum() == null ? 0 :
                entity.getLimitNum();
        if (entity == null){
            allNum = 0;
        }else {
            allNum = entity.getSeasonTicketNum() == null ? Integer.MAX_VALUE : entity.getSeasonTicketNum();
        }
        presentPrice = entity == null ? 0 : entity.getPresentPrice();
        originalPrice = entity == null ? 0 : entity.getOriginalPrice();
        // 原价加删除线
        tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        String presentText= doubleTrans(presentPrice);
        // The formatted unit price decides the free label: when it reads "0", tvText is hidden and
        // the free text is shown instead.
        if (presentText.equals("0")){
            tvText.setVisibility(View.GONE);
            presentText="免费";
        }else {
            tvText.setVisibility(View.VISIBLE);
        }
        tvPresent.setText(entity == null ? "0" : presentText);
        tvOriginal.setText(entity == null ? "0" : "原价¥" + doubleTrans(originalPrice));
        // Totals start at the unit prices, which match a count of 1, so createOrder has a total
        // even if the count is never changed.
        presentMul = new BigDecimal(presentPrice + "");
        originalMul = new BigDecimal(originalPrice + "");
    }

    private void createOrder() {
        Map<String, Object> map = new HashMap<>();
        // Request body for the order. userType is 1 for a parent client and 2 for a teacher
        // client, and is left out for any other client.
        map.put("userId", APIManager.getUserId());
        map.put("subActivityId", detail.getId());
        map.put("uuid", APIManager.getUUID());
        if (IdentityManager.isParentClient()) {
            map.put("userType", 1);
        } else if (IdentityManager.isTeacherClient()) {
            map.put("userType", 2);
        }
        map.put("activityName", detail.getTitle());
        // title and subGoodsId come from the chosen ticket, so this needs a non-null
        // currentEntity; submit makes sure of that.
        map.put("title", currentEntity.getType());
        map.put("remarks", "");
        // The unit price and the count are sent separately; the total is not part of the request.
        map.put("num", num);
        map.put("price", presentPrice);
        map.put("placeCode", "Android");
        map.put("subGoodsId", currentEntity.getId());
        map.put("goodsName", detail.getTitle());
        map.put("goodsId", detail.getId());
        // type 2 sends orderType 4 and type 4 sends orderType 3; any other type sends no
        // orderType.
        if (type == 2) {
            map.put("orderType", 4);
        }
        if (type == 4) {
            map.put("orderType", 3);
        }
        // The order request is bound through bindToLifecycle.
        ActivityPresenter.createOrder(bindToLifecycle(), map, new NewAPIObserver<OrderCreated>() {
            @Override
            public void onSuccess(String code, String message, OrderCreated orderCreated) {
                // The loading view opened in submit is closed first on both paths.
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putString("orderNum", orderCreated.getOrderNum());
                bundle.putInt("orderId", orderCreated.getOrderId());
                //订单支付
                if (presentPrice> 0) {
                    bundle.putString("activityName", detail.getTitle());
                    bundle.putString("title", currentEntity.getType());
                    bundle.putDouble("price", presentPrice);
                    bundle.putString("totalPrice", (presentMul ) + "");
                    if (type == 2) {
                        bundle.putString("fromType", "1");
                        readyGo(ActivitiesPayOrderActivity.class, bundle);
                    } else {
                        readyGo(TeacherCourseOfflinePayOrderActivity.class, bundle);
                    }
                }
                //真实付款金额为0
                else if (presentPrice== 0) {
                    bundle.putString("title", "下单成功");
                    if (type == 2) {
                        readyGo(ActivitiesPaySuccessActivity.class, bundle);
                    } else {
                        readyGo(TeacherCourseOfflinePaySuccessActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                // On failure the server message is shown and the user stays on this screen to try
                // again.
                com.pelrolio.library.utils.ToastUtils.errorToast(mContext, message);
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        // This screen does not register for events, and the event and network hooks below take no
        // action.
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
    protected View getLoadingTargetView() {
        // The root relative layout is the view handed to the base activity for loading states.
        return relativeLayout;
    }
}
