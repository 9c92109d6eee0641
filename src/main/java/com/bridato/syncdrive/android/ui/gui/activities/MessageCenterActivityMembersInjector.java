/*
 * Two static setters give MessageCenterActivity its analytics InboxManager and its
 * MessageCenterSettingsModel by plain field assignment; neither checks for null, and a repeated
 * call replaces the earlier value.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.ui.nab.model.MessageCenterSettingsModel;
import com.minonia.android.analytics.api.InboxManager;

public final class MessageCenterActivityMembersInjector
{

    public static void injectAnalyticsInboxManager(MessageCenterActivity messagecenteractivity, InboxManager inboxmanager)
    {
        messagecenteractivity.analyticsInboxManager = inboxmanager;
    }

    public static void injectMessageCenterSettingsModel(MessageCenterActivity messagecenteractivity, MessageCenterSettingsModel messagecentersettingsmodel)
    {
        messagecenteractivity.messageCenterSettingsModel = messagecentersettingsmodel;
    }
}
