/*
 * Robolectric test of the reminder path. Pausing BxActivity schedules the service alarm, and the
 * service notifies only once the activity is destroyed. Two pauses leave one alarm about a day
 * ahead. Starting the service from the alarm's intent while the game is alive posts nothing; after
 * destroy, it posts a notification that opens BxActivity and stops itself.
 */
package com.boxit.gameNotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cytelor.marmalade.bxcustom.BxActivity;
import com.cytelor.marmalade.bxcustom.Launcher;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class GameNotificationsTest {
    @Test
    public void pauseSchedulesOneAlarmADayAheadThatNotifiesOnceTheGameIsGone() {
        ActivityController<BxActivity> controller = Launcher.launch(true, null);
        Context context = controller.get();
        // Taken before pausing, so the trigger time must lie within one minute of this value plus
        // a day.
        long now = System.currentTimeMillis();
        // Two pauses still yield one alarm, because the same pending intent replaces the earlier
        // alarm.
        controller.pause().resume().pause();

        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertTrue(Math.abs(alarms.get(0).getTriggerAtMs() - now - AlarmManager.INTERVAL_DAY) < 60000);
        // The service is started with exactly the intent the alarm would deliver.
        Intent serviceIntent = shadowOf(alarms.get(0).operation).getSavedIntent();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The activity is still alive, so isAppRunning is true and nothing is posted.
        Robolectric.buildService(GameNotificationsService.class, serviceIntent).create().startCommand(0, 1);
        assertEquals(0, shadowOf(notifications).size());

        // After destroy the game no longer counts as running, so the next start posts the
        // reminder.
        controller.stop().destroy();
        ServiceController<GameNotificationsService> service = Robolectric
                .buildService(GameNotificationsService.class, serviceIntent).create().startCommand(0, 2);
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        // The content intent is the package's launch intent, which resolves to BxActivity.
        assertEquals(BxActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
