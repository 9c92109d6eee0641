package com.torsavio.android.systeminfo

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.SubscriptionInfo
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.util.Logger

/**
 * The active SIM subscriptions of the device, read through the platform's subscription service.
 * Without the phone state permission there are none.
 */
class SubscriptionManager(
    private val log: Logger,
    private val context: Context,
    private val preferences: PreferenceManager
) {
    private val subscriptionManager: android.telephony.SubscriptionManager? =
        context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as? android.telephony.SubscriptionManager

    /**
     * The active subscription of the given id, or null when there is none or it cannot be read.
     */
    @SuppressLint("MissingPermission")
    fun getActiveSubscriptionInfo(subId: Int): SubscriptionInfo? =
        try {
            subscriptionManager?.getActiveSubscriptionInfo(subId)
        } catch (e: SecurityException) {
            null
        }

    /**
     * The active subscriptions, empty when there are none or they cannot be read.
     */
    val activeSubscriptionInfoList: List<SubscriptionInfo>
        @SuppressLint("MissingPermission")
        get() =
            try {
                subscriptionManager?.activeSubscriptionInfoList ?: emptyList()
            } catch (e: SecurityException) {
                emptyList()
            }
}
