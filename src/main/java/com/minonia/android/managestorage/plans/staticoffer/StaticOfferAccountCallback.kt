/*
 * Reports the result of the static-offer upgrade request to the StaticOfferProvisioningCallback
 * that the owning StaticOfferProvisioner holds at that moment.
 */
package com.minonia.android.managestorage.plans.staticoffer

import com.minonia.android.managestorage.plans.models.BasicResponse
import com.minonia.android.managestorage.plans.models.RetryModeStateException
import com.minonia.android.managestorage.plans.network.ResponseCallback

internal class StaticOfferAccountCallback(private val owner: StaticOfferProvisioner) : ResponseCallback<BasicResponse?> {
    override fun onResponse(response: BasicResponse?) {
        val basicResponse = response as BasicResponse?
        owner.log.b("b", " account creation succeeded")
        // The response body is not inspected, so any delivered response counts as success.
        owner.callback?.onSuccess()
    }

    override fun onFailure(throwable: Throwable) {
        owner.log.b("b", "createAccount() onFailure: ${throwable.message}")
        // A RetryModeStateException is only logged, and the provisioning callback hears neither
        // success nor failure for it.
        if (throwable is RetryModeStateException) {
            owner.log.d("b", " in retry mode..")
        } else {
            owner.log.d("b", " onFailure: account creation failed")
            owner.callback?.onFailure()
        }
    }
}
