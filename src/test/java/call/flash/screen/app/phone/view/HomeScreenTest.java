/*
 * Robolectric tests of the home screen. They cover paging the theme grid from the stub server,
 * retrying a failed page from its footer, and the in-use marker and label on theme cells. They
 * also cover recreation, garbled or unreachable servers falling back to built-in themes, opening a
 * detail screen, permission prompts, the drawer's flash switch and the notification-access prompt.
 * The server address is read from the system property "callflash.server", which tests point
 * elsewhere mid-run. themeIds keeps only items of type 1, leaving out the type 2 ad cells.
 */
package call.flash.screen.app.phone.view;

import static call.flash.screen.app.phone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import call.flash.screen.app.phone.MainActivity;
import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.TestFlashApplication;
import call.flash.screen.app.phone.TestSupport;
import call.flash.screen.app.phone.dto.DetailBean;
import call.flash.screen.app.phone.dto.ThemeInfo;
import call.flash.screen.app.phone.function.call.FlashSwitch;
import call.flash.screen.app.phone.function.detail.ThemeDetailActivity;
import call.flash.screen.app.phone.loader.TaskLoaderImpl;
import call.flash.screen.app.phone.request.DetailTask;
import call.flash.screen.app.phone.request.net.ErrorCode;
import call.flash.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestFlashApplication.class)
public class HomeScreenTest {

