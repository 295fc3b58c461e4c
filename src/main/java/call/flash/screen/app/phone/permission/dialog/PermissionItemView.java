/*
 * One row in the permission list: it inflates its layout into itself and exposes setters for the
 * name text and for the visibility of the bottom divider.
 */
package call.flash.screen.app.phone.permission.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import call.flash.screen.app.phone.R;

public class PermissionItemView extends RelativeLayout {

    private TextView permissionNameView;
    private View dividerLine;

    public PermissionItemView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout as this view's child, so the lookups
        // below search this view.
        View view = inflater.inflate(R.layout.permission_item_select, this);
        permissionNameView = (TextView)view.findViewById(R.id.permission_name);
        dividerLine = view.findViewById(R.id.permission_bottom_line);
    }

    public void setPermissionName(String permissionName) {
        permissionNameView.setText(permissionName);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also frees the divider's space.
     */
    public void setDivideVisible(int visible) {
        dividerLine.setVisibility(visible);
    }
}
