package com.att.halox.common.oauth;

import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.utils.MyError;

/**
 * Result of an access-token request: the token reply, or the error.
 */
public interface AccessTokenResponse {
    void onTokenSuccess(AuthsvcResponse response);

    void onTokenFailed(MyError error);
}
