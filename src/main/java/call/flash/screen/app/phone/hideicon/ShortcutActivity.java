/*
 * Opens MainActivity and closes itself, giving a second launch entry that shows no screen of its
 * own.
 */
package call.flash.screen.app.phone.hideicon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import call.flash.screen.app.phone.MainActivity;

public class ShortcutActivity extends Activity {

    /**
     * Start the main activity and finish immediately.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // A failure in startActivity is printed and skips finish, which leaves this activity open.
        try {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
