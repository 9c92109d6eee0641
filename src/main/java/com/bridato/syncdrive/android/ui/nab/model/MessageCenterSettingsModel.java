package com.bridato.syncdrive.android.ui.nab.model;

import android.app.Activity;
import android.content.Intent;

import com.bridato.syncdrive.android.model.analytics.MessageCenterCountHandler;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.ui.analytics.NavMenuTracker;
import com.bridato.syncdrive.android.ui.gui.activities.MessageCenterActivity;
import com.minonia.android.analytics.api.InboxManager;
import com.minonia.android.analytics.api.UnreadCountListener;

import javax.inject.Provider;

/**
 * The Message Center row of the settings: opens the message center and keeps the unread inbox
 * count that the row shows. A refresh asks the inbox for its unread count; the answer is stored,
 * passed to the count handler and told to the registered listener.
 */
public class MessageCenterSettingsModel implements UnreadCountListener {

    private final MessageCenterCountHandler messageCenterCountHandler;
    private final InboxManager inboxManager;
    private final Provider<FeatureConfig> featureManagerProvider;
    private final NavMenuTracker navMenuTracker;
    private MessageCenterListener listener;
    private int unreadInboxCount;

    public MessageCenterSettingsModel(MessageCenterCountHandler messageCenterCountHandler, InboxManager inboxManager,
                                      Provider<FeatureConfig> featureManagerProvider, NavMenuTracker navMenuTracker) {
        this.messageCenterCountHandler = messageCenterCountHandler;
        this.inboxManager = inboxManager;
        this.featureManagerProvider = featureManagerProvider;
        this.navMenuTracker = navMenuTracker;
    }

    public void registerListener(MessageCenterListener listener) {
        this.listener = listener;
    }

    public void unRegisterListener() {
        this.listener = null;
    }

    public int getUnreadInboxCount() {
        return unreadInboxCount;
    }

    /**
     * Without the inbox feature there is no inbox to ask, and the count stays as it is.
     */
    public void refreshUnreadCount() {
        if (featureManagerProvider.get().isLocalyticsInboxEnabled()) {
            inboxManager.setUnreadCountListener(this);
            inboxManager.refreshInbox();
        }
    }

    @Override
    public void unreadInboxMessageCount(int count) {
        unreadInboxCount = count;
        messageCenterCountHandler.setCount(count);
        if (listener != null) {
            listener.inboxMessageCountUpdated(count);
        }
    }

    public void onClick(Activity activity) {
        navMenuTracker.trackMenuItemClick("Message Center");
        activity.startActivity(new Intent(activity, MessageCenterActivity.class));
    }
}
