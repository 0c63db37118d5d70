/*
 * Drives the app's group-chat and class-contacts screens under Robolectric against the test
 * server's JSON data, then checks both what the screens show and what the server stored. The group
 * tests create group_4 from the Message tab's add button, reach it again through the 群聊 row, its
 * conversation and the detail screen, and then rename it, remove a member and dismiss it.
 * openSeededGroup reaches the seeded group_3 by the same path for the shorter tests. Two of those
 * tests change group_3's members or owner on the server and set them back at the end. The contacts
 * tests open class 101 through openClassContacts and check its teachers, parents, add menu and an
 * invitation sent by phone.
 */
package com.telnevan.qrim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.AppTestBase;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.Contacts;
import com.telnevan.qrim.ui.AddGroupMemberActivity;
import com.telnevan.qrim.ui.ChooseGroupMemberActivity;
import com.telnevan.qrim.ui.ClassGroupListActivity;
import com.telnevan.qrim.ui.ContactsActivity;
import com.telnevan.qrim.ui.DeleteGroupMemberActivity;
import com.telnevan.qrim.ui.GroupAlbumActivity;
import com.telnevan.qrim.ui.GroupDetailGroupActivity;
import com.telnevan.qrim.ui.InviteTeacherToClassGroupActivity;
import com.telnevan.qrim.ui.ParentListActivity;
import com.telnevan.qrim.ui.SelectInviteTypeActivity;
import com.telnevan.qrim.ui.fragment.MessageFragmentNew;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A teacher's group chat from creation to dismissal and its album, a class's contacts, and an invitation by phone. */
public class GroupsAndContactsTest extends AppTestBase {

    /**
     * Logs in with the teacher's account, waits for the login screen to finish, then starts the
     * MainActivity that the login launched.
     */
    private MainActivity openAsTeacher() throws ReflectiveOperationException {
        waitFor(logIn("13800000001", "teach123")::isFinishing);
        return (MainActivity) startWith(nextScreen(MainActivity.class));
    }

    /** Opens the contacts of class 101 (一年级(1)班) from the contacts' class list, logged in with this phone and password. */
    private ContactsActivity openClassContacts(String phone, String password) throws ReflectiveOperationException {
        waitFor(logIn(phone, password)::isFinishing);
        startWith(nextScreen(MainActivity.class));
        // The contacts button sits in the main screen's toolbar, which the Message tab hides (the
        // only tab that sets it up), so no screen leads here: opened with the app's own route.
        ARouter.getInstance().build("/im/contacts/grouplist").navigation();
        // The route starts the class list, which is the next started screen.
        Activity classes = startWith(nextScreen());
        View list = classes.getWindow().getDecorView(); // the list is swapped for a loading view until the classes arrive
        // The row is matched by its whole text, which is the grade followed by the class name.
        waitFor(() -> find(list, "一年级一年级(1)班") != null);
        clickItem(find(list, "一年级一年级(1)班"));
        return (ContactsActivity) startWith(nextScreen());
    }

    /** The server's group with this groupId, or null. */
    private static JsonObject group(String groupId) {
        for (JsonElement group : server.data().getAsJsonArray("groups")) {
            if (groupId.equals(group.getAsJsonObject().get("groupId").getAsString())) {
                return group.getAsJsonObject();
            }
        }
        return null;
    }

