/*
 * Runs one upload of a list of description items through DigitalVaultBackUpService and reports the
 * outcome to a FileActionListener and to open no-op hooks that subclasses can override. A
 * constructor stores the injected collaborators and sets the service's network type and
 * notification flag. perform() then validates and tags the items, registers the transfer handlers
 * and starts both the upload and the backup manager. The inner UploadCallback handles service
 * events (progress, success, error, duplicate, cancel), clears the "is_upload_in_progress_key"
 * preference and unregisters the cancel receiver once the service reports no upload in progress.
 * UploadBroadcastReceiver turns a local cancel broadcast into cancelUpload() or an
 * external-storage-removed flag, and the BackUpListener methods close the action when the backup
 * completes or fails.
 */
package com.bridato.syncdrive.android.model.actions

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.auto.factory.AutoFactory
import com.google.auto.factory.Provided
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureManager2
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.SyncUtils
import com.bridato.syncdrive.android.model.util.sync.TransferSettings
import com.minonia.android.assetscanner.integration.util.AssetPathResolver
import com.minonia.android.backupskip.BackUpSkipAnalyticsProvider
import com.minonia.android.common.injection.InjectedBroadcastReceiver
import com.minonia.android.features.backup.BackUpFeature
import com.minonia.android.model.usage.UsageHelper
import com.minonia.android.networkmanager.transport.NetworkTransport.NetworkTransportListener
import com.minonia.android.util.DataConverter
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.common.backup.BackUpListener
import com.minonia.mobilecomponents.android.common.backup.BackUpRequest
import com.minonia.mobilecomponents.android.common.backup.manager.BackUpManager
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemTransferer
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvtransfer.action.FileActionListener
import com.minonia.mobilecomponents.android.dvtransfer.action.TransferAction
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.ProgressCallback
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus
import com.minonia.mobilecomponents.android.dvtransfer.upload.UploadRequest
import com.minonia.mobilecomponents.android.dvtransfer.upload.UploadTask
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.BaseUploadCallback
import com.minonia.mobilecomponents.android.dvtransfer.workers.FileSizeChecker
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Provider

/**
 * Open so subclasses can override the protected hooks (onUploadStarted, onProgressUpdated,
 * setPaused and the rest). This class calls them at each stage, and their base implementations do
 * nothing.
 */
@AutoFactory(allowSubclasses = true)
open class UploadFileAction : TransferAction, NetworkTransportListener, BackUpListener {
    /**
     * Used only in perform(), which clears its stopped flag just before a new upload starts.
     */
    protected val transferSettings: TransferSettings

    /**
     * Supplies the local path for an item whose localFilePath is null or empty; a null result gets
     * the item removed as failed.
     */
    private val assetPathResolver: AssetPathResolver

    /**
     * Shared transfer service; upload state such as in-progress, pause reasons and file counts is
     * read from it on demand rather than copied into this action.
     */
    protected val digitalVaultService: DigitalVaultBackUpService

    /**
     * per action
     */
    private var uploadCallback: UploadCallback

    /**
     * Progress callback bound to this action and passed to startUpload; each constructor creates a
     * fresh one.
     */
    private var progressCallback: ProgressCallback<Boolean>

    /**
     * Taken from the class-wide INSTANCE_COUNT, which is post-decremented, so the first action
     * gets 0, the second -1, the third -2.
     */
    protected val instanceId: Int

    /**
     * Receives the repository query in perform() and is registered as the first transfer handler.
     */
    private val uploadTask: UploadTask

    /**
     * Registered as the second transfer handler, after uploadTask, in perform().
     */
    private val folderItemTransfer: FolderItemTransferer

    /**
     * [FileActionListener] notified about this action
     */
    var fileActionListener: FileActionListener? = null

    /**
     * The Bundle from the latest perform() call; it can be read from outside but only this class
     * sets it.
     */
    var arguments: Bundle? = null
        private set

    /**
     * In perform() it gets the service plus three listeners (this action, backUpFeature,
     * backUpSkipAnalytics); this action later removes only itself, on backup completion or
     * failure.
     */
    private val backUpManager: BackUpManager

    /**
     * Its cache is cleared once the backup manager reports completion.
     */
    private val thumbnailCacheManager: ThumbnailCacheManager

    /**
     * Told to refresh backup status in refreshAfterUpload() and also registered as a backup
     * listener.
     */
    protected val backUpFeature: BackUpFeature

    /**
     * Its sync state is refreshed after an upload, and a running sync is stopped when all uploads
     * are cancelled.
     */
    protected val syncHelper: SyncUtils

    /**
     * Nullable; every write of the in-progress flag goes through ?.let and is skipped when this is
     * null.
     */
    protected val preferences: PreferencesEndPoint?

    private val usageTracker: UsageHelper

    /**
     * Checks each item's size in perform(); its idle count is reset to 0 whenever a progress
     * update reaches onUploadProgress.
     */
    private val fileSizeChecker: FileSizeChecker

    /**
     * Formats the finish time that onFinished stores as the last upload time.
     */
    private val appUtils: DataConverter

    /**
     * Stores the formatted last upload time.
     */
    private val resourceHelper: PreferenceManager

