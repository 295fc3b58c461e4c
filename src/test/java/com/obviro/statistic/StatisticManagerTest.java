/*
 * Robolectric tests of the statistics pipeline against a local StubServer. setUp gets the server,
 * resets singletons and runs StartupInitializer on the test application, so each test starts from
 * fresh state. Tests submit through StatisticManager, then poll two things: the batches the server
 * received, each a JSON array of event objects, and the local EventQueue, where events wait under
 * a type number until a successful upload deletes them. The callflash.server system property picks
 * the server, and tests that point it elsewhere set it back to server.url(). Timed behaviour is
 * driven by advancing the main looper's fake clock.
 */
package com.obviro.statistic;

import static call.flash.screen.app.phone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import call.flash.screen.app.phone.TestSupport;
import call.flash.screen.app.phone.function.startup.StartupInitializer;
import call.flash.server.StubServer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obviro.net.api.DeviceInfo;
import com.obviro.statistic.logic.db.queue.EventQueue;
import com.obviro.statistic.logic.pref.PrefStore;
import com.obviro.statistic.receiver.ConnectivityReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticManagerTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is fetched before singletons are reset and startup runs, so the startup that
        // follows sees the server of this test.
        server = TestSupport.server();
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        StartupInitializer.init(app);
    }


    /**
     * Returns up to 100 events queued under any of the given type numbers, copied into a plain
     * list. An empty result means those events were sent and deleted.
     */
    private List<Object> queued(Integer... types) {
        return Arrays.<Object>asList(new EventQueue().peek(Arrays.asList(types), 100).toArray());
    }

    /**
     * The last event of the most recently received batch. With no batch yet, get(-1) throws, so
     * callers wait for a batch first.
     */
    private JSONObject lastEvent() throws Exception {
        List<JSONArray> batches = server.statisticBatches();
        JSONArray last = batches.get(batches.size() - 1);
        return last.getJSONObject(last.length() - 1);
    }

    @Test
    public void startupLoadsDeviceInfoAndRegistersTheConnectivityTriggerAfter30s() throws Exception {
        // buildReport puts its argument into the "pno" field, here 2, and the package name into
        // "prd_id".
        JSONObject report = DeviceInfo.getInstance().buildReport(2);
        assertEquals(app.getPackageName(), report.getString("prd_id"));
        assertEquals(DeviceInfo.getInstance().getLanguage(), java.util.Locale.getDefault().getLanguage().toLowerCase());
        assertEquals(2, report.getInt("pno"));

        ShadowApplication shadowApp = shadowOf(app);
        // Right after startup no ConnectivityReceiver is registered; only advancing the main
        // looper by 30 s of fake time brings it in.
        assertFalse(hasConnectivityReceiver(shadowApp));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> hasConnectivityReceiver(shadowApp));
    }

    @Test
    public void releaseStatisticsGoOverHttps() {
        // With debug mode off and no server override, the base URL must use https. The override is
        // restored afterwards for the remaining tests.
        DeviceInfo.debugMode = false;
        System.clearProperty("callflash.server");
        assertTrue(DeviceInfo.getBaseUrl().startsWith("https://"));
        System.setProperty("callflash.server", server.url());
    }

    /**
     * True only if some registered receiver is a ConnectivityReceiver and its filter also has
     * CONNECTIVITY_ACTION; a ConnectivityReceiver registered for other actions does not count.
     */
    private static boolean hasConnectivityReceiver(ShadowApplication shadowApp) {
        for (ShadowApplication.Wrapper wrapper : shadowApp.getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof ConnectivityReceiver
                    && wrapper.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void userReportIsQueuedPostedAndMirroredThenDeletedOnSuccess() throws Exception {
        // A user report with the flag true and ab test "ab1" is expected to post as pno 1,
        // open_times 1, ab_test "ab1". It is also expected to log under the FirebaseAnalytics tag
        // with a message starting "ObviroST_1 ".
        StatisticManager.submitUserStatisticAsync(app, true, "ab1");

        // Waits for both the upload and the removal of the type 1 and 2 entries, since the queued
        // copy is deleted only after a successful post.
        waitFor(() -> !server.statisticBatches().isEmpty() && queued(1, 2).isEmpty());
        JSONObject event = lastEvent();
        assertEquals(1, event.getInt("pno"));
        assertEquals(1, event.getInt("open_times"));
        assertEquals("ab1", event.getString("ab_test"));
        assertTrue(ShadowLog.getLogsForTag(FirebaseAnalytics.TAG).stream()
                .anyMatch(log -> log.msg.startsWith("ObviroST_1 ")));
    }

    @Test
    public void userReportIsSentAtMostEveryFourHours() throws Exception {
        StatisticManager.submitUserStatisticAsync(app, false, "");
        // The first user report goes out at once as the server's first batch.
        waitFor(() -> server.statisticBatches().size() == 1);

        // Within the four-hour window, this user report is held back. The traffic report, pno 2,
        // goes out alone, so the second batch holds exactly one event.
        StatisticManager.submitUserStatisticAsync(app, true, "");
        StatisticManager.submitTrafficStatisticAsync(app, "ref", "af");
        waitFor(() -> server.statisticBatches().size() == 2);
        assertEquals(2, lastEvent().getInt("pno"));
        assertEquals(1, server.statisticBatches().get(1).length());

        PrefStore prefs = new PrefStore(app);
        // Moving the last open log time back 5 h (5 × 60 × 60 × 1000 = 18,000,000 ms, past the
        // 14,400,000 ms of four hours) lets the next user report through.
        prefs.setLastOpenLogTime(System.currentTimeMillis() - 5 * 60 * 60 * 1000L);
        StatisticManager.submitUserStatisticAsync(app, false, "");
        waitFor(() -> server.statisticBatches().size() == 3);
        assertEquals(1, lastEvent().getInt("pno"));
        // The third call passed false, so its open_times of 1 comes from the true passed while the
        // report was held back.
        assertEquals("the open counted while the report waited", 1, lastEvent().getInt("open_times"));
    }

    @Test
    public void adEventsWaitAMinuteAndAFailedUploadKeepsItsBatch() throws Exception {
        // Points uploads at a local address the test expects to fail, so the ad batch cannot be
        // delivered.
        System.setProperty("callflash.server", "http://127.0.0.1:9");
        StatisticManager.submitAdEventAsync(app, "F00", "unit", "1", "3", "", "2028", "");
        waitFor(() -> queued(3).size() == 1);
        // Ad events wait in the queue; only after 60 s of fake main-looper time is an upload
        // tried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // A log under the NetApiAsync tag marks the failed attempt. The 200 ms sleep gives the
        // failure handling time to finish before the queue is checked.
        waitFor(() -> ShadowLog.getLogsForTag("NetApiAsync").size() > 0);
        Thread.sleep(200);
        assertEquals("kept after the failed upload", 1, queued(3).size());

        System.setProperty("callflash.server", server.url());
        // A second ad event joins the kept one, so the queue for type 3 holds 2.
        StatisticManager.submitAdNoRequestShortAsync(app, "CC01", "7", "");
        waitFor(() -> queued(3).size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> !server.statisticBatches().isEmpty() && queued(3).isEmpty());
        // The failed attempt never reached this server, so its first batch is the retry, holding
        // both ad events in submission order.
        JSONArray batch = server.statisticBatches().get(0);
        assertEquals(2, batch.length());
        assertEquals("F00", batch.getJSONObject(0).getString("opt_cd"));
        assertEquals("CC01", batch.getJSONObject(1).getString("opt_cd"));
        assertEquals(3, batch.getJSONObject(1).getInt("stat_id"));
    }
}
