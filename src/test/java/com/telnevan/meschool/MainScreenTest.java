/*
 * Checks the main screen after a login as the parent: each tab's content from the server data, the
 * function grid, the home slide menu, the city picker, a server advert, daily sign-in credits, the
 * heartbeat service and the update dialog. Two tests end the session or clear the cache from the
 * mine tab by picking the first item of a list dialog. One test logs in as a user with both roles
 * and switches from parent to teacher. Tests that need other server data change it before logging
 * in.
 */
package com.telnevan.meschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnevan.AppTestBase;
import com.telnevan.identity.IdentityManager;
import com.telnevan.login.LoginNewActivity;
import com.telnevan.meschool.activity.SchoolHomeActivity;
import com.telnevan.meschool.fragment.FindFragmentLastNew;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.HeadInfoManager;
import com.telnevan.meschool.service.HeartService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs filled from the server, the daily sign-in, the heartbeat and the version check. */
public class MainScreenTest extends AppTestBase {

    /** Logs in as the parent; the login routes on to the main screen. */
    private MainActivity openAsParent() throws ReflectiveOperationException {
        // The next started screen is taken only after the login screen finishes; the cast fails
        // unless it is the main screen.
        waitFor(logIn("13800000002", "parent123")::isFinishing);
        return (MainActivity) startWith(nextScreen());
    }

    @Test
    public void everyTabShowsTheServersItems() throws Exception {
        MainActivity main = openAsParent();
        waitForText(main, "一年级拼音入门");          // home: a course
        waitForText(main, "如何培养孩子的阅读习惯");   // home: hot news
        waitForText(main, "小学数学思维训练方法");     // find: the news list
        // Sub-tab labels are searched only inside the find tab, so the same words elsewhere on
        // screen do not match.
        View findTab = tabView(main, FindFragmentLastNew.class);
        clickItem(find(findTab, "活动"));
        waitForText(main, "春季亲子运动会");          // find: the activities sub-tab
        clickItem(find(findTab, "课程"));
        waitForText(main, "周末亲子阅读课");          // find: the courses sub-tab
        waitForText(main, "请家长督促孩子完成本周的拼音练习。"); // message: the teacher's notice row
        waitForText(main, "小明爸爸");                // mine: the profile
        waitForText(main, "李小明");                  // the parent's child
    }

