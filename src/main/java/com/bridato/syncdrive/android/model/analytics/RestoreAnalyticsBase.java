/*
 * Holds the state shared by the restore analytics: whether a restore is in progress and which
 * content types it restored. Each ending event here is sent only while a restore is in progress,
 * summarises the recorded types as Backup Type, and then resets both so one restore reports one
 * ending.
 */
package com.bridato.syncdrive.android.model.analytics;

import androidx.collection.ArrayMap;

import com.att.personalcloud.R;
import com.minonia.android.analytics.api.AnalyticsEventTagger;
import com.minonia.android.analytics.api.AnalyticsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RestoreAnalyticsBase implements AnalyticsEventTagger {
    /**
     * Package-private, set by the subclass's startRestore and cleared by the ending events that
     * check it.
     */
    boolean restoreInProgress;
    protected ArrayList<String> restoredContentTypes = new ArrayList<String>();
    protected final AnalyticsService analytics;

    public RestoreAnalyticsBase(AnalyticsService analytics) {
        this.analytics = analytics;
    }

    /**
     * Prefixes the first type with a space and later ones with " , ", so [Photos, Music] becomes "
     * Photos , Music"; an empty list gives an empty builder.
     */
    protected final StringBuilder buildContentTypeList() {
        StringBuilder sb = new StringBuilder();
        for (String contentType : restoredContentTypes) {
            if (sb.length() == 0) {
                sb.append(" ");
                sb.append(contentType);
            } else {
                sb.append(" , ");
                sb.append(contentType);
            }
        }
        return sb;
    }

    /**
     * A restore that ended in an error: reported as a failed completion with the files that did
     * not succeed out of the total.
     */
    public final void trackRestoreError(int total, int success) {
        // The failed count is total minus success, so total 10 and success 7 report 3 failed of
        // 10.
        sendRestoreEnded("Failed", total, total - success);
    }

    public final void sendRestoreCancelled(int nabCounters, int nabTotalFailed) {
        // Unlike trackRestoreError, the second argument is passed straight through as the failed
        // count.
        sendRestoreEnded("Restore Cancelled", nabCounters, nabTotalFailed);
    }

    private void sendRestoreEnded(String status, int nabCounters, int nabTotalFailed) {
        if (!restoreInProgress) return;
        HashMap<String, String> nabRestoreCountersAttributes = new HashMap<>(2);
        nabRestoreCountersAttributes.put("Status", status);
        // Concatenation with an empty string gives the decimal text, such as "3".
        nabRestoreCountersAttributes.put("Failed Files", "" + nabTotalFailed);
        nabRestoreCountersAttributes.put("Total Files", "" + nabCounters);
        StringBuilder sb = buildContentTypeList();
        nabRestoreCountersAttributes.put("Backup Type", sb.toString());
        analytics.logEventWithAttributes(R.string.event_restore_complete, nabRestoreCountersAttributes);
        restoredContentTypes.clear();
        restoreInProgress = false;
    }

    /**
     * Writes Backup Type into the caller's map, so attr must be mutable; the flow step event is
     * logged before the completion event.
     */
    public final void sendRestoreComplete(Map<String, String> attr) {
        if (!restoreInProgress) return;
        ArrayMap<String, String> restoreAttributes = new ArrayMap<String, String>(2);
        restoreAttributes.put("Step", "Restore Complete");
        analytics.logEventWithAttributes(R.string.event_restore_flow_step, restoreAttributes);
        StringBuilder sb = buildContentTypeList();
        attr.put("Backup Type", sb.toString());
        analytics.logEventWithAttributes(R.string.event_restore_complete, attr);
        analytics.setUserSegment(R.string.screen_restore_complete);
        restoredContentTypes.clear();
        restoreInProgress = false;
    }
}
