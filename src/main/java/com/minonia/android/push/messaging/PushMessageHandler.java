/*
 * Declares a handler that takes an incoming push message intent and returns a boolean, plus a
 * method that receives a push token.
 */
package com.minonia.android.push.messaging;

import android.content.Intent;

public interface PushMessageHandler {
    boolean handleMessage(Intent intent);

    void onPushToken(String token);
}