    /** Passes the result of a screen that the app started for a result back to the screen that asked. */
    private static void returnResult(Activity from, Intent request, Activity to) {
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Compares the whole text, not a part of it.
     */
    private static void waitForText(TextView view, String text) {
        waitFor(() -> text.equals(view.getText().toString()));
    }

    /**
     * Follows a new group from creation to dismissal and checks the server's copy of the group
     * after each step.
     */
    @Test
    public void aTeacherCreatesRenamesShrinksAndDismissesAGroup() throws Exception {
        MainActivity main = openAsTeacher();
        ViewGroup tabs = main.findViewById(R.id.tl_bottom);
        waitFor(() -> find(tabs, "消息") != null);
        clickItem(find(tabs, "消息"));
        View messages = tabView(main, MessageFragmentNew.class);
        View add = messages.findViewById(R.id.iv_add_group);
        waitFor(() -> add.getVisibility() == View.VISIBLE);
        tap(add);

        // Members: the teacher 赵老师 and 李小明's mother (a parent under the child's uuid); the name joins their
        // names (赵老师 and the father would repeat the seeded group_3's name, 赵敏,李强).
        ChooseGroupMemberActivity choose = (ChooseGroupMemberActivity) startWith(nextScreen(ChooseGroupMemberActivity.class));
        waitFor(() -> choose.findViewById(R.id.cl_all_members) != null); // swapped for a loading view until the members arrive
        View members = choose.findViewById(R.id.cl_all_members);
        waitFor(() -> find(members, "赵老师") != null && find(members, "妈妈") != null);
        clickItem(find(members, "赵老师"));
        clickItem(find(members, "妈妈"));
        click(choose, R.id.ib_rightTxt);
        waitFor(choose::isFinishing);
        // The new group is read back from the server data by the id this test expects it to get.
        JsonObject created = group("group_4");
        assertEquals("赵敏,赵敏", created.get("groupName").getAsString());
        assertEquals("usr-1", created.get("ownerUuid").getAsString());
        // The comparison uses the serialized JSON array, so the order of the ids matters as well
        // as which ids are present.
        assertEquals("[\"usr-1\",\"usr-3\",\"stu-401\"]", created.get("members").toString());

        // Back on the Message tab a pull to refresh syncs the groups; its 群聊 row lists the group chats.
        ((SmartRefreshLayout) messages.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> IMManager.getGroupsByType(3).size() == 2); // the app's group store: group_3 and the new one
        tapConversationRow(main, "群聊", 7);
        ClassGroupListActivity groups = (ClassGroupListActivity) startWith(nextScreen(ClassGroupListActivity.class));
        View rows = groups.findViewById(R.id.rv_group_list);
        waitFor(() -> find(rows, "赵敏,赵敏") != null);
        clickItem(find(rows, "赵敏,赵敏"));
        Activity conversation = startWith(conversationScreen());
        // The conversation's right toolbar button opens the group's detail screen.
        click(conversation, R.id.ib_rightbtn);

        GroupDetailGroupActivity detail = (GroupDetailGroupActivity) startWith(nextScreen(GroupDetailGroupActivity.class));
        TextView total = detail.findViewById(R.id.tv_total_member);
        waitForText(total, "共有4人"); // the owner, 赵老师, and 李小明's father and mother
        // The later click on this button depends on this wait, because it only becomes visible
        // once the detail has loaded.
        waitFor(() -> detail.findViewById(R.id.bt_quit_group).getVisibility() == View.VISIBLE);

        // The remarks row opens the rename screen for a result, and the detail shows the new name
        // only after returnResult passes that result back.
        click(detail, R.id.ll_remarks_group);
        Intent request = nextScreen();
        Activity rename = startWith(request);
        type(rename, R.id.et_groupname, "家校沟通群");
        click(rename, R.id.bt_commit);
        returnResult(rename, request, detail);
        waitForText(detail.findViewById(R.id.tv_remarks), "家校沟通群");
        // created is the live server object, so the rename made on the server shows through it
        // here.
        assertEquals("家校沟通群", created.get("groupName").getAsString());

        // The owner's grid ends with an add cell and a delete cell.
        RecyclerView grid = detail.findViewById(R.id.rv_group_member);
        // Four members plus the add cell and the delete cell make six items, so position 5 is the
        // delete cell.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        tap(grid.findViewHolderForAdapterPosition(5).itemView);
        DeleteGroupMemberActivity delete = (DeleteGroupMemberActivity) startWith(nextScreen(DeleteGroupMemberActivity.class));
        waitFor(() -> delete.findViewById(R.id.cl_all_members) != null); // swapped for a loading view until the members arrive
        View joined = delete.findViewById(R.id.cl_all_members);
        waitFor(() -> find(joined, "赵老师") != null);
        clickItem(find(joined, "赵老师"));
        click(delete, R.id.ib_rightTxt);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 确定
        waitFor(delete::isFinishing);
        // The removed teacher's id is gone, and the other two ids keep their order.
        assertEquals("[\"usr-1\",\"stu-401\"]", created.get("members").toString());
        // The count shown drops from four people to three.
        waitForText(total, "共有3人");

        // For the owner this button dismisses the group. After the confirmation the server drops
        // the group entirely, so group() finds nothing.
        click(detail, R.id.bt_quit_group);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 确定
        waitForToast("解散成功");
        waitFor(detail::isFinishing);
        assertNull(group("group_4"));
    }

    /** The seeded group_3 (赵敏,李强), owned by the teacher, opened from its chat as he would. */
    private GroupDetailGroupActivity openSeededGroup() throws ReflectiveOperationException {
        MainActivity main = openAsTeacher();
        // The list only has the row once the app's store holds a group of type 3.
        waitFor(() -> !IMManager.getGroupsByType(3).isEmpty());
        tapConversationRow(main, "群聊", 7);
        Activity groups = startWith(nextScreen(ClassGroupListActivity.class));
        waitFor(() -> find(groups.findViewById(R.id.rv_group_list), "赵敏,李强") != null);
        clickItem(find(groups.findViewById(R.id.rv_group_list), "赵敏,李强"));
        click(startWith(conversationScreen()), R.id.ib_rightbtn);
        return (GroupDetailGroupActivity) startWith(nextScreen(GroupDetailGroupActivity.class));
    }

    @Test
    public void anOwnerAloneInHisGroupGetsTheDeleteCellOnceHeAddsAMember() throws Exception {
        // The seeded members array is kept so it can be put back. add() below replaces the members
        // property, so this array itself is left unchanged.
        JsonArray seeded = group("group_3").getAsJsonArray("members");
        JsonArray owner = new JsonArray();
        owner.add("usr-1");
        group("group_3").add("members", owner);
        GroupDetailGroupActivity detail = openSeededGroup();
        RecyclerView grid = detail.findViewById(R.id.rv_group_member);
        // One member plus the add cell and the hidden delete cell make three items, which puts the
        // add cell at position 1.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3); // the owner, add, delete (hidden)
        tap(grid.findViewHolderForAdapterPosition(1).itemView);
        AddGroupMemberActivity add = (AddGroupMemberActivity) startWith(nextScreen(AddGroupMemberActivity.class));
        waitFor(() -> add.findViewById(R.id.cl_all_members) != null && find(add.findViewById(R.id.cl_all_members), "赵老师") != null);
        clickItem(find(add.findViewById(R.id.cl_all_members), "赵老师"));
        click(add, R.id.ib_rightTxt);
        waitFor(add::isFinishing);
        // After one member is added the grid holds two members plus two cells, four items, and the
        // delete cell moves to position 3.
        waitFor(() -> grid.getAdapter().getItemCount() == 4 && grid.findViewHolderForAdapterPosition(3) != null);
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_icon).getVisibility());
        // Puts group_3's seeded members back.
        group("group_3").add("members", seeded);
    }

    @Test
    public void aRefusedDismissalIsToldToTheOwner() throws Exception {
        GroupDetailGroupActivity detail = openSeededGroup();
        waitFor(() -> detail.findViewById(R.id.bt_quit_group).getVisibility() == View.VISIBLE);
        group("group_3").addProperty("ownerUuid", "usr-3"); // the group changed hands meanwhile
        // The finally block makes group_3's owner the teacher again even when the expected toast
        // never shows.
        try {
            click(detail, R.id.bt_quit_group);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 确定
            waitForToast("解散失败!只有群主可以解散群");
        } finally {
            group("group_3").addProperty("ownerUuid", "usr-1");
        }
    }

    /**
     * The chat kit opens a conversation with a view intent (rong://…/conversation/group?targetId=…),
     * which the system resolves to the screen whose intent filter takes it; nextScreen skips such intents.
     */
    private static Intent conversationScreen() {
        // A one-element array holds the intent that is found, because the lambda cannot assign a
        // local variable.
        Intent[] view = new Intent[1];
        waitFor(() -> {
            // Started intents are drained until one with the rong scheme turns up, and any other
            // intents are thrown away. A null means no intent has started yet, so the wait returns
            // false and polls again.
            while (view[0] == null || !"rong".equals(view[0].getScheme())) {
                view[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (view[0] == null) {
                    return false;
                }
            }
            return true;
        });
        Intent intent = view[0];
        // Sets the component that the package manager resolves from the intent filter, so
        // startWith can start the intent like an explicit one.
        intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
        return intent;
    }

    @Test
    public void aGroupChatsAlbumButtonShowsItsVideo() throws Exception {
        JsonObject video = new JsonObject();
        // A single album entry with sourceType 3, which the last assertion expects to show the
        // play icon.
        video.addProperty("sourceType", 3);
        video.addProperty("uri", "/files/activity_2.png");
        // Replaces group_3's album with a fresh array that holds only this entry.
        group("group_3").add("album", new JsonArray());
        group("group_3").getAsJsonArray("album").add(video);
        Activity detail = openSeededGroup();
        click(detail, R.id.ib_rightbtn); // the album icon
        Activity album = startWith(nextScreen(GroupAlbumActivity.class));
        waitFor(() -> album.findViewById(R.id.rc_play) != null); // the grid replaces the loading view once the album arrives
        RecyclerView grid = album.findViewById(R.id.rv_photo_list);
        // The grid holds exactly the one seeded entry.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, album.findViewById(R.id.rc_play).getVisibility()); // a video
    }

    @Test
    public void contactsListAClassesParents() throws Exception {
        ContactsActivity contacts = openClassContacts("13800000001", "teach123");
        View pages = contacts.findViewById(R.id.viewpager);
        waitFor(() -> find(pages, "王芳") != null && find(pages, "赵敏") != null); // the class's teachers
        // Switches to the parents tab; the teachers tab is the one shown first.
        clickItem(find(contacts.findViewById(R.id.tablayout), "学生家长"));
        waitFor(() -> find(pages, "李小明") != null);
        clickItem(find(pages, "李小明"));

        // The parent list is read from the intent extras before the screen starts, so the
        // assertion covers what the contacts screen passed along, in its order.
        Intent request = nextScreen(ParentListActivity.class);
        List<String> names = new ArrayList<>();
        for (Contacts.UserInfoBean parent : request.<Contacts.UserInfoBean>getParcelableArrayListExtra("parentlist")) {
            names.add(parent.getName());
        }
        assertEquals("[李强, 赵敏]", names.toString());
        Activity parents = startWith(request);
        View list = parents.findViewById(R.id.rv_parent_list);
        waitFor(() -> find(list, "爸爸") != null && find(list, "妈妈") != null); // each parent's row shows the relation
    }

    @Test
    public void theClassesTeachersShowAsJoinedWhenTeachersAreInvited() throws Exception {
        ContactsActivity contacts = openClassContacts("13800000001", "teach123");
        waitFor(() -> find(contacts.findViewById(R.id.viewpager), "赵敏") != null); // the class's teachers
        click(contacts, R.id.ib_rightbtn);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor(() -> find(menu.getContentView(), "添加老师") != null);
        tap(find(menu.getContentView(), "添加老师"));
        Activity invite = startWith(nextScreen(InviteTeacherToClassGroupActivity.class));
        RecyclerView teachers = invite.findViewById(R.id.rv_school_member_list);
        waitFor(() -> find(teachers, "赵敏") != null);
        // The row is found from the matched text view, so both views below belong to that teacher.
        View row = teachers.findContainingItemView(find(teachers, "赵敏"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_have_join).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_join).getVisibility());
    }

    @Test
    public void aParentGetsNoButtonToAddContactsToTheClass() throws Exception {
        ContactsActivity contacts = openClassContacts("13800000002", "parent123");
        waitFor(() -> find(contacts.findViewById(R.id.viewpager), "赵敏") != null); // the class's teachers
        // When a parent is logged in, the toolbar button that opens the add menu is gone.
        assertEquals(View.GONE, contacts.findViewById(R.id.ib_rightbtn).getVisibility());
    }

    @Test
    public void anInvitationByPhoneReachesTheServer() throws Exception {
        ContactsActivity contacts = openClassContacts("13800000001", "teach123");
        click(contacts, R.id.ib_rightbtn);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor(() -> find(menu.getContentView(), "添加家长") != null);
        tap(find(menu.getContentView(), "添加家长"));

        SelectInviteTypeActivity select = (SelectInviteTypeActivity) startWith(nextScreen(SelectInviteTypeActivity.class));
        // The phone option opens its screen for a result, so the request intent is kept for
        // returnResult.
        click(select, R.id.cl_input_phone);
        Intent request = nextScreen();
        Activity byPhone = startWith(request);
        type(byPhone, R.id.et_phone, "13900000009");
        click(byPhone, R.id.bt_invite);
        // The selection screen shows the success toast only after it has received the phone
        // screen's result.
        returnResult(byPhone, request, select);
        waitForToast("邀请发送成功");

        JsonObject invitation = null;
        // Keeps the last notice whose phone matches; a notice with no phone field counts as no
        // match.
        for (JsonElement notice : server.data().getAsJsonArray("notices")) {
            if ("13900000009".equals(notice.getAsJsonObject().has("phone") ? notice.getAsJsonObject().get("phone").getAsString() : null)) {
                invitation = notice.getAsJsonObject();
            }
        }
        assertEquals(8, invitation.get("type").getAsInt());
        assertEquals("王老师邀请您以家长身份加入一年级(1)班", invitation.get("content").getAsString());
        assertEquals("JZ101A", invitation.get("inviteCode").getAsString());
    }
}
