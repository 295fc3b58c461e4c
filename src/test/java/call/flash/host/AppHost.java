/*
 * A single JUnit test that hosts the whole app under Robolectric with native graphics and saves a
 * screenshot. The class-level setup runs once before the test, so the server property is already
 * set when the application starts. The test opens the package's launcher activity, follows the
 * activity it starts, polls until that screen's grid has at least three items, then renders the
 * decor view off-screen into a bitmap and writes it as PNG.
 */
package call.flash.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import call.flash.screen.app.phone.FlashApplication;
import call.flash.screen.app.phone.R;
import call.flash.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Robolectric as the app's host: the server stand-in comes up and callflash.server points at it,
 * then the application from the manifest starts, the launcher entry opens the home screen, and
 * once the grid is loaded a picture of the screen is saved to target/home-screen.png.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = FlashApplication.class)
public class AppHost {

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks StubServer for any free port, and its url becomes the property value.
        System.setProperty("callflash.server", StubServer.start(0).url());
    }

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is loaded by name from the launch intent; setup drives the activity
        // through create, start and resume.
        Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // The launcher is expected to start another activity; if it does not, this is null and the
        // next line throws.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();

        RecyclerView grid = activity.findViewById(R.id.moment_recyclerview);
        // Up to 500 rounds of idling plus a 20 ms sleep, about 10 s, until an adapter with at
        // least 3 items exists; the sleeps give background threads real time while idle runs what
        // they posted to the main looper.
        for (int i = 0; i < 500 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() < 3); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A further 50 rounds, about 1 s, let work started by the filled grid settle before the
        // picture is taken.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        View screen = activity.getWindow().getDecorView();
        // Measuring and laying out explicitly at 480 by 800 fixes the picture size whatever screen
        // Robolectric configures.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Relative to the working directory, so the target directory must already exist or the
        // stream cannot be opened.
        File file = new File("target/home-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen (" + grid.getAdapter().getItemCount() + " cells) saved to " + file);
    }
}
