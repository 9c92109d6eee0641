package com.att.astb.lib.ui;

import com.att.astb.lib.comm.util.beans.AuthRequest;
import com.att.astb.lib.util.SdkUtils;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;

/**
 * Takes the tokens that the authorization code from the sign-in link was exchanged for and hands
 * them back to the caller of the sign-in screen; a failure shows the system error.
 */
final class TokenCallback implements AccessTokenResponse {

    private final UserLoginCodeUIActivity activity;

    TokenCallback(UserLoginCodeUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenSuccess(AuthsvcResponse response) {
        activity.accessToken = response.getAccess_token();
        activity.refreshToken = response.getRefresh_token();
        AuthRequest authRequest = new AuthRequest(activity.accessToken, VariableKeeper.userID);
        authRequest.setRefreshToken(activity.refreshToken);
        authRequest.setIdToken(response.getId_token());
        authRequest.setTokenType(response.getToken_type());
        authRequest.setExpiresIn(response.getExpires_in());
        activity.authRequest = authRequest;
        SdkUtils.sendResult(activity, authRequest);
    }

    @Override
    public void onTokenFailed(MyError error) {
        activity.showSystemError();
    }
}
