/*
 * Runs as a sticky foreground service that watches the clipboard and starts a download task
 * whenever a recording link is copied. onCreate registers an inner listener once, and the listener
 * forwards each clip change to onPrimaryClipChanged. That method pulls the recordingId value out
 * of the copied text, fills the share-detail endpoint with it and hands both to DownloaderTask.
 * onStartCommand creates the notification channel on Android 8 and later before building the
 * ongoing notification, since on those versions a notification needs an existing channel, and
 * onDestroy unregisters the listener.
 */
package com.nordemex.saurj.starsave.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.nordemex.saurj.starsave.MainActivity;
import com.nordemex.saurj.starsave.R;

public class MyClipboardService extends Service {
    /**
     * Extra key put on the activity intent, carrying the foreground notification id as its value.
     */
    public static String notification_key = "notification_key";
    /**
     * Shared by showNotification and createNotification; the two must match for the notification
     * to appear on Android 8 and later.
     */
    public static String NotificationChannelId = "quick_insta_save_id";
    public static int NotificationForeGroundId = 1991;
    /**
     * %s is replaced by the recording id, so id 123 gives a path ending in
     * recordings/123/share/detail.
     */
    public static String ShareDetailEndPoint = "https://starmakerstudios.com/api/recordings/%s/share/detail";
    /**
     * Kept so that onDestroy removes the same listener instance that onCreate added.
     */
    private MyClipChangedListener clipChangedListener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Once per service: onStartCommand runs again each time the service is started.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipChangedListener = new MyClipChangedListener(this);
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
    }

    @Override
    public void onDestroy() {
        // A destroyed service no longer reacts to clips, and its listener no longer holds it.
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipChangedListener);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showNotification(this);
        }

        String message = getString(R.string.notification_message);
        Notification notification = createNotification(this, message);
        // The service stays in the foreground with this notification, and START_STICKY has the
        // system recreate it after it is killed, calling onStartCommand again with a null intent,
        // which this method never reads.
        startForeground(NotificationForeGroundId, notification);
        return Service.START_STICKY;
    }

    public static Notification createNotification(Context context, String message) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra(notification_key, NotificationForeGroundId);

        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so the
        // extra it carries is the current one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannelId);
        // The notification is removed when it is tapped.
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.star_save);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(message);
        builder.setContentIntent(pendingIntent);

        return builder.build();
    }

    public static void showNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        String channelName = context.getString(R.string.quick_insta_save);
        String description = context.getString(R.string.quick_insta_save_description);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel(NotificationChannelId, channelName, importance);
        mChannel.setDescription(description);
        // Creating a channel that already exists does not add a second one, so this may run on
        // every start.
        mNotificationManager.createNotificationChannel(mChannel);
    }

    public void onPrimaryClipChanged() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Each level of the clip can be absent, and an item holding only a URI or an intent has
        // null text, so only a first item with text goes on.
        if (clipboardManager.getPrimaryClip() == null
                || clipboardManager.getPrimaryClip().getItemAt(0) == null
                || clipboardManager.getPrimaryClip().getItemAt(0).getText() == null) {
            return;
        }
        String rawData = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
        // Text that does not mention the domain raises a toast and starts no download.
        if (rawData != null && rawData.contains("starmakerstudios.com")) {
            // Text that ends with the name holds no id.
            if (rawData.contains("recordingId") && !rawData.endsWith("recordingId")) {
                // The extra 1 skips the character after the name. For "...?recordingId=123&x=1"
                // this leaves "123&x=1", and the cut below leaves "123".
                String recordingId = rawData.substring(rawData.indexOf("recordingId") + "recordingId".length() + 1);
                // recordingId may be the last query parameter
                int end = recordingId.indexOf("&");
                if (end >= 0) {
                    recordingId = recordingId.substring(0, end);
                }
                String shareDetailEndPoint = String.format(ShareDetailEndPoint, recordingId);
                // The whole copied text goes along as the origin URL, and DownloaderTask trims it
                // to begin at its first "http".
                new DownloaderTask(this.getApplicationContext(), shareDetailEndPoint, rawData).execute();
            } else {
                Toast.makeText(this.getApplicationContext(), "Invalid Url", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.getApplicationContext(), "Only support download video from starmarkers.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds its own reference to the service passed in and only forwards the callback to it.
     */
    class MyClipChangedListener implements ClipboardManager.OnPrimaryClipChangedListener {
        MyClipboardService myClipboardService;

        MyClipChangedListener(MyClipboardService clipboardService) {
            this.myClipboardService = clipboardService;
        }

        @Override
        public void onPrimaryClipChanged() {
            myClipboardService.onPrimaryClipChanged();
        }
    }
}
