/*
 * A sender is built once per queued row and holds everything its single send call needs. send
 * checks the text and address, splits the text into parts, and moves the row to the outbox. It
 * then hands all parts to SmsManager in one multipart call. Any failure along the way surfaces as
 * an MmsException.
 */
package com.minonia.android.messaging.ui;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.bridato.com.google.android.mms.MmsException;

import java.util.ArrayList;

/**
 * Sends one queued text message (the row at uri) to its single address. The row is moved to the
 * outbox first; when the last part is sent, SEND_MESSAGE is broadcast so the next queued message
 * is sent.
 */
public class QueuedSmsSender {

    private final Context context;
    private final String address;
    private final String messageText;
    private final int threadId;
    private final boolean requestDeliveryReport;
    private final Uri uri;

    public QueuedSmsSender(final Context context, final String address, final String messageText,
                           final int threadId, final boolean requestDeliveryReport, final Uri uri) {
        this.context = context;
        this.address = address;
        this.messageText = messageText;
        this.threadId = threadId;
        this.requestDeliveryReport = requestDeliveryReport;
        this.uri = uri;
    }

    public void send() throws MmsException {
        // The check runs before the row is touched, so an empty body or address leaves the row
        // where it was.
        if (TextUtils.isEmpty(messageText) || TextUtils.isEmpty(address)) {
            throw new MmsException("Null message body or address for thread " + threadId);
        }
        SmsManager smsManager = SmsManager.getDefault();
        // divideMessage splits the text into parts that each fit one SMS. For example, a text that
        // needs 3 parts gives partCount 3.
        ArrayList<String> parts = smsManager.divideMessage(messageText);
        int partCount = parts.size();

        ContentValues values = new ContentValues(1);
        values.put("type", Integer.valueOf(4));
        // The update must change exactly one row; otherwise nothing is sent.
        if (context.getContentResolver().update(uri, values, null, null) != 1) {
            throw new MmsException("QueuedSmsSender.send: couldn't move message to outbox: " + uri);
        }

        ArrayList<PendingIntent> sentIntents = new ArrayList<>(partCount);
        ArrayList<PendingIntent> deliveryIntents = new ArrayList<>(partCount);
        for (int i = 0; i < partCount; i++) {
            PendingIntent sentIntent = null;
            PendingIntent deliveryIntent = null;
            // With 3 parts, only index 2 gets the sent intent and, if requested, the delivery
            // intent. Indexes 0 and 1 keep null.
            if (i == partCount - 1) {
                Intent next = new Intent("com.android.mms.transaction.SEND_MESSAGE", null, context, SmsReceiver.class);
                sentIntent = PendingIntent.getBroadcast(context, 0, next, PendingIntent.FLAG_IMMUTABLE);
                if (requestDeliveryReport) {
                    Intent status = new Intent("com.android.mms.transaction.MessageStatusReceiver.MESSAGE_STATUS_RECEIVED",
                            uri, context, SmsReceiver.class);
                    deliveryIntent = PendingIntent.getBroadcast(context, 0, status, PendingIntent.FLAG_IMMUTABLE);
                }
            }
            // Both lists get one entry per part, nulls included, so their sizes match parts as
            // sendMultipartTextMessage expects.
            sentIntents.add(sentIntent);
            deliveryIntents.add(deliveryIntent);
        }
        try {
            // The row has already been moved to the outbox at this point, so an exception here
            // leaves it there while the failure is rethrown as MmsException.
            smsManager.sendMultipartTextMessage(address, null, parts, sentIntents, deliveryIntents);
        } catch (Exception e) {
            throw new MmsException("QueuedSmsSender.send: caught " + e + " from SmsManager.sendMultipartTextMessage()");
        }
    }
}
