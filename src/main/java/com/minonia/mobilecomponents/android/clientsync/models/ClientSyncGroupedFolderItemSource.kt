/*
 * Holds the grouped results of a vault-cache query: one ClientSyncFolderItemSource per group, the
 * group names, and a list of pending groups that is exposed as failed items. request passes this
 * object to ClientSyncVaultCache.populateGroupedFolderItemSource on the default dispatcher, then
 * calls the completion on the main dispatcher. The getters return the live lists, so they stay
 * empty until that fill has run.
 */
package com.minonia.mobilecomponents.android.clientsync.models

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCache
import com.minonia.mobilecomponents.android.clientsync.common.GroupedFolderItemSource
import com.minonia.mobilecomponents.android.clientsync.common.ListSource
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncField
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortCriteria
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClientSyncGroupedFolderItemSource constructor(val supportingClasses: ClientSyncAttribute?,
                                                             val ids: HashSet<Long>?,
                                                             val matcher: Matcher?,
                                                             private val items: LinkedHashSet<SortCriteria>?,
                                                             private val clientSyncVaultCache: ClientSyncVaultCache,
                                                             private val log: Logger2,
                                                             private val contextPool: DispatcherProvider) : ListSource<ClientSyncFolderItemSource>, GroupedFolderItemSource, CoroutineScope {

    private val pendingGroups = ArrayList<ClientSyncFolderItemSource>()
    private val groups = ArrayList<ClientSyncFolderItemSource>()
    private val groupNames = ArrayList<String>()

    /**
     * Used as the scope for launch in request, which names defaultDispatcher explicitly for its
     * coroutine.
     */
    override val coroutineContext: CoroutineContext = (contextPool.mainDispatcher as CoroutineContext) + contextPool.defaultDispatcher

    /**
     * getItems and getFolderItemSources return the same mutable list, not a copy.
     */
    override fun getItems(): ArrayList<ClientSyncFolderItemSource> {
        return groups
    }

    override fun getFailedItems(): ArrayList<ClientSyncFolderItemSource> {
        return pendingGroups
    }

    /** One source per group, filled by the vault cache: the groups. */
    fun getFolderItemSources(): ArrayList<ClientSyncFolderItemSource> {
        return groups
    }

    /** The group names, in the order of the sources. */
    fun getGroupNames(): ArrayList<String> {
        return groupNames
    }

    fun request(completion: () -> Unit) {
        launch(contextPool.defaultDispatcher) {
            // supportingClasses, ids, matcher and the sort criteria must all be non-null, and the
            // name of supportingClasses must equal some ClientSyncField value; otherwise this
            // throws inside the coroutine and completion is never called.
            clientSyncVaultCache.populateGroupedFolderItemSource(ClientSyncField.values().first { it.value() == supportingClasses!!.name }, ids!!, matcher!!, getSortCriteria()!!, this@ClientSyncGroupedFolderItemSource)
            // Completion runs on the main dispatcher, and only after populating has returned.
            withContext(contextPool.mainDispatcher) {
                completion()
            }
        }
    }

    fun getGroupCount(): Int {
        // Both branches return groups.size; the empty case only adds a log hint that request may
        // not have run.
        return if (groups.isEmpty()) {
            log.c(TAG, "Maybe the field \"group\" is with a zero value because the method \"request\" hasn\'t been called")
            groups.size
        } else {
            groups.size
        }
    }

    fun getSortCriteria(): Set<SortCriteria>? {
        return items
    }

    companion object {
        private val TAG = ClientSyncGroupedFolderItemSource::class.simpleName
    }
}