    @Test
    public void aFunctionGridItemOpensItsScreen() throws Exception {
        MainActivity main = openAsParent();
        waitForText(main, "一年级拼音入门");
        tapGridItem(main, "校园风采");
        // Only the started intent is checked; the school screen itself is never built.
        assertEquals(SchoolHomeActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void switchingIdentityChangesTheTabs() throws Exception {
        waitFor(logIn("13800000003", "both123")::isFinishing);
        // The role screen comes before the main screen for this user, and choosing parent leads
        // on.
        Activity select = startWith(nextScreen()); // a user with both roles chooses one first
        click(select, R.id.tv_select_parent);
        click(select, R.id.bt_nextstep);
        MainActivity main = (MainActivity) startWith(nextScreen());
        waitForText(main, "李小明");
        ViewGroup tabs = main.findViewById(R.id.tl_bottom);
        // The bottom tabs fill in asynchronously, so the test waits before clicking.
        waitFor(() -> find(tabs, "我的") != null);
        clickItem(find(tabs, "我的"));
        TextView change = main.findViewById(R.id.bt_change_identity);
        // The button names the role to switch to, so as a parent it must offer the teacher.
        waitFor(() -> "切换为老师".equals(change.getText().toString()));

        tap(change);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The app's own confirm dialog is the latest dialog shown, and its OK button starts the
        // switch.
        tap(dialog.findViewById(R.id.btn_ok));
        waitFor(IdentityManager::isTeacherClient);
        waitFor(() -> "切换为家长".equals(change.getText().toString()));
        assertFalse("the child's card gives way to the teacher's class", shows(main.getWindow().getDecorView(), "李小明"));
    }

    @Test
    public void logOutFromMineEndsTheSessionAndOpensLogin() throws Exception {
        MainActivity main = openAsParent();
        waitForText(main, "退出登录");
        clickItem(find(main.findViewById(android.R.id.content), "退出登录"));
        // clickOnItem(0) picks the first entry of the list dialog. The next screen and the empty
        // token are checked with no wait, so both must happen within that pick.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(LoginNewActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("", APIManager.getToken());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        MainActivity main = openAsParent();
        waitForText(main, "清除缓存");
        clickItem(find(main.findViewById(android.R.id.content), "清除缓存"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // 0KB is the size shown once the cache is empty, and the toast must confirm it.
        waitForText(main, "0KB");
        assertTrue(ShadowToast.showedToast("缓存已清除"));
    }

    @Test
    public void theHomeMenuOpensTheChildSlideMenu() throws Exception {
        MainActivity main = openAsParent();
        ViewGroup menu = main.findViewById(R.id.mainSlideMenu);
        // The second child of the slide menu is the sliding content; its x translation is zero
        // while the menu is closed.
        View content = menu.getChildAt(1);
        waitForText(main, "一年级拼音入门");
        assertEquals(0f, content.getTranslationX(), 0f);
        click(main, R.id.iv_menu);
        // A positive translation means the content has moved aside to reveal the menu.
        waitFor(() -> content.getTranslationX() > 0);
        assertTrue("the menu lists the parent's child", shows(main.findViewById(R.id.class_recyclerview), "李小明"));
    }

    @Test
    public void choosingACitySetsTheHomeLocation() throws Exception {
        MainActivity main = openAsParent();
        View home = homeTab(main);
        tap(home.findViewById(R.id.ll_location));
        // The city picker is a dialog fragment found by its tag, and its view is the city list.
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CityPicker");
        ListView cities = (ListView) picker.getView();
        int hangzhou = 5; // after the locate row and 北京, 上海, 广州, 深圳
        // The name at that position is checked first, so a change in the list order fails here
        // instead of silently picking another city.
        assertEquals("杭州市", cities.getItemAtPosition(hangzhou));
        cities.performItemClick(cities.getChildAt(hangzhou), hangzhou, hangzhou);
        TextView location = home.findViewById(R.id.tv_location);
        waitFor(() -> "杭州市".equals(location.getText().toString()));
        // Choosing the city must also store its code and province in the header info, not just
        // change the label.
        assertEquals("330100", HeadInfoManager.getHeadInfo().getCityNo());
        assertEquals("浙江省", HeadInfoManager.getHeadInfo().getProvinceName());
    }

    @Test
    public void anAdvertOnTheServerShowsOnHome() throws Exception {
        // A deep copy of the second banner with a new id and area code 4 is added, so the original
        // banner stays unchanged.
        JsonObject advert = server.data().getAsJsonArray("banners").get(1).getAsJsonObject().deepCopy();
        advert.addProperty("id", 7);
        advert.addProperty("areaCode", 4);
        server.data().getAsJsonArray("banners").add(advert);
        MainActivity main = openAsParent();
        ImageView gif = main.findViewById(R.id.iv_gif);
        // The advert must be both visible and have an image loaded.
        waitFor(() -> gif.getVisibility() == View.VISIBLE && gif.getDrawable() != null);
    }

    @Test
    public void dailySignInRaisesTheCredits() throws Exception {
        MainActivity main = openAsParent();
        TextView credits = main.findViewById(R.id.tv_num);
        // The starting 100 must show first, so the later 105 is a change of 5 and not a stale
        // value.
        waitFor(() -> "100".equals(credits.getText().toString()));
        click(main, R.id.tv_sign);
        waitFor(() -> "105".equals(credits.getText().toString()));
        JsonObject parent = server.data().getAsJsonArray("users").get(1).getAsJsonObject();
        // The server record of the second user, the parent, must hold the same 105.
        assertEquals(105, parent.get("credit").getAsInt());
    }

    @Test
    public void theHeartbeatReachesTheServer() throws Exception {
        openAsParent();
        // Opening the main screen must start the heartbeat service; Robolectric only records the
        // start and does not run the service.
        Intent heart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HeartService.class.getName(), heart.getComponent().getClassName());
        // The test builds the service from that intent and calls onStartCommand itself, with flags
        // 0 and start id 1.
        Robolectric.buildService(HeartService.class, heart).create().startCommand(0, 1);
        waitFor(() -> server.data().getAsJsonArray("onlineUsers").size() > 0);
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        // A copy of the first version with version code 2 and a tip is added before login. The
        // dialog that appears must use that tip as its title.
        JsonObject newer = server.data().getAsJsonArray("versions").get(0).getAsJsonObject().deepCopy();
        newer.addProperty("versionCode", 2);
        newer.addProperty("tip", "发现新版本 1.1.0");
        server.data().getAsJsonArray("versions").add(newer);
        openAsParent();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 1.1.0", shadowOf(dialog).getTitle().toString());
    }
}
