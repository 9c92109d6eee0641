package com.bridato.com.android.internal.telephony;

import android.content.Context;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.Set;

/**
 * The fields of one received text message, as the platform reads them from its PDU.
 */
public class TelephonyMessage {

    private final SmsMessage message;

    public TelephonyMessage(final SmsMessage message) {
        this.message = message;
    }

    /**
     * Returns the id of the conversation thread with the given recipients, creating the thread
     * when there is none yet.
     */
    public static long getOrCreateThreadId(final Context context, final Set<String> recipients) {
        return Telephony.Threads.getOrCreateThreadId(context, recipients);
    }

    public SmsMessage.MessageClass getMessageClass() {
        return message.getMessageClass();
    }

    public byte[] getPdu() {
        return message.getPdu();
    }

    public String getOriginatingAddress() {
        return message.getOriginatingAddress();
    }

    public String getDisplayOriginatingAddress() {
        return message.getDisplayOriginatingAddress();
    }

    public String getMessageBody() {
        return message.getMessageBody();
    }

    public String getDisplayMessageBody() {
        return message.getDisplayMessageBody();
    }

    public String getServiceCenterAddress() {
        return message.getServiceCenterAddress();
    }

    public long getTimestampMillis() {
        return message.getTimestampMillis();
    }

    public int getProtocolIdentifier() {
        return message.getProtocolIdentifier();
    }

    public boolean isReplace() {
        return message.isReplace();
    }

    public boolean isReplyPathPresent() {
        return message.isReplyPathPresent();
    }
}
