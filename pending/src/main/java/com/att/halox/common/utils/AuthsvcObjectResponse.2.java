package com.att.halox.common.utils;

import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.DefaultFailObject;
import com.att.halox.common.core.ObjectResponse;
import com.att.halox.common.core.UniversalCallBack;

/**
 * Tells the shared ObjectResponse parser which types to build on success and on failure.
 */
final class AuthsvcObjectResponse extends ObjectResponse {

    public AuthsvcObjectResponse(UniversalCallBack universalCallBack) {
        super(universalCallBack);
    }

    @Override
    public Class getOnFailedInstance() {
        // Failure bodies are parsed as DefaultFailObject.
        return DefaultFailObject.class;

    }

    @Override
    public Class getOnSuccessInstance() {
        // Success bodies are parsed as AuthsvcResponse.
        return AuthsvcResponse.class;
    }
}
