/*
 * Builds the home screen's drawer from root and stores the flash row for later refreshes. The
 * flash row turns call flash on or off, but only once all CALL_PERMISSIONS are granted, and then
 * tells the callback. The other rows open screens. setupDrawer must run before refresh, because
 * only setupDrawer finds the flash row.
 */
package call.flash.screen.app.phone.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.function.about.AboutActivity;
import call.flash.screen.app.phone.function.call.FlashSwitch;
import call.flash.screen.app.phone.permission.PermissionRequester;

/**
 * The home screen's drawer: the call-flash switch, and the rows that open the colour-call and LED
 * flash settings and the About screen.
 */
public class MainDrawerView {

    public interface FlashSwitchCallback {
        void onPermissionDenied();

        void onFlashToggled(boolean flashState);
    }

    /** What the call screen needs before call flash can be switched on. */
    static final String[] CALL_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS};

    /**
     * Answers whether the CALL_PERMISSIONS are granted.
     */
    private final PermissionRequester requester;
    private final View root;
    private final FlashSwitchCallback callback;
    private ItemClickView flashItem;

    public MainDrawerView(PermissionRequester requester, View root, FlashSwitchCallback callback) {
        this.requester = requester;
        this.root = root;
        this.callback = callback;
    }

    public void setupDrawer() {
        final Context context = root.getContext();
        // The drawer opens only from the menu button's click listener set here, toward the start
        // edge.
        final DrawerLayout drawer = root.findViewById(R.id.main_drawer);
        root.findViewById(R.id.drawer_menu_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        // The only row whose switch stays visible, and refresh keeps it in sync with the stored
        // setting.
        flashItem = root.findViewById(R.id.drawer_call_flash);
        flashItem.setItemContent(R.drawable.ic_drawer_flash, R.string.drawer_call_flash, R.color.drawer_text, R.color.drawer_text);
        flashItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFlash(context);
            }
        });

        ItemClickView colorItem = root.findViewById(R.id.drawer_color_call);
        colorItem.setItemContent(R.drawable.ic_drawer_color, R.string.sidebar_color_call, R.color.drawer_text, R.color.drawer_text);
        colorItem.setSwitchToggleVisible(View.GONE);
        colorItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSidebarDetail(context, 0);
            }
        });

        ItemClickView ledItem = root.findViewById(R.id.drawer_led_flash);
        ledItem.setItemContent(R.drawable.ic_drawer_led, R.string.sidebar_call_flash, R.color.drawer_text, R.color.drawer_text);
        ledItem.setSwitchToggleVisible(View.GONE);
        ledItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSidebarDetail(context, 1);
            }
        });

        ItemClickView aboutItem = root.findViewById(R.id.drawer_about);
        aboutItem.setItemContent(R.drawable.ic_drawer_about, R.string.drawer_about, R.color.drawer_text, R.color.drawer_text);
        aboutItem.setSwitchToggleVisible(View.GONE);
        aboutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.start(context);
            }
        });

        // Sets the switch from the stored setting once the rows are set up.
        refresh();
    }

    /** Shows the switch as it is stored. */
    public void refresh() {
        flashItem.setSwitchChecked(FlashSwitch.isFlashEnabled(root.getContext()));
    }

    private void toggleFlash(Context context) {
        // Without every permission the stored setting stays as it was. The callback is told
        // instead, and the switch isn't refreshed.
        if (!requester.hasPermissions(CALL_PERMISSIONS)) {
            callback.onPermissionDenied();
            return;
        }
        // The new state is the opposite of what is stored, not of what the switch shows.
        boolean enable = !FlashSwitch.isFlashEnabled(context);
        if (enable) {
            FlashSwitch.enableFlash(context);
        } else {
            FlashSwitch.disableFlash(context);
        }
        // The switch is redrawn from storage after the write, so it shows what was actually saved.
        refresh();
        callback.onFlashToggled(enable);
    }

    /**
     * The type picks the detail page: 0 from the colour-call row and 1 from the LED flash row.
     */
    private static void openSidebarDetail(Context context, int type) {
        context.startActivity(new Intent(context, SidebarDetailActivity.class).putExtra("sidebar_detail_type", type));
    }
}
