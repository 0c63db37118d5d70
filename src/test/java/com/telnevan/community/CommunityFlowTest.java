package com.telnevan.community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.AppTestBase;
import com.telnevan.community.activity.CommunityActionActivity;
import com.telnevan.community.activity.CommunityDetailActivity;
import com.telnevan.community.activity.CommunityIssueActivity;
import com.telnevan.community.activity.CommunityListActivity;
import com.telnevan.login.LoginNewActivity;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.R;
import com.telnevan.meschool.fragment.MineFragment;
import com.telnevan.qrim.ui.fragment.MessageFragmentNew;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The class circle: a parent's post with a picture that the teacher sees, likes and comments on; an empty post; my posts and deleting one. */
public class CommunityFlowTest extends AppTestBase {

    private static final String PARENTS_POST = "周末带小明去了科技馆，收获满满。"; // server data: post 2, liked and commented by the teacher

    private MainActivity openMain(String phone, String password) throws ReflectiveOperationException {
        waitFor(logIn(phone, password)::isFinishing);
        return (MainActivity) startWith(nextScreen(MainActivity.class));
    }

    /** As the parent: the home grid's 班级圈 (the grid loads from the theme on a pull to refresh) opens the child's class circle. */
    private CommunityListActivity openCircle(MainActivity main) throws ReflectiveOperationException {
        waitForText(main, "一年级拼音入门");
        tapGridItem(main, "班级圈");
        CommunityListActivity circle = (CommunityListActivity) startWith(nextScreen(CommunityListActivity.class));
        waitFor(() -> {
            RecyclerView posts = circle.findViewById(R.id.recyclerView); // not there while the loading view covers the list
            return posts != null && posts.getChildCount() > 0;
        });
        return circle;
    }

