/*
 * Resolves Android telephony thread ids for one recipient or for a set of recipients. Both calls
 * go to Telephony.Threads.getOrCreateThreadId with the stored Context, which returns the existing
 * thread or creates one.
 */
package com.minonia.mobilecomponents.android.messageminder;

import android.content.Context;
import android.provider.Telephony;

import java.util.HashSet;

public final class ThreadIdHelper {
    private final Context context;

    public ThreadIdHelper(Context context) {
        this.context = context;
    }

    public final long getThreadId(String recipient) {
        return Telephony.Threads.getOrCreateThreadId(context, recipient);
    }

    public final long getThreadIdForRecipients(HashSet recipients) {
        return Telephony.Threads.getOrCreateThreadId(context, recipients);
    }
}