    /**
     * Written from onPauseReasonChange and read in updateViewMultiple, possibly on different
     * threads; progress goes to the listener only while it is 0.
     */
    @Volatile
    private var pauseReason: Int = 0

    /**
     * Supplies the default repository name, the error budget for activeUploads and the logged-out
     * state that blocks starting.
     */
    protected val appConfiguration : AppConfig

    /**
     * Protected provider of FeatureManager2, so subclasses can obtain one on demand.
     */
    protected val settingsProvider: Provider<FeatureManager2>

    /**
     * One receiver per action. It holds the cancel target and is also the instance registered with
     * LocalBroadcastManager.
     */
    private val broadcastReceiver = UploadBroadcastReceiver()

    /**
     * Keeps registering and unregistering idempotent; it changes only inside the two synchronized
     * receiver methods.
     */
    private var cancelReceiverRegistered = false

    /**
     * Used for local path resolution and to reach LocalBroadcastManager.
     */
    protected val context: Context

    /**
     * Registered as a backup listener alongside this action.
     */
    protected val backUpSkipAnalytics: BackUpSkipAnalyticsProvider

    /**
     * When true, startUpload gets false as its first argument. Two constructors set it false, the
     * variant constructor derives it from the session state, and a "silent_upload" argument
     * overrides it.
     */
    protected var silentUpload: Boolean = false

    /**
     * Read from "one_touch_upload". When true, items that fail the size check stay in the list; it
     * is also passed to the finish and remaining-items hooks.
     */
    var oneTouch: Boolean = false

    /**
     * Error budget: perform() sets it to uploadRetryCount(), and each onError decrements it. For a
     * count of 3, the first two errors only report, and the third also calls cancelUpload().
     */
    protected val activeUploads = AtomicInteger(0)

    /**
     * Handed to startUpload, so callbacks posted through it run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * This class only reads it (for listener progress and logs), so it stays 0 unless a subclass
     * writes it.
     */
    @Volatile
    protected var lastUpdatePercentage = 0

    /**
     * Each constructor calls this after logger is assigned. An override runs before the subclass's
     * own fields are initialised, so it must not depend on them.
     */
    protected open fun createUploadCallback(): UploadCallback {
        return UploadCallback(logger)
    }

    protected val logger: Logger
    /**
     * The container's resultList, changed in place by perform() (attributes added, items removed)
     * and then wrapped in the UploadRequest.
     */
    protected var descriptionItems: MutableList<DescriptionItem>? = null

    /**
     * Main constructor, used through [UploadFileActionFactory].
     *
     * @param logger
     * [Logger] instance
     * @param syncHelper sync helper tool
     * @param assetPathResolver asset path resolver tool
     * @param fileSizeChecker file size checker utility class
     * @param folderItemTransfer folder item transfer service
     */
    @SuppressLint("StringFormatMatches")
    constructor(
        @Provided logger: Logger,
        @Provided syncHelper: SyncUtils,
        @Provided backUpFeature: BackUpFeature,
        @Provided preferences: PreferencesEndPoint?,
        @Provided appUtils: DataConverter,
        @Provided resourceHelper: PreferenceManager,
        @Provided appConfiguration : AppConfig,
        @Provided transferSettings: TransferSettings,
        @Provided digitalVaultService: DigitalVaultBackUpService,
        @Provided assetPathResolver: AssetPathResolver,
        @Provided usageTracker: UsageHelper,
        @Provided fileSizeChecker: FileSizeChecker,
        @Provided uploadTask: UploadTask,
        @Provided folderItemTransfer: FolderItemTransferer,
        @Provided backUpManager: BackUpManager,
        @Provided thumbnailCacheManager: ThumbnailCacheManager,
        @Provided backUpSkipAnalytics: BackUpSkipAnalyticsProvider,
        @Provided settingsProvider: Provider<FeatureManager2>,
        context: Context
    ) {
        this.backUpSkipAnalytics = backUpSkipAnalytics
        this.logger = logger
        logger.d("UploadFileAction", "UploadFileAction()")
        this.syncHelper = syncHelper
        this.backUpFeature = backUpFeature
        this.preferences = preferences
        this.appUtils = appUtils
        this.resourceHelper = resourceHelper
        this.appConfiguration = appConfiguration
        this.transferSettings = transferSettings
        this.assetPathResolver = assetPathResolver
        this.usageTracker = usageTracker
        this.fileSizeChecker = fileSizeChecker
        this.context = context
        this.silentUpload = false
        this.uploadTask = uploadTask
        this.folderItemTransfer = folderItemTransfer
        this.backUpManager = backUpManager
        // The read and decrement happen under the class monitor, so concurrent constructions get
        // distinct ids.
        instanceId = synchronized(UploadFileAction::class.java) { INSTANCE_COUNT-- }
        progressCallback = UploadProgressCallback(this)
        uploadCallback = createUploadCallback()
        this.digitalVaultService = digitalVaultService
        // This constructor always allows any network and always shows notifications.
        digitalVaultService.setNetworkType("Any")
        digitalVaultService.setShowNotifications(true)
        this.thumbnailCacheManager = thumbnailCacheManager
        this.settingsProvider = settingsProvider
    }

