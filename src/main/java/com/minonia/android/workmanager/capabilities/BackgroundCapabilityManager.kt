/*
 * Keeps WorkManager in step with the registry's BackgroundCapability entries, running
 * onCapabilitiesUpdated once on construction and again on every registry callback. Each pass reads
 * the capability tags of ENQUEUED or RUNNING work, enqueues a unique periodic request for each
 * capability not found, and cancels whatever tags are left over. Every request runs
 * CloudDelegatingWorker and carries the capability's workName as input data, which that worker
 * uses to build the real task. The capability tag is the unique work name and, behind the shared
 * prefix, a WorkManager tag; the read and cancel steps match on that prefixed tag.
 */
package com.minonia.android.workmanager.capabilities

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import com.minonia.android.util.Logger2
import com.minonia.android.workmanager.worker.CloudDelegatingWorker
import com.minonia.mobilecomponents.android.common.capabilities.background.BackgroundCapability
import com.minonia.mobilecomponents.android.common.capabilities.background.BackgroundConstraints
import com.minonia.mobilecomponents.android.common.capabilities.background.BackgroundTaskCallback
import com.minonia.mobilecomponents.android.common.capabilities.background.NetworkTypeConstraint
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import java.util.concurrent.TimeUnit

/**
 * This class subscribes to changes in the capabilities of type [BackgroundCapability].
 * For each of those capabilities, it registers a periodic work request for any background
 * task which needs to be registered and cancels the ones which are no longer present.
 */
