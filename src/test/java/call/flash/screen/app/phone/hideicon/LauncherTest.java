/*
 * Tests that the launcher entry, ShortcutActivity, hands over to MainActivity. The started intent
 * is replayed to build the home screen, and the test waits until the theme grid's adapter holds
 * more than five items.
 */
package call.flash.screen.app.phone.hideicon;

import static call.flash.screen.app.phone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import call.flash.screen.app.phone.MainActivity;
import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.TestFlashApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestFlashApplication.class)
public class LauncherTest {

    @Test
    public void launcherOpensTheHomeScreenWithTheThemeGrid() {
        ShortcutActivity launcher = Robolectric.buildActivity(ShortcutActivity.class).setup().get();
        // ShortcutActivity does not build the home screen itself; it starts it, and only the
        // component class name of that intent is checked.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.moment_recyclerview);
        // Polls until the grid has an adapter and it has filled past five items.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 5);
    }
}