    /**
     * Non-injected variant whose upload is silent unless the service is in a session upload.
     */
    @SuppressLint("StringFormatMatches")
    constructor(
        logger: Logger,
        syncHelper: SyncUtils,
        backUpFeature: BackUpFeature,
        preferences: PreferencesEndPoint?,
        appUtils: DataConverter,
        resourceHelper: PreferenceManager,
        appConfiguration: AppConfig,
        transferSettings: TransferSettings,
        digitalVaultService: DigitalVaultBackUpService,
        assetPathResolver: AssetPathResolver,
        usageTracker: UsageHelper,
        fileSizeChecker: FileSizeChecker,
        uploadTask: UploadTask,
        folderItemTransfer: FolderItemTransferer,
        backUpManager: BackUpManager,
        thumbnailCacheManager: ThumbnailCacheManager,
        backUpSkipAnalytics: BackUpSkipAnalyticsProvider,
        settingsProvider: Provider<FeatureManager2>,
        context: Context,
        variant: Int
    ) {
        this.backUpSkipAnalytics = backUpSkipAnalytics
        this.logger = logger
        logger.d("UploadFileAction", "UploadFileAction(iSilent=%b)", true)
        this.syncHelper = syncHelper
        this.backUpFeature = backUpFeature
        this.preferences = preferences
        this.appUtils = appUtils
        this.resourceHelper = resourceHelper
        this.appConfiguration = appConfiguration
        this.transferSettings = transferSettings
        this.assetPathResolver = assetPathResolver
        this.usageTracker = usageTracker
        this.fileSizeChecker = fileSizeChecker
        this.context = context
        this.uploadTask = uploadTask
        this.folderItemTransfer = folderItemTransfer
        this.backUpManager = backUpManager
        this.digitalVaultService = digitalVaultService
        this.thumbnailCacheManager = thumbnailCacheManager
        this.settingsProvider = settingsProvider
        // Silent outside a session: a session upload gives false, anything else gives true.
        this.silentUpload = !digitalVaultService.isSessionUpload()
        instanceId = synchronized(UploadFileAction::class.java) { INSTANCE_COUNT-- }
        progressCallback = UploadProgressCallback(this)
        uploadCallback = createUploadCallback()
        // Settings are changed only when no upload is running, so an active transfer keeps its
        // network type and notification mode.
        if (!digitalVaultService.isUploadInProgress()) {
            digitalVaultService.setNetworkType("Any")
            digitalVaultService.setShowNotifications(!silentUpload)
        }
    }

    /**
     * Creates an action whose network type depends on [wifiOnly] and [userInitiated].
     */
    constructor(
        @Provided logger: Logger,
        @Provided syncHelper: SyncUtils,
        @Provided backUpFeature: BackUpFeature,
        @Provided preferences: PreferencesEndPoint?,
        @Provided appUtils: DataConverter,
        @Provided resourceHelper: PreferenceManager,
        @Provided appConfiguration : AppConfig,
        @Provided transferSettings: TransferSettings,
        @Provided digitalVaultService: DigitalVaultBackUpService,
        @Provided assetPathResolver: AssetPathResolver,
        @Provided usageTracker: UsageHelper,
        @Provided fileSizeChecker: FileSizeChecker,
        @Provided uploadTask: UploadTask,
        @Provided folderItemTransfer: FolderItemTransferer,
        @Provided backUpManager: BackUpManager,
        @Provided thumbnailCacheManager: ThumbnailCacheManager,
        @Provided backUpSkipAnalytics: BackUpSkipAnalyticsProvider,
        @Provided settingsProvider: Provider<FeatureManager2>,
        context: Context,
        wifiOnly: Boolean,
        userInitiated: Boolean
    ) {
        this.backUpSkipAnalytics = backUpSkipAnalytics
        this.logger = logger
        logger.d("UploadFileAction", "UploadFileAction()")
        this.syncHelper = syncHelper
        this.backUpFeature = backUpFeature
        this.preferences = preferences
        this.appUtils = appUtils
        this.resourceHelper = resourceHelper
        this.appConfiguration = appConfiguration
        this.transferSettings = transferSettings
        this.assetPathResolver = assetPathResolver
        this.usageTracker = usageTracker
        this.fileSizeChecker = fileSizeChecker
        this.context = context
        this.settingsProvider = settingsProvider
        this.silentUpload = false
        this.uploadTask = uploadTask
        this.folderItemTransfer = folderItemTransfer
        this.backUpManager = backUpManager
        this.thumbnailCacheManager = thumbnailCacheManager
        instanceId = synchronized(UploadFileAction::class.java) { INSTANCE_COUNT-- }
        progressCallback = UploadProgressCallback(this)
        uploadCallback = createUploadCallback()
        this.digitalVaultService = digitalVaultService
        digitalVaultService.setUserInitiated(userInitiated)
        // WiFi-only applies only to background uploads: wifiOnly=true with userInitiated=false
        // gives "WiFi", and wifiOnly=true with userInitiated=true gives "Any".
        if (wifiOnly && !userInitiated) {
            digitalVaultService.setNetworkType("WiFi")
        } else {
            digitalVaultService.setNetworkType("Any")
        }
        digitalVaultService.setShowNotifications(true)
    }

    /**
     * Called with false after success, error, cancel and cancel-all, and with true from
     * onFinished.
     */
    protected open fun onUploadStateChanged(uploaded: Boolean) {}

