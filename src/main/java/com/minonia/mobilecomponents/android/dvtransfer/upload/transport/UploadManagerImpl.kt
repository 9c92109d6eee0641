/*
 * Runs an upload queue: processItems feeds batches into pendingItemsQueue, startUpload admits them
 * to uploadingItems within a parallel limit, startUploadItem picks a transfer model and service
 * per item, and each item's listener ends in finishItem, which pulls the next one. Pauses are bits
 * in the inherited pauseReason, set and cleared mostly through performAction, which runs or queues
 * requests under the inherited stateLock; cancels use the same queue and run as coroutines.
 * startNewQueue must run first, since it creates the upload services, and doFinishUpload tears the
 * run down. Progress goes to the observer stores and to the callbacks given to startUploadTask.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter
import android.os.PowerManager
import android.util.SparseArray
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.actions.UploadFileAction
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.MultiFeatureFactory
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.networkmanager.transport.PauseableTransport
import com.minonia.android.networkmanager.transport.listeners.BatteryState
import com.minonia.android.networkmanager.transport.listeners.TelephonyState
import com.minonia.android.staticoffer.StaticOfferWorkerFactory
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvtransfer.constants.TransferFeatures
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DuplicateCheckTask
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTBackUpObserverStore
import com.minonia.mobilecomponents.android.dvtransfer.transport.ContentQueryTask
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransferProgress
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.AbstractUploadCallback
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.ItemsFilter
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStatusNotifier
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStateListener
import com.minonia.mobilecomponents.android.dvtransfer.upload.queue.UploadManagerQueue
import com.minonia.mobilecomponents.android.dvtransfer.upload.service.BatchFileCreatorHandler
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.chunk.ChunkState
import com.minonia.mobilecomponents.android.dvtransfer.util.MediaStoreUriChecker
import com.minonia.mobilecomponents.android.dvtransfer.util.WakeLockHelper
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler
import com.minonia.mobilecomponents.android.storage.StorageManager2
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil

/**
 * Extends PauseableTransport, whose pauseReason, overrideFlags and stateLock this class reads and
 * writes. It is also its own CoroutineScope, so the launches for cancels, requeues and storage
 * removal run on the default dispatcher from contextPool.
 */
