/*
 * Extends BackUpLogoutHelper with writes to this app's own stores. clearApplicationData sets
 * "app.state" in the settings database to 0 before delegating. saveFreeCloudServiceKey and
 * storeBackUpPreferences call the base version and then write a preference. saveLastLoggedInUserId
 * does not call the base version and stores the id only when it is non-empty. settingsStore is
 * kept here as well as passed to the base class, because these overrides write through it.
 */
package com.minonia.android.features.logout;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ClientSyncQueryBuilder;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.text.TextWrapper;

import java.util.Set;

import javax.inject.Provider;

public final class LogoutHelperImpl extends BackUpLogoutHelper {
    private final TextWrapper textUtils;
    private final PreferencesApi settingsStore;
    private final SettingsDatabaseWrapper settingsDatabase;

    /**
     * Every argument except textUtils and settingsDatabase goes to BackUpLogoutHelper, in the same
     * order with those two left out.
     */
    public LogoutHelperImpl(Logger2 logger,
                         Context context,
                         SncConfigManager configManager,
                         SyncConfigurationPrefHelper syncConfigurationPrefHelper, com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi settingsStore, PreferenceManager preferenceManager,
                         dagger.internal.Provider vaultSyncInfoListController,
                         ThumbnailRepository thumbnailRepository,
                         ClientSyncQueryBuilder clientSyncQueryBuilder,
                         RcsFeatureChecker rcsFeatureChecker,
                         Provider vaultOrigin,
                         Provider lastOpenedCollage,
                         Provider cacheSizeInBytes,
                         SharedPreferences defaultSharedPreferences,
                         Provider loginServerUrl,
                         Provider lastLoggedIn,
                         TextWrapper textUtils,
                         UsageProvider usageProvider,
                         ThumbnailLoader thumbnailLoader,
                         Set localBroadcastFilterFactories,
                         SettingsDatabaseWrapper settingsDatabase,
                         IntentFactory intentWrapper,
                         AppInfo appInfo,
                         LocalBroadcastWrapper localBroadcaster) {
        super(logger, context, configManager, syncConfigurationPrefHelper, settingsStore, preferenceManager,
                vaultSyncInfoListController, thumbnailRepository, clientSyncQueryBuilder, rcsFeatureChecker,
                vaultOrigin, lastOpenedCollage, cacheSizeInBytes, defaultSharedPreferences, loginServerUrl, lastLoggedIn,
                usageProvider, thumbnailLoader, localBroadcastFilterFactories, intentWrapper, appInfo, localBroadcaster);
        this.textUtils = textUtils;
        this.settingsStore = settingsStore;
        this.settingsDatabase = settingsDatabase;
    }

    @Override
    public final void clearApplicationData(boolean clearHashTable, boolean resetNab, LogoutCallback callback) {
        // The integer setting is written before the base clearing starts, and the callback is
        // passed through unchanged.
        settingsDatabase.setSettingAsInt(0, "app.state");
        super.clearApplicationData(clearHashTable, resetNab, callback);
    }

    @Override
    public final void saveFreeCloudServiceKey() {
        super.saveFreeCloudServiceKey();
        // Written after the base call. Because it always stores true, repeated calls leave the
        // same value.
        settingsStore.putBoolean("FREE_CLOUD_SERVICE_KEY", true);
    }

    @Override
    public final void saveLastLoggedInUserId(String userId) {
        Object[] objArr = {userId};
        this.logger.debug("WlLogOutHelper", "saveLastLoggedInUserId called with userId %s", objArr);
        TextWrapper textWrapper = this.textUtils;
        textWrapper.getClass();
        // TextUtils.isEmpty treats null and "" alike, so either one leaves any previously stored
        // id in place.
        if (!TextUtils.isEmpty(userId)) {
            SharedPreferences preferences = this.settingsStore.getPreferences();
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("last_logged_in_user_id", userId);
            // apply() updates the in-memory preferences at once and writes them to disk
            // asynchronously.
            edit.apply();
        }
    }

    @Override
    public final void storeBackUpPreferences(String gson) {
        // The string is stored as given under selected_dataclasses, after the base class has
        // handled it.
        super.storeBackUpPreferences(gson);
        SharedPreferences preferences = this.settingsStore.getPreferences();
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("selected_dataclasses", gson);
        edit.apply();
    }
}
