package com.bx.googleplayservices;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Remembers whether Google Play services is installed, so that sign-in is only started when it
 * can work.
 */
public class Utils {
    private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    private static boolean _canUseServices = false;

    public static void checkAvaiability(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            _canUseServices = true;
        } catch (PackageManager.NameNotFoundException e) {
            _canUseServices = false;
        }
    }

    public static boolean canUseServices() {
        return _canUseServices;
    }
}
