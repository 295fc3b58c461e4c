/*
 * Turns Android permission strings into short readable labels for display.
 */
package call.flash.screen.app.phone.permission;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Returns null for a null or empty array. Otherwise it returns one label per known permission,
     * in input order. Unknown permissions are dropped, so the result can be shorter than the input
     * or even empty, and duplicates are kept: [CALL_PHONE, X, CALL_PHONE] gives ["Call Phone",
     * "Call Phone"].
     */
    public static final String[] toPermissionNames(String[] permissionArray) {
        String[] permissionNamesNew = null;
        if (permissionArray != null && permissionArray.length != 0) {

            String permission;

            List<String> permissionNames = new ArrayList<>();

            for (int i = 0, size = permissionArray.length; i < size; i++) {
                permission = permissionArray[i];
                // Seven permissions are recognised by exact string match, so any other spelling
                // falls through and adds nothing.
                if ("android.permission.READ_EXTERNAL_STORAGE".equals(permission)) {
                    permissionNames.add("Read Storage");
                } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                    permissionNames.add("Write storage");
                } else if ("android.permission.GET_ACCOUNTS".equals(permission)) {
                    permissionNames.add("Get Accounts");
                } else if ("android.permission.READ_CONTACTS".equals(permission)) {
                    permissionNames.add("Read Contacts");
                } else if ("android.permission.CALL_PHONE".equals(permission)) {
                    permissionNames.add("Call Phone");
                } else if ("android.permission.READ_PHONE_STATE".equals(permission)) {
                    permissionNames.add("Read Phone State");
                } else if ("android.permission.ACCESS_WIFI_STATE".equals(permission)) {
                    permissionNames.add("Access Wifi State");
                }
            }


            permissionNamesNew = permissionNames.toArray(new String[permissionNames.size()]);
        }

        return permissionNamesNew;
    }
}
