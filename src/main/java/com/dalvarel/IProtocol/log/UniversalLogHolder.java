/*
 * Static holder that forwards debug and error messages to one log sink set by setLogSupporter;
 * while the sink is null, messages are dropped.
 */
package com.dalvarel.IProtocol.log;

/**
 * Holds the process-wide log sink; messages are dropped while none is set.
 */
public final class UniversalLogHolder {

    private static volatile UniversalLogSupporter logSupporter;

    private UniversalLogHolder() {
    }

    public static void setLogSupporter(UniversalLogSupporter supporter) {
        logSupporter = supporter;
    }

    public static void d(String tag, String message) {
        // Reading the volatile field once means a concurrent reset to null cannot slip in between
        // the check and the call.
        UniversalLogSupporter supporter = logSupporter;
        if (supporter != null) {
            supporter.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        UniversalLogSupporter supporter = logSupporter;
        if (supporter != null) {
            supporter.e(tag, message);
        }
    }
}
