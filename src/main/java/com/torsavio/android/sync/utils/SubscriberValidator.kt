package com.torsavio.android.sync.utils

import android.annotation.SuppressLint
import android.telephony.SubscriptionInfo
import android.telephony.TelephonyManager
import com.torsavio.android.systeminfo.SubscriptionManager
import com.minonia.android.util.Logger
import java.util.regex.Pattern

/**
 * Utility class to assist in identifying whether a device is a subscriber of a particular carrier. This is based on
 * the MCC/MNC and GID1 of the SIM or, on dual sim devices, on the carrier ID of the subscription.
 */
class SubscriberValidator(private val log: Logger,
                          private val subscriptionManager: SubscriptionManager,
                          private val telephonyManager: TelephonyManager) {

    /**
     * regex to determine if valid retail regex
     */
    private val sGid1PatternVerizon = Pattern.compile(GID1_REGEX_VZW_RETAIL_ONLY, Pattern.CASE_INSENSITIVE)

    /**
     * regex to determine if is Visible retail regex
     */
    private val sGid1PatternVisible = Pattern.compile(GID1_REGEX_VISIBLE_ONLY, Pattern.CASE_INSENSITIVE)

    /**
     * regex to determine if is Visible/Verizon/wholesale regex
     */
    private val sGid1PatternAllAllowed = Pattern.compile(GID1_REGEX_RETAIL_VISIBLE_WHOLESALE, Pattern.CASE_INSENSITIVE)

    /**
     * checks the SIM's operator and GID1 through the telephony manager
     */
    @SuppressLint("MissingPermission")
    private fun checkTelephonyManager(gid1Pattern: Pattern) : Boolean {
        // SIM identities cannot be read until the SIM is ready, so any other state counts as not a
        // subscriber.
        val simState = telephonyManager.simState
        if (simState != TelephonyManager.SIM_STATE_READY) {
            log.w(LOG_TAG, "checkSim - SIM not ready - cannot read identities.")
            return false // not enough information
        }

        var mccMnc: String? = null
        var gid1: String? = null
        val subId = telephonyManager.simOperator
        // The operator string must have at least 5 characters, the shorter MCC/MNC form; the
        // logging further down takes at most 6 of them.
        if (subId != null && subId.length >= SIM_OPERATOR_LENGTH - 1) {
            try {
                // The read is wrapped because it can throw, for example without the phone state
                // permission. A throw leaves gid1 null, and the check then rejects the SIM.
                gid1 = telephonyManager.groupIdLevel1
            } catch (ex: Exception) {
                // we'll handle this if it comes back null
                log.e(LOG_TAG, "Exception at:", ex)
            }
            if (gid1 == null) {
                log.d(LOG_TAG, "checkSim - GID1 is null from SIM.")
                return false
            }

            // look up subid to determine if valid one
            for (mcc in VZW_SUBSCRIBER_MCCMNCS) {
                // This is a substring match, not an equality test, so the 5-character entry
                // "20404" also matches inside a longer operator string. The first listed entry
                // that matches is used.
                if (subId.contains(mcc)) {
                    mccMnc = mcc
                    break
                }
            }
        } else {
            // something could be wrong with the sim/line
            log.d(LOG_TAG, "checkSim - subscriberId null/invalid from SIM.")
            return false
        }

        if (mccMnc == null) {
            // At most the first 6 characters are logged; a 5-character operator is logged
            // whole.
            val subIDSub = subId.take(SIM_OPERATOR_LENGTH)
            log.d(LOG_TAG, "checkSim - unknown MCC/MNC from SubId:'$subIDSub...'. Not a VZW subscriber")
            return false;
        }

        // validate if looks like a valid Verizon Retail/Wholesale ID
        val matcher = gid1Pattern.matcher(gid1)
        // matches() requires the whole GID1 to fit the pattern, and letter case is ignored because
        // the patterns are compiled with CASE_INSENSITIVE.
        if (!matcher.matches()) {
            // GID1 does not match the requested pattern
            log.d(LOG_TAG, "checkSim - unknown GID1: '$gid1'. Not a VZW subscriber")
            return false
        }

        // made it this far, this is a verizon subscriber
        log.d(LOG_TAG, "checkSim - SIM recognized as VZW subscriber. (mcc/mnc:'$mccMnc' gid1:'$gid1')")
        return true
    }

    /**
     * uses the carrier ID of the subscription on dual sim devices above sdk 28, otherwise falls back to the
     * telephony manager check.
     */
    @SuppressLint("NewApi", "MissingPermission")
    private fun validateSubscriber(gid1Pattern: Pattern, carrierId: Int, subId: Int) : Boolean {
        log.d(LOG_TAG, "checking for subscription ID: $subId")

        // The carrier ID path needs an API level above 28 and a real subscription id. A subId of
        // -1 always falls back to the SIM check.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P && subId != -1) {
            // for android sdk above 28 and dual sim devices
            val activeSubscription: SubscriptionInfo? = subscriptionManager.getActiveSubscriptionInfo(subId)

            if (activeSubscription != null) {
                // ensure we have a dual sim device
                val activeSubscriptionList = subscriptionManager.activeSubscriptionInfoList
                // With a single active subscription, the SIM check is used even on newer API
                // levels. Only two or more active subscriptions compare carrier IDs.
                if (activeSubscriptionList.size >= DUAL_SIM) {
                    log.d(LOG_TAG, "Dual sim - carrier ID: ${activeSubscription.carrierId}")
                    // In this branch the GID1 pattern is ignored, and only the carrier ID decides.
                    return carrierId == activeSubscription.carrierId
                }
            }
        }
        return checkTelephonyManager(gid1Pattern)
    }

    /**
     * Determine if the loading subcriber is a verizon wireless subscriber. This implementation will handle both
     * devices that can use the android SubscriptionManager and the ones that can only use telephonyManager
     *
     * @param subId the activation subscription id
     */
    fun isVerizonSubscriber(subId: Int): Boolean {
        log.d(LOG_TAG, "checking if Verizon subscriber -  subscription ID: $subId")
        // Verizon uses the retail-only GID1 pattern and VERIZON_CARRIER_ID. sGid1PatternAllAllowed
        // is not used by either public check.
        return validateSubscriber(sGid1PatternVerizon, VERIZON_CARRIER_ID, subId)
    }

    /**
     * Determine if the loading subcriber is a Visible subscriber. This implementation will handle both
     * devices that can use the android SubscriptionManager and the ones that can only use telephonyManager
     *
     * @param subId the activation subscription id
     */
    fun isVisibleSubscriber(subId: Int): Boolean {
        log.d(LOG_TAG, "checking if Visible subscriber -  subscription ID: $subId")

        return validateSubscriber(sGid1PatternVisible, VISIBLE_CARRIER_ID, subId)

    }

    companion object {
        const val LOG_TAG = "VzSimDetector"

        /**
         * Compared by substring against the SIM operator, in this order.
         */
        val VZW_SUBSCRIBER_MCCMNCS = arrayOf(
                "311480", "311489", "311270", "20404",
                "310004", "310005", "310006", "310010", "310012", "310013",
                "311280", "311281", "311282", "311283", "311284", "311285",
                "311286", "311287", "311288", "311289",
                "311481", "311482", "311483", "311484", "311485", "311486",
                "311487", "311488"
        )


        /**
         * Full operator length, one more than the minimum accepted, and the longest prefix that is logged.
         */
        const val SIM_OPERATOR_LENGTH = 6

        const val DUAL_SIM = 2

        // regex to check GID1 pattern (LRA = retail domestic ID)
        const val GID1_REGEX_LRA_ONLY = "^BA00.{12}\$"

        // regex to check GID1 pattern (WMA = wholesale domestic ID)
        const val GID1_REGEX_WHOLESALE_ONLY = "^BA01.{12}\$"

        // validation pattern for Visible (and Verizon, Wholesale and LRA)
        const val GID1_REGEX_RETAIL_VISIBLE_WHOLESALE_LRA = "^(BA0[01].*|BAE[01]0{12})\$\$"

        // regex to check GID1 pattern for Verizon retail subscribers
        const val GID1_REGEX_VZW_RETAIL_ONLY = "^BAE00{12}\$"

        // regex to check GID1 pattern defined for VISIBLE retail subscribers
        const val GID1_REGEX_VISIBLE_ONLY = "^BAE10{12}\$"

        // validation pattern for Visible (and Verizon and Wholesale)
        const val GID1_REGEX_RETAIL_VISIBLE_WHOLESALE = "^(BA01.*|BAE[01]0{12})\$"

        /** String value for Verizon carrier
         */
        const val VERIZON_CARRIER_NAME = "Verizon"

        /**carrier ID for verizon after activation
         */
        const val VERIZON_CARRIER_ID = 1839

        /**
         * String value for Visible carrier
         */
        const val VISIBLE_CARRIER_NAME = "Visible"

        /**
         * carrier ID for visible after activation
         */
        const val VISIBLE_CARRIER_ID = 2146
    }
}
