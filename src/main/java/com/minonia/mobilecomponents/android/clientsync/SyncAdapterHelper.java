/*
 * Runs one client synchronization pass. performSync reads the sync extras and tells registered
 * listeners that a sync started. It then either syncs a private or secure repository straight from
 * a local database, or asks the server for the repository list through an asynchronous call whose
 * callback ends in handleResponse. Both paths reach syncRepositories, which deletes local
 * repositories missing from the server list, then either updates usage and attributes or runs a
 * full sync handler for each repository, and finally runs the node id migration. Failures reach
 * listeners through handleSyncError and successes through notifySyncSucceeded; both remove the
 * listeners they call, while start and migration notices keep them registered.
 */
package com.minonia.mobilecomponents.android.clientsync;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.content.SyncStats;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.compose.runtime.RepositoryValues;

import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.exception.ClientSyncException;
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderRepositoryHelper;
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderUsageReader;
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase;
import com.minonia.mobilecomponents.android.clientsync.features.securefolder.SecureVaultDatabase;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager;
import com.minonia.mobilecomponents.android.clientsync.migration.NodeIdMigration;
import com.minonia.mobilecomponents.android.clientsync.models.LocalRepository;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris;
import com.minonia.mobilecomponents.android.clientsync.recovery.RecoveryManager;
import com.minonia.mobilecomponents.android.clientsync.sqlite.DatabaseManager;
import com.minonia.mobilecomponents.android.clientsync.sqlite.DatabaseManagerFactory;
import com.minonia.mobilecomponents.android.clientsync.sqlite.SQLiteStatementProvider;
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncCommandWriter;
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoriesReader;
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoryInserts;
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoryUpdates;
import com.minonia.mobilecomponents.android.clientsync.sync.BaseSyncHandler;
import com.minonia.mobilecomponents.android.clientsync.sync.SyncTaskBuilder;
import com.minonia.mobilecomponents.android.clientsync.transport.request.DvSyncRequestBuilder;
import com.minonia.mobilecomponents.android.clientsync.util.sqlite.SqliteTransaction;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.UserRequest;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repositories;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.text.TextWrapper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Provider;

import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Synchronizes the repositories fetched from the server with the local database and notifies the
 * registered sync listeners about the outcome.
 */
public final class SyncAdapterHelper {

	private static final String TAG = "SyncAdapterHelper";

	private final ContentResolver contentResolver;

	private final VaultUris vaultUriProvider;

	private final VaultDatabaseHelper databaseProvider;

	private final Provider<PrivateVaultDatabase> privateFolderDatabase;

	private final Provider<SecureVaultDatabase> secureFolderDatabase;

	private final IntentFactory intentFactory;

	private final TextWrapper textUtils;

	private final RecoveryManager recoveryManager;

	private final Logger2 logger;

	private final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider;

	private final ClientSyncConfigurable syncConfiguration;

	private final PrivateFolderRepositoryHelper privateFolderRepositories;

	private final PrivateFolderUsageReader privateFolderSyncHandler;

	private final SqliteTransaction.Factory transactionFactory;

	private final AnalyticsTracker analytics;

	private final DatabaseManagerFactory sqliteSessionProvider;

	private final SyncRepositoryInserts sqliteCleaner;

	private final SyncRepositoryUpdates sqliteMaintenance;

	private final SyncRepositoriesReader localRepositoryStore;

	private final NodeIdMigration migrationHelper;

	private final Context context;

	/**
	 * Shared statement cache exposed through getDbCache; syncRepositories detaches its database at
	 * the end of every pass that completes.
	 */
	private final SQLiteStatementProvider dbCache = new SQLiteStatementProvider();

	/**
	 * A single builder reused for every repository in syncRepositories, so every setter is called
	 * again before each build.
	 */
	private final SyncTaskBuilder syncTaskBuilder;
	private final Provider<FeatureChecker> featureFlags;

	/**
	 * Raw list of registered listeners; every read and write is done inside a synchronized block
	 * on the list itself.
	 */
	private ArrayList listeners = new ArrayList();

