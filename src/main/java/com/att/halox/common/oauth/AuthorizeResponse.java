package com.att.halox.common.oauth;

import com.att.halox.common.utils.MyError;

/**
 * Result of an authorization-code request: the code, or the error.
 */
public interface AuthorizeResponse {
    void onAuthorizeFailed(MyError myError);

    void onAuthorizeSuccess(String string);
}
