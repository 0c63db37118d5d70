/*
 * Follows a notice from a teacher to a parent and back. The teacher writes it, makes it a reply
 * notice, picks one class and sends it. The parent finds it in the list and replies, and the
 * teacher opens it under their own notices and sees that reply. A second test sends with no class
 * chosen and expects a refusal with nothing stored. openInform reaches the notice screen through
 * the home banner, writeNotice builds on it for the teacher, and tapRow and returnResult do the
 * taps and result hand-offs that the system would otherwise deliver.
 */
package com.telnevan.meschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnevan.AppTestBase;
import com.telnevan.identity.role.RolePermissionManager;
import com.telnevan.meschool.activity.InformActivity;
import com.telnevan.meschool.activity.InformParentDetailActivity;
import com.telnevan.meschool.activity.InformSendHomeActivity;
import com.telnevan.meschool.activity.InformTeacherDetailActivity;

import org.junit.Test;

/** The teacher's notices to classes (知会): sending one, a parent's reply, the teacher reading it, and a send to nobody. */
public class InformFlowTest extends AppTestBase {

    /**
     * The title picks the notice out in the server data and in the lists; the content and reply
     * are checked on the detail screens.
     */
    private static final String TITLE = "运动会报名回执";
    private static final String CONTENT = "周五运动会，请回复孩子是否参加。";
    private static final String REPLY = "孩子参加，谢谢老师。";

    /** Logs in and opens the notices from the home tab's second banner, once the user's permissions (which decide the screen) are synced. */
    private InformActivity openInform(String phone, String password, boolean sender) throws ReflectiveOperationException {
        waitFor(logIn(phone, password)::isFinishing);
        MainActivity main = (MainActivity) startWith(nextScreen(MainActivity.class));
        // sender is the value the permission check must return for this user: true for the
        // teacher, false for the parent. Using the banner before the check matches would open the
        // wrong screen.
        waitFor(() -> RolePermissionManager.getInstance(main).checkHaveRolePermissionByPermissionId("002002001") == sender);
        // The banner's first child holds its pages, and the second page is the notice entry.
        ViewGroup pages = (ViewGroup) ((ViewGroup) homeTab(main).findViewById(R.id.banner)).getChildAt(0);
        // Waits for more than one page, since index 1 is tapped next.
        waitFor(() -> pages.getChildCount() > 1);
        tap(pages.getChildAt(1));
        return (InformActivity) startWith(nextScreen(InformActivity.class));
    }

    /** As the teacher: opens the send screen and writes the notice. */
    private InformSendHomeActivity writeNotice(String title, String content) throws ReflectiveOperationException {
        InformActivity inform = openInform("13800000001", "teach123", true);
        click(inform, R.id.ib_rightbtn);
        // The send screen is taken from the started intent and cast, so a different screen fails
        // here.
        InformSendHomeActivity send = (InformSendHomeActivity) startWith(nextScreen());
        type(send, R.id.et_title, title);
        type(send, R.id.et_content, content);
        return send;
    }

    /** Taps the row of a notice list that shows this text. */
    private static void tapRow(View pages, String text) {
        View row = find(pages, text);
        // Climbs from the matched text to the row that is a direct child of a ListView, since
        // performItemClick needs that row and its position.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // getPositionForView maps the row to its adapter position, which is passed as both
        // position and id.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
    }

    private static JsonObject notice(String title) {
        for (JsonElement notice : server.data().getAsJsonArray("notices")) {
            JsonElement noticeTitle = notice.getAsJsonObject().get("title"); // not every kind of notice has one
            // A notice without a title is skipped instead of failing on getAsString.
            if (noticeTitle != null && title.equals(noticeTitle.getAsString())) {
                return notice.getAsJsonObject();
            }
        }
        return null;
    }

    /** Passes the result of a screen that the app started for a result back to the screen that asked. */
    private static void returnResult(Activity from, Intent request, Activity to) {
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void aTeacherSendsANoticeThatAParentConfirmsAndRepliesTo() throws Exception {
        InformSendHomeActivity send = writeNotice(TITLE, CONTENT);
        click(send, R.id.rl_select);
        click(send, R.id.rl_reply); // a reply notice: the parent answers it (only sign-up notices are confirmed)
        // Opens the class picker, which is started for a result.
        click(send, R.id.iv_select);
        Intent request = nextScreen();
        Activity select = startWith(request);
        View classes = select.getWindow().getDecorView(); // the list is swapped for a loading view until the classes arrive
        waitFor(() -> find(classes, "一年级(1)班") != null);
        // The selection dot is in the same row as the class name, so it is reached through the
        // name's parent.
        tap(((View) find(classes, "一年级(1)班").getParent()).findViewById(R.id.iv_dot));
        // The left button closes the picker, which then finishes with the chosen class.
        click(select, R.id.ib_leftbtn);
        returnResult(select, request, send);
        click(send, R.id.ib_rightTxt);
        waitForToast("发送成功");
        JsonObject notice = notice(TITLE);
        // The sent notice must carry informType 3 after the reply option was chosen, and classIds
        // must list only class 101.
        assertEquals(3, notice.get("informType").getAsInt());
        assertEquals("[101]", notice.get("classIds").toString());

        InformActivity inform = openInform("13800000002", "parent123", false);
        // Searching only the view pager keeps matches to the notice lists.
        View unread = inform.findViewById(R.id.viewPager);
        waitFor(() -> find(unread, TITLE) != null);
        tapRow(unread, TITLE);
        InformParentDetailActivity detail = (InformParentDetailActivity) startWith(nextScreen());
        waitForText(detail, CONTENT);
        EditText reply = detail.findViewById(R.id.editText);
        reply.setText(REPLY);
        // The reply is sent through the keyboard's send action, not a button.
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForText(detail, "已回复");
        // This reads through the object fetched before the reply, so the test relies on the server
        // adding the reply to that same record.
        JsonObject answer = notice.getAsJsonArray("replies").get(0).getAsJsonObject();
        // User 2 must be recorded as the replier, the parent logged in above.
        assertEquals(2, answer.get("userId").getAsInt());
        assertEquals(REPLY, answer.get("replyContent").getAsString());

        InformActivity mine = openInform("13800000001", "teach123", true);
        // The teacher's sent notices are under the 我的通知 tab of the top tab layout.
        clickItem(find(mine.findViewById(R.id.tl_top), "我的通知"));
        View pages = mine.findViewById(R.id.viewPager);
        waitFor(() -> find(pages, TITLE) != null);
        tapRow(pages, TITLE);
        InformTeacherDetailActivity sent = (InformTeacherDetailActivity) startWith(nextScreen());
        waitForText(sent, CONTENT);
        // Tapping the type row brings up the replies, where the parent's text must appear.
        click(sent, R.id.rl_type);
        waitForText(sent, REPLY);
    }

    @Test
    public void aNoticeWithoutAChosenClassIsRefused() throws Exception {
        // The count is kept so the test can show that the refusal stored nothing.
        int before = server.data().getAsJsonArray("notices").size();
        InformSendHomeActivity send = writeNotice("无人通知", "没有选择发送对象。");
        // Sends with the title and content filled but no class chosen.
        click(send, R.id.ib_rightTxt);
        waitForToast("请选择发送人");
        assertFalse(send.isFinishing());
        assertNull(notice("无人通知"));
        assertEquals(before, server.data().getAsJsonArray("notices").size());
    }
}
