/*
 * Parses Localytics push payloads into per-instance fields and answers PushNotificationHandler
 * queries from them, so onMessageReceived must run before the getters reflect a payload. One
 * branch is chosen by which keys the bundle holds, in a fixed priority: feature with message, then
 * action with up to three button label/action pairs, then attachment URL, then url, then message
 * alone. Handling an opened notification or a chosen action works on the intent or bundle passed
 * in, and neither reads the stored fields.
 */
package com.minonia.android.analytics.service.localytics

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.localytics.androidx.Localytics
import com.minonia.android.analytics.api.PushNotificationHandler
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.text.TextWrapper

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * Reads Localytics push payloads. Keys handled here:
 *
 * ll
 * ll_deep_link_url
 * ll_attachment_url
 * message
 */
class PushMessageParser internal constructor(
    private val context: Context,
    private val log: Logger2,
    private val textUtils: TextWrapper
) : PushNotificationHandler {

    /**
     * These fields hold the last payload read; onMessageReceived clears them first, so nothing of
     * an earlier payload is read as part of a later one.
     */
    private var message: String? = null
    /**
     * Set only by the attachment and url branches; a non-empty value makes isPriority true.
     */
    private var url: String? = null
    /**
     * A non-empty value makes the payload read-only, and getMessageBody also returns it.
     */
    private var attachmentUrl: String? = null
    /**
     * Filled only by the action branch; it serves as the campaign id and decides isRegistered.
     */
    private var action: String? = null
    /**
     * Holds trimmed button entries keyed by their payload key, and stays null outside the action
     * branch.
     */
    private var buttons: HashMap<String, String?>? = null
    /**
     * Set only when the feature branch has a non-empty message; it is returned as the title and
     * makes isSilent true.
     */
    private var feature: String? = null
    private var bundle: Bundle? = null

    override fun getCampaignId(): String? {
        return action
    }


    override fun isReadOnly(): Boolean {
        return !textUtils.isEmpty(attachmentUrl)
    }

    override fun isRegistered(): Boolean {
        return !textUtils.isEmpty(action)
    }
    /**
     * All payload fields are reset first, so a null bundle, or one with none of the known keys,
     * leaves every one of them null.
     */
    override fun onMessageReceived(extras: Bundle?) {
        bundle = extras
        message = null
        url = null
        attachmentUrl = null
        action = null
        buttons = null
        feature = null
        if (extras != null) {
            // This branch needs both feature and message. If textUtils reports the message empty,
            // feature is not read, so the title stays null and isSilent is false. A bundle with
            // feature but no message falls through to the later checks.
            if (extras.containsKey(LOCALYTICS_FEATURE) &&
                extras.containsKey(LOCALYTICS_MESSAGE)
            ) {
                message = extras.getString(LOCALYTICS_MESSAGE)
                if (!textUtils.isEmpty(message)) {
                    feature = extras.getString(LOCALYTICS_FEATURE)
                }
            } else if (extras.containsKey(LOCALYTICS_CAMPAIGN_ACTION)) {
                // Action payloads also take the message, but not the url or attachment even when
                // those are present.
                action = extras.getString(LOCALYTICS_CAMPAIGN_ACTION)
                message = extras.getString(LOCALYTICS_MESSAGE)
                // Each of the six button keys is stored only if non-empty, trimmed, under its own
                // key. For example, firstButtonLabel " Open " becomes "Open", and a missing
                // secondButtonAction adds no entry. The map is assigned even when it is empty.
                val map: HashMap<String, String?> =
                    HashMap()
                var tmp =
                    extras.getString(LOCALYTICS_CAMPAIGN_ACTION_FIRST_BUTTON_LABEL)
                if (!textUtils.isEmpty(tmp)) {
                    map[LOCALYTICS_CAMPAIGN_ACTION_FIRST_BUTTON_LABEL] = tmp!!.trim()
                }
                tmp = extras.getString(LOCALYTICS_CAMPAIGN_ACTION_FIRST_BUTTON_ACTION)
                if (!textUtils.isEmpty(tmp)) {
                    map[LOCALYTICS_CAMPAIGN_ACTION_FIRST_BUTTON_ACTION] = tmp!!.trim()
                }
                tmp = extras.getString(LOCALYTICS_CAMPAIGN_ACTION_SECOND_BUTTON_LABEL)
                if (!textUtils.isEmpty(tmp)) {
                    map[LOCALYTICS_CAMPAIGN_ACTION_SECOND_BUTTON_LABEL] = tmp!!.trim()
                }
                tmp = extras.getString(LOCALYTICS_CAMPAIGN_ACTION_SECOND_BUTTON_ACTION)
                if (!textUtils.isEmpty(tmp)) {
                    map[LOCALYTICS_CAMPAIGN_ACTION_SECOND_BUTTON_ACTION] = tmp!!.trim()
                }
                tmp = extras.getString(LOCALYTICS_CAMPAIGN_ACTION_THIRD_BUTTON_LABEL)
                if (!textUtils.isEmpty(tmp)) {
                    map[LOCALYTICS_CAMPAIGN_ACTION_THIRD_BUTTON_LABEL] = tmp!!.trim()
                }
                tmp = extras.getString(LOCALYTICS_CAMPAIGN_ACTION_THIRD_BUTTON_ACTION)
                if (!textUtils.isEmpty(tmp)) {
                    map[LOCALYTICS_CAMPAIGN_ACTION_THIRD_BUTTON_ACTION] = tmp!!.trim()
                }
                buttons = map
            } else if (extras.containsKey(LOCALYTICS_ATTACHMENT)) {
                // When the attachment and url keys are both present, both values are taken, so
                // isReadOnly and isPriority can both be true.
                attachmentUrl = extras.getString(LOCALYTICS_ATTACHMENT)
                if (extras.containsKey(LOCALYTICS_URL)) {
                    url = extras.getString(LOCALYTICS_URL)
                }
                message = extras.getString(LOCALYTICS_MESSAGE)
            } else if (extras.containsKey(LOCALYTICS_URL)) {
                url = extras.getString(LOCALYTICS_URL)
                message = extras.getString(LOCALYTICS_MESSAGE)
            } else if (extras.containsKey(LOCALYTICS_MESSAGE)) {
                message = extras.getString(LOCALYTICS_MESSAGE)
            }
        }
    }

    override fun getMessageTitle(): String? {
        return feature
    }

    override fun getMessageBody(): String? {
        return attachmentUrl
    }

    override fun isSilent(): Boolean {
        return !textUtils.isEmpty(feature)
    }

    override fun getChannelId(): String? {
        return message
    }

    override fun isPriority(): Boolean {
        return !textUtils.isEmpty(url)
    }

    override fun getExtras(): Bundle? {
        return bundle
    }

    /**
     * data must be non-null; the !! throws NullPointerException otherwise.
     */
    override fun onNotificationOpened(data: Intent?) {
        val intent = data!!
        // This is the reverse of the rename in LocalyticsCampaignService.handleIntent: a plain
        // "ll" extra moves to the package-prefixed key, so for package a.b, "ll" becomes "a.b.ll".
        if (shouldHandle(intent.extras)) {
            //handling ll extra name compliance with localytics sdk.
            val llExtraKey = context.packageName + ".ll"
            if(intent.hasExtra(LOCALYTICS_LL)) {
                intent.putExtra(llExtraKey,intent.getStringExtra(LOCALYTICS_LL))
                intent.removeExtra(LOCALYTICS_LL)
            }
            log.debug("com.minonia.android.analytics.service.localytics.q", "feedContentIntent, after work around: %s", intent.extras)
        }
        // Only the intent's own url extra is consulted, not the url field stored by
        // onMessageReceived.
        var url: String? = null
        val b = intent.extras
        if (b != null) { //check if URL exists in the payload, then create new intent to handle the URL
            url = b.getString(LOCALYTICS_URL)
        }
        log.debug("com.minonia.android.analytics.service.localytics.q", "feedContentIntent, url: %s", url)
        // When a url exists, a VIEW intent for it, flagged to start a new task, is attached along
        // with the Localytics local authentication token.
        if (url != null) {
            /**
             * Launch intent stored in "ll_launch_intent" and launch's the system intent to open the URL
             */
            val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            urlIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(LOCALYTICS_LAUNCH_INTENT, urlIntent)
            intent.putExtra(
                LOCALYTICS_LAUNCH_INTENT_TOKEN,
                Localytics.getLocalAuthenticationToken()
            )
        }
        // The deep-link extra is removed whether or not a url was found.
        intent.removeExtra(LOCALYTICS_DEEP_LINK_URL)
    }

    /**
     * Returns the caller's index unless the bundle holds an "ll" JSON string with an int "ca"
     * field. For example, ll = {"ca":2} with index 0 returns 2. A JSON error, such as a missing
     * "ca", is logged and the index is kept. data must be non-null.
     */
    override fun onActionSelected(index: Int, data: Bundle?): Int {
        val bundle = data!!
        var idx = index
        if (shouldHandle(bundle)) {
            try {
                val jsonString = bundle.getString(LOCALYTICS_LL)
                val json = JSONObject(jsonString)
                idx = json.getInt(LOCALYTICS_JSON_CA)
            } catch (e: JSONException) {
                log.error("com.minonia.android.analytics.service.localytics.q", "JSONException:", e)
            }
        }
        return idx
    }

    /**
     * An empty map is reported as null, so callers see null both when there was no action payload
     * and when it had no buttons.
     */
    override fun getActionMap(): HashMap<String, String?>? {
        return if (buttons != null && buttons!!.size > 0) {
            buttons
        } else {
            null
        }
    }

    /**
     * Only the presence of the "ll" key matters, not its value.
     */
    override fun shouldHandle(extras: Bundle?): Boolean {
        return extras != null && extras.containsKey(LOCALYTICS_LL)
    }

    companion object {
        private const val LOCALYTICS_LL = "ll"
        private const val LOCALYTICS_JSON_CA = "ca"
        private const val LOCALYTICS_FEATURE = "feature"
        private const val LOCALYTICS_MESSAGE = "message"
        private const val LOCALYTICS_URL = "url"
        private const val LOCALYTICS_ATTACHMENT = "ll_attachment_url"
        private const val LOCALYTICS_DEEP_LINK_URL = "ll_deep_link_url"
        private const val LOCALYTICS_LAUNCH_INTENT = "ll_launch_intent"
        private const val LOCALYTICS_LAUNCH_INTENT_TOKEN = "ll_launch_intent_token"
        private const val LOCALYTICS_CAMPAIGN_ACTION = "action"
        private const val LOCALYTICS_CAMPAIGN_ACTION_FIRST_BUTTON_LABEL = "firstButtonLabel"
        private const val LOCALYTICS_CAMPAIGN_ACTION_FIRST_BUTTON_ACTION = "firstButtonAction"
        private const val LOCALYTICS_CAMPAIGN_ACTION_SECOND_BUTTON_LABEL = "secondButtonLabel"
        private const val LOCALYTICS_CAMPAIGN_ACTION_SECOND_BUTTON_ACTION = "secondButtonAction"
        private const val LOCALYTICS_CAMPAIGN_ACTION_THIRD_BUTTON_LABEL = "thirdButtonLabel"
        private const val LOCALYTICS_CAMPAIGN_ACTION_THIRD_BUTTON_ACTION = "thirdButtonAction"
    }

}
