package com.minonia.android.notification.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.bridato.syncdrive.android.model.transport.xml.ModelViewPresenter;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsHelper;
import com.minonia.android.features.sectiontitle.SectionTitleHelper;
import com.minonia.android.notification.buildservice.NotificationBuilder;
import com.minonia.android.notification.buildservice.NotificationChannelBuilder;
import com.minonia.android.util.Logger2;

public final class NotificationServiceFactory {

    private final Context context;
    private final Logger2 utilities;

    public NotificationServiceFactory(final Context context, final Logger2 utilities) {
        this.context = context;
        this.utilities = utilities;
    }

    public final ModelViewPresenter createTransportNotifier(final NotificationManager nm) {
        return new ModelViewPresenter(nm, new AnalyticsHelper(context, utilities));
    }

    public final NotificationBuilder createBuildService() {
        return new NotificationBuilder(new NotificationBuilderFactory(context));
    }

    public final NotificationChannelBuilder createSectionTitleBuilder(final int notificationId) {
        return new NotificationChannelBuilder(notificationId, new SectionTitleHelper(), context.getResources());
    }
}
