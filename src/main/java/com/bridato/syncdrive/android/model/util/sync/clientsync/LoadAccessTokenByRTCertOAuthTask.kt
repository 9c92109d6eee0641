package com.bridato.syncdrive.android.model.util.sync.clientsync

import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager

/**
 * Completion of the background auth token fetch for one sync request: it hands the outcome to
 * the sync manager, which starts the request's sync on success and reports the sync failed
 * otherwise.
 */
class LoadAccessTokenByRTCertOAuthTask(
    private val vaultSyncManager: VaultSyncManager,
    private val manager: ClientSyncManager
) : (Boolean) -> Unit {

    override fun invoke(isTokenRetrievedSuccessfully: Boolean) {
        vaultSyncManager.onAuthTokenObtained(manager, isTokenRetrievedSuccessfully)
    }
}
