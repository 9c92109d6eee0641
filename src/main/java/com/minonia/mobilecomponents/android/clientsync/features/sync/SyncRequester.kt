/*
 * Starts a vault sync in a way chosen by the request type. INITIAL starts SyncAdapterIntentService
 * with the sync data as extras, STANDALONE calls the helper's performSync at once, and other types
 * ask ContentResolver to schedule a sync for the vault account and authority. Every path fills one
 * bundle, with repository_name first and then populateBundle's flags, request id, headers and URL.
 * An INITIAL request first cancels an active sync.
 */
package com.minonia.mobilecomponents.android.clientsync.features.sync

import android.accounts.Account
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SyncResult
import android.os.Bundle
import com.att.personalcloud.R
import com.google.common.base.c
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.RequestSyncType
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterIntentService
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable
import com.minonia.mockable.android.content.IntentFactory

class SyncRequester constructor(
    private val log: Logger2,
    private val context: Context,
    private val intentFactory: IntentFactory,
    private val syncAdapterHelper: SyncAdapterHelper
) {

    /**
     * Rebuilt from resources on each access; Account equality by name and type keeps the check,
     * cancel and request calls on one account.
     */
    private val account: Account
        get() = Account(
                context.getString(R.string.client_sync_nab_account_name),
                context.getString(R.string.client_sync_nab_account_type)
        )

    private val vaultAuthority: String
        get() = context.getString(R.string.client_sync_vault_content_authority)

    /**
     * Header names become bundle keys, written after the fixed flags and request id and before
     * vault_sync_url, so a header sharing one of those keys overwrites it or, for the URL key, is
     * overwritten.
     */
    private fun populateBundle(bundle: Bundle, requestId : String?, configurable: ClientSyncConfigurable) {
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        bundle.putString("vault_sunc_request_id", requestId)
        val requestHeaders = c.m(configurable)
        // Set after the map is built, so it replaces any Authorization entry already there.
        requestHeaders["Authorization"] = c.v(configurable.shortLivedToken)
        requestHeaders.forEach {
            bundle.putString(it.key, it.value)
        }
        log.b("a", "buildHeadersInBundle :%s", bundle.keySet())
        // Parts are joined with no separators added: base "b/", name "v/" and userUid "u1" give
        // "b/v/u1/repository".
        val url = StringBuilder("${configurable.baseUrl}${configurable.name}${configurable.userUid}/repository").toString()
        bundle.putString("vault_sync_url", url)
    }

    fun sync(
        requestId : String?,
        requestSyncType: RequestSyncType,
        clientSyncConfigurable: ClientSyncConfigurable,
        repositoryName: String?
    ) {
        val contentObservedUnderSpecificAccounts = false

        if (RequestSyncType.INITIAL == requestSyncType &&
                ContentResolver.isSyncActive(account, vaultAuthority)
        ) {
            log.b("a", "sync(), cancel active sync")
            ContentResolver.cancelSync(account, vaultAuthority)
        }

        val bundle = Bundle()
        bundle.putString("repository_name", repositoryName)

        when (requestSyncType) {
            RequestSyncType.INITIAL -> {
                val ctx = context
                val logger = log
                logger.b("a", "startSyncAdapterService()")
                // Any exception from building or starting the service is logged and swallowed, so
                // sync returns normally even when the service was not started.
                try {
                    intentFactory.run {
                        Intent(ctx, SyncAdapterIntentService::class.java)
                    }.apply {
                        populateBundle(bundle, requestId, clientSyncConfigurable)
                        putExtras(bundle)
                    }.run {
                        ctx.startService(this)
                    }
                } catch (e : Exception) {
                    logger.a("a", "Exception at startService(SyncAdapterIntentService.class)", e)
                }
            }
            RequestSyncType.STANDALONE -> {
                populateBundle(bundle, requestId, clientSyncConfigurable)
                // The fresh SyncResult is never read afterwards, so the helper's results are not
                // passed back.
                val syncResult = SyncResult()
                syncAdapterHelper.performSync(bundle, syncResult)
            }
            else -> {

                populateBundle(bundle, requestId, clientSyncConfigurable)

                // With contentObservedUnderSpecificAccounts always false, and INITIAL and
                // STANDALONE handled above, this is false only for DATA_CHANGED and true for every
                // other type.
                bundle.putBoolean("vault_sync_to_refresh_ui",
                    (requestSyncType != RequestSyncType.DATA_CHANGED && requestSyncType != RequestSyncType.INITIAL)
                            || contentObservedUnderSpecificAccounts
                )
                log.b(
                    "a",
                    "startSyncAdapterService(), ContentResolver.requestSync(%s, %s, %s)",
                    account,
                    vaultAuthority,
                    bundle.keySet()
                )
                ContentResolver.requestSync(account, vaultAuthority, bundle)
            }
        }
    }
}
