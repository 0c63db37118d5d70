/*
 * Drives the app as the parent user, from logging in through the activity screens, and checks both
 * what the screens show and what the test server's JSON data holds afterwards. The helpers build
 * on each other: openActivityBySearch reaches an activity's detail, openSignUp goes on to its
 * sign-up form and signUpForTwoStudentTickets submits an order, while openActivityOrders and
 * openRefund reach the order lists. The server, and so its data, is shared by all tests of the
 * class, so tests that change an order either work on a fresh copy with a new id or put its status
 * back in a finally block. order() hands back the server's own JSON objects, which lets a test
 * change an order on the server directly or watch the server change it.
 */
package com.telnevan.actionorderform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.telnevan.AppTestBase;
import com.telnevan.actionorderform.activity.ActivitiesCommentActivity;
import com.telnevan.actionorderform.activity.ActivitiesEvaluateActivity;
import com.telnevan.actionorderform.activity.ActivitiesHomeOrderListActivity;
import com.telnevan.actionorderform.activity.ActivitiesOrSellerActivity;
import com.telnevan.actionorderform.activity.ActivitiesOrderDetailActivity;
import com.telnevan.actionorderform.activity.ActivitiesPayOrderActivity;
import com.telnevan.actionorderform.activity.ActivitiesRefundActivity;
import com.telnevan.actionorderform.activity.ActivitiesSearchActivity;
import com.telnevan.actionorderform.activity.ActivitiesSignActivity;
import com.telnevan.actionorderform.activity.ActivitiiesDetailNew;
import com.telnevan.actionorderform.fragment.OrderListNoPayFragment;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.R;
import com.telnevan.meschool.fragment.FindFragmentLastNew;
import com.telnevan.meschool.fragment.FindOrderFragment;
import com.telnevan.meschool.fragment.MineFragment;
import com.telnevan.qrapi.APIManager;
import com.telnevan.teachercourse.activity.TeacherCourseListActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Activities found by search, signed up for, and their orders cancelled, refunded, evaluated and deleted; their comments. */
public class ActivityFlowTest extends AppTestBase {

    /**
     * The title that the search must find; it also picks out the detail screen and the order rows
     * that belong to this activity.
     */
    private static final String TITLE = "科技馆研学一日游";
    /** Activity 2's first time (id 21) as the sign-up screen shows it. */
    private static final String FIRST_TIME = "2030.05.25 08:30至2030.05.25 17:00";

    /**
     * Clears the location set by anActivityFoundBySearchOpens so that later tests do not inherit
     * it.
     */
    @After
    public void forgetLocation() {
        LocationClient.setStandInLocation(null);
    }

    /**
     * The method reference evaluates logIn once, right away, and then waits on that screen's
     * isFinishing; nextScreen(MainActivity.class) skips any other screens started in between.
     */
    private MainActivity openAsParent() throws ReflectiveOperationException {
        waitFor(logIn("13800000002", "parent123")::isFinishing);
        return (MainActivity) startWith(nextScreen(MainActivity.class));
    }

    /** Find tab → 活动 → 更多 → search for 科技馆 → the activity's detail. */
    private ActivitiiesDetailNew openActivityBySearch(MainActivity main) throws ReflectiveOperationException {
        // The Find tab's "活动" entry switches to the activity list fragment, whose "更多" leads to
        // the full list and from there to the search screen.
        View findTab = tabView(main, FindFragmentLastNew.class);
        clickItem(find(findTab, "活动"));
        View activities = tabView(main, FindOrderFragment.class);
        // This title proves the activity list has loaded; the search results are later checked not
        // to contain it.
        waitFor(() -> shows(activities, "春季亲子运动会"));
        tap(activities.findViewById(R.id.ll_more));
        Activity list = startWith(nextScreen(ActivitiesOrSellerActivity.class));
        click(list, R.id.ib_rightbtn);
        Activity search = startWith(nextScreen(ActivitiesSearchActivity.class));
        type(search, R.id.et_content, "科技馆");
        click(search, R.id.tv_search);
        View results = search.getWindow().getDecorView(); // the list is swapped for a loading view until the answer
        waitFor(() -> find(results, TITLE) != null);
        assertNull("only the activity whose title has the word is found", find(results, "春季亲子运动会"));
        clickItem(find(results, TITLE));
        // The search screen only asks for the detail; the test starts it itself from the intent it
        // captured.
        ActivitiiesDetailNew detail = (ActivitiiesDetailNew) startWith(nextScreen(ActivitiiesDetailNew.class));
        waitForText(detail, TITLE);
        return detail;
    }

