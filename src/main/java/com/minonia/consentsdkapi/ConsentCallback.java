/*
 * Single-method interface for handing over a Kotlin one-argument function callback.
 */
package com.minonia.consentsdkapi;

import kotlin.jvm.functions.Function1;

public interface ConsentCallback {
    void setCallback(Function1 callback);
}
