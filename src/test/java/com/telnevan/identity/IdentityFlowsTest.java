/*
 * Robolectric tests of identity flows: joining a class or department by invite code, editing a
 * child's details and one's own profile, uploading an avatar, changing the phone number, and
 * viewing one's school. Each test logs in, follows the app's intents with nextScreen and
 * startWith, and polls with waitFor on views or on the server's stored JSON. Screens that the app
 * starts for a result get their result passed back by hand through returnResult. The user and byId
 * helpers look up server records so tests can assert on what was stored. tapField and fill act on
 * CommonFormView fields the way the forms expect.
 */
package com.telnevan.identity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnevan.AppTestBase;
import com.telnevan.identity.ui.ChildInfoActivity;
import com.telnevan.identity.ui.InputInviteCodeActivity;
import com.telnevan.identity.ui.JoinDepartmentActivity;
import com.telnevan.identity.ui.MySchoolActivity;
import com.telnevan.identity.ui.PerfectInformationActivity;
import com.telnevan.identity.ui.PersonInfoActivity;
import com.telnevan.identity.ui.ScanActivity;
import com.telnevan.identity.view.CommonFormView;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.R;
import com.telnevan.meschool.fragment.HomeFragmentThemeNew;
import com.telnevan.meschool.fragment.MineFragment;
import com.telnevan.qrapi.been.Child;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Joining a class or school by invite code, the teacher's department, a child's and one's own profile. */
public class IdentityFlowsTest extends AppTestBase {

    /**
     * The wait on the login screen finishing guarantees the main screen's intent is queued before
     * nextScreen takes it.
     */
    private MainActivity openMain(String phone, String password) throws ReflectiveOperationException {
        waitFor(logIn(phone, password)::isFinishing);
        return (MainActivity) startWith(nextScreen());
    }

    /** Logs in (the app then opens its main screen, not needed here) and opens the invite code screen. */
    private InputInviteCodeActivity openInviteCode(String phone, String password, int type) throws ReflectiveOperationException {
        waitFor(logIn(phone, password)::isFinishing);
        // This consumes the main screen's intent without starting it, so later nextScreen calls
        // see the intents fired after it.
        nextScreen();
        // The type extra is passed as given. These tests use 2 for a parent's class code and 3 for
        // a teacher's department code.
        return (InputInviteCodeActivity) startWith(new Intent(RuntimeEnvironment.getApplication(), InputInviteCodeActivity.class).putExtra("type", type));
    }

    /** Taps a form field as a user would: its right icon or, when it can't be typed into, the field. */
    private static void tapField(Activity activity, int id) {
        ViewGroup field = activity.findViewById(id);
        // Children are searched from last to first, so a trailing icon with a listener wins over
        // earlier children. The first child found with a click listener is tapped. If none has
        // one, nothing happens.
        for (int i = field.getChildCount() - 1; i >= 0; i--) {
            if (field.getChildAt(i).hasOnClickListeners()) {
                tap(field.getChildAt(i));
                return;
            }
        }
    }

    /**
     * The text is set directly through CommonFormView, not typed key by key.
     */
    private static void fill(Activity activity, int id, String text) {
        ((CommonFormView) activity.findViewById(id)).setText(text);
    }

