/*
 * Wipes the signed-in user's local state on logout or reset. clearApplicationData is the main
 * path: it clears the client sync cache, configuration, preference files, storage files, optional
 * thumbnail state, every registered LogoutClearable and the message sync stores, and its resetApp
 * flag chooses between a full reset and a lighter wipe. resetSyncState clears the thumbnail loader
 * cache and the preview directory. sendApplicationExitBroadcast sends an exit intent through the
 * local broadcast wrapper, and the two non-final save methods only log.
 */
package com.minonia.android.features.logout;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.callback.EmptyNabCallback;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ClientSyncQueryBuilder;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.MessageStateStore;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import java.util.Set;

public abstract class LogoutHelper {
	/**
	 * Protected so subclasses can log with it; BackUpLogoutHelper does.
	 */
	protected final Logger2 logger;
	private final SncConfigManager appConfiguration;
	private final SyncConfigurationPrefHelper syncSettings;
	private final PreferencesApi preferencesStore;
	protected final PreferenceManager fileStore;
	/**
	 * Raw provider: each use calls get() again and casts the result to DataStorage.
	 */
	private final dagger.internal.Provider storageManagerProvider;
	private final ThumbnailRepository thumbnailManager;
	private final ClientSyncQueryBuilder hashTableManager;
	private final RcsFeatureChecker rcsSyncManager;
	/**
	 * Resolved only inside clearApplicationData, where each message store is fetched and cleared
	 * in its own try block.
	 */
	private final javax.inject.Provider<MessageStateStore> callSyncStatsStore;
	private final javax.inject.Provider<MessageStateStore> smsSyncStateStore;
	private final javax.inject.Provider<MessageStateStore> mmsSyncStateStore;
	private final SharedPreferences nabPreferences;
	private final javax.inject.Provider<MessageStateStore> rcsSyncStateStore;
	private final javax.inject.Provider<NabSyncServiceHandlerFactory> nabSyncServiceHandlerFactory;
	private final UsageProvider userSession;
	private final ThumbnailLoader backgroundSyncManager;
	/**
	 * Iterated in the Set's own order, which this class does not fix, so no clearable can count on
	 * running before another.
	 */
	private final Set<LogoutClearable> clearables;
	private final IntentFactory contentHelper;
	private final AppInfo resourceHelper;
	private final LocalBroadcastWrapper localBroadcastManager;

	/**
	 * Public and not final, unlike the other fields, so it can be replaced after construction;
	 * clearApplicationData reads the ch_prefs and sync.prefs files through it.
	 */
	public Context context;

	/**
	 * Stores each dependency as given, without null checks; a null fails only when the method that
	 * uses it runs.
	 */
	protected LogoutHelper(final Logger2 logger,
	                       final Context appContext,
	                       final SncConfigManager appConfiguration,
	                       final SyncConfigurationPrefHelper syncSettings,
	                       final PreferencesApi preferencesStore,
	                       final PreferenceManager fileStore,
	                       final dagger.internal.Provider storageManagerProvider,
	                       final ThumbnailRepository thumbnailManager,
	                       final ClientSyncQueryBuilder hashTableManager,
	                       final RcsFeatureChecker rcsSyncManager,
	                       final javax.inject.Provider<MessageStateStore> callSyncStatsStore,
	                       final javax.inject.Provider<MessageStateStore> smsSyncStateStore,
	                       final javax.inject.Provider<MessageStateStore> mmsSyncStateStore,
	                       final SharedPreferences nabPreferences,
	                       final javax.inject.Provider<MessageStateStore> rcsSyncStateStore,
	                       final javax.inject.Provider<NabSyncServiceHandlerFactory> nabSyncServiceHandlerFactory,
	                       final UsageProvider userSession,
	                       final ThumbnailLoader backgroundSyncManager,
	                       final Set<LogoutClearable> clearables,
	                       final IntentFactory contentHelper,
	                       final AppInfo resourceHelper,
	                       final LocalBroadcastWrapper localBroadcastManager) {
		this.logger = logger;
		this.context = appContext;
		this.appConfiguration = appConfiguration;
		this.syncSettings = syncSettings;
		this.preferencesStore = preferencesStore;
		this.fileStore = fileStore;
		this.storageManagerProvider = storageManagerProvider;
		this.thumbnailManager = thumbnailManager;
		this.hashTableManager = hashTableManager;
		this.rcsSyncManager = rcsSyncManager;
		this.callSyncStatsStore = callSyncStatsStore;
		this.smsSyncStateStore = smsSyncStateStore;
		this.mmsSyncStateStore = mmsSyncStateStore;
		this.nabPreferences = nabPreferences;
		this.rcsSyncStateStore = rcsSyncStateStore;
		this.nabSyncServiceHandlerFactory = nabSyncServiceHandlerFactory;
		this.userSession = userSession;
		this.backgroundSyncManager = backgroundSyncManager;
		this.clearables = clearables;
		this.contentHelper = contentHelper;
		this.resourceHelper = resourceHelper;
		this.localBroadcastManager = localBroadcastManager;
	}

