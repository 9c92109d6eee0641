/*
 * Contacts sync manager that runs sync on the shared dispatcher and reports results through
 * postStatus and the observer. The syncing and cancelling flags are shared between caller threads
 * and the queued runnable. isItemPending starts a sync, and isSynchronizing is the cancel path
 * that flags cancellation and stops the engine. SyncClient is created lazily in getSyncEngine, and
 * cancelSync queues a ResetTask that discards it, so the next call builds a fresh one.
 */
package com.minonia.nab.vox.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.g;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.support.v4.content.PermissionCompat;
import com.minonia.nab.sync.BaseSyncManager;
import com.minonia.nab.sync.ContactPermissions;
import com.minonia.nab.sync.LastSyncStatus;
import com.minonia.nab.sync.SyncDispatcher;
import com.minonia.nab.vox.api.NabApiException;
import com.minonia.nab.vox.api.NabRestApiManager;
import com.minonia.nab.vox.retrofit.VoxApi;
import com.minonia.nab.vox.sync.engine.engineclient.BLastSyncInfos;
import com.minonia.nab.vox.sync.engine.engineclient.SyncInfoStore;
import com.minonia.nab.vox.sync.tools.device.DeviceTools;

public final class NabSyncService extends BaseSyncManager {

    /**
     * Set on the caller's thread when a sync is queued and cleared when it ends or is cancelled.
     * This flag is what rejects a second launch.
     */
    private boolean syncing;
    /**
     * Set on cancel so that a queued run that has not yet reached the engine reports code 8197
     * instead of starting.
     */
    private boolean cancelling;

    private final AuthenticationService authProxy;
    private final ContactsSyncSettings syncSettings;
    private final ThumbnailProviderFactory2 provider;
    private final NetworkManager networkStatus;
    private final DeviceTools deviceTools;
    private SyncClient syncEngine;
    /**
     * Stays -1 until startSync stores the engine's count of contacts not yet backed up.
     */
    private int itemCount = -1;

    public NabSyncService(final Context context,
                          final Logger2 logger,
                          final PermissionCompat permissionChecker,
                          final AuthenticationService authProxy,
                          final ContactsSyncSettings syncSettings,
                          final SyncDispatcher dispatcher,
                          final ThumbnailProviderFactory2 provider,
                          final MessageWrapper messageWrapper,
                          final NetworkManager networkStatus) {

        super(logger, context, dispatcher, messageWrapper, permissionChecker);

        this.syncSettings = syncSettings;
        this.authProxy = authProxy;
        this.provider = provider;
        this.networkStatus = networkStatus;
        this.deviceTools = new DeviceTools();
    }

    final boolean isCancelling() {
        return this.cancelling;
    }

    final void clearCancelling() {
        this.cancelling = false;
    }

    final void clearSyncing() {
        this.syncing = false;
    }

    final void clearSyncEngine() {
        this.syncEngine = null;
    }

    /**
     * TextUtils.isEmpty covers both null and empty keys, and either one fails with error type 7.
     */
    final NabRestApiManager createApiClient() throws NabApiException {
        if (TextUtils.isEmpty(this.syncSettings.getContactsSyncKey())) {

            throw new NabApiException(this.logger, 7);
        }
        return new NabRestApiManager(this.context, this.logger, this.authProxy, (VoxApi) this.provider.get(), this.deviceTools);
    }

    /**
     * Synchronized so that concurrent callers share one lazily created engine. An existing engine
     * without account permission re-checks and creates the account on every call.
     */
    public final synchronized SyncClient getSyncEngine() {
        if (this.syncEngine == null) {
            this.syncEngine = new SyncClient(this.context,
                this.logger, this.authProxy, this.networkStatus,
                285212672, this.deviceTools);
        }
        else if (!this.syncEngine.hasAccountPermission) {
            this.syncEngine.checkAndCreateAccountIfNecessary();
        }
        return this.syncEngine;
    }

    public final boolean isSyncing() {
        return this.syncing;
    }

    @Override
    public final void cancelSync() {
        // Does not stop a running sync itself. It queues a ResetTask that cleans through the API
        // client, clears the engine's accounts and drops the engine.
        this.dispatcher.execute(new ResetTask(this));
    }

    @Override
    public final boolean isSynchronizing() {
        // Despite its name, this is the cancel path. It returns true only when a sync was running.
        this.logger.debug("c", "> cancelSync : %b", new Object[]{this.syncing});
        if (this.syncing) {
            // cancelling stays set until the queued run clears it, which lets that run skip the
            // engine if it has not started yet.
            this.cancelling = true;
            this.syncing = false;
            getSyncEngine().cancel();
            return true;
        }
        else {
            this.logger.debug("c", "< cancelSync");
            return false;
        }
    }

