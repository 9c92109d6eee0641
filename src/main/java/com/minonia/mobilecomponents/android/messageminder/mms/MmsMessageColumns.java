package com.minonia.mobilecomponents.android.messageminder.mms;

/**
 * Columns of the MMS content provider, by the name the provider gives them.
 */
public enum MmsMessageColumns {
    /** Whether the message has been read (Telephony.Mms.READ). */
    READ("read");

    public final String column;

    MmsMessageColumns(String column) {
        this.column = column;
    }
}