    /** The detail's 立即报名 → the sign-up screen, with the activity's times listed. */
    private ActivitiesSignActivity openSignUp(MainActivity main) throws ReflectiveOperationException {
        ActivitiiesDetailNew detail = openActivityBySearch(main);
        // The detail's sign-up button opens the form.
        click(detail, R.id.ll_sign);
        ActivitiesSignActivity sign = (ActivitiesSignActivity) startWith(nextScreen(ActivitiesSignActivity.class));
        // The form counts as ready once the first time has been drawn in the time flow layout.
        waitFor(() -> find(sign.findViewById(R.id.time_flowLayout), FIRST_TIME) != null);
        return sign;
    }

    /** Signs up for two student tickets (time 21, type 211, ticket 2101) and submits: the pay screen's intent. */
    private Intent signUpForTwoStudentTickets(MainActivity main) throws ReflectiveOperationException {
        ActivitiesSignActivity sign = openSignUp(main);
        // The flow layout items are tapped through clickItem, which climbs from the text to the
        // view that has the click listener.
        clickItem(find(sign.findViewById(R.id.time_flowLayout), FIRST_TIME));
        View types = sign.findViewById(R.id.type_flowLayout);
        waitFor(() -> find(types, "学生票") != null);
        clickItem(find(types, "学生票"));
        View tickets = sign.findViewById(R.id.writ_flowLayout);
        waitFor(() -> shows(tickets, "学生票(¥68)")); // the type's only ticket is chosen by itself
        // The submit button is enabled only once a ticket is chosen, so waiting on it confirms the
        // automatic choice took effect.
        waitFor(() -> sign.findViewById(R.id.ll_submit).isEnabled());
        // One tap on add raises the count from 1 to 2, and the total becomes 2 * 68 = 136, shown
        // as the double text "136.0".
        click(sign, R.id.iv_add);
        assertEquals("2", ((TextView) sign.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("136.0", ((TextView) sign.findViewById(R.id.tv_present)).getText().toString());
        click(sign, R.id.ll_submit);
        // Only the intent is returned, without starting the pay screen, so a caller can read its
        // "orderNum" extra or start it.
        return nextScreen(ActivitiesPayOrderActivity.class);
    }

    /** Home grid → 活动: the activity orders with their status tabs. */
    private Activity openActivityOrders(MainActivity main) throws ReflectiveOperationException {
        // Waits for a course title from the home data so that the grid exists before it is tapped.
        waitForText(main, "一年级拼音入门");
        tapGridItem(main, "活动");
        return startWith(nextScreen(ActivitiesHomeOrderListActivity.class));
    }

    /** 待使用 → the paid order created at this time → 退款: the refund screen once it lists this code. */
    private ActivitiesRefundActivity openRefund(String created, String code) throws ReflectiveOperationException {
        // The order is picked by its creation time, since several orders show the same title and
        // ticket type.
        Activity orders = openActivityOrders(openAsParent());
        clickItem(find(orders.findViewById(R.id.stl), "待使用"));
        waitFor(() -> find(orders.getWindow().getDecorView(), created) != null);
        // The "学生票" text is searched inside the chosen row only, so the tap opens that order and
        // not another row with the same ticket.
        clickItem(find(row(orders, created), "学生票"));
        Activity detail = startWith(nextScreen(ActivitiesOrderDetailActivity.class));
        // The refund entry is hidden until the order's details arrive, so both its presence and
        // its visibility are awaited.
        waitFor(() -> detail.findViewById(R.id.layout_refund) != null && detail.findViewById(R.id.layout_refund).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.layout_refund));
        ActivitiesRefundActivity refunding = (ActivitiesRefundActivity) startWith(nextScreen(ActivitiesRefundActivity.class));
        // The refund screen counts as ready once it lists the given code.
        waitFor(() -> find(refunding.getWindow().getDecorView(), code) != null);
        return refunding;
    }

    /** The order list row that shows this text (an order's creation time tells the rows apart). */
    private static View row(Activity list, String text) {
        // Climbs from the text view to the list's direct child, the whole row, so callers can look
        // up that row's buttons; if no view shows the text, find returns null and the first
        // getParent call fails.
        View row = find(list.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Linear search over the server's orders comparing string forms, so value "14" matches a
     * numeric id 14; it returns the server's own object, not a copy, and null when no order
     * matches.
     */
    private static JsonObject order(String key, String value) {
        for (JsonElement order : server.data().getAsJsonArray("orders")) {
            if (value.equals(order.getAsJsonObject().get(key).getAsString())) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The location is set after login and before the detail opens, so the detail computes its
     * distance from this point.
     */
    @Test
    public void anActivityFoundBySearchOpens() throws Exception {
        MainActivity main = openAsParent();
        BDLocation school = new BDLocation(); // at 阳光实验小学
        school.setLocType(BDLocation.TypeGpsLocation);
        school.setProvince("浙江省");
        school.setCity("阳光市");
        school.setLatitude(30.2741);
        school.setLongitude(120.1551);
        LocationClient.setStandInLocation(school);

        ActivitiiesDetailNew detail = openActivityBySearch(main);
        View screen = detail.getWindow().getDecorView();
        // The price range shows the cheapest and dearest tickets, and the full address comes with
        // the same answer.
        waitFor(() -> shows(screen, "68 - 128"));
        assertTrue(shows(screen, "浙江省阳光市滨江区科技大道1号阳光科技馆"));
        TextView distance = detail.findViewById(R.id.tv_distance);
        // The distance is awaited separately because it is filled in once the location arrives,
        // after the detail text.
        waitFor(() -> "9.13km".equals(distance.getText().toString()));
    }

    @Test
    public void signingUpForTwoTicketsCreatesAnUnpaidOrderOfTheRightTotal() throws Exception {
        // The pay screen is started with the exact intent the sign-up screen built.
        Intent pay = signUpForTwoStudentTickets(openAsParent());
        Activity payScreen = startWith(pay);
        assertEquals("¥136", ((TextView) payScreen.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals(TITLE, ((TextView) payScreen.findViewById(R.id.tv_title)).getText().toString());

        // The "orderNum" extra ties the pay screen to the order the server created.
        JsonObject order = order("orderNum", pay.getStringExtra("orderNum"));
        assertEquals(4, order.get("orderType").getAsInt());
        assertEquals(2, order.get("goodsId").getAsInt());
        assertEquals(2101, order.get("subGoodsId").getAsInt());
        assertEquals(2, order.get("num").getAsInt());
        assertEquals(136, order.get("totalPrice").getAsInt());
        // The status stays 1 because nothing in this test completes a payment.
        assertEquals("no payment app answers here: the order stays unpaid", 1, order.get("status").getAsInt());
    }

    @Test
    public void signingUpWithNoTicketChosenIsRefused() throws Exception {
        // The order count is taken first so the test can prove that no order was added.
        int orders = server.data().getAsJsonArray("orders").size();
        ActivitiesSignActivity sign = openSignUp(openAsParent());
        clickItem(find(sign.findViewById(R.id.time_flowLayout), FIRST_TIME));
        View types = sign.findViewById(R.id.type_flowLayout);
        waitFor(() -> find(types, "学生票") != null); // a time, but no ticket type and so no ticket

        // The screen asks for a ticket and keeps its submit button off.
        assertTrue(shows(sign.getWindow().getDecorView(), "请选择票档"));
        // The submit button is disabled here, and the tap below checks that it really sends
        // nothing.
        View submit = sign.findViewById(R.id.ll_submit);
        assertFalse(submit.isEnabled());
        tap(submit);
        // A sent request would swap the form for a loading view, so the form's root still being
        // there shows nothing was sent.
        assertNotNull("no loading view took the form's place: nothing was sent", sign.findViewById(R.id.rl_layout));
        assertEquals(orders, server.data().getAsJsonArray("orders").size());
        assertFalse(sign.isFinishing());
    }

    @Test
    public void anUnpaidOrderIsCancelledFromTheActivityOrders() throws Exception {
        MainActivity main = openAsParent();
        JsonObject order = order("orderNum", signUpForTwoStudentTickets(main).getStringExtra("orderNum"));
        // Index 1 of the server's ticket list is ticket 2101, the one just ordered; its stock is
        // read before the cancel.
        JsonObject ticket = server.data().getAsJsonArray("activityTickets").get(1).getAsJsonObject(); // 2101
        int stock = ticket.get("seasonTicketNum").getAsInt();

        Activity orders = openActivityOrders(main);
        String created = order.get("createTime").getAsString();
        waitFor(() -> find(orders.getWindow().getDecorView(), created) != null);
        // The cancel button is looked up inside the row of this order, picked by its creation
        // time.
        tap(row(orders, created).findViewById(R.id.btn_cancel));
        waitForToast("订单已取消");
        assertEquals(6, order.get("status").getAsInt());
        // Cancelling puts back the number of tickets ordered, two here.
        assertEquals("the tickets are back in stock", stock + 2, ticket.get("seasonTicketNum").getAsInt());
        // The row is searched again on each check because the list may be rebuilt when the status
        // changes.
        waitFor(() -> find(orders.getWindow().getDecorView(), created) != null && shows(row(orders, created), "已关闭"));
    }

    @Test
    public void anUnpaidOrderShowsOnceWhenItsTabIsShownAgainBeforeTheOrdersArrive() throws Exception {
        // Order 14 is made unpaid on the server only for this test; the finally block sets it back
        // to status 7 so other tests sharing the server see the usual data.
        JsonObject order = order("id", "14");
        order.addProperty("status", 1); // unpaid, for this test
        try {
            Activity orders = openActivityOrders(openAsParent());
            // The expected count comes from the server after the change, so the assertion follows
            // whatever unpaid orders exist.
            int unpaid = unpaidOrdersOfTheParent(4);
            // 待付款, away and back at once: its first request is still on its way (no reply runs before the looper does).
            tapTabsAtOnce(orders.findViewById(R.id.stl), "待付款", "全部", "待付款");
            View rows = tabView((ActivitiesHomeOrderListActivity) orders, OrderListNoPayFragment.class);
            // Waits until the unpaid tab shows the order, meaning at least one answer has been
            // drawn.
            waitFor(() -> find(rows, order.get("createTime").getAsString()) != null);
            // Sleeps and then runs the looper so that the second answer is processed as well
            // before counting.
            Thread.sleep(500); // both replies are in
            shadowOf(Looper.getMainLooper()).idle();
            // Both answers are in, so a list holding each unpaid order once shows the tab did not
            // add the same orders twice.
            assertEquals(unpaid, ((RecyclerView) rows.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        } finally {
            order.addProperty("status", 7);
        }
    }

    @Test
    public void aPaidOrderIsRefundedWithAReason() throws Exception {
        // Order 11 is paid and has two codes; only the first is refunded here.
        ActivitiesRefundActivity refunding = openRefund("2024-05-10 08:00:00", "00001101"); // order 11
        tap(row(refunding, "00001101").findViewById(R.id.checkbox));
        click(refunding, R.id.spinner);
        // Picks the first reason in the reason dialog; the spinner text then shows it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("计划有变", ((TextView) refunding.findViewById(R.id.spinner)).getText().toString());
        click(refunding, R.id.ib_rightTxt);
        waitFor(refunding::isFinishing);
        // After the refund the app opens the order list screen.
        assertEquals(TeacherCourseListActivity.class.getName(), nextScreen().getComponent().getClassName());

        JsonObject order = order("id", "11");
        // Status 7 and the stored reason show the server recorded the refund; only the first code
        // gets refundStatus 1.
        assertEquals(7, order.get("status").getAsInt());
        assertEquals("计划有变", order.getAsJsonObject("refundLog").get("refundReason").getAsString());
        assertEquals(1, order.getAsJsonArray("codes").get(0).getAsJsonObject().get("refundStatus").getAsInt());
        assertEquals("the other code is not refunded", 0, order.getAsJsonArray("codes").get(1).getAsJsonObject().get("refundStatus").getAsInt());
    }

    @Test
    public void aCheckedCodeStaysWithItsCodeWhileTheCodesScroll() throws Exception {
        // A deep copy keeps order 11 itself unchanged; the copy gets its own id, number, time and
        // a random string so it counts as a separate order.
        JsonObject order = order("id", "11").deepCopy(); // twenty student tickets, paid
        order.addProperty("id", 15);
        order.addProperty("orderNum", "DD202405200800015");
        order.addProperty("createTime", "2024-05-20 08:00:00");
        // Status 2 puts the copy among the orders to be used, where openRefund looks.
        order.addProperty("status", 2);
        order.addProperty("num", 20);
        // Twenty student tickets at 68 each make 1360.
        order.addProperty("totalPrice", 1360);
        order.addProperty("randomStr", "f1b2c3d4e5f60718293a4b5c6d7e8f15");
        // The copied refund log is removed so the new order starts without a refund.
        order.remove("refundLog");
        JsonArray codes = new JsonArray();
        for (int n = 1; n <= 20; n++) {
            JsonObject code = new JsonObject();
            // "%02d" pads the number to two digits: n = 1 gives "00001501" and n = 20 gives
            // "00001520".
            code.addProperty("code", String.format("000015%02d", n));
            code.addProperty("status", 1);
            code.addProperty("refundStatus", 0);
            codes.add(code);
        }
        order.add("codes", codes);
        // The order is added before login, so the first list request already includes it.
        server.data().getAsJsonArray("orders").add(order);

        ActivitiesRefundActivity refunding = openRefund("2024-05-20 08:00:00", "00001501");
        tap(row(refunding, "00001501").findViewById(R.id.checkbox));

        // The rows are reused for the codes further down: only the first code's box shows checked.
        RecyclerView list = refunding.findViewById(R.id.rv);
        // Scrolls 20 pixels at a time until the bottom, checking every visible row after each
        // step.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 20);
            for (int i = 0; i < list.getChildCount(); i++) {
                String code = ((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString();
                // The code is the message, so a failure names the row whose box was wrong; a box
                // is checked only for "00001501".
                assertEquals(code, "00001501".equals(code), ((CheckBox) list.getChildAt(i).findViewById(R.id.checkbox)).isChecked());
            }
        }
        // Reaching the last code shows the loop really scrolled through all twenty.
        assertNotNull(find(list, "00001520"));
    }

    @Test
    public void anOrderToEvaluateIsEvaluated() throws Exception {
        Activity orders = openActivityOrders(openAsParent());
        // Order 12 is waiting for an evaluation, so it is listed under this tab.
        clickItem(find(orders.findViewById(R.id.stl), "待评价"));
        waitFor(() -> find(orders.getWindow().getDecorView(), "2024-04-20 08:00:00") != null); // order 12
        tap(row(orders, "2024-04-20 08:00:00").findViewById(R.id.btn_evaluate));
        ActivitiesEvaluateActivity evaluate = (ActivitiesEvaluateActivity) startWith(nextScreen(ActivitiesEvaluateActivity.class));
        type(evaluate, R.id.edt_evaluate, "小电机做成了，孩子很开心。");
        click(evaluate, R.id.ib_rightTxt);
        // The screen closes once the server accepts the evaluation.
        waitFor(evaluate::isFinishing);

        JsonObject order = order("id", "12");
        // The server then holds status 4 and the text exactly as typed.
        assertEquals(4, order.get("status").getAsInt());
        assertEquals("小电机做成了，孩子很开心。", order.get("comment").getAsString());
    }

    @Test
    public void aClosedOrderIsDeletedFromMyOrders() throws Exception {
        MainActivity main = openAsParent();
        View mine = tabView(main, MineFragment.class);
        // The Mine tab shows its "我的订单" entry only once its content has loaded.
        waitFor(() -> find(mine, "我的订单") != null);
        clickItem(find(mine, "我的订单"));
        Activity orders = startWith(nextScreen(TeacherCourseListActivity.class));
        waitFor(() -> find(orders.getWindow().getDecorView(), TITLE) != null);
        // Any row with the activity's title leads to the list itself.
        RecyclerView list = (RecyclerView) row(orders, TITLE).getParent();
        // The oldest order is at the end of the list, so scrolling there brings closed order 13
        // into view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // to the oldest order, 13, closed
        waitFor(() -> find(orders.getWindow().getDecorView(), "2024-04-01 08:00:00") != null);
        View closed = row(orders, "2024-04-01 08:00:00");
        assertTrue(shows(closed, "已关闭"));
        tap(closed.findViewById(R.id.tv_delete));
        // Waits on the server's data, not the screen, to prove the order was deleted there.
        waitFor(() -> order("id", "13") == null);
        // The list is back in place of the loading view, without the row.
        View screen = orders.getWindow().getDecorView();
        // Both conditions are needed: the title shows the list is back, and the missing time shows
        // that row is gone.
        waitFor(() -> find(screen, TITLE) != null && find(screen, "2024-04-01 08:00:00") == null);
    }

    @Test
    public void aCancelThatTheServerRefusesSaysWhyInMyOrders() throws Exception {
        // A copy of order 12 under a new id, made unpaid, gives the list a cancel button to tap.
        JsonObject order = order("id", "12").deepCopy();
        order.addProperty("id", 16);
        order.addProperty("orderNum", "DD202405210800016");
        order.addProperty("createTime", "2024-05-21 08:00:00");
        order.addProperty("status", 1);
        server.data().getAsJsonArray("orders").add(order);
        MainActivity main = openAsParent();
        View mine = tabView(main, MineFragment.class);
        waitFor(() -> find(mine, "我的订单") != null);
        clickItem(find(mine, "我的订单"));
        Activity orders = startWith(nextScreen(TeacherCourseListActivity.class));
        waitFor(() -> find(orders.getWindow().getDecorView(), "2024-05-21 08:00:00") != null);
        // The server's status changes after the list has drawn the row, so the screen still offers
        // cancel while the server refuses it.
        order.addProperty("status", 6); // closed on the server meanwhile (not paid in time)
        tap(row(orders, "2024-05-21 08:00:00").findViewById(R.id.btn_cancel));
        waitForToast("只能取消待付款的订单");
    }

    @Test
    public void theDraftBoxGoesOnceNoDraftLeftIsTheUsers() throws Exception {
        MainActivity main = openAsParent();
        // The draft list names an order and a user id; the %s is filled in below with the user to
        // test.
        String drafts = "{\"draftDetail\":[{\"orderId\":12,\"identity\":2,\"userId\":\"%s\"}]}";
        // The draft is stored for the logged-in user, so the to-evaluate tab shows the draft box.
        SharePreferencesUtil.putPreferences("drafts_string", String.format(drafts, APIManager.getUserId()), main);
        View mine = tabView(main, MineFragment.class);
        waitFor(() -> find(mine, "我的订单") != null);
        clickItem(find(mine, "我的订单"));
        Activity orders = startWith(nextScreen(TeacherCourseListActivity.class));
        View screen = orders.getWindow().getDecorView();
        View tabs = orders.findViewById(R.id.ctl_order);
        clickItem(find(tabs, "待评价"));
        waitFor(() -> shows(screen, "草稿箱"));
        // The user's draft is gone (sent), another user's stays; back on the tab the box is gone too.
        SharePreferencesUtil.putPreferences("drafts_string", String.format(drafts, "3"), main);
        // Switching away and back makes the tab read the drafts again.
        clickItem(find(tabs, "全部"));
        clickItem(find(tabs, "待评价"));
        waitFor(() -> !shows(screen, "草稿箱"));
    }

    @Test
    public void aCommentIsListed() throws Exception {
        // A five-star comment by user 3 on activity 2, the one the search opens; it is added
        // before the detail loads so the first answer includes it.
        JsonObject comment = new JsonObject();
        comment.addProperty("id", 90);
        comment.addProperty("type", 2);
        comment.addProperty("resourceId", 2);
        comment.addProperty("userId", 3);
        comment.addProperty("content", "讲解员很专业，孩子学到很多。");
        comment.addProperty("commentStar", 5);
        comment.addProperty("isAnonymous", "0");
        comment.addProperty("createTime", "2024-05-26 20:00:00");
        server.data().getAsJsonArray("comments").add(comment);

        ActivitiiesDetailNew detail = openActivityBySearch(openAsParent());
        // The detail lists the comment first, and its all-comments link leads to the full screen.
        waitFor(() -> shows(detail.findViewById(R.id.rv_evaluate), "讲解员很专业，孩子学到很多。"));
        click(detail, R.id.tv_all_comment);
        Activity comments = startWith(nextScreen(ActivitiesCommentActivity.class));
        waitForText(comments, "讲解员很专业，孩子学到很多。");
        assertTrue(shows(comments.getWindow().getDecorView(), "100%")); // the share of 4 and 5 stars
    }

    @Test
    public void theCommentsScreenOpenedWithoutItsActivityStaysOpen() throws Exception {
        openAsParent();
        // The intent carries no activity, unlike the one the detail builds.
        Activity comments = startWith(new Intent(RuntimeEnvironment.getApplication(), ActivitiesCommentActivity.class));
        // The filter tab makes the screen ask the server again without an activity; the screen
        // must stay open.
        click(comments, R.id.tv_screen_good); // a filter tab asks again
        assertFalse(comments.isFinishing());
    }
}
