/*
 * Shows one incoming SMS or MMS from intent extras: the sender, the body and a time read from the
 * telephony provider. onCreate fills the views, wires a call button and a button that hands the
 * default SMS role back, then marks the message read and clears its notification. The call button
 * calls directly once call permission is held. After a permission result,
 * onRequestPermissionsResult calls if permission was granted or opens the dialer if it was denied.
 * onResume shows the change-app area only while this app is the default SMS app, and the
 * restore-cancel text depends on the Android release.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.features.restore.SmsApplicationLister;
import com.minonia.android.features.restore.SmsApplicationLister.SmsApplicationData;
import com.minonia.mobilecomponents.android.messageminder.mms.MmsMessageColumns;
import com.minonia.mobilecomponents.android.messageminder.sms.SmsMessageColumns;

import java.util.Date;

@SuppressLint("NewApi")
public class DisplayMessageActivity extends AbstractActivity {
    private static final String LOG_TAG = "DisplayMessageActivity";

    public NotificationManager mNotificationManager;

    public com.minonia.android.messaging.DefaultSmsAppHandler configurations;

    public com.minonia.android.util.Converter converter;

    public com.minonia.mockable.android.support.v4.content.PermissionCompat contextCompat;

    public com.minonia.mockable.android.support.v4.app.ActivityCompatWrapper activityCompat;

    public com.minonia.android.messaging.MessagingPermissionHandler applicationPermissions;

    public com.minonia.android.messaging.DefaultSmsAppManager defaultSmsAppUtils;

    /**
     * Formats the message time as a clock time when it falls today and as a date otherwise.
     */
    FormatUtils mConverter;

    PermissionRequestManager permissionManager;

    PreferenceStore mPep;

    /**
     * Layout that holds the change-SMS-app button and the restore notice; onResume shows or hides
     * it.
     */
    private View changeAppView;

    private TextView senderView;
    private TextView bodyView;
    private TextView dateView;
    private TextView smsRestoreTextView;

    /**
     * Reads the provider's date column for the message and returns it in milliseconds, or 0 if the
     * query returns no row or throws, since the exception is caught and logged.
     */
    @SuppressLint("Recycle")
    private long getTimestamp(Uri messageUri, String messageType) {
        long timestampSeconds = 0;
        Cursor smsOrMmsCursor = null;

        try {
            String tempLocMsgType = "NEW_SMS_NOTIFICATION";
            messageType.equals(tempLocMsgType);
            // Only the date column is requested, so getLong(0) reads it.
            smsOrMmsCursor = getContentResolver().query(messageUri, new String[]{
                    "date"}, null, null, null);
            if (smsOrMmsCursor != null && smsOrMmsCursor.moveToFirst()) {
                timestampSeconds = smsOrMmsCursor.getLong(0);
                tempLocMsgType = "NEW_MMS_NOTIFICATION";
                // The provider stores SMS dates in milliseconds and MMS dates in seconds, so an
                // MMS date of 1,000 becomes 1,000,000 and Date and DateUtils read both kinds the
                // same way.
                if (messageType.equals(tempLocMsgType)) {
                    // If it is a MMS then convert the timestamp
                    timestampSeconds = timestampSeconds * 1000;
                }
                log.d(LOG_TAG, "timestamp: " + timestampSeconds);
            }
        } catch (Exception e) {
            log.e(LOG_TAG, "Failed to getTimestamp", e);
        } finally {
            // Closing in finally releases the cursor even when the read throws.
            if (smsOrMmsCursor != null) {
                smsOrMmsCursor.close();
            }
        }
        return timestampSeconds;
    }

    /**
     * Cancels the message's notification and sets its read flag in the provider.
     */
    private void markAsRead(Uri messageUri, String messageType) {
        int mNotificationId = Integer.valueOf(messageUri
                .getLastPathSegment());
        log.d(LOG_TAG, "Notification id: " + mNotificationId);

        // NotificationManager cancels only a notification posted under this same tag and id, and
        // here the message type is the tag.
        mNotificationManager.cancel(messageType, mNotificationId);

        ContentValues values = new ContentValues();
        String tempMsgType = "NEW_SMS_NOTIFICATION";
        // Any type other than NEW_SMS_NOTIFICATION is treated as MMS.
        if (messageType.equals(tempMsgType)) {
            values.put(SmsMessageColumns.READ.column, true);
        } else {
            values.put(MmsMessageColumns.READ.column, true);
        }
        getContentResolver().update(messageUri, values, null, null);
    }

    /**
     * The timestamp arrives in milliseconds; a 0 from a failed lookup fails the isToday test and
     * goes to formatDate.
     */
    protected void initMessageViews(String senderText, String bodyText, long timestampSeconds) {
        senderView.setText(senderText);
        bodyView.setText(bodyText);
        final Date date = new Date(timestampSeconds);
        boolean isToday = DateUtils.isToday(timestampSeconds);
        String dateText = isToday ? mConverter.formatClockTime(date) : mConverter.formatDate(date);
        dateView.setText(dateText);
        setRestoreSMSCancelText();
    }

    /**
     * Places the call at once with ACTION_CALL, which needs call permission, so both callers check
     * that permission first.
     */
    void makeCall() {
        String address = getIntent().getStringExtra("MESSAGE_ADDRESS");
        Intent i = new Intent(Intent.ACTION_CALL);
        Uri uri = Uri.parse("tel:" + address);
        i.setData(uri);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            DisplayMessageActivity.this.startActivity(i);
        } catch (ActivityNotFoundException ignored) {
            // a device without a dialer app, such as a tablet
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Goes through the overridable hook rather than calling super.onCreate directly.
        superOnCreateDisplayMessageActivity(savedInstanceState);
        setContentView(R.layout.sms);
        log.d(LOG_TAG, "onCreate");

        changeAppView = findViewById(R.id.change_app_layout);
        senderView = (TextView) findViewById(R.id.sms_sender);
        bodyView = (TextView) findViewById(R.id.sms_text);
        dateView = (TextView) findViewById(R.id.sms_timestamp);
        smsRestoreTextView = (TextView) findViewById(R.id.restore_status_2);

        // The message URI and type drive both the timestamp query and markAsRead; the other extras
        // are only displayed.
        Bundle bundle = getIntent().getExtras();
        Uri messageUri = (Uri) bundle.get("MESSAGE_URI");
        String address = getIntent().getStringExtra("MESSAGE_ADDRESS");
        String body = getIntent().getStringExtra("MESSAGE_BODY");
        String displayName = getIntent().getStringExtra("MESSAGE_DISPLAY_NAME");
        String messageType = getIntent().getStringExtra("MESSAGE_TYPE");

        log.d(LOG_TAG, "messageUri: " + messageUri);
        log.d(LOG_TAG, "address: " + address);
        log.d(LOG_TAG, "body: " + body);
        log.d(LOG_TAG, "displayName: " + displayName);
        log.d(LOG_TAG, "messageType: " + messageType);

        // The views must be found before this call, because initMessageViews writes into them.
        initMessageViews(displayName, body, getTimestamp(messageUri, messageType));

        Button cancelButton = (Button) findViewById(R.id.call_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Without call permission, the click does nothing in this handler.
                if (permissionManager.hasCallPermission(DisplayMessageActivity.this)) {
                    makeCall();
                }
            }
        });

        Button setDefault = (Button) findViewById(R.id.change_sms_app);
        setDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(DisplayMessageActivity.this);
                // restore default sms application only if current our app is default SMS application
                if (getPackageName().equals(defaultSmsApp)) {
                    // A null result skips the fallback and opens no question screen.
                    String previousDefaultSmsApp = mPep.getString("previousDefaultSmsApp");
                    // an empty stored value falls back to the first other SMS application
                    if (previousDefaultSmsApp != null && previousDefaultSmsApp.isEmpty()) {
                        Iterable<SmsApplicationData> smsApps = SmsApplicationLister.listSmsApplications(DisplayMessageActivity.this);
                        for (SmsApplicationData smsApplicationData : smsApps) {
                            log.d(LOG_TAG, "smsApplicationData = %s", smsApplicationData);
                            if (!getPackageName().equals(smsApplicationData.packageName)) {
                                previousDefaultSmsApp = smsApplicationData.packageName;
                                break;
                            }
                        }
                    }
                    if (previousDefaultSmsApp != null && !previousDefaultSmsApp.isEmpty()) {
                        // Unlike the direct ACTION_CHANGE_DEFAULT route, this opens
                        // RestoreSetDefaultSmsAppQuestionActivity with the chosen package and
                        // dialog_needed set to false.
                        final Intent intent = new Intent(DisplayMessageActivity.this, RestoreSetDefaultSmsAppQuestionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("default_sms_app", previousDefaultSmsApp);
                        intent.putExtra("dialog_needed", false);
                        startActivity(intent);
                    }
                }
            }
        });

        // Runs last, after the timestamp read and the view setup, so the views are filled before
        // the notification is cleared.
        markAsRead(messageUri, messageType);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission manager records the result first, so the checks below see the updated
        // state.
        permissionManager.onRequestPermissionsResult(requestCode, grantResults, true);
        if (permissionManager.hasCallPermission(this)) {
            makeCall();
        } else if (permissionManager.isCallPermissionDenied(this)) {
            openDialer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(this);
        // show this text only if current application is default application
        if (!getPackageName().equals(defaultSmsApp)) {
            // INVISIBLE rather than GONE keeps the layout's space, so the screen does not shift
            // when the default app changes.
            changeAppView.setVisibility(View.INVISIBLE);
        } else {
            changeAppView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and needs no call permission,
     * which is why it is used after a denial.
     */
    void openDialer() {
        String address = getIntent().getStringExtra("MESSAGE_ADDRESS");
        Intent i = new Intent(Intent.ACTION_DIAL);
        Uri uri = Uri.parse("tel:" + address);
        i.setData(uri);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            DisplayMessageActivity.this.startActivity(i);
        } catch (ActivityNotFoundException ignored) {
            // a device without a dialer app, such as a tablet
        }
    }

    protected void setRestoreSMSCancelText() {
        int restCcancelTextId;
        // Q and later get the text saying that all pending restores will be canceled; older
        // releases get the SMS/MMS-only text.
        if (isAndroidQOrHigher()) {
            restCcancelTextId = R.string.restore_status_text_all_pending_will_be_canceled;
        } else {
            restCcancelTextId = R.string.restore_status_text_SMS_MMS_will_be_canceled;
        }
        smsRestoreTextView.setText(restCcancelTextId);
    }

    protected boolean isAndroidQOrHigher() {
        // SDK_INT above P (28) means Q (29) or later.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    /**
     * Because this method is protected, a subclass can override it to change or skip the
     * AbstractActivity.onCreate call.
     */
    protected void superOnCreateDisplayMessageActivity(Bundle hookCallSuper) {
        super.onCreate(hookCallSuper);
    }
}
