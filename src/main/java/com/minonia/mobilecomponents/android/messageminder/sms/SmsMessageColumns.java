package com.minonia.mobilecomponents.android.messageminder.sms;

/**
 * Columns of the SMS content provider, by the name the provider gives them.
 */
public enum SmsMessageColumns {
    /** Whether the message has been read (Telephony.Sms.READ). */
    READ("read");

    public final String column;

    SmsMessageColumns(String column) {
        this.column = column;
    }
}
