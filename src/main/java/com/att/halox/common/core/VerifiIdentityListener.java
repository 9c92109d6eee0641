package com.att.halox.common.core;

import com.att.halox.common.beans.VerifiIdentityError;
import com.att.halox.common.beans.VerifiIdentityResponse;

/**
 * Result of an identity check: the reply, or the error.
 */
public interface VerifiIdentityListener {
    void onError(VerifiIdentityError verifiIdentityError);

    void onResponse(VerifiIdentityResponse verifiIdentityResponse);
}