	public SyncAdapterHelper(ContentResolver contentResolver,
							 ClientSyncConfigurable syncConfiguration,
							 Logger2 logger,
							 VaultDatabaseHelper databaseProvider,
							 Provider<PrivateVaultDatabase> privateFolderDatabase,
							 Provider<SecureVaultDatabase> secureFolderDatabase,
							 VaultUris vaultUriProvider,
							 IntentFactory intentFactory,
							 TextWrapper textUtils,
							 PreferenceManager preferenceManager,
							 DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider,
							 RecoveryManager recoveryManager,
							 PrivateFolderRepositoryHelper privateFolderRepositories,
							 PrivateFolderUsageReader privateFolderSyncHandler,
							 SqliteTransaction.Factory transactionFactory,
							 Context context,
							 AnalyticsTracker analytics,
							 Provider<FeatureChecker> featureFlags,
							 DvSyncRequestBuilder dvSyncRequestBuilder,
							 DatabaseManagerFactory sqliteSessionProvider,
							 SyncRepositoryInserts sqliteCleaner,
							 SyncRepositoryUpdates sqliteMaintenance,
							 SyncRepositoriesReader localRepositoryStore,
							 SyncTaskBuilder syncTaskBuilder) {

		this.contentResolver = contentResolver;
		this.logger = logger;
		this.databaseProvider = databaseProvider;
		this.privateFolderDatabase = privateFolderDatabase;
		this.secureFolderDatabase = secureFolderDatabase;
		this.vaultUriProvider = vaultUriProvider;
		this.intentFactory = intentFactory;
		this.textUtils = textUtils;
		this.privateFolderRepositories = privateFolderRepositories;
		this.dvApiProvider = dvApiProvider;
		this.recoveryManager = recoveryManager;
		this.syncConfiguration = syncConfiguration;
		this.privateFolderSyncHandler = privateFolderSyncHandler;
		this.transactionFactory = transactionFactory;
		this.context = context;
		this.analytics = analytics;
		this.featureFlags = featureFlags;
		// The migration helper is built here rather than injected because it needs this instance.
		// preferenceManager and dvSyncRequestBuilder are only handed to it and are not kept as
		// fields.
		this.migrationHelper = new NodeIdMigration(featureFlags,
												   syncConfiguration,
												   this,
												   dvApiProvider,
												   preferenceManager,
												   logger,
												   dvSyncRequestBuilder,
												   analytics,
												   localRepositoryStore);
		this.sqliteSessionProvider = sqliteSessionProvider;
		this.sqliteCleaner = sqliteCleaner;
		this.sqliteMaintenance = sqliteMaintenance;
		this.localRepositoryStore = localRepositoryStore;
		this.syncTaskBuilder = syncTaskBuilder;
	}

	/**
	 * Removes the given local repositories from the database.
	 */
	public static void deleteRepositories(SyncAdapterHelper syncAdapterHelper,
										  ArrayList<LocalRepository> repositories,
										  SyncResult syncResult,
										  SQLiteDatabase database) {

		// Each repository gets a fresh manager from the factory with the same syncResult attached
		// before its command writer is built and the row is deleted.
		for (LocalRepository localRepository : repositories) {
			DatabaseManager databaseManager = (DatabaseManager) syncAdapterHelper.sqliteSessionProvider.get();
			databaseManager.setSyncResult(syncResult);
			databaseManager.build().deleteLocalRepository(database, localRepository);
		}
	}

	public SQLiteStatementProvider getDbCache() {
		return dbCache;
	}

