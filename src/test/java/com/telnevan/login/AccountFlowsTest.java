/*
 * Drives three account flows through real screens and the server data: a password reset, a role
 * choice and a logout. The reset must return to the same login screen with the phone filled in,
 * and after it only the new password may log in. The role chosen on the select-role screen must be
 * recorded in IdentityManager. A logout through LoginPresent must succeed once; a second call with
 * the dropped token must make the app open the login screen. Each test waits on toasts, finishing
 * screens or callback counts.
 */
package com.telnevan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.telnevan.AppTestBase;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.ui.SelectRoleActivity;
import com.telnevan.login.present.LoginPresent;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Reset the password, choose a role, log out, and be sent back to log in by the server. */
public class AccountFlowsTest extends AppTestBase {

    @Test
    public void resetPasswordReplacesTheOldOneAndReturnsToTheLoginScreenWithThePhone() throws Exception {
        // The login screen stays open throughout, because the reset screen later hands its intent
        // back to this same instance.
        LoginNewActivity login = start(LoginNewActivity.class);
        click(login, R.id.tv_forgive_password);
        // nextScreen checks that the tap asked for the reset screen, and startWith builds that
        // screen from the intent.
        Activity reset = startWith(nextScreen(GetBackPasswordNewActivity.class));
        type(reset, R.id.et_phone, "13800000001");
        click(reset, R.id.bt_send_verification);
        waitForToast("验证码发送成功");
        // The code typed is the one the server recorded for this phone, so no message has to be
        // read.
        type(reset, R.id.et_verfication, server.verifyCode("13800000001"));
        type(reset, R.id.et_password, "newpass1");
        type(reset, R.id.et_re_password, "newpass1");
        click(reset, R.id.bt_reLogin);
        waitForToast("修改成功");

        // The system hands the intent to the open login screen when its launch mode is single task.
        Intent back = nextScreen(LoginNewActivity.class);
        // Robolectric does not route the intent to the open screen by itself. The test first
        // proves that the manifest declares single task, then calls onNewIntent on the existing
        // instance by hand, so a changed launch mode fails here.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(login, back);
        // onNewIntent must copy the phone carried in the intent into the phone field.
        assertEquals("13800000001", ((TextView) login.findViewById(R.id.et_phone)).getText().toString());

        // The old password comes first and must now be refused, which shows the reset replaced it
        // rather than leaving it valid.
        type(login, R.id.et_password, "teach123");
        ((CheckBox) login.findViewById(R.id.cb_agree_login)).setChecked(true);
        click(login, R.id.bt_login);
        waitForToast("账号或密码错误");
        type(login, R.id.et_password, "newpass1");
        click(login, R.id.bt_login);
        // The login screen finishing is the sign that the new password was accepted.
        waitFor(login::isFinishing);
    }

    @Test
    public void chosenRoleIsStored() {
        // Waiting for the login screen to finish makes sure the session exists before the role
        // screen starts.
        waitFor(logIn("13800000002", "parent123")::isFinishing);
        SelectRoleActivity select = start(SelectRoleActivity.class);
        click(select, R.id.tv_select_teacher);
        click(select, R.id.bt_nextstep);
        // Both checks run straight after the click with no wait, so storing the role and finishing
        // must happen within the click.
        assertTrue(IdentityManager.isTeacherClient());
        assertTrue(select.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndTheServerThenSendsTheUserToLogIn() {
        waitFor(logIn("13800000002", "parent123")::isFinishing);
        // Gets one entry per callback: the result code on success or the error message on failure.
        // Its size therefore counts the replies.
        List<String> answers = new ArrayList<>();
        APIObserver<BaseResult> observer = new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                answers.add(result.code);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable error) {
                answers.add(error.message);
            }
        };
        // Observable.never() never emits, so the lifecycle binding never cuts the request short
        // and only the reply calls the observer.
        new LoginPresent().logout(RxLifecycle.bind(Observable.never()), observer);
        waitFor(() -> answers.size() == 1);
        // The first logout succeeds with code 200.
        assertEquals("200", answers.get(0));

        // The dropped token is refused, and the app opens the login screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Started activities were cleared just before this call, so the next one recorded can only
        // come from the refused request.
        new LoginPresent().logout(RxLifecycle.bind(Observable.never()), observer);
        waitFor(() -> answers.size() == 2);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }
}
