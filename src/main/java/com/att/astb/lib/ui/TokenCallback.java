package com.att.astb.lib.ui;

import android.app.Activity;

import com.att.astb.lib.comm.util.beans.AuthRequest;
import com.att.astb.lib.util.SdkUtils;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;

/**
 * Takes the tokens an authorization code was exchanged for and continues the sign-in of the
 * screen that asked: the code sign-in screen completes its sign-in, the error and registration
 * web screens run their sign-in steps. A failed exchange shows the system error on the code
 * sign-in screen and is reported elsewhere.
 */
final class TokenCallback implements AccessTokenResponse {

    private final Activity activity;
    private final String clientId;

    TokenCallback(UserLoginCodeUIActivity activity) {
        this(activity, null);
    }

    TokenCallback(Activity activity, String clientId) {
        this.activity = activity;
        this.clientId = clientId;
    }

    @Override
    public void onTokenSuccess(AuthsvcResponse response) {
        AuthRequest authRequest = new AuthRequest(response.getAccess_token(), VariableKeeper.userID);
        authRequest.setRefreshToken(response.getRefresh_token());
        authRequest.setIdToken(response.getId_token());
        authRequest.setState(response.getState());
        authRequest.setScope(response.getScope());
        authRequest.setTokenType(response.getToken_type());
        authRequest.setExpiresIn(response.getExpires_in());
        if (clientId != null) {
            authRequest.setClientId(clientId);
        }
        if (activity instanceof UserLoginCodeUIActivity) {
            UserLoginCodeUIActivity loginActivity = (UserLoginCodeUIActivity) activity;
            loginActivity.accessToken = response.getAccess_token();
            loginActivity.refreshToken = response.getRefresh_token();
            loginActivity.authRequest = authRequest;
            loginActivity.completeLogin(true);
        } else if (activity instanceof UserErrorWebActivityProcessor) {
            ((UserErrorWebActivityProcessor) activity).startSsoFlow(authRequest);
        } else if (activity instanceof UserRegisterWebActivityProcessor) {
            ((UserRegisterWebActivityProcessor) activity).startAuthFlow(authRequest);
        }
    }

    @Override
    public void onTokenFailed(MyError error) {
        if (activity instanceof UserLoginCodeUIActivity) {
            ((UserLoginCodeUIActivity) activity).showSystemError();
        } else {
            SdkUtils.reportError(error.getErrorCode(), error.getErrorMsg());
        }
    }
}
