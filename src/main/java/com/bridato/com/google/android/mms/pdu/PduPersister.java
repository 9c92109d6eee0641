/*
 * Writes a parsed notification PDU as one row of the platform MMS provider through the content
 * resolver. Instances come only from getPduPersister, and persist maps the message type,
 * transaction id and content location onto the provider's columns.
 */
package com.bridato.com.google.android.mms.pdu;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.bridato.com.google.android.mms.MmsException;

import java.nio.charset.StandardCharsets;

/**
 * Stores parsed MMS PDUs in the platform MMS provider.
 */
public class PduPersister {

    private final Context context;

    private PduPersister(Context context) {
        this.context = context;
    }

    public static PduPersister getPduPersister(Context context) {
        // Falls back to the given context only when getApplicationContext returns null.
        return new PduPersister(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Inserts the PDU under the given box URI (e.g. the inbox) and returns the new row's URI.
     */
    public Uri persist(NotificationInd pdu, Uri uri) throws MmsException {
        ContentValues values = new ContentValues();
        values.put("m_type", pdu.getMessageType());
        if (pdu.getTransactionId() != null) {
            // ISO-8859-1 maps each byte to exactly one char, so any byte sequence becomes text
            // without loss. A header the PDU lacks leaves its column unset.
            values.put("tr_id", new String(pdu.getTransactionId(), StandardCharsets.ISO_8859_1));
        }
        if (pdu.getContentLocation() != null) {
            values.put("ct_l", new String(pdu.getContentLocation(), StandardCharsets.ISO_8859_1));
        }
        Uri result = context.getContentResolver().insert(uri, values);
        // The content resolver returns null when the provider does not insert the row, and that is
        // reported as a checked MmsException.
        if (result == null) {
            throw new MmsException("persist() failed: return null.");
        }
        return result;
    }
}
