/*
 * Runs a parent's notice flows under Robolectric against the test server. It opens a teacher's
 * notice and a learning report from Message tab rows, reaches an invitation through a home banner
 * and accepts it with the info form, and pulls the invitation and report lists again after the
 * server data has changed. Helpers look up notices by id in the server's live data, run a step
 * with no active network, and post to the server directly for the step that a web page would take.
 * Most assertions wait on server state, such as readBy or replyType, rather than on what the
 * screens show.
 */
package com.telnevan.qrim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.AppTestBase;
import com.telnevan.identity.ui.PerfectInformationActivity;
import com.telnevan.identity.view.CommonFormView;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrim.listeners.AndroidNotifiInterface;
import com.telnevan.qrim.ui.NotificationLearnActivity;
import com.telnevan.qrim.ui.NotificationLearnDetailWebActivity;
import com.telnevan.qrim.ui.NotificationListActivity;
import com.telnevan.qrim.ui.fragment.MessageFragmentNew;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Notices opened from the Message tab, an invitation accepted, a learning report and its purchase. */
public class NoticeFlowsTest extends AppTestBase {

    /**
     * Logs in as the parent and starts whichever screen the login launched next.
     */
    private MainActivity openAsParent() throws ReflectiveOperationException {
        waitFor(logIn("13800000002", "parent123")::isFinishing);
        return (MainActivity) startWith(nextScreen());
    }

    /** Opens the Message tab's row that shows this text. */
    private Activity openMessageRow(MainActivity main, String text) throws ReflectiveOperationException {
        View messages = tabView(main, MessageFragmentNew.class);
        waitFor(() -> find(messages, text) != null);
        clickItem(find(messages, text));
        return startWith(nextScreen());
    }

