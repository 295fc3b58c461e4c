/*
 * Static helpers shared by the Robolectric tests. Two servers live for the whole JVM: one
 * StubServer and one HttpServer that answers every path with the same body. waitFor pumps the main
 * looper until a condition holds, and resetSingletons first waits out background work and then
 * nulls singleton fields by reflection. The synchronized factories ensure that concurrent first
 * calls start just one server each.
 */
package call.flash.screen.app.phone;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;

import call.flash.server.StubServer;

import com.dravidor.commerce.task.TaskExecutor;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** Helpers of the Robolectric tests. */
public final class TestSupport {

    private static StubServer server;
    private static HttpServer garbled;

    private TestSupport() {
    }

    /**
     * The server stand-in, shared by all tests (the app reads some server addresses once), with
     * what it received cleared; callflash.server points at it.
     */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Set on every call, not only the first, so a test that changed the property gets it back.
        System.setProperty("callflash.server", server.url());
        // Clearing keeps one test from seeing requests recorded for an earlier one.
        server.clear();
        return server;
    }

    /** The url of a server that answers every request with a body that isn't the app's JSON. */
    public static synchronized String garbledServer() throws IOException {
        if (garbled == null) {
            // Port 0 takes a free port on the loopback interface; a backlog of 0 leaves the system
            // default.
            garbled = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            garbled.createContext("/", exchange -> {
                // A fixed body with status 200 for any path, so a client sees success at the HTTP
                // level but content that is not the app's JSON.
                byte[] body = "bm90IGpzb24=".getBytes(StandardCharsets.UTF_8);
                // Passing the exact byte count sends a fixed-length response instead of a chunked
                // one.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            garbled.start();
        }
        // The port is read back from the bound address because 0 was requested.
        return "http://127.0.0.1:" + garbled.getAddress().getPort();
    }

    /**
     * Runs the main looper, moving the clock on by 50 ms a round (other loopers' delayed messages
     * wait for it), until the condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The 10 s deadline is wall-clock time; looper time moves on by 50 ms per round
        // independently of it.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idleFor runs what falls due within the next 50 ms of looper time, so delayed posts
            // on the main looper come due step by step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives background threads time to post their results back.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // An interrupt ends the wait early and then fails, with the interrupt flag
                // restored.
                break;
            }
        }
        fail("condition not reached in time");
    }

    /**
     * Waits until an earlier test's background work has ended (TaskExecutor's tasks, and OkHttp's
     * calls with their callbacks: a thread runs a call under the name "OkHttp " + its url), seen
     * idle twice in a row, then drops what that work left on the main looper; fails after ten
     * seconds.
     */
    private static void awaitBackgroundWork() {
        // TaskExecutor's private pool is read by reflection, so renaming that field breaks this
        // helper.
        ThreadPoolExecutor pool = ReflectionHelpers.getField(TaskExecutor.getInstance(), "pool");
        long end = System.currentTimeMillis() + 10000;
        int idleChecks = 0;
        while (idleChecks < 2) {
            LockSupport.parkNanos(20_000_000L);
            // OkHttp names the thread running a call after its url, so the prefix matches calls to
            // both http and https urls.
            boolean busy = pool.getActiveCount() > 0 || Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(thread -> thread.getName().startsWith("OkHttp http"));
            // Any busy sighting resets the count, so two consecutive idle checks about 20 ms apart
            // are needed.
            idleChecks = busy ? 0 : idleChecks + 1;
            // The deadline is checked only while busy, so a wait that ends idle never fails.
            if (busy && System.currentTimeMillis() > end) {
                fail("an earlier test's background work still runs");
            }
        }
        // Removing every callback and message on mainHandler drops results that the earlier test's
        // work posted but never ran.
        ReflectionHelpers.<Handler>getField(TaskExecutor.getInstance(), "mainHandler").removeCallbacksAndMessages(null);
    }

    /**
     * Clears the process-wide singletons that hold a context or a database, as a new process
     * would, once the background work of an earlier test has ended.
     */
    public static void resetSingletons() {
        // Waiting first keeps late work of the earlier test from using or refilling a field after
        // it has been nulled.
        awaitBackgroundWork();
        // Pairs of a class and a static field name; each field is set to null, and a renamed field
        // makes setStaticField fail.
        Object[][] fields = {
                {com.obviro.statistic.logic.db.StatisticDbHelper.class, "instance"},
                {com.obviro.buychannel.BuyChannelStore.class, "instance"},
                {com.obviro.buychannel.session.UserTypeSyncer.class, "instance"},
                {com.dravidor.commerce.dao.AdControlDbHelper.class, "instance"},
                {com.dravidor.commerce.AdManager.class, "instance"},
                {com.dravidor.commerce.config.AdConfigManager.class, "instance"},
                {com.dravidor.commerce.cache.AdShowPolicy.class, "instance"},
                {com.dravidor.commerce.cache.InstallInfoCache.class, "instance"},
                {com.dravidor.commerce.shortcut.system.ShortcutPrefs.class, "instance"},
                {com.dravidor.commerce.control.ControlStore.class, "instance"},
                {com.dravidor.commerce.alarm.AlarmActionManager.class, "instance"},
                {com.dravidor.commerce.control.AdConfigFetcher.class, "instance"},
                {com.dravidor.commerce.AdFacade.class, "refreshTask"},
                {com.obviro.lib.lock.ad.AdLoader.class, "instance"},
                {com.zhy.http.okhttp.OkHttpUtils.class, "instance"},
                {call.flash.screen.app.phone.AppState.class, "application"},
                {call.flash.screen.app.phone.AppState.class, "currentActivity"},
                {call.flash.screen.app.phone.FlashApplication.class, "instance"},
                {call.flash.screen.app.phone.permission.ImageLoader.class, "instance"},
                {call.flash.screen.app.phone.function.ad.InterstitialAdManager.class, "currentAd"},
        };
        for (Object[] field : fields) {
            ReflectionHelpers.setStaticField((Class<?>) field[0], (String) field[1], null);
        }
        // LockScreenManager's instance is kept and only its initialized flag is reset, unlike the
        // fields above.
        ReflectionHelpers.setField(com.obviro.lib.lock.LockScreenManager.getInstance(), "initialized", false);
        // Logging is switched on in every reset, so each test starts with both flags enabled.
        com.dravidor.util.DebugFlags.enabled = true;
        com.dravidor.util.AdLog.setEnabled(true);
    }
}
