/*
 * Fills six WipeService fields by assigning them directly. injectMembers resolves each provider
 * once per call, in declaration order, and hands each value to a static inject method that can
 * also be called on its own. create() builds the injector just as the constructor does. Because
 * this class writes the fields directly, they cannot be private in WipeService.
 */
package com.minonia.android.features.logout;

import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;

import java.util.concurrent.ThreadFactory;

/**
 * Field injector for WipeService.
 */
public final class WipeServiceInjector implements dagger.MembersInjector<WipeService> {
    private final dagger.internal.Provider<Logger2> loggerProvider;
    /**
     * Supplies a FlashbackCleanup, which is written to WipeService.flashbackCleanup.
     */
    private final dagger.internal.Provider<FlashbackCleanup> taskRunnerProvider;
    /**
     * Supplies the LogoutHelper stored as WipeService.logoutHelper, which WipeCompletionCallback
     * uses to broadcast application exit.
     */
    private final dagger.internal.Provider<LogoutHelper> cleanupProvider;
    private final dagger.internal.Provider<ThreadFactory> threadFactoryProvider;
    private final dagger.internal.Provider<ServiceHelper> serviceHelperProvider;
    private final dagger.internal.Provider<NotificationManager> notificationsProvider;

    public WipeServiceInjector(dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<FlashbackCleanup> taskRunnerProvider, dagger.internal.Provider<LogoutHelper> cleanupProvider, dagger.internal.Provider<ThreadFactory> threadFactoryProvider, dagger.internal.Provider<ServiceHelper> serviceHelperProvider, dagger.internal.Provider<NotificationManager> notificationsProvider) {
        this.loggerProvider = loggerProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.cleanupProvider = cleanupProvider;
        this.threadFactoryProvider = threadFactoryProvider;
        this.serviceHelperProvider = serviceHelperProvider;
        this.notificationsProvider = notificationsProvider;
    }

    public static dagger.MembersInjector<WipeService> create(dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<FlashbackCleanup> taskRunnerProvider, dagger.internal.Provider<LogoutHelper> cleanupProvider, dagger.internal.Provider<ThreadFactory> threadFactoryProvider, dagger.internal.Provider<ServiceHelper> serviceHelperProvider, dagger.internal.Provider<NotificationManager> notificationsProvider) {
        return new WipeServiceInjector(loggerProvider, taskRunnerProvider, cleanupProvider, threadFactoryProvider, serviceHelperProvider, notificationsProvider);
    }

    /**
     * There are no null checks here; whatever a provider returns is assigned.
     */
    @Override
    public void injectMembers(WipeService instance) {
        injectLogger(instance, loggerProvider.get());
        injectTaskRunner(instance, taskRunnerProvider.get());
        injectCleanup(instance, cleanupProvider.get());
        injectThreadFactory(instance, threadFactoryProvider.get());
        injectServiceHelper(instance, serviceHelperProvider.get());
        injectNotifications(instance, notificationsProvider.get());
    }

    public static void injectLogger(WipeService target, Logger2 logger) {
        target.logger = logger;
    }

    /**
     * The taskRunner parameter lands in the flashbackCleanup field.
     */
    public static void injectTaskRunner(WipeService target, FlashbackCleanup taskRunner) {
        target.flashbackCleanup = taskRunner;
    }

    /**
     * The cleanup parameter becomes the service's logoutHelper.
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

    /**
     * The notifications parameter becomes the service's notificationManager.
     */
    public static void injectNotifications(WipeService target, NotificationManager notifications) {
        target.notificationManager = notifications;
    }
}
