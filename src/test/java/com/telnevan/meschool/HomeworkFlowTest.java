/*
 * Runs homework from both sides against the server data. A teacher fills the form, attaches a
 * picture through the file chooser and posts it. The stored record and the uploaded bytes are then
 * checked on the server. A parent opens the homework and sees no delete option. The teacher
 * deletes it, and both the record and the list row must go. A second test posts with no text and
 * expects a refusal with no record added. Screens that the app starts for a result get their
 * results passed back by returnResult, since each screen is built by the test.
 */
package com.telnevan.meschool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnevan.AppTestBase;
import com.telnevan.meschool.activity.WorkDetailActivity;
import com.telnevan.meschool.activity.WorkHomeActivity;
import com.telnevan.meschool.activity.WorkSetActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Homework: a teacher gives it with a picture, a parent reads it, the teacher deletes it; an empty one is refused. */
public class HomeworkFlowTest extends AppTestBase {

    /**
     * The homework is found again by this exact text, both in the server records and in the list
     * rows.
     */
    private static final String CONTENT = "背诵古诗《静夜思》，家长签字。";

    /** The teacher also teaches 语文 in 二年级(1)班, so he picks the class on the form (with one, the form fills it in). */
    @BeforeClass
    public static void teachTwoClasses() {
        // Adds class 102 to the first user's teacher classes once, before any test logs in, so the
        // form has more than one class to choose from.
        JsonObject second = new JsonParser().parse("{\"classId\": 102, \"subName\": \"语文\", \"isMaster\": 0}").getAsJsonObject();
        server.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("teacher").getAsJsonArray("classes").add(second);
    }

    /** The homework screens ask for the camera, the pictures and the microphone before the form opens. */
    @Before
    public void grantMediaPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** Logs in and opens homework from the home function grid (which loads from the theme on a pull to refresh). */
    private WorkHomeActivity openHomework(String phone, String password) throws ReflectiveOperationException {
        // Each call logs in again, so calling it with other credentials switches the user.
        waitFor(logIn(phone, password)::isFinishing);
        MainActivity main = (MainActivity) startWith(nextScreen(MainActivity.class));
        // A course title on screen shows the home tab has loaded before the grid is tapped.
        waitForText(main, "一年级拼音入门");
        tapGridItem(main, "作业");
        return (WorkHomeActivity) startWith(nextScreen(WorkHomeActivity.class));
    }

    /** As the teacher: opens the form from homework's "布置作业" and picks the class 一年级(1)班 (the subject is his only one). */
    private WorkSetActivity openFormForFirstClass(WorkHomeActivity home) throws ReflectiveOperationException {
        click(home, R.id.ib_rightTxt);
        // nextScreen with no class only takes the started intent; the cast fails if the started
        // screen is not the form.
        WorkSetActivity form = (WorkSetActivity) startWith(nextScreen());
        waitForText(form, "语文"); // the form is swapped for a loading view until the subjects arrive
        click(form, R.id.rl_class);
        // The class picker is started for a result, so its intent is kept and later passed back
        // with that result.
        Intent request = nextScreen();
        Activity select = startWith(request);
        View classes = select.getWindow().getDecorView();
        waitFor(() -> find(classes, "一年级(1)班") != null);
        clickItem(find(classes, "一年级(1)班"));
        click(select, R.id.ib_rightTxt);
        // The chosen class reaches the form only through this hand-off, which the next assertion
        // checks.
        returnResult(select, request, form);
        assertEquals("一年级(1)班", ((TextView) form.findViewById(R.id.tv_class)).getText().toString());
        return form;
    }

