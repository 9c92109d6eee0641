package com.bridato.syncdrive.android.ui.receiver;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.local.AssetScanningMediaManager;
import com.bridato.syncdrive.android.model.gui.description.local.DocumentDescriptionProvider;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailSource;
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.minonia.android.util.Logger2;
import com.minonia.android.util.listeners.ListenerRegistration;

/**
 * Static setters for UpdateInstalledReceiver fields; each only assigns, with no validation.
 */
public final class UpdateInstalledReceiverMembersInjector implements dagger.MembersInjector<UpdateInstalledReceiver> {
    public static void injectConfiguration(UpdateInstalledReceiver updateInstalledReceiver, SncConfigManager sncConfigManager) {
        updateInstalledReceiver.configuration = sncConfigManager;
    }

    public static void injectUpgradeHelper(UpdateInstalledReceiver updateInstalledReceiver, AppUpdateHandler appUpdateHandler) {
        updateInstalledReceiver.upgradeHelper = appUpdateHandler;
    }

    /**
     * The field keeps the type androidx.compose.foundation.g; the caller has to supply that exact
     * type.
     */
    public static void injectAppUpgradeHelper(UpdateInstalledReceiver updateInstalledReceiver, androidx.compose.foundation.g appUpgradeHelper) {
        updateInstalledReceiver.appUpgradeHelper = appUpgradeHelper;
    }

    /**
     * onReceive calls start on this registry when the app state is not active, so it must be set
     * before a broadcast arrives.
     */
    public static void injectListenerRegistry(UpdateInstalledReceiver updateInstalledReceiver, ListenerRegistration listenerRegistration) {
        updateInstalledReceiver.listenerRegistry = listenerRegistration;
    }
    public static void injectLocalDescriptionHelper(UpdateInstalledReceiver updateInstalledReceiver, DocumentDescriptionProvider documentDescriptionProvider) {
        updateInstalledReceiver.localDescriptionHelper = documentDescriptionProvider;
    }
    public static void injectThumbnailCache(UpdateInstalledReceiver updateInstalledReceiver, ThumbnailSource thumbnailSource) {
        updateInstalledReceiver.thumbnailCache = thumbnailSource;
    }
    public static void injectLocalDescription(UpdateInstalledReceiver updateInstalledReceiver, AssetScanningMediaManager assetScanningMediaManager) {
        updateInstalledReceiver.localDescription = assetScanningMediaManager;
    }

    public static void injectLogger(UpdateInstalledReceiver updateInstalledReceiver, Logger2 logger2) {
        updateInstalledReceiver.logger = logger2;
    }
    public static void injectPreferences(UpdateInstalledReceiver updateInstalledReceiver, PreferencesApi preferencesApi) {
        updateInstalledReceiver.preferences = preferencesApi;
    }
}
