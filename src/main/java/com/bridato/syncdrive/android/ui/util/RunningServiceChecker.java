package com.bridato.syncdrive.android.ui.util;

import android.app.ActivityManager;

import java.util.List;

/**
 * Tells whether a service of the app is running now, from the activity manager's list of running
 * services.
 */
public class RunningServiceChecker {

    /**
     * Integer.MAX_VALUE asks for every running service; the loop stops at the first service of the
     * given class.
     */
    public final boolean isServiceRunning(final ActivityManager activityManager, final Class<?> serviceClass) {
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (final ActivityManager.RunningServiceInfo runningService : services) {
            if (serviceClass.getName().equals(runningService.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
