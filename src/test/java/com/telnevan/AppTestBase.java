package com.telnevan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnevan.login.LoginNewActivity;
import com.telnevan.meschool.R;
import com.telnevan.meschool.fragment.HomeFragmentThemeNew;
import com.telnevan.qrapi.been.QRConversation;
import com.telnevan.qrim.ui.fragment.MessageFragmentNew;
import java.lang.reflect.Field;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * Runs the app (AppApplication from the manifest) against a fresh stand-in server per test class,
 * as a user who granted the permissions the screens ask for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StandInServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("meschool.baseUrl", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts a screen; it is closed after the test, so it stops listening to app-wide events. */
    protected <T extends Activity> T start(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the screen that the app asked for, with the intent it built. */
    protected Activity startWith(Intent intent) throws ReflectiveOperationException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void closeScreensAndResetRouter() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Logs in on the login screen as a user would; the screen closes on success. */
    protected LoginNewActivity logIn(String phone, String password) {
        LoginNewActivity activity = start(LoginNewActivity.class);
        type(activity, R.id.et_phone, phone);
        type(activity, R.id.et_password, password);
        ((CheckBox) activity.findViewById(R.id.cb_agree_login)).setChecked(true);
        click(activity, R.id.bt_login);
        return activity;
    }

    /** Runs the app (its clock too) until it starts another of its screens (intents for other apps are skipped). */
    protected static Intent nextScreen() {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            while (next[0] == null || next[0].getComponent() == null) {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next[0] == null) {
                    return false;
                }
            }
            return true;
        });
        return next[0];
    }

    /** The next start of this screen; starts of other screens before it (e.g. from the main screen's timers) are skipped. */
    protected static Intent nextScreen(Class<? extends Activity> screen) {
        Intent next = nextScreen();
        while (!screen.getName().equals(next.getComponent().getClassName())) {
            next = nextScreen();
        }
        return next;
    }

    /** Lets the app run (its clock too) until the condition holds (server answers arrive on the main looper). */
    protected static void waitFor(BooleanSupplier condition) {
        // Counted in sleeps: Robolectric's clock (System.currentTimeMillis too) moves only with the looper, 100 ms a turn.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        waitFor(() -> activity.findViewById(id) != null);
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view of the screen once it is shown (screens swap their content for a loading view while the server answers). */
    protected static void click(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null);
        tap(activity.findViewById(id));
    }

    /** A tap, then the posted work runs (ButterKnife re-enables its clicks from a post). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when the view, or a visible view inside it, shows this text (false while a screen's loading view stands in for it). */
    protected static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static void waitForText(Activity activity, String text) {
        waitFor(() -> shows(activity.getWindow().getDecorView(), text));
    }

    /** The view of the screen's fragment of this class (a tab), or null. */
    protected static View tabView(FragmentActivity main, Class<? extends Fragment> tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The home tab's view once its content is back in place of the loading view that it shows until its data arrives. */
    protected static View homeTab(FragmentActivity main) {
        View home = tabView(main, HomeFragmentThemeNew.class);
        waitFor(() -> home.findViewById(R.id.fun_recycler) != null);
        return home;
    }

    /** Taps the home grid's item; the grid comes from the theme, which the home tab loads on a pull to refresh. */
    protected static void tapGridItem(FragmentActivity main, String name) {
        View home = homeTab(main);
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        ViewGroup grid = home.findViewById(R.id.fun_recycler);
        waitFor(() -> shows(grid, name));
        clickItem(find(grid, name));
    }

    /**
     * Taps the Message tab's row with this title once it shows at the place where the tab's list holds the conversation
     * of this type: the tab sorts its list at once and redraws the rows a moment later, and a row opens what the list
     * holds at its place.
     */
    @SuppressWarnings("unchecked")
    protected static void tapConversationRow(FragmentActivity main, String title, int type) throws ReflectiveOperationException {
        Fragment tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            tab = fragment instanceof MessageFragmentNew ? fragment : tab;
        }
        Field held = MessageFragmentNew.class.getDeclaredField("qrConversationList");
        held.setAccessible(true);
        List<QRConversation> list = (List<QRConversation>) held.get(tab);
        RecyclerView rows = tab.getView().findViewById(R.id.rv_conversation_list);
        View[] row = new View[1];
        waitFor(() -> {
            int at = list.size() - 1;
            while (at >= 0 && list.get(at).getType() != type) {
                at--;
            }
            if (at < 0 || rows.getAdapter() == null || at >= rows.getAdapter().getItemCount()) {
                return false;
            }
            rows.scrollToPosition(at);
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(at);
            row[0] = holder == null ? null : find(holder.itemView, title);
            return row[0] != null;
        });
        clickItem(row[0]);
    }

    /** Taps the tab items that show these texts one after another, without running the looper in between (no reply arrives between the taps). */
    protected static void tapTabsAtOnce(View strip, String... tabs) {
        for (String tab : tabs) {
            View item = find(strip, tab);
            while (!item.hasOnClickListeners()) {
                item = (View) item.getParent();
            }
            item.performClick();
        }
    }

    /** How many orders of this type the server holds unpaid (status 1) for the parent (user 2). */
    protected static int unpaidOrdersOfTheParent(int orderType) {
        int unpaid = 0;
        for (JsonElement each : server.data().getAsJsonArray("orders")) {
            JsonObject o = each.getAsJsonObject();
            unpaid += o.get("userId").getAsInt() == 2 && o.get("orderType").getAsInt() == orderType && o.get("status").getAsInt() == 1 ? 1 : 0;
        }
        return unpaid;
    }

    /** Taps the list or tab item that shows this view. */
    protected static void clickItem(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** The web view inside this view (a page's screen), or null. */
    protected static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text view inside this view that shows this text, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
