/*
 * Keeps parallel lists of column sets and row sets registered with answer. Each query returns a
 * MatrixCursor for the first column set that contains every requested column, and records the
 * cursor so a test can check later that all were closed. Writes change nothing and report nothing
 * done.
 */
package call.flash.screen.app.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A content provider of the device (contacts, call log) that answers each query with the rows set
 * for its columns, and with none when no rows are set for them.
 */
public class FakeProvider extends ContentProvider {

    /**
     * tables and rows share indexes: entry t of rows belongs to column set t.
     */
    private final List<String[]> tables = new ArrayList<>();
    private final List<Object[][]> rows = new ArrayList<>();
    /** Every cursor handed out, to check that the app closes them. */
    public final List<Cursor> cursors = new ArrayList<>();

    /** Installs the provider under the authority. */
    public static FakeProvider install(String authority) {
        // Robolectric creates the provider and registers it under the authority, so the resolver
        // routes that authority's queries here.
        return Robolectric.setupContentProvider(FakeProvider.class, authority);
    }

    /** Answers the queries that ask for these columns with these rows. */
    public FakeProvider answer(String[] columns, Object[]... rows) {
        tables.add(columns);
        this.rows.add(rows);
        return this;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        for (int t = 0; t < tables.size(); t++) {
            // A null projection matches the first registered set; matching is by containment, so
            // the cursor carries all of that set's columns in the set's own order, not the
            // projection's.
            if (projection == null || Arrays.asList(tables.get(t)).containsAll(Arrays.asList(projection))) {
                MatrixCursor cursor = new MatrixCursor(tables.get(t));
                for (Object[] row : rows.get(t)) {
                    cursor.addRow(row);
                }
                cursors.add(cursor);
                return cursor;
            }
        }
        // With no match the cursor has exactly the requested columns and no rows.
        MatrixCursor empty = new MatrixCursor(projection);
        cursors.add(empty);
        return empty;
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
