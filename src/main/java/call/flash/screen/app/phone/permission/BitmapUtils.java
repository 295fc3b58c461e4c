/*
 * Loads an image file at a requested size. It first reads only the bounds, then picks a
 * power-of-two sample factor, decodes at that reduced size and finally scales to exactly the
 * requested width and height. Any exception along the way yields null.
 */
package call.flash.screen.app.phone.permission;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * createScaledBitmap can return the source itself when the size already matches, so the source
     * is recycled only when a distinct bitmap was made.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height){
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        if (bitmap != newBitmap) {
            bitmap.recycle();
        }

        return newBitmap;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth){
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // The factor doubles while both halves still exceed the request, so the decode never
            // drops below the requested size: a 4000x3000 file for 500x500 gives 4, decoding to
            // 1000x750.
            while ((halfHeight / inSampleSize) > reqHeight &&
                    (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight){
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight; the flag
            // must be cleared before the second decode returns pixels.
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(path, options);
            // The result is exactly reqWidth x reqHeight, so a different aspect ratio is
            // stretched; an undecodable file gives a null bitmap here, which makes scaleBitmap
            // throw and the catch return null.
            bitmap = scaleBitmap(bitmap, reqWidth, reqHeight);
        }catch (Exception e){
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }
}
