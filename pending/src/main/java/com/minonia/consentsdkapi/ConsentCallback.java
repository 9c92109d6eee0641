package com.minonia.consentsdkapi;

import kotlin.jvm.functions.k;

/**
 * Lets a caller hand in the function to run once consent is resolved.
 */
public interface ConsentCallback {
    void setCallback(k callback);
}
