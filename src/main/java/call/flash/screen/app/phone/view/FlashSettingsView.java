/*
 * Shows on a panel of the home screen whether call flash is on, reading the stored switch each
 * time. onShown and onHidden show and hide it, and refresh updates its text after a change.
 */
package call.flash.screen.app.phone.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.function.call.FlashSwitch;

/**
 * The panel of the home screen that tells whether call flash is on, shown once the permissions are
 * granted.
 */
public class FlashSettingsView {

    private final Activity activity;
    private final TextView panel;

    public FlashSettingsView(Activity activity, View root) {
        this.activity = activity;
        this.panel = root.findViewById(R.id.flash_settings_panel);
    }

    public void onShown() {
        // The text is updated before the panel appears, so an old state never shows.
        refresh();
        panel.setVisibility(View.VISIBLE);
    }

    /** Tells the switch as it is stored. */
    public void refresh() {
        panel.setText(FlashSwitch.isFlashEnabled(activity) ? R.string.flash_state_on : R.string.flash_state_off);
    }

    public void onHidden() {
        panel.setVisibility(View.GONE);
    }
}
