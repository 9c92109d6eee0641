/*
 * Completes the contacts screen tag once the sync service returns last-sync details: a positive
 * item count or a connected state selects the connections screen, and otherwise the empty-contacts
 * screen is sent.
 */
package com.bridato.syncdrive.android.ui.analytics;

import com.att.personalcloud.R;
import com.minonia.nab.sync.LastSyncCallback;
import com.minonia.nab.sync.LastSyncStatus;

final class ContactCountCallback implements LastSyncCallback {
    final boolean connected;
    final ScreenTagger tracker;

    ContactCountCallback(ScreenTagger tracker, boolean connected) {
        this.tracker = tracker;
        this.connected = connected;
    }

    @Override // com.minonia.nab.sync.LastSyncCallback
    public final void onSyncInformation(LastSyncStatus lastSyncStatus) {
        ScreenTagger screenTagger = this.tracker;
        // A null status is treated as a count of -1, so it follows the connected flag just as a
        // zero count does.
        int totalItemCount = lastSyncStatus != null ? lastSyncStatus.getTotalItemCount() : -1;
        ScreenTagger.getLogger(screenTagger).b("f", "tagContactConnectionsScreen, contact count: %d", totalItemCount);
        ScreenTagger.sendScreenEvent(screenTagger, totalItemCount > 0 ? R.string.screen_connections_contacts : this.connected ? R.string.screen_connections_contacts : R.string.screen_contacts_empty);
    }
}
