package com.minonia.android.features.accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import com.att.personalcloud.R
import com.minonia.android.util.Logger2

class AccessibilityAnnouncer(private val context: Context, private val logger: Logger2) {

    companion object {

        /**
         * Replaces any delegate already on the view; call again whenever checked changes, since
         * the value is captured at creation.
         */
        @JvmStatic
        fun applyCheckedDelegate(view: View, checked: Boolean) {
            view.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.isCheckable = true
                    info.isChecked = checked
                    info.addAction(
                        AccessibilityNodeInfo.AccessibilityAction(
                            AccessibilityNodeInfo.ACTION_CLICK, null
                        )
                    )
                }
            }
        }
    }

    /**
     * Looked up once at construction; all later checks use this same manager.
     */
    private var accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    /**
     * True when at least one enabled service gives spoken or audible feedback, so announcements
     * are only sent when something will voice them.
     */
    fun isAudibleServiceEnabled(): Boolean {
        val serviceInfos = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_AUDIBLE)
        logger.b("c", "isAudibleServiceEnabled %d", serviceInfos.size)
        return serviceInfos.size > 0
    }

    /**
     * Does nothing unless an audible service is on and the manager is enabled; the string is
     * resolved first either way, so a bad resource id still fails.
     */
    fun announce(view: View, stringRes: Int) {
        val text = context.getString(stringRes)
        if (isAudibleServiceEnabled()) {
            val manager = accessibilityManager
            // sendAccessibilityEvent throws when accessibility is disabled, so this check must
            // stay before the send.
            if (manager.isEnabled) {
                val e = AccessibilityEvent.obtain()
                e?.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                e?.className = AccessibilityAnnouncer::class.java.name
                e?.text?.add(text)
                e?.setSource(view)
                manager.sendAccessibilityEvent(e)
            }
        }
    }

    /** True while the system's accessibility manager is enabled. */
    fun isAccessibilityEnabled(): Boolean = accessibilityManager.isEnabled

    /** Sets the text a screen reader speaks for the view. */
    fun setContentDescription(view: View, description: String?) {
        view.contentDescription = description
    }

    /**
     * Gives the link text view the "tap to activate" description a screen reader speaks for it;
     * text already ending in a period uses the string without one.
     */
    fun announceTextToolTipForLink(textView: TextView) {
        val text = textView.text.toString()
        val description = if (text.endsWith(".")) {
            context.getString(R.string.link_text_content_description_tap_to_activate, text)
        } else {
            context.getString(R.string.link_text_content_description_tap_to_activate_with_period, text)
        }
        setContentDescription(textView, description)
    }

    /** Announces the string resource for the view; see [announce]. */
    fun announceForAccessibility(view: View, stringRes: Int) {
        announce(view, stringRes)
    }

    /**
     * Sends an event of the given type carrying the text from the view, when an audible service is
     * on and the manager is enabled.
     */
    fun sendAccessibilityEvent(view: View, eventType: Int, text: String) {
        if (isAudibleServiceEnabled()) {
            val manager = accessibilityManager
            if (manager.isEnabled) {
                val e = AccessibilityEvent.obtain()
                e?.eventType = eventType
                e?.className = AccessibilityAnnouncer::class.java.name
                e?.text?.add(text)
                e?.setSource(view)
                manager.sendAccessibilityEvent(e)
            }
        }
    }

    /** As [sendAccessibilityEvent], with the text read from a string resource. */
    fun sendAccessibilityEventForResource(view: View, eventType: Int, stringRes: Int) {
        sendAccessibilityEvent(view, eventType, context.getString(stringRes))
    }
}
