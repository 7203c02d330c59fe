/*
 * Shared by the activity, BxAds, subscribe and notification tests. Device state has to be set
 * before setup, because setup runs the activity through create and resume. press works on
 * whichever dialog was shown last.
 */
package com.cytelor.marmalade.bxcustom;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Prepares the device and starts BxActivity as Android's launcher does; presses dialog buttons
 * as the user does.
 */
public class Launcher {
    public static ActivityController<BxActivity> launch(boolean playServices, String googleAccount) {
        Application app = RuntimeEnvironment.getApplication();
        // Registers a package under the name Utils checks, so getPackageInfo succeeds and
        // Utils.canUseServices turns true once the check runs.
        if (playServices) {
            PackageInfo playServicesInfo = new PackageInfo();
            playServicesInfo.packageName = "com.google.android.gms";
            shadowOf(app.getPackageManager()).installPackage(playServicesInfo);
        }
        // null adds no account, so UserEmailFetcher.getEmail returns null.
        if (googleAccount != null) {
            shadowOf(AccountManager.get(app)).addAccount(new Account(googleAccount, "com.google"));
        }
        Intent launchIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(BxActivity.class, launchIntent).setup();
    }

    /** Presses a button of the latest dialog and runs what the press posts. */
    public static AlertDialog press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // A click posts its handlers to the main looper; idling runs them before returning, so
        // callers can check the results straight away.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
