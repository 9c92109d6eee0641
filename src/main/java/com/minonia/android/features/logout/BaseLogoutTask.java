/*
 * Carries out a user logout as a background task in three steps. onPreExecute flags logout as in
 * progress, cancels the sync and any set timer, and sends the application-exit broadcast.
 * doInBackground stops contacts sync, uploads and downloads, clears the login flags and stored
 * user state, then wipes app data either in-process through the LogoutHelper or by starting
 * WipeService. onPostExecute cancels all notifications. The optional callback chooses the wipe
 * path and is invoked at fixed points, and the optional ResultReceiver is passed along so the wipe
 * can report back.
 */
package com.minonia.android.features.logout;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;
import androidx.compose.ui.node.j0;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.AlarmTimerManager;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.DelegatingProviderFactory;
import com.bridato.syncdrive.android.model.util.DigitalVaultBackupTask;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.minonia.android.analytics.albumheader.AlbumHeaderFactory;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkCapabilityRegistrar;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.CancelAllTask;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManager;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.nab.sync.SyncService2;

public class BaseLogoutTask extends BackgroundTask {
    /**
     * Its get() result is cast to CancelAllTask and executed to stop downloads.
     */
    private final AlbumHeaderFactory downloadTasks;
    private final Context context;
    private final Logger2 logger;
    private final ToastMaker toastMaker;
    /**
     * Only its timer is used, which onPreExecute checks and cancels.
     */
    private final AlarmTimerManager syncSettings;
    /**
     * Null means there are no caller hooks, and then the wipe always goes through WipeService.
     */
    @Nullable
    private final j0 callback;
    /**
     * Its get() result is cast to DigitalVaultBackupTask and executed after the uploads are
     * cancelled.
     */
    private final DelegatingProviderFactory workerTasks;
    private final SyncService2 syncService;
    private final LogoutHelper logoutHelper;
    private final AuthTokenStorage userAccount;
    /**
     * Forwarded either as the clear_hash_table extra or to clearApplicationData, depending on the
     * wipe path.
     */
    private final boolean clearHashTable;
    @Nullable
    private final ResultReceiver receiver;
    private final VaultSyncManager vaultSyncManager;
    private final NotificationManager notificationManager;
    private final AppConfig configuration;
    private final UploadTaskProvider uploadTransport;
    private final ServiceUnavailableHandler serviceUnavailableHandler;
    private final NabUtil nabUtil;
    /**
     * Passed to clearApplicationData on the in-process path. On the service path only a false
     * value is signalled, as the no_nab_reset_app extra.
     */
    private final boolean resetNab;
    private final CloudSdkCapabilityRegistrar cloudSdkCapabilityRegistrar;

    public BaseLogoutTask(Logger2 logger,
            Context context,
            AlarmTimerManager syncSettings,
            AppConfig configuration,
            AuthTokenStorage userAccount,
            VaultSyncManager vaultSyncManager,
            UploadTaskProvider uploadTransport,
            DelegatingProviderFactory workerTasks,
            AlbumHeaderFactory downloadTasks,
            ToastMaker toastMaker,
            ServiceUnavailableHandler serviceUnavailableHandler,
            NotificationManager notificationManager,
            NabUtil nabUtil,
            SyncService2 syncService,
            LogoutHelper logoutHelper,
            CloudSdkCapabilityRegistrar cloudSdkCapabilityRegistrar,
            DispatcherProvider dispatcherProvider,
            @Nullable j0 callback,
            boolean clearHashTable,
            @Nullable ResultReceiver receiver,
            boolean resetNab) {
        // dispatcherProvider only goes to BackgroundTask and is not kept here.
        super(dispatcherProvider);
        this.logger = logger;
        this.context = context;
        this.syncSettings = syncSettings;
        this.configuration = configuration;
        this.userAccount = userAccount;
        this.uploadTransport = uploadTransport;
        this.workerTasks = workerTasks;
        this.downloadTasks = downloadTasks;
        this.toastMaker = toastMaker;
        this.serviceUnavailableHandler = serviceUnavailableHandler;
        this.notificationManager = notificationManager;
        this.vaultSyncManager = vaultSyncManager;
        this.syncService = syncService;
        this.logoutHelper = logoutHelper;
        this.callback = callback;
        this.clearHashTable = clearHashTable;
        this.receiver = receiver;
        this.resetNab = resetNab;
        this.nabUtil = nabUtil;
        this.cloudSdkCapabilityRegistrar = cloudSdkCapabilityRegistrar;
    }

    /**
     * Static so that wipeInProcess can pass it as a LogoutCallback lambda. It sends result code 0
     * with no bundle, and does nothing when no receiver was given.
     */
    public static void notifyReceiver(BaseLogoutTask task) {
        if (task.receiver != null) {
            task.receiver.send(0, null);
        }
    }