    protected open fun onUploadPrepared() {}

    protected open fun onRefreshAfterUpload() {}

    protected open fun onUploadStarted() {}

    protected open fun onProgressUpdated(absolute: Long, uploaded: Long, total: Long, forceUpdate: Boolean) {}

    /**
     * Called from updateViewMultiple with the service's remaining count while an unpaused upload
     * is still running.
     */
    protected open fun onRemainingItemsChanged(remainingItems: Int, oneTouch: Boolean) {}

    /**
     * The first argument is true from updateViewMultiple and, in onBackUpCompleted, true only for
     * a non-single upload.
     */
    protected open fun onUploadFinished(isDataDecrypted: Boolean, oneTouch: Boolean) {}

    protected open fun onAllUploadsCancelled() {}

    protected open fun onPerformStarted() {}

    protected open fun onFileSizeError() {}

    /**
     * Called with false just before an upload starts and with true from UploadCallback.onCancel.
     */
    protected open fun setPaused(paused: Boolean) {}

    /**
     * Cancel the upload owned by this action even if not completed. Does *not* unregister receivers and listeners.
     */
    public open fun cancelUpload() {
        // Clears the in-progress flag before cancelling the service, so the preference already
        // reads false when cancel callbacks arrive.
        preferences?.let { preferenceManager ->
            preferenceManager.putBoolean("is_upload_in_progress_key", false)
            logger.d("UploadFileAction", "marker cancelUpload false")
        }
        digitalVaultService.cancel()
    }

    /**
     * Cancel all uploads.
     */
    fun cancel() {
        // Unlike cancelUpload(), this leaves the in-progress preference unchanged.
        logger.d("UploadFileAction", "cancel()")
        digitalVaultService.cancel()
    }

    /**
     * Runs the subclass hook first, then the sync state, the usage refresh (with a callback bound
     * to this action) and the backup status update.
     */
    fun refreshAfterUpload() {
        onRefreshAfterUpload()
        syncHelper.updateSyncState()
        usageTracker.refreshUsage(callback = UsageRefreshCallback(this))
        backUpFeature.updateBackUpStatus(true, false)
    }

    /**
     * The base always returns false, so onCancel and onError always take their not-cancelled
     * branch unless a subclass overrides this.
     */
    open fun isCancelled(): Boolean {
        return false
    }

