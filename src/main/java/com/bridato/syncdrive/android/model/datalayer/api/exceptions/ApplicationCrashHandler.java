/*
 * Uncaught-exception handler that records a crash and then passes control to the handler it
 * replaced. On each uncaught exception it logs the thread name and stores an "applicationCrashed"
 * preference flag unless the app is still starting. It then clears all notifications and finally
 * calls the previous handler with the same thread and throwable.
 */
package com.bridato.syncdrive.android.model.datalayer.api.exceptions;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;

public final class ApplicationCrashHandler implements Thread.UncaughtExceptionHandler {
    final Thread.UncaughtExceptionHandler defaultHandler;
    final NotificationManager notificationManager;
    final PreferencesApi preferenceStore;
    final AppConfig configuration;
    final Logger2 logger;

    public ApplicationCrashHandler(Logger2 logger, Thread.UncaughtExceptionHandler defaultHandler,
            NotificationManager notificationManager, PreferencesApi preferenceStore,
            AppConfig configuration) {
        this.logger = logger;
        this.defaultHandler = defaultHandler;
        this.notificationManager = notificationManager;
        this.preferenceStore = preferenceStore;
        this.configuration = configuration;
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable throwable) {
        // Logging needs both values. When either is null the log is skipped, but the rest of the
        // method still runs.
        if (thread != null && throwable != null) {
            logger.logError("a", "ApplicationUncaughtExceptionHandler Exception in %s", throwable,
                    new Object[]{thread.getName()});
        }
        // A crash during startup is not remembered
        if (ApplicationState.STARTING != configuration.getApplicationState()) {
            preferenceStore.putBoolean("applicationCrashed", true);
        }
        notificationManager.cancelAll();
        // Delegation comes last, so the flag and the notification cleanup happen before the
        // replaced handler takes over; defaultHandler must be non-null.
        defaultHandler.uncaughtException(thread, throwable);
    }
}
