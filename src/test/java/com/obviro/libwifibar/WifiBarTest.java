/*
 * Robolectric tests of WifiBar and WifiStateUtil against shadowed Android services. Each test
 * writes Settings.Global.WIFI_ON and may fake the active network and the Wi-Fi connection info,
 * then checks a result. Two tests show a bar in a FrameLayout and wait for the status its checked
 * listener reports; the third calls WifiStateUtil directly. Statuses land in order in the shared
 * results list, which starts empty for each test because JUnit builds a new test instance per test
 * method. The assertions fix the expected outcomes: connected secured Wi-Fi gives STATUS_SUCCEED
 * and later a speed text, and Wi-Fi off gives STATUS_FAILED and the bar removes itself.
 */
package com.obviro.libwifibar;

import static call.flash.screen.app.phone.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obviro.libwifibar.wifibar.NetWorkStatus;
import com.obviro.libwifibar.wifibar.WifiBar;
import com.obviro.libwifibar.wifistate.WifiStateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WifiBarTest {

    /**
     * Statuses in the order the bar reported them; results.get(0) is always the first report.
     */
    private final List<NetWorkStatus> results = new ArrayList<>();

    /**
     * Builds a bar on the parent's context and shows it in the parent. The listener is set before
     * show() so that a status reported during or right after show() still reaches results.
     */
    private WifiBar showBar(FrameLayout parent) {
        WifiBar bar = new WifiBar(parent.getContext(), null);
        bar.setCheckedListener((b, status) -> results.add(status));
        bar.show(parent);
        return bar;
    }

    @Test
    public void connectedSecuredWifiSucceedsAndShowsTheNetworkThenTheSpeed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // WIFI_ON 1 marks Wi-Fi as switched on for WifiStateUtil and the bar.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.WIFI_ON, 1);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected, available network of type TYPE_WIFI, so a
        // connectivity check sees Wi-Fi as up.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        // The SSID carries its own quotes, as Android stores it, and matches the SSID later given
        // to the connection info.
        config.SSID = "\"HomeNet\"";
        // WPA_PSK key management makes this configuration a password-protected network.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        int id = wifi.addNetwork(config);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"HomeNet\"");
        // The network id from addNetwork ties the faked connection info to the stored
        // configuration and its key management.
        shadowOf(info).setNetworkId(id);
        shadowOf(wifi).setConnectionInfo(info);

        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        WifiBar bar = showBar(parent);
        // Blocks until the checked listener has reported at least once, so results.get(0) below
        // exists.
        waitFor(() -> !results.isEmpty());

        assertEquals(NetWorkStatus.STATUS_SUCCEED, results.get(0));
        // show() is expected to have added the bar itself as the parent's first child.
        assertEquals(bar, parent.getChildAt(0));
        TextView status = bar.findViewById(R.id.tv_status_info);
        // After the success, the status text is expected to change to one starting with "Speed ".
        waitFor(() -> status.getText().toString().startsWith("Speed "));
        bar.dismiss();
    }

    @Test
    public void wifiOnInAirplaneModeAndAnyPasswordCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The test name ties WIFI_ON value 2 to Wi-Fi left on in airplane mode; it must still
        // count as enabled.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.WIFI_ON, 2);
        assertTrue(WifiStateUtil.isWifiEnabled(activity));

        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Enterprise (WPA_EAP) and SAE both count as secured and NONE as open, per the expected
        // array {true, true, false}.
        int[] keyManagements = {WifiConfiguration.KeyMgmt.WPA_EAP, WifiConfiguration.KeyMgmt.SAE, WifiConfiguration.KeyMgmt.NONE};
        boolean[] secured = new boolean[keyManagements.length];
        for (int i = 0; i < keyManagements.length; i++) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"Net" + i + "\"";
            config.allowedKeyManagement.set(keyManagements[i]);
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(config.SSID);
            // Each round adds a new configuration and points the connection info at it, replacing
            // the previous current network before the secured check runs.
            shadowOf(info).setNetworkId(wifi.addNetwork(config));
            shadowOf(wifi).setConnectionInfo(info);
            secured[i] = WifiStateUtil.isCurrentNetworkSecured(activity);
        }
        assertArrayEquals(new boolean[] {true, true, false}, secured);
    }

    @Test
    public void wifiOffFailsAndTheBarDismissesItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Wi-Fi switched off and no active network at all, so the bar's check is expected to
        // report STATUS_FAILED.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.WIFI_ON, 0);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        showBar(parent);
        waitFor(() -> !results.isEmpty());

        assertEquals(NetWorkStatus.STATUS_FAILED, results.get(0));
        // Advancing the main looper by 1500 ms of fake time lets the bar run its own removal,
        // after which the parent has no child left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(parent.getChildAt(0));
    }
}
