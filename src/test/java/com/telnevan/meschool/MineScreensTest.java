/*
 * Drives the Mine tab, news, address and timetable screens under Robolectric, checking both what
 * the screens show and what the test server's JSON data holds afterwards. Each test logs in
 * through openMain, which waits for the login screen to finish and then starts the main screen
 * from the intent that login queued. Helpers then reach a tab's view, wait for a row's text, tap
 * it, and start whichever screen the tap asked for with nextScreen and startWith. Many tests read
 * server.data() arrays such as collections, orders, addresses and users to prove a request landed.
 * After every test, forgetThePosition resets the location that the search test hands to
 * LocationClient.
 */
package com.telnevan.meschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.AppTestBase;
import com.telnevan.meschool.activity.AddAddressActivity;
import com.telnevan.meschool.activity.AddressManageActivity;
import com.telnevan.meschool.activity.CollectActivity;
import com.telnevan.meschool.activity.CourseActivity;
import com.telnevan.meschool.activity.CourseSelectActivity;
import com.telnevan.meschool.activity.ExChangeTypeActivity;
import com.telnevan.meschool.activity.ExchangeActivity;
import com.telnevan.meschool.activity.IntegralActivity;
import com.telnevan.meschool.activity.NewsActivity;
import com.telnevan.meschool.activity.NewsDetailActivity;
import com.telnevan.meschool.activity.NewsSearchActivity;
import com.telnevan.meschool.activity.SchemeFilterActivity;
import com.telnevan.meschool.activity.SearchRecordActivity;
import com.telnevan.meschool.fragment.FindNewsFragment;
import com.telnevan.meschool.fragment.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab's credits, redeem codes, collection and addresses; the news' comments, likes and search; the timetable. */
public class MineScreensTest extends AppTestBase {

    /**
     * The main screen's intent is only queued once login has finished, so nextScreen is read after
     * isFinishing turns true.
     */
    private MainActivity openMain(String phone, String password) throws ReflectiveOperationException {
        waitFor(logIn(phone, password)::isFinishing);
        return (MainActivity) startWith(nextScreen(MainActivity.class));
    }

    /** Opens the Mine tab's row that shows this text. */
    private Activity openMineRow(MainActivity main, String text, Class<? extends Activity> screen) throws ReflectiveOperationException {
        // The row's text may only appear after the fragment has loaded its data, so find is polled
        // before the click.
        View mine = tabView(main, MineFragment.class);
        waitFor(() -> find(mine, text) != null);
        clickItem(find(mine, text));
        // The click only queues an intent; the screen exists once startWith builds it from that
        // intent.
        return startWith(nextScreen(screen));
    }

    /** Opens the Find tab's news row of this title, once the news' page has loaded. */
    private Activity openNews(MainActivity main, String title) throws ReflectiveOperationException {
        // News rows come from the server, so the title is awaited before the tap.
        View news = tabView(main, FindNewsFragment.class);
        waitFor(() -> find(news, title) != null);
        clickItem(find(news, title));
        // The detail screen goes through pageLoaded, so tests tap its buttons only once the page
        // counts as finished.
        return pageLoaded(startWith(nextScreen(NewsDetailActivity.class)));
    }

    /**
     * The news screen once its page is loaded. The page's engine is the device's part, and Robolectric's
     * loads nothing: the screen's loading view (which a tap dismisses) is tapped away and the load is
     * reported to the screen's WebViewClient as the engine would.
     */
    private static Activity pageLoaded(Activity detail) {
        // The loading view is awaited first; tapping before it exists would find nothing to
        // dismiss.
        waitFor(() -> detail.findViewById(R.id.pelrolio_vary_msg) != null);
        clickItem(detail.findViewById(R.id.pelrolio_vary_msg));
        WebView page = detail.findViewById(R.id.webview);
        // A non-null URL shows the screen has asked its WebView to load; reporting the finish
        // earlier would hand the client a null URL.
        waitFor(() -> page.getUrl() != null);
        // The screen's own WebViewClient is called directly with the page's URL, so whatever the
        // screen does on a finished load runs here.
        page.getWebViewClient().onPageFinished(page, page.getUrl());
        return detail;
    }

