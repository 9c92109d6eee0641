/*
 * Dagger members injector for UpdateInstalledReceiver. It keeps one typed provider for each of the
 * receiver's nine injected fields. In injectMembers it calls each provider once and stores the
 * value through a public static setter. create() forwards its nine providers to the constructor
 * unchanged. onReceive uses these fields right after inject(context) succeeds, so all nine must be
 * set by then.
 */
package com.bridato.syncdrive.android.ui.receiver;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.local.AssetScanningMediaManager;
import com.bridato.syncdrive.android.model.gui.description.local.DocumentDescriptionProvider;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailSource;
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.minonia.android.util.Logger2;
import com.minonia.android.util.listeners.ListenerRegistration;

public final class UpdateInstalledReceiverMembersInjector implements dagger.MembersInjector<UpdateInstalledReceiver> {
    private final dagger.internal.Provider<SncConfigManager> configurationProvider;
    private final dagger.internal.Provider<AppUpdateHandler> upgradeHelperProvider;
    private final dagger.internal.Provider<androidx.compose.foundation.g> appUpgradeHelperProvider;
    private final dagger.internal.Provider<ListenerRegistration> listenerRegistryProvider;
    private final dagger.internal.Provider<DocumentDescriptionProvider> localDescriptionHelperProvider;
    private final dagger.internal.Provider<ThumbnailSource> thumbnailCacheProvider;
    private final dagger.internal.Provider<AssetScanningMediaManager> localDescriptionProvider;
    private final dagger.internal.Provider<Logger2> loggerProvider;
    private final dagger.internal.Provider<PreferencesApi> preferencesProvider;

    /**
     * Every parameter has a distinct provider type, so passing two in swapped order fails to
     * compile. The order matches create() and injectMembers.
     */
    public UpdateInstalledReceiverMembersInjector(dagger.internal.Provider<SncConfigManager> configurationProvider, dagger.internal.Provider<AppUpdateHandler> upgradeHelperProvider, dagger.internal.Provider<androidx.compose.foundation.g> appUpgradeHelperProvider, dagger.internal.Provider<ListenerRegistration> listenerRegistryProvider, dagger.internal.Provider<DocumentDescriptionProvider> localDescriptionHelperProvider, dagger.internal.Provider<ThumbnailSource> thumbnailCacheProvider, dagger.internal.Provider<AssetScanningMediaManager> localDescriptionProvider, dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<PreferencesApi> preferencesProvider) {
        this.configurationProvider = configurationProvider;
        this.upgradeHelperProvider = upgradeHelperProvider;
        this.appUpgradeHelperProvider = appUpgradeHelperProvider;
        this.listenerRegistryProvider = listenerRegistryProvider;
        this.localDescriptionHelperProvider = localDescriptionHelperProvider;
        this.thumbnailCacheProvider = thumbnailCacheProvider;
        this.localDescriptionProvider = localDescriptionProvider;
        this.loggerProvider = loggerProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Static entry point that adds nothing over the constructor. It returns the injector typed as
     * the MembersInjector interface.
     */
    public static dagger.MembersInjector<UpdateInstalledReceiver> create(dagger.internal.Provider<SncConfigManager> configurationProvider, dagger.internal.Provider<AppUpdateHandler> upgradeHelperProvider, dagger.internal.Provider<androidx.compose.foundation.g> appUpgradeHelperProvider, dagger.internal.Provider<ListenerRegistration> listenerRegistryProvider, dagger.internal.Provider<DocumentDescriptionProvider> localDescriptionHelperProvider, dagger.internal.Provider<ThumbnailSource> thumbnailCacheProvider, dagger.internal.Provider<AssetScanningMediaManager> localDescriptionProvider, dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<PreferencesApi> preferencesProvider) {
        return new UpdateInstalledReceiverMembersInjector(configurationProvider, upgradeHelperProvider, appUpgradeHelperProvider, listenerRegistryProvider, localDescriptionHelperProvider, thumbnailCacheProvider, localDescriptionProvider, loggerProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(UpdateInstalledReceiver instance) {
        injectConfiguration(instance, configurationProvider.get());
        injectUpgradeHelper(instance, upgradeHelperProvider.get());
        injectAppUpgradeHelper(instance, appUpgradeHelperProvider.get());
        injectListenerRegistry(instance, listenerRegistryProvider.get());
        injectLocalDescriptionHelper(instance, localDescriptionHelperProvider.get());
        injectThumbnailCache(instance, thumbnailCacheProvider.get());
        injectLocalDescription(instance, localDescriptionProvider.get());
        injectLogger(instance, loggerProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    /**
     * isAppStateActive() on this object chooses the branch in onReceive. None of these setters
     * checks for null, so a null value fails only when used.
     */
    public static void injectConfiguration(UpdateInstalledReceiver updateInstalledReceiver, SncConfigManager sncConfigManager) {
        updateInstalledReceiver.configuration = sncConfigManager;
    }

    /**
     * Its clearMandatoryUpgradeFlag() runs on every handled update broadcast, whichever branch was
     * taken.
     */
    public static void injectUpgradeHelper(UpdateInstalledReceiver updateInstalledReceiver, AppUpdateHandler appUpdateHandler) {
        updateInstalledReceiver.upgradeHelper = appUpdateHandler;
    }

    public static void injectAppUpgradeHelper(UpdateInstalledReceiver updateInstalledReceiver, androidx.compose.foundation.g appUpgradeHelper) {
        updateInstalledReceiver.appUpgradeHelper = appUpgradeHelper;
    }

    /**
     * Its stop() runs only when the app state is not active.
     */
    public static void injectListenerRegistry(UpdateInstalledReceiver updateInstalledReceiver, ListenerRegistration listenerRegistration) {
        updateInstalledReceiver.listenerRegistry = listenerRegistration;
    }
    /**
     * Passed as the second argument to updateThumbnail on the active branch.
     */
    public static void injectLocalDescriptionHelper(UpdateInstalledReceiver updateInstalledReceiver, DocumentDescriptionProvider documentDescriptionProvider) {
        updateInstalledReceiver.localDescriptionHelper = documentDescriptionProvider;
    }
    /**
     * updateThumbnail is called on it only when the app state is active.
     */
    public static void injectThumbnailCache(UpdateInstalledReceiver updateInstalledReceiver, ThumbnailSource thumbnailSource) {
        updateInstalledReceiver.thumbnailCache = thumbnailSource;
    }
    /**
     * Passed as the first argument to updateThumbnail on the active branch.
     */
    public static void injectLocalDescription(UpdateInstalledReceiver updateInstalledReceiver, AssetScanningMediaManager assetScanningMediaManager) {
        updateInstalledReceiver.localDescription = assetScanningMediaManager;
    }

    /**
     * A handled update writes two debug lines tagged UpdateInstalledReceiver on the inactive
     * branch and one on the active branch.
     */
    public static void injectLogger(UpdateInstalledReceiver updateInstalledReceiver, Logger2 logger2) {
        updateInstalledReceiver.logger = logger2;
    }
    /**
     * Receives key_app_update_installed set to true, and only on the active branch.
     */
    public static void injectPreferences(UpdateInstalledReceiver updateInstalledReceiver, PreferencesApi preferencesApi) {
        updateInstalledReceiver.preferences = preferencesApi;
    }
}