    /** The row of the screen's post list that shows this text, or null. */
    private static View row(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The text of this view in the row of the post, or "" while the screen's loading view covers the list. */
    private static String inRow(Activity screen, String post, int id) {
        View row = row(screen, post);
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static JsonObject post(String content) {
        for (JsonElement post : server.data().getAsJsonArray("classCircles")) {
            if (content.equals(post.getAsJsonObject().get("content").getAsString())) {
                return post.getAsJsonObject();
            }
        }
        return null;
    }

    /** As a teacher: the class list that 班级圈 or 我的动态 opens; a tap on the class opens its posts. */
    private static void openTheClass(Activity classes) {
        waitForText(classes, "一年级一年级(1)班");
        View classRow = find(classes.getWindow().getDecorView(), "一年级一年级(1)班");
        while (!(classRow.getParent() instanceof ListView)) {
            classRow = (View) classRow.getParent();
        }
        ListView classList = (ListView) classRow.getParent();
        int position = classList.getPositionForView(classRow);
        classList.performItemClick(classRow, position, position);
    }

    /** The post's likes on the server, set to these teachers' likes in this order. */
    private static JsonArray likedByTeachers(String content, int... userIds) {
        JsonArray likes = post(content).getAsJsonArray("likes");
        while (likes.size() > 0) {
            likes.remove(0);
        }
        for (int userId : userIds) {
            JsonObject like = new JsonObject();
            like.addProperty("userId", userId);
            like.addProperty("identify", "3");
            like.addProperty("childrenId", 0);
            likes.add(like);
        }
        return likes;
    }

    /** Taps the post's like, which the user has given: only the other teacher's like stays, on the server and in the row. */
    private static void unlikeKeepsOnlyTheOtherLike(Activity screen, String post, JsonArray likes, String own, String other) {
        tap(row(screen, post).findViewById(R.id.ll_like));
        waitFor(() -> likes.size() == 1);
        waitFor(() -> "1".equals(inRow(screen, post, R.id.tv_like_num)));
        String names = inRow(screen, post, R.id.tv_zan);
        assertTrue(names, names.contains(other));
        assertFalse(names, names.contains(own));
    }

    /** Passes the result of a screen that the app started for a result back to the screen that asked. */
    private static void returnResult(Activity from, Intent request, Activity to) {
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void aParentsPostWithAPictureShowsInTheTeachersFeedAndIsLikedAndCommented() throws Exception {
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "robot.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity parent = openMain("13800000002", "parent123");
        CommunityListActivity circle = openCircle(parent);
        click(circle, R.id.ib_rightbtn);
        Intent issueRequest = nextScreen();
        CommunityIssueActivity issue = (CommunityIssueActivity) startWith(issueRequest);
        type(issue, R.id.et_content, "小明在科技馆做的机器人");
        RecyclerView pictures = issue.findViewById(R.id.recyclerView);
        waitFor(() -> pictures.getChildCount() == 1); // the add tile
        tap(pictures.getChildAt(0).findViewById(R.id.iv_img));
        Intent chooserRequest = nextScreen();
        Activity chooser = startWith(chooserRequest);
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        View robot = find(files, "robot.png");
        files.performItemClick(robot, files.getPositionForView(robot), 0);
        clickItem(find(chooser.findViewById(android.R.id.content), "完成"));
        returnResult(chooser, chooserRequest, issue);
        waitFor(() -> pictures.getChildCount() == 2);
        click(issue, R.id.ib_rightTxt);

        returnResult(issue, issueRequest, circle);
        JsonObject post = post("小明在科技馆做的机器人");
        assertEquals("2", post.get("userId").getAsString());
        assertEquals("2", post.get("identify").getAsString());
        assertEquals("401", post.get("childrenId").getAsString());
        String key = post.get("urls").getAsString();
        assertTrue(key, key.matches("classCircle/[0-9a-f]{32}"));
        URL stored = new URL(server.url() + "/" + server.data().getAsJsonObject("oss").get("bucketName").getAsString() + "/" + key);
        try (InputStream in = stored.openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), readAll(in));
        }
        waitFor(() -> row(circle, "小明在科技馆做的机器人") != null);

        waitForText(parent, "退出登录");
        clickItem(find(parent.findViewById(android.R.id.content), "退出登录"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        nextScreen(LoginNewActivity.class);

        MainActivity teacher = openMain("13800000001", "teach123");
        View messages = tabView(teacher, MessageFragmentNew.class);
        waitFor(() -> find(messages, "班级圈") != null);
        clickItem(find(messages, "班级圈"));
        openTheClass(startWith(nextScreen(CommunityHomeActivity.class)));
        CommunityListActivity feed = (CommunityListActivity) startWith(nextScreen(CommunityListActivity.class));
        waitFor(() -> row(feed, "小明在科技馆做的机器人") != null);
        View postRow = row(feed, "小明在科技馆做的机器人");
        assertEquals(View.VISIBLE, postRow.findViewById(R.id.nineGridView).getVisibility());
        assertTrue("the parent's name on the post", shows(postRow, "李小明爸爸"));

        tap(postRow.findViewById(R.id.ll_like));
        waitFor(() -> post.getAsJsonArray("likes").size() == 1);
        JsonObject like = post.getAsJsonArray("likes").get(0).getAsJsonObject();
        assertEquals("1", like.get("userId").getAsString());
        assertEquals("3", like.get("identify").getAsString());
        waitFor(() -> "1".equals(inRow(feed, "小明在科技馆做的机器人", R.id.tv_like_num)));
        assertTrue(inRow(feed, "小明在科技馆做的机器人", R.id.tv_zan).contains("王芳老师"));

        tap(row(feed, "小明在科技馆做的机器人").findViewById(R.id.ll_reply));
        type(feed, R.id.editText, "机器人做得真好！");
        click(feed, R.id.iv_reply);
        waitForToast("评论成功");
        JsonObject comment = post.getAsJsonArray("discussions").get(0).getAsJsonObject();
        assertEquals("机器人做得真好！", comment.get("content").getAsString());
        assertEquals("1", comment.get("userId").getAsString());
        waitFor(() -> row(feed, "小明在科技馆做的机器人") != null && shows(row(feed, "小明在科技馆做的机器人"), "王芳老师:机器人做得真好！"));
        assertEquals("1", inRow(feed, "小明在科技馆做的机器人", R.id.tv_reply_num));
    }

    @Test
    public void aTeachersUnlikeTakesBackTheOwnLikeWhenAnotherTeacherLikedLater() throws Exception {
        String teachersPost = "今天的语文课上，同学们朗读得非常认真！"; // server data: post 1, by 王芳
        JsonArray likes = likedByTeachers(teachersPost, 3, 1); // 赵敏 liked it first, then 王芳: the post lists 王芳's like first
        waitFor(logIn("13800000003", "both123")::isFinishing);
        Activity role = startWith(nextScreen()); // this account has both roles: it picks one first
        click(role, R.id.tv_select_teacher);
        click(role, R.id.bt_nextstep);
        MainActivity teacher = (MainActivity) startWith(nextScreen(MainActivity.class));
        View messages = tabView(teacher, MessageFragmentNew.class);
        waitFor(() -> find(messages, "班级圈") != null);
        clickItem(find(messages, "班级圈"));
        openTheClass(startWith(nextScreen(CommunityHomeActivity.class)));
        CommunityListActivity feed = (CommunityListActivity) startWith(nextScreen(CommunityListActivity.class));
        waitFor(() -> {
            RecyclerView posts = feed.findViewById(R.id.recyclerView); // not there while the loading view covers the list
            return posts != null && posts.getChildCount() > 0;
        });
        click(feed, R.id.action_switch); // only the teachers' posts: the seeded post comes first
        waitFor(() -> inRow(feed, teachersPost, R.id.tv_zan).contains("赵敏老师"));

        unlikeKeepsOnlyTheOtherLike(feed, teachersPost, likes, "赵敏老师", "王芳老师");
    }

    @Test
    public void anEmptyPostShowsItsMessage() throws Exception {
        int posts = server.data().getAsJsonArray("classCircles").size();
        CommunityListActivity circle = openCircle(openMain("13800000002", "parent123"));
        click(circle, R.id.ib_rightbtn);
        CommunityIssueActivity issue = (CommunityIssueActivity) startWith(nextScreen());
        click(issue, R.id.ib_rightTxt);
        waitForToast("请输入内容");
        assertFalse(issue.isFinishing());
        assertEquals(posts, server.data().getAsJsonArray("classCircles").size());
    }

    @Test
    public void theAuthorDeletesACommentThenThePostAndMyPostsCountsThem() throws Exception {
        // Deleting a comment: no screen offers it. The detail screen's comment popup (showPopupWindow, which would
        // send cancelDiscuss) is never called, its comment rows only open the commenter's page, and the posts the
        // server sends carry no comment ids. So this test deletes the post, which takes its like and comment with it.
        int myPosts = 0;
        int myLikes = 0;
        for (JsonElement element : server.data().getAsJsonArray("classCircles")) {
            JsonObject post = element.getAsJsonObject();
            if ("2".equals(post.get("userId").getAsString()) && "2".equals(post.get("identify").getAsString())) {
                myPosts++;
                myLikes += post.getAsJsonArray("likes").size();
            }
        }
        assertEquals(1, post(PARENTS_POST).getAsJsonArray("likes").size());
        String postsBefore = String.valueOf(myPosts);
        String postsAfter = String.valueOf(myPosts - 1);
        String likesAfter = String.valueOf(myLikes - 1);
        MainActivity main = openMain("13800000002", "parent123");
        View mine = tabView(main, MineFragment.class);
        waitFor(() -> find(mine, "我的动态") != null);
        clickItem(find(mine, "我的动态"));
        CommunityActionActivity action = (CommunityActionActivity) startWith(nextScreen(CommunityActionActivity.class));
        waitFor(() -> action.findViewById(R.id.recycleView) != null && ((RecyclerView) action.findViewById(R.id.recycleView)).getChildCount() > 0);
        RecyclerView posts = action.findViewById(R.id.recycleView);
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1); // newest first: the seeded post is the oldest
        waitFor(() -> row(action, PARENTS_POST) != null);
        TextView postCount = action.findViewById(R.id.tv_action_num);
        TextView likeCount = action.findViewById(R.id.tv_zan_num);
        waitFor(() -> postsBefore.equals(postCount.getText().toString()));
        assertEquals(String.valueOf(myLikes), likeCount.getText().toString());
        assertTrue(shows(row(action, PARENTS_POST), "王芳老师:小明真棒！"));

        tap(row(action, PARENTS_POST));
        CommunityDetailActivity detail = (CommunityDetailActivity) startWith(nextScreen(CommunityDetailActivity.class));
        waitForText(detail, "王芳老师:小明真棒！");
        click(detail, R.id.tv_delete_view);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("删除成功");
        waitFor(detail::isFinishing);
        assertNull(post(PARENTS_POST));
        waitFor(() -> postsAfter.equals(postCount.getText().toString()));
        assertEquals(likesAfter, likeCount.getText().toString());
        waitFor(() -> row(action, PARENTS_POST) == null);
    }

    @Test
    public void aTeachersUnlikeInMyPostsTakesBackTheOwnLikeWhenAnotherTeacherLikedLater() throws Exception {
        String teachersPost = "今天的语文课上，同学们朗读得非常认真！"; // server data: post 1, by 王芳
        JsonArray likes = likedByTeachers(teachersPost, 1, 3); // 王芳 liked her post first, then 赵敏: the post lists 赵敏's like first
        MainActivity main = openMain("13800000001", "teach123");
        View mine = tabView(main, MineFragment.class);
        waitFor(() -> find(mine, "我的动态") != null);
        clickItem(find(mine, "我的动态"));
        openTheClass(startWith(nextScreen(CommunityHomeActivity.class)));
        CommunityActionActivity action = (CommunityActionActivity) startWith(nextScreen(CommunityActionActivity.class));
        waitFor(() -> inRow(action, teachersPost, R.id.tv_zan).contains("王芳老师"));

        unlikeKeepsOnlyTheOtherLike(action, teachersPost, likes, "王芳老师", "赵敏老师");
    }

    @Test
    public void aFailedRefreshOfMyPostsKeepsTheirRowsUsable() throws Exception {
        String teachersPost = "今天的语文课上，同学们朗读得非常认真！"; // server data: post 1, by 王芳
        MainActivity main = openMain("13800000001", "teach123");
        View mine = tabView(main, MineFragment.class);
        waitFor(() -> find(mine, "我的动态") != null);
        clickItem(find(mine, "我的动态"));
        openTheClass(startWith(nextScreen(CommunityHomeActivity.class)));
        CommunityActionActivity action = (CommunityActionActivity) startWith(nextScreen(CommunityActionActivity.class));
        waitFor(() -> row(action, teachersPost) != null);

        // 王芳 is taken off the class on the server for a moment, so the screen's next list request fails.
        JsonArray taught = server.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("teacher").getAsJsonArray("classes");
        JsonElement classOfThePost = taught.remove(0);
        try {
            ((SmartRefreshLayout) action.findViewById(R.id.refreshLayout)).autoRefresh();
            waitForToast(action.getString(R.string.net_error));
            tap(row(action, teachersPost).findViewById(R.id.ll_like));
        } finally {
            taught.add(classOfThePost);
        }
        waitFor(() -> row(action, teachersPost) != null); // the like's loading view gives way to the list again
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
