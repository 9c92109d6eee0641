/*
 * Dagger members injector that fills five fields of a BaseSyncDriveApplication from five
 * providers. injectMembers fetches from each provider once per call, in the fixed order settings
 * manager, broadcast wrapper, migration helper, notifier handler, print service. It assigns the
 * results through the static inject helpers, which can also set a single field directly. It relies
 * on sharing a package with BaseSyncDriveApplication, since most of the target fields are
 * package-private. That class's overridden lifecycle hooks read these fields, so injection must
 * finish before those hooks run.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.minonia.android.features.notifier.NotifierListener;
import com.minonia.android.print.service.api.PrintService2;
import com.minonia.android.ui.application.AttSyncDrive;
import com.minonia.migrate.MigrationHelper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

public final class SyncDriveMembersInjector implements dagger.MembersInjector<BaseSyncDriveApplication> {
    private final dagger.internal.Provider<UserAgentBuilder> settingsManagerProvider;
    private final dagger.internal.Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;
    private final dagger.internal.Provider<MigrationHelper> migrationHelperProvider;
    private final dagger.internal.Provider<NotifierListener> notifierHandlerProvider;
    private final dagger.internal.Provider<PrintService2> printServiceProvider;

    /**
     * Providers are stored, not called; nothing is fetched until injectMembers runs.
     */
    public SyncDriveMembersInjector(dagger.internal.Provider<UserAgentBuilder> settingsManagerProvider, dagger.internal.Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, dagger.internal.Provider<MigrationHelper> migrationHelperProvider, dagger.internal.Provider<NotifierListener> notifierHandlerProvider, dagger.internal.Provider<PrintService2> printServiceProvider) {
        this.settingsManagerProvider = settingsManagerProvider;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
        this.migrationHelperProvider = migrationHelperProvider;
        this.notifierHandlerProvider = notifierHandlerProvider;
        this.printServiceProvider = printServiceProvider;
    }

    /**
     * Static entry point equivalent to calling the constructor with the same providers.
     */
    public static dagger.MembersInjector<BaseSyncDriveApplication> create(dagger.internal.Provider<UserAgentBuilder> settingsManagerProvider, dagger.internal.Provider<LocalBroadcastWrapper> localBroadcastManagerProvider, dagger.internal.Provider<MigrationHelper> migrationHelperProvider, dagger.internal.Provider<NotifierListener> notifierHandlerProvider, dagger.internal.Provider<PrintService2> printServiceProvider) {
        return new SyncDriveMembersInjector(settingsManagerProvider, localBroadcastManagerProvider, migrationHelperProvider, notifierHandlerProvider, printServiceProvider);
    }

    @Override
    public void injectMembers(BaseSyncDriveApplication instance) {
        // The fetch order is fixed, which matters only if a provider has side effects or depends
        // on another provider having run.
        injectSettingsManager(instance, settingsManagerProvider.get());
        injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
        injectMigrationHelper(instance, migrationHelperProvider.get());
        injectNotifierHandler(instance, notifierHandlerProvider.get());
        injectPrintService(instance, printServiceProvider.get());
    }

  /**
   * Each helper overwrites the field unconditionally, null included, so calling one later replaces
   * what injectMembers set.
   */
  public static void injectSettingsManager(BaseSyncDriveApplication instance, UserAgentBuilder settingsManager) {
    instance.settingsManager = settingsManager;
  }

  /**
   * This wrapper is the one registerBroadcastReceivers uses when the printService flag is on.
   */
  public static void injectLocalBroadcastManager(
      BaseSyncDriveApplication instance, LocalBroadcastWrapper localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectMigrationHelper(BaseSyncDriveApplication instance, MigrationHelper migrationHelper) {
    instance.migrationHelper = migrationHelper;
  }

  public static void injectNotifierHandler(BaseSyncDriveApplication instance, NotifierListener notifierHandler) {
    instance.notifierHandler = notifierHandler;
  }

  public static void injectPrintService(BaseSyncDriveApplication instance, PrintService2 printService) {
    instance.printService = printService;
  }
}
