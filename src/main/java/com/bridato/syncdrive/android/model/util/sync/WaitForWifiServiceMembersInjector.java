/*
 * Dagger members injector that fills four fields of a WaitForWifiService: backup controller,
 * logger, preferences and reachability monitor. injectMembers resolves each provider once, in that
 * order, and hands the value to a static setter. Each setter writes its field directly, so those
 * fields must be reachable from this package. The static setters can also be called alone to set a
 * single field, and create is a static route to the constructor.
 */
package com.bridato.syncdrive.android.model.util.sync;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;

public final class WaitForWifiServiceMembersInjector implements dagger.MembersInjector<WaitForWifiService> {
    private final dagger.internal.Provider<BackUpController> backupManagerProvider;
    /**
     * Supplies the Logger2 that injectUtil writes to the service's logger field.
     */
    private final dagger.internal.Provider<Logger2> utilProvider;
    private final dagger.internal.Provider<PreferencesApi> preferencesProvider;
    private final dagger.internal.Provider<ReachabilityMonitor> reachabilityProvider;

    public WaitForWifiServiceMembersInjector(dagger.internal.Provider<BackUpController> backupManagerProvider, dagger.internal.Provider<Logger2> utilProvider, dagger.internal.Provider<PreferencesApi> preferencesProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityProvider) {
        this.backupManagerProvider = backupManagerProvider;
        this.utilProvider = utilProvider;
        this.preferencesProvider = preferencesProvider;
        this.reachabilityProvider = reachabilityProvider;
    }

    public static dagger.MembersInjector<WaitForWifiService> create(dagger.internal.Provider<BackUpController> backupManagerProvider, dagger.internal.Provider<Logger2> utilProvider, dagger.internal.Provider<PreferencesApi> preferencesProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityProvider) {
        return new WaitForWifiServiceMembersInjector(backupManagerProvider, utilProvider, preferencesProvider, reachabilityProvider);
    }

    @Override
    public void injectMembers(WaitForWifiService instance) {
        // Every get() happens here, so the values are fixed at injection time, and a provider that
        // throws leaves the fields after it unset.
        injectBackupManager(instance, backupManagerProvider.get());
        injectUtil(instance, utilProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectReachability(instance, reachabilityProvider.get());
    }

    public static void injectBackupManager(WaitForWifiService instance, BackUpController backUpController) {
        // Overwrites any earlier value without checks, so a null controller is stored as null.
        instance.backupManager = backUpController;
    }

    public static void injectUtil(WaitForWifiService instance, Logger2 logger) {
        instance.logger = logger;
    }

    public static void injectPreferences(WaitForWifiService instance, PreferencesApi preferencesApi) {
        instance.preferences = preferencesApi;
    }

    public static void injectReachability(WaitForWifiService instance, ReachabilityMonitor reachabilityMonitor) {
        instance.reachabilityMonitor = reachabilityMonitor;
    }

}
