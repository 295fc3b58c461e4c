/*
 * Drives the home screen's drawer under Robolectric and checks the screens it opens: two
 * permission detail screens and the about screen. setUp builds MainActivity, runs the main looper
 * and then drains the started-activity queue, so in each test getNextStartedActivity returns only
 * intents caused by that test's own clicks. openFromDrawer clicks a row, checks which class the
 * intent targets and builds that class from the same intent. Permission answers go back through
 * answer, which replays the last recorded request with one result code, so a test must trigger a
 * request before calling it.
 */
package call.flash.screen.app.phone.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import call.flash.screen.app.phone.MainActivity;
import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.TestFlashApplication;
import call.flash.screen.app.phone.function.about.AboutActivity;
import call.flash.screen.app.phone.permission.prefs.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestFlashApplication.class)
public class SideScreensTest {

    private Application app;
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        // The returned server is not kept here; the call comes before the activity is built, so
        // whatever MainActivity does at start runs against the StubServer.
        call.flash.screen.app.phone.TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work that onCreate and onResume posted, so any activity it starts is queued before
        // the drain below.
        shadowOf(Looper.getMainLooper()).idle();
        // The empty body is intended: each getNextStartedActivity call pops one intent, so the
        // loop stops at null. Without it, openFromDrawer's assertion could read an intent the home
        // screen started on its own.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops what the home screen started
        }
    }

    /** Clicks a drawer row and starts the screen it asks for. */
    private <T extends android.app.Activity> T openFromDrawer(int row, Class<T> screen) {
        home.findViewById(row).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The component holds only a class name string, so names are compared. A wrong row fails
        // here; if the click started nothing, intent is null and this line throws instead.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the started intent hands the screen the same extras the drawer put in,
        // which is how one SidebarDetailActivity shows different features.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** ButterKnife takes one click a frame, so the looper runs after each. */
    private static void click(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(android.app.Activity screen, int result) {
        // Echoing the recorded request code and permission names makes the activity's callback see
        // a result that matches what it asked for.
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The results array has one entry, which matches requests for a single permission such as
        // those in these tests.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{result});
    }

    @Test
    public void colourCallAsksForTheOverlayAndOnGrantStoresItsSwitchAndCloses() {
        SidebarDetailActivity screen = openFromDrawer(R.id.drawer_color_call, SidebarDetailActivity.class);
        assertEquals(app.getString(R.string.sidebar_color_call),
                ((TextView) screen.findViewById(R.id.sidebar_detail_title)).getText().toString());
        screen.findViewById(R.id.sidebar_detail_btn).performClick();
        assertArrayEquals(new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        // A grant writes only the opened feature's switch: show_call_info_key becomes true while
        // call_led_falsh_key stays false, and the screen finishes.
        answer(screen, PackageManager.PERMISSION_GRANTED);
        assertTrue(Prefs.create(app).getBoolean("show_call_info_key", false));
        assertTrue(!Prefs.create(app).getBoolean("call_led_falsh_key", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ledFlashRefusedOffersTheAppSettingsThenGrantedStoresItsSwitch() {
        SidebarDetailActivity screen = openFromDrawer(R.id.drawer_led_flash, SidebarDetailActivity.class);
        screen.findViewById(R.id.sidebar_detail_btn).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        // With the rationale flag true for CAMERA, a denial takes the branch that shows the
        // explanation dialog rather than giving up silently.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        answer(screen, PackageManager.PERMISSION_DENIED);
        // getLatestDialog returns the most recently created dialog, which here is the one the
        // denial produced.
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        rationale.findViewById(R.id.permission_enable_btn).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's own details page through a package: URI built
        // from its package name.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // After a refusal the screen stays open, so the same button can ask again, as the second
        // round below does.
        assertTrue(!screen.isFinishing());

        screen.findViewById(R.id.sidebar_detail_btn).performClick();
        answer(screen, PackageManager.PERMISSION_GRANTED);
        assertTrue(Prefs.create(app).getBoolean("call_led_falsh_key", false));
        // The second request is granted, so the LED switch is stored and only now does the screen
        // finish.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensMailStorePrivacyAndAdChoices() {
        AboutActivity about = openFromDrawer(R.id.drawer_about, AboutActivity.class);
        assertEquals("Version 1.0",
                ((TextView) about.findViewById(R.id.about_flash_version)).getText().toString());

        // click idles the looper after each press, so each started intent is queued before it is
        // read and the next click is not swallowed.
        click(about, R.id.about_feedback_lalyout);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The feedback intent is a send action whose recipient list carries exactly one address.
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        click(about, R.id.about_rateus_layout);
        assertEquals("https://play.google.com/store/apps/details?id=call.flash.screen.app.phone",
                shadowOf(app).getNextStartedActivity().getDataString());

        click(about, R.id.tv_privacy_policy);
        assertEquals("http://policy.app.example/Color_Call_Privacy_Policy.html",
                shadowOf(app).getNextStartedActivity().getDataString());
        click(about, R.id.tv_ad_choice);
        Intent adChoices = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, adChoices.getAction());
        assertEquals("https://www.facebook.com/ads/ad_choices", adChoices.getDataString());

        // The back control finishes the about screen rather than starting anything.
        click(about, R.id.flash_about_back);
        assertTrue(about.isFinishing());
    }
}
