/*
 * Stores strings in a private folder under the app's cache directory. Each key becomes the file
 * name as the 32-character hex MD5 of its UTF-8 bytes. get and put are synchronized on the
 * instance, so they don't interleave within one DiskCache.
 */
package call.flash.screen.app.phone.request.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Strings kept in files of the app's cache folder, one file per key (named by the key's hash).
 */
public class DiskCache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File dir;

    public DiskCache(Context context) throws IOException {
        dir = new File(context.getCacheDir(), "request_cache");
        // Throws when the folder is missing and can't be created, so a built DiskCache always has
        // its folder.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    private File fileOf(String key) {
        try {
            // MD5 is always present on Android, so the catch below should never run. Hashing lets
            // any key become a valid file name of fixed length.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, so 16 bytes give 32 characters, and a byte of
                // 0x0a gives "0a".
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value, or null when none is stored. */
    public synchronized String get(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // Reads until the buffer is full. If the file ends early, the string covers only the
            // bytes that were read.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } catch (IOException e) {
            // A file that can't be read counts the same as a missing entry.
            return null;
        }
    }

    public synchronized void put(String key, String value) {
        File file = fileOf(key);
        // The value is written to a temporary file next to the final one first. The file under the
        // key's name only changes through the rename, so get never sees a half-written value.
        File temp = new File(dir, file.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            temp.delete();
            return;
        }
        // If the rename fails, the temporary file is removed and the old value, if any, stays.
        if (!temp.renameTo(file)) {
            temp.delete();
        }
    }
}
