/*
 * Robolectric tests of the incoming-call flow, run under TestFlashApplication. Helpers fake
 * phone-state broadcasts, find the call view among the views the window manager holds, and reach
 * the theme renderer's private fields by reflection. The tests cover the theme video and buttons,
 * answer and hang-up, call-state changes, the after-call card, push notifications and the switches
 * that keep the screen away. setUp grants permissions, installs a contacts provider and a camera,
 * and turns the flash switch on before each test.
 */
package call.flash.screen.app.phone.function.call;

import static call.flash.screen.app.phone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import call.flash.screen.app.phone.FakeProvider;
import call.flash.screen.app.phone.MainActivity;
import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.TestFlashApplication;
import call.flash.screen.app.phone.TestSupport;
import call.flash.screen.app.phone.dto.CurrentThemeInfo;
import call.flash.screen.app.phone.function.callfinish.CallFinishActivity;
import call.flash.screen.app.phone.function.notify.FlashFirebaseMessgingService;
import call.flash.screen.app.phone.permission.download.ThemeDownloader;
import call.flash.screen.app.phone.permission.prefs.Prefs;
import call.flash.screen.app.phone.view.CallInVideoView;
import call.flash.server.StubServer;

import com.dravidor.commerce.shortcut.system.ShortcutPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestFlashApplication.class)
public class CallScreenTest {

