/*
 * Satisfies ConsentCallback while ignoring the callback it is given, so that block is never
 * invoked.
 */
package com.minonia.consentsdk.nop;

import com.minonia.consentsdkapi.ConsentCallback;

import kotlin.jvm.functions.Function1;

public final class NopConsentManager implements ConsentCallback {
    @Override
    public final void setCallback(Function1 callbackBlock) {
    }
}
