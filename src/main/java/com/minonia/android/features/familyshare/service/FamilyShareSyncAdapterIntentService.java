/*
 * Runs one sync of a family-share repository on the intent service's worker thread and reports the
 * outcome as a local broadcast. onHandleIntent builds a Repository from the configured repo name,
 * opens the writable database and has buildSyncService fill in the injected SyncTaskBuilder before
 * calling sync. The same SyncResult goes into the builder and later into sendSyncBroadcast. The
 * broadcast counts are whatever the sync recorded in it, on success and on failure alike.
 */
package com.minonia.android.features.familyshare.service;

import android.content.Intent;
import android.content.SyncResult;
import android.database.sqlite.SQLiteDatabase;

import com.minonia.android.authentication.atp.AuthenticationManager;
import com.minonia.android.common.injection.InjectedIntentService;
import com.minonia.android.familyshare.api.FamilyShareConfiguration;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper;
import com.minonia.mobilecomponents.android.clientsync.sync.BaseSyncHandler;
import com.minonia.mobilecomponents.android.clientsync.sync.SyncTaskBuilder;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastManager2;

import javax.inject.Provider;

public class FamilyShareSyncAdapterIntentService extends InjectedIntentService {
    private final String logTag = FamilyShareSyncAdapterIntentService.class.getSimpleName();

    public FamilyShareSyncAdapterIntentService() {
        super(FamilyShareSyncAdapterIntentService.class.getName());
    }

    /**
     * None of these fields has an initializer here, yet onHandleIntent and its helpers dereference
     * them. They must be set before any intent is handled.
     */
    SyncTaskBuilder syncBuilder;
    AuthenticationManager authHandler;
    DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider;
    Provider<String> syncNameProvider;
    IntentFactory context;
    Logger logger;
    FamilyShareConfiguration familyShareApi;
    VaultDatabaseHelper databaseHelper;
    LocalBroadcastManager2 localBroadcastManager;

    /**
     * Configures the single injected builder rather than a fresh one, so each call overwrites the
     * settings left by the previous call before building the handler.
     */
    private BaseSyncHandler buildSyncService(SyncResult syncResult,
                                                       SQLiteDatabase writableDatabase, Repository repository) {
        SyncTaskBuilder syncBuilder = this.syncBuilder;
        syncBuilder.setRepository(repository);
        syncBuilder.setDatabase(writableDatabase);
        syncBuilder.setSyncResult(syncResult);
        syncBuilder.setDvAddress(familyShareApi.familyShareUrl().toString());
        syncBuilder.setUserUid(familyShareApi.ownerId());
        syncBuilder.setDvApiProvider(this.dvApiProvider);
        // Passed as a method reference, so the provider's get runs whenever the built handler asks
        // for a token, not once at build time.
        syncBuilder.setAuthorizationToken(this.syncNameProvider::get);
        return syncBuilder.build();
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // Created before the try so the failure branch can still broadcast any counts recorded
        // before the exception.
        SyncResult syncResult = new SyncResult();
        try {
            logger.d(logTag, "onHandleIntent");
            Repository repository = new Repository();
            repository.setName(familyShareApi.repoName());
            repository.setType("Family Share");
            final SQLiteDatabase writableDatabase = databaseHelper
                .getWritableDatabase();
            final BaseSyncHandler clientSync =
                buildSyncService(syncResult, writableDatabase, repository);
            clientSync.sync(familyShareApi.repoName());
            sendSyncBroadcast("com.bridato.syncdrive.intent.action.FAMILY_SHARE_VAULT_SYNC_SUCCEED", syncResult);
        } catch (Throwable t) {
            sendSyncBroadcast("com.bridato.syncdrive.intent.action.FAMILY_SHARE_VAULT_SYNC_FAILED", syncResult);
            logger.e(logTag, "There was a problem executing sync()", t);
        }
    }

    private void sendSyncBroadcast(String action, SyncResult syncResult) {
        Intent intent = new Intent(action);
        intent.putExtra("command_extra", "command_repo_sync");
        // The total adds updates to inserts and deletes, e.g. 3 inserts, 1 delete and 2 updates
        // give 6; updates have no extra of their own.
        intent.putExtra(
                "vault_sync_total_updated_count", syncResult.stats.numInserts
                        + syncResult.stats.numDeletes + syncResult.stats.numUpdates);
        intent.putExtra("vault_sync_inserted_count",
                syncResult.stats.numInserts);
        intent.putExtra("vault_sync_deleted_count",
                syncResult.stats.numDeletes);
        // Sent through the local broadcast manager, so only receivers registered in this process
        // get it.
        localBroadcastManager.sendBroadcast(intent);
    }
}
