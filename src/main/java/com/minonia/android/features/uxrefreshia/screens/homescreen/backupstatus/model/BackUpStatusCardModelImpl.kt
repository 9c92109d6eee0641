/*
 * Adapts the backup status card model for contact syncing by watching the device contact store
 * while a view model is bound. Construction forwards most dependencies to BackUpStatusCardModel
 * and keeps only those needed for logging, permission checks and main-thread scheduling.
 * bindViewModel creates a ContactContentObserver once and registers it, and onDetach unregisters
 * and drops it, so binds and detaches must alternate for the observer to follow the current view
 * model. The consolidated contact count comes from the local side only.
 */
package com.minonia.android.features.uxrefreshia.screens.homescreen.backupstatus.model

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import com.bridato.syncdrive.android.model.analytics.HomeBackupAnalytics
import com.bridato.syncdrive.android.model.application.ErrorCallback
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager
import com.bridato.syncdrive.android.model.gui.description.local.SafeDescriptionLoader
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.model.BackUpStatusCardModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import com.minonia.dependencyimpl.messageminder.MessageMinder
import com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupModel
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker
import com.minonia.mockable.android.os.MessageWrapper
import com.minonia.mockable.android.support.v4.content.PermissionCompat
import com.minonia.nab.sync.ContactContentObserver
import com.minonia.nab.sync.ContactPermissions
import com.minonia.nab.sync.SyncService2

class BackUpStatusCardModelImpl(
    private val log: Logger2,
    backUpStatusModel: BackupModel,
    private val context: Context,
    syncConfigurationPrefHelper: SyncConfigurationPrefHelper,
    private val activityLauncher: ActivityLauncher,
    localMediaManager: LocalMediaManager,
    localDescriptionChecker: SafeDescriptionLoader,
    private val nabSyncManager: SyncService2,
    apiConfigManager: AppConfig,
    analyticsBackup: HomeBackupAnalytics,
    private val analyticsService: AnalyticsService,
    activityManager: ActivityManager,
    private val backupErrorListener: ErrorCallback,
    private val reachability: ReachabilityMonitor,
    nabUtil: NabUtil,
    private val preferencesEndPoint: PreferencesApi,
    rcsFeatureVerifier: RcsFeatureChecker,
    messageMinderSDKManager: MessageMinder,
    contextPool: DispatcherProvider,
    private val looperUtils: MessageWrapper,
    private var contextCompat: PermissionCompat
) : BackUpStatusCardModel(
    log,
    backUpStatusModel,
    context,
    syncConfigurationPrefHelper,
    activityLauncher,
    localMediaManager,
    localDescriptionChecker,
    nabSyncManager,
    apiConfigManager,
    analyticsBackup,
    analyticsService,
    activityManager,
    backupErrorListener,
    reachability,
    nabUtil,
    preferencesEndPoint,
    rcsFeatureVerifier,
    messageMinderSDKManager,
    contextPool
) {

    /**
     * Null before the first bind and after onDetach; otherwise it holds the single observer this
     * model registers.
     */
    private var contactListener: ContactContentObserver? = null

    override fun getConsolidatedContactCount(contactsLocalCnt: Int, contactsRemoteCnt: Int): Int {
        log.debug("a", "getConsolidatedContactCount $contactsLocalCnt, $contactsRemoteCnt")

        // The remote count is only logged; for a local count of 120 and a remote count of 95 the
        // result is 120.
        return contactsLocalCnt;
    }


    override fun bindViewModel(viewModel: BackUpStatusCardViewModel) {

        log.debug("a", "registerContactListener createNew=%b", contactListener == null)
        // Only the first bind after creation or after onDetach builds an observer, so a later bind
        // with a different view model keeps the observer wired to the earlier one.
        if (contactListener == null) {
            // The handler is bound to the main looper, so the observer receives main-thread
            // scheduling regardless of which thread calls bindViewModel.
            val handler = Handler(looperUtils.mainLooper, null)
            contactListener = ContactContentObserver(handler, log, context, contextCompat, viewModel)
        }
        // The permission result is only logged here; the registration below does not depend on it.
        log.debug(
            "a",
            "registerContactListener checkSelfPermissions=%b",
            ContactPermissions.hasPermissions(context, contextCompat)
        )
        // register is called on every bind, including when the observer already existed.
        contactListener?.register()


    }

    override fun onDetach() {
        contactListener?.unregister()
        // Clearing the field lets the next bindViewModel build a fresh observer for the view model
        // passed at that time.
        contactListener = null
    }


}
