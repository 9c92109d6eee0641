/*
 * Static setters that put dependencies into DisplayMessageActivity fields, plus one that gives
 * SmsReceiver its PowerManager. Nothing is validated or cached. Each call overwrites a single
 * field, so calling one twice keeps the last value.
 */
package com.minonia.android.messaging.ui;

import android.app.NotificationManager;
import android.os.PowerManager;

import com.bridato.syncdrive.android.ui.gui.activities.DisplayMessageActivity;
import com.minonia.android.messaging.DefaultSmsAppHandler;
import com.minonia.android.messaging.DefaultSmsAppManager;
import com.minonia.android.messaging.MessagingPermissionHandler;
import com.minonia.android.util.Converter;
import com.minonia.mockable.android.support.v4.app.ActivityCompatWrapper;
import com.minonia.mockable.android.support.v4.content.PermissionCompat;

import dagger.MembersInjector;

public final class DisplayMessageMembersInjector {

    public static void injectActivityCompat(DisplayMessageActivity instance, ActivityCompatWrapper activityCompat) {
        instance.activityCompat = activityCompat;
    }

    public static void injectApplicationPermissions(DisplayMessageActivity instance, MessagingPermissionHandler applicationPermissions) {
        instance.applicationPermissions = applicationPermissions;
    }

    public static void injectConfigurations(DisplayMessageActivity instance, DefaultSmsAppHandler configurations) {
        instance.configurations = configurations;
    }

    public static void injectContextCompat(DisplayMessageActivity instance, PermissionCompat contextCompat) {
        instance.contextCompat = contextCompat;
    }

    public static void injectConverter(DisplayMessageActivity instance, Converter converter) {
        instance.converter = converter;
    }

    public static void injectDefaultSmsAppUtils(DisplayMessageActivity instance, DefaultSmsAppManager defaultSmsAppUtils) {
        instance.defaultSmsAppUtils = defaultSmsAppUtils;
    }

    /**
     * The platform NotificationManager goes into the field mNotificationManager. It is a different
     * type from the app's own NotificationManager that MessageNotifier uses.
     */
    public static void injectNotificationManager(DisplayMessageActivity instance, NotificationManager notificationManager) {
        instance.mNotificationManager = notificationManager;
    }

    /**
     * SmsReceiver uses this PowerManager to create its shared partial wake lock the first time it
     * forwards a broadcast, so it must be set before onReceive reaches that step.
     */
    public static void injectPowerManager(SmsReceiver instance, PowerManager powerManager) {
        instance.powerManager = powerManager;
    }
}
