/*
 * Checks what BxActivity does at launch. A notification posted beforehand is gone after launch.
 * The +1 view is a PlusOneButton left INVISIBLE. isAppRunning is true from launch and false after
 * destroy.
 */
package com.cytelor.marmalade.bxcustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.google.android.gms.plus.PlusOneButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BxActivityTest {
    @Test
    public void launchHidesPlusOneClearsNotificationsAndRunsUntilDestroyed() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted before launch, so that the clearing at launch can be observed.
        notifications.notify(1, new Notification());

        ActivityController<BxActivity> controller = Launcher.launch(true, "player@example.com");
        View button = controller.get().findViewById(R.id.plus_one_medium_button);

        assertTrue(button instanceof PlusOneButton);
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(BxActivity.isAppRunning());
        // Running is checked only after the full pause, stop and destroy sequence.
        controller.pause().stop().destroy();
        assertFalse(BxActivity.isAppRunning());
    }
}
