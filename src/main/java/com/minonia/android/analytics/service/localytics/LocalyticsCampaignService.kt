/*
 * Forwards push calls to the Localytics SDK. A string is passed on as the push registration id,
 * and received push extras are tagged as a push-received event. An opened intent is reported after
 * its extras are adjusted.
 */
package com.minonia.android.analytics.service.localytics

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.localytics.androidx.Localytics
import com.minonia.android.analytics.api.CampaignService
import com.minonia.android.util.Logger2

class LocalyticsCampaignService(
    private val context: Context,
    private val log: Logger2
) : CampaignService {

    override fun handleUrl(url: String) {
        log.debug("LocalyticsCampaignService", "setPushRegistrationId : registrationId = %s", url)
        Localytics.setPushRegistrationId(url)
    }


    override fun handleIntent(intent: Intent?) {
        log.debug("LocalyticsCampaignService", "tagPushNotificationOpened: %s", if (intent == null) "null" else intent.extras)
        if(intent != null) {
            //handling ll extra name compliance with localytics sdk.
            val llExtraKey = context.packageName + ".ll"
            // The app-prefixed key is moved to the plain key. For package a.b, the extra "a.b.ll"
            // becomes "ll", and the prefixed copy is removed so only one remains.
            if(intent.hasExtra(llExtraKey)) {
                intent.putExtra(LOCALYTICS_LL,intent.getStringExtra(llExtraKey))
                intent.removeExtra(llExtraKey)
            }
            log.debug("LocalyticsCampaignService", "tagPushNotificationOpened, after work around: %s", intent.extras)
        }

        // A null intent is still passed on to the SDK.
        Localytics.handlePushNotificationOpened(intent)
    }

    override fun handleExtras(bundle: Bundle?) {
        log.debug("LocalyticsCampaignService", "tagPushNotificationReceived: %s", bundle)
        Localytics.tagPushReceivedEvent(bundle)
    }

    companion object {
        private const val LOCALYTICS_LL = "ll"
    }

}
