package com.att.astb.lib.util;

import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.core.UniversalCallBack;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;

/**
 * Hands the parsed reply of an access-token request to the caller's AccessTokenResponse: the
 * AuthsvcResponse on success, the MyError on failure.
 */
final class AccessTokenCallback implements UniversalCallBack {

    private final AccessTokenResponse accessTokenResponse;

    AccessTokenCallback(AccessTokenResponse accessTokenResponse) {
        this.accessTokenResponse = accessTokenResponse;
    }

    @Override
    public void onSuccess(Object success) {
        accessTokenResponse.onTokenSuccess((AuthsvcResponse) success);
    }

    @Override
    public void OnFailed(Object failed) {
        accessTokenResponse.onTokenFailed((MyError) failed);
    }
}
