/*
 * Ends a session as a BaseLogoutTask subclass that passes most of its dependencies and flags
 * straight to the base class and keeps four (config, native integration, notifier listener,
 * favorites manager) for its own two overrides. The base class decides when these hooks run.
 * onPreExecute marks the app as exiting and hides the notifier before the base pre-execute step
 * starts. clearUserData adds auth clearing and the favorites call to the base class's user-data
 * cleanup. Instances are built through LogoutTaskFactory.
 */
package com.minonia.android.features.logout

import android.content.Context
import android.os.ResultReceiver
import androidx.compose.ui.node.j0
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.ApplicationState
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.AlarmTimerManager
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.DelegatingProviderFactory
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.minonia.android.analytics.albumheader.AlbumHeaderFactory
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.favorite.FavoritesManager
import com.minonia.android.features.notifier.NotifierListener
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkCapabilityRegistrar
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider
import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler
import com.minonia.mockable.android.widget.ToastMaker
import com.minonia.nab.sync.SyncService2

/**
 * Only the four parameters declared as private val are kept as fields; every other argument,
 * including node, clearHashTable, receiver and resetNab, goes unchanged to BaseLogoutTask in the
 * order it expects.
 */
class LogoutTask(
    log: Logger2,
    context: Context,
    timerManager: AlarmTimerManager,
    private val cloudAppApiConfigManager: AppConfig,
    authenticationStorage: AuthTokenStorage,
    private val intentActivityManager: NativeIntegration,
    vaultSyncManager: VaultSyncManager,
    uploadManagerFactory: UploadTaskProvider,
    cancelAllUploadTaskProvider: DelegatingProviderFactory,
    cancelAllDownloadTaskProvider: AlbumHeaderFactory,
    toastFactory: ToastMaker,
    serviceUnavailableHandler: ServiceUnavailableHandler,
    notificationManager: NotificationManager,
    nabUiUtils: NabUtil,
    nabSyncManager: SyncService2,
    logOutHelper: LogoutHelper,
    cloudSdkBackgroundManager: CloudSdkCapabilityRegistrar,
    private val notifierHandler: NotifierListener,
    coroutineContextProvider: DispatcherProvider,
    private val analyticsFavorite: FavoritesManager,
    node: j0?,
    clearHashTable: Boolean,
    receiver: ResultReceiver?,
    resetNab: Boolean
) : BaseLogoutTask(
    log, context, timerManager, cloudAppApiConfigManager, authenticationStorage, vaultSyncManager, uploadManagerFactory,
    cancelAllUploadTaskProvider, cancelAllDownloadTaskProvider, toastFactory, serviceUnavailableHandler, notificationManager,
    nabUiUtils, nabSyncManager, logOutHelper, cloudSdkBackgroundManager, coroutineContextProvider, node,
    clearHashTable, receiver, resetNab
) {

    /**
     * Replaces the base class's clearUserData hook instead of adding to it, because super is not
     * called. It clears auth through the native integration and then calls
     * registerPreferenceListener on the favorites manager, in that order.
     */
    override fun clearUserData() {
        intentActivityManager.clearAuth()
        analyticsFavorite.registerPreferenceListener()
    }

    /**
     * The application state is set to EXITING and the notifier is hidden before
     * super.onPreExecute() runs, so any base pre-execute work already sees the exiting state.
     * Moving the super call first would change that order.
     */
    override fun onPreExecute() {
        cloudAppApiConfigManager.applicationState = ApplicationState.EXITING
        notifierHandler.onHide()
        super.onPreExecute()
    }

    /**
     * The factory's node parameter is non-null, while the constructor accepts a nullable node, so
     * tasks created through this factory always receive one.
     */
    interface LogoutTaskFactory {
        fun create(
            node: j0, clearHashTable: Boolean, receiver: ResultReceiver?, resetNab: Boolean
        ): LogoutTask
    }
}
