/*
 * Runs when the daily reminder alarm fires. If BxActivity reports that the game is not running, it
 * posts a notification titled with the app's label that opens the package's launch activity when
 * tapped. In either case the service then stops itself. It keeps no state between starts, and it
 * returns START_NOT_STICKY, so the system does not restart it after killing it.
 */
package com.boxit.gameNotifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cytelor.marmalade.bxcustom.BxActivity;

/**
 * Started by the alarm of GameNotificationsManager: reminds the player of the game when it is not
 * running, then stops.
 */
public class GameNotificationsService extends Service {
    /**
     * A fixed id, so a new reminder replaces one still shown instead of adding a second.
     */
    private static final int NOTIFICATION_ID = 2;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!BxActivity.isAppRunning()) {
            // The drawable is looked up by name at run time, and getIdentifier returns 0 when no
            // drawable named icon exists.
            int icon = getResources().getIdentifier("icon", "drawable", getPackageName());
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new Notification.Builder(this)
                    .setSmallIcon(icon)
                    .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build();
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
        // Runs whether or not a notification was posted, so each start ends the service.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
