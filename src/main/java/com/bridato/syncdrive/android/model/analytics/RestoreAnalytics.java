/*
 * Adds to RestoreAnalyticsBase the restore events that carry no file counts, restore flow step
 * events, screen tracking through user segments, and per-content-type restore events.
 * sendContentTypeRestored records each content type in the shared list that the end-of-restore
 * events summarise, and startRestore sets the flag those events require.
 */
package com.bridato.syncdrive.android.model.analytics;

import androidx.collection.ArrayMap;

import com.att.personalcloud.R;
import com.minonia.android.analytics.api.AnalyticsService;

import java.util.HashMap;

public final class RestoreAnalytics extends RestoreAnalyticsBase {

    /**
     * Unlike the other ending events this one skips the in-progress check and leaves the flag and
     * content type list untouched, reporting zero counts.
     */
    public final void sendRestoreFailed() {
        HashMap<String, String> nabRestoreCountersAttributes = new HashMap<>();
        nabRestoreCountersAttributes.put("Status", "Failed");
        nabRestoreCountersAttributes.put("Failed Files", "0");
        nabRestoreCountersAttributes.put("Total Files", "0");
        analytics.logEventWithAttributes(R.string.event_restore_complete, nabRestoreCountersAttributes);
    }

    /**
     * Sends only while a restore is in progress, with zero counts, then clears the list and flag
     * so repeat calls send nothing.
     */
    public final void sendRestoreCancelled() {
        if (!restoreInProgress) return;
        HashMap<String, String> nabRestoreCountersAttributes = new HashMap<>(2);
        nabRestoreCountersAttributes.put("Status", "Restore Cancelled");
        nabRestoreCountersAttributes.put("Failed Files", "0");
        nabRestoreCountersAttributes.put("Total Files", "0");
        // With no types recorded, Backup Type is the empty string.
        StringBuilder sb = buildContentTypeList();
        nabRestoreCountersAttributes.put("Backup Type", sb.toString());
        analytics.logEventWithAttributes(R.string.event_restore_complete, nabRestoreCountersAttributes);
        restoredContentTypes.clear();
        restoreInProgress = false;
    }

    /**
     * Calling this again while a restore is running changes nothing.
     */
    public final void startRestore() {
        if (!restoreInProgress) {
            restoreInProgress = true;
        }
    }

    public final void sendContentRestoreButtonClick() {
        ArrayMap<String, String> restoreAttributes = new ArrayMap<String, String>(2);
        restoreAttributes.put("Step", "Content Restore Button Click");
        analytics.logEventWithAttributes(R.string.event_restore_flow_step, restoreAttributes);
    }

    public final void sendContentRestoreListItemClick() {
        ArrayMap<String, String> restoreAttributes = new ArrayMap<String, String>(2);
        restoreAttributes.put("Step", "Content Restore List Item Click");
        analytics.logEventWithAttributes(R.string.event_restore_flow_step, restoreAttributes);
    }

    public final void trackMessagesTimeRangeScreen() {
        // Records a screen as a user segment rather than logging an event.
        analytics.setUserSegment(R.string.screen_restore_messages_time_range);
    }

    public final void sendContentTypeRestored(int count, String contentType, String message) {
        ArrayMap<String, String> restoreAttributes = new ArrayMap<String, String>();
        restoreAttributes.put("Content Type", contentType);
        // The list keeps each content type once, in first-restored order, while an event is still
        // sent on every call.
        if (!restoredContentTypes.contains(contentType)) {
            restoredContentTypes.add(contentType);
        }
        restoreAttributes.put("Items Restored", String.valueOf(count));
        restoreAttributes.put("Time Range", message);
        analytics.logEventWithAttributes(R.string.event_restore_content_type, restoreAttributes);
    }

    public final void trackMediaViewScreen() {
        analytics.setUserSegment(R.string.screen_restore_media_view);
    }

    public final void trackOptionsScreen() {
        analytics.setUserSegment(R.string.screen_restore_options);
    }

    public final void trackScanningMediaScreen() {
        analytics.setUserSegment(R.string.screen_restore_scanning_media);
    }

    public RestoreAnalytics(AnalyticsService analyticsService) {
        super(analyticsService);
    }
}