    /**
     * The live server element with this id, or null once it has been deleted; the deletion test
     * relies on that null.
     */
    private static JsonObject notice(int id) {
        for (com.google.gson.JsonElement notice : server.data().getAsJsonArray("notices")) {
            if (notice.getAsJsonObject().get("id").getAsInt() == id) {
                return notice.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aTeachersNoticeOpensFromItsMessageRow() throws Exception {
        MainActivity main = openAsParent();
        // The Message tab row shows the notice's content, while the list it opens shows the
        // notice's title.
        Activity list = openMessageRow(main, "请家长督促孩子完成本周的拼音练习。");
        waitFor(() -> find(list.getWindow().getDecorView(), "语文作业提醒") != null);
        clickItem(find(list.getWindow().getDecorView(), "语文作业提醒"));
        Activity detail = startWith(nextScreen());
        waitFor(() -> shows(detail.getWindow().getDecorView(), "请家长督促孩子完成本周的拼音练习。"));
        // Opening the detail makes the server record one reader.
        waitFor(() -> notice(3).getAsJsonArray("readBy").size() == 1);
    }

    @Test
    public void anInvitationIsAccepted() throws Exception {
        MainActivity main = openAsParent();
        // The home banner that links the invitation list (server data: banner 8, the third home banner).
        ViewGroup banner = homeTab(main).findViewById(R.id.banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // The banner has three pages, so index 2 is the third banner.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        pages.setCurrentItem(2);
        // Waits until the pager holds all three pages as child views, so that child 2 exists
        // before the tap.
        waitFor(() -> pages.getChildCount() == 3);
        tap(pages.getChildAt(2));
        Activity invitations = startWith(nextScreen(NotificationListActivity.class));
        waitFor(() -> find(invitations.getWindow().getDecorView(), "同意") != null);
        tap(find(invitations.getWindow().getDecorView(), "同意"));

        startWith(nextScreen()); // the invite code screen sends the invitation's code by itself
        PerfectInformationActivity form = (PerfectInformationActivity) startWith(nextScreen(PerfectInformationActivity.class));
        ((CommonFormView) form.findViewById(R.id.cfv_name)).setText("王小红");
        ((CommonFormView) form.findViewById(R.id.cfv_id)).setText("2023020101");
        ((CommonFormView) form.findViewById(R.id.cfv_releaction)).setText("妈妈");
        click(form, R.id.bt_submit);
        // Submitting the form sets notice 30's replyType to 1.
        waitFor(() -> notice(30).get("replyType").getAsInt() == 1);
    }

    @Test
    public void aFailedPullOfTheInvitationsLetsTheNextPullThrough() throws Exception {
        waitFor(logIn("13800000002", "parent123")::isFinishing);
        Activity invitations = startWith(new Intent(RuntimeEnvironment.getApplication(), NotificationListActivity.class));
        // The list has loaded once the invitation's label is shown.
        waitForText(invitations, "入班邀请");
        SmartRefreshLayout pull = invitations.findViewById(R.id.refreshLayout);
        // The pull runs with no network, so its request fails.
        offline(() -> {
            pull.autoRefresh();
            return null;
        });
        JsonObject refused = notice(30).deepCopy(); // an older invitation, refused, is listed from the next pull on
        refused.addProperty("id", 32);
        refused.addProperty("content", "王老师邀请您以家长身份加入一年级(2)班");
        refused.addProperty("publishTime", "2024-03-01 08:30:00");
        // replyType 2 is the refused state this invitation is listed with.
        refused.addProperty("replyType", 2);
        server.data().getAsJsonArray("notices").add(refused);
        // This pull is made online. It shows the added invitation only if the failed pull has not
        // left refreshing blocked.
        pull.autoRefresh();
        waitForText(invitations, "王老师邀请您以家长身份加入一年级(2)班");
    }

    @Test
    public void aLearningReportOpensAndItsPurchaseEndsUnpaid() throws Exception {
        MainActivity main = openAsParent();
        Activity reports = openMessageRow(main, "期中考试学情报告已生成");
        waitFor(() -> find(reports.getWindow().getDecorView(), "李小明的3月学习月报已生成") != null);
        clickItem(find(reports.getWindow().getDecorView(), "李小明的3月学习月报已生成"));
        NotificationLearnDetailWebActivity report = (NotificationLearnDetailWebActivity) startWith(nextScreen());
        WebView page = findWebView(report.getWindow().getDecorView());
        // The report page is loaded from a URL that ends in the notice's id.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/report/20"));
        waitFor(() -> notice(20).getAsJsonArray("readBy").size() == 1);

        // The page's script (the WebView's engine is the device's part) creates the order, then hands it to the bridge.
        JsonObject order = post("/user/yuejuan/exam/createReportOrder", "reportId=20&packageId=1&payType=1").getAsJsonObject("data");
        AndroidNotifiInterface bridge = (AndroidNotifiInterface) shadowOf(page).getJavascriptInterface("android");
        // order.get("value") is a Gson element whose toString writes JSON, so a string value is
        // spliced in with its quotes.
        bridge.meJsBridgeInvoke("{\"invokename\":\"pay\",\"data\":{\"method\":\"1\",\"value\":" + order.get("value") + "}}");
        // The bridge signals that it handled the payment by storing payFlag in the disk cache.
        waitFor(() -> "5".equals(com.blankj.utilcode.util.CacheDiskUtils.getInstance().getString("payFlag")));
        // Reads the first stored report order, which is assumed to be the one just created.
        JsonObject stored = server.data().getAsJsonArray("reportOrders").get(0).getAsJsonObject();
        assertEquals(order.get("orderNo").getAsString(), stored.get("orderNo").getAsString());
        assertEquals("no payment app answers here: the order stays unpaid", 0, stored.get("status").getAsInt());
    }

    @Test
    public void aPullDropsTheSelectionOfTheLearningReports() throws Exception {
        Activity reports = openMessageRow(openAsParent(), "期中考试学情报告已生成");
        View list = reports.getWindow().getDecorView();
        waitFor(() -> find(list, "李小明的3月学习月报已生成") != null);
        JsonObject february = notice(20).deepCopy(); // an older report, listed from the next pull on
        february.addProperty("id", 22);
        february.addProperty("content", "李小明的2月学习月报已生成");
        february.addProperty("publishTime", "2024-02-29 18:00:00");
        server.data().getAsJsonArray("notices").add(february);
        click(reports, R.id.ib_rightTxt); // 编辑
        clickItem(find(list, "李小明的3月学习月报已生成")); // selected; the pull brings the rows back unselected
        ((SmartRefreshLayout) reports.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> find(list, "李小明的2月学习月报已生成") != null);
        clickItem(find(list, "李小明的2月学习月报已生成"));
        // Only the February report is selected now, so the delete removes notice 22 and leaves 20.
        click(reports, R.id.ll_delete);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 确定
        waitFor(() -> notice(22) == null);
        assertNotNull("the report shown unselected stays", notice(20));
    }

    @Test
    public void selectAllOnLearningReportsOpenedOfflineDoesNotCrash() throws Exception {
        waitFor(logIn("13800000002", "parent123")::isFinishing);
        // With no network the list never loads, so select-all runs on an empty list.
        Activity reports = offline(() -> startWith(new Intent(RuntimeEnvironment.getApplication(), NotificationLearnActivity.class)));
        click(reports, R.id.ib_rightTxt); // 编辑
        click(reports, R.id.tv_all);
        // The label switches to 取消全选 even with no rows.
        assertEquals("取消全选", ((TextView) reports.findViewById(R.id.tv_all)).getText().toString());
    }

    /** Runs the step with no connection (requests fail at once). */
    private static <T> T offline(Callable<T> step) throws Exception {
        // The current NetworkInfo is saved and null is set as the active network. The finally
        // block restores the saved info even when the step throws.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            return step.call();
        } finally {
            shadowOf(network).setActiveNetworkInfo(connected);
        }
    }

    /**
     * Posts a form with the app's current token, so a user must already be logged in. The "\\A"
     * delimiter makes next() return the whole response body, which is then parsed as one JSON
     * object.
     */
    private static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("token", APIManager.getToken());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