    /**
     * Starts the upload process managed by this class. Action's [FileActionListener] gets notified on progress.
     *
     * @param args           [Bundle] with at least a param with key "description_container"
     * @param fileActionListener the [FileActionListener] to get updated on actions progress
     * @return `false` if the upload could not be set up, `true` otherwise.
     */
    fun perform(args: Bundle, fileActionListener: FileActionListener): Boolean {
        logger.d("UploadFileAction", "> perform()")
        // Resets the error budget on every perform(), so a reused action starts with the full
        // count again.
        activeUploads.set(appConfiguration.uploadRetryCount())
        this.fileActionListener = fileActionListener
        arguments = args
        oneTouch = args.getBoolean("one_touch_upload", false)
        // Only an explicit key overrides silentUpload; otherwise the constructor's value stays.
        if (args.containsKey("silent_upload")) {
            silentUpload = args.getBoolean("silent_upload", false)
        }
        var repositoryName = appConfiguration.defaultRepositoryName()
        args.getString("repository_name")?.let {
            repositoryName = it
        }
        var repositoryType: String? = null
        args.getString("repository_type")?.let {
            repositoryType = it
        }
        val isScheduleBackup = args.getBoolean("isScheduleBackup", false)
        val descriptionContainer = args.getSerializable("description_container") as DescriptionContainer?
        digitalVaultService.setExternalStorageRemoved(false)
        // A missing container ends perform() at once with a listener error and false.
        if (descriptionContainer == null) {
            notifyListenerError()
            return false
        }
        descriptionItems = descriptionContainer.resultList
        // Tags each item with the target repository unless it already has a non-empty
        // "item_repo_name" attribute.
        descriptionItems?.let {
            for (i in it.indices) {
                var attributeList = it[i].transientAttributes
                var isAttrAdded = false
                if (!(attributeList == null || attributeList.isEmpty())) {
                    for (j in attributeList.indices) {
                        val attr = attributeList[j]
                        // The attribute value is cast to String?, so a non-String value here
                        // throws ClassCastException.
                        if ("item_repo_name" == attr.name && !TextUtils.isEmpty(attr.value as String?)) {
                            // item repo name is already present, no need to
                            // add again.
                            isAttrAdded = true
                            break
                        }
                    }
                }
                if (!isAttrAdded) {
                    val repoNameAttr = Attribute()
                    repoNameAttr.name = "item_repo_name"
                    repoNameAttr.value = repositoryName
                    // A null or empty list is replaced by a new list, and a non-empty list gets
                    // the attribute appended. For an item with attributes [a], the result is [a,
                    // item_repo_name].
                    attributeList = if (attributeList == null || attributeList.isEmpty()) {
                        ArrayList()
                    } else {
                        attributeList
                    }
                    attributeList!!.add(repoNameAttr)
                    it[i].transientAttributes = attributeList
                }
            }
        }
        // Without the "sync_bundle" key this reads false, so items are validated one by one.
        val isBackupBundle = args.getBoolean("sync_bundle")
        if (!isBackupBundle && descriptionItems != null) {
            logger.d("UploadFileAction", "!backupBundle")
            // Index loop because items are removed during the walk. After removeAt(i), i-- makes
            // the following i++ revisit slot i, which now holds the next item. For [A, B, C],
            // removing B at 1 goes back to 0, then checks C at 1.
            var i = 0
            while (i < descriptionItems!!.size) {
                val dvtFolderItem = descriptionItems!![i]
                var localPath: String? = ""
                // A null or empty stored path is resolved from filePathId and fileType; the
                // resolver may return null.
                if (dvtFolderItem.localFilePath == null || dvtFolderItem.localFilePath!!.isEmpty()) {
                    localPath = assetPathResolver.resolveLocalPath(context, dvtFolderItem.filePathId, dvtFolderItem.fileType)
                } else if (dvtFolderItem.localFilePath != null) {
                    localPath = dvtFolderItem.localFilePath
                }

                // An item is kept only if it has both a local path and a filePathId; the path is
                // copied into transcodedPath.
                if (localPath != null && dvtFolderItem.filePathId != null) {
                    dvtFolderItem.transcodedPath = localPath
                    // The size check is tri-state: null aborts the whole perform() with an error,
                    // false drops the item with state 4 unless oneTouch, and true keeps it.
                    val isFileSizeValid = fileSizeChecker.checkLocalFileSize(dvtFolderItem.fileSize)
                    if (isFileSizeValid == null) {
                        logger.e("UploadFileAction", "checkLocalFileSize returned null")
                        notifyListenerError()
                        return false
                    } else if (!oneTouch && !isFileSizeValid) {
                        descriptionItems!!.removeAt(i)
                        dvtFolderItem.setDvtFolderItemState(4)
                        i--
                    }
                } else {
                    // Both branches below remove the item and mark it failed; only the log message
                    // differs.
                    if (localPath == null) {
                        logger.d("UploadFileAction", "localPath is null, REMOVE ITEM FROM LIST: dvtFolderItem.getIdPathFile= %s", dvtFolderItem.localFilePath)
                    } else {
                        logger.d("UploadFileAction", "!(new File(localPath).exists(), REMOVE ITEM FROM LIST: dvtFolderItem.getIdPathFile=%s\nlocalPath = %s", dvtFolderItem.localFilePath, localPath)
                    }
                    descriptionItems!!.removeAt(i)
                    dvtFolderItem.setFailed()
                    i--
                }
                i++
            }
        } else {
            // Bundle uploads skip per-item checks; the two flags in args instead force an early
            // error.
            logger.d("UploadFileAction", "backupBundle")
            if (args.getBoolean("triggerConnectionError")) {
                logger.e("UploadFileAction", "file size is null")
                notifyListenerError()
                return false
            } else if (args.getBoolean("triggerFileSizeError")) {
                onFileSizeError()
                notifyListenerError()
                return false
            }
        }

        // An empty list after filtering starts nothing, yet perform() still returns true.
        if (descriptionItems != null && descriptionItems!!.size > 0) {
            logger.d("UploadFileAction", "descriptionItemList.size = %d", descriptionItems!!.size)
            logger.d("UploadFileAction", "checkPreconditions()")
            // If a running upload already has pause-reason bit 8 set (onDuplicate sets it for
            // session duplicates), the subclass handles the pause and the listener gets an error
            // instead of a new start.
            if (digitalVaultService.isUploadInProgress() && (digitalVaultService.pauseReasons() and 8) != 0) {
                handleSessionPause(context)
                notifyListenerError()
            } else {
                setPaused(false)
                transferSettings.setUploadStopped(false)
                val query = ItemRepositoryQuery()
                query.setName(repositoryName)
                query.setType(repositoryType)
                logger.d("UploadFileAction", "startProperUpload()")
                // When logged out, nothing starts and no receiver is registered, but perform()
                // still returns true.
                if (appConfiguration.isLoggedOut) {
                    logger.d("UploadFileAction", "startProperUpload: logout")
                } else {
                    // Order matters: the request and query go in first, then the handlers, then
                    // startUpload. Backup listeners are added before startBackUp, and the cancel
                    // receiver is registered last, so a cancel broadcast sent earlier is not seen.
                    val uploadStartCallback = UploadStartCallback(this)
                    digitalVaultService.setRequest(UploadRequest(logger, descriptionItems!!))
                    uploadTask.repositoryQuery = query
                    digitalVaultService.registerTransferHandler(uploadTask)
                    digitalVaultService.registerTransferHandler(folderItemTransfer)
                    digitalVaultService.startUpload(!silentUpload, isScheduleBackup, query, uploadCallback, this, progressCallback, uploadStartCallback, mainHandler)
                    backUpManager.setBackUpService(digitalVaultService)
                    backUpManager.addListener(this)
                    backUpManager.addListener(backUpFeature)
                    backUpManager.addListener(backUpSkipAnalytics)
                    backUpManager.startBackUp()
                    onPerformStarted()
                    // Stores this action as the broadcast target; registerCancelReceiver() then
                    // subscribes the same receiver to local broadcasts.
                    broadcastReceiver.registerUploadCancelListener(this, logger)
                    registerCancelReceiver()
                }
            }
        }
        logger.d("UploadFileAction", "< perform()")
        return true
    }

