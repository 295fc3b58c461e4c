/*
 * Serves one fixed list through ContentProvider.call. It only answers a METHOD_GET_LIST request
 * whose extras carry exactly that list's path under EXTRA_KEY_PATH. The list's strings come from
 * the app's resources and go back under EXTRA_VALUE_RESULT. The query, insert, update, delete and
 * type operations do nothing and return null or 0.
 */
package call.flash.screen.app.phone.function.call.control;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import call.flash.screen.app.phone.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's remote-config provider (authority "&lt;package&gt;.framework_remoteconfig"). Its only
 * list, Application/LibColorPhone/AnswerStrings, holds the titles of the dialer's answer action.
 */
public class RemoteConfigProvider extends ContentProvider {

    /**
     * Keys of the call protocol. A caller has to use these exact strings for the method name, the
     * path extra and the result extra.
     */
    static final String METHOD_GET_LIST = "METHOD_GET_LIST";
    static final String EXTRA_KEY_PATH = "EXTRA_KEY_PATH";
    static final String EXTRA_VALUE_RESULT = "EXTRA_VALUE_RESULT";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // A wrong method name or missing extras returns null and not an empty result, so callers
        // have to check for null.
        if (!METHOD_GET_LIST.equals(method) || extras == null) {
            return null;
        }
        String[] path = extras.getStringArray(EXTRA_KEY_PATH);
        // Arrays.equals gives false for a missing path (null), for a longer or shorter path, and
        // for a different order. All of these fall back to null.
        if (!Arrays.equals(path, new String[]{"Application", "LibColorPhone", "AnswerStrings"})) {
            return null;
        }
        Bundle result = new Bundle();
        // The resource array is copied into a java.util.ArrayList, which is Serializable, so the
        // whole list fits in the Bundle as one value.
        result.putSerializable(EXTRA_VALUE_RESULT, new ArrayList<>(
                Arrays.asList(getContext().getResources().getStringArray(R.array.answer_strings))));
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
