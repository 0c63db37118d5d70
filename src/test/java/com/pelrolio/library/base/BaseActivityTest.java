/*
 * Runs a small BaseActivity subclass through Robolectric to check the base class's hooks in one
 * pass: the bundle extras it hands over, the common toolbar with the subclass layout inside it,
 * the title, EventBus delivery, the toolbar's left button and unregistering on destroy.
 */
package com.pelrolio.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrolio.library.R;
import com.pelrolio.library.eventbus.EventCenter;

import com.telnevan.AppTestBase;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A BaseActivity subclass gets its extras, its layout under the common toolbar, and its events. */
public class BaseActivityTest extends AppTestBase {

    /**
     * Public and static because Robolectric creates the activity by reflection through a
     * no-argument constructor, which a non-static inner class does not have.
     */
    public static class ScreenActivity extends BaseActivity {
        String extra;
        EventCenter event;

        @Override
        protected void getBundleExtras(Bundle extras) {
            extra = extras.getString("name");
        }

        @Override
        protected boolean needCommonToolbar() {
            return true;
        }

        @Override
        protected int getContentViewLayoutID() {
            return R.layout.null_data;
        }

        @Override
        protected boolean isBindEventBusHere() {
            return true;
        }

        @Override
        protected void onEventComming(EventCenter eventCenter) {
            event = eventCenter;
        }

        @Override
        protected void initViewsAndEvents() {
            setTitle("Notices");
        }

        @Override
        protected TransitionMode getOverridePendingTransitionMode() {
            return null;
        }
    }

    @Test
    public void showsLayoutUnderToolbarAndReceivesExtrasAndEvents() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenActivity.class).putExtra("name", "Ann");
        // setup() takes the activity through create, start and resume, so all the BaseActivity
        // hooks have run before the assertions.
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class, intent).setup();
        ScreenActivity activity = controller.get();

        assertEquals("Ann", activity.extra);
        // The toolbar field that the base class keeps must be the very view inflated with the
        // common_toolbar id.
        assertSame(activity.mToolbar, activity.findViewById(R.id.common_toolbar));
        assertNotNull(activity.getSupportActionBar());
        assertEquals("Notices", ((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString());
        assertNotNull(activity.findViewById(R.id.null_data));

        // The assertion right after post relies on the event reaching the activity during the post
        // call itself, on this thread.
        EventBus.getDefault().post(new EventCenter<>(586, "x"));
        assertEquals(586, activity.event.getEventCode());

        // Tapping the toolbar's left button is expected to finish the screen.
        activity.leftBtn.performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
        // After destroy the activity must no longer be registered, or later posts would still
        // reach a dead screen.
        assertTrue(!EventBus.getDefault().isRegistered(activity));
    }
}