    /**
     * No-op hook for the paused-session case in perform().
     */
    protected open fun handleSessionPause(context: Context) {}

    /**
     * Synchronized on this action, like unregisterCancelReceiver(), and guarded by the flag, so
     * repeated calls register only once.
     */
    @Synchronized
    private fun registerCancelReceiver() {
        if (cancelReceiverRegistered) return
        // The cancel intent (SD card removal) is sent as a local broadcast.
        val filter = IntentFilter("com.bridato.syncdrive.intent.action.CANCEL_UPLOAD")
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter)
        cancelReceiverRegistered = true
    }

    @Synchronized
    private fun unregisterCancelReceiver() {
        if (!cancelReceiverRegistered) return
        // The flag is cleared before unregistering, so a second call returns at once.
        cancelReceiverRegistered = false
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
    }

    /**
     * Notifies listener of error.
     */
    fun notifyListenerError() {
        // Passes error code 307 to the listener; with no listener it only logs.
        logger.d("UploadFileAction", "updateListenerWithError start, fileActionListener is null?: %b", fileActionListener == null)
        if (fileActionListener != null) {
            fileActionListener!!.actionError(this, 307)
        }
    }

    /**
     * Clears the upload-in-progress flag after a failed upload.
     *
     * @param cause
     * The cause of the failure, if known.
     */
    open fun triggerUploadFail(cause: Exception?) {
        // Only clears the in-progress flag; onError calls it when the cause is non-null and the
        // action is not cancelled.
        logger.d("UploadFileAction", "triggerUploadFail(%s, %s)", cause, if (cause == null) null else cause.message)
        preferences?.let {
            it.putBoolean("is_upload_in_progress_key", false)
            logger.d("UploadFileAction", "marker triggerUploadFail false")
        }
    }

    /**
     * Stores the latest reason for updateViewMultiple's progress gate; isResume is only logged.
     */
    override fun onPauseReasonChange(reason: Int, isResume: Boolean) {
        logger.d("UploadFileAction", "-->onPauseReasonChange, lastUpdatePercentage: %d, isResume: %b", lastUpdatePercentage, isResume)
        pauseReason = reason
        logger.d("UploadFileAction", "onPauseReasonChange-->")
    }

    override fun onTransportChanged() {}

    /**
     * Inner class, so it reads and updates the outer action's state. All overrides except
     * onFinished are final, so subclasses customise through the outer hooks.
     */
    open inner class UploadCallback(logger: Logger) : BaseUploadCallback<List<FileNode>?>(logger) {
        @SuppressLint("StringFormatMatches")
        private fun updateViewMultiple(result: List<FileNode>?, isFinish: Boolean) {
            logger.d("UploadFileUploadCallback", "updateViewMultiple()")
            if (!digitalVaultService.isUploadInProgress()) {
                broadcastReceiver.unregisterUploadCancelListener(logger)
                unregisterCancelReceiver()
                if (isFinish) {
                    onUploadFinished(true, oneTouch)
                }
                logger.d("UploadFileAction", "Success notification displayed")
                preferences?.let {
                    it.putBoolean("is_upload_in_progress_key", false)
                    logger.d("UploadFileUploadCallback", "marker updateViewMultiple false")
                }
                result?.let {
                    fileActionListener?.actionPerformed(this@UploadFileAction)
                }
            } else if (pauseReason == 0) {
                fileActionListener?.actionProgress(this@UploadFileAction, lastUpdatePercentage)
                onRemainingItemsChanged(digitalVaultService.remainingItemsCount(), oneTouch)
            }
        }

        final override fun onStart() {
            onUploadStarted()
        }

        final override fun onQueued() {
            // nothing
        }

        /**
         * Clears the flag, marks the action paused and reports not uploaded, unless isCancelled()
         * reports the action was already cancelled.
         */
        final override fun onCancel() {
            logger.d("UploadFileUploadCallback", "cancel()")
            if (!this@UploadFileAction.isCancelled()) {
                preferences?.let {
                    it.putBoolean("is_upload_in_progress_key", false)
                    logger.d("UploadFileUploadCallback", "marker cancel false")
                }
                setPaused(true)
                onUploadStateChanged(false)
            } else {
                logger.w("UploadFileUploadCallback", "\talready cancelled")
            }
        }

        /**
         * Stops a running sync as well, so sync and upload end together.
         */
        final override fun onCancelAll() {
            logger.d("UploadFileUploadCallback", "onCancelAll() displayNotification=%b", true)
            onAllUploadsCancelled()
            if (syncHelper.isSyncRunning()) {
                syncHelper.stopSync()
            }
            onUploadStateChanged(false)
        }

        /**
         * The result is cast without a check to List<FileNode>?. A single upload is finished
         * inline; other uploads go to updateViewMultiple with isFinish false. Either way the state
         * hook gets false.
         */
        final override fun onSuccess(result: Any?) {
            val success = result as List<FileNode>?
            logger.d("UploadFileUploadCallback", "onSuccess()")
            if (digitalVaultService.isSingleUpload()) {
                @Suppress("SpreadOperator")
                logger.d("UploadFileUploadCallback", "updateViewOnSingleUploadFinished()")
                broadcastReceiver.unregisterUploadCancelListener(logger)
                unregisterCancelReceiver()
                val totalFiles = digitalVaultService.totalFilesCount()
                val processedFiles = digitalVaultService.processedFilesCount()
                // The success time is written only when every file was processed: 5 of 5 writes
                // it, 4 of 5 does not.
                if (totalFiles == processedFiles) {
                    preferences!!.putLong(System.currentTimeMillis(), "last_schedule_sync_sucess_time")
                }
                preferences?.let {
                    it.putBoolean("is_upload_in_progress_key", false)
                    logger.d("UploadFileUploadCallback", "marker updateViewOnSingleUploadFinished false")
                    logger.d("UploadFileUploadCallback", "marker updateViewOnSingleUploadFinished false")
                }
                success?.let {
                    fileActionListener?.actionPerformed(this@UploadFileAction)
                }
            } else {
                updateViewMultiple(success, false)
            }
            onUploadStateChanged(false)
        }

        /**
         * Cleanup runs for every error, and the listener always gets code 0. cancelUpload() runs
         * only when the error budget drops to zero or below. The return value is true only when a
         * cause was given.
         */
        final override fun onError(cause: Exception?): Boolean {
            logger.d("UploadFileUploadCallback", "onError(%s)", cause)
            if (this@UploadFileAction.isCancelled()) {
                logger.d("UploadFileUploadCallback", "onError(%s): Canceled, ignoring", cause)
            } else if (cause != null) {
                triggerUploadFail(cause)
            }

            broadcastReceiver.unregisterUploadCancelListener(logger)
            unregisterCancelReceiver()
            onUploadStateChanged(false)
            if (activeUploads.decrementAndGet() <= 0) {
                cancelUpload()
            }
            fileActionListener?.actionError(this@UploadFileAction, 0)
            return cause != null
        }

        final override fun onProgressChange(
            currentBytes: Long,
            totalBytes: Long,
            processedSize: Long,
            totalSize: Long,
            processedFiles: Int,
            totalFiles: Int
        ) {
            // Arguments are positional: processedSize becomes readFiles, totalSize becomes
            // totalFiles, and the file counts become readFolders and totalFolders.
            notifyProgressChange(
                    currentBytes,
                    totalBytes,
                    processedSize,
                    totalSize,
                    processedFiles,
                    totalFiles,
                    false)
        }

        /**
         * Pause state is tracked through onPauseReasonChange instead.
         */
        final override fun onPaused(reason: Int) {
            // Ignore
        }

        final override fun onStatusChanged(status: TransferStatus?) {
            //ignore
        }

        /**
         * A duplicate counts as success, except in a session upload with state true for a
         * non-backup item. In that case pause-reason bit 8 is added, which blocks progress and
         * makes the next perform() take the paused path.
         */
        final override fun onDuplicate(folderItem: FolderItem, state: Boolean) {
            // duplication is also success
            logger.d("UploadFileUploadCallback", "onDuplicate()")
            val isSession = digitalVaultService.isSessionUpload()
            // The item counts as backup only if its "isBackup" attribute value is the Boolean
            // true; a missing attribute or other value gives false.
            val isBackup = folderItem.attributes.firstOrNull { attr ->
                "isBackup" == attr.name
            }?.value as? Boolean == true
            if (isSession && state && !isBackup) {
                digitalVaultService.addPauseReason(8)
            } else {
                onUploadStarted()
                updateViewMultiple(null, true)
                if (!digitalVaultService.isUploadInProgress()) {
                    onUploadStateChanged(false)
                }
            }
            logger.d("UploadFileAction", "session upload: %s", digitalVaultService.currentSession())
        }

        final override fun onChunkTransferred(ref: TransportCallback.ChunkRef) {
            // ignore
        }

        /**
         * Not final, unlike the other callbacks. It notifies the listener, stores the formatted
         * current time as the last upload time, and reports true to the state hook.
         */
        override fun onFinished(result: Int, totalBytes: Long) {
            logger.d("UploadFileUploadCallback", "onFinished()")
            fileActionListener?.actionPerformed(this@UploadFileAction)
            val date = Date()
            resourceHelper.setLastUploadTime(appUtils.formatDate(date))
            onUploadStateChanged(true)
        }

        /**
         * The listener percentage uses Long math before dividing: 250 of 1000 bytes gives
         * 100*250/1000 = 25. Negative totalBytes is routed to onError and uses up error budget.
         * Zero totalBytes or totalFiles stops here. Otherwise onUploadProgress runs only while the
         * service is uploading with no pause reasons.
         */
        fun notifyProgressChange(
            readBytes: Long,
            totalBytes: Long,
            readFiles: Long,
            totalFiles: Long,
            readFolders: Int,
            totalFolders: Int,
            force: Boolean
        ) {
            fileActionListener?.let {
                if (0L < totalBytes) {
                    it.actionProgress(this@UploadFileAction, (PERCENT_SCALE * readBytes / totalBytes).toInt())
                }
            }
            logger.d(
                    "UploadFileUploadCallback",
                    "> onProgressChange(currentBytes=%d, totalBytes=%d, processedSize=%d, totalSize=%d, processedFiles=%d, totalFiles=%d)",
                    readBytes, totalBytes, readFiles, totalFiles, readFolders, totalFolders)
            if (0L > totalBytes) {
                onError(DvtException("err_io"))
                logger.d("UploadFileUploadCallback", "< onProgressChange()")
                return
            }
            if (0L == totalBytes || 0L == totalFiles) {
                return
            }
            if (digitalVaultService.isUploadInProgress()) {
                if (digitalVaultService.pauseReasons() != 0) {
                    logger.d("UploadFileUploadCallback", "< onProgressChange, paused")
                    return
                }
                onUploadProgress(readBytes, totalBytes, readFiles, totalFiles, force)
                fileSizeChecker.setIdleCount(0)
            }
            logger.d("UploadFileUploadCallback", "< onProgressChange")
        }

        final override fun onResumed() {
            // Nothing
        }
    }

    /**
     * Progress here is by file count from the service, not by the bytes passed in. For 3 of 12
     * files, 100*3/12 = 25; for 1 of 3 it truncates to 33.
     */
    protected open fun onUploadProgress(currentBytes: Long, totalBytes: Long, processedSize: Long, totalSize: Long, forceUpdate: Boolean) {
        val uploadProgressCount = digitalVaultService.processedFilesCount()
        val totalProgressCount = digitalVaultService.totalFilesCount()
        val progress = PERCENT_SCALE * uploadProgressCount.toLong() / totalProgressCount
        logger.d("UploadFileAction", "> onProgressChange(uploadProgressCount = %d)", progress)
        onProgressUpdated(progress, uploadProgressCount.toLong(), totalProgressCount.toLong(), forceUpdate)
    }

    /**
     * Broadcast receiver to allow the cancellation of the current file upload.
     */
    open class UploadBroadcastReceiver : InjectedBroadcastReceiver() {
        /**
         * Filled by injection; onReceive logs through it after calling super.onReceive.
         */
        @Inject
        lateinit var logger : Logger
        /**
         * The action to act on; while null, every broadcast is ignored.
         */
        private var listener: UploadFileAction? = null

        /**
         * Only stores the target; the LocalBroadcastManager subscription is made separately by
         * registerCancelReceiver().
         */
        fun registerUploadCancelListener(l: UploadFileAction, logger : Logger) {
            logger.d("UploadFileAction", "registerUploadCancelListener()")
            listener = l
        }

        fun unregisterUploadCancelListener(logger : Logger) {
            logger.d("UploadFileAction", "unRegisterUploadCancelListener()")
            listener = null
        }

        final override fun onReceive(context: Context, intent: Intent?) {
            super.onReceive(context, intent)
            logger.d("UploadFileAction", "onReceive(intent.action: %s, listener: %s", intent?.action, listener)
            // Requires a registered target and the cancel action. With SD_CARD_REMOVED, only the
            // service's storage-removed flag is set; otherwise cancelUpload() clears the flag and
            // cancels the service.
            if (listener != null && "com.bridato.syncdrive.intent.action.CANCEL_UPLOAD" == intent!!.action) {
                if (intent.getBooleanExtra("SD_CARD_REMOVED", false)) {
                    listener!!.logger.d("UploadFileAction", "cancelUploadifExternalStorage()")
                    listener!!.digitalVaultService.setExternalStorageRemoved(true)
                } else {
                    listener!!.cancelUpload()
                }
            }
        }
    }

    final override fun onBackUpProgress(backUpRequest: BackUpRequest, progress: Float) {
        logger.d("UploadFileAction", "onBackUpProgress")
    }

    /**
     * Removes only this action; backUpFeature and backUpSkipAnalytics stay registered.
     */
    override fun onBackUpFailed(backUpRequest: BackUpRequest, errorCode: Int) {
        logger.d("UploadFileAction", "onBackUpFailed")
        backUpManager.removeListener(this)
    }

    /**
     * The finish hook gets true for a non-single upload and false for a single one. The thumbnail
     * cache is then cleared, and this action stops listening.
     */
    override fun onBackUpCompleted(backUpRequest: BackUpRequest) {
        logger.d("UploadFileAction", "onBackUpCompleted")
        onUploadFinished(!digitalVaultService.isSingleUpload(),oneTouch)
        thumbnailCacheManager.clearCache()
        backUpManager.removeListener(this)
    }

    /**
     * onUploadStarted can run from here and from UploadCallback.onStart, so an override may be
     * called twice for one upload.
     */
    final override fun onBackUpStarted(backUpRequest: BackUpRequest) {
        logger.d("UploadFileAction", "onBackUpStarted")
        onUploadStarted()
    }

    final override fun onContentTransferCompleted(backUpRequest: BackUpRequest) {
        logger.d("UploadFileAction", "onContentTransferCompleted")
    }

    companion object {

        /**
         * Multiplier that turns byte and file ratios into whole percentages in Long arithmetic.
         */
        protected val PERCENT_SCALE = 100L

        /**
         * Starts at 0 and only decreases; it is changed only inside the constructors' class-level
         * synchronized blocks.
         */
        private var INSTANCE_COUNT = 0
    }

}
