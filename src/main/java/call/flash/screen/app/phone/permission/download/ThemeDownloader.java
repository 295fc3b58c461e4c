/*
 * Downloads a theme archive over the shared OkHttp client on the background pool and unpacks it
 * into a folder named after the theme's resource id. Each download gets an id from a counter and
 * is stored in CALLS until it ends, which lets cancelDownload find and cancel it. Unpacking counts
 * the bytes read against the content length and posts a percent whenever it changes. The final
 * result is one of onSucceed, onFailed or onCancel, always on the main thread. initDownloader must
 * run before downloadTheme, because the target folder is built from VIDEO_DIR.
 */
package call.flash.screen.app.phone.permission.download;

import android.content.Context;
import android.util.SparseArray;

import com.dravidor.commerce.task.TaskExecutor;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a theme's archive and unpacks it into VIDEO_DIR/&lt;theme id&gt;/, where the archive's
 * folder holds video.mp4, btn_call_answer.png and btn_call_hang_up.png. Progress and the result
 * reach the callback on the main thread.
 */
public class ThemeDownloader {

    public interface ProgressCallback {
        void onProgress(int percent);

        void onFailed();

        void onSucceed();

        /**
         * Has an empty default, so callers that never cancel don't have to implement it.
         */
        default void onCancel() {
        }
    }

    /** The folder of the downloaded themes, ending with a separator; set by initDownloader. */
    public static String VIDEO_DIR;

    /**
     * Maps each download id to its running call. Every access goes through synchronized(CALLS),
     * because the UI thread adds and cancels entries while pool threads remove them.
     */
    private static final SparseArray<Call> CALLS = new SparseArray<>();
    /**
     * Ids start at 1 and are never reused while the process lives.
     */
    private static int nextId = 1;

    public static void initDownloader(Context context) {
        // mkdirs has no effect when the folder already exists, so calling this more than once is
        // harmless.
        File dir = new File(context.getFilesDir(), "themes");
        dir.mkdirs();
        VIDEO_DIR = dir.getAbsolutePath() + File.separator;
    }

    /** Starts the download and returns its id for cancelDownload. */
    public static int downloadTheme(String url, final int resourceId, final ProgressCallback callback) {
        final int id;
        // The call is created and registered before the task is queued. A cancelDownload made
        // before the pool starts work therefore already finds it.
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build());
        synchronized (CALLS) {
            id = nextId++;
            CALLS.put(id, call);
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // For example, resource id 42 unpacks into VIDEO_DIR + "42".
                File target = new File(VIDEO_DIR + resourceId);
                boolean succeeded = false;
                try (Response response = call.execute()) {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        // Success needs an HTTP success code, a body, and at least one file
                        // unpacked. An archive with only folders or no entries counts as a
                        // failure.
                        succeeded = unpack(body, target, callback) > 0;
                    }
                } catch (IOException e) {
                    // A cancel makes execute or the body reads throw IOException. Either way, the
                    // partly unpacked folder is deleted.
                    deleteAll(target);
                }
                // Read before the entry is removed. A cancelled download reports onCancel even
                // when the IOException path deleted its files.
                boolean cancelled = call.isCanceled();
                synchronized (CALLS) {
                    CALLS.remove(id);
                }
                // Result 2 is cancelled, 1 is succeeded and 0 is failed. Being cancelled wins over
                // everything else.
                final int result = cancelled ? 2 : succeeded ? 1 : 0;
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 2) callback.onCancel();
                        else if (result == 1) callback.onSucceed();
                        else callback.onFailed();
                    }
                });
            }
        });
        return id;
    }

    /**
     * Does nothing for an unknown or finished id, because finished downloads have already left
     * CALLS.
     */
    public static void cancelDownload(int id) {
        Call call;
        synchronized (CALLS) {
            call = CALLS.get(id);
        }
        if (call != null) {
            call.cancel();
        }
    }

    /** Unpacks the archive into the target folder and returns how many files it held. */
    private static int unpack(ResponseBody body, File target, final ProgressCallback callback) throws IOException {
        // contentLength is -1 when the server gives no length. Then total is not above 0 and no
        // progress is posted.
        final long total = body.contentLength();
        // One-element arrays, so the anonymous stream can change the running totals.
        final long[] read = {0};
        final int[] lastPercent = {-1};
        InputStream counting = new java.io.FilterInputStream(body.byteStream()) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int n = super.read(b, off, len);
                if (n > 0 && total > 0) {
                    read[0] += n;
                    // For example, 1,000,000 bytes read of 2,000,000 gives 50. Only a change in
                    // the whole percent posts, so at most 101 posts are made.
                    final int percent = (int) (read[0] * 100 / total);
                    if (percent != lastPercent[0]) {
                        lastPercent[0] = percent;
                        TaskExecutor.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(percent);
                            }
                        });
                    }
                }
                return n;
            }
        };
        // The folder is cleared first, so files of an earlier download of the same theme don't mix
        // with the new ones.
        deleteAll(target);
        int files = 0;
        try (ZipInputStream zip = new ZipInputStream(counting)) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entry names can hold folders, which are resolved under the target folder.
                File out = new File(target, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Creates the entry's parent folders, in case the archive lists a file before its
                // folder or never lists the folder.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
                // Only file entries are counted, not folder entries.
                files++;
            }
        }
        return files;
    }

    /**
     * Depth first: children are deleted before their folder, because a folder that isn't empty
     * can't be deleted. listFiles gives null for a plain file or a missing path, and then only the
     * delete runs.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
