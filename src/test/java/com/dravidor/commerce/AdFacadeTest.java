/*
 * Exercises the ad facade end to end against the StubServer: fetching ad control config into the
 * database, loading native and interstitial ads, the show policy, a schema upgrade and the
 * shortcut helpers. setUp resets singletons so each test gets fresh managers, builds a plain
 * Activity to host ads, and runs StartupInitializer. Most tests call fetchConfig first because
 * loads look their position up in the stored config. Recorder logs listener callbacks in order, so
 * a waterfall's sequence of failures can be compared exactly.
 */
package com.dravidor.commerce;

import static call.flash.screen.app.phone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import call.flash.screen.app.phone.MainActivity;
import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.hideicon.ShortcutActivity;
import call.flash.screen.app.phone.TestSupport;
import call.flash.screen.app.phone.function.startup.StartupInitializer;
import call.flash.server.StubServer;

import com.dravidor.commerce.ads.display.AdPresenter;
import com.dravidor.commerce.cache.AdShowPolicy;
import com.dravidor.commerce.cache.InstallInfoCache;
import com.dravidor.commerce.config.AdConfigManager;
import com.dravidor.commerce.config.AdConfigSet;
import com.dravidor.commerce.config.AdContext;
import com.dravidor.commerce.config.newscfgtr.AdBaseConfigTrs;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.dravidor.commerce.config.platform.BannerAdConfig;
import com.dravidor.commerce.dao.AdConfigsDao;
import com.dravidor.commerce.dao.AdControlDbHelper;
import com.dravidor.commerce.dao.AdPositionDao;
import com.dravidor.commerce.e.flurry.FlurryInitializer;
import com.dravidor.commerce.e.binding.AdInfoBean;
import com.dravidor.commerce.e.binding.RendererHolder;
import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.dravidor.commerce.e.binding.ViewRenderer;
import com.dravidor.commerce.shortcut.ShortcutCreator;
import com.dravidor.commerce.shortcut.ShortcutFactory;
import com.dravidor.commerce.shortcut.ShortcutInfo;
import com.dravidor.commerce.shortcut.system.ShortcutPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdFacadeTest {

    private Application app;
    private StubServer server;
    private Activity activity;

    /** Records what a load reports. */
    static class Recorder implements AdLoadListener {
        /**
         * Failures are logged as "failed " plus the status name, so a whole sequence such as two
         * NO_NETWORK entries then NO_FILL can be compared as one list.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Set by onLoaded; tests poll it until it is non-null, then read the ad object from it.
         */
        AdInfoBean loaded;
        /**
         * Overwritten on every onFailed, so after a waterfall it holds the last status, the one
         * the chain ended with.
         */
        StatusCode failure;

        @Override
        public void onLoaded(AdInfoBean adInfo) {
            loaded = adInfo;
            events.add("loaded");
        }

        @Override
        public void onFailed(StatusCode statusCode, AdInfoBean adInfo) {
            failure = statusCode;
            events.add("failed " + statusCode.getName());
        }

        @Override
        public void onShown(AdInfoBean adInfo) {
            events.add("shown");
        }

        @Override
        public void onClicked(AdInfoBean adInfo) {
            events.add("clicked");
        }

        @Override
        public void onClosed(AdInfoBean adInfo) {
            events.add("closed");
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // Called after the server is obtained so that managers cached by an earlier test do not
        // carry its config or database into this one.
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // This activity becomes both the AdContext host and the parent into which the native test
        // attaches the ad view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        StartupInitializer.init(app);
    }


    private void fetchConfig() {
        // The fetch completes asynchronously, so callers must not read positions until the wait
        // below succeeds.
        AdFacade.refreshAdControl(app);
        // the last position of the answer is stored last
        waitFor(() -> !AdFacade.readCachedValue(1018, app).isEmpty());
    }

    private Recorder load(String placement, boolean withRenderer) {
        Recorder recorder = new Recorder();
        // The banner config only carries the optional renderer; loads without one yield an ad that
        // presents itself, which the interstitial test casts to AdPresenter.
        BannerAdConfig banner = new BannerAdConfig();
        if (withRenderer) {
            // The binder maps each ad field to a view id in native_ad_view; the native test later
            // reads the same ids to check what was filled in.
            banner.setAdHolder(new RendererHolder(new ViewRenderer(new ViewBinderConfig.Builder(R.layout.native_ad_view)
                    .setMainImageId(R.id.ad_banner).setIconId(R.id.ad_icon).setTitleId(R.id.ad_title)
                    .setSummaryId(R.id.ad_desc).setSourceId(R.id.ad_btn).build())));
        }
        // Results arrive only through the Recorder, so every caller polls it; the 5000 ms timeout
        // bounds the load.
        AdFacade.loadAd(new AdRequest.AdRequestBuilder(AdContext.create(app, activity), placement, recorder)
                .setOptions(new AdConfigSet.AdConfigSetBuilder().setSecondConfigKind(banner).build())
                .setTimeout(5000).build());
        return recorder;
    }

    @Test
    public void firstStartAfterAnUpgradeReplacesTheConfigOnceAndTheNextStartsFlurryWithItsId() throws Exception {
        Context context = app;
        // Storing version "0.9" with code 0 makes the running build look newer than the recorded
        // install, so the next start counts as an upgrade.
        context.getSharedPreferences("user_info_cache", Context.MODE_PRIVATE).edit()
                .putString("PK_INSTALL_APP_VERSION_NAME", "0.9").putInt("PK_INSTALL_APP_VERSION_CODE", 0)
                .putLong("PK_INSTALL_TIME_INTERVAL", System.currentTimeMillis()).commit();
        // The "old" marker lets the test see afterwards whether the upgrade replaced the stored
        // config.
        AdConfigManager.getInstance(app).setConfigString("{\"old\":true}");

        AdFacade.initSdk(app, Arrays.asList(2027, 2028, 2036));
        waitFor(() -> !AdFacade.readCachedValue(1018, app).isEmpty());
        assertTrue(AdConfigManager.getInstance(app).hasUpdate());
        assertTrue(InstallInfoCache.getInstance(app).isVersionUpgraded());
        assertFalse(AdConfigManager.getInstance(app).getConfigString().contains("old"));
        // After the first start the id is still empty; it is set only by the second start.
        assertEquals("", FlurryInitializer.appId);

        AdFacade.initSdk(app, Arrays.asList(2027, 2028, 2036));
        waitFor(() -> "STUBFLURRYAPPID0001".equals(FlurryInitializer.appId));
        // The pause gives any extra config request time to reach the server, so a count of exactly
        // one shows that the second start did not fetch again.
        Thread.sleep(500);
        assertEquals(1, server.requests().stream().filter("/simplifyAdControl"::equals).count());
    }

    @Test
    public void refreshStoresEveryPositionAndItsAlarmReplacesTheRows() throws Exception {
        fetchConfig();
        // Position 2027 stores two configs, and cached values keep JSON numbers as doubles, which
        // is why closeDays reads 1.0.
        assertEquals(2, AdConfigManager.getInstance(app).getAdsConfigs("2027").size());
        assertTrue(AdFacade.readCachedValue(1018, app).contains("\"closeDays\":1.0"));
        assertNotNull(AdFacade.readCachedAd(2036, app));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // A stored config leaves a scheduled alarm behind; its PendingIntent is fired by hand
        // further down.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("the refresh repeats", alarm);
        // A stale row with order 9 is written straight through the DAO, raising 2036 to two
        // configs so a replacement can be detected.
        AdsConfigTrs stale = new AdsConfigTrs();
        stale.setPosition("2036");
        stale.setOrder(9);
        new AdConfigsDao(app).addAll(Arrays.asList(stale));
        assertEquals(2, AdConfigManager.getInstance(app).getAdsConfigs("2036").size());

        // Moving the save time back five hours makes the stored config look old when the alarm's
        // refresh runs.
        AdConfigManager.getInstance(app).setSaveTime(System.currentTimeMillis() - 5 * 60 * 60 * 1000L);
        alarm.operation.send();
        // A refresh that replaces rows brings 2036 back to one config, and its unit id is the one
        // the server serves.
        waitFor(() -> AdConfigManager.getInstance(app).getAdsConfigs("2036").size() == 1);
        assertEquals("admob-interstitial-2036", AdConfigManager.getInstance(app).getAdsConfigs("2036").get(0).getAdUnitId());
    }

    @Test
    public void nativeAdIsRenderedIntoTheAppLayoutAndCountsImpressionAndClick() {
        fetchConfig();
        Recorder recorder = load("position_2028", true);
        waitFor(() -> recorder.loaded != null);

        // With a renderer, the loaded ad is a View built from native_ad_view.
        View adView = (View) recorder.loaded.getAd();
        TextView title = adView.findViewById(R.id.ad_title);
        assertEquals("Placeholder ad", title.getText().toString());
        assertEquals("An ad of the stand-in network", ((TextView) adView.findViewById(R.id.ad_desc)).getText().toString());
        ImageView picture = adView.findViewById(R.id.ad_banner);
        ImageView icon = adView.findViewById(R.id.ad_icon);
        // The images fill in asynchronously after the texts, hence the separate wait.
        waitFor(() -> picture.getDrawable() != null && icon.getDrawable() != null);
        // The main image is wider than the icon, which shows the banner and icon ids were bound
        // the right way round.
        assertTrue("the main image in the large view",
                picture.getDrawable().getIntrinsicWidth() > icon.getDrawable().getIntrinsicWidth());

        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView);
        waitFor(() -> recorder.events.contains("shown"));
        assertEquals(Integer.valueOf(1), new AdPositionDao(app).getOrCreate(AdConstants.controlKey(2028)).getShowCount());
        // The click is reported synchronously, since no wait comes before the check.
        title.performClick();
        assertTrue(recorder.events.contains("clicked"));
    }

    @Test
    public void interstitialIsShownAndReportsItsClose() {
        fetchConfig();
        Recorder recorder = load("position_2036", false);
        waitFor(() -> recorder.loaded != null);

        AdPresenter presenter = (AdPresenter) recorder.loaded.getAd();
        presenter.showAd();
        // showAd presents through the main looper, so it is idled before checking for the shown
        // event.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(recorder.events.contains("shown"));
        // Dismissing the dialog is what leads to the closed callback, which arrives
        // asynchronously.
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> recorder.events.contains("closed"));
    }

    @Test
    public void showPolicyDeniesAPositionThatIsNotDueYet() {
        fetchConfig();
        Recorder recorder = load("position_2020", true);
        waitFor(() -> recorder.failure != null);
        // Position 2020 has config, but the show policy refuses it, so the load fails with
        // CANT_LOAD_AD rather than NO_FILL.
        assertSame(StatusCode.CANT_LOAD_AD, recorder.failure);
    }

    @Test
    public void aPositionWithoutConfigFailsAndASingleRequestTimeLimitsNoHour() {
        fetchConfig();
        Recorder recorder = load("position_4242", false);
        waitFor(() -> recorder.failure != null);
        // A position with no stored config ends in NO_FILL.
        assertSame(StatusCode.NO_FILL, recorder.failure);

        // A config with a single time value, "08:30", and a count of 1 still lets canLoadAd return
        // true.
        assertTrue(AdShowPolicy.getInstance(app).canLoadAd(new AdBaseConfigTrs("p", null, null, null, "08:30"), 1));
    }

    @Test
    public void anUpgradeFromSchemaTwoBuildsTheTablesItLacks() {
        SQLiteDatabase db = AdControlDbHelper.getInstance(app).getWritableDatabase();
        // Dropping the two tables and setting the version to 2 makes the database look as a
        // schema-two install left it.
        db.execSQL("drop table ad_base_config_new");
        db.execSQL("drop table ad_list_table");
        db.setVersion(2);
        AdControlDbHelper.getInstance(app).close();
        // Closing the helper and resetting singletons makes the next getInstance open the file
        // again and run the upgrade path from version 2.
        TestSupport.resetSingletons();

        fetchConfig();
        assertNotNull(AdFacade.readCachedAd(2036, app));
        assertEquals(2, AdConfigManager.getInstance(app).getAdsConfigs("2027").size());
    }

    @Test
    public void withoutNetworkEveryAttemptFailsAndTheWaterfallEndsInNoFill() {
        fetchConfig();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes every ad source report NO_NETWORK.
        shadowOf(cm).setActiveNetworkInfo(null);

        Recorder recorder = load("position_2027", true);
        waitFor(() -> recorder.events.contains("failed NO_FILL"));
        // Position 2027 has two configs, so each fails once with NO_NETWORK and the waterfall then
        // reports NO_FILL.
        assertEquals(Arrays.asList("failed NO_NETWORK", "failed NO_NETWORK", "failed NO_FILL"), recorder.events);
    }

    @Test
    public void shortcutCountsAsPresentUntilOneWasMadeAndTheLauncherLacksIt() {
        // Before any shortcut is recorded the check returns true, so callers do not try to make
        // one.
        assertTrue(AdFacade.isShortcutExists(app));
        ShortcutPrefs.getInstance(app).putString("Call Flash", "short_name");
        ShortcutPrefs.getInstance(app).putBoolean(true, "short_init");
        // Once a name is stored and the init flag is set, the check consults the launcher, which
        // has no such shortcut here, so it returns false.
        assertFalse(AdFacade.isShortcutExists(app));
    }

    /**
     * createShortcut makes nothing from Android O on (this host's SDK 35); below it, it runs the
     * creator like this: the launcher's broadcast, then the launcher entry hidden.
     */
    @Test
    public void shortcutIsSkippedFromOreoOnAndTheCreatorInstallsItAndHidesTheLauncherEntry() {
        ShortcutInfo info = new ShortcutInfo.Builder().setIconResource(R.mipmap.ic_launcher_shorcut)
                .setIntentClass(MainActivity.class).setComponentClass(ShortcutActivity.class)
                .setTitle("Call Flash").build();
        android.content.ComponentName launcher = new android.content.ComponentName(app, ShortcutActivity.class);
        AdFacade.createShortcut(app, info);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        // Granting the launcher's install permission lets the creator's check report success.
        shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        ShortcutCreator creator = ShortcutFactory.create(app);
        // The callback must run synchronously: the broadcast is read straight after without
        // waiting.
        creator.checkAndCreateShortcut(info, success -> {
            assertTrue(success);
            creator.createShortcut(info);
        });
        android.content.Intent install = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("Call Flash", install.getStringExtra(android.content.Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(MainActivity.class.getName(), ((android.content.Intent) install
                .getParcelableExtra(android.content.Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
        // Besides the install broadcast, the creator disables the ShortcutActivity component.
        assertEquals(android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(launcher));
    }
}
