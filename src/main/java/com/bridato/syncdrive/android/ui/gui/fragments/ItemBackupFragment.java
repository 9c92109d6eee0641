/*
 * Fragment screen showing backup status for one of three item types, chosen by the "adapter_type"
 * argument: MESSAGES, CALL_LOGS or CONTACTS. onCreateView inflates the layout, reads the matching
 * timestamp and count from the arguments, and fills the icon, button, last-backup time and count
 * text. It listens to shared preferences: when the last-sync key for its own type changes, it
 * restarts the MessageMinder service with syncListener. BackupCountRunnable reads this fragment's
 * package-private fields to rewrite the count text and pass a stored time back through
 * timestampCallback. The action button opens the device's call log, SMS app or contacts.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.auth.AuthResultInvoker;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.dependencyimpl.messageminder.MessageMinder;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.text.TextWrapper;

import java.text.NumberFormat;
import java.util.Date;

import kotlin.Unit;

public class ItemBackupFragment extends BaseInjectableFragment implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

    /**
     * Last backup time read from the arguments; 0 means none and is shown as empty text.
     */
    private long backupTimestamp;
    /**
     * Backed-up item count from the arguments; 0 selects the "no items" texts in onCreateView.
     */
    private long backedUpCount;
    protected FragmentActivity activity;
    protected AnalyticsService analyticsTracker;

    protected TextView lastBackupStaticText;
    protected TextView lastBackupTimeView;
    protected TextView itemsSyncedView;

    /**
     * One of "MESSAGES", "CALL_LOGS" or "CONTACTS"; package-private because BackupCountRunnable
     * branches on it too. With any other value no type-specific branch runs.
     */
    String adapterType;

    FormatUtils dateFormatter;

    TextWrapper textUtils;

    MenuVisibilityHelper menuHelper;

    PackageManager packageManager;

    MessageMinder messageMinderManager;

    NumberFormat numberFormat;

    ResourceFormatter resourceFormatter;

    PreferencesApi preferencesStore;

    /**
     * Passed to messageMinderManager.startService whenever this type's last-sync preference
     * changes.
     */
    MessageMinderCallback syncListener = new MessageMinderCallback(this);
    /**
     * Read by BackupCountRunnable, which invokes it with the stored last-sync time, or 0 for other
     * types.
     */
    AuthResultInvoker timestampCallback = new AuthResultInvoker(this, 1);

    // Receives the last sync time; a zero value leaves the shown backup time unchanged
    public static Unit onLastSyncTimeLoaded(ItemBackupFragment fragment, Long lastSync) {
        // lastSync is unboxed for the comparison with 0L, so a null value throws
        // NullPointerException.
        if (0L != lastSync) {
            fragment.refreshBackupTime(lastSync);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the framework never calls onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass view is discarded; this inflated layout is the one returned.
        root = inflater.inflate(R.layout.items_backup_layout, container, false);

        // Kept for string lookups and for starting activities in onClick.
        activity = getActivity();

        // Paired with the unregister call in onDestroy.
        preferencesStore.getPreferences().registerOnSharedPreferenceChangeListener(this);

        ImageView icon               = root.findViewById(R.id.icon);
        TextView lastBackupView      = root.findViewById(R.id.lastbackup_message);
        lastBackupStaticText         = root.findViewById(R.id.lastback_statictext);
        Button lastBackup_button     = root.findViewById(R.id.lastbackup_message_btn);
        lastBackupTimeView           = root.findViewById(R.id.lastbackuptime);
        itemsSyncedView              = root.findViewById(R.id.items_synced);
        // The arguments must exist and contain "adapter_type"; otherwise the equals call below
        // throws NullPointerException.
        adapterType                  = getArguments().getString("adapter_type");

        lastBackup_button.setOnClickListener(this);

        // MESSAGES reads the mms_ keys. Counts must have been stored as long for messages and call
        // logs but as int for contacts, since a Bundle getter meeting the wrong type returns the
        // default 0.
        if(adapterType.equals("MESSAGES")) {
            backupTimestamp  = getArguments().getLong("mms_items_timestamp", 0);
            backedUpCount    = getArguments().getLong("mms_items_backedup_count", 0);
        } else if (adapterType.equals("CALL_LOGS")){
            backupTimestamp  = getArguments().getLong("calls_items_timestamp", 0);
            backedUpCount    = getArguments().getLong("calls_items_backedup_count", 0);
        } else if (adapterType.equals("CONTACTS")){
            backupTimestamp  = getArguments().getLong("contacts_items_timestamp", 0);
            backedUpCount    = getArguments().getInt("contacts_items_backedup_count", 0);
        }
        if ("MESSAGES".equals(adapterType)) {
            icon.setImageResource(R.drawable.asset_emptystate_messages);
            icon.setContentDescription(activity.getString(R.string.messages_screen_image_cd));
            // With the native-app button enabled, the button gets a type-specific label; otherwise
            // the explanatory message is shown and the button is removed from layout with GONE.
            if(mApiConfigManager.isNativeAppButtonEnabled()) {
                lastBackup_button.setText(R.string.message_action_button_text);
            } else {
                lastBackupView.setText(R.string.items_screen_messages_message);
                lastBackup_button.setVisibility(View.GONE);
            }

        } else if ("CALL_LOGS".equals(adapterType)) {
            icon.setImageResource(R.drawable.asset_emptystate_calls);
            icon.setContentDescription(activity.getString(R.string.calls_screen_image_cd));
            if(mApiConfigManager.isNativeAppButtonEnabled()) {
                lastBackup_button.setText(R.string.call_log_action_button_text);
            } else {
                lastBackupView.setText(R.string.items_screen_call_logs_message);
                lastBackup_button.setVisibility(View.GONE);
            }
        } else if ("CONTACTS".equals(adapterType)) {
            icon.setImageResource(R.drawable.asset_emptystate_contacts);
            icon.setContentDescription(activity.getString(R.string.contacts_screen_image_cd));
            if(mApiConfigManager.isNativeAppButtonEnabled()) {
                lastBackup_button.setText(R.string.contacts_action_button_text);
            } else {
                lastBackupView.setText(R.string.items_screen_contacts_message);
                lastBackup_button.setVisibility(View.GONE);
            }
        }

        // A 0 timestamp yields empty text and hides the "last backup" label.
        refreshBackupTime(backupTimestamp);

        // With nothing backed up, the time text just set is overwritten by a "no items"
        // description, and the label is hidden even if a timestamp existed.
        if (0 == backedUpCount) {
            if ("CALL_LOGS".equals(adapterType)) {
                itemsSyncedView.setText(R.string.no_calls);
                lastBackupTimeView.setText(R.string.no_calls_description_text);
            } else if ("MESSAGES".equals(adapterType)) {
                itemsSyncedView.setText(R.string.no_messages);
                lastBackupTimeView.setText(R.string.no_messages_description_text);
            }
            else if ("CONTACTS".equals(adapterType)) {
                itemsSyncedView.setText(R.string.no_contacts);
                lastBackupTimeView.setText(resourceFormatter.formatResource(R.string.no_contacts_description_text));
            }
            lastBackupStaticText.setVisibility(View.INVISIBLE);
            // Hidden only when the layout contains this view.
            TextView id = root.findViewById(R.id.items_backed_up);
            if (id != null) {
                id.setVisibility(View.GONE);
            }
        } else {
            // Same view as itemsSyncedView.
            TextView itemsSynced          = root.findViewById(R.id.items_synced);
            int stringResourceID         = R.plurals.backup_action_message_to_backup;
            if ("CALL_LOGS".equals(adapterType)) {
                stringResourceID = R.plurals.backup_action_calllog_to_backup;
            }
            else if ("CONTACTS".equals(adapterType)) {
                // This is a plain string ID, so it is looked up with getString rather than
                // getQuantityString.
                stringResourceID = R.string.items_screen_contacts_backed;
            }
            // Non-contact types pass the count twice, narrowed to int to pick the plural form and
            // locale-formatted for display; e.g. 1250 call logs selects the plural form for 1250
            // and may show "1,250" depending on the locale.
            String itemsSyncedTemplate   = "CONTACTS".equals(adapterType)
                    ? activity.getString(stringResourceID, numberFormat.format(backedUpCount))
                    : activity.getResources().getQuantityString(stringResourceID, (int)backedUpCount, numberFormat.format(backedUpCount));
            itemsSynced.setText(itemsSyncedTemplate);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a fragment destroyed before preferencesStore was set, since registration
        // happens only in onCreateView.
        if(preferencesStore!=null) {
            preferencesStore.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Asks menuHelper to make search, favorites and sort invisible before the superclass
        // prepares the menu.
        menuHelper.setItemVisible(menu, R.id.search,false, false);
        menuHelper.setItemVisible(menu, R.id.select_favorites,false, false);
        menuHelper.setItemVisible(menu, R.id.sort_view,false, false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, @Nullable String key) {
        // A null key never matches, so a cleared preferences file triggers nothing; a change to
        // the other type's key is ignored too.
        if (("call_logs_last_sync_key".equals(key)
                && "CALL_LOGS".equals(adapterType))
                || ("message_last_sync_key".equals(key)
                    && "MESSAGES".equals(adapterType))){
            messageMinderManager.startService(syncListener, false);
        }
    }

    /**
     * All three types format the same way; any other type leaves the time text unchanged.
     */
    private void refreshBackupTime(long time) {
        if ("MESSAGES".equals(adapterType)) {
            String backupTime = formatTimestamp(time);
            setBackupTimeText(backupTime);
        }
        else if ("CALL_LOGS".equals(adapterType)) {
            String backupTime = formatTimestamp(time);
            setBackupTimeText(backupTime);
        } else if ("CONTACTS".equals(adapterType)) {
            String backupTime = formatTimestamp(time);
            setBackupTimeText(backupTime);
        }
    }

    private void setBackupTimeText(String text) {
        // Empty text hides the label with INVISIBLE, which keeps its layout space, while the time
        // view is always updated.
        if (textUtils.isEmpty(text)) {
            lastBackupStaticText.setVisibility(View.INVISIBLE);
        } else {
            lastBackupStaticText.setVisibility(View.VISIBLE);
        }
        lastBackupTimeView.setText(text);
    }

    /**
     * The date is formatted even for time 0, but 0 always returns ""; if formatting throws, the
     * error is logged and "" is returned. E.g. 0 gives "", while an epoch-millisecond value gives
     * the formatter's month-day-hour text.
     */
    final String formatTimestamp(long time) {
        String strDate = "";

        Date date = new Date(time);

        try {
            strDate = dateFormatter.formatMonthDayHour(date);

        } catch (Exception e) {
            mLog.a("ItemBackupScreenFragment", "Failed to format date", e);
        }

        if (0 != time) {
            return strDate;
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the action button is handled; clicks from any other view are ignored.
        if (id == R.id.lastbackup_message_btn) {
            if("CALL_LOGS".equals(adapterType)){
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // If no app handles the call-log view intent, the exception is logged and
                    // nothing opens.
                    intent.setDataAndType(CallLog.Calls.CONTENT_URI,CallLog.Calls.CONTENT_TYPE);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    mLog.d("ItemBackupScreenFragment", e.getMessage());
                }
            } else if ("MESSAGES".equals(adapterType)) {
                mLog.b("ItemBackupScreenFragment", "openInbox()");
                Intent intent = null;
                try {
                    // The default SMS package comes from the secure setting, then from
                    // Telephony.Sms.getDefaultSmsPackage; if both are empty, a generic MAIN intent
                    // for the mms-sms type is used instead of a package launch intent.
                    String defaultApplication = Settings.Secure.getString(activity.getContentResolver(), "sms_default_application");
                    mLog.b("ItemBackupScreenFragment", "openInbox(), defaultApplication from settings: %s", defaultApplication);
                    if (TextUtils.isEmpty(defaultApplication)) {
                        defaultApplication = Telephony.Sms.getDefaultSmsPackage(this.getContext());
                        mLog.b("ItemBackupScreenFragment", "openInbox(), defaultApplication from telephony: %s", defaultApplication);
                    }
                    if (TextUtils.isEmpty(defaultApplication)) {
                        intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setType("vnd.android-dir/mms-sms");
                        mLog.b("ItemBackupScreenFragment", "openInbox(), set launch_intent: %s", intent);
                    }
                    if (intent == null) {
                        // getLaunchIntentForPackage returns null when the package has no launcher
                        // activity or is not installed, and then nothing starts.
                        intent = packageManager.getLaunchIntentForPackage(defaultApplication);
                    }
                    if(intent != null) {
                       activity.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    mLog.a("ItemBackupScreenFragment", "ERROR in openInbox()", e);
                }

            } else if ("CONTACTS".equals(adapterType)) {
                // Opens the contacts list; a missing handler is logged and ignored.
                Intent intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    mLog.d("ItemBackupScreenFragment", e.getMessage());
                }
            }
        }
    }
}
