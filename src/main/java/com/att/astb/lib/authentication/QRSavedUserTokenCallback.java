/*
 * Handles the refresh-token request for a saved user in the QR code flow. A verified id token
 * turns the response into a persisted Token and updates device info when EAP or SNAP is enabled.
 * It then moves on to the sign-in screen, the expiry error screen or a device-auth retry. A failed
 * request, a null response or an unverified id token instead sends the same user and saved-user
 * list back to QRCodeAuthFlow.handleSavedUserSelection.
 */
package com.att.astb.lib.authentication;

import com.att.astb.lib.sso.model.UserInfo.AuthenticationType;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.MapResponseCallback;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.jwt.JwtVerifier;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.ui.QRSignInActivity;
import com.att.astb.lib.ui.QRSignInErrorActivity;
import com.att.astb.lib.util.DeviceIdentifierStore;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.TokenFetcher;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class QRSavedUserTokenCallback implements AccessTokenResponse {
    final userLogonInfo userInfo;
    final ShapeSecurity security;
    /**
     * The full saved-user list is kept only so it can be passed back when the refresh does not
     * lead to a login.
     */
    final ArrayList savedUsers;

    QRSavedUserTokenCallback(userLogonInfo userInfo, ShapeSecurity security, ArrayList savedUsers) {
        this.userInfo = userInfo;
        this.security = security;
        this.savedUsers = savedUsers;
    }

    @Override
    public final void onTokenFailed(MyError myError) {
        LogUtil.LogMe("HaloCQRCodeAuth: SessionRefresh failed for saved user. Display SavedId or StepUp screen!");
        QRCodeAuthFlow.handleSavedUserSelection(userInfo, security, savedUsers);
    }

    @Override
    public final void onTokenSuccess(AuthsvcResponse authsvcResponse) {
        userLogonInfo sourceUser = userInfo;
        ArrayList allUsers = savedUsers;
        if (authsvcResponse != null) {
            // Verification uses the response's id token and state with the saved user's client id,
            // passing empty strings for the other three arguments.
            boolean verified = JwtVerifier.verifyIdToken(authsvcResponse.getId_token(), "", "", "", authsvcResponse.getState(), sourceUser.getClientID()).isValid();
            if (verified) {
                LogUtil.LogMe("HaloCQRCodeAuth: Saved user AT received");
                LogUtil.LogMe("HaloCQRCodeAuth: Saved user Id_Token received");

                // The push data gets the success flag and tokens before any screen starts, since
                // every screen below receives this same push data.
                QRCodeAuthFlow.getPushData().setSavedIdATSuccess(true);
                QRCodeAuthFlow.getPushData().setAccessToken(authsvcResponse.getAccess_token());
                QRCodeAuthFlow.getPushData().setIdToken(authsvcResponse.getId_token());

                // The token is tagged as a user-level ID and password login with KMS set, and its
                // account type is derived from the domain of the saved user id.
                Token token = new Token(authsvcResponse.getAccess_token(), sourceUser.getUserid());
                token.setId_token(authsvcResponse.getId_token());
                token.setState(authsvcResponse.getState());
                token.setScope(authsvcResponse.getScope());
                token.setToken_type(authsvcResponse.getToken_type());
                token.setExpires_in(authsvcResponse.getExpires_in());
                token.setClientID(sourceUser.getClientID());
                token.setKms(true);
                token.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(sourceUser.getUserid()));
                token.setAuthNType(AuthenticationType.USER);
                token.setAuthNMethod(AuthenticationMethod.ID_PWD);
                token.setRefresh_token(authsvcResponse.getRefresh_token());

                // execute returns at once, so saving runs in the background while the steps below
                // continue without waiting for it.
                new QRCodeAuthFlow.SaveTokenTask(token).execute();

                // Device info is refreshed only when EAP_AUTH or SNAP is among the configured
                // methods; DeviceInfoUpdateCallback later posts the fetched map with this
                // response's access token.
                if (LoginBootstrap.authenticationMethods.contains(AuthenticationMethod.EAP_AUTH) || LoginBootstrap.authenticationMethods.contains(AuthenticationMethod.SNAP)) {
                    LogUtil.LogMe("HaloCQRCodeAuth:  UpdateDeviceInfo Invoked");

                    new TokenFetcher(VariableKeeper.currentClientID, false, new DeviceInfoUpdateCallback(authsvcResponse), security).fetchTokens();
                }

                QRCodeAuthFlow.trackSeamlessLogin();

                // Only PUSH requests check expiry. An expired push logs PUSH_EXPIRATION with code
                // 5002 and opens the error screen, and an unexpired one opens the QR sign-in
                // screen. Any other push type retries device authentication.
                if (QRCodeAuthFlow.getPushType() == HaloCPushType.PUSH) {
                    if (SystemUtil.isExpired(QRCodeAuthFlow.getPushData().getPushExp())) {
                        ErrorLogger.sendErrorLog(QRCodeAuthFlow.getPushData().getTrId(), "", "PUSH_EXPIRATION", QRCodeAuthFlow.getPushData().getUserId(),
                                "5002", "PUSH expired", "SDK_FAILURE", QRCodeAuthFlow.getPushData().getAuthReqId());

                        QRSignInErrorActivity.startQRSignInErrorActivity(QRCodeAuthFlow.getAppContext(), QRCodeAuthFlow.getPushData(),
                                QRCodeAuthFlow.getPushListener(), QRCodeAuthFlow.getPushType(), HaloCPushAction.NONE, "5002", "PUSH expired!");
                    } else {
                        QRSignInActivity.startQRSignInActivity(QRCodeAuthFlow.getAppContext(), QRCodeAuthFlow.getPushData(),
                                QRCodeAuthFlow.getPushListener(), QRCodeAuthFlow.getPushType(), security);
                    }
                } else {
                    QRCodeAuthFlow.retryDeviceAuth(security);
                }
                // Returning here keeps a verified login from also reaching the saved-user
                // selection below.
                return;
            }
        }
        QRCodeAuthFlow.handleSavedUserSelection(sourceUser, security, allUsers);
    }

    /**
     * Captures the token response so that, when the device-info map arrives, its access token and
     * the current client id are passed with the map to DeviceIdentifierStore.updateDeviceInfo.
     */
    static final class DeviceInfoUpdateCallback implements MapResponseCallback {
        final AuthsvcResponse response;

        DeviceInfoUpdateCallback(AuthsvcResponse authsvcResponse) {
            this.response = authsvcResponse;
        }

        @Override
        public final void onResponse(Map map) {
            DeviceIdentifierStore.updateDeviceInfo(response.getAccess_token(), VariableKeeper.currentClientID, (HashMap) map);
        }
    }
}