    @Override
    public final boolean isItemPending(final int index) {
        // Returns true once a sync is queued. It returns false when one is already running or
        // contacts permissions are missing.
        if (!this.syncing && ContactPermissions.hasPermissions(this.context, this.permissionChecker)) {
            // Set before queuing so that a second call arriving before the runnable starts is
            // rejected.
            this.syncing = true;
            postRefresh();
            final Runnable doSync = new Runnable() {
                @Override
                public void run() {
                    int errCode;
                    int syncStatus;
                    // Only error code 1 leaves this starting value. For example, errCode 1 maps
                    // syncStatus to 2 (error) and reports detail 2.
                    int statusCode = 2;
                    if (NabSyncService.this.isSyncAvailable()) {
                        try {
                            final NabRestApiManager apiManager = createApiClient();
                            apiManager.init();

                            NabSyncService.this.logger.debug("c", "launchSync, start sync server url = %s - cancelling = %b",
                                apiManager.getSyncMlServiceUrl(), isCancelling());

                            // A cancel received before this point yields 8197, which maps to
                            // status 3 (cancelled) without calling the engine.
                            errCode = isCancelling() ? 8197 :
                                getSyncEngine().doSynchronize(index, apiManager.getSyncMlServiceUrl());
                            // engine result: 1 = success, 2 = error, 3 = cancelled
                            switch (errCode) {
                                // Codes 0 and 8225 both count as success.
                                case 0:
                                case 8225:
                                    syncStatus = 1;
                                    break;
                                case 8197:
                                    syncStatus = 3;
                                    break;
                                default:
                                    syncStatus = 2;
                                    break;
                            }
                            NabSyncService.this.logger.debug("c", "launchSync, end sync errCode: %d", errCode);
                        } catch (final NabApiException e) {
                            NabSyncService.this.logger.error("c", "launchSync", e);

                            // The exception's error type feeds the detail switch. For example,
                            // type 7 from an empty sync key falls to the default case and reports
                            // detail 11.
                            errCode = e.getErrorType();
                            syncStatus = 2;
                        } finally {
                            // Runs whether the sync ended normally or by NabApiException. It
                            // resets both flags before the observer is told the sync finished, so
                            // a new launch is accepted at once.
                            NabSyncService.this.clearSyncing();
                            NabSyncService.this.clearCancelling();
                            NabSyncService.this.observer.onSyncFinished();
                            setUpdatedContactCount();
                        }
                    } else {
                        // When sync is not available, nothing runs and an error is reported. The
                        // finally block never runs, so the flags are reset and the observer notified here.
                        NabSyncService.this.clearSyncing();
                        NabSyncService.this.clearCancelling();
                        NabSyncService.this.observer.onSyncFinished();
                        // With errCode 0, the detail switch yields 0, so an unavailable sync
                        // reports status 2 with detail 0.
                        syncStatus = 2;
                        errCode = 0;
                    }
                    // detail code reported with a failed sync
                    switch (errCode) {
                        case 0:
                        case 8225:
                            statusCode = 0;
                            break;
                        case 1:
                            break;
                        case 2:
                        case 8209:
                            statusCode = 303;
                            break;
                        case 8196:
                        case 8218:
                            statusCode = 311;
                            break;
                        case 8224:
                            statusCode = 9;
                            break;
                        default:
                            statusCode = 11;
                            break;
                    }
                    // A detail code is sent only for errors. Success and cancellation always send
                    // 0. For example, errCode 8196 gives status 2 with detail 311, while 8225
                    // gives status 1 with 0.
                    postStatus(syncStatus, syncStatus != 1 && syncStatus != 3 ? statusCode : 0);
                }
            };
            this.dispatcher.execute(doSync);
            return true;
        }
        this.logger.info("c", "launchSync, impossible to start sync : %b - %b", new Object[]{this.syncing, ContactPermissions.hasPermissions(this.context, this.permissionChecker)});
        return false;
    }

    @Override
    public final SyncDispatcher getDispatcher() {
        return this.dispatcher;
    }

    @Override
    public final void handleJob(final g job) {
        // The engine is obtained, and created if needed, on the caller's thread. Only the account
        // list refresh runs on the dispatcher.
        final SyncClient syncClient = getSyncEngine();
        this.dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                NabSyncService.this.dispatcher.refreshList(job, syncClient.getSyncAccounts());
            }
        });
    }

    @Override
    protected final int getItemCount() {
        return this.itemCount;
    }

    @Override
    protected final LastSyncStatus getSyncInformation() {
        this.logger.debug("c", "> getLastSyncInformation", new Object[]{});
        final BLastSyncInfos bLastSyncInfos = getSyncEngine().getLastSyncInfos();
        final int pendingCount = SyncInfoStore.countPending(this.context);
        getSyncEngine();
        final int upToDateCount = pendingCount;
        int statusCode = 1;

        // Uses the same mapping as a launched sync: 0 and 8225 give 1, 8197 gives 3, and any other
        // code gives 2.
        switch (bLastSyncInfos.getLastSyncError()) {
            case 0:
            case 8225:
                statusCode = 1;
                break;
            case 8197:
                statusCode = 3;
                break;
            default:
                statusCode = 2;
                break;

        }
        final LastSyncStatus status = new LastSyncStatus(statusCode, bLastSyncInfos.getLastSyncDate(),
            pendingCount, upToDateCount, this.itemCount);
        this.logger.debug("c", "< getLastSyncInformation");
        return status;
    }

    /**
     * Ready once the contacts sync is set up (its settings are complete).
     */
    @Override
    public final boolean isReady() {
        // This is the same check a launch makes. When it is false, a launched sync reports status
        // 2 with detail 0.
        return isSyncAvailable();
    }

    @Override
    protected final boolean isSyncAvailable() {
        return this.syncSettings.isContactsSyncComplete();
    }

    @Override
    protected final void startSync() {
        this.logger.debug("c", "> refreshLastSyncInformation", new Object[]{});
        final SyncClient syncClient = getSyncEngine();
        // Only refreshes the not-backed-up count, creating the engine if needed. No sync is
        // launched here.
        this.itemCount = syncClient.getContactsNotBackedUpCount();
        this.logger.debug("c", "< refreshLastSyncInformation");
    }
}
