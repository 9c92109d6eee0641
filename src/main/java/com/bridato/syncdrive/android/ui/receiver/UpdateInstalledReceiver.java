/*
 * Handles MY_PACKAGE_REPLACED, which Android sends to an app after an update of that app is
 * installed. The app-state check picks one of two branches. After either branch, the
 * mandatory-upgrade flag is cleared. All collaborators are injected fields, filled before the
 * action test.
 */
package com.bridato.syncdrive.android.ui.receiver;

import android.content.Context;
import android.content.Intent;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.local.AssetScanningMediaManager;
import com.bridato.syncdrive.android.model.gui.description.local.DocumentDescriptionProvider;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailSource;
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.util.Logger2;
import com.minonia.android.util.listeners.ListenerRegistration;

public class UpdateInstalledReceiver extends InjectedBroadcastReceiver {
    androidx.compose.foundation.g appUpgradeHelper;
    AssetScanningMediaManager localDescription;
    Logger2 logger;

    PreferencesApi preferences;
    DocumentDescriptionProvider localDescriptionHelper;
    ThumbnailSource thumbnailCache;
    AppUpdateHandler upgradeHelper;
    SncConfigManager configuration;
    ListenerRegistration listenerRegistry;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Injection runs before the action test, so even broadcasts that are then ignored trigger
        // injection. Putting the constant first in equals also makes a null action simply fail the
        // test.
        if (inject(context) && "android.intent.action.MY_PACKAGE_REPLACED".equals(intent.getAction())) {
            // When the app state is active, the update flag is stored and thumbnails are
            // refreshed; otherwise the registry is stopped, per the log message.
            if (this.configuration.isAppStateActive()) {
                // This flag is only ever set to true here, and nothing in this receiver clears it.
                this.preferences.putBoolean("key_app_update_installed", true);
                this.thumbnailCache.updateThumbnail(this.localDescription, this.localDescriptionHelper);
            } else {
                this.logger.debug("UpdateInstalledReceiver", "Unregistering Broadcast Receivers, as they are not needed on app update when user is not logged in");
                this.listenerRegistry.stop();
            }
            this.logger.debug("UpdateInstalledReceiver", "handlePostUpgrade after AppUpgrade");
            // Runs on both branches, after the active-state work, for every handled update
            // broadcast.
            this.upgradeHelper.clearMandatoryUpgradeFlag();
            this.appUpgradeHelper.getClass();
        }
    }
}