	/**
	 * Synchronized, so only one pass runs at a time on this instance; the server path returns
	 * after enqueueing its request, and its response is handled later on the callback.
	 */
	public synchronized void performSync(Bundle extras, SyncResult syncResult) {

		logger.debug(TAG,
				 "Beginning network synchronization");

		String requestId = null;

		// The action string is the package name followed directly by the suffix, with no separator
		// added.
		Intent intent = intentFactory.createAppIntent(context.getPackageName() + "intent.action.VAULT_SYNC_STARTED");

		// The start notice passes false, so listeners stay registered to receive the final success
		// or failure notice.
		notifyListeners(new StepAVisitor(), false, "Network synchronization started");

		// Stays null when no extras are given; otherwise only non-empty header values from the
		// extras are copied in.
		HashMap headers = null;

		if (extras != null) {
			if (extras.containsKey("vault_sunc_request_id")) {
				requestId = extras.getString("vault_sunc_request_id");
			}

			headers = buildRequestHeaders(extras);
		}

		// The intent records the sync URL, the start time in milliseconds and the request id under
		// the keys used in the extras.
		intent.putExtra("vault_sync_url", extras.getString("vault_sync_url"));
		intent.putExtra("vault_sync_started_timestamp", System.currentTimeMillis());
		intent.putExtra("vault_sunc_request_id", requestId);

		String repositoryName = extras.getString("repository_name");

		logger.debug(TAG, "repoName %s", repositoryName);

		// A non-empty repository name takes priority over the sync URL: the named-repository
		// branch runs even when a URL is also present.
		if (!textUtils.isEmpty(repositoryName)) {

			// Handles private repo sync
			if ("PRIVATE_REPO".equals(repositoryName) || "SECURE_REPO".equals(repositoryName)) {
				try {
					logger.debug(TAG, "Private repo sync started");
					// Runs synchronously on this thread, unlike the server fetch; any throwable
					// from it is sent to handleSyncError with the same request id and extras.
					syncPrivateRepo(syncResult, repositoryName, requestId, extras.getBoolean("vault_sync_to_refresh_ui", false));

				} catch (Throwable throwable) {
					logger.error(TAG, "private repo can't be synced because ", throwable);
					handleSyncError(throwable, syncResult, requestId, extras);
				}
			} else {
				// Other repository names end the pass here with only a log entry, so listeners get
				// the start notice but no success or failure notice.
				logger.debug(TAG, "Repository %s sync is not handled", repositoryName);
			}
		} else if (!textUtils.isEmpty(extras.getString("vault_sync_url"))) {
			fetchRepositories(syncResult, intent, extras, requestId, headers);
		}
	}

	/**
	 * Copies seven fixed header names from the extras, each under the same key it has in the
	 * extras. For example, an extras Authorization value becomes the Authorization header, while
	 * an absent or empty Accept value is left out of the map.
	 */
	private HashMap buildRequestHeaders(Bundle extras) {

		HashMap headers = new HashMap();

		putIfNotEmpty("X-Client-Platform", extras.getString("X-Client-Platform"), headers);
		putIfNotEmpty("X-Client-Identifier", extras.getString("X-Client-Identifier"), headers);
		putIfNotEmpty("User-Agent", extras.getString("User-Agent"), headers);
		putIfNotEmpty("Accept", extras.getString("Accept"), headers);
		putIfNotEmpty("Authorization", extras.getString("Authorization"), headers);
		putIfNotEmpty("Feature-Code", extras.getString("Feature-Code"), headers);
		putIfNotEmpty("Connection", extras.getString("Connection"), headers);

		return headers;
	}

	private void putIfNotEmpty(String name, String value, HashMap headers) {
		if (!textUtils.isEmpty(value)) {
			headers.put(name, value);
		}
	}

	/**
	 * Requests the list of repositories from the server; the response is handled asynchronously.
	 * 
	 * @param syncResult Used to store information on the history of synchronizations.
	 * @param intent     Intent created for the started synchronization.
	 * @param extras     persist session objects for a sync
	 * @param requestId  unique id for logging events related to a sync.
	 * @param headers    map consists of all header values
	 */
	void fetchRepositories(SyncResult syncResult,
						   Intent intent,
						   Bundle extras,
						   String requestId,
						   HashMap headers) {

		try {

			syncConfiguration.isEnabled();

			// A missing or empty short-lived token stops the fetch before any network call and is
			// reported as the null-throwable failure case.
			if (textUtils.isEmpty(syncConfiguration.getShortLivedToken())) {

				handleSyncError(null, syncResult, requestId, extras);

				return;
			}

			((DvApi) dvApiProvider.get()).listRepositories(extras.getString("vault_sync_url"), headers)
						 .enqueue(new RepositoriesCallback(syncResult, intent, extras, requestId));

		} catch (Throwable ex) {
			// Catches anything thrown while the request is being created or enqueued; failures of
			// the request itself arrive later through RepositoriesCallback.onFailure.
			handleSyncError(ex, syncResult, requestId, extras);
		}
	}

