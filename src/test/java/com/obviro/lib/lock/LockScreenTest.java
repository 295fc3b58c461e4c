/*
 * Checks the lock screen that appears on screen-off: it shows a cached ad and the battery level,
 * unlocks by swipe, and when closed stays away for the configured days. setUp order matters: ad
 * config must be stored before LockScreenManager starts, a sticky battery broadcast gives the
 * screen a level to read, and the wait for AdLoader's cached ad makes sure an ad is ready.
 * screenOff returns null when nothing started, so a test can assert that the screen was held back.
 */
package com.obviro.lib.lock;

import static call.flash.screen.app.phone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import call.flash.screen.app.phone.TestSupport;
import call.flash.screen.app.phone.function.startup.StartupInitializer;

import com.dravidor.commerce.AdFacade;
import com.dravidor.commerce.config.AdConfigManager;
import com.obviro.lib.lock.activity.LockScreenActivity;
import com.obviro.lib.lock.ad.AdLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockScreenTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        StartupInitializer.init(app);
        AdFacade.refreshAdControl(app);
        // The wait is on position 1018's configs because the ad loader started below needs them.
        waitFor(() -> !AdConfigManager.getInstance(app).getAdsConfigs("1018").isEmpty());
        // The broadcast is sticky, so receivers registered later still get it; a level of 57 on a
        // scale of 100 is shown as "57%".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
        LockScreenManager.getInstance().init(app, true);
        waitFor(() -> AdLoader.getInstance(app).getCachedAd() != null);
    }

    /** Turns the screen off and opens the lock screen that the app starts then, or returns null. */
    private ActivityController<LockScreenActivity> screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling lets the screen-off receiver run and queue its activity before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // A null here means the manager chose not to show the lock screen, for instance while
        // paused.
        if (started == null) {
            return null;
        }
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        // Building from the started intent gives the activity the extras the manager set.
        return Robolectric.buildActivity(LockScreenActivity.class, started).setup();
    }

    @Test
    public void screenOffShowsTheCachedAdWithTheBatteryAndASwipeUnlocks() {
        ActivityController<LockScreenActivity> controller = screenOff();
        assertNotNull(controller);
        LockScreenActivity activity = controller.get();
        // Posted work such as attaching the cached ad runs before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        FrameLayout adContainer = activity.findViewById(R.id.ad_container);
        // The container holds exactly one child, the cached ad view.
        assertEquals(1, adContainer.getChildCount());
        assertEquals("57%", ((TextView) activity.findViewById(R.id.power_progress_text)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.poswer_saving_time)).getText().length() > 0);

        activity.onBackPressed();
        assertTrue("back is ignored", !activity.isFinishing());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingTheLockScreenPausesItForTheConfiguredDays() {
        LockScreenActivity activity = screenOff().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The close button sits behind the menu, so the menu is opened first.
        activity.findViewById(R.id.power_saving_menu_btn).performClick();
        activity.findViewById(R.id.power_saving_menu_close_btn).performClick();
        assertTrue(activity.isFinishing());
        // Closing records the close time, which the next screen-off compares against closeDays.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("PK_LAST_CLOSE_LOCK_TIME", 0) > 0);

        // The next screen-off starts nothing, so screenOff returns null.
        assertNull("paused for closeDays", screenOff());
    }
}
