/*
 * Shows how many messages or call logs have been backed up and when the last backup ran, depending
 * on the adapter_type extra. onCreate fills the screen from intent extras and registers for
 * preference changes. When the last-sync key for the current type changes, a new SyncTask runs,
 * and its callback rewrites the count and the last backup time from the task result and the stored
 * preference. The listener registered in onCreate is removed in onDestroy.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vendor.kit.gui.android.util.HandlerFactory;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TaskCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.SyncTask;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.sync.mm.MmSyncManager;
import com.bridato.syncdrive.android.model.util.sync.mm.SyncState;
import com.bridato.syncdrive.android.model.util.sync.mm.rcs.RcsHelper;
import com.bridato.syncdrive.android.ui.util.OptionsMenuHelper;

import java.util.Date;

@SuppressLint("StringFormatMatches")
public class ItemsBackupScreenActivity extends BaseActivity implements Constants,
        SharedPreferences.OnSharedPreferenceChangeListener {

    PreferencesEndPoint settingsProvider;

    FormatUtils dateFormatter;

    RcsHelper rcsHelper;

    SyncState syncState;

    MmSyncManager mmSyncManager;

    HandlerFactory taskRunner;

    OptionsMenuHelper optionsMenuHelper;

    String adapterType;
    private long backedUpCount;
    /**
     * A zero timestamp always gives an empty string, whatever the formatter returns. A formatting
     * exception is printed and also gives an empty string.
     */
    private String formatTimestamp(long timestamp) {
        String dateTime;
        Date date = new Date(timestamp);
        try {
            dateTime = dateFormatter.formatDateAndTime(date);
        } catch (Exception e) {
            e.printStackTrace();
            dateTime = "";
        }
        return (0L == timestamp ) ? "" : dateTime;
    }
    /**
     * Only the messages and call-log types update the text; any other adapterType leaves it
     * unchanged.
     */
    private void updateLastBackupTime(long timestamp) {
        if ("MESSAGES".equals(adapterType)) {
            showLastBackupText(formatTimestamp(timestamp));
        } else if ("CALL_LOGS".equals(adapterType)) {
            showLastBackupText(formatTimestamp(timestamp));
        }
    }

    /**
     * Empty text hides the title label with INVISIBLE, which keeps its layout space. The time text
     * is written to the lastbackuptime view in every case.
     */
    private void showLastBackupText(String backupText) {
        TextView lastBackupStaticTextTitle = (TextView) findViewById(R.id.lastback_statictext);
        TextView lastBackedupItemCountText = (TextView) findViewById(R.id.lastbackuptime);
        if (TextUtils.isEmpty(backupText)) {
            lastBackupStaticTextTitle.setVisibility(View.INVISIBLE);
        } else {
            lastBackupStaticTextTitle.setVisibility(View.VISIBLE);
        }
        lastBackedupItemCountText.setText(backupText);
    }

    /**
     * The count and the preference key are chosen by adapterType. A missing preference reads as 0,
     * and then the earlier time text is kept because of the non-zero check.
     */
    TaskCallback<SyncTask.Result> createCallback() {
        return new TaskCallback<SyncTask.Result>(log) {

            @Override
            public void onSuccess(SyncTask.Result response) {
                ItemsBackupScreenActivity.this.log.d("ItemsBackupScreenActivity", "onSuccess.called");
                int itemCount = 0;
                TextView contactsSyncedCount = (TextView) findViewById(R.id.items_synced);
                long lastSyncTime = 0L;
                if ("CALL_LOGS".equals(adapterType)) {
                    itemCount = response.callLogCount;
                    contactsSyncedCount.setText(getString(R.string.items_screen_call_logs_backed, itemCount));
                    lastSyncTime = settingsProvider.getPreferences().getLong(
                            "call_logs_last_sync_key", 0);
                } else if ("MESSAGES".equals(adapterType)) {
                    itemCount = response.messageCount;
                    contactsSyncedCount.setText(getString(R.string.items_screen_messages_backed, itemCount));
                    lastSyncTime = settingsProvider.getPreferences().getLong(
                            "message_last_sync_key", 0);
                }
                if(0L != lastSyncTime) {
                    updateLastBackupTime(lastSyncTime);
                }
            }

        };
    }

    /**
     * Each call builds a new task with a new callback, so every preference change gets its own
     * task.
     */
    SyncTask createSyncTask() {
        return new SyncTask(
                log, taskRunner, syncState, mmSyncManager, createCallback(), rcsHelper);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.items_backup_layout);

        enableNavigationDrawer(-1);
        // Registered here and unregistered in onDestroy. Without that pairing, changes would keep
        // reaching a destroyed activity.
        settingsProvider.getPreferences().registerOnSharedPreferenceChangeListener(
                this);

        ImageView iconImage = (ImageView) findViewById(R.id.icon);
        TextView messageText = (TextView) findViewById(R.id.lastbackup_message);

        long lastBackupTime = getIntent().getLongExtra("mms_items_timestamp", 0L);
        // A missing count extra reads as 0, and the int value is stored in a long field.
        backedUpCount = getIntent().getIntExtra("mms_items_backedup_count", 0);

        adapterType = getIntent().getStringExtra("adapter_type");
        if ("MESSAGES".equals(adapterType)) {
            setActionBarTitle(R.string.items_screen_messages_title);
            iconImage.setImageResource(R.drawable.asset_emptystate_messages);
            messageText.setText(R.string.items_screen_messages_message);
        } else if ("CALL_LOGS".equals(adapterType)) {
            setActionBarTitle(R.string.items_screen_call_logs_title);
            iconImage.setImageResource(R.drawable.asset_emptystate_calls);
            messageText.setText(R.string.items_screen_call_logs_message);
        }
        updateLastBackupTime(lastBackupTime);
        // Any type other than CALL_LOGS, including a null extra, uses the messages count string.
        boolean isCalllogs = "CALL_LOGS".equals(adapterType);
        TextView contactsSyncedCount = (TextView) findViewById(R.id.items_synced);
        contactsSyncedCount.setText(getString(isCalllogs ? R.string.items_screen_call_logs_backed
                : R.string.items_screen_messages_backed, backedUpCount));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.repos_options_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where settingsProvider was never set.
        if(settingsProvider != null) {
            settingsProvider.getPreferences().unregisterOnSharedPreferenceChangeListener(
                    this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        analyticsSessionStop();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The helper updates the menu before the superclass prepares it.
        optionsMenuHelper.update();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        analyticsSessionStart();
        if ("MESSAGES".equals(adapterType)) {
            analytics.trackScreen(R.string.screen_messages);
        } else if ("CALL_LOGS".equals(adapterType)) {
            analytics.trackScreen(R.string.screen_call_logs);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a key matching the current screen type triggers a refresh. For example, a change to
        // message_last_sync_key while call logs are shown is ignored.
        if (("call_logs_last_sync_key".equals(key)
                && "CALL_LOGS".equals(adapterType))
                || ("message_last_sync_key".equals(key)
                && "MESSAGES".equals(adapterType))) {
            // Runs the task with an empty argument array; results come back through the callback
            // from createCallback.
            createSyncTask().execute(new Void[0]);
        }
    }
}
