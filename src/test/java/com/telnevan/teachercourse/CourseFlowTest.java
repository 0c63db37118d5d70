/*
 * Covers course and offline-business screens for a logged-in user under Robolectric, and checks
 * the test server's orders, comments, collections and play records after each flow. Screens are
 * reached as a user or a link reaches them: the home grid and course list, search, the Mine tab,
 * view links resolved through the manifest, and an intent naming a business. Payment is only
 * started; with no payment app present the order stays unpaid. Server data that a test needs, such
 * as extra chapters or a seller's status, is edited in place before login, and the location given
 * to the business list is cleared after each test.
 */
package com.telnevan.teachercourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.telnevan.AppTestBase;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.SchemeFilterActivity;
import com.telnevan.meschool.activity.TeacherCourseActivity;
import com.telnevan.meschool.activity.TeacherCourseSearchActivity;
import com.telnevan.meschool.fragment.HomeFragmentThemeNew;
import com.telnevan.meschool.fragment.MineFragment;
import com.telnevan.teachercourse.activity.OfflineJobActivity;
import com.telnevan.teachercourse.activity.OfflineJobDetailActivity;
import com.telnevan.teachercourse.activity.OfflineJobListActivity;
import com.telnevan.teachercourse.activity.PosterActivity;
import com.telnevan.teachercourse.activity.TeacherCourseDetailActivity;
import com.telnevan.teachercourse.activity.TeacherMyCourseActivity;
import com.telnevan.teachercourse.activity.TeacherPayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Courses: found by search, commented and collected; bought (the order stays unpaid); out of stock; my courses; deep links (a course, the small desk); share to earn. */
public class CourseFlowTest extends AppTestBase {

    /**
     * Course titles as shown on screen. SHAPES is the course with id 2 and the second entry of the
     * server's courses.
     */
    private static final String PINYIN = "一年级拼音入门";
    private static final String SHAPES = "趣味数学：认识图形";

    private MainActivity openAs(String phone, String password) throws ReflectiveOperationException {
        waitFor(logIn(phone, password)::isFinishing);
        return (MainActivity) startWith(nextScreen(MainActivity.class));
    }

    private MainActivity openAsParent() throws ReflectiveOperationException {
        return openAs("13800000002", "parent123");
    }

    /** Taps a course of the home tab's course list and opens its detail. */
    private TeacherCourseDetailActivity openHomeCourse(MainActivity main, String title) throws ReflectiveOperationException {
        View home = tabView(main, HomeFragmentThemeNew.class);
        waitFor(() -> find(home, title) != null);
        clickItem(find(home, title));
        return (TeacherCourseDetailActivity) startWith(nextScreen(TeacherCourseDetailActivity.class));
    }

    /**
     * The last entry of the named server array, or null when the array is empty.
     */
    private static JsonObject lastOf(String list) {
        JsonArray items = server.data().getAsJsonArray(list);
        return items.size() == 0 ? null : items.get(items.size() - 1).getAsJsonObject();
    }

    /** The chapter where the user stopped in the course, from the server's play records (a detail screen closed before a chapter was chosen sends a record without one). */
    private static String playedChapter(int userId, int courseId) {
        // Returns the first record for this user and course that has a chapter, skipping records
        // whose courseWareId is JSON null.
        for (JsonElement element : server.data().getAsJsonArray("coursePlayRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("userId").getAsInt() == userId && record.get("courseId").getAsInt() == courseId
                    && !record.get("courseWareId").isJsonNull()) {
                return record.get("courseWareId").getAsString();
            }
        }
        return null;
    }

    @Test
    public void aCourseFoundBySearchOpensItsDetailWhereACommentIsPostedAndTheCourseCollected() throws Exception {
        MainActivity main = openAsParent();
        // The home tab has loaded once the pinyin course is shown.
        waitForText(main, PINYIN);
        tapGridItem(main, "名师课程");
        Activity courses = startWith(nextScreen(TeacherCourseActivity.class));
        click(courses, R.id.ib_rightbtn);
        Activity search = startWith(nextScreen(TeacherCourseSearchActivity.class));
        type(search, R.id.et_content, "拼音");
        click(search, R.id.tv_search);
        View results = search.getWindow().getDecorView();
        waitFor(() -> find(results, PINYIN) != null);
        clickItem(find(results, PINYIN));

        TeacherCourseDetailActivity detail = (TeacherCourseDetailActivity) startWith(nextScreen(TeacherCourseDetailActivity.class));
        waitForText(detail, "评价(0)"); // the course and its (no) comments loaded
        EditText comment = detail.findViewById(R.id.editText);
        comment.setText("拼音讲得很清楚，孩子学会了。");
        // The comment is posted through the editor's send action, not through a button.
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForText(detail, "拼音讲得很清楚，孩子学会了。");
        waitForText(detail, "评价(1)");
        // The comment is stored against resource 1, the pinyin course, with userId 2, the
        // logged-in parent.
        JsonObject posted = lastOf("comments");
        assertEquals("拼音讲得很清楚，孩子学会了。", posted.get("content").getAsString());
        assertEquals(1, posted.get("type").getAsInt());
        assertEquals("1", posted.get("resourceId").getAsString());
        assertEquals(2, posted.get("userId").getAsInt());

        click(detail, R.id.image_collect);
        // The collections array starts empty, so one entry means the course was collected once.
        waitFor(() -> server.data().getAsJsonArray("collections").size() == 1);
        JsonObject collected = lastOf("collections");
        assertEquals(2, collected.get("userId").getAsInt());
        assertEquals(4, collected.get("type").getAsInt());
        assertEquals("1", collected.get("resourceId").getAsString());
    }

