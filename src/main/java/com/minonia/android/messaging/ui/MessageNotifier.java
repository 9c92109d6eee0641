/*
 * Posts an app notification for an incoming message and marks that message as seen. notifyNewMms
 * finds the MMS sender address in the content provider and hands it to showNotification, which can
 * also be called directly with an SMS action. showNotification plays a sound and resolves a
 * display name from contacts, or else formats the raw number. It then posts through the injected
 * NotificationManager and writes seen back to the message's own URI.
 */
package com.minonia.android.messaging.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.Locale;

import com.att.personalcloud.R;
import com.minonia.android.messaging.DefaultSmsAppHandler;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.AttributeDescription;
import com.minonia.mobilecomponents.android.messageminder.mms.MmsMessageStore;
import com.minonia.mobilecomponents.android.messageminder.sms.SmsAttributes;

public final class MessageNotifier {

    private static final String tag = "c";

    private final Context context;
    private final Logger2 log;
    private final NotificationManager notificationManager;
    private final DefaultSmsAppHandler configurations;

    public MessageNotifier(Context context,
                           Logger2 log,
                           NotificationManager notificationManager,
                           DefaultSmsAppHandler configurations) {
        this.context = context;
        this.log = log;
        this.notificationManager = notificationManager;
        this.configurations = configurations;
    }

    @SuppressLint("Recycle")
    public final void notifyNewMms(android.net.Uri uri) {

        final Context context = this.context;

        final String alert = context.getString(R.string.mms_details);
        AttributeDescription seen = MmsMessageStore.SEEN;
        String phoneNumber = "";

        Cursor cursor = null;
        android.net.Uri mmsAddress = android.net.Uri.parse("content://mms/" + uri.getLastPathSegment() + "/addr");
        // type 137 selects the sender address of the MMS
        cursor = context.getContentResolver().query(mmsAddress,
                                    new String[]{
                                        "address"
                                                    },
                                    "type=137",
                                    null,
                                    null);
        // With no cursor or no matching row the phone number stays empty, and the notification is
        // still posted with that empty value.
        if (cursor != null && cursor.moveToFirst()) {
            phoneNumber = cursor.getString(0);
        }
        if (cursor != null) {
            cursor.close();
        }

        showNotification(uri, phoneNumber, alert, "NEW_MMS_NOTIFICATION");
    }


    public final void showNotification(android.net.Uri uri,
                                       String phoneNumber,
                                       String alert,
                                       String action) {

        final Logger2 log = this.log;
        final Context context = this.context;
        // Sound playback is best effort. Any failure, including a null Ringtone, is swallowed so
        // the notification is still posted.
        try {
            Uri notification = RingtoneManager.getDefaultUri(2);
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            // ignored
        }
        String displayName = phoneNumber;
        boolean displayNameIsAContact = false;
        try {
            // The number is URL-encoded and appended to the phone lookup filter URI. The first
            // row's display_name wins, and an empty name is ignored so the number is kept.
            android.net.Uri uriContact = android.net.Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, android.net.Uri.encode(phoneNumber));
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uriContact, new String[]{"display_name"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String temp = cursor.getString(0);
                if(!TextUtils.isEmpty(temp)){
                    displayName = temp;
                    displayNameIsAContact = true;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        catch(Exception e) {
            log.error(tag, "Failed to getContactDisplayName", e);
        }
        // Only a raw number is formatted, using US rules. A contact name is shown untouched.
        if(!displayNameIsAContact) {
            displayName = PhoneNumberUtils.formatNumber(displayName, Locale.US.getCountry());
        }
        log.debug(tag, "Display name: " + displayName);
        log.debug(tag, "notificationId: " + uri.getLastPathSegment());

        // The caller's action string, such as NEW_MMS_NOTIFICATION from notifyNewMms, goes to the
        // notification together with both the display name and the raw phone number.
        notificationManager.postNotification(6566144, alert, uri, displayName, phoneNumber, action);

        ContentValues values = new ContentValues();
        // Both branches put seen as true, so the action does not change what is written. The
        // update targets the message URI itself, after the notification is posted.
        if("NEW_SMS_NOTIFICATION".equals(action)) {
            AttributeDescription seen = SmsAttributes.SEEN;
            values.put("seen", Boolean.TRUE);
        }
        else {
            AttributeDescription seen = MmsMessageStore.SEEN;
            values.put("seen", Boolean.TRUE);
        }
        context.getContentResolver().update(uri, values, null, null);
    }
}