	/**
	 * Both the method lock on this and the lock on the list are held, so registration cannot
	 * change the list mid-loop.
	 */
	private synchronized void notifyListeners(ListenerAction<SyncListener> action, boolean removeAfterExecute, String successMessage) {
		synchronized (listeners) {
			// Iterates from the last index down to zero, so removing the current element never
			// shifts the elements still to be visited. For example, with three listeners the
			// indexes used are 2, 1 and 0.
			for (int i = this.listeners.size(); i > 0; i--) {

				SyncListener listener = (SyncListener) this.listeners.get(i - 1);

				if (removeAfterExecute) {
					this.listeners.remove(i - 1);
				}

				// Null entries are skipped, but with removal enabled they are still taken out of
				// the list; the debug message is logged once per entry either way.
				if (listener != null) {
					action.accept(listener);
				}

				logger.debug(TAG,
						 successMessage);
			}
		}
	}

	void handleSyncError(Throwable throwable, SyncResult syncResult, String requestId, Bundle extras) {

		// Null means the fetch failed without an exception, such as a missing token or a
		// non-successful response other than 401; it is only logged as a warning and then reported
		// as a failure.
		if (throwable == null) {
			logger.warn(TAG, "Repositories could not be fetched");
		} else if (throwable instanceof MalformedURLException) {
			logger.error(TAG, "Feed URL is malformed ", throwable);
		} else if (throwable instanceof XmlPullParserException || throwable instanceof ParseException) {
			logger.warn(TAG, "Error parsing feed: %s, %s", throwable.toString(), throwable);
		} else if (throwable instanceof IOException) {
			logger.warn(TAG, "Error reading from network: %s, %s", throwable.toString(), throwable);
		} else if (throwable instanceof RemoteException || throwable instanceof OperationApplicationException) {
			logger.error(TAG, "Error updating database: %s", throwable, throwable.toString());
			syncResult.databaseError = true;
		} else if (throwable instanceof IllegalStateException) {
			logger.error(TAG, "Exception at : %s", throwable, throwable.toString());
			notifySyncSucceeded(syncResult.stats, extras.getBoolean("vault_sync_to_refresh_ui", false), requestId);
			return;
		} else {
			logger.error(TAG, "Error updating database: %s", throwable, throwable.toString());
			syncResult.databaseError = true;
		}

		// Failure notices remove every listener they reach, so a manager must register again to
		// hear about the next pass.
		notifyListeners(new StepDVisitor(), true, "Network synchronization failed");
	}