    @Test
    public void buyingACourseCreatesAnOrderThatStaysUnpaid() throws Exception {
        MainActivity main = openAsParent();
        TeacherCourseDetailActivity detail = openHomeCourse(main, SHAPES);
        waitForText(detail, "限时特惠：");
        // Orders are counted before the click, so the new order shows up as one more than this
        // count.
        int orders = server.data().getAsJsonArray("orders").size();
        click(detail, R.id.ll_common_sell);
        TeacherPayActivity pay = (TeacherPayActivity) startWith(nextScreen(TeacherPayActivity.class));
        waitFor(() -> server.data().getAsJsonArray("orders").size() == orders + 1); // created when the screen opens
        JsonObject order = lastOf("orders");
        assertEquals(2, order.get("orderType").getAsInt());
        assertEquals(2, order.get("goodsId").getAsInt());
        assertEquals(2, order.get("userId").getAsInt());
        // The price is compared as the string the server stored.
        assertEquals("29.9", order.get("totalPrice").getAsString());

        waitFor(() -> pay.findViewById(R.id.tv_pay) != null); // the screen is back from its loading view
        click(pay, R.id.tv_pay); // Alipay, the screen's first choice
        waitForToast("支付失败"); // no Alipay app answers here
        // order is the object read before paying; its status is still 1 after the payment fails.
        assertEquals("no payment app answers here: the order stays unpaid", 1, order.get("status").getAsInt());
    }

    @Test
    public void anOutOfStockItemShowsTheScreensOwnMessage() throws Exception {
        openAs("13800000001", "teach123"); // the parent bought this one before it sold out
        // A business's activities, opened as its business list (the small desk's link) opens them.
        Intent business = new Intent(RuntimeEnvironment.getApplication(), OfflineJobActivity.class).putExtra("businessId", 1);
        Activity activities = startWith(business);
        View list = activities.getWindow().getDecorView();
        waitFor(() -> find(list, "周末书法小课") != null);
        clickItem(find(list, "周末书法小课"));
        Activity detail = startWith(nextScreen(OfflineJobDetailActivity.class));
        waitForText(detail, "限时特惠：");
        int orders = server.data().getAsJsonArray("orders").size();
        click(detail, R.id.ll_common_sell);
        waitForToast("库存不足");
        // Drains every started intent and checks that none names the pay screen; an intent without
        // a component is not the pay screen.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals("no pay screen", TeacherPayActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        }
        // The order count is unchanged, so no order was created.
        assertEquals(orders, server.data().getAsJsonArray("orders").size());
    }

    @Test
    public void myCoursesListsACourseAfterAPlayRecord() throws Exception {
        MainActivity main = openAsParent();
        TeacherCourseDetailActivity detail = openHomeCourse(main, SHAPES);
        View chapters = detail.getWindow().getDecorView();
        waitFor(() -> find(chapters, "1、找一找身边的图形") != null);
        clickItem(find(chapters, "1、找一找身边的图形")); // the trial chapter
        waitForText(detail, "\u275A\u275A"); // the player plays it
        tap(detail.findViewById(R.id.video_view)); // pause: the player reports where it stopped
        // The server now holds a record with chapter 201 for user 2 and course 2.
        waitFor(() -> "201".equals(playedChapter(2, 2)));

        clickItem(find(tabView(main, MineFragment.class), "我的课程"));
        TeacherMyCourseActivity mine = (TeacherMyCourseActivity) startWith(nextScreen(TeacherMyCourseActivity.class));
        waitForText(mine, SHAPES); // the 已播放 tab: the other two list bought and redeemed courses, none here
        // The bought list shows where playback stopped, which is the start of the chapter.
        waitForText(mine, "上次播放到00:00");
    }