class UploadManagerImpl @SuppressLint("InvalidWakeLockTag") constructor(
  private val log: Logger2,
  powerManager: PowerManager,
  telephonyState: TelephonyState,
  resources: Resources,
  private val context: Context,
  private val uploadListener: UploadStateListener,
  private val reachability: ReachabilityMonitor,
  private val batteryState: BatteryState,
  private val uploadQueueState: UploadFlags,
  private val queueProgressStorage: QueueProgressStorage,
  fileExistenceTaskFactory: ContentQueryTask.ContentQueryTaskFactory,
  private val dvtConfigurable: DvtTransferSettings,
  private val folderItemTransferObserverStoreProvider: Provider<FolderItemTransferObserverStore>,
  private val dvtBackUpObserverStore: DVTBackUpObserverStore,
  private val wakeLockManager: WakeLockHelper,
  downloadPermissionTaskFactory: DuplicateCheckTask.Factory,
  private val storage: StorageManager2,
  folderItemUtils: MediaStoreUriChecker,
  private val batchFileCreatorHandlerFactory: BatchFileCreatorHandler.Factory,
  private val featureManager: FeatureChecker,
  private val uploadChunkModelFactory: FileUploadCallback.FileUploadCallbackFactory,
  private val jobManager: JobManager,
  private val asyncFileCreateProvider: StaticOfferWorkerFactory,
  private val resumableFileCreateProvider: MultiFeatureFactory,
  private val uploadServiceFactory: UploadService.UploadServiceFactory,
  private val uploadManagerQueueFactory: UploadManagerQueue.UploadManagerQueueFactory,
  private val mediaDataClassTransfer: UploadStatusNotifier,
  private val mediaStoreHelper: FileRequestBodyFactory,
  contextPool: DispatcherProvider,
) : PauseableTransport(
  log,
  reachability,
  telephonyState,
  batteryState,
), ItemsFilter, BatchFileCreatorHandler.BatchResultListener, UploadManager, CoroutineScope {

  // Counts items whose upload succeeded; onUploadSuccess raises it through setSuccessCount, and
  // startNewQueue resets it.
  private var successCount = 0
  // URI string of the item most recently started by startUploadItem.
  // checkAfterCancelAllButtonAndFileTaskComplete reports queued items with the same URI, compared
  // case-insensitively, as completed.
  private var cancelAllUri: String? = null
  // Number of items handled so far. finishItem and doCancelItem raise it by one while it is below
  // pendingItemsQueue.retryCount, and notifyProgress divides it by that count.
  private var queuePosition = DEFAULT_VALUE
  // Item held back until a resume of exactly the 0x8 bit; executeAction then starts it and clears
  // this field.
  private var duplicateItem: FolderItem? = null
  private var callbackTransfer: AbstractUploadCallback<List<FileNode>>? = null
  // Set by stop() and reset(), cleared by startNewQueue and doFinishUpload. While it is set,
  // cancels keep the wake lock and this manager's wrapper-service registration, and isCanceled
  // reports it.
  private var isStop = false
  // Bytes sent while Wi-Fi is not an allowed network. handleMobileUploadLimit compares it against
  // the configured limit in KB times 1024; stored chunk progress can raise it, and it is zeroed at
  // each new queue and each finish.
  private var mobileUploadCounter = 0L
  private var isNetworkAvailable = false
  private var isBackgroundUploadEnabled = false
  // Set by scheduleUpload. startUploadItem copies its name and type for each item and starts
  // nothing while it is null, and resume3 needs it to reschedule the wrapper service.
  private var itemRepositoryQuery: ItemRepositoryQuery? = null
  private var isForegroundRequired = false
  private var scheduledBackup = false
  private var standardUploadService: UploadService? = null
  private var resumableUploadService: UploadService? = null
  // Item taken from the queue that could not start yet, because of the parallel limit or a chunked
  // upload in progress; startUpload tries it before polling the queue again.
  private var heldItem: FolderItem? = null
  private var backUpService: DigitalVaultBackUpService? = null
  // Set for the duration of doCancelAll; startUpload and startUploadItem refuse to start anything
  // while it is true.
  private var isCancelled = false
  // Set by doCancelAll and cleared once notifyCancelled has called cancelUpload. It lets
  // notifyCancelled fire when no uploading entry has started info.
  private var isCanceling = false
  // Set by markCancelAllButtonHit and reset by checkAfterCancelAllButtonAndFileTaskComplete
  // whether or not it was set.
  private var wasCancelAllButtonHit = false
  private var callbackTransfer2: BackgroundTaskCallback<Boolean>? = null
  private var uploadFileAction: UploadFileAction? = null
  // When true, matches allows any network even though the Wi-Fi only setting is on.
  private var wifiOnlyFlag = false
  // Guarded by uploadQueueState.lock. It is set when this manager schedules the wrapper service in
  // foreground mode and cleared when the last service user is removed.
  private var isUsingWrapperServiceInForegroundMode = false
  // Items counted as failed: handleUploadError and onBatchFailed add one per item, and doCancelAll
  // sets it to the number present at cancel time. Any non-zero value turns the COMPLETE notice of
  // doFinishUpload into an error.
  private var uploadFailedCount = 0
  private var batchFileCreatorHandler: BatchFileCreatorHandler? = null
  // Every launch in this class runs on this dispatcher, so requeues and cancels run asynchronously
  // to the caller that triggered them.
  override val coroutineContext: CoroutineContext = contextPool.getDefaultDispatcher()
  private val cloneDuplicateForManualUpload: Boolean =
    resources.getBoolean(R.bool.dvt_clone_duplicate_for_manual_upload)
  // Set by prepareUpload when it runs a duplicate check and cleared in doFinishUpload. Success and
  // progress callbacks are ignored while it is false, and isUploading and isStarted report it.
  private val isUploadingFlag = AtomicBoolean(false)
  // Pause, resume and cancel requests waiting for stateLock. reduceActions may merge a new
  // pause/resume into the head entry instead of adding another one.
  private val actionRequestQueue: LinkedBlockingQueue<ActionRequestHolder> = LinkedBlockingQueue()
  // Guards peek, put and poll on actionRequestQueue, so the head can be merged and removed
  // consistently.
  private val actionLock = Any()
  private var transferStats: TransferProgress = TransferProgress()
  // Items admitted for upload. A null value means prepareUpload registered the item but it has not
  // started yet; startUploadItem replaces it with the model and the starting byte count. Iteration
  // in this class copies keys or values into an array first.
  private val uploadingItems: MutableMap<FolderItem, UploadingInformation?> =
    Collections.synchronizedMap(HashMap<FolderItem, UploadingInformation?>())
  // Tracks added and pending bytes for progress, and runs the quota check before each start in
  // startUploadItemAsync.
  private var uploadQuotaTracker: UploadQuotaTracker =
    UploadQuotaTracker(log, downloadPermissionTaskFactory, dvtConfigurable)
  // Runs duplicate checks for items in prepareUpload. Results come back through
  // ExistenceCheckListener, and completed items are started on resume.
  private var existenceCheckManager: ExistenceCheckManager =
    ExistenceCheckManager(
      log,
      folderItemUtils,
      fileExistenceTaskFactory,
      transferStats,
    )
  // When true, prepareUpload goes through the existence check instead of the quota path;
  // startNewQueue sets it back to true.
  private var isDuplicateCheck = true
  // Checksums that have stored chunk progress, loaded by finish(). startUploadItem uses them to
  // raise the mobile byte counter for resumed files.
  private var persistedChecksums: Set<String> = emptySet()
  private val folderItemTransferObserverStore by lazy { folderItemTransferObserverStoreProvider.get() }
  // Ids of callers that asked for the wrapper UploadQueueService, guarded by
  // uploadQueueState.lock; the service is stopped when the list becomes empty.
  private val serviceUsers = ArrayList<String>()
  // Set by startUpload when the queue is empty but not finished. processItems then starts
  // uploading on the next batch of items even though the run was not restarted.
  private var waitScanner = AtomicBoolean(false)
  // Serialises the dispatch loops launched by startUpload, so two loops never pick from the queue
  // at the same time.
  private val startUploadLock = Mutex()
  // Serialises processItems, so the restart check, the add and the start decision all see the same
  // queue state.
  private val putItemsLock = Mutex()
  // Built on first use from the quota tracker and the observer store; the observer store
  // provider's get() is therefore not called before then.
  private val pendingItemsQueue by lazy { uploadManagerQueueFactory.create(uploadQuotaTracker, folderItemTransferObserverStore) }
  // Partial wake lock, acquired on resume and released on pause, cancel and finish through
  // wakeLockManager.
  private val wakeLock: PowerManager.WakeLock =
    powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VCUPLOADQ")

  // Registers this manager as the progress callback of the transfer settings as soon as it is
  // built.
  init {
    log.debug(TAG, "wakeLock created")
    dvtConfigurable.setProgressCallback(this)
  }

  /**
   * Sum of the total bytes reported for the items that are currently uploading.
   */
  private fun getBytesOfUploads(): Long {
    var sum = 0L
    // Copies the values first, so the loop does not iterate the map while other threads change it;
    // entries without info count as zero.
    for (info in uploadingItems.values.toTypedArray()) {
      sum += info?.totalBytes ?: 0L
    }
    return sum
  }

  /**
   * Don't use this method directly, use performAction() only.
   *
   * Merges a pause/resume action into the pause/resume action at the head of actionRequestQueue;
   * bits that are both paused and resumed cancel each other out.
   *
   * @param newAction new action
   * @return true if the new action was merged into the queued action
   */
  private fun reduceActions(newAction: ActionRequestHolder): Boolean {
    // Only the head of the queue is considered. A pause/resume that sits behind a cancel request
    // is not merged and is queued instead.
    val last: ActionRequestHolder? = synchronized(actionLock) {
      actionRequestQueue.peek()
    }
    if (null != last && ActionRequest.PAUSE_RESUME == newAction.request && ActionRequest.PAUSE_RESUME == last.request && last is PauseResumeRequest && newAction is PauseResumeRequest) {
      log.debug(
        TAG,
        "reduceActions(): last={0x%x, 0x%x}, new={0x%x, 0x%x}",
        last.offset,
        last.count,
        newAction.offset,
        newAction.count,
      )
      // offset holds pause bits and count holds resume bits, as executeAction reads them. Both
      // sets are OR-ed, then any bit present in both is dropped from both. Example: head {pause
      // 0x101, resume 0} and new {pause 0, resume 0x1} give offset 0x101 and count 0x1; the
      // annihilator ~0x1 leaves pause 0x100 and resume 0.
      last.offset = last.offset or newAction.offset
      last.count = newAction.count or last.count
      val annihilator = (last.offset and last.count).inv()
      last.offset = last.offset and annihilator
      last.count = annihilator and last.count
      // When every bit has cancelled out, the head has nothing left to do and is removed. The
      // method still returns true, so the new action is not queued.
      if (0 == last.offset && 0 == last.count) {
        synchronized(actionLock) {
          log.debug(TAG, "reduceActions(): true, resume annihilated by pause: 0x0")
          actionRequestQueue.poll()
        }
      } else {
        log.debug(TAG, "reduceActions(): true, pause = 0x%x, resume = 0x%x", last.offset, last.count)
      }
      return true
    }
    log.debug(TAG, "reduceActions(): false")
    return false
  }

  // Unregisters a wrapper-service user under uploadQueueState.lock. Only the removal of the last
  // user stops UploadQueueService and clears the foreground-mode flag; an unknown id changes
  // nothing.
  private fun removeServiceUser(serviceUser: String) {
    synchronized(uploadQueueState.lock) {
      if (!serviceUsers.contains(serviceUser)) {
        log.debug(TAG, "stopWrapperService: unknown service user: %s #wlfs", serviceUser)
      } else {
        log.debug(TAG, "stopWrapperService: existing service user: %s #wlfs", serviceUser)
        serviceUsers.remove(serviceUser)
        if (serviceUsers.isEmpty()) {
          log.debug(TAG, "stopWrapperService: no users left, stopping service #wlfs")
          context.stopService(Intent(context, UploadQueueService::class.java))
          isUsingWrapperServiceInForegroundMode = false
        } else {
          log.debug(TAG, "stopWrapperService: can not stop, there are other users #wlfs")
        }
      }
      dumpWrapperServiceUsers()
    }
  }

  // Matches by substring of the URI string, so any item whose URI contains the path is cancelled
  // through the action queue. Items without a URI are skipped.
  private fun cancelMatchingItem(folderItem: FolderItem, path: String) {
    if (folderItem.uri != null) {
      log.debug(TAG, "for loop filename: " + folderItem.uri)
      if (folderItem.uri.toString().contains(path)) {
        performAction(ActionCancelItem(folderItem))
      }
    }
  }

  private fun dumpWrapperServiceUsers() {
    log.debug(TAG, "dumpServiceUsers #wlfs")
    for (user in serviceUsers) {
      log.debug(TAG, "- service user: %s #wlfs", user)
    }
  }

  // Runs one request while the caller holds stateLock. Pause bits go to the superclass hasError
  // and resume bits to the superclass resume3, so the overrides in this class, which only queue
  // requests, are not entered again. Cancels are launched as coroutines and may finish after this
  // returns.
  private fun executeAction(action: ActionRequestHolder) {
    log.debug(TAG, "executeAction(%s)", action.request)
    when (action.request) {
      ActionRequest.PAUSE_RESUME -> {
        action as PauseResumeRequest
        if (0 != action.offset) {
          val offset = action.offset
          log.debug(
            TAG,
            "doPause(0x%x), pauseReason = 0x%x -> 0x%x",
            offset, pauseReason, pauseReason or offset,
          )
          // pause reason 0x8 leaves the running uploads alone
          if (super.hasError(offset) && (offset and 8) == 0) {
            // Running uploads are stopped and put back in the queue. For each one the duplicate
            // check is cancelled, the model reset and the entry removed; the coroutine then
            // re-adds the whole batch, not marked as the last batch.
            val items = uploadingItems.keys.toList()
            log.debug(
              TAG,
              "doPause, pendingItemsQueue size = " + pendingItemsQueue.size + ",  uploadingItems size = " + uploadingItems.size,
            )
            log.debug(TAG, "doPause, uploading item count = " + items.size)
            for (item in items) {
              existenceCheckManager.cancelTask(item)
              uploadingItems.remove(item)?.model?.reset()
              pendingItemsQueue.removeFromProcessing(item)
            }
            launch(coroutineContext) {
              pendingItemsQueue.add(items, null, false)
            }
            existenceCheckManager.clearTasks()
            releaseWakeLock()
          }
        }
        // After merging, a request may carry both pause and resume bits; the pause is applied
        // first.
        if (0 != action.count) {
          val count = action.count
          log.debug(
            TAG,
            "doResume(0x%x), pauseReason = 0x%x -> 0x%x",
            count, pauseReason, pauseReason and count.inv(),
          )
          if (super.resume3(count)) {
            // Only a resume of exactly 0x8, the bit resumeSync lifts, takes this branch. It starts
            // the held duplicate and returns without calling startUpload.
            if (count == 8) {
              val item = duplicateItem
              if (null != item) {
                log.debug(TAG, "doResume uploading duplicate")
                startUploadItem(item)
                duplicateItem = null
              }
              return
            }
            // Items whose existence check finished while the upload was paused are started
            // directly instead of going back through the queue.
            if (isDuplicateCheck && existenceCheckManager.hasTasks()) {
              for (item in existenceCheckManager.getCompletedItems()) {
                startUploadItem(item)
              }
              existenceCheckManager.clearTasks()
              return
            }
            startUpload()
          }
        }
      }
      ActionRequest.CANCEL_ITEM -> {
        launch(coroutineContext) {
          doCancelItem((action as ActionCancelItem).folderItem)
        }
      }
      ActionRequest.CANCEL_BACKUP -> {
        launch(coroutineContext) {
          doCancelBackup()
        }
      }
      ActionRequest.CANCEL_ALL -> {
        launch(coroutineContext) {
          doCancelAll(true)
        }
      }
      // PUT_ITEM requests are not handled by this manager.
      else -> {}
    }
  }

  // The async upload size threshold in bytes: the configured KB value times 1024, so 10240 KB
  // gives 10,485,760. startUploadItem, isChunked and isChunkedFileUploading compare each item's F
  // value against it.
  private val queueLength: Long get() = dvtConfigurable.getAsyncUploadMaxFileSizeKb() * 1024L

  private fun getFolderItemObserverStore(): FolderItemTransferObserverStore {
    return folderItemTransferObserverStore
  }

  // Calls cancelUpload on callbackTransfer in two cases: a cancel-all is under way and no
  // uploading entry has started info, or the queue size is exactly 1. In every other case it
  // returns and waits for a later call. Clearing isCanceling afterwards stops the first case from
  // firing again.
  private fun notifyCancelled() {
    if (callbackTransfer != null) {
      var noUploadingItem = false
      if (isCanceling) {
        noUploadingItem = true
        for (item in uploadingItems.values.toTypedArray()) {
          if (null != item) {
            noUploadingItem = false
            break
          }
        }
      }
      if (!noUploadingItem && 1 != getQueueSize()) {
        return
      }
      log.debug(TAG, "notifyCancelled, upload canceled")
      callbackTransfer?.cancelUpload()
      isCanceling = false
    }
  }

  override fun isCanceled(): Boolean = isStop

  // Each network change also re-evaluates the mobile data limit, which pauses or resumes the 0x200
  // bit.
  override fun applyNetworkState(wifiConnected: Boolean) {
    super.applyNetworkState(wifiConnected)
    handleMobileUploadLimit(wifiConnected)
  }

  /**
   * Executes the action right away when nothing is queued and the lock is free,
   * otherwise queues it (merged with a pending pause/resume if possible) and drains the queue.
   */
  fun performAction(action: ActionRequestHolder) {
    log.debug(TAG, "performAction(%s)", action.request)
    try {
      // A non-empty queue means earlier requests are still waiting, and running this one now would
      // put it ahead of them, so it is queued instead.
      if (!actionRequestQueue.isEmpty()) {
        log.verbose(TAG, "actionRequestQueue.isEmpty(): false")
      } else if (stateLock.tryLock()) {
        executeAction(action)
        stateLock.unlock()
        return
      } else {
        log.verbose(TAG, "synchronizationLock.tryLock()[1]: false")
      }
      if (!reduceActions(action)) {
        synchronized(actionLock) {
          actionRequestQueue.put(action)
          log.debug(TAG, "\tscheduled")
        }
      }
      // Whichever caller gets the lock drains every queued request, including ones that other
      // threads added.
      if (stateLock.tryLock()) {
        processActionQueue()
        stateLock.unlock()
      } else {
        log.verbose(TAG, "synchronizationLock.tryLock()[2]: false")
      }
    } catch (e: InterruptedException) {
      log.error(TAG, "\tInterruptedException: %s", e)
    } catch (e: IllegalMonitorStateException) {
      log.error(TAG, "\tIllegalMonitorStateException: %s", e)
    }
  }

  /**
   * Registers the item as uploading and either runs the duplicate check or starts the upload.
   *
   * @param item file to upload
   */
  fun prepareUpload(item: FolderItem) {
    log.debug(TAG, "> prepareUpload(" + item.name + ") for " + item)
    // A null value marks the item as admitted, so it counts toward the parallel limit in
    // startUpload before its model exists.
    uploadingItems[item] = null
    if (isDuplicateCheck) {
      isUploadingFlag.set(true)
      uploadListener.onIndexDuplicateFound()
      log.debug(TAG, "check duplicate")
      existenceCheckManager.checkIfExists(item, ExistenceCheckListener(this))
    } else {
      startUploadItemAsync(item)
    }
    log.debug(TAG, "< prepareUpload()")
  }

  // Each item in the failed batch is counted as failed and finished without clearing its stored
  // progress, and finishItem also calls startUpload for the next item. The callback gets the error
  // once for the whole batch.
  override fun onBatchFailed(list: ArrayList<FolderItem>, exception: DvtException) {
    for (item in list) {
      uploadFailedCount++
      finishItem(item, null, false)
      getFolderItemObserverStore().notifyTransferFailed(item, exception)
    }
    callbackTransfer?.onError(exception)
  }

  /**
   * Don't use this method directly, use performAction() only.
   *
   * Executes every queued action.
   */
  fun processActionQueue() {
    log.debug(TAG, "> processActionQueue()")
    var action: ActionRequestHolder?
    do {
      // Polls under actionLock until the queue is empty, so requests queued while this loop runs
      // are handled too.
      action = synchronized(actionLock) { actionRequestQueue.poll() }
      if (null != action) {
        executeAction(action)
      }
    } while (null != action)
    log.debug(TAG, "< processActionQueue()")
  }

  override fun clearState() = queueProgressStorage.clearAll()

  override fun getUploadedBytes(): Long = uploadQuotaTracker.pendingBytes

  // Works out a pause reason from the current state without changing pauseReason. It returns 1
  // when no allowed network is set or that network is not reachable, 256 when the network is fine
  // but the battery is not, and 0 otherwise. The network check comes first, so a device that is
  // offline with a low battery gives 1.
  fun refreshPauseReason(): Int {
    log.debug(TAG, "refreshPauseReason() - allowedNetwork = " + getAllowedNetwork())
    if (null != getAllowedNetwork()) {
      val allowedNetwork = getAllowedNetwork()
      if (reachability.isNetworkAllowed(allowedNetwork)) {
        if (!batteryState.isBatteryLevelOk()) {
          log.debug(TAG, "refreshPauseReason() - BATTERY")
          return 256
        }
        return 0
      }
    }
    log.debug(TAG, "refreshPauseReason() - DISCONNECTED")
    return 1
  }

  // True while the 0x80 bit is in pauseReason; that is the bit onRoamingStarted pauses.
  override fun isPending(): Boolean = 128 == (pauseReason and 0x80)

  fun setHeldItem(item: FolderItem?) {
    heldItem = item
  }

  override fun getTaskState(): TransferProgress = transferStats

  fun setDuplicateItem(item: FolderItem?) {
    duplicateItem = item
  }

  fun releaseWakeLock() = wakeLockManager.releaseWakeLock(wakeLock, TAG)

  fun setUploadFailedCount(count: Int) {
    uploadFailedCount = count
  }

  fun setSuccessCount(count: Int) {
    successCount = count
  }

  override fun getUploadedCount(): Int = successCount

  // Prepares a fresh run and must come before the first startUpload, because the upload services
  // that startUploadItem uses are created here. The batch creator is started only when the
  // batchFileCreateEnabled feature is on; otherwise both services get null. Counters, flags, stats
  // and quota are reset, and an attached backup service is told that the backup started.
  fun startNewQueue() {
    log.debug(TAG, "startNewQueue()")
    duplicateItem = null
    heldItem = null
    listenServices()
    val batchFeature = FeatureIdentifier("batchFileCreateEnabled")
    log.debug(
      TAG,
      "startBatchFileCreatorHandler called with isBatchFileCreateEnabled " + featureManager.isSupported(batchFeature),
    )
    if (featureManager.isSupported(FeatureIdentifier("batchFileCreateEnabled"))) {
      val batchFileCreatorHandler = batchFileCreatorHandlerFactory.create(this)
      batchFileCreatorHandler.start()
      this.batchFileCreatorHandler = batchFileCreatorHandler
    }
    log.debug(
      TAG,
      "initializeUploadService, isScheduledBackup = " + scheduledBackup + ", isBackgroundUploadEnabled = " +
        featureManager.isSupported(FeatureIdentifier("backgroundUploadCapabilityEnabled")),
    )
    // Both services share the same batch handler. The standard one uses the async file-create
    // worker and the resumable one uses resumableFileCreateProvider's worker; each get() result
    // must implement UploadJobCreator, or the cast throws.
    this.standardUploadService = uploadServiceFactory.create(
      this.batchFileCreatorHandler,
      asyncFileCreateProvider.get() as UploadJobCreator,
    )
    this.resumableUploadService = uploadServiceFactory.create(
      this.batchFileCreatorHandler,
      resumableFileCreateProvider.get() as UploadJobCreator,
    )
    uploadFailedCount = DEFAULT_VALUE
    successCount = DEFAULT_VALUE
    queuePosition = DEFAULT_VALUE
    isDuplicateCheck = true
    wasCancelAllButtonHit = false
    cancelAllUri = null
    existenceCheckManager.clearTasks()
    isStop = false
    // Drops the override bits that addPauseReasonOverrides set in the previous run, so roaming,
    // battery and mobile-limit pauses apply again.
    overrideFlags = 0
    transferStats.reset()
    uploadQuotaTracker.reset()
    mobileUploadCounter = 0L
    backUpService?.let {
      dvtBackUpObserverStore.onBackUpStarted(it)
    }
    System.currentTimeMillis()
    pendingItemsQueue.prepare()
  }

  // The body only launches a coroutine, so this lock covers just the pause check and the launch;
  // startUploadLock serialises the dispatch loop itself. Nothing starts while the upload is paused
  // or while doCancelAll runs.
  @Synchronized
  fun startUpload() {
    log.debug(TAG, "startUpload()")
    if (!isPaused() && !isCancelled) {
      log.debug(TAG, "startUpload() - NONE")
      log.debug(TAG, "> startUpload(), queue size = " + pendingItemsQueue.size + ", uploading queue size = " + uploadingItems.size)
      launch(coroutineContext) {
        startUploadLock.withLock {
          log.debug(TAG, "startUpload() get lock")
          while (true) {
            // A held item comes before the queue, so an item that had to wait is never overtaken
            // by newer ones.
            var pendingItem: FolderItem? = getHeldItem()
            if (null == pendingItem) {
              pendingItem = pendingItemsQueue.poll()
            }
            var isUploaded = false
            if (null != pendingItem) {
              log.debug(
                TAG,
                "startUpload(), asyncUploadMaxFileSize = " + queueLength + ", item size = " +
                  com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue.getItemSize(pendingItem) + ", item name = " + pendingItem.name,
              )
              // A chunked item needs the upload to itself: it starts only when nothing is
              // uploading and is held otherwise. It does not set isUploaded, so the loop stops
              // after starting it.
              if (isChunked(pendingItem)) {
                if (uploadingItems.isEmpty()) {
                  setHeldItem(null)
                  prepareUpload(pendingItem)
                } else {
                  setHeldItem(pendingItem)
                  log.debug(
                    TAG,
                    "startUpload(), chunked file waiting end of uploading files, uploading = %d",
                    uploadingItems.size,
                  )
                }
              } else if (uploadingItems.size < dvtConfigurable.getMaxParallelFileUploadsCount() && !isChunkedFileUploading()) {
                // Example with a limit of 3: with 2 items uploading, this item starts and the loop
                // continues. The next item finds 3 uploading and is held, and the loop stops until
                // finishItem calls startUpload again.
                setHeldItem(null)
                prepareUpload(pendingItem)
                isUploaded = true
              } else {
                log.debug(TAG, "startUpload(): keep the folderItem for the next iteration")
                setHeldItem(pendingItem)
                if (uploadingItems.size >= dvtConfigurable.getMaxParallelFileUploadsCount()) {
                  log.debug(TAG, "startUpload(), max number of parallel uploads reached = " + uploadingItems.size)
                } else {
                  log.debug(TAG, "startUpload(), chunked file uploading, waiting end of the upload")
                }
              }
            } else {
              log.debug(TAG, "< startUpload(): queue's emptied")
              // isFinished needs the queue to be finished and nothing admitted; only then is the
              // run completed.
              if (isFinished()) {
                onUploadFinished(false)
              } else if (!pendingItemsQueue.isFinished()) {
                // the queue may still be filled by the scanner
                log.debug(TAG, "startUpload(): waiting items")
                waitScanner.set(true)
              }
            }
            // The loop goes on only after a normal start with no pause. A hold, an empty queue, a
            // chunked start or any pause ends it.
            if (0 == pauseReason && isUploaded) {
              continue
            }
            log.debug(
              TAG, "< startUpload(), free lock, queue size=" + pendingItemsQueue.size +
                ", uploading queue size = " + uploadingItems.size + ", waitScanner = " + waitScanner.get(),
            )
            break
          }
        }
      }
    } else {
      log.debug(TAG, "startUpload(): paused or isCancelled = $isCancelled")
    }
  }

  /**
   * Starts the upload of an item that is already registered in uploadingItems.
   *
   * @param folderItem item
   */
  fun startUploadItem(folderItem: FolderItem) {
    val identifier = folderItem.identifier
    val checksum = folderItem.checksum
    val uri = folderItem.uri
    log.debug(TAG, "startUploadItem($identifier, $checksum, $uri)")
    // Items removed from uploadingItems in the meantime, for instance by a cancel, are not
    // started.
    if (!isPaused() && !isCancelled && uploadingItems.containsKey(folderItem)) {
      val query = itemRepositoryQuery
      var repositoryQuery: ItemRepositoryQuery? = null
      // Each item gets its own copy of the scheduled query, so setting the name for one item
      // leaves the shared query unchanged. The name is G's value when it is non-empty, and the
      // scheduled query's name otherwise.
      if (query != null) {
        repositoryQuery = ItemRepositoryQuery()
        val repoName: String =
          androidx.compose.foundation.g.G(folderItem)?.takeIf { it.isNotEmpty() }
            ?: query.name
        repositoryQuery.name = repoName
        repositoryQuery.type = query.type
      }

      if (null != repositoryQuery) {
        val itemChecksum = folderItem.checksum
        val fileSize = androidx.compose.foundation.g.F(folderItem, log, dvtConfigurable, mediaStoreHelper)
        val uploadStatus = UploadStatus(
          fileSize,
          dvtConfigurable.getMinChunkSize(),
          itemChecksum,
          dvtConfigurable.getMaxChunkSizeBytes(),
          dvtConfigurable.getConcurrentChunks(),
        )
        // without a checksum no stored upload progress can be matched
        if (!uploadStatus.getPath().isNullOrEmpty()) {
          queueProgressStorage.readProgress(uploadStatus)
        }

        // A non-empty token list means earlier chunks were stored, and the status is rebuilt so
        // those chunks are skipped. Example: 10,000,000 bytes over 4 threads gives ceil(10,000,000
        // / 4) = 2,500,000 per chunk when that is within the bounds, so 4 chunks; two stored
        // tokens make bytesTransferred 5,000,000.
        if (uploadStatus.getEntries().size() > 0) {
          log.debug(TAG, "Persisted information found for file checksum : $itemChecksum")
          uploadStatus.totalBytes = fileSize
          val tokenCount = uploadStatus.getEntries().size()
          // chunk size is the file size spread over the upload threads, bounded by the min and max chunk size
          val chunkSize = maxOf(
            minOf(
              ceil(uploadStatus.totalBytes.toDouble() / uploadStatus.getThreadCount()).toLong(),
              uploadStatus.getChunkSize().toLong(),
            ),
            uploadStatus.getUploadId().toLong(),
          ).toInt()
          val chunkCount = ceil(uploadStatus.totalBytes.toDouble() / chunkSize).toInt()
          val bytesTransferred = tokenCount.toLong() * chunkSize
          log.debug(TAG, "populateUploadStatusRemainingFields -- bytesTransferred: %d", bytesTransferred)
          uploadStatus.bytesTransferred = bytesTransferred
          val tokens: SparseArray<String> = uploadStatus.getEntries()
          val chunks = ArrayList<ChunkState>()
          var index = 0
          // Chunk index i gets state 3 when token i exists. Chunks without a token keep the
          // default state and are sent again.
          while (chunks.size < chunkCount) {
            val chunk = ChunkState()
            if (tokens.get(index) != null) {
              chunk.state = 3
              log.debug(TAG, "Adding successful chunk ref for index : $index")
            }
            index++
            chunks.add(chunk)
          }
          uploadStatus.chunks = chunks
        }

        // Stored progress that was sent before counts toward the mobile data budget. The counter
        // only rises to it here, and the limit is then checked again with the current Wi-Fi state.
        if (itemChecksum != null && persistedChecksums.contains(itemChecksum)) {
          log.debug(TAG, "persisted info available for checksum : $itemChecksum")
          if (uploadStatus.getBytesTransferred() > mobileUploadCounter) {
            mobileUploadCounter = uploadStatus.getBytesTransferred()
            handleMobileUploadLimit(reachability.isNetworkAllowed("WiFi"))
          }
        }

        if (null != folderItem.uri) {
          cancelAllUri = folderItem.uri.toString()
        }
        log.debug(
          TAG, "itemRepositoryQuery - name = " + repositoryQuery.name + ", type = " +
            repositoryQuery.type,
        )
        val progressUpResponse: UploadProgress
        // Above the threshold, the resumable feature decides between a FolderItemUpload sent
        // through the resumable service and a chunk model from the factory. At or below it, a
        // FolderItemUpload goes through the standard service.
        if (fileSize > queueLength) {
          val userTransferFileSizeLimitFeature = TransferFeatures.getResumableUploadFeature()
          val isResumableUploadEnabled =
            featureManager.isSupported(userTransferFileSizeLimitFeature)
          log.debug(TAG, "createUploadModel, large file for $folderItem with isResumableUploadEnabled $isResumableUploadEnabled")

          progressUpResponse = if (isResumableUploadEnabled) {
            FolderItemUpload(log, folderItem, repositoryQuery)
          } else {
            uploadChunkModelFactory.create(batchFileCreatorHandler, this, repositoryQuery, folderItem)
          }
        } else {
          log.debug(TAG, "createUploadModel, small file for $folderItem")
          progressUpResponse = FolderItemUpload(log, folderItem, repositoryQuery)
        }

        // The entry now holds the model and the starting byte count, either restored or 0, and
        // getUploadedBytesSum adds these counts up for progress.
        uploadingItems[folderItem] = UploadingInformation(progressUpResponse, uploadStatus.bytesTransferred)

        // One listener object per item, handed to the model. Its callbacks keep uploadingItems,
        // the counters and the observers in step with the transfer.
        val c = object : UploadMarker, UploadEventListener {
          // When pauseReason is non-zero, only the entry is removed and nothing is reported.
          // Otherwise the item is reported failed with 320 and the cancel notices go out.
          override fun onUploadCancel(folderItem: FolderItem) {
            log.debug(TAG, "onUploadCancel($folderItem), pauseReason = $pauseReason")
            uploadingItems.remove(folderItem)
            if (0 == pauseReason) {
              getFolderItemObserverStore().notifyTransferFailed(folderItem, DvtException(320))
              log.debug(TAG, "onUploadCancel, isAllCancelled = " + isAllCancelled() + ", uploadingItems count = " + uploadingItems.size)
              notifyCancelled()
              uploadListener.onStopped()
            }
          }

          // While refreshPauseReason reports a pause, the error is not handled and the entry
          // stays. Otherwise the entry is removed, and handleUploadError counts the item as failed
          // and finishes it.
          override fun onUploadError(folderItem: FolderItem, e: Exception?): Boolean {
            log.debug(TAG, "onUploadError($folderItem)")
            if (refreshPauseReason() != 0) {
              return false
            }
            val badItem = uploadingItems.remove(folderItem)
            return handleUploadError(folderItem, badItem?.model, e)
          }

          // Ignored when the item has no started entry, the run is not flagged as uploading, or
          // the total is not positive. The percentage uses integer math capped at 100, so 750 of
          // 1,000 bytes gives 75.
          override fun onUploadProgressChange(folderItem: FolderItem, l: Long, l1: Long) {
            log.debug(TAG, "onUploadProgressChange($folderItem), currentBytes = $l, totalBytes = $l1")
            val info = uploadingItems[folderItem]
            if (info != null && isUploading() && l1 > 0L) {
              val restartCount: Long = getUploadedBytesSum()
              info.bytesTransferred = l
              info.totalBytes = l1
              val k: Long = (100 * l / l1).coerceAtMost(100L)
              if (restartCount < getUploadedBytesSum()) {
                log.debug(TAG, "restartCount -> 0")
              }
              getFolderItemObserverStore().notifyTransferProgress(folderItem, k.toFloat())
              val callback = getCallbackTransfer()
              if (callback != null) {
                callback.onProgressChange(
                  getUploadedBytesSum(),
                  getBytesOfUploads(),
                  getSizeUploadedTillNow(),
                  getUploadQuotaTracker().addedBytes,
                  getCurrentQueuePosition(),
                  getCurrentQueuePosition(),
                )
              } else {
                log.warn(TAG, "callbackTransfer = null")
              }
            }
          }

          // Counted only while the run is flagged as uploading. finishItem with true clears the
          // item's stored chunk progress and pulls the next item.
          override fun onUploadSuccess(folderItem: FolderItem) {
            log.debug(TAG, "onUploadSuccess($folderItem)")
            if (isUploading()) {
              val info = uploadingItems.remove(folderItem)
              log.debug(TAG, "onUploadSuccess, uploading item count = %d", uploadingItems.size)
              setSuccessCount(getSuccessCount() + 1)
              getFolderItemObserverStore().notifyTransferCompleted(folderItem)
              finishItem(folderItem, info?.model, true)
            }
          }
        }

        // How the upload starts depends on the model type. A FolderItemUpload gets the listener
        // before it is handed to the matching service, and a missing service counts as not
        // started.
        val uResult: Boolean = when (progressUpResponse) {
          is FileUploadCallback -> progressUpResponse.startUpload(uploadStatus, c)
          is FolderItemUpload -> {
            progressUpResponse.listener = c
            if (fileSize > queueLength) {
              resumableUploadService?.fileCreateOperation(progressUpResponse) ?: false
            } else {
              standardUploadService?.fileCreateOperation(progressUpResponse) ?: false
            }
          }
          else -> false
        }

        // A failed start is finished without clearing stored progress; this still advances the
        // position and calls startUpload.
        if (uResult) {
          log.debug(TAG, "startUploadItem, started for $folderItem")
        } else {
          log.debug(TAG, "startUploadItem, not started for $folderItem")
          uploadingItems.remove(folderItem)
          finishItem(folderItem, null, false)
        }
      }
      return
    }
    log.debug(TAG, "startUploadItem, cancelling = $isCancelled, isPaused = " + isPaused() + ", we don't start the upload")
  }

  override fun isRunning(): Boolean {
    return 1 == pendingItemsQueue.retryCount
  }

  override fun markCancelAllButtonHit() {
    log.verbose(TAG, "setWasCancelAllButtonHit(true)")
    wasCancelAllButtonHit = true
  }

  @Synchronized
  override fun onBatteryLow() {
    log.debug(TAG, "onBatteryLow[0x%h]", this)
    // With the battery override set, a low battery resumes the battery bit instead of pausing it.
    if ((overrideFlags and 0x100) == 0) {
      hasError(256)
    } else {
      resume3(256)
    }
  }

  override fun deleteChecksum(checksum: String?) = queueProgressStorage.deleteChecksum(checksum)

  // Goes through the quota tracker first. Its listener either starts the item, reports that the
  // quota is exceeded, or routes a failure through onUploadItemError.
  fun startUploadItemAsync(item: FolderItem) {
    uploadQuotaTracker.handleUsage(item, false, object : QuotaCheckListener {
      override fun startUploadItem(folderItem: FolderItem) = this@UploadManagerImpl.startUploadItem(folderItem)

      override fun onQuotaExceeded() = handleQuotaExceeded()

      override fun handleUploadError(folderItem: FolderItem, e: Exception?): Boolean = onUploadItemError(folderItem, e)
    })
  }

  // Pending bytes from the quota tracker plus the bytes already sent for items now uploading.
  @Synchronized
  override fun getSizeUploadedTillNow(): Long = uploadQuotaTracker.pendingBytes + getUploadedBytesSum()

  // @param silent passed to onCancelled
  suspend fun doCancelAll(silent: Boolean) {
    // Cancels the whole run. The queue is drained with a 320 failure for each item, started
    // uploads are reset and reported, everything is cleared, and the run is finished as cancelled.
    // isCancelled blocks new starts until the end.
    log.debug(TAG, "> doCancelAll($silent)")
    isCanceling = true
    isCancelled = true
    existenceCheckManager.cancelAll()

    // Unless the manager is stopped, the wake lock and this manager's wrapper-service use are
    // dropped right away.
    if (!isStop) {
      releaseWakeLock()
      removeServiceUser(UploadManagerImpl::class.java.name)
    }
    notifyBackUpFailed(322)
    log.debug(TAG, "before remove queueSize=" + getQueueSize())
    val queuedCount = getQueueSize()
    var item = pendingItemsQueue.poll()
    while (null != item) {
      getFolderItemObserverStore().notifyTransferFailed(item, DvtException(320))
      item = pendingItemsQueue.poll()
    }
    log.debug(TAG, "after remove queueSize=" + getQueueSize())
    // When no uploading entry has started info, only notifyCancelled runs. Otherwise each started
    // model is reset and every admitted item is reported failed.
    if (uploadingItems.isNotEmpty()) {
      var hasUploadingItem = false
      for (uploadingItem in uploadingItems.values.toTypedArray()) {
        if (null != uploadingItem) {
          hasUploadingItem = true
          break
        }
      }
      if (hasUploadingItem) {
        log.debug(TAG, "doCancelAll, has uploading items")
        for ((key, value) in uploadingItems.toMap()) {
          value?.model?.reset()
          getFolderItemObserverStore().notifyTransferFailed(key, DvtException(320))
        }
      } else {
        notifyCancelled()
      }
    }
    // Read before draining, so every item still queued or uploading at cancel time counts as
    // failed.
    uploadFailedCount = queuedCount
    uploadingItems.clear()
    pendingItemsQueue.clear()
    queuePosition = pendingItemsQueue.retryCount - 1
    // All pause bits are dropped directly here, not through the action queue.
    pauseReason = 0
    callbackTransfer?.onCancelAll(silent)
    // With ignore set to true, onUploadFinished skips the batch handler and calls doFinishUpload
    // as cancelled, which also clears the queue.
    onUploadFinished(true)
    isCancelled = false
    duplicateItem = null
    heldItem = null
    log.debug(TAG, "< doCancelAll()")
  }

  override fun isNetworkAvailable(): Boolean = isNetworkAvailable

  // Cancels only backup items, first those still queued and then those uploading, each through
  // doCancelItem. Both lists are copied first because doCancelItem removes items from them.
  suspend fun doCancelBackup() {
    log.debug(TAG, "> doCancelBackup(" + pendingItemsQueue.size + ", " + uploadingItems.size + ")")
    val items = pendingItemsQueue.toArray()
    for (item in items) {
      if (com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue.isBackupItem(item)) {
        doCancelItem(item)
      }
    }
    val currentItemsInUpload = uploadingItems.keys.toTypedArray()
    for (currentItem in currentItemsInUpload) {
      if (com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue.isBackupItem(currentItem)) {
        doCancelItem(currentItem)
      }
    }
    log.debug(TAG, "< doCancelBackup()")
  }

  override fun getRetryLimit(): Int = 0

  // The item is reported failed with 320 whether or not it is found. An uploading item is reset
  // and finished without clearing its stored progress; a queued one is removed from the queue and
  // from the quota. The callback then gets onCancelAll when nothing is left, and onItemsChanged
  // otherwise.
  suspend fun doCancelItem(item: FolderItem) {
    log.debug(TAG, "> doCancelItem(), queueSize=" + getQueueSize())
    pendingItemsQueue.removeFromProcessing(item)
    getFolderItemObserverStore().notifyTransferFailed(item, DvtException(320))
    if (uploadingItems.containsKey(item)) {
      log.debug(TAG, "\titem is being uploaded, cancel upload of single file")
      existenceCheckManager.cancelTask(item)

      val badItem = uploadingItems[item]
      badItem?.model?.reset()

      // 0xa is 0x2 | 0x8, so both of those bits are cleared from pauseReason.
      pauseReason = pauseReason and 0xa.inv()
      finishItem(item, badItem?.model, false)
      // Once the queue is empty the wake lock goes, and the wrapper service is left only when
      // nothing is paused.
      if (0 == getQueueSize() && !isStop) {
        releaseWakeLock()
        if (0 == pauseReason) {
          removeServiceUser(UploadManagerImpl::class.java.name)
        }
      }
    } else {
      uploadQuotaTracker.fileRemoved(item)
      pendingItemsQueue.remove(item)
      if (queuePosition < pendingItemsQueue.retryCount) {
        queuePosition++
      }
    }
    val callback = callbackTransfer
    if (null != callback) {
      if (0 == getQueueSize()) {
        callback.onCancelAll(true)
        backUpService?.let {
          dvtBackUpObserverStore.onBackUpFailed(it, 320)
        }
      } else {
        callback.onItemsChanged()
      }
    }
    log.debug(TAG, "< doCancelItem(), queueSize=%d", getQueueSize())
  }

  override fun onFilesFinalized(files: List<FileNode>) {
    log.debug(TAG, "onFilesFinalizationSucceeded")
    log.debug(TAG, "onSuccess() mCallbackTransfer: " + callbackTransfer?.javaClass?.name)
    callbackTransfer?.onSuccess(files)
  }

  // With jobs still waiting and no cancel, only CONTENT_COMPLETE is reported and everything stays
  // set up. Otherwise the run is torn down: the flag is cleared, the batch handler stopped, the
  // wake lock and wrapper-service use dropped, observers and the callback told, counters reset,
  // and on cancel the queue cleared.
  fun doFinishUpload(canceled: Boolean, statExtraItem: Boolean) {
    log.debug(TAG, "doFinishUpload(), canceled: $canceled, uploadFailedFilesCount = $uploadFailedCount, hasPendingJob: " + jobManager.hasWaitingItems())

    if (!canceled && jobManager.hasWaitingItems()) {
      notifyObserver("CONTENT_COMPLETE", false, false)
    } else {
      log.debug(TAG, "doFinishUpload(), onUploadFinished, upload files count = " + pendingItemsQueue.retryCount)
      isUploadingFlag.set(false)
      log.debug(TAG, "stopBatchFileCreatorHandler")
      batchFileCreatorHandler?.stop()
      batchFileCreatorHandler = null
      releaseWakeLock()
      removeServiceUser(UploadManagerImpl::class.java.name)

      // The COMPLETE notice counts as an error when any item failed or statExtraItem is set.
      // notifyObserver then reports failure code 305, or 320 when the run was cancelled.
      notifyObserver("COMPLETE", canceled, uploadFailedCount > 0 || statExtraItem)
      callbackTransfer?.onFinished(pendingItemsQueue.retryCount, 0L)

      val totalCount = pendingItemsQueue.retryCount
      dvtConfigurable.markUploadFinished(totalCount)

      forgetServices()
      uploadQuotaTracker.clearQuota()
      existenceCheckManager.clearTasks()
      isStop = false
      overrideFlags = 0
      mobileUploadCounter = 0L

      if (canceled) {
        clearQueue()
      }
    }
  }

  // Integer percentage of pending plus in-flight bytes over added bytes, and 0 when nothing was
  // added. For example, 2,000 pending and 1,000 in flight out of 12,000 added give 25.
  override fun getProgress(): Int {
    log.debug(
      TAG, "getUploadedSizeProgress > uploadedSize=%d, uploadedCurrentFileSize=%d, uploadTotalSize=%d",
      uploadQuotaTracker.pendingBytes, getUploadedBytesSum(), uploadQuotaTracker.addedBytes,
    )
    return if (0L == uploadQuotaTracker.addedBytes) {
      0
    } else {
      val uploadedSize = uploadQuotaTracker.pendingBytes
      ((getUploadedBytesSum() + uploadedSize) * 100 / uploadQuotaTracker.addedBytes).toInt()
    }
  }

  override fun isUploading(): Boolean {
    log.debug(
      TAG,
      "isUploading=%b, pendingItemsQueue.isFinished()=%b, uploadingItems.isEmpty()=%b",
      isUploadingFlag.get(), pendingItemsQueue.isFinished(), uploadingItems.isEmpty(),
    )
    return isUploadingFlag.get()
  }

  // Counts queued items plus admitted ones, whether or not they have started.
  override fun getQueueSize(): Int {
    val size = uploadingItems.size
    return pendingItemsQueue.size + size
  }

  // Every item passes through here, whatever the outcome. It drops the item from processing,
  // uploadingItems and the quota, advances queuePosition, and updates the counts of the attached
  // backup's data class. It adds transfer stats when a model is given, publishes counts and
  // progress, and calls startUpload for the next item.
  fun finishItem(folderItem: FolderItem, mProgress: UploadProgress?, updateProgress: Boolean) {
    log.debug(TAG, "> finishItem(), for %s, queueSize=%d", folderItem.name, getQueueSize())
    // Stored chunk progress is deleted only when updateProgress is true, as on success. Failures
    // and cancels keep it, so a later run can resume.
    if (updateProgress) {
      log.debug(TAG, "finish called clearing progress for checksum : %s ", folderItem.checksum)
      deleteChecksum(folderItem.checksum)
    } else {
      log.debug(TAG, "finish called but not clearing progress for checksum : %s ", folderItem.checksum)
    }
    pendingItemsQueue.removeFromProcessing(folderItem)
    uploadingItems.remove(folderItem)
    uploadQuotaTracker.fileRemoved(folderItem)

    if (queuePosition < pendingItemsQueue.retryCount) {
      queuePosition++
    }

    val itemSize = androidx.compose.foundation.g.F(folderItem, log, dvtConfigurable, mediaStoreHelper)
    val itemClass = folderItem.dataClassType
    val service = backUpService
    var dataClass: DataClass2? = null
    // The first data class of the backup service whose id equals the item's data class type has
    // its processed and remaining counts moved by one and its sizes moved by the item's F value.
    if (null != service) {
      for (current in service.dataClasses) {
        if (itemClass == current.dataClassId) {
          dataClass = current
          break
        }
      }
    }
    if (null != dataClass) {
      dataClass.processedCount = dataClass.processedCount + 1
      dataClass.remainingCount = dataClass.remainingCount - 1
      dataClass.processedSize = dataClass.processedSize + itemSize
      dataClass.remainingSize = dataClass.remainingSize - itemSize
    }
    // Only transfers that ended with a model contribute bytes and time to the throughput stats.
    if (null != mProgress) {
      transferStats.addUploadedBytes(mProgress.getUploadedBytes())
      transferStats.addRealTransferTime(mProgress.getElapsedTime())
      transferStats.addFileSize(itemSize)
    }

    // remainingCount is the number of queued and admitted items, and processedCount is
    // queuePosition.
    val itemsInUpload = getQueueSize()
    mediaDataClassTransfer.remainingCount = itemsInUpload
    mediaDataClassTransfer.processedCount = queuePosition
    mediaDataClassTransfer.notifyUpdating()
    notifyProgress()

    log.debug(TAG, "< finishCurrentItem(), queue size = " + pendingItemsQueue.size + ", uploading queue size = " + uploadingItems.size)
    startUpload()
  }

  override fun getPendingItemCount(): Int = pendingItemsQueue.size

  // Reports whether a backup can go ahead now: true only when an allowed network is set and
  // reachable and the battery is fine. Each failing condition notifies the backup observers, 302
  // for the network and 306 for the battery, so one call can send both.
  override fun isQueueEmpty(): Boolean {
    var result = false
    val networkOk: Boolean
    if (null != getAllowedNetwork()) {
      val allowedNetwork = getAllowedNetwork()
      if (reachability.isNetworkAllowed(allowedNetwork)) {
        networkOk = true
      } else {
        log.debug(TAG, "No Valid network to perform backup")
        notifyBackUpFailed(302)
        networkOk = false
      }
    } else {
      log.debug(TAG, "No Valid network to perform backup")
      notifyBackUpFailed(302)
      networkOk = false
    }
    if (!batteryState.isBatteryLevelOk()) {
      log.debug(TAG, "Battery level is not ok to perform backup")
      notifyBackUpFailed(306)
    } else {
      result = networkOk
    }
    return result
  }

  fun getCallbackTransfer(): AbstractUploadCallback<List<FileNode>>? {
    return callbackTransfer
  }

  // Takes one batch of scanned items, which may be the last batch, and starts or continues the
  // run. Nothing happens while the user is logged out.
  override suspend fun processItems(items: List<FolderItem>, itemFilters: ArrayList<FolderItemFilter>?, last: Boolean) {
    val itemsSize = items.size
    val queueSize = pendingItemsQueue.size
    val uploadingSize = uploadingItems.size
    val isWaitScanner = waitScanner.get()
    val isLoggedOut = dvtConfigurable.isLoggedOut()
    val isCancelByUser = dvtConfigurable.isCancelledByUser
    log.debug(
      TAG,
      "> putItems(), items=$itemsSize, start = $last, queue size=$queueSize, uploading queue size = $uploadingSize" +
        ", waitScanner = $isWaitScanner, logged out = $isLoggedOut, cancelByUser = $isCancelByUser",
    )
    if (dvtConfigurable.isLoggedOut()) {
      return
    }
    var completed = false
    putItemsLock.withLock {
      // An empty queue with nothing uploading and no user cancel means a new run. startNewQueue
      // runs only when this is the last batch; earlier batches only restart dispatch.
      val restart = if (pendingItemsQueue.isQueueEmpty && uploadingItems.isEmpty() && !dvtConfigurable.isCancelledByUser) {
        if (last) {
          startNewQueue()
        }
        true
      } else {
        false
      }

      pendingItemsQueue.add(items, itemFilters, last)

      // Reads as (not restart and not waitScanner) or empty queue. Mid-run with waitScanner false,
      // items are only queued. After startUpload has found the queue empty and set waitScanner,
      // the next non-empty batch clears it and calls startUpload. An empty last batch on a fresh
      // run completes the backup at once.
      if (!restart && !waitScanner.get() || pendingItemsQueue.size <= 0) {
        if (last && restart && pendingItemsQueue.size <= 0) {
          completed = true
        }
      } else {
        waitScanner.set(false)
        log.debug(TAG, "< putItems(), queue size=" + pendingItemsQueue.size + ", uploading queue size = " + uploadingItems.size)
        startUpload()
      }
    }
    if (completed) {
      backUpService?.let {
        dvtBackUpObserverStore.onBackUpCompleted(it)
      }
      return
    }
    // Progress is published for every batch except one that completed an empty run.
    notifyProgress()
  }

  fun isBackgroundUploadEnabled(): Boolean = isBackgroundUploadEnabled

  // Queues the resume bits through performAction and returns true only when this call brought
  // pauseReason from non-zero to zero. A request left waiting in the queue has not changed
  // pauseReason yet, so it gives false. On that transition, while the run is flagged as uploading,
  // the wake lock is taken again and the wrapper service is rescheduled with the saved query and
  // flags.
  override fun resume3(flags: Int): Boolean {
    val wasNotPaused = 0 == pauseReason
    log.debug(TAG, "resume(" + wasNotPaused + "/0x" + Integer.toHexString(flags) + ")")
    performAction(PauseResumeRequest(0, flags))
    val isResumed = !wasNotPaused && 0 == pauseReason
    if (isResumed && isUploading()) {
      acquireWakeLock()
      val query = itemRepositoryQuery
      if (null != query) {
        log.debug(TAG, "resume startWrapperService, isForegroundRequired = $isForegroundRequired")
        scheduleUpload(
          UploadManagerImpl::class.java.name,
          isForegroundRequired,
          scheduledBackup,
          query,
        )
      }
    }
    return isResumed
  }

  override fun getTotalBytes(): Long = uploadQuotaTracker.addedBytes

  fun isCloneDuplicateForManualUpload(): Boolean = cloneDuplicateForManualUpload

  override fun getSentCount(): Int = queuePosition

  // Feeds the position, the total count and the byte sums, including the bytes each uploading
  // model reports, into transferStats. It returns that same shared object.
  override fun getActiveTask(): TransferProgress {
    val currentPosition = queuePosition
    val totalCount = pendingItemsQueue.retryCount
    val uploadedCurrentFileSize = getUploadedBytesSum()
    val uploadedSize = uploadQuotaTracker.pendingBytes
    val uploadTotalSize = uploadQuotaTracker.addedBytes
    var bytesOfUploadsOnProgress = 0L
    for (info in uploadingItems.values.toTypedArray()) {
      bytesOfUploadsOnProgress += info?.model?.getUploadedBytes() ?: 0L
    }
    transferStats.updateEstimate(
      log,
      currentPosition,
      totalCount,
      uploadedCurrentFileSize,
      uploadedSize,
      uploadTotalSize,
      bytesOfUploadsOnProgress,
    )
    return transferStats
  }

  fun getHeldItem(): FolderItem? {
    return heldItem
  }

  // The cancel runs through the action queue and ends in doCancelItem on a coroutine.
  override fun cancelQueuedItem(item: DescriptionItem) {
    log.debug(TAG, "cancelItem()")
    if (null != item) {
      performAction(ActionCancelItem(item))
    }
  }

  /**
   * Sum of the bytes already transferred for the items that are currently uploading.
   */
  fun getUploadedBytesSum(): Long {
    var sum = 0L
    for (info in uploadingItems.values.toTypedArray()) {
      sum += info?.bytesTransferred ?: 0L
    }
    return sum
  }

  // Both cancel forms queue a cancel-all request through release.
  override fun cancelAll() = release()

  override fun cancel() = release()

  // Handles a list of configuration changes, and only an entry equal to IS_WIFI_ONLY_ON matters.
  // The allowed network becomes WiFi only when the Wi-Fi only setting is on and wifiOnlyFlag is
  // false; otherwise it is Any. With the setting off, the 0x800 bit is also resumed if it was set.
  override fun matches(list: ArrayList<*>): Boolean {
    log.debug(TAG, "onConfigurationChanged")
    if (list.isNotEmpty()) {
      for (item in list) {
        if (IS_WIFI_ONLY_ON == item) {
          val isWiFiOnly = dvtConfigurable.isWifiOnly
          setAllowedNetwork(if (isWiFiOnly && !wifiOnlyFlag) "WiFi" else "Any")
          if (!isWiFiOnly && 2048 == (pauseReason and 0x800)) {
            resume3(2048)
          }
          return true
        }
      }
    }
    return false
  }

  // Clears every pause bit directly, without the action queue and without the side effects of
  // resume3.
  override fun onResume() {
    pauseReason = 0
  }

  /**
   * Called when a client sync reports the state of the uploaded files: lifts the 0x8 pause, so a
   * duplicate item held for that check is uploaded.
   */
  fun resumeSync(): Boolean = resume3(8)

  // This manager's own id ends the run through onUploadFinished, which reaches doFinishUpload,
  // either directly or after the batch handler completes, and leaves the service there. Other ids
  // are simply removed.
  override fun stopWrapperService(serviceUser: String) {
    log.debug(TAG, "stopWrapperService: service user: %s #wlfs", serviceUser)
    if (UploadManagerImpl::class.java.name == serviceUser) {
      onUploadFinished(false)
    } else {
      removeServiceUser(serviceUser)
    }
  }

  override fun isActive(): Boolean {
    synchronized(uploadQueueState.lock) {
      log.debug(
        TAG,
        "isUsingWrapperServiceInForegroundMode returns " +
          this.isUsingWrapperServiceInForegroundMode + " #wlfs",
      )
      return this.isUsingWrapperServiceInForegroundMode
    }
  }

  fun getFolderItemTransferObserverStoreProvider(): Provider<FolderItemTransferObserverStore> {
    return folderItemTransferObserverStoreProvider
  }

  // Drops the battery override before resuming the 0x100 bit, so a later low battery pauses the
  // upload again.
  @Synchronized
  override fun onBatteryOk() {
    log.debug(TAG, "onBatteryOk[0x%h]", this)
    overrideFlags = overrideFlags and 0x100.inv()
    resume3(256)
  }

  /**
   * @param serviceUserId         service user id
   * @param isForegroundRequired  whether the service must run in foreground
   * @param scheduledBackup       whether the backup was scheduled
   * @param itemRepositoryQuery   the itemRepositoryQuery to use
   */
  override fun scheduleUpload(serviceUserId: String, isForegroundRequired: Boolean, scheduledBackup: Boolean, itemRepositoryQuery: ItemRepositoryQuery) {
    // The flags and the query are kept for startUploadItem and for resume3, which reschedules with
    // them.
    this.isForegroundRequired = isForegroundRequired
    this.scheduledBackup = scheduledBackup
    this.itemRepositoryQuery = itemRepositoryQuery
    log.debug(
      TAG,
      "startWrapperService(id=$serviceUserId, isForegroundRequired=$isForegroundRequired, " +
        "isScheduledBackup=$scheduledBackup) #wlfs",
    )
    isBackgroundUploadEnabled = dvtConfigurable.isBackgroundUploadEnabled()
    synchronized(uploadQueueState.lock) {
      if (!serviceUsers.contains(serviceUserId)) {
        log.debug(TAG, "startWrapperService: new service user: %s #wlfs", serviceUserId)
        serviceUsers.add(serviceUserId)
      } else {
        log.debug(TAG, "startWrapperService: existing service user: %s #wlfs", serviceUserId)
      }

      // The queue service sets the flags' paused bit while it runs and the active bit once it
      // is in the foreground.
      val isServiceRunning = uploadQueueState.isPaused()
      val isForegroundStarted = isServiceRunning && uploadQueueState.isActive()
      // The service is started when it is not running, or when it is running and foreground is
      // required but not yet started. In every other case it is left alone.
      if (isServiceRunning && (!isForegroundRequired || isForegroundStarted)) {
        log.debug(TAG, "startWrapperService: already running #wlfs")
      } else {
        log.debug(
          TAG,
          "startWrapperService: starting service, isServiceRunning=%b, " +
            "isForegroundRequired=%b, isForegroundStarted=%b #wlfs",
          isServiceRunning, isForegroundRequired, isForegroundStarted,
        )
        val intent = Intent(context, UploadQueueService::class.java)
        intent.putExtra("foreground_required", isForegroundRequired)
        // A failing startService is only logged, and the user stays registered.
        try {
          context.startService(intent)
        } catch (e: Exception) {
          log.debug(TAG, "Exception at startService(UploadQueueService.class): %s", e.message)
        }
      }
      // Foreground mode is recorded only for this manager's own id.
      if (isForegroundRequired && UploadManagerImpl::class.java.name == serviceUserId) {
        this.isUsingWrapperServiceInForegroundMode = true
      }
      dumpWrapperServiceUsers()
    }
  }

  fun getMobileUploadCounter(): Long = mobileUploadCounter

  // Also drops the held item, so the next startUpload cannot pick it.
  override fun clearQueue() {
    pendingItemsQueue.clear()
    heldItem = null
  }

  fun getUploadQuotaTracker(): UploadQuotaTracker = uploadQuotaTracker

  // The pause counterpart of resume3: it queues the pause bits and releases the wake lock at once.
  // It returns true only when pauseReason went from zero to non-zero during this call.
  override fun hasError(flags: Int): Boolean {
    val wasNotPaused = 0 == pauseReason
    log.debug(TAG, "pause($wasNotPaused/$flags)")
    performAction(PauseResumeRequest(flags, 0))
    releaseWakeLock()
    return wasNotPaused && 0 != pauseReason
  }

  // Drops the roaming override, then resumes the 0x80 bit.
  @Synchronized
  override fun onRoamingEnded() {
    log.debug(TAG, "onRoamingStop[0x%h]", this)
    overrideFlags = overrideFlags and 0x80.inv()
    resume3(128)
  }

  fun getUploadFailedCount(): Int = uploadFailedCount

  override fun attachService(digitalVaultBackupService: DigitalVaultBackUpService) {
    backUpService = digitalVaultBackupService
  }

  // Tells the background callback false and reports backup failure 304.
  override fun handleQuotaExceeded() {
    callbackTransfer2?.onSuccess(false)
    notifyBackUpFailed(304)
  }

  override fun getPendingItems(): List<FolderItem> {
    return pendingItemsQueue.getItems()
  }

  override fun getSuccessCount(): Int = successCount

  // Queues a cancel-all, and doCancelAll then runs on a coroutine with silent set to true.
  override fun release() {
    log.debug(TAG, "cancelAll()")
    performAction(ActionCancelAll(ActionRequest.CANCEL_ALL))
  }

  override fun shouldRetry(): Boolean {
    return false
  }

  // Uploads always need a network, so the allowed-network setting pauses them.
  override fun requiresNetwork(): Boolean = true

  fun getCurrentQueuePosition(): Int = queuePosition

  fun acquireWakeLock() = wakeLockManager.acquireWakeLock(wakeLock, TAG)

  // Does nothing when no backup service is attached.
  override fun notifyBackUpFailed(errorCode: Int) {
    backUpService?.let {
      dvtBackUpObserverStore.onBackUpFailed(it, errorCode)
    }
  }

  // Returns the live synchronized map, so callers see and cause changes directly.
  fun getUploadingItems(): MutableMap<FolderItem, UploadingInformation?> {
    return uploadingItems
  }

  override fun setWifiOnly(wifiOnly: Boolean) {
    wifiOnlyFlag = wifiOnly
  }

  override fun notifyUpdate() {
  }

  fun getWaitScanner(): AtomicBoolean = waitScanner

  override fun getFailedCount(): Int {
    return uploadFailedCount
  }

  // The interface takes both callbacks as raw types; they carry the file list and a boolean result.
  @Suppress("UNCHECKED_CAST")
  override fun startUploadTask(
    callbackTransfer: AbstractUploadCallback<*>?,
    uploadFileAction: UploadFileAction?,
    callbackTransfer2: BackgroundTaskCallback<*>?,
  ) {
    this.callbackTransfer = callbackTransfer as AbstractUploadCallback<List<FileNode>>?
    this.uploadFileAction = uploadFileAction
    this.callbackTransfer2 = callbackTransfer2 as BackgroundTaskCallback<Boolean>?
  }

  // Pauses the 0x200 bit when there is no override, no Wi-Fi and the counter has reached the
  // limit, and resumes it otherwise. A limit of 51,200 KB is 52,428,800 bytes: after that many
  // bytes on mobile the upload pauses. It resumes once Wi-Fi connects or the 0x200 override is
  // added.
  @Synchronized
  fun handleMobileUploadLimit(wifiConnected: Boolean) {
    log.debug(TAG, "handleMobileUploadLimit[0x%h]", this)

    val overridden = (overrideFlags and 0x200) != 0
    val exceedsLimit = mobileUploadCounter >= dvtConfigurable.getConfirmAfterMobileUploadSizeKb() * 1024
    val pause = !overridden && !wifiConnected && exceedsLimit

    log.debug(
      TAG, "MobileUpload: overridden=%b, exceedsLimit=%b, wifiConnected=%b, pause=%b",
      overridden, exceedsLimit, wifiConnected, pause,
    )
    if (pause) {
      log.debug(TAG, "MobileUpload: Pausing with MOBILE_UPLOAD_LIMIT")
      hasError(512)
    } else {
      log.debug(TAG, "MobileUpload: Resuming with MOBILE_UPLOAD_LIMIT")
      resume3(512)
    }
  }

  // reset() and stop() both only set isStop; neither cancels anything.
  override fun reset() {
    isStop = true
  }

  override fun stop() {
    isStop = true
  }

  override fun isInSingleFileMode(): Boolean = isRunning()

  override fun isStarted(): Boolean = isUploadingFlag.get()

  override fun getOverallProgress(): Int = getProgress()

  // Progress of the items being uploaded now, from their transferred and total bytes.
  override fun getCurrentProgress(): Int {
    // Example: two uploads at 300 of 1,000 and 500 of 1,000 bytes give 800 * 100 / 2,000 = 40.
    // Admitted entries that have not started add nothing.
    var transferred = 0L
    var total = 0L
    for (info in uploadingItems.values.toTypedArray()) {
      transferred += info?.bytesTransferred ?: 0L
      total += info?.totalBytes ?: 0L
    }
    return if (0L == total) 0 else (transferred * 100 / total).toInt()
  }

  // Adds the override bits, then runs the handler again for each bit that is present; with the
  // override set, each handler resumes rather than pauses. 0x80 goes through onRoamingStarted,
  // 0x100 through onBatteryLow and 0x200 through handleMobileUploadLimit. 0x800 allows any network
  // and resumes 2048. Bits already set are handled again on every call.
  @Synchronized
  override fun addPauseReasonOverrides(flags: Int) {
    log.debug(TAG, "addPauseReasonOverrides($flags)")
    overrideFlags = flags or overrideFlags
    if ((overrideFlags and 0x80) != 0) {
      onRoamingStarted()
    }
    if ((overrideFlags and 0x100) != 0) {
      onBatteryLow()
    }
    if ((overrideFlags and 0x200) != 0) {
      handleMobileUploadLimit(reachability.isNetworkAllowed("WiFi"))
    }
    if ((overrideFlags and 0x800) != 0) {
      log.debug(TAG, "addPauseReasonOverrides, allow all networks")
      setAllowedNetwork("Any")
      resume3(2048)
    }
  }

  /**
   * Stores a finished chunk of the item's upload, which readProgress gives back to a resumed
   * upload.
   */
  fun onUploadChunkStep(uploadStatus: UploadStatus?, ref: com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback.ChunkRef?) {
    if (uploadStatus != null && ref != null) {
      queueProgressStorage.storeProgress(uploadStatus, ref)
    }
  }

  // Counts a sent part only while uploading and while Wi-Fi is not allowed. Reaching the limit
  // calls handleMobileUploadLimit with Wi-Fi off, which pauses unless that limit is overridden.
  @Synchronized
  fun addMobileUploadBytes(partSizeBytes: Int) {
    if (isUploading() && !reachability.isNetworkAllowed("WiFi")) {
      mobileUploadCounter += partSizeBytes.toLong()
      log.debug(
        TAG, "MobileUpload: partSizeBytes=%d, mobileUploadCounter=%d, mobile upload limit=%d",
        partSizeBytes, mobileUploadCounter, dvtConfigurable.getConfirmAfterMobileUploadSizeKb() * 1024L,
      )
      if (mobileUploadCounter >= dvtConfigurable.getConfirmAfterMobileUploadSizeKb() * 1024L) {
        log.debug(TAG, "MobileUpload: Limit Reached!")
        handleMobileUploadLimit(false)
      }
    }
  }

  override fun setBackground(networkAvailable: Boolean) {
    isNetworkAvailable = networkAvailable
  }

  fun isAllCancelled(): Boolean {
    return isCanceling
  }

  // After a cancel-all button press, queued items whose URI equals the last started URI, ignoring
  // case, are reported completed, and the run then finishes as cancelled.
  override fun checkAfterCancelAllButtonAndFileTaskComplete() {
    log.verbose(TAG, "checkAfterCancelAllButtonAndFileTaskComplete($wasCancelAllButtonHit)")
    if (wasCancelAllButtonHit) {
      log.verbose(TAG, "wasCancelAllButtonHit == true")
      val itemsArray = pendingItemsQueue.getItems().toTypedArray()

      for (folderItem in itemsArray) {
        if (null != folderItem.uri && folderItem.uri.toString().equals(cancelAllUri, true)) {
          log.verbose(TAG, "found element=$cancelAllUri")
          getFolderItemObserverStore().notifyTransferCompleted(
            folderItem,
          )
        }
      }
      onUploadFinished(true)
    }
    wasCancelAllButtonHit = false
  }

  @Deprecated("")
  override fun onItemAdded(item: FolderItem) {
  }

  // Checked only when the resumable feature is off. It returns true as soon as one uploading
  // item's F value is above the threshold, and that keeps normal items from starting in
  // startUpload.
  fun isChunkedFileUploading(): Boolean {
    val userTransferFileSizeLimitFeature = TransferFeatures.getResumableUploadFeature()
    if (!featureManager.isSupported(userTransferFileSizeLimitFeature)) {
      val currentItemsInUpload = uploadingItems.keys.toTypedArray()
      for (currentItem in currentItemsInUpload) {
        val currentItemSize = androidx.compose.foundation.g.F(currentItem, log, dvtConfigurable, mediaStoreHelper)
        val maxFileSize = queueLength
        log.debug(
          TAG, "isChunkedFileUploading(), file size  = $currentItemSize, asyncUploadMaxFileSize = $maxFileSize",
        )
        if (currentItemSize > queueLength) {
          return true
        }
      }
    }
    return false
  }

  override fun getTotalCount(): Int {
    return pendingItemsQueue.retryCount
  }

  // The per-item form of the same test; with the resumable feature on, no item counts as chunked.
  fun isChunked(item: FolderItem): Boolean {
    val userTransferFileSizeLimitFeature = TransferFeatures.getResumableUploadFeature()
    return !featureManager.isSupported(userTransferFileSizeLimitFeature) &&
      androidx.compose.foundation.g.F(item, log, dvtConfigurable, mediaStoreHelper) > queueLength
  }

  // Loads the checksums that have stored chunk progress, for use by startUploadItem. When none are
  // stored, the current chunk settings are written to preferences; otherwise the saved settings
  // are left as they are.
  override fun finish() {
    val checksums = queueProgressStorage.readChecksums()
    @Suppress("UNCHECKED_CAST")
    persistedChecksums = checksums as Set<String>
    if (checksums.isEmpty()) {
      log.debug(TAG, "Saving MIN and MAX chunk size to preferences")
      dvtConfigurable.putIntSetting(dvtConfigurable.getMinChunkSize(), "min_chunk_size_kb")
      dvtConfigurable.putIntSetting(dvtConfigurable.getMaxChunkSizeBytes(), "max_chunk_size_kb")
      dvtConfigurable.putIntSetting(dvtConfigurable.getConcurrentChunks(), "upload_thread_count")
    }
  }

  // Paused when any bit is set, or when a fresh network and battery check would pause, even if no
  // pause request has run yet.
  fun isPaused(): Boolean = pauseReason != 0 || refreshPauseReason() != 0

  // Without the 0x80 override, roaming pauses the upload; with the override, it resumes that bit
  // instead.
  @Synchronized
  override fun onRoamingStarted() {
    log.debug(TAG, "onRoamingStart[0x%h]", this)
    if ((overrideFlags and 0x80) == 0) {
      hasError(128)
    } else {
      resume3(128)
    }
  }

  // Only a removal while items are queued or admitted triggers the cancel, and items are matched
  // by path substring of their URI.
  override fun onExternalStorageChange(isRemoved: Boolean) {
    log.debug(TAG, "onExternalStorageChange(), isRemoved: %b, callbackTransfer==null?: %b", isRemoved, callbackTransfer == null)
    if (isRemoved && getQueueSize() > 0) {
      val extStoragePath = storage.getExternalStoragePath(HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS)
      log.debug(TAG, "extStoragePath: $extStoragePath")
      if (extStoragePath != null) {
        // cancel the queued items that live on the removed storage
        launch(coroutineContext) {
          val itemsArray = pendingItemsQueue.toArray()
          for (folderItem in itemsArray) {
            cancelMatchingItem(folderItem, extStoragePath)
          }
        }
        // Uploading items are checked on the calling thread; the queued ones are checked on the
        // coroutine above.
        val currentItemsInUpload = uploadingItems.keys.toTypedArray()
        for (currentItem in currentItemsInUpload) {
          cancelMatchingItem(currentItem, extStoragePath)
        }
      }
    }
  }

  fun getUploadingFlag(): AtomicBoolean = isUploadingFlag

  /**
   * True when an item now uploading has a URI under the external storage path, matched the same
   * way as the cancel on external storage removal.
   */
  override fun isUploadingFromExternalStorage(): Boolean {
    val extStoragePath = storage.getExternalStoragePath(HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS)
      ?: return false
    return uploadingItems.keys.toTypedArray().any { it.uri != null && it.uri.toString().contains(extStoragePath) }
  }

  // Marks the queue's end first, so no more scanned items are awaited. Everything is cancelled
  // when cancelEverything is set or when folderCount equals the queue size; otherwise only backup
  // items are cancelled.
  override fun cancelBackupItems(cancelEverything: Boolean) {
    log.debug(TAG, "cancelBackupItems()")
    pendingItemsQueue.markEndReached()
    if (cancelEverything || pendingItemsQueue.folderCount == getQueueSize()) {
      release()
    } else {
      log.debug(TAG, "cancelBackup()")
      performAction(ActionCancelBackup(ActionRequest.CANCEL_BACKUP))
    }
  }

  // The batch handler reports all files finalized, and the run finishes as not cancelled and
  // without an extra error.
  override fun onBatchComplete() {
    log.debug(TAG, "onAllFilesFinalized")
    doFinishUpload(false, false)
  }

  // With no attached backup service, nothing happens. Success sets the state on every data class
  // and sends content-complete or completed; a cancel sends 320 and an error sends 305. Only
  // COMPLETE finishes the backup, whether it succeeded or not.
  fun notifyObserver(state: String, canceled: Boolean, error: Boolean) {
    log.debug(TAG, "notifyObserver(), canceled = $canceled, error = $error, state = $state, uploadFailedFilesCount = $uploadFailedCount")
    val service = backUpService
    if (service != null) {
      if (!canceled && !error) {
        for (dataClass in service.dataClasses) {
          log.debug(TAG, "notifyObserver, set state = $state")
          dataClass.status = state
        }
        if (state == "CONTENT_COMPLETE") {
          dvtBackUpObserverStore.onContentTransferCompleted(service)
        } else {
          dvtBackUpObserverStore.onBackUpCompleted(service)
        }
      } else {
        dvtBackUpObserverStore.onBackUpFailed(service, if (canceled) 320 else 305)
      }
      if (state == "COMPLETE") {
        service.finishBackUp()
      }
    }
  }

  // Sends queuePosition over the total count as a fraction capped at 1.0, so 3 of 12 gives 0.25.
  // Nothing is sent when no backup service is attached or the total is zero.
  fun notifyProgress() {
    val service = backUpService
    if (service != null) {
      val totalCount = pendingItemsQueue.retryCount
      if (totalCount > 0) {
        val progress = (queuePosition.toFloat() / totalCount).coerceAtMost(1.0f)
        log.debug(TAG, "notifyProgress($queuePosition,$totalCount) = $progress")
        dvtBackUpObserverStore.onBackUpProgress(service, progress)
      }
    }
  }

  // A login error goes to callbackTransfer2 when one is set, and its answer is returned without
  // finishing the item. Any other error goes to handleUploadError.
  fun onUploadItemError(folderItem: FolderItem, e: Exception?): Boolean {
    if (e is DvtException && "err_cannot_login" == e.code) {
      val listener = callbackTransfer2
      if (listener != null) {
        return listener.onError(e)
      }
    }
    return handleUploadError(folderItem, null, e)
  }

  // startUpload ends the run only when the queue reports it is finished and no item is admitted.
  fun isFinished(): Boolean {
    return pendingItemsQueue.isFinished() && uploadingItems.isEmpty()
  }

  override fun isBatteryLow(): Boolean {
    return isUploading()
  }

  // With an exception, the item is counted as failed, finished without clearing stored progress,
  // and reported; with null, the item is not finished. Either way the result is what
  // callbackTransfer.onError returns, or false when there is no callback.
  fun handleUploadError(folderItem: FolderItem, model: UploadProgress?, e: Exception?): Boolean {
    log.info(TAG, "Upload fail: onError($e)")
    if (e != null) {
      uploadFailedCount++
      finishItem(folderItem, model, false)
      getFolderItemObserverStore().notifyTransferFailed(folderItem, e)
    }
    val callback = callbackTransfer
    return callback != null && callback.onError(e)
  }

  override fun getUploadDuration(): Long = 0L

  // A normal end, with the batch feature on and a handler running, is handed to the handler, which
  // later calls onBatchComplete. A cancel (ignore true), or a missing handler, finishes at once.
  fun onUploadFinished(ignore: Boolean) {
    log.debug(TAG, "onUploadFinished()")
    val output = batchFileCreatorHandler
    if (featureManager.isSupported(FeatureIdentifier("batchFileCreateEnabled")) &&
      !ignore && null != output
    ) {
      output.onEnqueueComplete()
    } else {
      doFinishUpload(ignore, false)
    }
  }

  /**
   * Told how the upload of one item ends (cancelled, failed or succeeded) and how far it has got.
   * An error returns whether it was handled.
   */
  interface UploadEventListener {
    fun onUploadCancel(folderItem: FolderItem)

    fun onUploadError(folderItem: FolderItem, e: Exception?): Boolean

    fun onUploadProgressChange(folderItem: FolderItem, l: Long, l1: Long)

    fun onUploadSuccess(folderItem: FolderItem)
  }

  /**
   * Told when the upload of an item completes; an upload whose content is already in the vault
   * reports its completion through it at once.
   */
  interface UploadCompletionCallback {
    fun onUploadComplete(folderItem: FolderItem)
  }

  /**
   * Hands the existence check the upload manager whose item it checks, so the result can start,
   * finish or fail the item there.
   */
  class ExistenceCheckListener(val uploadManager: UploadManagerImpl)

  /**
   * Told the outcome of a storage quota check: the item may start, the quota is exceeded, or the
   * check failed for the item.
   */
  interface QuotaCheckListener {
    fun startUploadItem(folderItem: FolderItem)

    fun onQuotaExceeded()

    fun handleUploadError(folderItem: FolderItem, e: Exception?): Boolean
  }

  // Upload state for one item: the model, the bytes sent so far and the total the model last
  // reported. Equality and hash cover all three fields, including the mutable counts, so both
  // change as progress arrives.
  class UploadingInformation(
    val model: UploadProgress,
    var bytesTransferred: Long,
  ) {
    var totalBytes: Long = 0L

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is UploadingInformation) return false
      if (model != other.model) return false
      if (bytesTransferred != other.bytesTransferred) return false
      return totalBytes == other.totalBytes
    }

    override fun hashCode(): Int {
      var result = model.hashCode()
      result = 31 * result + bytesTransferred.hashCode()
      result = 31 * result + totalBytes.hashCode()
      return result
    }

    override fun toString(): String {
      return "UploadingInformation(model=$model, bytesTransferred=$bytesTransferred, totalBytes=$totalBytes)"
    }
  }

  companion object {
    const val DEFAULT_VALUE = 0
    private const val TAG = "UploadManagerImpl"
    /**
     * Entry in a configuration change list that makes matches read the Wi-Fi only setting again.
     */
    private const val IS_WIFI_ONLY_ON = "is.wifi.on"
  }
}
