/*
 * Static setters that write the cast controller, notification manager and logger straight into a
 * CastNotificationService's fields; each can be called on its own and in any order.
 */
package com.bridato.syncdrive.android.ui.cast;

import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger;

/**
 * Sets the package-private fields of CastNotificationService for the application's injector.
 */
public final class CastNotificationServiceMembersInjector {

    /**
     * Private, so the class is used only through its static methods.
     */
    private CastNotificationServiceMembersInjector() {
    }

    public static void injectCastController(CastNotificationService instance, CastController castController) {
        instance.castController = castController;
    }

    public static void injectNotificationManager(CastNotificationService instance, NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectLogger(CastNotificationService instance, Logger logger) {
        instance.logger = logger;
    }
}
