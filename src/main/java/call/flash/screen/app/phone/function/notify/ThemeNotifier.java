/*
 * Shows a theme notification once a banner image has been loaded. showThemeNotification posts work
 * through TaskExecutor, which asks ImageLoader for the image. The notification is built only on
 * success, with a collapsed view showing the current time and an expanded view showing the bitmap.
 * Tapping it opens MainActivity; if loading fails, nothing is shown.
 */
package call.flash.screen.app.phone.function.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import call.flash.screen.app.phone.MainActivity;
import call.flash.screen.app.phone.R;
import com.dravidor.commerce.task.TaskExecutor;
import com.obviro.network.HttpUtil;
import call.flash.screen.app.phone.permission.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ThemeNotifier {
    private Context context;

    public ThemeNotifier(Context context) {
        this.context = context;
    }

    public void showThemeNotification() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The image address is passed through HttpUtil.serverUrl before loading, and the
                // callback receives the resulting bitmap.
                ImageLoader.getInstance(context).loadWithCallback(HttpUtil.serverUrl("http://theme.download.example/adcontrol/theme/20180702/FfKai_flower01.png"), new ImageLoader.LoadCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        String timeText = formatTime(System.currentTimeMillis(), "HH:mm");
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        builder.setSmallIcon(R.drawable.avta);
                        // Maximum priority with auto-cancel: the notification may pop up on
                        // releases that honour priority, and it is dismissed when tapped.
                        builder.setPriority(NotificationCompat.PRIORITY_MAX);
                        builder.setAutoCancel(true);

                        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.theme_notify_view);
                        remoteViews.setTextViewText(R.id.notifi_time_tv, timeText);
                        remoteViews.setImageViewUri(R.id.notify_icon, Uri.parse(""));
                        builder.setContent(remoteViews);

                        Intent intent = new Intent(context, MainActivity.class);
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
                        // notifications and replaces its extras with those of the new intent.
                        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentIntent(contentIntent);

                        // Public visibility shows the full content on the lock screen.
                        builder.setVisibility(Notification.VISIBILITY_PUBLIC);

                        Notification notification=builder.build();



                        // The expanded layout carries the same time text plus the loaded bitmap as
                        // its banner.
                        RemoteViews bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.theme_notify_big_view);
                        bigRemoteViews.setTextViewText(R.id.notifi_time_big_tv, timeText);
                        bigRemoteViews.setImageViewBitmap(R.id.notify_banner,bitmap);
                        // bigContentView exists only from API 16, so older releases get just the
                        // collapsed view.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            notification.bigContentView = bigRemoteViews;
                        }

                        // Fixed id 1: a later call replaces the earlier theme notification instead
                        // of adding another.
                        notificationManager.notify(1, notification);
                    }

                    @Override
                    public void onError() {

                    }
                });


            }
        });
    }

    /**
     * Formats with SimpleDateFormat in the default locale and time zone, so "HH:mm" at 9:05 pm
     * gives "21:05"; if formatting throws, the empty initial result is returned.
     */
    private String formatTime(long time, String formatStr) {
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
            result = sdf.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
