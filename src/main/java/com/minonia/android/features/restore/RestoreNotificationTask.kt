/*
 * Decides whether a restore notification should be shown. It first asks the cloud sync layer for
 * one item outside the root folder, and only if none is found does it fall back to message-usage
 * statistics from MessageMinder. Control runs from execute() through the load callback, then
 * possibly through startService and completionHandler, and ends in onPostExecute. onPostExecute
 * posts the notification on a positive result and reports true, false or an error to the optional
 * callback. messageCounts is shared state: completionHandler fills it and isCountGreaterThanZero
 * reads it. The CONTENT_NOT_FOUND message is the marker that separates "nothing to restore" from a
 * real failure.
 */
package com.minonia.android.features.restore

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import com.minonia.dependencyimpl.messageminder.MessageMinder
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.managers.DeviatedType
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.clientsync.matcher.StringComparator
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary
import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class RestoreNotificationTask(
    private val logger: Logger2,
    private val contextPool: DispatcherProvider,
    private val messageMinderSdkManager: MessageMinder,
    preferencesEndPoint: PreferencesApi,
    private val notificationManager: NotificationManager,
    private val rcsFeatureVerifier: RcsFeatureChecker,
    clientSyncManagerFactory: ClientSyncManagerFactory,
    private val clientSyncUtil: ClientSyncMapper,
    private val resultCallback: ErrorAwareCallback<Boolean>?
) : CoroutineScope {

    /**
     * Launches that name no dispatcher run on the default dispatcher; the getter reads the
     * dispatcher field when called, so declaring that field further down is harmless.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher

    private val dispatcher = contextPool.defaultDispatcher

    /**
     * Holds the per-type counts copied from usage statistics; it is only written inside
     * completionHandler before isCountGreaterThanZero inspects it.
     */
    private val messageCounts: CountSummary = CountSummary()

    /**
     * Receives the MessageMinder result and copies only the first entry's count from each list
     * into messageCounts, skipping null or empty lists. For example, smsList whose first count is
     * 12 gives sms = 12, so the check passes and onPostExecute(null) posts the notification. A
     * null statistics object forwards e unchanged.
     */
    private var completionHandler: (usageStatistics: UsageStatistics?, e: Throwable?) -> Unit =
        { usageStatistics: UsageStatistics?, e: Throwable? ->
            if (usageStatistics != null) {
                if (usageStatistics.callsList != null &&
                    usageStatistics.callsList!!.size > 0) {
                    messageCounts.call = (usageStatistics.callsList!![0].count)
                        .toInt()
                }

                if (usageStatistics.smsList != null &&
                    usageStatistics.smsList!!.size > 0) {
                    messageCounts.sms = (usageStatistics.smsList!![0].count)
                        .toInt()
                }

                if (usageStatistics.mmsList != null &&
                    usageStatistics.mmsList!!.size > 0) {
                    messageCounts.mms = (usageStatistics.mmsList!![0].count)
                        .toInt()
                }
                if (usageStatistics.rcsList != null &&
                    usageStatistics.rcsList!!.size > 0) {
                    messageCounts.rcs = (usageStatistics.rcsList!![0].count)
                        .toInt()
                }
                if (isCountGreaterThanZero(messageCounts)) {
                    onPostExecute(null)
                } else {
                    // Zero counts are reported through the sentinel message, so the caller gets
                    // onSuccess(false) rather than an error.
                    onPostExecute(Exception(CONTENT_NOT_FOUND))
                }
            } else {
                onPostExecute(e)
            }
        }

    init {
        // Written at construction, so the attempt is recorded even if execute() is never called.
        preferencesEndPoint.putBoolean("restore_notif_chk_attempted", true)
    }

    private val clientSyncManager: ClientSyncManager = clientSyncManagerFactory.create()

    /**
     * Runs the folder lookup on the default dispatcher; every outcome ends in exactly one
     * onPostExecute call.
     */
    fun execute() {
        launch(dispatcher) {
            logger.debug(TAG, "doInBackground()")
            if (this@RestoreNotificationTask.isActive) {
                // Matches every node whose parent is not the root directory; with Limit(1, 0) at
                // most one node is fetched, which is enough to decide whether content exists.
                val rcsFileNodeMatcher =
                    MediaMatcher(ClientSyncAttribute.PARENT_PATH, "/", StringComparator.NOT_EQUALS)
                val source = clientSyncManager.folderItemSource(
                    emptySet<DeviatedType>(),
                    emptySet(),
                    rcsFileNodeMatcher,
                    count = Limit(1, 0)
                )
                // Only when the folder lookup succeeds without finding a node does the task go on
                // to ask MessageMinder for usage statistics.
                source.addLoadCallback { isSuccess, e ->
                    if (isSuccess) {
                        val searchResult = clientSyncUtil.toPagedList(source)
                        logger.debug(TAG, "isRestoreContentIsThere(), searchResult: %d", searchResult.nodes.size)
                        // Any item outside the root folder means there is content to restore
                        searchResult.nodes.forEach { fileNode ->
                            if ("/" != fileNode.parentPath.path) {
                                logger.debug(TAG, "isRestoreContentIsThere(): true")
                                onPostExecute(null)
                                // Leaves the callback at the first qualifying node, so the
                                // statistics service is not started once content is known to
                                // exist.
                                return@addLoadCallback
                            }
                        }
                        if (this@RestoreNotificationTask.isActive)
                            // The outcome of this path arrives later through completionHandler
                            // rather than here.
                            messageMinderSdkManager.startService(completionHandler, false)
                        else
                            onPostExecute(Exception(CONTENT_NOT_FOUND))
                    } else if (e != null) {
                        logger.error(TAG, "ERROR in doInBackground()", e)
                        onPostExecute(e)
                    } else {
                        // A failed load with no exception is treated as no content, not as an
                        // error.
                        onPostExecute(Exception(CONTENT_NOT_FOUND))
                    }
                }
            } else {
                onPostExecute(Exception(CONTENT_NOT_FOUND))
            }
        }
    }

    private fun onPostExecute(result: Throwable?) {
        // Moves to the main dispatcher before posting the notification and invoking the callback.
        launch(contextPool.mainDispatcher) {
            if (result == null) {
                // The notification is posted whether or not a callback was supplied.
                notificationManager.postNotification(6559520)
            }
            resultCallback?.let {
                if (result == null) {
                    logger.debug(TAG, "Content Found and displaying restore notification")
                    resultCallback.onSuccess(true)
                } else {
                    // Only exceptions carrying exactly the CONTENT_NOT_FOUND message map to false;
                    // any other message, or a null one, goes to handleError.
                    if (CONTENT_NOT_FOUND == result.message) {
                        logger.debug(TAG, "Content Not Found and not displaying restore notification")
                        resultCallback.onSuccess(false)
                    } else {
                        logger.debug(TAG, "Exception:", result)
                        // Real failures are wrapped in a new Exception before being passed to
                        // handleError.
                        resultCallback.handleError(Exception(result))
                    }
                }
            }
        }
    }

    /**
     * Lets callers obtain a task bound to a given callback while the other dependencies are
     * supplied elsewhere.
     */
    abstract class Factory {
        abstract fun create(callback: ErrorAwareCallback<Boolean>?): RestoreNotificationTask
    }

    /**
     * SMS, MMS and call counts decide first; RCS counts only matter when the RCS feature is
     * enabled. For example, sms = 0, mms = 0, call = 0 and rcs = 4 returns true with RCS enabled
     * and false with it disabled. A null summary returns false.
     */
    private fun isCountGreaterThanZero(counts: CountSummary?): Boolean {
        counts?.let {
            logger.debug(TAG, "isCountGreaterThanZero(), sms: %d, mms: %d, calls: %d", counts.sms, counts.mms, counts.call)
            if (counts.sms > 0 ||
                counts.mms > 0 ||
                counts.call > 0) {
                return true
            }
            if (!rcsFeatureVerifier.isRcsFeatureEnabled()) {
                return false
            }
            logger.debug(TAG, "isCountGreaterThanZero(), rcs: %d", counts.rcs)
            if (counts.rcs > 0) {
                return true
            }
        }
        return false
    }

    companion object {
        private const val TAG = "RestoreNotificationTask"
        /**
         * Sentinel exception message compared in onPostExecute to tell the no-content outcome
         * apart from real errors.
         */
        private const val CONTENT_NOT_FOUND = "content_not_found"
    }
}
