package com.telnevan.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.telnevan.AppTestBase;
import com.telnevan.brand.activity.BrandDetailActivity;
import com.telnevan.brand.activity.BrandListActivity;
import com.telnevan.brand.activity.BrandSearchActivity;
import com.telnevan.brand.activity.BrandTeacherDetailActivity;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.SchoolActionDetailActivity;
import com.telnevan.meschool.activity.SchoolHomeActivity;
import com.telnevan.meschool.activity.SchoolOrBrandActivity;

import org.junit.Test;

/** The showcase of institutions (机构: list, search, detail tabs, a teacher) and of schools (校园风采: a school's teachers and news). */
public class ShowcaseFlowTest extends AppTestBase {

    /** Logs in as the parent and taps this item of the home tab's function grid (loaded from the theme on a pull to refresh). */
    private Activity openFromGrid(String item, Class<? extends Activity> screen) throws ReflectiveOperationException {
        waitFor(logIn("13800000002", "parent123")::isFinishing);
        MainActivity main = (MainActivity) startWith(nextScreen(MainActivity.class));
        waitForText(main, "一年级拼音入门");
        tapGridItem(main, item);
        return startWith(nextScreen(screen));
    }

    /** Opens the institution search from the institution list and searches for the text. */
    private BrandSearchActivity search(String text) throws ReflectiveOperationException {
        Activity list = openFromGrid("机构", BrandListActivity.class);
        waitForText(list, "小牛顿科学馆");
        assertTrue("the list holds the institutions", shows(list.getWindow().getDecorView(), "星火艺术培训中心"));
        click(list, R.id.ib_rightbtn);
        BrandSearchActivity search = (BrandSearchActivity) startWith(nextScreen(BrandSearchActivity.class));
        type(search, R.id.et_content, text);
        click(search, R.id.tv_search);
        return search;
    }

    @Test
    public void anInstitutionFoundBySearchShowsItsDetail() throws Exception {
        BrandSearchActivity search = search("星火");
        waitForText(search, "星火艺术培训中心");
        View results = search.findViewById(R.id.recyclerview); // swapped for a loading view until the answer
        assertFalse(shows(results, "小牛顿科学馆"));
        clickItem(find(results, "星火艺术培训中心"));

        BrandDetailActivity detail = (BrandDetailActivity) startWith(nextScreen(BrandDetailActivity.class));
        waitForText(detail, "关于");
        View tabs = detail.findViewById(R.id.tl_top);
        for (String tab : new String[] {"课程", "活动", "师资", "荣誉"}) {
            assertTrue(tab, shows(tabs, tab));
        }
        View pages = detail.findViewById(R.id.viewPager);
        waitFor(() -> shows(pages, "少儿书法入门"));        // the courses tab: this institution's course only
        assertFalse(shows(pages, "小小科学家实验课"));
        clickItem(find(tabs, "关于"));
        waitFor(() -> shows(pages, "公司地址：阳光市文化路18号"));
        clickItem(find(tabs, "师资"));
        waitFor(() -> shows(pages, "陈墨"));
        clickItem(find(pages, "陈墨"));

        BrandTeacherDetailActivity teacher = (BrandTeacherDetailActivity) startWith(nextScreen(BrandTeacherDetailActivity.class));
        waitForText(teacher, "书法教师，从事少儿书法教学十二年。");
        assertTrue(shows(teacher.getWindow().getDecorView(), "陈墨"));
        waitForText(teacher, "星火艺术培训中心书法教研主管"); // his experience
    }

    @Test
    public void aSearchWithoutAMatchShowsTheEmptyView() throws Exception {
        BrandSearchActivity search = search("不存在的机构");
        waitForText(search, "暂无数据");
        assertFalse(shows(search.findViewById(R.id.recyclerview), "星火艺术培训中心"));
    }

    @Test
    public void theSchoolShowcaseShowsTheSchoolsTeachersAndNews() throws Exception {
        SchoolHomeActivity home = (SchoolHomeActivity) openFromGrid("校园风采", SchoolHomeActivity.class);
        waitForText(home, "阳光实验小学");                   // the child's school, on top
        View primary = home.findViewById(R.id.small_recyclerview);
        waitFor(() -> shows(primary, "明德外国语小学"));
        clickItem(find(primary, "阳光实验小学"));             // the recommended primary school

        SchoolOrBrandActivity school = (SchoolOrBrandActivity) startWith(nextScreen(SchoolOrBrandActivity.class));
        View pages = school.findViewById(R.id.viewPager);
        waitFor(() -> shows(pages, "王芳"));
        assertTrue(shows(pages, "小学语文高级教师，从教十五年。"));
        assertTrue(shows(pages, "学校地址：阳光市明德路88号"));
        // the honour block is an institution's: a school's page hides it (the school has honours on the server)
        assertFalse(shows(pages, "荣誉"));

        clickItem(find(school.findViewById(R.id.tl_top), "校园动态"));
        waitFor(() -> shows(pages, "我校举行春季亲子运动会"));
        assertTrue(shows(pages, "关于清明节放假的通知"));
        View row = find(pages, "我校举行春季亲子运动会");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        assertTrue(shows(row, "56"));                        // its read count
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);

        Intent request = nextScreen(SchoolActionDetailActivity.class);
        SchoolActionDetailActivity news = (SchoolActionDetailActivity) startWith(request);
        // the page is swapped for a loading view until the answer names the news' page
        waitFor(() -> news.findViewById(R.id.webview) != null && shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        assertEquals(server.url() + "/school-news/1", shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(57, server.data().getAsJsonArray("schoolNews").get(0).getAsJsonObject().get("showCount").getAsInt());

        click(news, R.id.ib_leftbtn);
        waitFor(news::isFinishing);
        shadowOf(school).receiveResult(request, shadowOf(news).getResultCode(), shadowOf(news).getResultIntent());
        waitFor(() -> shows(list, "57"));                    // the row counts the read too
    }
}
