/*
 * Dagger members injector for RestoreForeGroundService: it holds one provider per dependency and,
 * on injectMembers, asks each for a value and writes it straight into the service's
 * package-visible fields. The static inject methods each perform a single write and can also be
 * called on their own.
 */
package com.minonia.android.features.restore;

import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;

public final class RestoreForegroundServiceInjector implements dagger.MembersInjector<RestoreForeGroundService> {
    private final dagger.internal.Provider<DvtTransferSettings> transferManagerProvider;
    private final dagger.internal.Provider<Logger2> loggerProvider;
    private final dagger.internal.Provider<NotificationManager> notificationManagerProvider;

    public RestoreForegroundServiceInjector(dagger.internal.Provider<DvtTransferSettings> transferManagerProvider, dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<NotificationManager> notificationManagerProvider) {
        this.transferManagerProvider = transferManagerProvider;
        this.loggerProvider = loggerProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    /**
     * Static entry point; it does the same as calling the constructor with the same three
     * providers.
     */
    public static dagger.MembersInjector<RestoreForeGroundService> create(dagger.internal.Provider<DvtTransferSettings> transferManagerProvider, dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<NotificationManager> notificationManagerProvider) {
        return new RestoreForegroundServiceInjector(transferManagerProvider, loggerProvider, notificationManagerProvider);
    }

    @Override
    public void injectMembers(RestoreForeGroundService instance) {
        // Providers are asked once per injection, in the order transfer settings, logger,
        // notification manager; whether the same instances come back each time depends on the
        // providers.
        injectTransferManager(instance, transferManagerProvider.get());
        injectLogger(instance, loggerProvider.get());
        injectNotificationManager(instance, notificationManagerProvider.get());
    }

    /**
     * Writes the field directly, which is why the service's fields have package visibility and
     * this class lives in the same package.
     */
    public static void injectTransferManager(final RestoreForeGroundService instance,
                                             final DvtTransferSettings transferManager) {
        instance.transferManager = transferManager;
    }

    public static void injectLogger(final RestoreForeGroundService instance,
                                    final Logger2 logger) {
        instance.logger = logger;
    }

    public static void injectNotificationManager(final RestoreForeGroundService instance,
                                    final NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }
}
