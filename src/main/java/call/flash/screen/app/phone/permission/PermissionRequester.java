/*
 * Runs Android runtime-permission requests and routes each outcome to a PermissionCallback.
 * requestPermissions stores the callback under a string key built from a running count and checks
 * current grants. On API 23+ it lets the callback decide when the system prompt fires through
 * RequestAction, and that count becomes the request code. The host activity must forward its
 * onRequestPermissionsResult here, which finds the callback by code and sorts any denials into
 * ones that can still be explained and ones that cannot. release empties the map and drops the
 * activity.
 */
package call.flash.screen.app.phone.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PermissionRequester {
    private Activity activity;

    /**
     * Keys are the decimal request code; for example, the third stored request gets "2". Entries
     * are removed only by release, so the size keeps growing and every key stays unique.
     */
    private HashMap<String, PermissionCallback> pendingRequests = new LinkedHashMap<>();

    private PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequester create(Activity activity) {
        return new PermissionRequester(activity);
    }

    /**
     * Needs a non-empty permission list and a callback; otherwise it returns without storing
     * anything or firing a callback.
     */
    public void requestPermissions(final PermissionCallback callback, final String... permissions) {
        if (permissions == null || permissions.length == 0 || callback == null) {
            return;
        }

        // The size is read before the put, so the key equals the number of earlier stored
        // requests. The callback is stored even when everything is already granted or the API is
        // below 23.
        final int index = pendingRequests.size();
        pendingRequests.put(index + "", callback);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermissions = hasPermissions(permissions);

            if (!hasPermissions) {
                // The system prompt appears only if the callback calls execute on this action,
                // which lets it show its own explanation first; the stored index returns later as
                // the request code.
                callback.requestWithRationale(new RequestAction() {
                    @Override
                    public void execute() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            activity.requestPermissions(permissions, index);
                        }
                    }
                });
            } else {
                callback.onPermissionsGranted(permissions);
            }
        } else {
            // Below API 23 there is no runtime prompt, so a missing permission goes straight to
            // onPermissionsRationale.
            boolean hasPermissions = hasPermissions(permissions);
            if (hasPermissions) {
                callback.onPermissionsGranted(permissions);
            } else {
                callback.onPermissionsRationale(permissions);
            }
        }
    }

    /**
     * Empty or null arrays and request codes with no stored callback are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null || permissions.length == 0 ||
                grantResults == null || grantResults.length == 0) {
            return;
        }

        PermissionCallback callback = pendingRequests.get(requestCode + "");

        if (callback != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] deniedPermissions = getDeniedPermissions(grantResults, permissions);

                // getDeniedPermissions never returns null, so this is effectively a test for an
                // empty denial list.
                if (deniedPermissions != null && deniedPermissions.length == 0) {
                    callback.onPermissionsGranted(permissions);
                } else {
                    // splitByRationale is only reached on API 23+, where it fills both keys: key 0
                    // holds permissions the system would still explain, and key 1 holds the rest.
                    Map<Integer, String[]> result = splitByRationale(deniedPermissions);
                    String[] rationalePermissions = result.get(0);
                    String[] permanentlyDeniedPermissions = result.get(1);

                    // If any denied permission can still be explained, the callback gets the whole
                    // denied list. For example, denied [A, B] with only A explainable passes [A,
                    // B]. Only when none can be explained does it get the permanently denied ones.
                    if (rationalePermissions != null && rationalePermissions.length > 0) {
                        callback.onPermissionsRationale(deniedPermissions);
                    } else {
                        callback.onPermissionsDenied(permanentlyDeniedPermissions);
                    }
                }
            } else {
                String[] deniedPermissions = getDeniedPermissions(grantResults, permissions);
                if (deniedPermissions != null && deniedPermissions.length == 0) {
                    callback.onPermissionsGranted(permissions);
                } else {
                    callback.onPermissionsRationale(deniedPermissions);
                }
            }
        }
    }

    /**
     * Returns true only if every permission is granted, stopping at the first one that is not; an
     * empty list yields true.
     */
    public boolean hasPermissions(String... permissions) {
        boolean isAllGranted = true;
        for (String permission : permissions) {
            int state = ContextCompat.checkSelfPermission(activity.getApplicationContext(), permission);
            if (state != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        return isAllGranted;
    }

    /**
     * A denied permission for which shouldShowRequestPermissionRationale returns false is filed as
     * permanently denied. Returns null below API 23.
     */
    private Map<Integer, String[]> splitByRationale(String[] deniedPermissions) {
        Map<Integer, String[]> result = new HashMap<>();

        List<String> shouldRationalePermissions = new ArrayList<>();
        List<String> permanentlyDeniedPermissions = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            for (int i = 0; i < deniedPermissions.length; i++) {
                if (activity.shouldShowRequestPermissionRationale(deniedPermissions[i])) {
                    shouldRationalePermissions.add(deniedPermissions[i]);
                } else {
                    permanentlyDeniedPermissions.add(deniedPermissions[i]);
                }
            }

            result.put(0, shouldRationalePermissions.toArray(new String[shouldRationalePermissions.size()]));
            result.put(1, permanentlyDeniedPermissions.toArray(new String[permanentlyDeniedPermissions.size()]));
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Walks grantResults by index and takes the permission at the same index, so the two arrays
     * must line up. For example, [CAMERA, READ_CONTACTS] with [GRANTED, DENIED] gives
     * [READ_CONTACTS].
     */
    private String[] getDeniedPermissions(int[] grantResults, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * After this the requester holds no map or activity and cannot serve further calls.
     */
    public void release() {
        if (pendingRequests != null) {
            pendingRequests.clear();
            pendingRequests = null;
        }
        activity = null;
    }

    /**
     * Handed to requestWithRationale; execute issues the system request for the pending
     * permissions.
     */
    public interface RequestAction {
        void execute();
    }

    /**
     * requestWithRationale and onPermissionsDenied are only called on API 23+, while
     * onPermissionsRationale also serves as the plain not-granted result below 23.
     */
    public interface PermissionCallback {

        void requestWithRationale(RequestAction action);

        void onPermissionsRationale(String[] permissions);

        void onPermissionsDenied(String[] permissions);

        void onPermissionsGranted(String[] permissions);
    }
}
