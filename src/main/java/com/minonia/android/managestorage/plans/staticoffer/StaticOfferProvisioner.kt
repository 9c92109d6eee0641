/*
 * Starts the static-offer plan upgrade through PlansApi and keeps the caller's callback, so that
 * StaticOfferAccountCallback can report back to it.
 */
package com.minonia.android.managestorage.plans.staticoffer

import com.minonia.android.managestorage.plans.PlansApi
import com.minonia.android.util.Logger2

class StaticOfferProvisioner(private val manageStorageApi: PlansApi,
                             internal val log: Logger2) {

    var callback: StaticOfferProvisioningCallback? = null
        private set

    fun createAccount(call: StaticOfferProvisioningCallback?, accountId: String?, sessionToken: String?) {
        // Stored before the null check, so a missing accountId or sessionToken sends no request
        // and the callback is never called; each later call replaces it.
        callback = call
        log.b("b", " Start account creation for static offer")
        if (accountId != null && sessionToken != null) {
            val callback = StaticOfferAccountCallback(this)
            manageStorageApi.upgradePlan(sessionToken, accountId, "CLDG", callback, true)
        }
    }
}
