package com.minonia.android.messaging.ui;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Moves text messages between the folders of the SMS store.
 */
public class MessageSender {

    /**
     * Moves the message at uri to folder (a Telephony.Sms message type, e.g. 5 for failed) with
     * the given error code. A failed message is marked read so it is not counted as new.
     *
     * @return whether the row was updated
     */
    public static boolean markSendFailed(final Context context, final Uri uri, final int folder, final int error) {
        if (uri == null) {
            return false;
        }
        ContentValues values = new ContentValues(3);
        values.put("type", Integer.valueOf(folder));
        values.put("error_code", Integer.valueOf(error));
        if (folder == 5) {
            values.put("read", Integer.valueOf(1));
        }
        return context.getContentResolver().update(uri, values, null, null) == 1;
    }
}
