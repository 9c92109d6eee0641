/*
 * Maps a connection screen identifier and a connection state to a screen string resource and sets
 * it as the analytics user segment; -1 marks "no screen", and nothing is sent for it. For
 * contacts, tagContactsScreen defers to the sync service, and ContactCountCallback uses the two
 * static accessors to log and send once the last-sync count arrives.
 */
package com.bridato.syncdrive.android.ui.analytics;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.analytics.api.AnalyticsEventTagger;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger2;
import com.minonia.nab.sync.SyncService2;

public final class ScreenTagger implements AnalyticsEventTagger {
    private final AnalyticsService analytics;
    private final SyncService2 contactsSync;
    private final Logger2 logger;
    private final NabUtil nabUtil;

    public ScreenTagger(AnalyticsService analyticsService, Logger2 logger, SyncService2 syncService, NabUtil nabUtil) {
        this.analytics = analyticsService;
        this.logger = logger;
        this.contactsSync = syncService;
        this.nabUtil = nabUtil;
    }

    /**
     * Static accessors for the private logger and analytics, used by ContactCountCallback in this
     * package.
     */
    static Logger2 getLogger(ScreenTagger screenTagger) {
        return screenTagger.logger;
    }

    static void sendScreenEvent(ScreenTagger screenTagger, int stringId) {
        if (-1 != stringId) {
            screenTagger.analytics.setUserSegment(stringId);
        }
    }

    @Override // com.minonia.android.analytics.api.AnalyticsEventTagger
    public final void tagScreen(String action, boolean isActive) {
        int stringId;
        if ("CONTACTS".equals(action)) {
            stringId = isActive ? R.string.screen_connections_contacts : R.string.screen_contacts_cta;
        } else if ("MESSAGES".equals(action)) {
            stringId = isActive ? R.string.screen_connections_messages : R.string.screen_messages_cta;
        } else if ("CALL_LOGS".equals(action)) {
            stringId = isActive ? R.string.screen_calls : R.string.screen_calls_cta;
        } else {
            stringId = -1;
        }
        if (-1 != stringId) {
            this.analytics.setUserSegment(stringId);
        }
    }

    public final void tagContactsScreen(String actionIdentifier, boolean contactConnected) {
        int stringId = -1;
        if ("CONTACTS".equals(actionIdentifier)) {
            // Contacts send nothing here: with nonzero stats the callback chooses the screen
            // later, and with zero stats no segment is set at all.
            if (this.nabUtil.getContactsSyncStatsFromDatabase() != 0) {
                this.contactsSync.retrieveLastSyncInformation(new ContactCountCallback(this, contactConnected));
            }
        } else if ("MESSAGES".equals(actionIdentifier)) {
            // Messages get the same screen whatever the connection flag is.
            stringId = R.string.screen_connections_messages;
        } else if ("CALL_LOGS".equals(actionIdentifier)) {
            if (contactConnected) {
                stringId = R.string.screen_calls;
            } else {
                stringId = R.string.screen_call_logs;
            }
        }
        if (-1 != stringId) {
            this.analytics.setUserSegment(stringId);
        }
    }
}
