/*
 * Turns a UsageStatistics snapshot into the item-count text of an ItemBackupFragment, then hands a
 * stored last-sync time to that fragment's timestampCallback. It reads the fragment's
 * package-private adapterType, itemsSyncedView, preferencesStore and timestampCallback directly,
 * so those must be set before run is called. Because it sets text on a view, it needs to run on
 * the main thread.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.auth.AuthResultInvoker;
import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics;

final class BackupCountRunnable implements Runnable {
    private final ItemBackupFragment fragment;
    private final UsageStatistics usageStatistics;

    BackupCountRunnable(ItemBackupFragment fragment, UsageStatistics usageStatistics) {
        this.fragment = fragment;
        this.usageStatistics = usageStatistics;
    }

    @Override
    public void run() {
        ItemBackupFragment itemBackupFragment = fragment;
        AuthResultInvoker timestampCallback = itemBackupFragment.timestampCallback;
        UsageStatistics stats = usageStatistics;
        // A null snapshot does nothing: no text change and no callback.
        if (stats != null) {
            // Each count comes only from the first entry of its list; a null or empty list counts
            // as 0, and the value is narrowed to int.
            int totalCallLogCount = usageStatistics.getCallsList() != null &&
                    !usageStatistics.getCallsList().isEmpty() ?
                    (int)usageStatistics.getCallsList().get(0).getCount() :
                    0;
            int smsCount = usageStatistics.getSmsList() != null &&
                    !usageStatistics.getSmsList().isEmpty() ?
                    (int)usageStatistics.getSmsList().get(0).getCount() :
                    0;
            int mmsCount = usageStatistics.getMmsList() != null &&
                    !usageStatistics.getMmsList().isEmpty() ?
                    (int) usageStatistics.getMmsList().get(0).getCount() :
                    0;
            int rcsCount = usageStatistics.getRcsList() != null &&
                    !usageStatistics.getRcsList().isEmpty() ?
                    (int) usageStatistics.getRcsList().get(0).getCount() :
                    0;
            // Messages combine SMS, MMS and RCS, e.g. 3 + 2 + 1 gives 6, which both picks the
            // plural form and is the shown number.
            int totalMessageCount = smsCount + mmsCount + rcsCount;
            long lastSync = 0;
            if ("CALL_LOGS".equals(itemBackupFragment.adapterType)) {
                itemBackupFragment.itemsSyncedView.setText(itemBackupFragment.getResources().getQuantityString(R.plurals.backup_action_calllog_to_backup,
                        totalCallLogCount, totalCallLogCount));
                lastSync = itemBackupFragment.preferencesStore.getLong2(0, "call_logs_last_sync_key");
            } else if ("MESSAGES".equals(itemBackupFragment.adapterType)) {
                itemBackupFragment.itemsSyncedView.setText(itemBackupFragment.getResources().getQuantityString(R.plurals.backup_action_message_to_backup,
                        totalMessageCount, totalMessageCount));
                lastSync = itemBackupFragment.preferencesStore.getLong2(0, "message_last_sync_key");
            }
            // For any other adapter type, such as CONTACTS, the text is left untouched and
            // lastSync stays 0.
            timestampCallback.invoke(lastSync);
        }
    }
}
