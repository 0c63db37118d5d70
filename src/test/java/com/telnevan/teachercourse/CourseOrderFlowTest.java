/*
 * Drives the app end to end as a parent account through course, activity, small-desk and marking
 * orders. Each test checks what the screens show and what the test server's stored order records
 * hold afterwards. Helpers chain together: openAsParent yields the main screen, and
 * openCourseOrders or orderTickets followed by leavePayScreen reach the order list. From there
 * courseTab picks a tab, row climbs from a found text to its list row so the row's buttons can be
 * tapped, and order, newestOrder and status read records back from server.data(). Several tests
 * edit server.data() first, such as pictures, a status or time fields, to steer what the app's
 * next request gets back.
 */
package com.telnevan.teachercourse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.AppTestBase;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.R;
import com.telnevan.meschool.fragment.FindFragmentLastNew;
import com.telnevan.meschool.fragment.MineFragment;
import com.telnevan.teachercourse.activity.CheckOrderReplyActivity;
import com.telnevan.teachercourse.activity.OfflineJobOrderActivity;
import com.telnevan.teachercourse.activity.OrderDetailActivity;
import com.telnevan.teachercourse.activity.OrderRefundActivity;
import com.telnevan.teachercourse.activity.OrderReplyActivity;
import com.telnevan.teachercourse.activity.TeacherCourseEvaluateActivity;
import com.telnevan.teachercourse.activity.TeacherCourseListActivity;
import com.telnevan.teachercourse.activity.TeacherCourseOfflineDetailActivity;
import com.telnevan.teachercourse.activity.TeacherCourseOfflinePayOrderActivity;
import com.telnevan.teachercourse.activity.TeacherCourseOrderDetailActivity;
import com.telnevan.teachercourse.activity.TeacherCoursePlaceOrderActivity;
import com.telnevan.teachercourse.activity.TeacherCourseRefundActivity;
import com.telnevan.teachercourse.fragment.CheckFragment;
import com.telnevan.teachercourse.fragment.CourseOrderListAllFragment;
import com.telnevan.teachercourse.fragment.CourseOrderListNoEvaluateFragment;
import com.telnevan.teachercourse.fragment.CourseOrderListNoPayFragment;
import com.telnevan.teachercourse.fragment.CourseOrderListNoUseFragment;
import com.telnevan.teachercourse.fragment.CourseOrderListRefundFragment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * A parent's course orders: an offline course ticket ordered (it stays unpaid) and cancelled, a refund asked,
 * an order evaluated with a picture, a small desk order evaluated, and a marking order rated.
 */
public class CourseOrderFlowTest extends AppTestBase {

    /**
     * Logs in and waits until the login screen is finishing, then starts the screen it launched;
     * the cast fails if that screen is not the main one.
     */
    private MainActivity openAsParent() throws ReflectiveOperationException {
        waitFor(logIn("13800000002", "parent123")::isFinishing);
        return (MainActivity) startWith(nextScreen());
    }

    /** Mine → 我的订单, then the 培训 (course orders) header. */
    private TeacherCourseListActivity openCourseOrders(MainActivity main) throws ReflectiveOperationException {
        // The Mine tab's content fills in after the screen is up, so the entry is waited for
        // before it is clicked.
        View mine = tabView(main, MineFragment.class);
        waitFor(() -> find(mine, "我的订单") != null);
        clickItem(find(mine, "我的订单"));
        // The order list opens on its own header; tv_course is clicked to switch it to course
        // orders before any tab is used.
        TeacherCourseListActivity list = (TeacherCourseListActivity) startWith(nextScreen(TeacherCourseListActivity.class));
        click(list, R.id.tv_course);
        return list;
    }

    /** Taps a tab of the course orders and returns its list. */
    private static View courseTab(TeacherCourseListActivity list, String tab, Class<? extends Fragment> fragment) {
        // The tab is found by its text inside the ctl_course strip, and the fragment class picks
        // which page's view comes back. Both must name the same tab, or later searches look at the
        // wrong page.
        clickItem(find(list.findViewById(R.id.ctl_course), tab));
        return tabView(list, fragment);
    }

