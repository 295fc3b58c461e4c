/*
 * Pairs a view with the layout params it is added with; null params mean the group's defaults.
 */
package call.flash.screen.app.phone.function.call.internal.layout;

import android.view.View;
import android.view.ViewGroup;

public class ViewPlacement {
    public View view;
    public ViewGroup.LayoutParams layoutParams;

    public ViewPlacement(View view, ViewGroup.LayoutParams params) {
        this.view = view;
        this.layoutParams = params;
    }
}
