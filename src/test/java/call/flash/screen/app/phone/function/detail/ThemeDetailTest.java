/*
 * Robolectric tests that drive the theme detail screen end to end. An ad-locked theme is unlocked
 * by an interstitial, downloaded after a non-Wi-Fi confirmation, applied, and then played by the
 * incoming-call overlay. A download that finds no archive must report failure and leave no folder,
 * and the built-in theme must apply without asking the server for details. setUp runs before each
 * test to grant permissions and mark notification access as enabled. open starts the detail
 * activity for a resource id, and the stub server's recorded request paths show which calls were
 * made.
 */
package call.flash.screen.app.phone.function.detail;

import static call.flash.screen.app.phone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.view.WindowManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import call.flash.screen.app.phone.MainActivity;
import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.TestFlashApplication;
import call.flash.screen.app.phone.TestSupport;
import call.flash.screen.app.phone.dto.CurrentThemeInfo;
import call.flash.screen.app.phone.function.ad.InterstitialAdManager;
import call.flash.screen.app.phone.function.call.CallActivity;
import call.flash.screen.app.phone.function.call.CallView;
import call.flash.screen.app.phone.function.call.FlashSwitch;
import call.flash.screen.app.phone.function.call.NotificationCall;
import call.flash.screen.app.phone.loader.TaskLoaderImpl;
import call.flash.screen.app.phone.permission.download.ThemeDownloader;
import call.flash.screen.app.phone.permission.prefs.Prefs;
import call.flash.server.StubServer;

import com.dravidor.commerce.AdFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestFlashApplication.class)
public class ThemeDetailTest {

