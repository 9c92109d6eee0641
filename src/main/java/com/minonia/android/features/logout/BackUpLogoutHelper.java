/*
 * Abstract LogoutHelper subclass that adds a storeBackUpPreferences step. Its public constructor
 * passes all twenty-two dependencies to LogoutHelper unchanged and in the same order. Its
 * no-argument constructor can never produce an instance. storeBackUpPreferences writes no data and
 * only logs the user id.
 */
package com.minonia.android.features.logout;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ClientSyncQueryBuilder;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import java.util.Set;

public abstract class BackUpLogoutHelper extends LogoutHelper {

    // Not meant to be used; always fails.
    protected BackUpLogoutHelper() {
        // Java requires the super call first, so the parent is handed null for all twenty-two
        // dependencies before the next line runs; throwing null raises a NullPointerException.
        super(null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null);
        throw null;
    }

    /**
     * Takes a raw Set and raw javax.inject.Provider types, so the parent's generic types are not
     * checked here. A set holding something other than LogoutClearable fails only later, when
     * clearApplicationData iterates it.
     */
    public BackUpLogoutHelper(Logger2 logger,
            Context context,
            SncConfigManager appConfiguration,
            SyncConfigurationPrefHelper syncSettings,
            PreferencesApi preferencesStore,
            PreferenceManager fileStore,
            dagger.internal.Provider storageManagerProvider,
            ThumbnailRepository thumbnailManager,
            ClientSyncQueryBuilder hashTableManager,
            RcsFeatureChecker rcsSyncManager,
            javax.inject.Provider callSyncStatsStore,
            javax.inject.Provider smsSyncStateStore,
            javax.inject.Provider mmsSyncStateStore,
            SharedPreferences nabPreferences,
            javax.inject.Provider rcsSyncStateStore,
            javax.inject.Provider nabSyncServiceHandlerFactory,
            UsageProvider userSession,
            ThumbnailLoader backgroundSyncManager,
            Set clearables,
            IntentFactory contentHelper,
            AppInfo resourceHelper,
            LocalBroadcastWrapper localBroadcastManager) {
        super(logger, context, appConfiguration, syncSettings, preferencesStore, fileStore,
                storageManagerProvider, thumbnailManager, hashTableManager, rcsSyncManager,
                callSyncStatsStore, smsSyncStateStore, mmsSyncStateStore, nabPreferences,
                rcsSyncStateStore, nabSyncServiceHandlerFactory, userSession, backgroundSyncManager,
                clearables, contentHelper, resourceHelper, localBroadcastManager);
    }

    /**
     * Stores nothing: it only logs the id at debug level under the tag "a", using the logger field
     * inherited from LogoutHelper.
     */
    public void storeBackUpPreferences(String userId) {
        logger.debug("a", "storeBackUpPreferences: %s ", userId);
    }
}