class BackgroundCapabilityManager @JvmOverloads constructor(
    context: Context,
    private val log: Logger2,
    private val capabilityManager: CapabilityRegistry,
    private val workManagerProvider: () -> WorkManager = { WorkManagerImpl.getInstance(context) }
) {

    private val listeners = ArrayList<BackgroundTaskCallback>()

    // The callback is added before the first pass so later registry changes also trigger one. The
    // first pass blocks the constructing thread because getRegisteredWorkIds waits on the
    // WorkManager query.
    init {
        capabilityManager.addCallback {
            onCapabilitiesUpdated()
        }
        onCapabilitiesUpdated()
    }

    fun onCapabilitiesUpdated() {
        log.debug(TAG, "onCapabilitiesUpdated")

        // This is a mutable copy because tags matched by a capability are removed below, so
        // whatever is left at the end is stale. Example: work exists for A and B and the
        // capabilities are A and C; A is removed, C is enqueued and B is cancelled.
        val workerTags = getRegisteredWorkIds()
            .toMutableList()

        capabilityManager.getCapabilities(BackgroundCapability::class.java)
            .forEach { capability ->
                log.debug(TAG, "registerOnChange, capability = ${capability.tag}")

                // A duplicate capability tag reaches this branch a second time, but the KEEP
                // policy drops the second request while the first is still pending.
                if (!workerTags.contains(capability.tag)) {
                    log.debug(TAG, "registerCapability, capability = ${capability.tag}")
                    registerPeriodicRequestWorkerClass(
                        taskIdentifier = capability.tag,
                        workerTag = BACKGROUND_CAPABILITY_WORKER_TAG + capability.tag,
                        workerTaskClassName = capability.workName,
                        initialDelayMillis = capability.delayMillis,
                        repeatIntervalMillis = capability.repeatIntervalMillis,
                        constraintsConfiguration = capability.constraints,
                    )
                    // Callbacks fire as soon as the request is enqueued, not when the work runs.
                    listeners.forEach {
                        it.onTaskFinished()
                    }
                } else {
                    workerTags.remove(capability.tag)
                }
            }

        workerTags.forEach {
            val workerTag = BACKGROUND_CAPABILITY_WORKER_TAG + it
            log.debug(TAG, "cancelRequestWorker, workerTag = $workerTag")
            // Cancelling by tag stops every work item carrying that prefixed tag, whatever its
            // unique name.
            workManagerProvider().cancelAllWorkByTag(workerTag)
        }
    }

    private fun registerPeriodicRequestWorkerClass(
        taskIdentifier: String,
        workerTag: String,
        workerTaskClassName: String,
        initialDelayMillis: Long,
        repeatIntervalMillis: Long,
        constraintsConfiguration: BackgroundConstraints? = null,
    ) {
        log.debug(TAG, "registerPeriodicRequestWorkerClass, taskIdentifier = $taskIdentifier & workerTag = $workerTag")
        // The key must match the one CloudDelegatingWorker reads when it is built.
        val inputData = Data.Builder().putString("workerTaskClassName", workerTaskClassName).build()

        // WorkManager enforces its own minimum period, so a repeatIntervalMillis below it is
        // raised rather than honoured.
        PeriodicWorkRequest.Builder(CloudDelegatingWorker::class.java, repeatIntervalMillis, TimeUnit.MILLISECONDS)
            .apply {
                // Constraints are only set when the capability supplies them
                if (constraintsConfiguration != null) {
                    val constraints = Constraints.Builder()
                    // A null network type maps to null and leaves the default network requirement
                    // in place.
                    when (constraintsConfiguration.networkType) {
                        NetworkTypeConstraint.CONNECTED -> NetworkType.CONNECTED
                        NetworkTypeConstraint.NOT_REQUIRED -> NetworkType.NOT_REQUIRED
                        NetworkTypeConstraint.METERED -> NetworkType.METERED
                        NetworkTypeConstraint.NOT_ROAMING -> NetworkType.NOT_ROAMING
                        NetworkTypeConstraint.UNMETERED -> NetworkType.UNMETERED
                        null -> null
                    }?.also {
                        constraints.setRequiredNetworkType(it)
                    }

                    // Charging is set only when it is required; false keeps the builder default.
                    if (constraintsConfiguration.isRequiresCharging) {
                        constraints.setRequiresCharging(true)
                    }
                    setConstraints(
                        constraints.build()
                    )
                }
            }
            .setInputData(inputData)
            .setInitialDelay(initialDelayMillis, TimeUnit.MILLISECONDS)
            .addTag(workerTag)
            .build()
            .also {
                // KEEP leaves an unfinished work item with the same unique name untouched, so a
                // changed delay, interval or constraint for an already scheduled tag is not
                // applied.
                workManagerProvider().enqueueUniquePeriodicWork(
                    taskIdentifier,
                    ExistingPeriodicWorkPolicy.KEEP,
                    it
                )
            }
    }

    private fun getRegisteredWorkIds(): List<String> {
        log.debug(TAG, "getRegisteredWorkIds")
        val workTaskIdentifiers = ArrayList<String>()
        val f = workManagerProvider().getWorkInfos(
           WorkQuery.fromStates(
               WorkInfo.State.ENQUEUED,
               WorkInfo.State.RUNNING,
           ))
        // get() blocks until the query completes. Only ENQUEUED and RUNNING work counts, so a tag
        // whose work was cancelled, failed or succeeded is registered again on the next pass.
        f.get().forEach { workInfo ->
            log.debug(TAG, "getRegisteredWorkIds, $workInfo")
            // WorkManager also tags work with the worker class name, so only the first tag with
            // the prefix is used and stripped. Tags {"BackgroundCapability.sync", other} give
            // "sync".
            workInfo.tags.firstOrNull { tag ->
                tag.startsWith(BACKGROUND_CAPABILITY_WORKER_TAG) }
                ?.removePrefix(BACKGROUND_CAPABILITY_WORKER_TAG)
                ?.let {
                    workTaskIdentifiers.add(it)
                    log.debug(TAG, "getRegisteredWorkIds, adding workId = $it that belongs to BackgroundCapability.")
                }
        }
        return workTaskIdentifiers
    }

    companion object {
        private const val TAG = "BackgroundCapabilityManager"
        private const val BACKGROUND_CAPABILITY_WORKER_TAG = "BackgroundCapability."
    }
}
