/*
 * Tests the rating prompt: it appears on the second launch of the home screen and never again.
 * Five stars send the user to the store's web page, while fewer stars lead to a feedback dialog
 * that opens a mail intent. launch builds MainActivity and drains the main looper so dialogs
 * posted at startup get shown. shown filters every dialog Robolectric has recorded by type, so
 * counts add up across launches within one test.
 */
package call.flash.screen.app.phone.function.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import call.flash.screen.app.phone.MainActivity;
import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.TestFlashApplication;
import call.flash.screen.app.phone.TestSupport;
import call.flash.screen.app.phone.permission.dialog.FeedbackDialog;
import call.flash.screen.app.phone.permission.dialog.ScoreDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestFlashApplication.class)
public class RatingPromptTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Called for its effect; the returned server is not kept here.
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    private static void launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the tasks posted during startup so a delayed dialog is actually shown before
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Dialog> List<T> shown(Class<T> type) {
        List<T> found = new ArrayList<>();
        // getShownDialogs keeps every dialog shown so far, dismissed ones too, so a size of one
        // after three launches proves no second prompt was built.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) found.add(type.cast(dialog));
        }
        return found;
    }

    /** The second launch brings the stars; they answer once their two-pass animation has run. */
    private static ScoreDialog secondLaunch() {
        launch();
        launch();
        List<ScoreDialog> dialogs = shown(ScoreDialog.class);
        assertEquals(1, dialogs.size());
        // 3500 ms of simulated main-looper time covers the star animation before any taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return dialogs.get(0);
    }

    @Test
    public void promptComesOnTheSecondLaunchOnly() {
        launch();
        assertTrue("not on the first day's first launch", shown(ScoreDialog.class).isEmpty());
        secondLaunch();
        launch();
        assertEquals("once shown it stays away", 1, shown(ScoreDialog.class).size());
    }

    @Test
    public void fiveStarsOpenTheStoresWebPageWithoutTheStoreApp() {
        ScoreDialog stars = secondLaunch();
        stars.findViewById(R.id.star_5).performClick();
        // Drains the activities the home screen started, so the next one read is the one the score
        // button starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops what the home screen started
        }
        stars.findViewById(R.id.score_btn).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With no store app installed, the link opens as a plain web page address for this
        // package.
        assertEquals("https://play.google.com/store/apps/details?id=call.flash.screen.app.phone", store.getDataString());
        assertTrue(!stars.isShowing());
    }

    @Test
    public void fewerStarsLeadToTheFeedbackMail() {
        ScoreDialog stars = secondLaunch();
        stars.findViewById(R.id.star_3).performClick();
        // Choosing three stars switches the button to the feedback label instead of the rating
        // one.
        assertEquals(app.getString(R.string.recommend_dialog_btn_txt1),
                ((android.widget.TextView) stars.findViewById(R.id.score_btn)).getText().toString());
        stars.findViewById(R.id.score_btn).performClick();
        FeedbackDialog feedback = shown(FeedbackDialog.class).get(0);
        assertTrue(feedback.isShowing());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops what the home screen started
        }
        feedback.findViewById(R.id.feedback_btn).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The feedback mail's subject must contain "1.0".
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("1.0"));
        assertTrue(!feedback.isShowing());
    }
}
