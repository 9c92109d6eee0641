package com.minonia.consentsdk.nop;

import com.minonia.consentsdkapi.ConsentCallback;

import kotlin.jvm.functions.k;

/**
 * Consent callback that does nothing; the block passed in is discarded.
 */
public final class NopConsentManager implements ConsentCallback {
    @Override
    public final void setCallback(k callbackBlock) {
    }
}
