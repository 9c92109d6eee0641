/*
 * Tells the ObjectResponse base which class stands for a success reply (AuthsvcResponse) and which
 * for a failure (DefaultFailObject), with results going to the UniversalCallBack given to the
 * constructor.
 */
package com.att.astb.lib.util;

import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.DefaultFailObject;
import com.att.halox.common.core.ObjectResponse;
import com.att.halox.common.core.UniversalCallBack;

final class AuthsvcObjectResponse extends ObjectResponse {
    public Class getOnFailedInstance() {
        return DefaultFailObject.class;
    }

    public Class getOnSuccessInstance() {
        return AuthsvcResponse.class;
    }

    public AuthsvcObjectResponse(UniversalCallBack universalCallBack) {
        super(universalCallBack);
    }
}
