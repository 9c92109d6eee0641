/*
 * Handles the refresh-token request started by PushAuthFlow.loginWithSavedUsers. With a verified
 * id token it records the tokens on the push data, persists a Token through
 * PushAuthFlow.SaveTokenTask and opens PushAuthActivity. A failed request or an unverified id
 * token falls back to the saved-id screen.
 */
package com.att.astb.lib.authentication;

import com.att.astb.lib.sso.model.UserInfo.AuthenticationType;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.jwt.JwtVerifier;
import com.att.astb.lib.ui.PushAuthActivity;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;

final class SavedUserTokenCallback implements AccessTokenResponse {
    final userLogonInfo userInfo;
    final ShapeSecurity security;

    SavedUserTokenCallback(userLogonInfo userInfo, ShapeSecurity security) {
        this.userInfo = userInfo;
        this.security = security;
    }

    @Override
    public final void onTokenFailed(MyError myError) {
        LogUtil.LogMe("HaloCPushAuth: Saved user AT not received");
        PushAuthFlow.fallBackToSavedId(security);
    }

    @Override
    public final void onTokenSuccess(AuthsvcResponse authsvcResponse) {
        // A null response matches neither branch, so no screen is opened from here.
        if (authsvcResponse != null) {
            // The id token is checked against the response state and the saved user's client id,
            // with empty strings for the remaining three arguments.
            boolean verified = JwtVerifier.verifyIdToken(authsvcResponse.getId_token(), "", "", "", authsvcResponse.getState(), userInfo.getClientID()).isValid();
            if (verified) {
                LogUtil.LogMe("HaloCPushAuth: Saved user AT received");
                LogUtil.LogMe("HaloCPushAuth: Saved user Id_Token received");

                PushAuthFlow.getPushData().setSavedIdATSuccess(true);
                PushAuthFlow.getPushData().setAccessToken(authsvcResponse.getAccess_token());
                PushAuthFlow.getPushData().setIdToken(authsvcResponse.getId_token());

                Token token = new Token(authsvcResponse.getAccess_token(), userInfo.getUserid());
                token.setId_token(authsvcResponse.getId_token());
                token.setState(authsvcResponse.getState());
                token.setScope(authsvcResponse.getScope());
                token.setToken_type(authsvcResponse.getToken_type());
                token.setExpires_in(authsvcResponse.getExpires_in());
                token.setClientID(userInfo.getClientID());
                // These fields match QRSavedUserTokenCallback: a user-level ID and password login
                // with KMS set and the account type taken from the user id's domain.
                token.setKms(true);
                token.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(userInfo.getUserid()));
                token.setAuthNType(AuthenticationType.USER);
                token.setAuthNMethod(AuthenticationMethod.ID_PWD);
                token.setRefresh_token(authsvcResponse.getRefresh_token());

                new PushAuthFlow.SaveTokenTask(token).execute();

                // The activity receives the push data updated above, so it sees the success flag
                // and both tokens; the headers come from the ShapeSecurity given at construction.
                PushAuthActivity.startPushActivity(PushAuthFlow.getContext(), PushAuthFlow.getPushData(), PushAuthFlow.getListener(), PushAuthFlow.getPushType(), SystemUtil.getShapeHeaders(security));
            } else {
                PushAuthFlow.fallBackToSavedId(security);
            }
        }
    }
}
