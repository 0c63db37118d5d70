/*
 * Tests the app's start path from the splash screen, comparing screens by the class name of each
 * started intent. A first start goes to the guide and the next one, without a session, to login;
 * with a stored login the splash opens the launch banner, which then opens the main screen.
 * Leaving the splash before its delay must start nothing, and once the server's theme arrives the
 * theme service is started and downloads the tab icons into the me_download folder on external
 * storage.
 */
package com.telnevan.meschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.telnevan.AppTestBase;
import com.telnevan.login.LoginNewActivity;
import com.telnevan.meschool.activity.GuideActivity;
import com.telnevan.meschool.activity.LaunchActivity;
import com.telnevan.meschool.activity.SplashAcivity;
import com.telnevan.meschool.service.ThemeService;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opening the app: the guide on a first start, login without a session, the launch banner and the main screen with one. */
public class StartTest extends AppTestBase {

    /**
     * Reads the component class name, so the intents compared here must be explicit.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheGuideAndTheNextGoesToLogin() {
        start(SplashAcivity.class);
        assertEquals(GuideActivity.class.getName(), screen(nextScreen()));

        // The first splash run counts as the first start, so a second run without a session goes
        // straight to login.
        start(SplashAcivity.class);
        assertEquals(LoginNewActivity.class.getName(), screen(nextScreen()));
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNoScreen() {
        // setup drives the splash through create, start and resume, so its delayed step is already
        // scheduled when the user backs out.
        ActivityController<SplashAcivity> splash = Robolectric.buildActivity(SplashAcivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // past the splash's 3 s delay
        // No started activity means the delayed navigation was dropped when the splash was left.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theStartDownloadsTheThemesTabIcons() {
        start(SplashAcivity.class);
        Intent[] theme = new Intent[1]; // started once the server's theme arrives
        // The assignment inside the condition keeps the first service intent found, and the null
        // check stops later polls from reading past it.
        waitFor(() -> theme[0] != null || (theme[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(ThemeService.class.getName(), theme[0].getComponent().getClassName());
        // Runs the service in the test with start id 1, since Robolectric only records the start.
        Robolectric.buildService(ThemeService.class, theme[0]).create().startCommand(0, 1);
        File folder = new File(Environment.getExternalStorageDirectory(), "me_download");
        // The download is done once a file name in the folder contains student_home.
        waitFor(() -> folder.list() != null && Arrays.asList(folder.list()).toString().contains("student_home"));
    }

    @Test
    public void storedLoginShowsTheLaunchBannerThenTheMainScreen() throws Exception {
        waitFor(logIn("13800000002", "parent123")::isFinishing);
        assertEquals("the login routes a parent on", MainActivity.class.getName(), screen(nextScreen()));
        start(SplashAcivity.class);
        nextScreen(); // the guide of this first start
        start(SplashAcivity.class);
        // With a stored session the splash routes to the launch banner instead of login or the
        // guide.
        Intent launch = nextScreen();
        assertEquals(LaunchActivity.class.getName(), screen(launch));

        startWith(launch);
        assertEquals(MainActivity.class.getName(), screen(nextScreen()));
    }
}
