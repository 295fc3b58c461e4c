/*
 * Runs TestSupport.server and then resetSingletons before super.onCreate, so every test's
 * application starts against a cleared StubServer and fresh singletons; an IOException from the
 * server start becomes an IllegalStateException.
 */
package call.flash.screen.app.phone;

import java.io.IOException;

/**
 * The app as the tests start it: the server stand-in is up and the singletons of an earlier test
 * are cleared before the program's own start runs, as in a new process.
 */
public class TestFlashApplication extends FlashApplication {

    @Override
    public void onCreate() {
        try {
            TestSupport.server();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        TestSupport.resetSingletons();
        super.onCreate();
    }
}