    /**
     * Granted only inside the drawer test, between its first and second tap.
     */
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS};

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.server();
    }

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static MainAdapter adapter(MainActivity activity) {
        // Casts the grid's adapter to MainAdapter, so the helpers read the app's own item list.
        return (MainAdapter) ((RecyclerView) activity.findViewById(R.id.moment_recyclerview)).getAdapter();
    }

    private static List<Integer> themeIds(MainActivity activity) {
        List<Integer> ids = new ArrayList<>();
        for (ThemeInfo info : adapter(activity).getData()) {
            if (info.getItemType() == 1) ids.add(info.getResourceId());
        }
        return ids;
    }

    @Test
    public void gridPagesThroughTheServersThemesAndRefreshStartsOver() {
        MainActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.moment_recyclerview);
        // Page one yields five themes; scrolling to the last item pulls page two, which brings the
        // count to seven.
        waitFor(() -> themeIds(activity).size() == 5);
        waitFor(() -> {
            // Scrolling is repeated on every poll, so the load-more is triggered even if the
            // earlier scroll came before the list was ready.
            grid.scrollToPosition(adapter(activity).getItemCount() - 1);
            return themeIds(activity).size() == 7;
        });
        assertEquals(111111, (int) themeIds(activity).get(0));
        assertTrue(server.requests().contains("getThemes?page=2"));
        assertTrue("an ad cell every 3 themes", adapter(activity).getData().stream().anyMatch(i -> i.getItemType() == 2));

        // Clearing the recorded requests means that seeing page=1 again proves the refresh asked
        // anew.
        server.clear();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.momnet_swiperefersh);
        ((MainFragment) activity.getFragmentManager().findFragmentById(R.id.main_fragment)).onRefresh();
        waitFor(() -> server.requests().contains("getThemes?page=1"));
        waitFor(() -> !refresh.isRefreshing() && themeIds(activity).size() >= 5);
    }

    @Test
    public void aFailedPageWaitsForATapOnItsFooterAndIsAddedOnce() {
        MainActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.moment_recyclerview);
        waitFor(() -> themeIds(activity).size() == 5);
        System.setProperty("callflash.server", "http://127.0.0.1:9");
        grid.scrollToPosition(adapter(activity).getItemCount() - 1);
        // The failure shows one toast and ends the loading state.
        waitFor(() -> ShadowToast.shownToastCount() == 1 && !adapter(activity).isLoading());
        // A simulated second with no new toast shows the failed page is not retried on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("no new request before the tap", 1, ShadowToast.shownToastCount());

        System.setProperty("callflash.server", server.url());
        // The last adapter position is the footer; tapping it with the server restored loads page
        // two.
        grid.findViewHolderForAdapterPosition(adapter(activity).getItemCount() - 1).itemView.performClick();
        waitFor(() -> themeIds(activity).size() == 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The exact list proves page two was added once and after the first page, not duplicated.
        assertEquals(java.util.Arrays.asList(111111, 1001, 1002, 1003, 1004, 1005, 1006), themeIds(activity));
    }

    @Test
    public void theBallCellMarksTheThemeInUseAndKeepsNoLabelOfARecycledTheme() {
        // With flash on, the cell of the theme in use shows the choose marker.
        FlashSwitch.enableFlash(app);
        MainActivity activity = open();
        waitFor(() -> themeIds(activity).size() == 5);
        RecyclerView grid = activity.findViewById(R.id.moment_recyclerview);
        SingleThemeItemView ball = (SingleThemeItemView) grid.findViewHolderForAdapterPosition(1).itemView;
        assertTrue("the in-use marker shows", ball.findViewById(R.id.theme_choose_lable).isShown());

        View label = ball.findViewById(R.id.detail_theme_label);
        // Binding item 1 with false brings the label up; rebinding the same view to item 0 with
        // true must hide it at once, so a reused view keeps no label of the theme it showed
        // before.
        ball.bindTheme(adapter(activity).getItem(1), 1, false);
        waitFor(() -> label.getVisibility() == View.VISIBLE);
        ball.bindTheme(adapter(activity).getItem(0), 1, true);
        assertEquals(View.GONE, label.getVisibility());

        // Removing the adapter detaches the cell; after 100 ms its animationHandler may hold no
        // message with what 0x110.
        grid.setAdapter(null);
        Handler animation = ReflectionHelpers.getField(ball, "animationHandler");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse("the detached cell stops its ball animation", animation.hasMessages(0x110));
    }

    @Test
    public void aRecreatedHomeScreenKeepsOneGrid() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> themeIds(controller.get()).size() == 5);
        controller.recreate();
        MainActivity activity = controller.get();
        // After recreation the fragment container must hold a single child, so the grid is not
        // added twice.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.main_fragment)).getChildCount());
        waitFor(() -> themeIds(activity).size() == 5);
    }

    @Test
    public void aGarbledAnswerIsAFailedLoad() throws Exception {
        // A garbled answer leaves the grid with only the built-in themes and makes a details
        // request end in NO_DATA.
        System.setProperty("callflash.server", TestSupport.garbledServer());
        MainActivity activity = open();
        waitFor(() -> adapter(activity).getData().size() == ThemeDefaults.getDefaultThemes().size());

        ErrorCode[] detailError = new ErrorCode[1];
        new TaskLoaderImpl().requestDetail(1002, new DetailTask.DetailCallback() {
            @Override
            public void onSuccess(DetailBean bean) {
            }

            @Override
            public void onError(ErrorCode error) {
                detailError[0] = error;
            }
        });
        waitFor(() -> detailError[0] == ErrorCode.NO_DATA);
    }

    @Test
    public void withoutTheServerPageOneShowsTheBuiltInThemes() {
        // An unreachable server on page one shows the built-in themes and the connection toast.
        System.setProperty("callflash.server", "http://127.0.0.1:9");
        MainActivity activity = open();
        waitFor(() -> adapter(activity).getData().size() == ThemeDefaults.getDefaultThemes().size());
        assertEquals("please check your Internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aThemeOpensItsDetailScreen() {
        MainActivity activity = open();
        waitFor(() -> themeIds(activity).size() > 1);
        RecyclerView grid = activity.findViewById(R.id.moment_recyclerview);
        // The cell at adapter position 2 must carry item 1's id, so grid positions here run one
        // ahead of the adapter's item list.
        View cell = grid.findViewHolderForAdapterPosition(2).itemView;
        cell.performClick();
        // The detail screen is started for a result, which is the path ThemeDetailTest's result
        // code and extra come back through.
        android.content.Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(adapter(activity).getItem(1).getResourceId(), detail.getIntExtra("extra_resourceid", 0));
    }

    @Test
    public void permissionsAskedAtStartAndWhenRefusedForGoodTheSettingsAreOfferedOnce() {
        MainActivity activity = open();
        // 2500 ms of looper time lets the delayed rationale dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Dialog rationale = ShadowDialog.getLatestDialog();
        rationale.findViewById(R.id.permission_enable_btn).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        // Every asked permission is answered as denied, and the result is fed back with the same
        // request code.
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);

        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, refused);
        Dialog choose = ShadowDialog.getLatestDialog();
        // A refusal brings a second, different dialog whose button opens the app's details
        // settings.
        assertTrue(choose.isShowing() && choose != rationale);
        choose.findViewById(R.id.permission_enable_btn).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void drawerSwitchAsksForPermissionsThenTurnsCallFlashOnAndOff() {
        MainActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        View flashRow = activity.findViewById(R.id.drawer_call_flash);
        flashRow.performClick();
        // Without call permissions the first tap only asks for them and leaves flash off.
        assertTrue("without permissions it asks for them", !FlashSwitch.isFlashEnabled(app));

        shadowOf(app).grantPermissions(CALL_PERMISSIONS);
        TextView panel = activity.findViewById(R.id.flash_settings_panel);
        flashRow.performClick();
        assertTrue(FlashSwitch.isFlashEnabled(app));
        // With permissions granted, each tap toggles flash and the panel text follows the state.
        assertEquals(app.getString(R.string.flash_state_on), panel.getText().toString());
        flashRow.performClick();
        assertTrue(!FlashSwitch.isFlashEnabled(app));
        assertEquals(app.getString(R.string.flash_state_off), panel.getText().toString());
    }

    @Test
    public void withoutNotificationAccessThePromptOpensItsSettings() {
        MainActivity activity = open();
        View prompt = activity.findViewById(R.id.access_notify_layout);
        // setUp here sets no notification listener, so the prompt shows; tapping it toasts the
        // reason and opens the listener settings.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        assertEquals(app.getString(R.string.enable_call_flash_need_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
