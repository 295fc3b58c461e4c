package call.flash.screen.app.phone.function.call;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import call.flash.screen.app.phone.permission.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashSwitchTest {

    @Test
    public void flashIsOffUntilEnabledAndTheSwitchIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(FlashSwitch.isFlashEnabled(context));

        FlashSwitch.enableFlash(context);

        assertTrue(FlashSwitch.isFlashEnabled(context));
        assertTrue(Prefs.create(context).getBoolean("flash_switch_key", false));
    }
}
