package com.minonia.android.features.logout;

import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;

import java.util.concurrent.ThreadFactory;

/**
 * Field injector for WipeService.
 */
public final class WipeServiceInjector implements dagger.MembersInjector<WipeService> {
    /**
     * Each injector assigns one field directly; WipeService must not use a field before its
     * injector has run.
     */
    public static void injectLogger(WipeService target, Logger2 logger) {
        target.logger = logger;
    }

    /**
     * Stores the FlashbackCleanup in the flashbackCleanup field.
     */
    public static void injectTaskRunner(WipeService target, FlashbackCleanup taskRunner) {
        target.flashbackCleanup = taskRunner;
    }

    /**
     * WipeCompletionCallback reaches this helper through the service to send the exit broadcast.
     */
    public static void injectCleanup(WipeService target, LogoutHelper cleanup) {
        target.logoutHelper = cleanup;
    }

    public static void injectThreadFactory(WipeService target, ThreadFactory threadFactory) {
        target.threadFactory = threadFactory;
    }

    public static void injectServiceHelper(WipeService target, ServiceHelper serviceHelper) {
        target.serviceHelper = serviceHelper;
    }

    public static void injectNotifications(WipeService target, NotificationManager notifications) {
        target.notificationManager = notifications;
    }
}