    /**
     * From the Find tab's 课程 page: the offline course 周末亲子阅读课, its ticket 单次体验课 (tickets times),
     * submit: the unpaid order's pay screen opens.
     */
    private Activity orderTickets(MainActivity main, int tickets) throws ReflectiveOperationException {
        View find = tabView(main, FindFragmentLastNew.class);
        waitFor(() -> find(find, "课程") != null);
        clickItem(find(find, "课程"));
        waitFor(() -> find(find, "周末亲子阅读课") != null);
        clickItem(find(find, "周末亲子阅读课"));
        Activity course = startWith(nextScreen(TeacherCourseOfflineDetailActivity.class));
        waitForText(course, "单次体验课");
        // The sign button belongs to the ticket's row, not to the found text, so row() climbs to
        // the RecyclerView child before the button is looked up.
        tap(row(find(course.findViewById(R.id.rv_course), "单次体验课")).findViewById(R.id.btn_sign));

        Activity form = startWith(nextScreen(TeacherCoursePlaceOrderActivity.class));
        // The loop assumes the form starts at one ticket and adds one per iv_add click. With
        // tickets = 2 it clicks once; with 1 it never clicks.
        for (int i = 1; i < tickets; i++) {
            click(form, R.id.iv_add);
        }
        click(form, R.id.btn_submit);
        return startWith(nextScreen(TeacherCourseOfflinePayOrderActivity.class));
    }

    /** Back on the pay screen (no payment app answers here, the order stays unpaid): it opens the course orders. */
    private TeacherCourseListActivity leavePayScreen(Activity pay) throws ReflectiveOperationException {
        // Only a key-down is dispatched; the test expects that alone to leave the pay screen and
        // open the order list.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TeacherCourseListActivity list = (TeacherCourseListActivity) startWith(nextScreen(TeacherCourseListActivity.class));
        // As in openCourseOrders, the list needs tv_course clicked to show course orders.
        click(list, R.id.tv_course);
        return list;
    }