    /**
     * The user id is read before any state is cleared, so the same id reaches the wipe even though
     * the login status is reset later in this method.
     */
    @Override
    public final Object doInBackground() {
        Object[] objArr = new Object[0];
        logger.debug("h", "doInBackground()", objArr);
        Object[] objArr2 = new Object[1];
        String userId = userAccount.getDvUserUid();
        objArr2[0] = userId;
        logger.debug("h", "doInBackground... logging out user with id %s", objArr2);
        logger.debug("h", "Cancelling contacts Sync...");
        syncService.isSynchronizing();
        syncService.free();
        logger.debug("h", "Canceling UploadQueue...");
        // Uploads are stopped before the backup worker task and download cancellation run.
        final UploadManager uploadManager = this.uploadTransport.getUploader();
        uploadManager.clearState();
        uploadManager.markCancelAllButtonHit();
        uploadManager.cancelAll();
        ((DigitalVaultBackupTask) workerTasks.get()).execute();
        ((CancelAllTask) downloadTasks.get()).execute();
        serviceUnavailableHandler.cancelUnpauseAlarm(this.context);
        // Both login flags are cleared before clearUserData runs and before the vault sync state
        // is reset.
        userAccount.setUserLoginStatus(false);
        userAccount.setStayLoggedIn(false);
        clearUserData();
        vaultSyncManager.clearSyncState();
        // apply() writes the removal asynchronously.
        nabUtil.getNabPreferences().edit().remove("home_screen_ever_shown").apply();
        // The in-process wipe is chosen only when a callback exists and its i() returns true;
        // every other case starts WipeService.
        if (callback != null && callback.i()) {
            logger.debug("h", "doInBackground() logOutCallBack.isContextActivity()");
            wipeInProcess(userId);
        } else {
            logger.debug("h", "starting WipeService");
            // The service receives the user id and the hash-table flag as extras. The receiver
            // extra is added only when a receiver exists.
            Intent intent = new Intent(context, WipeService.class);
            intent.putExtra("clear_hash_table", clearHashTable);
            intent.putExtra("user_id", userId);
            if (this.receiver != null) {
                intent.putExtra("result_receiver", this.receiver);
            }
            // A reset request reaches the service through the absence of this extra.
            if (!resetNab) {
                intent.putExtra("no_nab_reset_app", true);
            }
            // If the service cannot be started, the wipe runs in-process through the helper
            // instead, which notifies the receiver when clearing has finished.
            try {
                context.startService(intent);
            } catch (Exception e) {
                logger.error("h", "Exception while starting the service:", e);
                wipeInProcess(userId);
            }
        }
        // Runs on either wipe path, once the service start or the in-process wipe call has
        // returned.
        logoutHelper.saveFreeCloudServiceKey();
        if (callback != null) {
            callback.o();
        }
        // Unregistration is the last step before returning.
        this.cloudSdkCapabilityRegistrar.unregister();
        logger.debug("h", "doInBackground() done");
        // Returns null; onPostExecute only casts it to Void and ignores it.
        return null;
    }

    /** Runs the wipe in-process through the helper, for the user who logs out. */
    private void wipeInProcess(String userId) {
        // Sync state is reset and the user id recorded before data is cleared. The receiver is
        // notified through notifyReceiver when clearApplicationData invokes the callback.
        logoutHelper.resetSyncState();
        logoutHelper.saveLastLoggedInUserId(userId);
        logoutHelper.clearApplicationData(clearHashTable, resetNab, () -> notifyReceiver(this));
    }

    /**
     * Called by doInBackground between clearing the login flags and clearing the vault sync state.
     */
    protected void clearUserData() {
        throw null;
    }

    /**
     * Ignores the result and cancels every notification.
     */
    @Override
    public final void onPostExecute(Object obj) {
        Void v = (Void) obj;
        notificationManager.cancelAll();
    }

    /**
     * Sets the logout-in-progress flag first. The callback's l() gets the ToastMaker only if a
     * timer was set and has just been cancelled, while d() runs whenever a callback exists.
     */
    @Override
    public void onPreExecute() {
        configuration.setLogoutInProgress(true);
        this.vaultSyncManager.cancelSync();
        AlarmTimerManager alarmTimerManager = this.syncSettings;
        boolean isTimerSet = alarmTimerManager.isTimerSet();
        if (isTimerSet) {
            alarmTimerManager.cancelTimer();
            if (callback != null) {
                callback.l(this.toastMaker);
            }
        }
        if (callback != null) {
            callback.d();
        }
        // This broadcast is sent here, and WipeCompletionCallback sends it again when the service
        // path finishes.
        this.logoutHelper.sendApplicationExitBroadcast();
    }
}