    @Test
    public void theChapterAfterOneOnPageThreePlaysWhenTheListWasCollapsed() throws Exception {
        // The copies below take the fourth chapter as a template, get ids 205 to 208 and titles
        // 第5课 to 第8课, and are appended in place.
        JsonArray shapesChapters = server.data().getAsJsonArray("courses").get(1).getAsJsonObject().getAsJsonArray("coursewareList"); // SHAPES
        for (int i = 5; i <= 8; i++) { // pages of three: the seventh and eighth chapters make page 3
            JsonObject chapter = shapesChapters.get(3).getAsJsonObject().deepCopy();
            chapter.addProperty("id", 200 + i);
            chapter.addProperty("title", "第" + i + "课");
            chapter.addProperty("tryType", 2);
            shapesChapters.add(chapter);
        }
        TeacherCourseDetailActivity detail = openHomeCourse(openAsParent(), SHAPES);
        View chapters = detail.getWindow().getDecorView();
        waitFor(() -> find(chapters, "1、找一找身边的图形") != null);
        // Each tap shows one more page of three, so two taps reach page 3, where chapters 7 and 8
        // sit.
        click(detail, R.id.video_more);
        click(detail, R.id.video_more);
        waitFor(() -> find(chapters, "7、第7课") != null);
        clickItem(find(chapters, "7、第7课"));
        waitForText(detail, "\u275A\u275A");
        click(detail, R.id.video_more); // 收起: back to the first page
        waitFor(() -> find(chapters, "7、第7课") == null);
        // Calls the completion callback directly, as the player would at the end of chapter 7. The
        // detail must then move to chapter 8 even though the list has collapsed to page 1.
        detail.onCompletion(); // the player reaches the end of the seventh chapter
        waitFor(() -> find(chapters, "8、第8课") != null);
    }

    @After
    public void forgetThePosition() {
        LocationClient.setStandInLocation(null);
    }

    @Test
    public void theSmallDeskLinkListsTheBusinesses() throws Exception {
        BDLocation here = new BDLocation(); // next to 阳光托管中心
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setProvince("浙江省");
        here.setCity("阳光市");
        here.setLatitude(30.2741);
        here.setLongitude(120.1551);
        LocationClient.setStandInLocation(here); // the list asks for the device's position
        openAsParent();
        Uri link = Uri.parse("meschool://com.telnevan.meschool/offline/jobList");
        // The link is given to SchemeFilterActivity explicitly, and that screen starts the
        // business list.
        startWith(new Intent(Intent.ACTION_VIEW, link, RuntimeEnvironment.getApplication(), SchemeFilterActivity.class));
        Activity businesses = startWith(nextScreen(OfflineJobListActivity.class));
        waitForText(businesses, "阳光托管中心");
        // The second business is in the same list as well.
        assertTrue(shows(businesses.findViewById(R.id.rv_offline_business), "星星课后服务"));
    }

    @Test
    public void aDeepLinkOpensTheCourse() throws Exception {
        openAsParent();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("meschool://course?type=2&id=2"));
        // The browsable category is added as a browser would add it, so the match is the one a
        // link from outside the app would get.
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull("the manifest's filter takes the link", handler);
        assertEquals(SchemeFilterActivity.class.getName(), handler.activityInfo.name);
        // Naming the resolved component makes the intent explicit for startWith.
        link.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
        startWith(link);
        TeacherCourseDetailActivity detail = (TeacherCourseDetailActivity) startWith(nextScreen(TeacherCourseDetailActivity.class));
        waitForText(detail, SHAPES);
        waitForText(detail, "1、找一找身边的图形");
    }

    @Test
    public void shareToEarnOpensThePosterOfTheCourse() throws Exception {
        JsonObject distUser = server.data().getAsJsonArray("distUsers").get(0).getAsJsonObject();
        distUser.addProperty("userType", 1); // the parent is an approved seller
        distUser.addProperty("status", 1);
        MainActivity main = openAsParent();
        // The Mine tab stores is_sales as "1" once it learns that the parent is an approved
        // seller; the share button depends on that flag.
        waitFor(() -> "1".equals(SharePreferencesUtil.getPreferences("is_sales", "0", main))); // the Mine tab asked
        TeacherCourseDetailActivity detail = openHomeCourse(main, SHAPES);
        waitFor(() -> detail.findViewById(R.id.bt_share) != null && detail.findViewById(R.id.bt_share).getVisibility() == View.VISIBLE);
        click(detail, R.id.bt_share);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)); // 分享
        Intent poster = nextScreen(PosterActivity.class);
        String url = poster.getStringExtra("url");
        // The poster's URL carries both the share path and the course's detail path with id 2.
        assertTrue(url, url.contains("/h5fxj/fenxiao?share=") && url.contains("fenxiaodetail?id=2&"));
        waitForText(startWith(poster), "专属海报");
    }
}