    /**
     * Fresh for every test; setUp assigns all three.
     */
    private Application app;
    private CameraManager cameras;
    private FakeProvider contacts;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so the tests never run into a denied-permission path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        // The first answer serves queries that ask for the name and contact id columns, the second
        // those that ask for the photo column; the photo value is what StubServer.file gives for
        // the banner image.
        contacts = FakeProvider.install(ContactsContract.AUTHORITY)
                .answer(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.CONTACT_ID},
                        new Object[]{"Alice", 7L})
                .answer(new String[]{ContactsContract.Contacts.Photo.PHOTO}, new Object[]{StubServer.file("images/banner.png")});
        cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera 0 gives the torch something to switch; the hang-up test reads its torch mode.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // The switch starts on in every test; the last test turns it off to check that the screen
        // stays away.
        FlashSwitch.enableFlash(app);
    }

    /**
     * Sets the shadow's call state first, then broadcasts the state change with the number extra,
     * then idles the main looper so that receivers have run before the caller inspects started
     * activities.
     */
    private void phoneState(int state, String number) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Rings, asserts that the broadcast started CallActivity, and drives that activity through
     * create, start and resume with the intent it was started with.
     */
    private ActivityController<CallActivity> ring() {
        phoneState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the call screen opens", started);
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CallActivity.class, started).setup();
    }

    /**
     * The call view is found among the views added to the window manager, not inside the activity;
     * the result is null when no such view is showing.
     */
    private CallView overlay() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof CallView) return (CallView) view;
        }
        return null;
    }

    /**
     * Depth-first search that returns the first view of the type, the root itself included.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads a field such as answerButton from the delegate held by the call view's themeRenderer.
     */
    private View button(String name) {
        Object renderer = ReflectionHelpers.getField(overlay(), "themeRenderer");
        return ReflectionHelpers.getField(ReflectionHelpers.getField(renderer, "delegate"), name);
    }

    /**
     * Downloads theme 1001 from StubServer, registers its video with the media player shadow and
     * stores it as the applied theme, then rings. It checks the caller's name, closed contact
     * cursors, the video source, the answer picture, the absent button animation, and playback
     * again after the video view is reattached.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the host's mode, where pictures are decoded for real
    public void ringingShowsTheAppliedThemeVideoWithTheCallersName() throws Exception {
        // A one-element array because the anonymous callback cannot assign a local variable;
        // waitFor polls it.
        final boolean[] downloaded = new boolean[1];
        ThemeDownloader.downloadTheme(TestSupport.server().url() + "/themes/1001.zip", 1001, new ThemeDownloader.ProgressCallback() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onSucceed() {
                downloaded[0] = true;
            }
        });
        waitFor(() -> downloaded[0]);
        // The paths below assume the archive unpacks under VIDEO_DIR followed by 1001/theme_1001.
        File dir = new File(ThemeDownloader.VIDEO_DIR + "1001/theme_1001");
        File video = new File(dir, "video.mp4");
        // The media player shadow needs media info for a source before it can prepare it: 1000 ms
        // long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The applied theme is written straight into prefs as JSON naming the answer and hang-up
        // pictures and the video.
        Prefs.create(app).putString("flash_using_theme_info_key", CurrentThemeInfo.toJsonStr(new CurrentThemeInfo(1001,
                new File(dir, "btn_call_answer.png").getPath(), new File(dir, "btn_call_hang_up.png").getPath(), video.getPath())), true);

        ring();

        CallView callView = overlay();
        assertNotNull(callView);
        assertEquals("Alice", ((TextView) callView.findViewById(R.id.tv_call_name)).getText().toString());
        // Every cursor the contacts provider handed out must be closed by the time the screen
        // shows.
        assertTrue("the contacts are closed", contacts.cursors.stream().allMatch(Cursor::isClosed));
        MediaPlayer player = ReflectionHelpers.getField(find(callView, CallInVideoView.class), "mediaPlayer");
        assertEquals(DataSource.toDataSource(video.getPath()), ((ShadowMediaPlayer) Shadow.extract(player)).getDataSource());
        Bitmap answer = ((BitmapDrawable) ((ImageView) button("answerButton")).getDrawable()).getBitmap();
        // The centre pixel must equal the expected colour; only the picture decoded from the
        // theme's own file gives it.
        assertEquals("the theme's own answer picture", 0xFF1565C0, answer.getPixel(answer.getWidth() / 2, answer.getHeight() / 2));
        Object delegate = ReflectionHelpers.getField(ReflectionHelpers.getField(callView, "themeRenderer"), "delegate");
        assertNull("a video theme's buttons stay still", ReflectionHelpers.getField(delegate, "answerAnimator"));

        CallInVideoView videoView = find(callView, CallInVideoView.class);
        ViewGroup parent = (ViewGroup) videoView.getParent();
        // Detaching and reattaching the video view and then calling resume must leave a player
        // with the same source.
        parent.removeView(videoView);
        parent.addView(videoView);
        videoView.resume();
        MediaPlayer again = ReflectionHelpers.getField(videoView, "mediaPlayer");
        assertEquals("attached again, it plays again", DataSource.toDataSource(video.getPath()),
                ((ShadowMediaPlayer) Shadow.extract(again)).getDataSource());
    }

    /**
     * Lists NotificationCall as an enabled notification listener and hands it a ringing
     * notification that carries an Answer action. It then rings, clicks answer, and expects that
     * action's broadcast and the call activity finishing within a second.
     */
    @Test
    public void answerSendsTheDialersAnswerActionAndClosesTheScreen() {
        // Writes the secure setting that lists the enabled listeners, naming NotificationCall.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationCall.class).flattenToString());
        // Sending this intent yields a broadcast with action dialer.ANSWER, which the application
        // shadow records for the check below.
        PendingIntent answerAction = PendingIntent.getBroadcast(app, 0, new Intent("dialer.ANSWER"), PendingIntent.FLAG_IMMUTABLE);
        Notification ringing = new Notification.Builder(app, "calls").setSmallIcon(R.drawable.avta)
                .addAction(new Notification.Action.Builder(null, "Answer", answerAction).build()).build();
        // The service is created directly and handed the notification, without any delivery by the
        // system.
        Robolectric.buildService(NotificationCall.class).create().get().onNotificationPosted(new StatusBarNotification(
                "com.android.dialer", "com.android.dialer", 1, null, 0, 0, ringing, Process.myUserHandle(), null, 0L));

        ActivityController<CallActivity> controller = ring();
        button("answerButton").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "dialer.ANSWER".equals(i.getAction())));
        // A second of looper time covers a delayed finish after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Rings, lets 400 ms of looper time pass with the screen up, hangs up and destroys the
     * activity, then samples the torch every 100 ms for 4 s and requires it to be off at every
     * sample.
     */
    @Test
    public void hangUpClosesTheScreenAndTheTorchPulseStopsWithIt() throws Exception {
        ActivityController<CallActivity> controller = ring();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        button("hangUpButton").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // 40 samples of 100 ms cover 4 s, long enough for a pulse still scheduled after
        // destruction to turn the torch on at one of them.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertFalse("the torch stays off after the call", shadowOf(cameras).getTorchMode("0"));
        }
    }

    /**
     * Moving to OFFHOOK while the screen shows must finish it within a second of looper time.
     */
    @Test
    public void anyCallStateChangeClosesTheScreen() {
        ActivityController<CallActivity> controller = ring();
        phoneState(TelephonyManager.CALL_STATE_OFFHOOK, "5551234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Turns the after-call card on, installs a call log holding one incoming call of 125 s,
     * broadcasts IDLE and waits for a started activity. It then builds CallFinishActivity and
     * checks the name, the number, the shown duration and closed call-log cursors.
     */
    @Test
    public void endOfCallOpensTheAfterCallCardWithTheLastCall() {
        Prefs.create(app).putBoolean("show_call_info_key", true, true);
        FakeProvider callLog = FakeProvider.install(CallLog.AUTHORITY).answer(new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER,
                CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION}, new Object[]{"Alice", "5551234", 1, 0L, "125"});

        phoneState(TelephonyManager.CALL_STATE_IDLE, "5551234");
        // Polls with waitFor rather than checking at once, so the card may be started in a later
        // looper round.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(CallFinishActivity.class.getName(), card.getComponent().getClassName());
        CallFinishActivity activity = Robolectric.buildActivity(CallFinishActivity.class, card).setup().get();
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        assertEquals("5551234", ((TextView) activity.findViewById(R.id.user_num)).getText().toString());
        // 125 s is 2 minutes and 5 seconds, shown zero-padded with spaces around the colon.
        assertEquals("02 : 05", ((TextView) activity.findViewById(R.id.current_time)).getText().toString());
        assertTrue("the call log is closed", callLog.cursors.stream().allMatch(Cursor::isClosed));
    }

    /**
     * Starts the messaging service with an intent carrying from and notification_body, waits for
     * exactly one posted notification, and checks that it opens MainActivity and has a big content
     * view.
     */
    @Test
    public void pushMessagePostsTheThemeNotificationThatOpensTheHomeScreen() {
        Robolectric.buildService(FlashFirebaseMessgingService.class,
                new Intent().putExtra("from", "push").putExtra("notification_body", "New themes")).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(Looper.getMainLooper()).idle();
        System.gc(); // the picture's load must outlive a collection
        // Keeps pumping the main looper until the notification is posted, for up to 10 s.
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);

        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertNotNull(posted.bigContentView);
    }

    /**
     * With the master switch off, ringing still starts CallActivity, but it is already finishing
     * after setup. With the switch on but the shortcut prefs written, ringing starts no activity
     * at all.
     */
    @Test
    public void theMasterSwitchAndTheShortcutGateKeepTheScreenAway() {
        FlashSwitch.disableFlash(app);
        assertTrue(ring().get().isFinishing());

        FlashSwitch.enableFlash(app);
        // Writes short_name and short_init through ShortcutPrefs, which this test expects to be
        // enough to keep the screen from opening.
        ShortcutPrefs.getInstance(app).putString("Call Flash", "short_name");
        ShortcutPrefs.getInstance(app).putBoolean(true, "short_init");
        phoneState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
