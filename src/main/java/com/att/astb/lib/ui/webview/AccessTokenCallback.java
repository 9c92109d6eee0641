/*
 * Builds an AuthRequest from a successful token exchange: the access, refresh and id tokens,
 * state, scope, token type and expiry, plus the client id this callback was given. It then passes
 * the request to the web screen's dispatchResponse. A failed exchange is only reported through
 * SdkUtils.
 */
package com.att.astb.lib.ui.webview;

import com.att.astb.lib.comm.util.beans.AuthRequest;
import com.att.astb.lib.util.SdkUtils;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;

/**
 * Takes the tokens the web sign-in's authorization code was exchanged for and hands them to the
 * web screen's sign-in steps; a failed exchange is reported.
 */
final class AccessTokenCallback implements AccessTokenResponse {

    private final WebViewProcessActivity activity;
    private final String clientId;

    AccessTokenCallback(WebViewProcessActivity activity, String clientId) {
        this.activity = activity;
        this.clientId = clientId;
    }

    @Override
    public void onTokenSuccess(AuthsvcResponse response) {
        // The user id comes from VariableKeeper.userID at the moment the reply arrives, not from
        // the token response.
        AuthRequest authRequest = new AuthRequest(response.getAccess_token(), VariableKeeper.userID);
        authRequest.setRefreshToken(response.getRefresh_token());
        authRequest.setIdToken(response.getId_token());
        authRequest.setState(response.getState());
        authRequest.setScope(response.getScope());
        authRequest.setTokenType(response.getToken_type());
        authRequest.setExpiresIn(response.getExpires_in());
        // The client id is set exactly as passed to the constructor, even when it is null.
        authRequest.setClientId(clientId);
        activity.dispatchResponse(authRequest);
    }

    @Override
    public void onTokenFailed(MyError error) {
        // The web screen itself is not called on failure.
        SdkUtils.reportError(error.getErrorCode(), error.getErrorMsg());
    }
}