	/**
	 * Given a populated list of repositories fetched from server, this method compares it with the
	 * local repositories.
	 * 
	 * Removes the local repositories that have since been removed from the feed and synchronizes
	 * every repository of the feed.
	 *
	 * @param syncResult Used to store information on the history of synchronizations.
	 * @param externalRepositories      List of repositories parsed from the feed.
	 * @throws ClientSyncException
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	final void syncRepositories(SQLiteDatabase database, SyncResult syncResult, List<Repository> externalRepositories, PrivateFolderUsageReader privateFolderUsageReader)
			throws ClientSyncException,
				   IOException,
				   XmlPullParserException {

		logger.debug(TAG,
				 "> beginTransaction");

		// The transaction wraps only the deletion step below; the per-repository syncs and the
		// migration run outside it.
		SqliteTransaction transaction = transactionFactory.create(database);

		ArrayList<LocalRepository> localRepositories = localRepositoryStore.getAllRepositories(database);
		ArrayList<LocalRepository> deletedRepositories = new ArrayList<>();

		// A local repository counts as deleted when no server repository has the same name,
		// compared exactly and case-sensitively. For example, local A and B against server B and C
		// marks only A.
		for (LocalRepository localRepository : localRepositories) {

			boolean deleted = true;

			for (Repository externalRepository : externalRepositories) {
				if (externalRepository.getName().equals(localRepository.getName())) {
					deleted = false;
					break;
				}
			}

			if (deleted) {
				deletedRepositories.add(localRepository);
			}
		}

		// The deletion is handed to the transaction as a deferred action carrying this helper, the
		// list and the sync result.
		transaction.runInTransaction(new DeferredSqlAction(this, 0, deletedRepositories, syncResult));

		SyncCommandWriter commandWriter;

		for (Repository externalRepository : externalRepositories) {

			logger.debug(TAG,
					 "Processing server repository %s",
					 externalRepository.getName());

			String repositoryName = externalRepository.getName();

			// Looked up again for each server repository, so rows deleted in the step above are
			// not found here.
			LocalRepository localRepository = localRepositoryStore.getRepositoryByName(database, repositoryName);

			syncTaskBuilder.setRepository(externalRepository);
			syncTaskBuilder.setDatabase(database);
			syncTaskBuilder.setClientSyncListener(this);
			syncTaskBuilder.setSyncResult(syncResult);
			syncTaskBuilder.setDvAddress(syncConfiguration.getBaseUrl());
			syncTaskBuilder.setUserUid(syncConfiguration.getUserUid());
			syncTaskBuilder.setDvApiProvider(dvApiProvider);
			// The sync key is the package name followed directly by the suffix, matching how the
			// start action is built in performSync.
			syncTaskBuilder.setSyncKey(context.getPackageName() + "intent.action.VAULT_SYNC_PARTIALLY_SUCCEED");
			syncTaskBuilder.setAuthorizationToken(analytics);
			// A handler is built for every repository, even when the light update path below does
			// not use it.
			BaseSyncHandler syncHandler = syncTaskBuilder.build();

			// Check for the metadata and synchronize the repository
			if (localRepository != null) {

				logger.debug(TAG,
						 "Processing local repository %s",
						 localRepository.getName());

				String repositoryETag = externalRepository.getETag();
				String localRepositoryVersion = localRepository.getVersion();

				logger.debug(TAG,
						 "repositoryETag: %s; localRepositoryVersion: %s;",
						 repositoryETag,
						 localRepositoryVersion);

				// Repository version matches the external version, only usage and attributes are updated
				if (repositoryETag != null && repositoryETag.equals(localRepositoryVersion)) {

					DatabaseManager databaseManager;

					databaseManager = (DatabaseManager) sqliteSessionProvider.get();
					databaseManager.setSyncResult(syncResult);
					databaseManager.setPrivateFolderFeature(privateFolderUsageReader);
					commandWriter = databaseManager.build();

					// The stored usage is compared with the server total, and the row is updated
					// only when they differ; client attributes are processed on every visit either
					// way.
					if (localRepository.getUsage() != externalRepository.getTotalUsage()) {
						logger.debug(TAG, "usage details not in sync, hence updating to %d", externalRepository.getTotalUsage());
						commandWriter.updateRepository(database, localRepository.getId(), false, true, repositoryETag, repositoryName);
					}

					commandWriter.processClientAttributes(database, localRepository.getId(), externalRepository.getAttributes());
				}
				// Both local repository and the external repository have different metadata.
				// Full synchronize the repository.
				else {

					// A version mismatch passes the repository name to the handler, while a
					// missing local row passes null below.
					syncHandler.sync(repositoryName);
				}
			}
			// The local repository is missing, full synchronize the repository.
			else {

				syncHandler.sync(null);
			}

		}

		// Runs after all repositories are processed and gets the full server list, including
		// repositories that were only lightly updated.
		migrationHelper.migrate(database, externalRepositories);

		// Both statement caches are cleared after each pass, so prepared statements are not reused
		// across databases.
		sqliteMaintenance.clearCachedStatements();
		sqliteCleaner.clearCachedStatements();

		dbCache.setDatabase(null);

		logger.debug(TAG,
				 "> onAfterTransaction");
	}

	public final void syncPrivateRepo(SyncResult syncResult, String privateRepoName, String requestId, boolean syncToRefreshUi)
			throws ClientSyncException,
				   IOException,
				   XmlPullParserException {

		List<Repository> repositories = null;
		SQLiteDatabase database;

		// The secure database is used only when the feature is supported and the name is
		// SECURE_REPO in any case. With the feature off, SECURE_REPO uses the private database, as
		// PRIVATE_REPO does.
		if (featureFlags.get().isSupported(new FeatureIdentifier("privateFolderInSecureRepo"))
			&& privateRepoName.equalsIgnoreCase("SECURE_REPO")) {
			database = secureFolderDatabase.get()
										   .getWritableDatabase();
		} else {
			database = privateFolderDatabase.get()
											.getWritableDatabase();
		}


		// A null database leaves repositories null, which still leads to the success notice below.
		if (database != null) {
			repositories = privateFolderRepositories.getPrivateRepositories(privateRepoName);
			// An empty list skips syncRepositories. isInitialSyncNeeded then returns true for the
			// empty list, so success is still reported.
			if (!repositories.isEmpty()) {
				try {
					syncRepositories(database, syncResult, repositories, privateFolderSyncHandler);
				} catch (ClientSyncException e) {

					// Only a 404 carrying error code 2100 is handled here; any other
					// ClientSyncException is rethrown to performSync, which reports it through
					// handleSyncError.
					if (404 == e.getHttpCode() && Integer.parseInt("2100") == e.getDvErrorCode()) {

						Repository repo = privateFolderRepositories.createPrivateRepository(privateRepoName);

						// The row is created with only its name set. Conflicting rows are
						// replaced, and insertWithOnConflict returns -1 on error, so only a
						// successful insert is counted in the stats.
						RepositoryValues values = new RepositoryValues(3, false);
						values.putText("name", repo.getName());

						if (-1L != database.insertWithOnConflict("repository", null, values.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE)) {
							syncResult.stats.numInserts += 1L;
						}

					} else {
						throw e;
					}
				}
			}
		}

		// Success is reported only when no repository list was read or isInitialSyncNeeded is
		// true; otherwise this method sends no final notice.
		if (null == repositories || isInitialSyncNeeded(database, repositories)) {
			notifySyncSucceeded(syncResult.stats, syncToRefreshUi, requestId);
		}
	}

	final void notifySyncSucceeded(SyncStats syncStats, Boolean syncToRefreshUi, String requestId) {

		// changes is the sum of inserts, deletes and updates. For example, 3 inserts, 2 deletes
		// and 1 update give deletes 2 and changes 6.
		EventVisitor eventVisitor = new EventVisitor(
				syncStats.numDeletes,
				syncStats.numInserts + syncStats.numDeletes + syncStats.numUpdates,
				syncToRefreshUi,
				requestId);

		notifyListeners(eventVisitor, true, "Network synchronization succeed");
	}

	/**
	 * Starts the recovery process for the given request if recovery is enabled.
	 */
	public final void startRecovery(@NonNull UserRequest userRequest) {

		// Whether the request is queued depends on isSyncAllowed; when it returns false, the
		// request is only logged and dropped.
		if (syncConfiguration.isSyncAllowed()) {
			logger.debug("SyncAdapterHelper", "client recovery started.");
			recoveryManager.enqueue(userRequest);
		} else {
			logger.debug("SyncAdapterHelper", "client recovery requested but not enabled.");
		}
	}

