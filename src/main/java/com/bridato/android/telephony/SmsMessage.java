package com.bridato.android.telephony;

import com.bridato.com.android.internal.telephony.TelephonyMessage;

/**
 * A received text message, read from one PDU. Its fields are read through telephonyMessage.
 */
public class SmsMessage {

    /** The class a message is sent with; CLASS_0 messages are shown at once and not stored. */
    public enum MessageClass {
        UNKNOWN, CLASS_0, CLASS_1, CLASS_2, CLASS_3
    }

    public final TelephonyMessage telephonyMessage;

    private SmsMessage(final TelephonyMessage telephonyMessage) {
        this.telephonyMessage = telephonyMessage;
    }

    /**
     * Reads a message from pdu, in the given format ("3gpp" or "3gpp2", as the SMS_DELIVER
     * broadcast's "format" extra names it).
     */
    public static SmsMessage createFromPdu(final String format, final byte[] pdu) {
        return new SmsMessage(new TelephonyMessage(android.telephony.SmsMessage.createFromPdu(pdu, format)));
    }

    public MessageClass getMessageClass() {
        android.telephony.SmsMessage.MessageClass messageClass = telephonyMessage.getMessageClass();
        return messageClass == null ? MessageClass.UNKNOWN : MessageClass.valueOf(messageClass.name());
    }
}
