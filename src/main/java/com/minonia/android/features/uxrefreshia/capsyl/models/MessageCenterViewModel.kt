package com.minonia.android.features.uxrefreshia.capsyl.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.analytics.api.InboxManager
import com.minonia.android.analytics.api.UnreadCountListener
import javax.inject.Provider

/**
 * A [ViewModel] to pass along needed information to the views containing the message center icon.
 */
class MessageCenterViewModel(
    private val analyticsInboxManager: InboxManager,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val analyticsService: AnalyticsService
) : ViewModel(), UnreadCountListener {
    private var unreadCount = 0

    val messageCenterIcon: MutableLiveData<Int> by lazy {
        MutableLiveData(R.drawable.asset_nav_message_center_read)
    }

    init {
        registerForInbox()
    }

    fun onMessageCenterIconClicked() {
        // The badge attribute reflects the last count received from the inbox; it stays "No" if
        // the listener was never registered.
        val badgeIndicationValue = if (unreadCount > 0) "Yes" else "No"
        val attr: Map<String, String> = mapOf("Badge Indicator" to badgeIndicationValue)
        analyticsService.logEventWithAttributes(R.string.event_home_screen_message_center_icon_click, attr)
    }

    /**
     * Exposed as mutable live data, so callers can also change the icon.
     */
    fun getMessageCeterIcon(): MutableLiveData<Int> = messageCenterIcon

    override fun unreadInboxMessageCount(count: Int) {
        unreadCount = count
        // Any positive count shows the unread icon; zero or negative restores the read icon.
        if (unreadCount > 0) {
            messageCenterIcon.setValue(R.drawable.asset_nav_message_center_unread)
        } else {
            messageCenterIcon.setValue(R.drawable.asset_nav_message_center_read)
        }
    }

    fun registerForInbox() {
        // The unread count listener is only set when the "localyticsEnabled" feature is on;
        // otherwise the icon stays at the read drawable.
        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            analyticsInboxManager.setUnreadCountListener(this)
        }
    }
}