    /** The list row (a RecyclerView's child) that holds this view. */
    private static View row(View view) {
        // Climbs until the direct parent is the RecyclerView, so the result is a whole row. A null
        // view, which is what a failed find passes in, throws here. A view outside any
        // RecyclerView climbs to a parent that is not a View, and the cast throws.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Linear scan of the server's stored orders by id. It returns null when nothing matches, so
     * status(id) then throws a NullPointerException.
     */
    private static JsonObject order(long id) {
        for (JsonElement order : server.data().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("id").getAsLong() == id) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    /** The order the server stored last. */
    private static JsonObject newestOrder() {
        // Newest means last in the stored array; an empty array makes get(-1) throw.
        JsonArray orders = server.data().getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private static int status(long id) {
        return order(id).get("status").getAsInt();
    }

    @Test
    public void anOfflineCourseOrderIsCreatedAndListedAsUnpaid() throws Exception {
        MainActivity main = openAsParent();
        Activity pay = orderTickets(main, 1);
        // Read right after submit, before the pay screen is left, so the record is the one this
        // order just created.
        JsonObject created = newestOrder();
        assertEquals(3, created.get("orderType").getAsInt());
        assertEquals(3001, created.get("subGoodsId").getAsInt());
        // The pay screen writes the total as ¥99, while the list row below writes ¥99.0.
        assertTrue("the pay screen shows the total", shows(pay.findViewById(R.id.tv_total_price), "¥99"));

        TeacherCourseListActivity list = leavePayScreen(pay);
        View unpaid = courseTab(list, "待付款", CourseOrderListNoPayFragment.class);
        waitFor(() -> find(unpaid, "单次体验课") != null);
        View row = row(find(unpaid, "单次体验课"));
        assertTrue(shows(row, "待付款"));
        assertTrue(shows(row, "请在30分钟内完成支付"));
        assertTrue(shows(row, "总价: ¥99.0"));
        // The record is checked after the list has shown the row, so the order is still unpaid on
        // the server and not only on screen.
        assertEquals(1, status(created.get("id").getAsLong()));
    }

    @Test
    public void anOfflineCourseWithoutPicturesIsShared() throws Exception {
        // Replacing imgList with an empty array makes the share run with no course picture.
        server.data().getAsJsonArray("courses").get(2).getAsJsonObject().add("imgList", new JsonArray()); // 周末亲子阅读课
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE); // sharing asks for storage
        openAsParent();
        // The detail screen is started directly with course id 3; openAsParent is only needed for
        // the logged-in session.
        Activity course = startWith(new Intent(RuntimeEnvironment.getApplication(), TeacherCourseOfflineDetailActivity.class).putExtra("id", 3));
        waitForText(course, "单次体验课");
        click(course, R.id.iv_share);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 微信
        // Sharing starts a chooser, and the intent actually sent rides inside it as EXTRA_INTENT,
        // so the text is read from that inner intent.
        Intent shared = shadowOf(course).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("周末亲子阅读课"));
    }

    @Test
    public void unpaidOrdersShowOnceWhenTheTabIsShownAgainBeforeTheyArrive() throws Exception {
        TeacherCourseListActivity list = leavePayScreen(orderTickets(openAsParent(), 1));
        // The count is taken before the taps, so a list filled by both replies would exceed it and
        // fail the equality below.
        int unpaid = unpaidOrdersOfTheParent(3);
        // 待付款, away and back at once: its first request is still on its way (no reply runs before the looper does).
        tapTabsAtOnce(list.findViewById(R.id.ctl_course), "待付款", "全部", "待付款");
        View rows = tabView(list, CourseOrderListNoPayFragment.class);
        waitFor(() -> find(rows, "单次体验课") != null);
        // The sleep lets both network replies arrive. idle() then runs their callbacks queued on
        // the main looper, so the adapter has applied both before it is counted.
        Thread.sleep(500); // both replies are in
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(unpaid, ((RecyclerView) rows.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void anUnpaidOrderIsCancelled() throws Exception {
        MainActivity main = openAsParent();
        Activity pay = orderTickets(main, 2);
        // The id comes from the record the submit created. The later waits poll that record, since
        // cancelling reaches the server asynchronously.
        long id = newestOrder().get("id").getAsLong();
        assertEquals(1, status(id));
        TeacherCourseListActivity list = leavePayScreen(pay);
        View unpaid = courseTab(list, "待付款", CourseOrderListNoPayFragment.class);
        // Searching for 数量:2 picks out this two-ticket order from other rows of the same course.
        waitFor(() -> find(unpaid, "数量:2") != null);
        tap(row(find(unpaid, "数量:2")).findViewById(R.id.btn_cancel));
        // The server record is checked first, then the unpaid list is polled until the row has
        // gone.
        waitFor(() -> status(id) == 6);
        waitFor(() -> find(unpaid, "数量:2") == null);

        // Cancelled orders leave 待付款 but stay under 全部, where the row shows 已关闭.
        View all = courseTab(list, "全部", CourseOrderListAllFragment.class);
        waitFor(() -> find(all, "数量:2") != null);
        assertTrue("the order shows closed", shows(row(find(all, "数量:2")), "已关闭"));
    }

    /** One test: the refund takes order 1 (the only course order to use) out of the to-use tab, so the form's refusal comes first. */
    @Test
    public void aRefundIsAskedWithAReasonAndItsStateShows() throws Exception {
        MainActivity main = openAsParent();
        TeacherCourseListActivity list = openCourseOrders(main);
        View toUse = courseTab(list, "待使用", CourseOrderListNoUseFragment.class);
        waitFor(() -> find(toUse, "单次体验课") != null);
        clickItem(find(toUse, "单次体验课"));
        Activity detail = startWith(nextScreen(TeacherCourseOrderDetailActivity.class));
        waitForText(detail, "00000101"); // the order's codes, once it has loaded
        assertEquals("a paid order to use can be refunded", View.VISIBLE, detail.findViewById(R.id.layout_refund).getVisibility());
        click(detail, R.id.layout_refund);
        Activity refund = startWith(nextScreen(TeacherCourseRefundActivity.class));
        waitForText(refund, "00000101");
        // Only code 00000101 is ticked; 00000102 stays unticked, which is why the detail later
        // shows it as 待使用.
        tap(row(find(refund.findViewById(R.id.rv), "00000101")).findViewById(R.id.checkbox));

        // The form's own check: a code without a reason is refused and the form stays open.
        click(refund, R.id.ib_rightTxt);
        waitForToast("请选择退款原因");
        assertFalse(refund.isFinishing());
        // The refused submit leaves order 1's stored status at 2, so nothing reached the server.
        assertEquals(2, status(1));

        click(refund, R.id.spinner);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 计划有变
        click(refund, R.id.ib_rightTxt);
        waitFor(refund::isFinishing);
        // After the reason is picked, the submit changes the record's status to 7 and stores the
        // chosen reason in its refundLog.
        assertEquals(7, status(1));
        assertEquals("计划有变", order(1).getAsJsonObject("refundLog").get("refundReason").getAsString());

        // The form opens the course orders; the refund tab lists the order, its detail shows the code refunding.
        TeacherCourseListActivity after = (TeacherCourseListActivity) startWith(nextScreen(TeacherCourseListActivity.class));
        View refunds = courseTab(after, "退款", CourseOrderListRefundFragment.class);
        waitFor(() -> find(refunds, "单次体验课") != null);
        assertTrue(shows(row(find(refunds, "单次体验课")), "待退款"));
        clickItem(find(refunds, "单次体验课"));
        Activity refunding = startWith(nextScreen(TeacherCourseOrderDetailActivity.class));
        waitForText(refunding, "00000101");
        View detailCodes = refunding.findViewById(R.id.rv);
        assertTrue(shows(row(find(detailCodes, "00000101")), "退款中"));
        assertTrue(shows(row(find(detailCodes, "00000102")), "待使用"));
        // Once a code is refunding, the detail no longer offers the refund entry.
        assertEquals(View.GONE, refunding.findViewById(R.id.layout_refund).getVisibility());
    }

    /** Mine → 我的订单, its 活动 header and this tab: the activity orders' pages, once the order created at this time is listed. */
    private View activityOrders(MainActivity main, String tab, String created) throws ReflectiveOperationException {
        TeacherCourseListActivity list = openCourseOrders(main);
        // tv_order switches the list to activity orders, whose tabs live in ctl_order and whose
        // pages are searched through the vp_order pager.
        click(list, R.id.tv_order);
        clickItem(find(list.findViewById(R.id.ctl_order), tab));
        View orders = list.findViewById(R.id.vp_order);
        // The creation time is used as the key both to wait for the list and, by callers, to find
        // the order's row.
        waitFor(() -> find(orders, created) != null);
        return orders;
    }

    @Test
    public void aZeroRefundOfAnActivityOrderCannotBeSubmitted() throws Exception {
        // Order 11 is reached through the 待使用 tab of activity orders; its detail's tv_back is
        // expected to open the refund form.
        clickItem(find(activityOrders(openAsParent(), "待使用", "2024-05-10 08:00:00"), "2024-05-10 08:00:00")); // order 11, paid
        Activity detail = startWith(nextScreen(OrderDetailActivity.class));
        click(detail, R.id.tv_back);
        Activity refund = startWith(nextScreen(OrderRefundActivity.class));
        type(refund, R.id.et_price, "0");
        click(refund, R.id.spinner);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 计划有变
        // Even with a reason chosen, an amount of 0 keeps the submit button disabled, so no
        // request can be sent.
        assertFalse(refund.findViewById(R.id.ib_rightTxt).isEnabled());
    }

    @Test
    public void aCallPermissionGrantedOnAnActivityOrderOpensTheStoresNumbersOnce() throws Exception {
        clickItem(find(activityOrders(openAsParent(), "待使用", "2024-05-10 08:00:00"), "2024-05-10 08:00:00")); // order 11
        Activity detail = startWith(nextScreen(OrderDetailActivity.class));
        waitForText(detail, "科技馆研学一日游");
        // Dialogs are counted first, so the assertion below demands exactly one new dialog rather
        // than any dialog at all.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(detail, R.id.layout_contact); // no call permission yet: the system asks
        // Robolectric records the permission request instead of showing a prompt. The test grants
        // it on the shadow application and then delivers the result itself, as the system would.
        PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        shadowOf(detail.getApplication()).grantPermissions(asked.requestedPermissions);
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // The dialog lists numbers, and the first item must be this store number.
        assertEquals("13900000002", ShadowAlertDialog.getLatestAlertDialog().getListView().getItemAtPosition(0));
    }

    /** A small picture in the shared Pictures folder, as the gallery would offer it. */
    private static File picture(String name) throws IOException {
        // The file goes into public external storage so the app's file chooser can list it. mkdirs
        // is needed because the Pictures folder may not exist yet.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8×8 bitmap keeps the file tiny. PNG is lossless, so the quality value of 100 has
            // no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    @Test
    public void anOrderIsEvaluatedWithAPicture() throws Exception {
        File picture = picture("class.png");
        MainActivity main = openAsParent();
        TeacherCourseListActivity list = openCourseOrders(main);
        View toEvaluate = courseTab(list, "待评价", CourseOrderListNoEvaluateFragment.class);
        waitFor(() -> find(toEvaluate, "单次体验课") != null);
        tap(row(find(toEvaluate, "单次体验课")).findViewById(R.id.btn_evaluate));
        TeacherCourseEvaluateActivity evaluate = (TeacherCourseEvaluateActivity) startWith(nextScreen(TeacherCourseEvaluateActivity.class));
        type(evaluate, R.id.edt_evaluate, "绘本很有趣，孩子很喜欢。");

        ViewGroup pictures = evaluate.findViewById(R.id.rv);
        tap(pictures.getChildAt(0).findViewById(R.id.iv_img)); // the add tile
        Intent request = nextScreen();
        Activity chooser = startWith(request);
        // The chooser's file list is the first child of the first child of its content view; this
        // lookup depends on that exact layout.
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        files.performItemClick(files.getChildAt(0), 0, 0);
        clickItem(find(chooser.findViewById(android.R.id.content), "完成"));
        waitFor(chooser::isFinishing);
        // Robolectric does not pass results between activities by itself. The chooser's result
        // code and intent are handed to the evaluate screen together with the request that started
        // the chooser.
        shadowOf(evaluate).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitFor(() -> pictures.getChildCount() == 2); // the picture, then the add tile

        click(evaluate, R.id.ib_rightTxt);
        waitFor(evaluate::isFinishing);
        JsonObject order = order(2);
        assertEquals(4, order.get("status").getAsInt());
        assertEquals("绘本很有趣，孩子很喜欢。", order.get("comment").getAsString());
        assertEquals(1, order.getAsJsonArray("commentImgs").size());
        String key = order.getAsJsonArray("commentImgs").get(0).getAsString();
        // The test server serves uploaded objects at its own URL, then the OSS bucket name, then
        // the key saved in commentImgs.
        URL stored = new URL(server.url() + "/" + server.data().getAsJsonObject("oss").get("bucketName").getAsString() + "/" + key);
        byte[] chosen = Files.readAllBytes(picture.toPath());
        // Reading exactly the chosen file's length and then expecting -1 checks both directions. A
        // shorter upload makes readFully throw EOFException, and a longer one fails the -1 check.
        byte[] uploaded = new byte[chosen.length];
        try (DataInputStream in = new DataInputStream(stored.openStream())) {
            in.readFully(uploaded);
            assertEquals("the stored picture ends there", -1, in.read());
        }
        assertArrayEquals(chosen, uploaded);
        // Once evaluated, the order drops out of the 待评价 list.
        waitFor(() -> find(toEvaluate, "单次体验课") == null);
    }

    @Test
    public void anActivityOrderEvaluationSentAgainAfterAnErrorSendsItsPictureOnce() throws Exception {
        File picture = picture("trip.png");
        // Both permissions are granted up front, so the add tile goes straight to the picker
        // without prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        View orders = activityOrders(openAsParent(), "待评价", "2024-04-20 08:00:00"); // order 12, to evaluate
        tap(row(find(orders, "2024-04-20 08:00:00")).findViewById(R.id.btn_evaluate));
        Activity reply = startWith(nextScreen(OrderReplyActivity.class));
        type(reply, R.id.editText, "研学很有收获。");
        tap(((ViewGroup) reply.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.iv_img)); // the add tile
        ArrayList<String> chosen = new ArrayList<>(Collections.singletonList(picture.getPath()));
        // Instead of driving the picker, its result is handed back directly. The same path is
        // given as both the original and the compressed list.
        shadowOf(reply).receiveResult(nextScreen(), Activity.RESULT_OK, new Intent().putStringArrayListExtra(PictureSelector.EXTRA_RESULT_PATHS, chosen)
                .putStringArrayListExtra(PictureSelector.EXTRA_RESULT_COMPRESS_PATHS, chosen));

        order(12).addProperty("status", 2); // the server refuses the evaluation once
        click(reply, R.id.ib_rightTxt);
        waitForToast("该订单不能评价");
        order(12).addProperty("status", 3);
        // The status is set back to one the server accepts, and the same screen submits again.
        click(reply, R.id.ib_rightTxt);
        waitFor(reply::isFinishing);
        // A single stored image after the retry shows the picture from the refused attempt was not
        // added a second time.
        assertEquals(1, order(12).getAsJsonArray("commentImgs").size());
    }

    @Test
    public void aSmallDeskOrderListsAndIsEvaluated() throws Exception {
        MainActivity main = openAsParent();
        View mine = tabView(main, MineFragment.class);
        waitFor(() -> find(mine, "小饭桌活动订单") != null);
        clickItem(find(mine, "小饭桌活动订单"));
        Activity orders = startWith(nextScreen(OfflineJobOrderActivity.class));
        waitForText(orders, "周末书法小课");
        View rows = orders.findViewById(R.id.rv_list);
        // The small-desk list shows evaluated and unevaluated orders together.
        assertTrue("the evaluated order is listed too", shows(row(find(rows, "托管体验日")), "已评价"));
        View row = row(find(rows, "周末书法小课"));
        // A row still to evaluate carries the 评价 button text.
        assertTrue(shows(row, "评价"));

        tap(row.findViewById(R.id.btn_evaluate));
        // Evaluating opens an AlertDialog whose custom view is the EditText read back below.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("书法老师很耐心。");
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The wait is on the server record, since the reply arrives asynchronously.
        waitFor(() -> status(31) == 4);
        assertEquals("书法老师很耐心。", order(31).get("comment").getAsString());
        waitFor(() -> shows(row(find(rows, "周末书法小课")), "已评价"));
        // After the reply, no view in the list is found by the text 评价 any more, while the row
        // shows 已评价.
        assertNull(find(rows, "评价"));
    }

    @Test
    public void aMarkingOrderIsRatedFromMyOrders() throws Exception {
        TeacherCourseListActivity list = openCourseOrders(openAsParent());
        click(list, R.id.tv_check);
        // The marking header opens on its 全部 page, CheckFragment, which lists the order still to
        // evaluate.
        View all = tabView(list, CheckFragment.class); // 全部
        waitFor(() -> find(all, "期中试卷精批") != null);
        assertTrue(shows(row(find(all, "期中试卷精批")), "待评价"));
        clickItem(find(all, "期中试卷精批"));
        Activity reply = startWith(nextScreen(CheckOrderReplyActivity.class));
        View stars = reply.findViewById(R.id.ratingbar);
        // The touch position decides the rating: the asserted 4.0 stars comes from landing in the
        // fourth star's right half.
        float x = stars.getWidth() * 0.75f; // in the fourth star's right half
        // A single ACTION_UP near the bar's top edge is enough for the rating bar to take the
        // position.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 1, 0));
        // 满意 appears once the rating has been applied, so confirm sends the four-star value.
        waitForText(reply, "满意");
        click(reply, R.id.confirm);
        waitFor(reply::isFinishing);
        assertEquals(4, status(42));
        assertEquals(4.0, order(42).get("commentStar").getAsDouble(), 0);
        ((SmartRefreshLayout) all.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> find(all, "期中试卷精批") != null && shows(row(find(all, "期中试卷精批")), "已评价"));
    }

    @Test
    public void aMarkingOrderWithoutTimesShowsNoOtherOrdersTimes() throws Exception {
        TeacherCourseListActivity list = openCourseOrders(openAsParent());
        click(list, R.id.tv_check);
        View all = tabView(list, CheckFragment.class); // 全部: both marking orders, each with its time range
        waitFor(() -> find(all, "期中试卷精批") != null);
        // remove returns the removed elements, which are kept so the record can be restored
        // afterwards.
        JsonObject order = order(42);
        JsonElement start = order.remove("startTime");
        JsonElement end = order.remove("endTime");
        try {
            ((SmartRefreshLayout) all.findViewById(R.id.refreshLayout)).autoRefresh(); // its row is bound again
            waitFor(() -> find(all, "期中试卷精批") != null
                    && ((TextView) row(find(all, "期中试卷精批")).findViewById(R.id.tv_order_time)).getText().length() == 0);
        } finally {
            // The fields are restored in finally, so the record keeps its times even when the wait
            // fails.
            order.add("startTime", start);
            order.add("endTime", end);
        }
    }
}