	/**
	 * nabCallback goes only to the client sync cache clear, and the annotation allows it to be
	 * null. deleteFileHashTable controls only the thumbnail repository reset. resetApp chooses
	 * between wiping all of ch_prefs and keeping ch_prefs apart from location.uri.
	 */
	public void clearApplicationData(boolean deleteFileHashTable, boolean resetApp,
	                                 @Nullable LogoutCallback nabCallback) {
		hashTableManager.clearClientSyncCache(nabCallback);
		logger.debug("LogoutHelper", "clearApplicationData deleteFileHashTable %b resetApp %b", deleteFileHashTable, resetApp);

		appConfiguration.resetLocationState();
		syncSettings.disableEnabledSyncs();
		preferencesStore.clear();

		userSession.refreshUsage();

		// clear() followed by apply() drops every key of the general preferences in one edit.
		SharedPreferences.Editor generalPrefEditor = fileStore.getGeneralPreferences().edit();
		generalPrefEditor.clear();
		generalPrefEditor.apply();

		fileStore.clearConfigPreferences();
		// Same clear-then-apply as above, done in one chained call for the account-level
		// preferences.
		fileStore.getAccountLevelPreferences().edit().clear().apply();

		// Example: WipeService passes true here unless the no_nab_reset_app extra is set, so a
		// plain wipe takes this branch.
		if (resetApp) {
			// The status is saved as the string "false" through String.valueOf, not as a boolean
			// preference.
			fileStore.saveString("nab_auth_status_key", String.valueOf(false));
			// A new handler is built from the provider with an EmptyNabCallback instead of
			// nabCallback, so nothing in this method observes the result of this call.
			nabSyncServiceHandlerFactory.get().create(new EmptyNabCallback()).makeServiceCall(9, null);
			context.getSharedPreferences("ch_prefs",
					Context.MODE_PRIVATE).edit().clear().apply();
		} else {
			// Keeps every other ch_prefs entry and removes only the location.uri key.
			context.getSharedPreferences("ch_prefs",
					Context.MODE_PRIVATE).edit().remove("location.uri").apply();
		}

		((DataStorage) storageManagerProvider.get()).deleteConfigFiles();
		((DataStorage) storageManagerProvider.get()).cleanPreviewDirectory(false);
		((DataStorage) storageManagerProvider.get()).cleanDirectory2(((DataStorage) storageManagerProvider.get()).getTempDirPath(), false);
		((DataStorage) storageManagerProvider.get()).generateFileWithGivenSize(appConfiguration.getMaxChunkSizeBytes());

		// Only the thumbnail repository reset depends on this flag; every other step runs in both
		// cases.
		if (deleteFileHashTable) {
			thumbnailManager.reset();
		}

		// The clearables run one after another with no try block, so an exception from one stops
		// the rest of the method, including the message stores below.
		for (final LogoutClearable c : clearables) {
			c.clear();
		}

		// Each store is cleared in its own try block, so a MessageException from one is logged and
		// the others are still cleared; other exception types are not caught.
		try {
			callSyncStatsStore.get().clear();
		} catch (MessageException e) {
			logger.error("LogoutHelper", "ERROR in clearCallSyncStatsStore()", e);
		}

		try {
			smsSyncStateStore.get().clear();
		} catch (MessageException e) {
			logger.error("LogoutHelper", "ERROR in clearSmsSyncStateStore()", e);
		}

		try {
			mmsSyncStateStore.get().clear();
		} catch (MessageException e) {
			logger.error("LogoutHelper", "ERROR in clearMmsSyncStateStore()", e);
		}

		// The RCS store is cleared only when the feature is enabled at logout; otherwise its
		// provider is never asked for an instance.
		if (rcsSyncManager.isRcsFeatureEnabled()) {
			try {
				rcsSyncStateStore.get().clear();
			} catch (MessageException e) {
				logger.error("LogoutHelper", "ERROR in clearRcsSyncStateStore()", e);
			}
		}

		// The injected NAB preferences are cleared in full, whichever resetApp branch ran above.
		SharedPreferences.Editor nabPrefEditor = nabPreferences.edit();
		nabPrefEditor.clear();
		nabPrefEditor.apply();

		// sync.prefs is opened by name through context and cleared last.
		SharedPreferences.Editor settingsPrefEditor =
				context.getSharedPreferences("sync.prefs", Context.MODE_PRIVATE).edit();
		settingsPrefEditor.clear();
		settingsPrefEditor.apply();
	}

	/**
	 * The action is ".ACTION_APPLICATION_EXIT" run through prefixWithPackageName. The intent comes
	 * from the intent factory and goes out through the local broadcast wrapper.
	 */
	public final void sendApplicationExitBroadcast() {
		String action = resourceHelper.prefixWithPackageName(".ACTION_APPLICATION_EXIT");
		Intent intent = contentHelper.createIntent(action, false);
		localBroadcastManager.sendBroadcast2(intent);
	}

	/**
	 * Only logs the id at debug level; WipeService calls this after the wipe, passing its user_id
	 * extra.
	 */
	public void saveLastLoggedInUserId(String userId) {
		Object[] objArr = {userId};
		logger.debug("LogoutHelper", "saveLastLoggedInUserId called with user id %s", objArr);
	}

	/**
	 * Only logs the constant true; no value is written.
	 */
	public void saveFreeCloudServiceKey() {
		Object[] objArr = {true};
		logger.debug("LogoutHelper", "saveFreeCloudServiceKey: %b ", objArr);
	}

	/**
	 * Clears the thumbnail loader cache, then cleans the preview directory with true, where
	 * clearApplicationData passes false. WipeService calls this right after clearApplicationData.
	 */
	public final void resetSyncState() {
		backgroundSyncManager.clearCache();
		((DataStorage) storageManagerProvider.get()).cleanPreviewDirectory(true);
	}
}