    /**
     * The match is on the "account" field, not "phone". The result is null when no user matches.
     */
    private static JsonObject user(String phone) {
        for (JsonElement user : server.data().getAsJsonArray("users")) {
            if (phone.equals(user.getAsJsonObject().get("account").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * This returns the first element whose key, read as a long, equals id, or null if none does.
     */
    private static JsonObject byId(JsonArray list, String key, long id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get(key).getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Passes the result of a screen that the app started for a result back to the screen that asked. */
    private static void returnResult(Activity from, Intent request, Activity to) {
        // Result code and intent are final only once the screen is finishing, so the wait must
        // come before they are read.
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void aParentAddsAChildToAClassByInviteCode() throws Exception {
        MainActivity main = openMain("13800000002", "parent123");
        // The existing child is shown first, so the class list has loaded before a second child is
        // added.
        waitFor(() -> shows(main.findViewById(R.id.class_recyclerview), "李小明"));
        click(main, R.id.home_add_class);
        Activity input = startWith(nextScreen());
        type(input, R.id.et_invite_code, "JZ102A");
        click(input, R.id.bt_next);

        PerfectInformationActivity form = (PerfectInformationActivity) startWith(nextScreen());
        fill(form, R.id.cfv_name, "王小红");
        fill(form, R.id.cfv_id, "2023020101");
        tapField(form, R.id.cfv_releaction);
        // The relation picker is a DialogFragment tagged list_pick. Its choices live in its
        // dialog's decor view.
        DialogFragment picker = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("list_pick");
        waitFor(() -> find(picker.getDialog().getWindow().getDecorView(), "妈妈") != null);
        tap(find(picker.getDialog().getWindow().getDecorView(), "妈妈"));
        click(form, R.id.bt_submit);
        // The form finishing marks that the server accepted the new child.
        waitFor(form::isFinishing);

        View home = tabView(main, HomeFragmentThemeNew.class);
        // The header shows grade and class name joined together, and it appears once the new
        // child's class has loaded.
        waitFor(() -> shows(home, "二年级二年级(1)班"));
        assertTrue("the home header shows the new child", shows(home, "王小红"));
        waitFor(() -> shows(main.findViewById(R.id.class_recyclerview), "王小红"));
    }

    @Test
    public void aChildFilledInAnAddedFormJoinsWhenTheFirstFormIsLeftBlank() throws Exception {
        MainActivity main = openMain("13800000002", "parent123");
        click(main, R.id.home_add_class);
        Activity input = startWith(nextScreen(InputInviteCodeActivity.class));
        type(input, R.id.et_invite_code, "JZ102A");
        click(input, R.id.bt_next);

        PerfectInformationActivity form = (PerfectInformationActivity) startWith(nextScreen(PerfectInformationActivity.class));
        // This adds a second child form to ll_container. The new form is the last child, and the
        // first is left blank.
        click(form, R.id.rl_add_child_container);
        ViewGroup forms = form.findViewById(R.id.ll_container);
        View added = forms.getChildAt(forms.getChildCount() - 1);
        ((CommonFormView) added.findViewById(R.id.cfv_name)).setText("张小华");
        ((CommonFormView) added.findViewById(R.id.cfv_id)).setText("2023020102");
        ((CommonFormView) added.findViewById(R.id.cfv_releaction)).setText("妈妈");
        click(form, R.id.bt_submit);
        waitFor(form::isFinishing);
        // The OR across all students makes any stored student with this name count.
        boolean stored = false;
        for (JsonElement student : server.data().getAsJsonArray("students")) {
            stored |= "张小华".equals(student.getAsJsonObject().get("name").getAsString());
        }
        assertTrue("the child of the added form is stored", stored);
    }

    @Test
    public void aTouchOnTheInviteCodeFieldsIconOpensTheScanner() throws Exception {
        MainActivity main = openMain("13800000002", "parent123");
        click(main, R.id.home_add_class);
        Activity input = startWith(nextScreen(InputInviteCodeActivity.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TextView field = input.findViewById(R.id.et_invite_code);
        int[] at = new int[2];
        field.getLocationInWindow(at);
        // x is the centre of the right compound drawable: left edge + width − right padding − half
        // the drawable's width. For example, at[0]=0, width 300, padding 10 and a 40-pixel icon
        // give x=270. y is the vertical middle.
        float x = at[0] + field.getWidth() - field.getPaddingRight() - field.getCompoundDrawables()[2].getBounds().width() / 2f;
        float y = at[1] + field.getHeight() / 2f;
        // A down then an up at the same point, 10 ms apart, make a tap on the icon. Dispatch goes
        // through the activity, as with a real touch.
        input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Only the fired intent's target class is checked; the scanner is never started.
        assertEquals(ScanActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void aWrongInviteCodeShowsTheServersMessage() throws Exception {
        InputInviteCodeActivity input = openInviteCode("13800000002", "parent123", 2);
        type(input, R.id.et_invite_code, "NOSUCH");
        click(input, R.id.bt_next);
        waitForToast("邀请码不存在");
        // After the error toast, the invite screen stays open for another try.
        assertFalse(input.isFinishing());
    }

    @Test
    public void aTeacherJoinsADepartment() throws Exception {
        InputInviteCodeActivity input = openInviteCode("13800000001", "teach123", 3);
        type(input, R.id.et_invite_code, "JS001A");
        click(input, R.id.bt_next);
        PerfectInformationActivity form = (PerfectInformationActivity) startWith(nextScreen());

        // The department row is hidden on this form (first-commit code); its picker is what a tap runs.
        tapField(form, R.id.cfv_department);
        // The request is kept so the department choice can be returned to the form through
        // returnResult.
        Intent request = nextScreen();
        JoinDepartmentActivity departments = (JoinDepartmentActivity) startWith(request);
        View list = departments.findViewById(R.id.rv_department_detail);
        waitFor(() -> find(list, "教务处") != null);
        clickItem(find(list, "教务处"));
        click(departments, R.id.bt_join);
        returnResult(departments, request, form);
        // getString reads back the department the form took from the returned result.
        assertEquals("教务处", ((CommonFormView) form.findViewById(R.id.cfv_department)).getString());

        click(form, R.id.bt_submit);
        waitFor(form::isFinishing);
        // The server stores the joined department as organizationId 1002 on the teacher record.
        assertEquals("1002", user("13800000001").getAsJsonObject("teacher").get("organizationId").getAsString());
    }

    @Test
    public void aParentChangesAChildsSex() throws Exception {
        MainActivity main = openMain("13800000002", "parent123");
        View home = tabView(main, HomeFragmentThemeNew.class);
        waitFor(() -> shows(home, "李小明"));
        tap(home.findViewById(R.id.tv_name));
        Activity child = startWith(nextScreen());
        // the child's details are swapped for a loading view until the school year is checked
        waitFor(() -> child.findViewById(R.id.tv_sex) != null);
        TextView sex = child.findViewById(R.id.tv_sex);
        waitFor(() -> "男".equals(sex.getText().toString()));

        click(child, R.id.rl_container_sex);
        // The latest dialog is the sex picker, and its 女 entry is clicked.
        clickItem(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女"));
        JsonObject student = server.data().getAsJsonArray("students").get(0).getAsJsonObject();
        // The server stores 女 as "0", and 男 as "1" (see the later sex checks).
        waitFor(() -> "0".equals(student.get("sex").getAsString()));
        assertEquals("女", sex.getText().toString());
    }

    @Test
    public void aChildsNewRelationStaysWhenItsSexIsChangedNext() throws Exception {
        MainActivity main = openMain("13800000002", "parent123");
        View home = tabView(main, HomeFragmentThemeNew.class);
        waitFor(() -> shows(home, "李小明"));
        tap(home.findViewById(R.id.tv_name));
        Intent request = nextScreen();
        ChildInfoActivity child = (ChildInfoActivity) startWith(request);
        // The child id from the intent's parcelable extra finds both the parent's relation record
        // and the student record.
        long id = ((Child) request.getParcelableExtra("getNowSelectedChildInfo")).getId();
        JsonObject relation = byId(user("13800000002").getAsJsonObject("parent").getAsJsonArray("children"), "studentId", id);
        JsonObject student = byId(server.data().getAsJsonArray("students"), "id", id);
        // The picker's relation list is private, so it is read by reflection. Waiting until it is
        // non-empty means the picker has options to show.
        Field relations = ChildInfoActivity.class.getDeclaredField("releationStrList");
        relations.setAccessible(true);
        List<?> loaded = (List<?>) relations.get(child); // the picker's relations, filled when the server's list arrives
        waitFor(() -> !loaded.isEmpty());

        click(child, R.id.rl_container_releation);
        DialogFragment picker = (DialogFragment) child.getSupportFragmentManager().findFragmentByTag("list_pick");
        tap(find(picker.getDialog().getWindow().getDecorView(), "妈妈"));
        waitFor(() -> "妈妈".equals(relation.get("relation").getAsString()));

        // the sex is changed, then put back as it was for the other cases
        TextView sex = child.findViewById(R.id.tv_sex);
        String was = sex.getText().toString();
        // The opposite sex is chosen, so the change is real whatever the starting value was.
        String other = "男".equals(was) ? "女" : "男";
        click(child, R.id.rl_container_sex);
        clickItem(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), other));
        // Each wait maps the chosen label to its stored code ("0" for 女, "1" for 男) and polls the
        // student record.
        waitFor(() -> ("女".equals(other) ? "0" : "1").equals(student.get("sex").getAsString()));
        click(child, R.id.rl_container_sex);
        clickItem(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), was));
        waitFor(() -> ("女".equals(was) ? "0" : "1").equals(student.get("sex").getAsString()));
        // The relation is still 妈妈 after two sex updates, so saving the sex did not overwrite it.
        assertEquals("妈妈", relation.get("relation").getAsString());
    }

    @Test
    public void aNewAvatarIsStoredOnTheServer() throws Exception {
        // An 8×8 PNG is written into the public Pictures directory, so the picture chooser has one
        // entry to list.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = openMain("13800000002", "parent123");
        View mine = tabView(main, MineFragment.class);
        tap(mine.findViewById(R.id.iv_icon));
        Activity profile = startWith(nextScreen(PersonInfoActivity.class));
        click(profile, R.id.rl_container_icon);
        Intent request = nextScreen();
        Activity chooser = startWith(request);
        // This walks the chooser's layout: content view, then its first child, then that child's
        // first child is the picture list.
        ListView pictures = (ListView) ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The first picture is picked and confirmed with 完成. The chooser's result then goes back
        // to the profile screen.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        clickItem(find(chooser.findViewById(android.R.id.content), "完成"));
        returnResult(chooser, request, profile);

        JsonObject user = user("13800000002");
        // The icon key gains the "customer/" prefix once the upload is stored.
        waitFor(() -> user.get("icon").getAsString().startsWith("customer/"));
        // The stored object's URL is the server URL, then the bucket name, then the icon key. Its
        // bytes must equal the local file's bytes.
        URL stored = new URL(server.url() + "/" + server.data().getAsJsonObject("oss").get("bucketName").getAsString() + "/" + user.get("icon").getAsString());
        try (InputStream in = stored.openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), readAll(in));
        }
    }

    /**
     * This copies the stream through a 4 KB buffer until read returns no more bytes, then returns
     * everything read.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void aPhoneChangeNeedsTheCodeTheServerSent() throws Exception {
        waitFor(logIn("13800000003", "both123")::isFinishing);
        Activity role = startWith(nextScreen()); // this account has both roles: it picks one first
        click(role, R.id.tv_select_parent);
        click(role, R.id.bt_nextstep);
        MainActivity main = (MainActivity) startWith(nextScreen());
        View mine = tabView(main, MineFragment.class);
        tap(mine.findViewById(R.id.iv_icon));
        Activity profile = startWith(nextScreen(PersonInfoActivity.class));
        click(profile, R.id.rl_container_phone);
        Intent request = nextScreen();
        Activity phone = startWith(request);
        type(phone, R.id.et_phone, "13900000003");
        // A made-up code comes first, so the wrong-code toast is shown before a real code is
        // requested.
        type(phone, R.id.et_verfication, "000000");
        click(phone, R.id.bt_submit);
        waitForToast("验证码错误");

        click(phone, R.id.bt_send_verification);
        // server.verifyCode gives the code sent to that number, or null until one has been sent.
        waitFor(() -> server.verifyCode("13900000003") != null);
        type(phone, R.id.et_verfication, server.verifyCode("13900000003"));
        click(phone, R.id.bt_submit);
        returnResult(phone, request, profile);
        // After the change, the user record is found by the new number as its account, and its
        // phone field matches too.
        assertEquals("13900000003", user("13900000003").get("phone").getAsString());
        waitFor(() -> shows(profile.findViewById(R.id.tv_phone), "13900000003"));
    }

    @Test
    public void mySchoolShowsTheTeachersSchool() throws Exception {
        MainActivity main = openMain("13800000001", "teach123");
        View mine = tabView(main, MineFragment.class);
        waitFor(() -> find(mine, "我的学校") != null);
        clickItem(find(mine, "我的学校"));
        Activity school = startWith(nextScreen(MySchoolActivity.class));
        // The school's name may appear anywhere in the window, so the whole decor view is
        // searched.
        waitFor(() -> shows(school.getWindow().getDecorView(), "阳光实验小学"));
    }
}
