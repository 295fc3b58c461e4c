package call.flash.screen.app.phone;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Helpers of the Robolectric tests. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("condition not reached in time");
    }

    /** Clears the process-wide singletons that hold a context, as a new process would. */
    public static void resetSingletons() {
        ReflectionHelpers.setStaticField(com.obviro.statistic.logic.db.StatisticDbHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(com.obviro.buychannel.BuyChannelStore.class, "instance", null);
        ReflectionHelpers.setStaticField(com.obviro.buychannel.session.UserTypeSyncer.class, "instance", null);
    }
}
