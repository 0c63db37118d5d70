/*
 * Tests the shop and distribution features under Robolectric, using AppTestBase helpers (logIn,
 * nextScreen, startWith, waitFor, find, shows, tap, click) against a fake server whose JSON data
 * each test reads or edits through server.data(). Each test logs in as the parent account through
 * openAsParent, then follows one path: the React Native shop's native module calls, the shop web
 * page's JavaScript bridge, the mine tab's distribution list, the permission request before the
 * distribution page, or the invite-code copy. Tests that need other server data edit it before
 * logging in. The row and rowShows helpers climb from a matching text view up to the list's direct
 * child, so assertions look at a whole row rather than one label.
 */
package com.telnevan.meschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.AppTestBase;
import com.telnevan.meschool.activity.SalesActivity;
import com.telnevan.meschool.activity.SalesWebActivity;
import com.telnevan.meschool.activity.ShopWebActivity;
import com.telnevan.meschool.activity.TeacherCourseSearchActivity;
import com.telnevan.meschool.fragment.MineFragment;
import com.telnevan.meschool.listener.AndroidShopInterface;
import com.telnevan.meschool.ocr.AuthenticationActivity;
import com.telnevan.meschool.reactnative.ShoppingReactActivity;
import com.telnevan.qrapi.APIManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** The shop (its React Native screen's native module), the shop web page's bridge and the distribution pages. */
public class ShopAndSalesTest extends AppTestBase {

    /**
     * Waiting until the login screen is finishing makes sure it has handed off before the next
     * started intent is read, which must be the main screen.
     */
    private MainActivity openAsParent() throws ReflectiveOperationException {
        waitFor(logIn("13800000002", "parent123")::isFinishing);
        return (MainActivity) startWith(nextScreen(MainActivity.class));
    }

    /** The shop token that the shop server gave the user at his last login, or null. */
    private static String shopToken(int userId) {
        // Scans every stored session and keeps the last one for the user, so with several sessions
        // for one user the last entry wins; null when the user has none.
        String token = null;
        for (JsonElement session : server.data().getAsJsonArray("shopSessions")) {
            if (session.getAsJsonObject().get("userId").getAsInt() == userId) {
                token = session.getAsJsonObject().get("token").getAsString();
            }
        }
        return token;
    }

    /** The row of the list that shows rowText, or null. */
    private static View row(View list, String rowText) {
        // Returns null when no view in the list shows the text; otherwise it climbs the parents
        // until the view's parent is the list itself.
        View row = find(list, rowText);
        while (row != null && row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** True when the list has a row showing rowText that also shows text. */
    private static boolean rowShows(View list, String rowText, String text) {
        View row = row(list, rowText);
        // A missing row counts as false, so this can be polled by waitFor before the list is
        // filled.
        return row != null && shows(row, text);
    }

    @Test
    public void afterALoginTheShopGetsTheShopServersTokenAndPopsBackToTheMainScreen() throws Exception {
        MainActivity main = openAsParent();
        click(main, R.id.rl_shopping); // Home's shop button
        ShoppingReactActivity shop = (ShoppingReactActivity) startWith(nextScreen(ShoppingReactActivity.class));
        ReactContext js = shop.getReactContext();
        String[] answer = new String[1];
        // The callback keeps the token, which arrives as its second argument; the one-element
        // array lets the lambda write a result the test can read.
        Callback callback = args -> answer[0] = (String) args[1];
        // The native call is repeated on each poll because the shop session may not exist yet; the
        // poll ends once the token handed to the callback equals the one the server recorded for
        // user id 2.
        waitFor(() -> {
            js.callNativeMethod("QRReactManager", "loginCallbackEvent", "", callback);
            return shopToken(2) != null && shopToken(2).equals(answer[0]);
        });

        // Popping the root view controller must finish the shop screen and return to the main
        // screen.
        js.callNativeMethod("QRReactManager", "RNPopRootVC");
        assertTrue(shop.isFinishing());
        nextScreen(MainActivity.class);
    }

    @Test
    public void theHomeGridsShopItemOpensTheShop() throws Exception {
        // The item is added to the student theme's icon list before login, so the home grid built
        // after login includes it; tapping it by its label must start the shop screen.
        JsonObject item = new JsonObject();
        item.addProperty("sort", 11);
        item.addProperty("resourceId", "006002011");
        item.addProperty("subName", "商城");
        item.addProperty("imgUrl", "/files/fn_course.png");
        item.addProperty("fontColor", "#333333");
        server.data().getAsJsonObject("theme").getAsJsonObject("studentTheme").getAsJsonArray("iconlist").add(item);
        MainActivity main = openAsParent();
        // Waiting for a course title means the home content has loaded before the grid is tapped.
        waitForText(main, "一年级拼音入门");
        tapGridItem(main, "商城");
        nextScreen(ShoppingReactActivity.class);
    }

    @Test
    public void theShopPageGetsTheUserAndOpensTheShopOnItsItemAndTheRealNameCheck() throws Exception {
        // The first home banner links the shop's web page.
        JsonObject banner = server.data().getAsJsonArray("banners").get(1).getAsJsonObject();
        banner.addProperty("linkUrl", "https://online.school-app.example/feitian/index.html");
        MainActivity main = openAsParent();
        ViewGroup banners = homeTab(main).findViewById(R.id.banner);
        ViewGroup pages = (ViewGroup) banners.getChildAt(0);
        // The banner builds its pages after the home data arrives, so the first page can only be
        // tapped once it exists.
        waitFor(() -> pages.getChildCount() > 0);
        tap(pages.getChildAt(0));
        ShopWebActivity shopPage = (ShopWebActivity) startWith(nextScreen(ShopWebActivity.class));
        WebView page = findWebView(shopPage.getWindow().getDecorView());
        // The banner's link is loaded unchanged in the shop web screen.
        assertEquals("https://online.school-app.example/feitian/index.html", shadowOf(page).getLastLoadedUrl());

        // The page's script calls the bridge (the WebView's engine is the device's part).
        AndroidShopInterface bridge = (AndroidShopInterface) shadowOf(page).getJavascriptInterface("android");
        // A bridge call is a JSON object naming the action (invokename), the JavaScript event to
        // answer on (callname) and its data; the login answer is sent back as MeJsBridge.emit with
        // that event name, carrying the API token and the user's name.
        bridge.meJsBridgeInvoke("{\"invokename\":\"login\",\"callname\":\"onLogin\",\"data\":\"\"}");
        // The answer is evaluated later rather than during the bridge call, so the test waits for
        // it.
        waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null);
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("MeJsBridge.emit('onLogin',"));
        assertTrue(answer, answer.contains(APIManager.getToken()) && answer.contains("李小明"));

        // The shopping data is a query string, here module=skuDetail&id=7, which opens the React
        // Native shop.
        bridge.meJsBridgeInvoke("{\"invokename\":\"shopping\",\"callname\":\"onShop\",\"data\":\"module=skuDetail&id=7\"}");
        ShoppingReactActivity shop = (ShoppingReactActivity) startWith(nextScreen(ShoppingReactActivity.class));
        shop.getReactContext().callNativeMethod("QRReactManager", "didEnterHome");
        // After didEnterHome the only recorded JS call is a PushViewJSEvent in which module stays
        // at the top and the other pair, id=7, goes under info.
        assertEquals("[RCTDeviceEventEmitter.emit[PushViewJSEvent, {module=skuDetail, info={id=7}}]]",
                shop.getReactContext().getJsCalls().toString());

        // The certification action opens the real-name authentication screen.
        bridge.meJsBridgeInvoke("{\"invokename\":\"certification\",\"callname\":\"onCert\",\"data\":\"\"}");
        nextScreen(AuthenticationActivity.class);
    }

    @Test
    public void theDistributionRowsShowTheServersStatusAndOpenTheSalesHall() throws Exception {
        MainActivity main = openAsParent();
        View mine = tabView(main, MineFragment.class);
        View sales = mine.findViewById(R.id.rv_sales);
        // The seeded data has this user's application rejected, so the apply row starts out
        // showing that status.
        waitFor(() -> rowShows(sales, "申请成为分销员", "已拒绝"));
        JsonObject distUser = server.data().getAsJsonArray("distUsers").get(0).getAsJsonObject();
        // Checks that the first distribution user is this parent, so the edit below changes this
        // user's row.
        assertEquals("13800000002", distUser.get("phone").getAsString());

        distUser.addProperty("status", 0); // the application is looked at again
        ((SmartRefreshLayout) mine.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> rowShows(sales, "申请成为分销员", "审核中"));

        // The goods row opens the sales hall, whose search screen must find the same course by a
        // keyword.
        clickItem(find(sales, "分销商品"));
        Activity hall = startWith(nextScreen(SalesActivity.class));
        waitForText(hall, "趣味数学：认识图形");
        click(hall, R.id.rl_search); // the hall's course search
        Activity search = startWith(nextScreen(TeacherCourseSearchActivity.class));
        type(search, R.id.et_content, "数学");
        click(search, R.id.tv_search);
        waitForText(search, "趣味数学：认识图形");
    }

    @Test
    public void aDistributionPageOpensOnceThePermissionsAreGranted() throws Exception {
        // location was allowed before, so the home tab asks for no permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE);
        MainActivity main = openAsParent();
        View sales = tabView(main, MineFragment.class).findViewById(R.id.rv_sales);
        // The list is filled only after the server answers, so the row is awaited before it is
        // clicked.
        waitFor(() -> row(sales, "分销中心") != null);
        clickItem(find(sales, "分销中心")); // the call and storage permissions are asked for first
        // Robolectric records the activity's last permission request, which gives the permissions
        // and request code to answer.
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Granting them in the application as well means any later permission check sees them as
        // held.
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        // No system dialog runs in the test, so the result is delivered to the activity directly.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Intent page = nextScreen(SalesWebActivity.class);
        // The distribution page is opened with a URL for the center page, platform=app and further
        // query parameters.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("https://distribution.example/h5/center?platform=app&"));
    }

    @Test
    public void theInviteRowCopiesTheUsersInviteCode() throws Exception {
        MainActivity main = openAsParent();
        View sales = tabView(main, MineFragment.class).findViewById(R.id.rv_sales);
        waitFor(() -> rowShows(sales, "申请成为分销员", "已拒绝")); // the user's distribution status has arrived
        // The copy button sits inside the invite row, so it is found within that row.
        tap(row(sales, "邀请分销员").findViewById(R.id.tv_copy));
        waitForToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold this user's invite code as stored in the server data.
        assertEquals("FX0002", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }
}
