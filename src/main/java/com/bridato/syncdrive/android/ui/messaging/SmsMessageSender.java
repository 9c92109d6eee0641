package com.bridato.syncdrive.android.ui.messaging;

import android.content.Context;
import android.telephony.SmsManager;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Sends one text message to each of the given numbers, split into as many parts as the message
 * needs. The thread id only identifies the conversation the message belongs to.
 */
public class SmsMessageSender {

    private final Context context;
    private final String[] dests;
    private final String messageBody;
    private final long threadId;

    public SmsMessageSender(Context context, String[] dests, String messageBody, long threadId) {
        this.context = context;
        this.dests = dests;
        this.messageBody = messageBody;
        this.threadId = threadId;
    }

    /**
     * Empty numbers are skipped.
     *
     * @return whether at least one message was handed to the SMS manager
     */
    public boolean sendMessage() {
        if (dests == null || TextUtils.isEmpty(messageBody)) {
            return false;
        }
        SmsManager smsManager = context.getSystemService(SmsManager.class);
        if (smsManager == null) {
            smsManager = SmsManager.getDefault();
        }
        ArrayList<String> parts = smsManager.divideMessage(messageBody);
        boolean sent = false;
        for (String dest : dests) {
            if (TextUtils.isEmpty(dest) || TextUtils.isEmpty(dest.trim())) {
                continue;
            }
            smsManager.sendMultipartTextMessage(dest.trim(), null, parts, null, null);
            sent = true;
        }
        return sent;
    }
}
