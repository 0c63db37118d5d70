/*
 * Exercises the login screen's ways in. A wrong password must keep the screen open with the
 * server's message. A right password must store the token, the account and the parent role.
 * SMS-code login must also leave a shop token that matches a shop session the server created.
 * Registration must log the new account in at once and move on to role selection. One test checks
 * the screen's own empty-phone message.
 */
package com.telnevan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.telnevan.AppTestBase;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.ui.SelectRoleActivity;
import com.telnevan.qrapi.APIManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in by password or SMS code and register, on the login screen against the stand-in server. */
public class LoginNewActivityTest extends AppTestBase {

    /**
     * Starts a fresh login screen with every field empty.
     */
    private LoginNewActivity open() {
        return start(LoginNewActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        LoginNewActivity activity = logIn("13800000002", "nope123");
        waitForToast("账号或密码错误");
        // The screen must stay open after the refusal, so the user can try again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rightPasswordStoresTokenAccountAndProfile() {
        LoginNewActivity activity = logIn("13800000002", "parent123");
        waitFor(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功"));
        // After logout the token is an empty string, as the logout test expects, so a non-empty
        // token shows that this login stored one.
        assertFalse(APIManager.getToken().isEmpty());
        assertEquals("13800000002", APIManager.getAccount());
        assertTrue("a parent lands on the parent side", IdentityManager.isParentClient());
    }

    @Test
    public void emptyPhoneShowsTheScreensOwnMessage() {
        LoginNewActivity activity = open();
        click(activity, R.id.bt_login);
        // No wait is used, so the empty-phone check must run inside the click, before any request.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeLogin() {
        LoginNewActivity activity = open();
        click(activity, R.id.tv_cut_code);
        // Switching to code login must show the code-login panel before its fields are used.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_code_login).getVisibility());
        type(activity, R.id.et_phone, "13800000001");
        click(activity, R.id.bt_code_login);
        waitForToast("验证码发送成功");
        // The code is the one the server recorded for this phone, after the send toast confirmed
        // it was issued.
        type(activity, R.id.et_code, server.verifyCode("13800000001"));
        ((CheckBox) activity.findViewById(R.id.cb_agree_login)).setChecked(true);
        click(activity, R.id.bt_login);
        waitFor(activity::isFinishing);
        assertTrue("a teacher with a class lands on the teacher side", IdentityManager.isTeacherClient());
        // The shop host checks the same code and gives the user a shop session.
        waitFor(() -> !SharePreferencesUtil.getPreferences(Constants.SHOP_TOKEN, "", activity).isEmpty());
        // The shop token can arrive after the screen finishes, so the test waits for it on its own
        // rather than counting on login completion.
        String token = SharePreferencesUtil.getPreferences(Constants.SHOP_TOKEN, "", activity);
        boolean given = false;
        // The token must match a session the server made for user id 1. The |= keeps given true
        // once any session matches, and later sessions cannot clear it.
        for (JsonElement session : server.data().getAsJsonArray("shopSessions")) {
            given |= session.getAsJsonObject().get("userId").getAsInt() == 1 && token.equals(session.getAsJsonObject().get("token").getAsString());
        }
        assertTrue(given);
    }

    @Test
    public void newAccountRegistersAndLogsIn() {
        LoginNewActivity activity = open();
        click(activity, R.id.to_register);
        type(activity, R.id.et_phone_register, "13900000009");
        click(activity, R.id.bt_send_verification);
        waitForToast("验证码发送成功");
        // The verification code is read from the server data for the number being registered.
        type(activity, R.id.et_verfication, server.verifyCode("13900000009"));
        type(activity, R.id.et_password_register, "abc123");
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        click(activity, R.id.bt_register);
        // Registering hands account and password to the login tab, which logs in at once.
        waitFor(activity::isFinishing);
        assertEquals("13900000009", APIManager.getAccount());
        assertFalse(APIManager.getToken().isEmpty());
        // An account with no role yet must be sent to role selection rather than the main screen.
        assertEquals("a user with no role yet chooses one", SelectRoleActivity.class.getName(),
                nextScreen().getComponent().getClassName());
    }
}
