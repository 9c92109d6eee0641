/*
 * Tracks which SIM subscription the user picked by storing its subscription id and SIM slot in
 * app-level preferences, and reads that subscription's phone number back in normalized form.
 * selectSubscriptionByNumber seeds the choice once by matching a phone number against the active
 * subscriptions. It also registers a listener that calls restoreSelectedSubscription when
 * subscriptions change. restoreSelectedSubscription replaces a stored id that is no longer active
 * with the subscription now in the stored slot, and getSelectedPhoneNumber runs it before reading
 * the id. Subscription lookups yield null, and selection steps do nothing, unless the SDK is above
 * P, READ_PHONE_STATE is granted and the service was obtained.
 */
package com.torsavio.android.systeminfo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.text.TextUtils

import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.os.SdkVersion

@SuppressLint(
    "MissingPermission",
    "NewApi",
)
class SubscriptionManager2 constructor(
    private val logger: Logger2,
    private val context: Context,
    private val preferences: PreferenceManager,
    private val buildInfo: SdkVersion
) {
    /**
     * The service is fetched only above API 28 (P); on older devices this stays null, which
     * isSubscriptionAvailable also checks.
     */
    private val subscriptionManager: SubscriptionManager? =
        if (Build.VERSION_CODES.P < Build.VERSION.SDK_INT) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        else null

    fun getActiveSubscriptionInfo(targetSubscriptionId: Int): SubscriptionInfo? {
        // INVALID_SUBSCRIPTION_ID (-1), the default read back when nothing is stored,
        // short-circuits to null without calling the system.
        return if (isSubscriptionAvailable() && SubscriptionManager.INVALID_SUBSCRIPTION_ID != targetSubscriptionId) subscriptionManager?.getActiveSubscriptionInfo(targetSubscriptionId)
        else null
    }

    fun getSelectedPhoneNumber(): String? {
        // Runs first, so a stale stored id is replaced by the subscription in the saved slot
        // before the id is read.
        restoreSelectedSubscription()
        val selectedSubId = preferences.getAppLevelPreferences()
            .getInt(PREFERENCE_USER_SELECTED_SUBSCRIPTION_ID, SubscriptionManager.INVALID_SUBSCRIPTION_ID)
        val userSelectedSubscription: SubscriptionInfo? = getActiveSubscriptionInfo(selectedSubId)

        // The result is null when no active subscription matches; otherwise the number can still
        // be null if reading it failed.
        return userSelectedSubscription?.let { normalizePhoneNumber(getPhoneNumber(it)) }
    }

    fun selectSubscriptionByNumber(number: String?) {
        if (!isSubscriptionAvailable()) {
            return
        }
        // Matching runs only when no id has been stored yet, so a saved choice is never
        // overwritten here; clearSelectedSubscription is what allows a new match.
        if (!preferences.getAppLevelPreferences().contains(PREFERENCE_USER_SELECTED_SUBSCRIPTION_ID)) {
            var subId: Int = SubscriptionManager.INVALID_SUBSCRIPTION_ID
            if (isSubscriptionAvailable() && !TextUtils.isEmpty(number)) {
                val subscriptions: ArrayList<SubscriptionInfo> = ArrayList<SubscriptionInfo>()
                if (isSubscriptionAvailable()) {
                    val activeList: List<SubscriptionInfo>? = subscriptionManager?.getActiveSubscriptionInfoList()
                    if (activeList != null) {
                        for (subscriptionInfo in activeList) {
                            if (SubscriptionManager.INVALID_SUBSCRIPTION_ID != subscriptionInfo.getSubscriptionId() && !TextUtils.isEmpty(
                                    getPhoneNumber(subscriptionInfo)
                                )
                            ) {
                                subscriptions.add(subscriptionInfo)
                            }
                        }
                    }
                }
                // Both sides are normalized, so "+" signs and a missing leading 1 on 10-digit
                // numbers do not block a match; the first match wins when several subscriptions
                // share a number.
                for (subscription in subscriptions) {
                    if (normalizePhoneNumber(getPhoneNumber(subscription)) == normalizePhoneNumber(number)) {
                        subId = subscription.getSubscriptionId()
                        break
                    }
                }
            }
            // subId stays -1 when nothing matched, so nothing is saved; saveSelectedSubscription
            // also rechecks that the id is still active.
            if (SubscriptionManager.INVALID_SUBSCRIPTION_ID < subId) {
                saveSelectedSubscription(subId)
            }
        }
        // A listener is registered on every call that passes the availability check, even when a
        // selection was already stored.
        val listener: SubscriptionChangeListener = SubscriptionChangeListener(logger, this)
        subscriptionManager?.addOnSubscriptionsChangedListener(listener)
    }

    fun normalizePhoneNumber(phoneNumber: String?): String? {
        if (TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber
        }
        // Example: "+0123456789" becomes "0123456789", which has 10 characters and is returned as
        // "10123456789". An 11-digit number only loses its "+" signs, and empty or null input
        // comes back unchanged.
        val normalizedNumber: String? = phoneNumber?.replace("+", "")
        if (10 == normalizedNumber?.length) {
            return "1$normalizedNumber"
        }
        return normalizedNumber
    }

    fun isSubscriptionAvailable(): Boolean {
        return Build.VERSION_CODES.P < Build.VERSION.SDK_INT && PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(
            Manifest.permission.READ_PHONE_STATE
        ) && subscriptionManager != null
    }

    fun getPhoneNumber(subscriptionInfo: SubscriptionInfo): String? {
        var phoneNumber: String? = null
        try {
            // API 33 and later read the number through SubscriptionManager; older releases use
            // SubscriptionInfo.number.
            phoneNumber = if (SdkVersion.isAtLeastTiramisu()) {
                subscriptionManager?.getPhoneNumber(subscriptionInfo.subscriptionId)
            } else {
                subscriptionInfo.number
            }
        } catch (ex: Exception) {
            logger.a(
                TAG,
                "Exception reading the phone number from SubscriptionInfo: ",
                ex
            )
        }
        return phoneNumber
    }

    /**
     * Removing both keys lets the next selectSubscriptionByNumber match again and leaves
     * restoreSelectedSubscription no slot to fall back on.
     */
    fun clearSelectedSubscription() {
        preferences.getAppLevelPreferences().edit()
            .remove(PREFERENCE_USER_SELECTED_SUBSCRIPTION_ID)
            .apply()
        preferences.getAppLevelPreferences().edit()
            .remove(PREFERENCE_USER_SELECTED_SUBSCRIPTION_SIMSLOT)
            .apply()
    }

    fun saveSelectedSubscription(subId: Int) {
        val subscriptionInfo: SubscriptionInfo? = getActiveSubscriptionInfo(subId)
        if (subscriptionInfo != null) {
            preferences.getAppLevelPreferences().edit()
                .putInt(PREFERENCE_USER_SELECTED_SUBSCRIPTION_ID, subId)
                .apply()
            // The slot is kept next to the id so that restoreSelectedSubscription can find a
            // replacement once this id is no longer active.
            val simSlotIndex: Int = subscriptionInfo.simSlotIndex
            preferences.getAppLevelPreferences().edit()
                .putInt(PREFERENCE_USER_SELECTED_SUBSCRIPTION_SIMSLOT, simSlotIndex)
                .apply()
        }
    }

    fun restoreSelectedSubscription() {
        if (!isSubscriptionAvailable()) {
            return
        }
        val selectedSubId = preferences.getAppLevelPreferences()
            .getInt(PREFERENCE_USER_SELECTED_SUBSCRIPTION_ID, SubscriptionManager.INVALID_SUBSCRIPTION_ID)
        // This is also true when no id is stored; the slot then reads -1 as well, and nothing
        // changes.
        if (getActiveSubscriptionInfo(selectedSubId) == null) {
            val simSlot = preferences.getAppLevelPreferences()
                .getInt(PREFERENCE_USER_SELECTED_SUBSCRIPTION_SIMSLOT, -1)
            val newSubscription = if (isSubscriptionAvailable() && -1 != simSlot) {
                subscriptionManager?.getActiveSubscriptionInfoForSimSlotIndex(simSlot)
            } else {
                null
            }

            if (newSubscription != null) {
                logger.b(TAG, "User Selected SubscriptionNumber is changed")
                val newSubId: Int = newSubscription.getSubscriptionId()
                // Only the id is rewritten; the stored slot already matches, because the new
                // subscription was looked up by it.
                preferences.getAppLevelPreferences().edit()
                    .putInt(PREFERENCE_USER_SELECTED_SUBSCRIPTION_ID, newSubId)
                    .apply()
            }
        }
    }

    class SubscriptionChangeListener(private val logger: Logger2, private val helper: SubscriptionManager2):
        SubscriptionManager.OnSubscriptionsChangedListener() {

        override fun onSubscriptionsChanged() {
            logger.b(TAG, "onSubscriptionsChanged() called")
            helper.restoreSelectedSubscription()
        }
    }

    companion object {

        private const val PREFERENCE_USER_SELECTED_SUBSCRIPTION_ID =
            "user_selected_subscription_id"

        private const val PREFERENCE_USER_SELECTED_SUBSCRIPTION_SIMSLOT =
            "user_selected_subscription_simslot"

        private const val TAG = "SubscriptionManager"

    }

}