    /** Passes the result of a screen that the app started for a result back to the screen that asked. */
    private static void returnResult(Activity from, Intent request, Activity to) {
        // The result code and intent are only final once the screen finishes, so the hand-off
        // waits for that.
        waitFor(from::isFinishing);
        // receiveResult calls the asking screen's onActivityResult with the request's code, the
        // way the system would.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static JsonObject homework(String content) {
        // Returns the first homework whose content matches exactly, or null when none does; the
        // delete check relies on that null.
        for (JsonElement work : server.data().getAsJsonArray("homework")) {
            if (content.equals(work.getAsJsonObject().get("content").getAsString())) {
                return work.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aTeacherPostsHomeworkThatAParentReadsAndTheTeacherDeletes() throws Exception {
        // An 8 by 8 PNG in the public pictures directory gives the chooser one picture to list.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "poem.png");
        // The directory is created first, because the write below fails if it is missing.
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WorkHomeActivity home = openHomework("13800000001", "teach123");
        WorkSetActivity form = openFormForFirstClass(home);
        type(form, R.id.editText, CONTENT);
        RecyclerView pictures = form.findViewById(R.id.image_recyclerView);
        tap(pictures.getChildAt(0).findViewById(R.id.iv_img)); // the add tile
        Intent request = nextScreen();
        Activity chooser = startWith(request);
        // The file list is found by position: the first child of the first child of the chooser's
        // content view. A change in that layout breaks this lookup.
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Row 0 is the only picture written above.
        files.performItemClick(files.getChildAt(0), 0, 0);
        // The finish item must be clicked for the chooser to close with a result.
        clickItem(find(chooser.findViewById(android.R.id.content), "完成"));
        returnResult(chooser, request, form);
        waitFor(() -> pictures.getChildCount() == 2); // the picture, then the add tile
        click(form, R.id.ib_rightTxt);
        waitFor(form::isFinishing);

        JsonObject work = homework(CONTENT);
        // 101 is the id behind 一年级(1)班, the class the notice test also maps to 101. So the picked
        // class was stored, not the 102 added in setup.
        assertEquals(101, work.get("classId").getAsInt());
        assertEquals("语文", work.get("subName").getAsString());
        assertEquals(1, work.getAsJsonArray("imgData").size());
        // imgData holds a storage key rather than the bytes. The bytes are fetched below and must
        // equal the file written above.
        String key = work.getAsJsonArray("imgData").get(0).getAsString();
        // The address is built from the server URL, then the bucket name from the oss data, then
        // the key.
        URL stored = new URL(server.url() + "/" + server.data().getAsJsonObject("oss").get("bucketName").getAsString() + "/" + key);
        try (InputStream in = stored.openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), readAll(in));
        }

        WorkHomeActivity parentHome = openHomework("13800000002", "parent123");
        View list = parentHome.getWindow().getDecorView(); // the list is swapped for a loading view until the homework arrives
        // A homework with a picture is listed as its text, a new line and the picture marker, so
        // that whole string is searched.
        waitFor(() -> find(list, CONTENT + "\n[图片]") != null);
        clickItem(find(list, CONTENT + "\n[图片]"));
        WorkDetailActivity read = (WorkDetailActivity) startWith(nextScreen(WorkDetailActivity.class));
        waitForText(read, CONTENT);
        assertEquals("the picture shows", View.VISIBLE, read.findViewById(R.id.nineGridView).getVisibility());
        // The whole window is searched, so a delete control anywhere on the parent's screen fails
        // this.
        assertFalse("a parent has no delete", shows(read.getWindow().getDecorView(), "删除"));

        WorkHomeActivity teacherHome = openHomework("13800000001", "teach123");
        View mine = teacherHome.getWindow().getDecorView();
        waitFor(() -> find(mine, CONTENT + "\n[图片]") != null);
        clickItem(find(mine, CONTENT + "\n[图片]"));
        Intent detailRequest = nextScreen(WorkDetailActivity.class);
        WorkDetailActivity detail = (WorkDetailActivity) startWith(detailRequest);
        waitForText(detail, CONTENT);
        // The right title button asks to delete, and the positive button of the confirm dialog
        // carries it out.
        click(detail, R.id.ib_rightTxt);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The detail was started for a result, so its result must be passed back before the list
        // can react.
        returnResult(detail, detailRequest, teacherHome);
        // The record must already be gone from the server once the detail has finished.
        assertNull(homework(CONTENT));
        waitFor(() -> find(mine, CONTENT + "\n[图片]") == null); // the list drops it
    }

    @Test
    public void postingHomeworkWithoutContentIsRefused() throws Exception {
        // The count is kept so the test can prove that the refused post added nothing.
        int before = server.data().getAsJsonArray("homework").size();
        WorkSetActivity form = openFormForFirstClass(openHomework("13800000001", "teach123"));
        // Posts with the class chosen but no text typed.
        click(form, R.id.ib_rightTxt);
        waitForToast("请先补充内容");
        assertFalse(form.isFinishing());
        assertEquals(before, server.data().getAsJsonArray("homework").size());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop; each pass copies up to
        // 4096 bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
