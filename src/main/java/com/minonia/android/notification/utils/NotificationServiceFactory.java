/*
 * Creates notification collaborators from the Context given at construction. It builds a channel
 * registry over a NotificationManager the caller supplies, a notification builder backed by a
 * NotificationBuilderFactory on the same Context, and a channel builder fed with that Context's
 * resources. Each call returns a new instance.
 */
package com.minonia.android.notification.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.minonia.android.features.sectiontitle.SectionTitleHelper;
import com.minonia.android.notification.buildservice.NotificationBuilder;
import com.minonia.android.notification.buildservice.NotificationChannelBuilder;
import com.minonia.android.notification.channel.ChannelRegistry;
import com.minonia.android.util.Logger2;

public final class NotificationServiceFactory {

    private final Context context;
    private final Logger2 utilities;

    public NotificationServiceFactory(final Context context, final Logger2 utilities) {
        this.context = context;
        this.utilities = utilities;
    }

    public final ChannelRegistry createTransportNotifier(final NotificationManager nm) {
        return new ChannelRegistry(nm);
    }

    public final NotificationBuilder createBuildService() {
        return new NotificationBuilder(new NotificationBuilderFactory(context));
    }

    /**
     * The notificationId is passed straight through, and each call creates a new
     * SectionTitleHelper.
     */
    public final NotificationChannelBuilder createSectionTitleBuilder(final int notificationId) {
        return new NotificationChannelBuilder(notificationId, new SectionTitleHelper(), context.getResources());
    }
}
