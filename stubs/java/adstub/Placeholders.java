/*
 * Shared part of the ad-network stand-ins (ad services that can't be had here): the plain
 * placeholder image and full-screen ad that they fill requests with, and their main-thread posts.
 */
package adstub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Placeholders {

    public static final int AD_COLOR = Color.rgb(255, 193, 7);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Placeholders() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** A solid placeholder picture of the given size. */
    public static Bitmap image(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(AD_COLOR);
        return bitmap;
    }

    public static Drawable drawable(Context context, int width, int height) {
        return new BitmapDrawable(context.getResources(), image(width, height));
    }

    /**
     * Shows a full-screen placeholder ad over the activity with a Close button, which runs onClose.
     * Without an activity to show it over, the ad is closed at once.
     */
    public static void showFullScreen(Context context, String label, final Runnable onClose) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            post(onClose);
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(AD_COLOR);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.BLACK);
        layout.addView(text);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
