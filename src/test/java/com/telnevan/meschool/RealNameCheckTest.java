/*
 * Tests the real-name check reached from the Mine tab's profile, as the logged-in parent.
 * openRealNameCheck grants the camera permission, logs in, taps the Mine avatar, waits until the
 * profile shows the phone number and opens the check screen. One test shows the scan screen
 * reporting the refused business check; the others bypass the scan by handing the check screen
 * picture paths through onNewIntent under frontal_pic_path and back_pic_path, with small JPEG
 * files that picture writes. The confirmation then runs against the server's users data.
 */
package com.telnevan.meschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.telnevan.AppTestBase;
import com.telnevan.identity.ui.PersonInfoActivity;
import com.telnevan.meschool.fragment.MineFragment;
import com.telnevan.meschool.ocr.AuthenticationActivity;
import com.telnevan.meschool.ocr.AuthenticationOcrActivity;
import com.telnevan.meschool.ocr.AuthenticationResultActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The real-name check from Mine's profile. The OCR SDK's business check is a licence check: its stand-in
 * (the vendor host, pointed at this machine) always refuses, so no scan gets through; the confirmation is
 * tested behind it, from the pictures that the scan screen hands back.
 */
public class RealNameCheckTest extends AppTestBase {

    private Activity openRealNameCheck() throws ReflectiveOperationException {
        // The camera permission is granted before any screen asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        waitFor(logIn("13800000002", "parent123")::isFinishing);
        // nextScreen without a class takes whatever login queued; the cast fails if it is not the
        // main screen.
        MainActivity main = (MainActivity) startWith(nextScreen());
        tap(tabView(main, MineFragment.class).findViewById(R.id.iv_icon));
        Activity profile = startWith(nextScreen(PersonInfoActivity.class));
        // The phone number shows once the profile has loaded, and only then is 实名认证 tapped.
        waitFor(() -> shows(profile.findViewById(R.id.tv_phone), "13800000002"));
        click(profile, R.id.tv_ocr);
        return startWith(nextScreen(AuthenticationActivity.class));
    }

    @Test
    public void theScanShowsTheRefusalOfTheBusinessCheck() throws Exception {
        Activity check = openRealNameCheck();
        click(check, R.id.ll_avatar);
        Activity scan = startWith(nextScreen(AuthenticationOcrActivity.class));
        // The scan screen shows the refusal as a toast and stays open.
        waitForToast("business id is not authorised");
        assertFalse(scan.isFinishing());
    }

    @Test
    public void theReadCardIsConfirmedAndKeptOnTheServer() throws Exception {
        AuthenticationActivity check = (AuthenticationActivity) openRealNameCheck();
        // The start button stays disabled until a front picture arrives.
        assertFalse(check.findViewById(R.id.btn_start_scan).isEnabled());
        // Behind the business check: the pictures as the scan screen hands them back, one side at a time.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(check,
                new Intent(check, AuthenticationActivity.class).putExtra("frontal_pic_path", picture("frontal.jpg")));
        assertTrue(check.findViewById(R.id.btn_start_scan).isEnabled());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(check,
                new Intent(check, AuthenticationActivity.class).putExtra("back_pic_path", picture("back.jpg")));
        // Once the back picture is in too, the retry-upload label becomes visible.
        assertEquals(View.VISIBLE, check.findViewById(R.id.tv_avatar_retry_upload).getVisibility());
        click(check, R.id.btn_start_scan);

        Activity result = startWith(nextScreen(AuthenticationResultActivity.class));
        assertEquals("李强", ((TextView) result.findViewById(R.id.name)).getText().toString());
        assertEquals("110101198411031236", ((TextView) result.findViewById(R.id.number)).getText().toString());
        // A 14-digit number is refused with 身份证号不正确; only the full 18-digit number passes.
        type(result, R.id.number, "11010119841103");
        click(result, R.id.btn_back2home);
        waitForToast("身份证号不正确");
        type(result, R.id.number, "110101198411031236");
        click(result, R.id.btn_back2home);
        waitForToast("认证成功");
        // Users index 1 is the parent; isAuth is stored as the string "1".
        JsonObject user = server.data().getAsJsonArray("users").get(1).getAsJsonObject(); // the parent
        assertEquals("110101198411031236", user.get("idCardNo").getAsString());
        assertEquals("李强", user.get("idCardName").getAsString());
        assertEquals("1", user.get("isAuth").getAsString());
    }

    @Test
    public void oneSideAloneAsksForTheCard() throws Exception {
        AuthenticationActivity check = (AuthenticationActivity) openRealNameCheck();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(check,
                new Intent(check, AuthenticationActivity.class).putExtra("frontal_pic_path", picture("frontal.jpg")));
        // With only the front side, the button is enabled, but tapping it asks for the card.
        click(check, R.id.btn_start_scan);
        waitForToast("上传身份证");
    }

    private static String picture(String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        // The Pictures directory may not exist yet, so it is created first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 bitmap compressed as JPEG at quality 90 makes a real image file whose path
            // the check screen can read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