	/**
	 * Starts at true and turns false only when the resumable full sync feature is supported and a
	 * local row with a first-page ETag exists. For example, with the feature on, two server
	 * repositories and one local row holding that ETag, the result is false.
	 */
	protected final boolean isInitialSyncNeeded(SQLiteDatabase database, List<Repository> externalRepositories) {

		boolean isInitialSync = true;

		if(featureFlags.get().isSupported(new FeatureIdentifier("resumableFullSyncEnabled"))) {

			for(Repository repository : externalRepositories) {

				LocalRepository localRepository = localRepositoryStore.getRepositoryByName(database, repository.getName());

				if(localRepository != null && localRepository.getFirstPageETag() != null) {
					isInitialSync = false;
				}
			}
		}

		return isInitialSync;
	}

	/**
	 * Contract for objects told about sync progress; onSyncSucceeded takes the delete count and
	 * total change count computed in notifySyncSucceeded.
	 */
	public interface SyncListener {
		void onSyncStarted();

		void onSyncCancelled();

		void onSyncPartial();

		void onSyncFailed();

		void onSyncSucceeded(long deletes, long changes, boolean syncToRefreshUi, String requestId);

		void nodeIdMigrationStarted();

		void nodeIdMigrationCompleted();
	}

	interface ListenerAction<T> {
		void accept(SyncListener listener);
	}

