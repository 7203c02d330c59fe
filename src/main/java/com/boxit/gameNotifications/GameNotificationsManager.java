package com.boxit.gameNotifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cytelor.marmalade.LoaderActivity;

/**
 * Schedules the game notification service a day ahead.
 */
public class GameNotificationsManager {
    public static void InitGameNotificationsService() {
        Context context = LoaderActivity.m_Activity;
        Intent intent = new Intent(context, GameNotificationsService.class);
        // The same pending intent each time, so that the new alarm replaces any earlier one.
        PendingIntent operation = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, operation);
    }
}
