/*
 * Finds which repository holds a notification's cover item, then shows the notification with that
 * repository. getItemRepoFromDB queries the client-sync store for items whose content token
 * matches the payload's cover token. It waits for the load callback inside a coroutine on the
 * default dispatcher and falls back to the configured repository name when no item is found. The
 * resolved name is passed to the processor's showNotification.
 */
package com.minonia.android.features.highlights

import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.extensions.getRepoName2
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager
import com.minonia.mobilecomponents.android.clientsync.managers.DeviatedType
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HighlightsNotificationRepoResolver(
    private val log: Logger2,
    clientSyncManagerFactory: ClientSyncManagerFactory,
    private val contextPool: DispatcherProvider,
    private val apiConfigManager: SncConfigManager
) {

    companion object {
        private val TAG = HighlightsNotificationRepoResolver::class.simpleName
    }

    /**
     * The manager is created once per resolver, so every lookup reuses it.
     */
    private val clientSyncManager: ClientSyncManager = clientSyncManagerFactory.create()

    fun getItemRepoFromDB(
        highlightsAndFlashbacksPushNotificationPayload: HighlightsAndFlashbacksPushNotificationPayload,
        highlightsAndFlashbacksNotificationParserPolicy: HighlightsAndFlashbacksNotificationProcessor
    ) {
        with(highlightsAndFlashbacksPushNotificationPayload.fields.coverContentToken) {
            // Without a cover token nothing is queried and no notification is shown from here.
            if (this != null) {
                val repoCallBack: (String) -> Unit = { repo ->
                    highlightsAndFlashbacksNotificationParserPolicy.showNotification(
                        highlightsAndFlashbacksPushNotificationPayload, false, true, repo
                    )
                }
                val propertyFilter = MediaMatcher(ClientSyncAttribute.CONTENT_TOKEN, this)
                val limit = Limit(1, 0)
                val folderItemSource =
                    clientSyncManager.folderItemSource(emptySet<DeviatedType>(), emptySet(), propertyFilter, count = limit)

                CoroutineScope(contextPool.getDefaultDispatcher()).launch {
                    // suspendCoroutine bridges the callback API: the coroutine resumes once, when
                    // the load callback fires, and stays suspended if it never does.
                    val repo: String = suspendCoroutine<String> { continuation ->
                        folderItemSource.addLoadCallback { success, _ ->
                            if (success && folderItemSource.count > 0) {
                                val item = folderItemSource.getItem(0)
                                continuation.resumeWith(Result.success(item.getRepoName2()))
                            } else {
                                log.warn(TAG, "FolderItem not available")
                                continuation.resumeWith(
                                    Result.success(apiConfigManager.repositoryName!!)
                                )
                            }
                        }
                    }
                    // showNotification runs on a default dispatcher thread, not on the thread that
                    // called getItemRepoFromDB.
                    repoCallBack(repo)
                }
            }
        }
    }
}
