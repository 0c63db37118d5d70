package com.telnevan.meschool;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.telnevan.AppTestBase;
import com.telnevan.login.LoginNewActivity;
import com.telnevan.meschool.activity.GuideActivity;
import com.telnevan.meschool.activity.LaunchActivity;
import com.telnevan.meschool.activity.SplashAcivity;

import org.junit.Test;

/** Opening the app: the guide on a first start, login without a session, the launch banner and the main screen with one. */
public class StartTest extends AppTestBase {

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheGuideAndTheNextGoesToLogin() {
        start(SplashAcivity.class);
        assertEquals(GuideActivity.class.getName(), screen(nextScreen()));

        start(SplashAcivity.class);
        assertEquals(LoginNewActivity.class.getName(), screen(nextScreen()));
    }

    @Test
    public void storedLoginShowsTheLaunchBannerThenTheMainScreen() throws Exception {
        waitFor(logIn("13800000002", "parent123")::isFinishing);
        assertEquals("the login routes a parent on", MainActivity.class.getName(), screen(nextScreen()));
        start(SplashAcivity.class);
        nextScreen(); // the guide of this first start
        start(SplashAcivity.class);
        Intent launch = nextScreen();
        assertEquals(LaunchActivity.class.getName(), screen(launch));

        startWith(launch);
        assertEquals(MainActivity.class.getName(), screen(nextScreen()));
    }
}
