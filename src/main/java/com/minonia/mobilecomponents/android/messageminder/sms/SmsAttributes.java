package com.minonia.mobilecomponents.android.messageminder.sms;

import com.minonia.mobilecomponents.android.messageminder.AttributeDescription;
import com.minonia.mobilecomponents.android.messageminder.AttributeDescription.DBType;

/**
 * Columns of the SMS provider table that callers name directly.
 */
public final class SmsAttributes {

    /** The type column (inbox, sent, ...), which placeholder rows are written with. */
    public static final AttributeDescription DEFAULT_DESCRIPTION = new AttributeDescription("type", DBType.INT, 8, "type");

    /** Whether the user has seen the message; set once its notification is posted. */
    public static final AttributeDescription SEEN = new AttributeDescription("seen", DBType.INT, 8, "seen");

    private SmsAttributes() {
    }
}
