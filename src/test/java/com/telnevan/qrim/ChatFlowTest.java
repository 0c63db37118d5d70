package com.telnevan.qrim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.telnevan.AppTestBase;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.PhoneExamActivity;
import com.telnevan.login.LoginNewActivity;
import com.telnevan.qrim.receiver.QRNotificationReceiver;
import com.telnevan.qrim.ui.ConversationActivity;
import com.telnevan.qrim.ui.GroupAlbumActivity;
import com.telnevan.qrim.ui.GroupDetailActivity;
import com.telnevan.qrim.ui.NotificationDetailActivity;
import com.telnevan.qrim.ui.NotificationLearnDetailWebActivity;
import com.telnevan.qrim.ui.PrivateChatDetailActivity;
import com.telnevan.qrim.ui.fragment.MessageFragmentNew;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Chat between a parent and a teacher, a class group's album, a class group the child is not in, and the pushes that open screens. */
public class ChatFlowTest extends AppTestBase {

    private MainActivity openMain(String phone, String password) throws ReflectiveOperationException {
        waitFor(logIn(phone, password)::isFinishing);
        return (MainActivity) startWith(nextScreen(MainActivity.class));
    }

    /**
     * The conversation screen the chat kit opens: its rong:// view intent names no screen, the manifest's
     * intent filter routes it to ConversationActivity.
     */
    private ConversationActivity openedConversation() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] view = new Intent[1];
        waitFor(() -> {
            while (view[0] == null || !"rong".equals(view[0].getScheme())) {
                view[0] = shadowOf(app).getNextStartedActivity();
                if (view[0] == null) {
                    return false;
                }
            }
            return true;
        });
        Intent intent = new Intent(view[0]).setComponent(view[0].resolveActivity(app.getPackageManager()));
        return (ConversationActivity) startWith(intent);
    }

    @Test
    public void aParentsTextReachesTheTeachersConversationList() throws Exception {
        MainActivity parent = openMain("13800000002", "parent123");
        // The class group row opens the child's class group once its groups are synced after the chat connects.
        waitFor(() -> !IMManager.getGroupsByType(1).isEmpty());
        tapConversationRow(parent, "班级群", 2);
        ConversationActivity classGroup = openedConversation();
        click(classGroup, R.id.ib_rightbtn);
        GroupDetailActivity detail = (GroupDetailActivity) startWith(nextScreen(GroupDetailActivity.class));
        View teacherName = find(detail.getWindow().getDecorView(), "王芳老师");
        tap(((View) teacherName.getParent()).findViewById(R.id.iv_icon));
        PrivateChatDetailActivity profile = (PrivateChatDetailActivity) startWith(nextScreen(PrivateChatDetailActivity.class));
        waitForText(profile, "王芳");
        click(profile, R.id.iv_message);

        ConversationActivity chat = openedConversation();
        assertEquals("王芳老师", chat.getTitle().toString());
        View send = find(chat.getWindow().getDecorView(), "发送");
        ((TextView) ((ViewGroup) send.getParent()).getChildAt(0)).setText("王老师您好，小明今天请假一天。");
        tap(send);
        waitForText(chat, "王老师您好，小明今天请假一天。");

        waitForText(parent, "退出登录");
        clickItem(find(parent.findViewById(android.R.id.content), "退出登录"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        nextScreen(LoginNewActivity.class);

        MainActivity teacher = openMain("13800000001", "teach123");
        View list = tabView(teacher, MessageFragmentNew.class);
        waitFor(() -> find(list, "王老师您好，小明今天请假一天。") != null);
        View row = (View) find(list, "王老师您好，小明今天请假一天。").getParent();
        waitFor(() -> shows(row, "李小明爸爸"));
        TextView unread = row.findViewById(R.id.tv_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());
    }

    @Test
    public void aClassGroupMemberWithoutAnIconIsListed() throws Exception {
        JsonObject teacher = server.data().getAsJsonArray("users").get(0).getAsJsonObject(); // 王芳
        JsonElement icon = teacher.remove("icon");
        try {
            MainActivity parent = openMain("13800000002", "parent123");
            waitFor(() -> !IMManager.getGroupsByType(1).isEmpty());
            tapConversationRow(parent, "班级群", 2);
            click(openedConversation(), R.id.ib_rightbtn);
            waitForText(startWith(nextScreen(GroupDetailActivity.class)), "王芳老师");
        } finally {
            teacher.add("icon", icon);
        }
    }

    @Test
    public void aRejectedChatTokenStillListsTheRowsAndSaysSo() throws Exception {
        server.data().addProperty("imTokenRejected", true);
        try {
            MainActivity parent = openMain("13800000002", "parent123");
            waitForToast("消息服务连接失败，请下拉刷新重试");
            View list = tabView(parent, MessageFragmentNew.class);
            waitFor(() -> find(list, "班级群") != null);
        } finally {
            server.data().remove("imTokenRejected");
        }
    }

    @Test
    public void theClassGroupsAlbumButtonShowsItsPictures() throws Exception {
        MainActivity parent = openMain("13800000002", "parent123");
        waitFor(() -> !IMManager.getGroupsByType(1).isEmpty());
        tapConversationRow(parent, "班级群", 2);
        click(openedConversation(), R.id.ib_rightbtn);
        Activity detail = startWith(nextScreen(GroupDetailActivity.class));
        click(detail, R.id.ib_rightbtn); // the album icon
        Activity album = startWith(nextScreen(GroupAlbumActivity.class));
        waitFor(() -> album.findViewById(R.id.iv_image) != null); // the grid replaces the loading view once the album arrives
        RecyclerView pictures = album.findViewById(R.id.rv_photo_list);
        assertEquals(2, pictures.getAdapter().getItemCount()); // class_101's two pictures
    }

    @Test
    public void oneHarmlessMistakeShowsItsMessage() throws Exception {
        // The parent opens the class group of a child who is in none: the child's class has no class group yet on
        // the server (the child's other group, the teacher's group chat, stays).
        JsonArray groups = server.data().getAsJsonArray("groups");
        JsonArray seeded = groups.deepCopy();
        groups.remove(0);
        try {
            MainActivity parent = openMain("13800000002", "parent123");
            waitFor(() -> !IMManager.getGroupsByNowIdentity().isEmpty());
            tapConversationRow(parent, "班级群", 2);
            waitForToast("此学生未加入班级群!");
        } finally {
            while (groups.size() > 0) {
                groups.remove(0);
            }
            groups.addAll(seeded);
        }
    }

    @Test
    public void aPushOfEachTypeOpensItsScreen() throws Exception {
        // A user with both roles, as the parent: notices, his child's reports and phone exams to mark all reach him.
        waitFor(logIn("13800000003", "both123")::isFinishing);
        Activity select = startWith(nextScreen());
        click(select, R.id.tv_select_parent);
        click(select, R.id.bt_nextstep);
        startWith(nextScreen(MainActivity.class));
        Application app = RuntimeEnvironment.getApplication();
        // The push SDK hands a tapped notification to the app's receiver (no push service reaches this host).
        QRNotificationReceiver receiver = new QRNotificationReceiver();

        // A notice: one entry per receiver; a parent's is his relation to the child (502 here).
        receiver.onNotificationMessageClicked(app, new PushNotificationMessage(RongPushClient.ConversationType.SYSTEM, "6",
                "语文作业提醒", "[{\"userId\":\"999\",\"informId\":\"1\",\"sendObject\":\"1\"},"
                        + "{\"userId\":\"502\",\"informId\":\"3\",\"sendObject\":\"6\"}]"));
        Activity notice = startWith(nextScreen(NotificationDetailActivity.class));
        waitForText(notice, "请家长督促孩子完成本周的拼音练习。");
        JsonObject stored = server.data().getAsJsonArray("notices").get(2).getAsJsonObject();
        assertEquals(3, stored.get("id").getAsInt());
        assertTrue("read by the parent's relation", stored.getAsJsonArray("readBy").contains(new JsonPrimitive("4:502")));

        // A learning report.
        receiver.onNotificationMessageClicked(app, new PushNotificationMessage(RongPushClient.ConversationType.SYSTEM, "6",
                "李小明的3月学习月报已生成", "{\"id\":\"20\",\"reportId\":\"41\",\"monthReportUrl\":\"" + server.url() + "/report/20\"}"));
        Intent report = nextScreen(NotificationLearnDetailWebActivity.class);
        assertEquals("41", report.getStringExtra("reportId"));
        assertEquals("20", report.getStringExtra("id"));

        // A phone exam to mark (no data).
        receiver.onNotificationMessageClicked(app, new PushNotificationMessage(RongPushClient.ConversationType.SYSTEM, "6",
                "您有新的阅卷任务", ""));
        nextScreen(PhoneExamActivity.class);
    }
}
