/*
 * Mutable record of one SMS-capable app: its package, its label and the component found for each
 * of the four messaging intents; toString shows only label and package.
 */
package com.minonia.android.messaging;

public final class SmsAppData {

    public String appName;
    public String packageName;
    public String composeActivityName;
    public String respondServiceName;
    public String receiverName;
    public String wapPushReceiverName;

    @Override
    public String toString() {
        return "[" + appName + ", " + packageName + "]";
    }
}