    private Application app;
    /**
     * Stub server from TestSupport; its requests() list holds the paths the app called.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.server();
        // Granting these up front keeps permission checks from steering the flows below into
        // permission prompts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        // Lists NotificationCall in the secure setting of enabled notification listeners, so code
        // reading that setting finds notification access granted; HomeScreenTest leaves it unset
        // and gets the access prompt.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationCall.class).flattenToString());
    }

    private ThemeDetailActivity open(int resourceId) {
        // setup() runs the activity through create, start and resume; the id travels in
        // "extra_resourceid", the same key the activity puts back into its result intent.
        return Robolectric.buildActivity(ThemeDetailActivity.class,
                new Intent(app, ThemeDetailActivity.class).putExtra("extra_resourceid", resourceId)).setup().get();
    }

    private static String text(ThemeDetailActivity activity, int id) {
        // Casts to TextView, so an id of any other view type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void adThemeIsUnlockedByTheAdThenDownloadedAppliedAndShownOnTheCallScreen() {
        AdFacade.refreshAdControl(app);
        // Blocks until the ad control refresh has cached a non-empty value under key 1018, so the
        // ad decisions made later see refreshed data.
        waitFor(() -> !AdFacade.readCachedValue(1018, app).isEmpty());
        Robolectric.buildActivity(MainActivity.class).setup();
        ThemeDetailActivity activity = open(1002);

        View lock = activity.findViewById(R.id.unlock_view);
        // The lock only appears after the details request, which the next assertion confirms was
        // sent.
        waitFor(() -> lock.getVisibility() == View.VISIBLE);
        assertTrue(server.requests().contains("/getThemeDetails"));
        assertEquals("no button under the lock", View.GONE, activity.findViewById(R.id.apply_btn).getVisibility());
        // Waits for InterstitialAdManager's static currentAd to be loaded, so the unlock tap has
        // an ad to show.
        waitFor(() -> ReflectionHelpers.getStaticField(InterstitialAdManager.class, "currentAd") != null);
        // The dialog captured before the tap lets the check below prove a new dialog, the ad,
        // appeared rather than an old one.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.unlock_btn).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue("the ad is shown", ad != before && ad.isShowing());
        assertEquals("the lock stays while the ad shows", View.VISIBLE, lock.getVisibility());
        ad.dismiss();

        // Dismissing the ad leads to the unlock being stored as a boolean under the theme id
        // "1002".
        waitFor(() -> Prefs.create(app).getBoolean("1002", false));
        // not on Wi-Fi: the download waits for the user's go-ahead
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.wifi_check_continue).performClick();

        ProgressBar progress = activity.findViewById(R.id.download_progress);
        // The apply button gets its apply label and becomes visible only after the download
        // finishes, so the progress bar should then read 100.
        waitFor(() -> text(activity, R.id.apply_btn).equals(activity.getString(R.string.detail_apply))
                && activity.findViewById(R.id.apply_btn).getVisibility() == View.VISIBLE);
        assertEquals(100, progress.getProgress());
        // The archive is unpacked under VIDEO_DIR into 1002/theme_1002/video.mp4.
        assertTrue(new File(ThemeDownloader.VIDEO_DIR + "1002/theme_1002/video.mp4").isFile());
        // mkdir returning true proves these sibling folders did not exist yet; with eight extra
        // folders present, applying must still pick theme_1002's video, which the stored mp4 path
        // checks.
        for (String other : new String[] {"__MACOSX", "a", "b", "c", "d", "e", "f", "g"}) {
            assertTrue(new File(ThemeDownloader.VIDEO_DIR + "1002/" + other).mkdir());
        }

        activity.findViewById(R.id.apply_btn).performClick();
        waitFor(() -> text(activity, R.id.apply_btn).equals(activity.getString(R.string.detail_using)));
        // Applying writes the current theme as a JSON string under "flash_using_theme_info_key"
        // and turns call flash on.
        CurrentThemeInfo applied = new CurrentThemeInfo(Prefs.create(app).getString("flash_using_theme_info_key", null));
        assertEquals(1002, applied.getResourceId());
        assertEquals(ThemeDownloader.VIDEO_DIR + "1002/theme_1002/video.mp4", applied.getMp4Path());
        assertTrue(FlashSwitch.isFlashEnabled(app));
        // An incoming call adds a CallView to the window manager; its videoView must play exactly
        // the applied mp4 path.
        CallActivity call = Robolectric.buildActivity(CallActivity.class,
                new Intent(app, CallActivity.class).putExtra("incoming_call_name", "5551234")).setup().get();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        View overlay = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream()
                .filter(v -> v instanceof CallView).findFirst().get();
        Object video = ReflectionHelpers.getField(overlay, "videoView");
        assertEquals(applied.getMp4Path(), ReflectionHelpers.getField(video, "videoPath"));
        call.finish();
        // After the call, the detail activity's result carries code 101 and the applied resource
        // id.
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals(1002, shadowOf(activity).getResultIntent().getIntExtra("extra_resourceid", 0));
    }

    @Test
    public void aDownloadThatFindsNoArchiveFailsAndLeavesNothing() {
        // Index 0 records onFailed and index 1 records onSucceed; an array lets the anonymous
        // callback write to it.
        final boolean[] result = new boolean[2];
        // Resource id 1099 names the target folder, so its absence afterwards shows nothing was
        // left behind.
        new TaskLoaderImpl().downloadTheme(server.url() + "/themes/none.zip", 1099, new ThemeDownloader.ProgressCallback() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onFailed() {
                result[0] = true;
            }

            @Override
            public void onSucceed() {
                result[1] = true;
            }
        });
        waitFor(() -> result[0] || result[1]);
        assertTrue(result[0]);
        assertFalse(new File(ThemeDownloader.VIDEO_DIR + "1099").exists());
    }

    @Test
    public void theBuiltInThemeIsPreviewedAndAppliedWithoutFiles() {
        // Stores theme 1001 as in use first, so applying 111111 shows up as a change of the stored
        // theme.
        Prefs.create(app).putString("flash_using_theme_info_key",
                CurrentThemeInfo.toJsonStr(new CurrentThemeInfo(1001, "a.png", "b.png", "v.mp4")), true);
        ThemeDetailActivity activity = open(111111);
        waitFor(() -> activity.findViewById(R.id.apply_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_default_layout).getVisibility());

        activity.findViewById(R.id.apply_btn).performClick();
        waitFor(() -> text(activity, R.id.apply_btn).equals(activity.getString(R.string.detail_using)));
        CurrentThemeInfo applied = new CurrentThemeInfo(Prefs.create(app).getString("flash_using_theme_info_key", null));
        assertEquals(111111, applied.getResourceId());
        // The built-in theme is shown from local data; no details request may reach the server.
        assertFalse(server.requests().contains("/getThemeDetails"));
    }
}
