/*
 * Covers tracking of how an install was acquired: the install-referrer broadcast, conversion-data
 * callbacks, classification by BuyChannelResolver, and a server answer that overrides it. start
 * repeats the startup order, registers a listener that appends each announced record to changes,
 * and waits until the store's check_server_buy_new flag is set, so the server check is done before
 * a test feeds data. Tests compare the stored record with the last one announced, and
 * trafficReported searches the StubServer's statistic batches.
 */
package com.obviro.buychannel;

import static call.flash.screen.app.phone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import call.flash.screen.app.phone.TestSupport;
import call.flash.screen.app.phone.function.startup.StartupInitializer;
import call.flash.server.StubServer;

import com.obviro.buychannel.appsflyer.BuyChannelResolver;
import com.obviro.buychannel.bean.BuyChannelRecord;
import com.obviro.buychannel.bean.UserTypeInfo.SecondUserType;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuyChannelTest {

    private Application app;
    private StubServer server;
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<BuyChannelRecord> changes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }


    /** What PurchaseInit does at start, after the statistics. */
    private void start() {
        StartupInitializer.init(app);
        BuyChannelManager.init(app, new BuyChannelConfig.Builder("100").build());
        BuyChannelManager.addListener(app, changes::add);
        // Waiting for this flag keeps the server check's own announcement from racing the data a
        // test sends next.
        waitFor(() -> BuyChannelStore.getInstance(app).getPreferences(app).getBoolean("check_server_buy_new", false));
    }

    /**
     * Takes alternating keys and values: data("a", "1", "b", "2") gives {a=1, b=2}. An odd count
     * throws at keyValues[i + 1], and a repeated key keeps its last value.
     */
    private static Map<String, String> data(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private boolean trafficReported(String referrer) {
        for (JSONArray batch : server.statisticBatches()) {
            for (int i = 0; i < batch.length(); i++) {
                // A report counts only when an entry has pno 2 and carries exactly the referrer
                // string sent.
                if (batch.optJSONObject(i).optInt("pno") == 2 && referrer.equals(batch.optJSONObject(i).optString("referrer"))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void installReferrerIsStoredReportedAndAnnounced() {
        start();
        String referrer = "utm_source=ga&ab_channel=summer&ab_clickid=123";
        app.sendBroadcast(new Intent(BuyChannelTracker.ACTION_INSTALL_REFERRER).putExtra("referrer", referrer));

        // Both the announcement and the statistic upload are asynchronous, so both are awaited
        // before the record is read.
        waitFor(() -> !changes.isEmpty() && trafficReported(referrer));
        BuyChannelRecord record = BuyChannelManager.getBuyChannelBean(app);
        assertEquals("userbuy", record.getUserType());
        // The record keeps the second user type as a string, so the enum's value is turned into
        // text before comparing.
        assertEquals("" + SecondUserType.GA_USERBUY.getValue(), record.getSecondUserType());
        assertEquals(referrer, record.getBuyChannel());
        // The ab_clickid parameter of the referrer ends up in the record's JSON as mAbClickid.
        assertTrue(record.toJson().contains("\"mAbClickid\":\"123\""));
        // The last announced record matches the stored one field for field.
        assertEquals(record.toJson(), changes.get(changes.size() - 1).toJson());
    }

    @Test
    public void conversionDataOfAPaidInstallIsClassifiedAndStored() {
        start();
        BuyChannelTracker.getInstance().onInstallConversionDataLoaded(
                data("media_source", "Facebook Ads", "campaign", "summer", "is_fb", "true", "campaignid", "77"));

        waitFor(() -> !changes.isEmpty());
        BuyChannelRecord record = BuyChannelManager.getBuyChannelBean(app);
        assertEquals("userbuy", record.getUserType());
        assertEquals("" + SecondUserType.FB_NOTAUTO.getValue(), record.getSecondUserType());
        assertTrue(record.toJson().contains("\"campaignId\":\"77\""));
    }

    @Test
    public void organicConversionDataIsStoredAsOrganic() {
        start();
        BuyChannelTracker.getInstance().onInstallConversionDataLoaded(data("af_status", "Organic"));

        waitFor(() -> !changes.isEmpty());
        BuyChannelRecord record = BuyChannelManager.getBuyChannelBean(app);
        assertEquals("organic", record.getUserType());
        // Organic data is stored as a successful check, not only with the organic type.
        assertTrue(record.isSuccessCheck());
        assertEquals("" + SecondUserType.ORGNIC.getValue(), record.getSecondUserType());
    }

    @Test
    public void resolverChainsPickTheSecondUserType() {
        // Same source, two campaigns: an aube_auto campaign resolves to FB_AUTO and any other to
        // FB_NOTAUTO. googleadwords_int gives GOOGLE_SEARCH with af_channel UAC_Search and
        // ADWORDS_AUTO without it, plain adwords gives ADWORDS_NOTAUTO, an unlisted source with an
        // agency gives GA_USERBUY, and organic status stays ORGNIC even when agency is the text
        // "null".
        assertEquals(SecondUserType.FB_NOTAUTO, BuyChannelResolver.resolve(
                data("media_source", "Facebook Ads", "campaign", "summer"), null).getSecondUserType());
        assertEquals(SecondUserType.FB_AUTO, BuyChannelResolver.resolve(
                data("media_source", "Facebook Ads", "campaign", "aube_auto"), null).getSecondUserType());
        assertEquals(SecondUserType.GOOGLE_SEARCH, BuyChannelResolver.resolve(
                data("media_source", "googleadwords_int", "af_channel", "UAC_Search"), null).getSecondUserType());
        assertEquals(SecondUserType.ADWORDS_AUTO, BuyChannelResolver.resolve(
                data("media_source", "googleadwords_int"), null).getSecondUserType());
        assertEquals(SecondUserType.ADWORDS_NOTAUTO, BuyChannelResolver.resolve(
                data("media_source", "adwords"), null).getSecondUserType());
        assertEquals(SecondUserType.GA_USERBUY, BuyChannelResolver.resolve(
                data("media_source", "newsletter", "agency", "partner"), null).getSecondUserType());
        assertEquals(SecondUserType.ORGNIC, BuyChannelResolver.resolve(
                data("af_status", "Organic", "agency", "null"), null).getSecondUserType());
    }

    @Test
    public void serverOverridesTheSecondUserTypeOnceItAnswers() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Port 1 on loopback refuses the connection, so the first server check fails; the wait
        // looks for the exception the buychannel tag logs.
        System.setProperty("callflash.server", "http://127.0.0.1:1");
        StartupInitializer.init(app);
        BuyChannelManager.init(app, new BuyChannelConfig.Builder("100").build());
        waitFor(() -> ShadowLog.getLogsForTag("buychannel").stream().anyMatch(log -> log.msg.startsWith("exception:java")));

        // With the property pointed back at the StubServer and singletons reset, start runs a
        // fresh check that succeeds, and the server's answer replaces the second user type with
        // "3".
        System.setProperty("callflash.server", server.url());
        TestSupport.resetSingletons();
        start();

        assertEquals("3", BuyChannelManager.getBuyChannelBean(app).getSecondUserType());
    }
}