    /** The row of the list that shows this text. */
    private static View row(View list, String text) {
        // find gives the deepest view showing the text, often a TextView inside the row; climbing
        // until the parent is the list yields the list's direct child. If nothing shows the text,
        // find returns null and the climb throws, failing the test.
        View row = find(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static void tapRow(ListView list, String text) {
        // performItemClick needs the adapter position, so the row view is mapped back with
        // getPositionForView; the same number is passed as the item id.
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
    }

    /** Find tab → news → 更多, once the main screen has set up its news tab. */
    private Activity openAllNews() throws ReflectiveOperationException {
        MainActivity main = openMain("13800000002", "parent123");
        // Both the news fragment and its 更多 button are awaited, since neither need exist right
        // after the main screen starts.
        waitFor(() -> tabView(main, FindNewsFragment.class) != null && tabView(main, FindNewsFragment.class).findViewById(R.id.ll_more) != null);
        tap(tabView(main, FindNewsFragment.class).findViewById(R.id.ll_more));
        return startWith(nextScreen(NewsActivity.class));
    }

    /** Starts the address list (its way in, the meschool:// link, has a test of its own). */
    private Activity openAddresses() throws ReflectiveOperationException {
        openMain("13800000002", "parent123");
        // The address list is started directly from the application context; openMain beforehand
        // leaves the parent logged in.
        return startWith(new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class));
    }

    /** Taps 新增地址 and fills the form (the area: the picker's first entries, 北京市 北京市 东城区). */
    private Activity newAddress(Activity addresses, String name) throws ReflectiveOperationException {
        // This is the list's 新增地址 button.
        click(addresses, R.id.linearLayout);
        Activity form = startWith(nextScreen(AddAddressActivity.class));
        type(form, R.id.et_name, name);
        type(form, R.id.et_phone, "13900000009");
        type(form, R.id.et_address, "中关村大街1号");
        click(form, R.id.rl_area);
        // The area picker opens as a dialog; it is awaited until showing, and 确定 then keeps its
        // first entries, which later assertions read as 北京市北京市东城区.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(find(picker.getWindow().getDecorView(), "确定"));
        return form;
    }

    /**
     * Returns the first server address whose detail matches exactly, or null when none does; the
     * delete test relies on that null.
     */
    private static JsonObject address(String detail) {
        for (JsonElement address : server.data().getAsJsonArray("addresses")) {
            if (detail.equals(address.getAsJsonObject().get("detail").getAsString())) {
                return address.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Runs after every test, so the location set in aSearchFindsANewsItem is reset to null before
     * the next test begins.
     */
    @After
    public void forgetThePosition() {
        LocationClient.setStandInLocation(null);
    }

    @Test
    public void theSignInAddsACreditLogLine() throws Exception {
        // The parent's credits start at 100 and the daily sign-in adds 5, giving 105.
        View mine = tabView(openMain("13800000002", "parent123"), MineFragment.class);
        TextView credits = mine.findViewById(R.id.tv_num);
        waitFor(() -> "100".equals(credits.getText().toString()));
        tap(mine.findViewById(R.id.tv_sign));
        waitFor(() -> "105".equals(credits.getText().toString()));
        tap(credits);
        Activity integral = startWith(nextScreen(IntegralActivity.class));
        // waitForText is used rather than a direct look-up because the log's list is absent until
        // the log arrives.
        waitForText(integral, "每日签到"); // the list is swapped for a loading view until the log arrives
        View log = integral.findViewById(R.id.recyclerView);
        assertTrue(shows(row(log, "每日签到"), "+5"));
        assertTrue(shows(log, "注册赠送"));
        // Users index 1 is the logged-in parent; its log holds exactly two entries, the
        // registration gift and this sign-in.
        assertEquals(2, server.data().getAsJsonArray("users").get(1).getAsJsonObject().getAsJsonArray("creditLog").size());
    }

    @Test
    public void aValidRedeemCodeGivesItsGoodsAndAUsedOneShowsTheServersMessage() throws Exception {
        MainActivity main = openMain("13800000002", "parent123");
        // The exchange screen is opened once and reused for both codes below.
        Activity exchange = openMineRow(main, "兑换中心", ExchangeActivity.class);
        type(exchange, R.id.editText, "DH20240001");
        click(exchange, R.id.button);
        Activity done = startWith(nextScreen(ExChangeTypeActivity.class));
        waitForText(done, "兑换成功");
        // The newest order is the last element of orders; code DH20240001 must produce one for
        // goods 2 and user 2.
        JsonObject order = server.data().getAsJsonArray("orders").get(server.data().getAsJsonArray("orders").size() - 1).getAsJsonObject();
        assertEquals("DH20240001", order.get("redeemCode").getAsString());
        assertEquals(2, order.get("goodsId").getAsInt());
        assertEquals(2, order.get("userId").getAsInt());

        // DH20240002 is a code the server reports as already used, so the failure screen opens
        // instead.
        type(exchange, R.id.editText, "DH20240002");
        click(exchange, R.id.button);
        Activity failed = startWith(nextScreen(ExChangeTypeActivity.class));
        waitForText(failed, "兑换失败");
        assertTrue("the screen's words for the server's REDEEMCODE_IS_USERD",
                shows(failed.getWindow().getDecorView(), "您的兑换码已经兑换了，可点击右上角查看已兑课程"));
    }

    @Test
    public void aCollectedNewsItemShowsInMyCollectionAndGoesAfterUncollect() throws Exception {
        MainActivity main = openMain("13800000002", "parent123");
        Activity news = openNews(main, "如何培养孩子的阅读习惯");
        // Collections starts empty, so one collect leaves exactly one entry.
        click(news, R.id.iv_collects);
        waitForToast("收藏成功");
        assertEquals(1, server.data().getAsJsonArray("collections").size());

        Activity collection = openMineRow(main, "我的收藏", CollectActivity.class);
        waitForText(collection, "如何培养孩子的阅读习惯");
        ListView list = collection.findViewById(R.id.listView);
        tapRow(list, "如何培养孩子的阅读习惯");
        // The request is kept so the detail's result can be handed back to the collection screen
        // below.
        Intent request = nextScreen(NewsDetailActivity.class);
        Activity detail = pageLoaded(startWith(request));
        click(detail, R.id.iv_collects);
        waitForToast("取消收藏");
        click(detail, R.id.ib_leftbtn);
        waitFor(detail::isFinishing);
        // receiveResult delivers the detail's result code and intent to the collection screen by
        // hand; the list is expected to drop the uncollected row once that result arrives.
        shadowOf(collection).receiveResult(request, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> !shows(list, "如何培养孩子的阅读习惯"));
        assertEquals(0, server.data().getAsJsonArray("collections").size());
    }

    @Test
    public void aDeleteThatFailedOfflineIsNotSentAgainWithTheNextDelete() throws Exception {
        MainActivity main = openMain("13800000002", "parent123");
        click(openNews(main, "如何培养孩子的阅读习惯"), R.id.iv_collects);
        waitForToast("收藏成功");
        click(openNews(main, "小学数学思维训练方法"), R.id.iv_collects);
        waitFor(() -> server.data().getAsJsonArray("collections").size() == 2);

        Activity collection = openMineRow(main, "我的收藏", CollectActivity.class);
        waitForText(collection, "小学数学思维训练方法");
        ListView list = collection.findViewById(R.id.listView);
        // 管理 switches the list into a mode where tapping a row selects it for deletion.
        click(collection, R.id.ib_rightTxt); // 管理
        tapRow(list, "如何培养孩子的阅读习惯");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network info the app sees no connection, so this first delete fails.
        shadowOf(network).setActiveNetworkInfo(null); // the connection drops while deleting
        click(collection, R.id.ll_delete);
        // Item 0 of the confirmation dialog is 确定.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 确定
        // The saved network info is restored so the next delete reaches the server.
        shadowOf(network).setActiveNetworkInfo(connected);

        tapRow(list, "小学数学思维训练方法");
        click(collection, R.id.ll_delete);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 确定
        waitFor(() -> !shows(list, "小学数学思维训练方法"));
        // Had the failed delete's row been sent again with this one, both collections would be
        // gone and the size would be 0, not 1.
        assertEquals(1, server.data().getAsJsonArray("collections").size());
        assertTrue(shows(list, "如何培养孩子的阅读习惯"));

        tapRow(list, "如何培养孩子的阅读习惯");
        click(collection, R.id.ll_delete);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 确定
        // The first row is still deletable on its own, taking collections to 0.
        waitFor(() -> server.data().getAsJsonArray("collections").size() == 0);
    }

    @Test
    public void aNewsCommentIsListedAndLiked() throws Exception {
        MainActivity main = openMain("13800000002", "parent123");
        Activity news = openNews(main, "小学数学思维训练方法");
        EditText comment = news.findViewById(R.id.editText);
        comment.setText("方法很实用，谢谢分享。");
        // IME_ACTION_SEND submits the comment as the keyboard's send key would.
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForText(news, "1条评论");
        click(news, R.id.iv_zan);
        // The news array is zero-based, so index 2 is news 3.
        JsonObject item = server.data().getAsJsonArray("news").get(2).getAsJsonObject(); // news 3
        // The like is counted once likedBy holds one entry; praisecount is then read as 32.
        waitFor(() -> item.has("likedBy") && item.getAsJsonArray("likedBy").size() == 1);
        assertEquals(32, item.get("praisecount").getAsInt());

        // Reopening reads the comments from the server, so finding the comment here proves it was
        // stored.
        Activity again = openNews(main, "小学数学思维训练方法"); // the list as the server gives it
        waitForText(again, "方法很实用，谢谢分享。");
        assertTrue(shows(again.findViewById(R.id.listView), "小明爸爸"));
    }

    @Test
    public void eachNewsCommentRaisesTheShownCount() throws Exception {
        MainActivity main = openMain("13800000002", "parent123");
        Activity news = openNews(main, "如何培养孩子的阅读习惯");
        TextView count = news.findViewById(R.id.tv_reply);
        // The label reads N条评论; stripping the suffix leaves N, e.g. "2条评论" gives 2, after which 3
        // and then 4 are expected. Working from the shown count keeps the test independent of how
        // many comments the server already has.
        int before = Integer.parseInt(count.getText().toString().replace("条评论", ""));
        EditText comment = news.findViewById(R.id.editText);
        comment.setText("每天睡前读一本绘本。");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForText(news, (before + 1) + "条评论");
        comment.setText("周末一起去图书馆。");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForText(news, (before + 2) + "条评论");
    }

    @Test
    public void aSearchFindsANewsItem() throws Exception {
        // A GPS location in 浙江省杭州市西湖区 answers the search screen's request for the device's
        // position.
        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setProvince("浙江省");
        here.setCity("杭州市");
        here.setDistrict("西湖区");
        LocationClient.setStandInLocation(here); // the search asks for the device's position
        Activity allNews = openAllNews();
        click(allNews, R.id.ib_rightTxt);
        Activity search = startWith(nextScreen(SearchRecordActivity.class));
        EditText words = search.findViewById(R.id.editText);
        words.setText("数学");
        // The send action starts the search for 数学 and queues the results screen.
        words.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Activity found = startWith(nextScreen(NewsSearchActivity.class));
        waitForText(found, "小学数学思维训练方法");
        // 春季开学返校须知 does not contain 数学, so it must not be listed.
        assertFalse(shows(found.findViewById(R.id.listView), "春季开学返校须知"));
    }

    @Test
    public void theMoreScreenListsTheNewsOfEveryColumn() throws Exception {
        Activity allNews = openAllNews();
        waitForText(allNews, "春季开学返校须知"); // column 1
        assertTrue(shows(allNews.findViewById(R.id.listView), "小学数学思维训练方法")); // column 2
    }

    @Test
    public void aFailedRefreshOfTheMoreScreenKeepsNoRowItCannotOpen() throws Exception {
        Activity allNews = openAllNews();
        waitForText(allNews, "春季开学返校须知");
        ListView list = allNews.findViewById(R.id.listView);
        SmartRefreshLayout pull = allNews.findViewById(R.id.refreshLayout);
        // The real news array is saved so the finally block can restore it even if the wait
        // throws.
        JsonElement news = server.data().get("news");
        // Replacing the array with the string "down" makes the list request fail.
        server.data().addProperty("news", "down"); // the server fails the list request
        try {
            pull.autoRefresh();
            // The refresh header stops showing 正在刷新... once the failed refresh has ended.
            waitFor(() -> !shows(pull, "正在刷新..."));
        } finally {
            server.data().add("news", news);
        }
        waitFor(() -> !shows(list, "春季开学返校须知")); // a row left would open a news the screen no longer holds

        // A second refresh with the data restored must bring the rows back, and tapping one must
        // queue the detail screen; nextScreen with the class is that check.
        pull.autoRefresh();
        waitForText(allNews, "春季开学返校须知");
        tapRow(list, "春季开学返校须知");
        nextScreen(NewsDetailActivity.class);
    }

    @Test
    public void theAddressLinkListsTheUsersAddresses() throws Exception {
        openMain("13800000002", "parent123");
        // The meschool link's /function/address path is given to SchemeFilterActivity, which is
        // expected to queue the address list.
        Uri link = Uri.parse("meschool://com.telnevan.meschool/function/address");
        startWith(new Intent(Intent.ACTION_VIEW, link, RuntimeEnvironment.getApplication(), SchemeFilterActivity.class));
        Activity addresses = startWith(nextScreen(AddressManageActivity.class));
        waitForText(addresses, "浙江省杭州市西湖区文三路100号");
        assertTrue(shows(addresses.findViewById(R.id.rv_adress), "广东省深圳市南山区科技园路8号"));
    }

    @Test
    public void aNewAddressBecomesTheDefaultAndIsDeleted() throws Exception {
        Activity addresses = openAddresses();
        View list = addresses.findViewById(R.id.rv_adress);
        waitFor(() -> shows(list, "浙江省杭州市西湖区文三路100号"));
        Activity form = newAddress(addresses, "王芳");
        // rl_switch is the 设为默认地址 toggle.
        tap(form.findViewById(R.id.rl_switch)); // 设为默认地址
        click(form, R.id.bt_confirm);
        waitFor(form::isFinishing);
        // The shown address joins province, city, district and detail with no separator: 北京市 + 北京市
        // + 东城区 + 中关村大街1号.
        waitFor(() -> shows(list, "北京市北京市东城区中关村大街1号"));
        assertTrue(shows(row(list, "北京市北京市东城区中关村大街1号"), "默认地址"));
        assertTrue(shows(row(list, "浙江省杭州市西湖区文三路100号"), "设置为默认地址"));
        // On the server the new address becomes the default (1) and the seeded one drops to 0, so
        // only one is default.
        assertEquals(1, address("中关村大街1号").get("isDefault").getAsInt());
        assertEquals(0, address("文三路100号").get("isDefault").getAsInt());

        // Each row has its own delete button, so the look-up starts from the row, not the screen.
        tap(row(list, "北京市北京市东城区中关村大街1号").findViewById(R.id.ll_delete));
        waitFor(() -> !shows(list, "北京市北京市东城区中关村大街1号"));
        assertNull(address("中关村大街1号"));
    }

    @Test
    public void savingAnAddressWithAnEmptyFieldShowsTheScreensOwnMessage() throws Exception {
        Activity addresses = openAddresses();
        // An empty name must stop the save with the screen's own toast, leave the form open, and
        // send nothing, so the server keeps its two seeded addresses.
        Activity form = newAddress(addresses, "");
        click(form, R.id.bt_confirm);
        waitForToast("收货人不能为空");
        assertFalse(form.isFinishing());
        assertEquals(2, server.data().getAsJsonArray("addresses").size());
    }

    @Test
    public void theTimetableShowsTheServersLessons() throws Exception {
        // Logs in as the teacher, whose lessons are checked below.
        openMain("13800000001", "teach123");
        // No screen opens the timetable's class choice: started with the app's own route.
        ARouter.getInstance().build("/class/select").navigation();
        // The route queues the class choice screen, from which the class row is tapped.
        Activity classes = startWith(nextScreen(CourseSelectActivity.class));
        waitForText(classes, "一年级一年级(1)班");
        tapRow(classes.findViewById(R.id.lv_class), "一年级一年级(1)班");
        Activity timetable = startWith(nextScreen(CourseActivity.class));
        View week = timetable.getWindow().getDecorView();
        // The teacher's own week first: his 语文 lessons, each with its class, and no other subject.
        waitFor(() -> shows(week, "08:00\n|\n08:40"));
        assertTrue(shows(week, "语文") && shows(week, "一年级(1)班"));
        assertFalse(shows(week, "音乐"));

        // tv_class switches from the teacher's week to the class's week, which shows every
        // subject, 音乐 among them.
        click(timetable, R.id.tv_class); // the class's week: every subject
        waitFor(() -> shows(week, "音乐"));
        assertTrue(shows(week, "14:50\n|\n15:30"));
    }
}
