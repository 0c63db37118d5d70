/*
 * Checks how NewAPIObserver and ListAPIObserver dispatch a BaseResult passed to onNext. Codes
 * "200" and "SUCCESS" go to onSuccess with the data; any other code, null included, goes to
 * onError with the server's message, and USER_NOT_LOGIN and APP_USER_NOT_EXSISTS also post an
 * EventCenter event with code 586 on the default EventBus. The test instance registers on that bus
 * around each test, recording callbacks as strings in calls and event codes in events, so each
 * assertion compares the exact order of both.
 */
package com.telnevan.qrapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.AppTestBase;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.base.ListData;
import com.telnevan.qrapi.subscribe.ListAPIObserver;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** How the observers route an answer by its code. */
public class APIObserverTest extends AppTestBase {

    /**
     * Each callback is stored as text such as "ok 200 key" or "error CODE message", so a whole
     * sequence compares in one assertion.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Registering before each test captures events the observers post; unregistering
        // afterwards leaves the bus with no reference to a finished test instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventCenter event) {
        events.add(event.getEventCode());
    }

    /**
     * Builds the answer by setting its public fields directly, as a parsed server response would
     * fill them.
     */
    private static <T> BaseResult<T> result(String code, String msg, T data) {
        BaseResult<T> r = new BaseResult<>();
        r.code = code;
        r.msg = msg;
        r.data = data;
        return r;
    }

    private NewAPIObserver<String> newObserver() {
        return new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                calls.add("ok " + code + " " + data);
            }

            @Override
            public void onError(String code, String msg) {
                calls.add("error " + code + " " + msg);
            }
        };
    }

    @Test
    public void successCodesHandOverTheData() {
        newObserver().onNext(result("200", "", "key"));
        newObserver().onNext(result("SUCCESS", "", "key2"));
        assertEquals(Arrays.asList("ok 200 key", "ok SUCCESS key2"), calls);
    }

    @Test
    public void otherCodesAreErrorsWithTheServerMessage() {
        newObserver().onNext(result("PASSWORD_ERROR", "wrong password", null));
        newObserver().onNext(result(null, "no code", null));
        assertEquals(Arrays.asList("error PASSWORD_ERROR wrong password", "error null no code"), calls);
        // Ordinary error codes post no event.
        assertEquals(0, events.size());
    }

    @Test
    public void userNotLoginIsAnErrorAndAnnouncesTheLogout() {
        newObserver().onNext(result("USER_NOT_LOGIN", "please log in", null));
        assertEquals(Arrays.asList("error USER_NOT_LOGIN please log in"), calls);
        assertEquals(Arrays.asList(586), events);
    }

    @Test
    public void listObserverUnwrapsTheList() {
        ListAPIObserver<List<String>> observer = new ListAPIObserver<List<String>>() {
            @Override
            public void onSuccess(String code, String msg, List<String> data) {
                calls.add("ok " + data);
            }

            @Override
            public void onError(String code, String msg) {
                calls.add("error " + code);
            }
        };
        ListData<List<String>> page = new ListData<>();
        page.list = Arrays.asList("a", "b");
        observer.onNext(result("200", "", page));
        // A success with no page still reaches onSuccess with null data rather than onError.
        observer.onNext(result("200", "", null));
        observer.onNext(result("APP_USER_NOT_EXSISTS", "gone", null));
        assertEquals(Arrays.asList("ok [a, b]", "ok null", "error APP_USER_NOT_EXSISTS"), calls);
        // Only the user-missing code posts the 586 event; the success calls post none.
        assertEquals(Arrays.asList(586), events);
    }
}