	public final void registerManager(ClientSyncManager listener) {

		// Duplicates are ignored through contains, so a manager registered twice is called once
		// per notice.
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public final void onNodeIdMigrationCompleted() {
		notifyListeners(new NodeIdMigrationCompletedVisitor(), false, "nodeId migration completed");
	}

	public final void onNodeIdMigrationStarted() {
		notifyListeners(new NodeIdMigrationStartedVisitor(), false, "nodeId migration started");
	}

	/**
	 * Receives the result of the repository list request and hands it to handleResponse or
	 * handleSyncError; the intent argument is not stored.
	 */
	final class RepositoriesCallback implements Callback<Repositories> {

		private final SyncResult syncResult;
		private final Bundle extras;
		private final String requestId;

		RepositoriesCallback(SyncResult syncResult, Intent intent, Bundle extras, String requestId) {
			this.syncResult = syncResult;
			this.extras = extras;
			this.requestId = requestId;
		}

		@Override
		public final void onFailure(Call<Repositories> call, Throwable throwable) {
			handleSyncError(throwable, syncResult, requestId, extras);
		}

		@Override
		public final void onResponse(Call<Repositories> call, Response<Repositories> response) {
			handleResponse(SyncAdapterHelper.this, response, syncResult, extras, requestId);
		}
	}

	static void handleResponse(SyncAdapterHelper syncAdapterHelper, Response<Repositories> response, SyncResult syncResult, Bundle extras, String requestId) {

		// A successful response with a null body or a null list is treated as an empty server
		// list. The pass then deletes every local repository.
		if (response.isSuccessful()) {

			Repositories repositories = response.body();
			List<Repository> externalRepositories = repositories != null ? repositories.getRepositoryList() : null;

			if (externalRepositories == null) {
				externalRepositories = new ArrayList<>(0);
			}

			syncAdapterHelper.logger.debug(TAG, "get repositories is succesful , size :  %d", externalRepositories.size());

			try {

				SQLiteDatabase database = syncAdapterHelper.databaseProvider.getWritableDatabase();

				// When the database is null, nothing is synced and no change is broadcast, but the
				// initial-sync check below still runs.
				if (database != null) {
					syncAdapterHelper.syncRepositories(database, syncResult, externalRepositories, null);

					Uri uri = syncAdapterHelper.vaultUriProvider.getBaseUri();

					// Content observers of the base URI are told about the change once per pass,
					// after all repositories are processed.
					syncAdapterHelper.contentResolver.notifyChange(uri, null, false);
				}

				if (syncAdapterHelper.isInitialSyncNeeded(database, externalRepositories)) {
					syncAdapterHelper.notifySyncSucceeded(syncResult.stats, extras.getBoolean("vault_sync_to_refresh_ui", false), requestId);
				}
			} catch (Throwable throwable) {
				syncAdapterHelper.handleSyncError(throwable, syncResult, requestId, extras);
			}

		} else if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
			syncAdapterHelper.logger.debug(TAG, "just returning when there is 401 Token expiry");
		} else {
			syncAdapterHelper.handleSyncError(null, syncResult, requestId, extras);
		}

	}
}
