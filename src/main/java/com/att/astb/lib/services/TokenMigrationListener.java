/*
 * Receives the authorization service's answer for one user's token migration and records the
 * outcome into migrationBean through TokenMigrationHelper. A failure is either handed to
 * handleTokenResponse or reported as a 500. On success the id token is checked against the
 * expected nonce, issuer, state and client id. When an authorization code also came back, it is
 * exchanged at the token endpoint, and the second id token is checked before the token is stored.
 * Each branch ends with latch.countDown, which releases the thread waiting on the shared
 * CountDownLatch, so any added branch must also count down.
 */
package com.att.astb.lib.services;

import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.TokenMigrationBean;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.jwt.JwtVerifier;
import com.att.astb.lib.jwt.VerificationResult;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.HaloCHttpProvider;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.astb.lib.util.SystemUtil;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * This class implement AUTHSVC Listener interface to handle response from AUTHSVC.
 */
final class TokenMigrationListener implements AuthsvcRequestListener {

    /**
     * Fixed when the request was made; the id tokens of both the authorize and the token responses
     * are verified against these values.
     */
    final String expectedNonce, expectedIssuer, clientId;
    final userLogonInfo logonInfo;
    /**
     * Receives the migration outcome through TokenMigrationHelper.updateUserPreferences or
     * handleTokenResponse.
     */
    final TokenMigrationBean migrationBean;
    /**
     * A thread awaiting this latch is released only when one of the callbacks below counts it
     * down.
     */
    final CountDownLatch latch;
    final ScopeItem[] scopeItems;
    final ResponseType[] responseTypes;
    final ShapeSecurity shapeSecurity;

    TokenMigrationListener(String nonce, String expectedIssuer, String clientId, userLogonInfo logonInfo, ResponseType[] responseTypes, ScopeItem[] scopeItems, TokenMigrationBean migrationBean, CountDownLatch latch, ShapeSecurity shapeSecurity) {
        expectedNonce = nonce;
        this.expectedIssuer = expectedIssuer;
        this.clientId = clientId;
        this.logonInfo = logonInfo;
        this.responseTypes = responseTypes;
        this.scopeItems = scopeItems;
        this.migrationBean = migrationBean;
        this.latch = latch;
        this.shapeSecurity=shapeSecurity;
    }

    /**
     * Before branching, copies the iam_on response header into VariableKeeper.iam_on, or an empty
     * string when the header is absent, so the 500 report below sends it.
     */
    @Override
    public final void onFailed(final AuthsvcError error) {

        LogUtil.LogMe("TokenMigration - Token Authenticator Failed: user: " + logonInfo.getUserid());

        if (error != null && error.getHttpResponseHeader() != null) {
            VariableKeeper.iam_on = error.getHttpResponseHeader().getOrDefault("iam_on", "");
        }


        // A null error or an empty description leaves nothing to classify, so it is handled as a
        // server error. The preferences get a null token with flag true, and code 500 is reported.
        if (error == null || TextUtils.isEmpty(error.getError_description())) {
            LogUtil.LogMe("TokenMigration - Server error - 500 -> Migrate ClientID: user: " + logonInfo.getUserid());
            TokenMigrationHelper.updateUserPreferences(logonInfo.getUserid(), clientId, null, true, migrationBean);
            LogUtil.LogMe("TokenMigration - Report error to Error Log Manager.");

            String trId = TokenMigrationHelper.getMigrationTrId();
            String errorCode = "500";
            String displayErrorCode = androidx.arch.core.executor.d.a(errorCode);
            ErrorLogger.sendErrorLog(trId, VariableKeeper.iam_on, "MIGRATION_FAILURE", logonInfo.getUserid(), errorCode, displayErrorCode, "SDK_FAILURE", "");

        } else {
            // A non-empty description is left to handleTokenResponse to interpret; this branch
            // sends no error log itself.
            TokenMigrationHelper.handleTokenResponse(error.getError_description(), logonInfo, clientId, migrationBean);
        }

        latch.countDown();
    }

    @Override
    public final void onSuccess(AuthsvcResponse response) {
        String idToken = response.getId_token();
        String state = response.getState();

        VerificationResult resultAuthn = JwtVerifier.verifyIdToken(idToken, expectedNonce, "", expectedIssuer, state, clientId);

        // id token failed verification
        if (!resultAuthn.isValid()) {
            // Same failure recording as onFailed, with a null token and flag true. The report
            // differs: it passes an empty iam_on and uses the verifier's description as the error
            // code.
            TokenMigrationHelper.updateUserPreferences(logonInfo.getUserid(), clientId, null, true, migrationBean);

            LogUtil.LogMe("TokenMigration - Report jwtVerifier error to Error Log Manager.");
            String trId = TokenMigrationHelper.getMigrationTrId();
            String errorCode = resultAuthn.getDescription();
            String displayErrorCode = androidx.arch.core.executor.d.a(errorCode);
            ErrorLogger.sendErrorLog(trId, "", "MIGRATION_FAILURE", logonInfo.getUserid(), errorCode, displayErrorCode, "SDK_FAILURE", "");
            latch.countDown();

        } else {

            // A null or empty code means there is nothing to exchange for a refresh token, and the
            // final else branch records that as a failure.
            String code = response.getCode();
            LogUtil.LogMe("TokenMigration - Token Authenticator authz code: " + code);

            // Seeded with the authorize response's values and kms false. It is stored only if the
            // code exchange succeeds, which overwrites these fields.
            Token token = new Token(response.getAccess_token(), logonInfo.getUserid());

            token.setId_token(response.getId_token());
            token.setExpires_in(response.getExpires_in());
            token.setKms(false);
            token.setClientID(clientId);


            if (!TextUtils.isEmpty(code)) {
                LogUtil.LogMe("TokenMigration - Retrieve RT using code value!");

                // The token request carries a fresh nonce, but the id token it returns is still
                // checked against expectedNonce.
                String nonce = SystemUtil.generateShortRandomString();
                String mRedirectUri = IntentConstants.redirectUri;

                ClientAppInforBean clientAppInforBean = new ClientAppInforBean(clientId, "",
                        mRedirectUri, nonce, "", "", responseTypes, scopeItems, "");
                // trId is attached only when VariableKeeper already holds a non-empty one.
                if (!TextUtils.isEmpty(VariableKeeper.trId))
                    SystemUtil.attachTrId(clientAppInforBean);

                // The token endpoint URL is resolved from the context held by LoginBootstrap.
                clientAppInforBean.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginBootstrap.getContext()));

                HaloCHttpProvider.postAccessTokenRequest(clientAppInforBean, new AccessTokenResponse() {
                    @Override
                    public final void onTokenSuccess(AuthsvcResponse tokenResponse) {

                        // the id token of the token response is checked before it is stored
                        String idToken = tokenResponse.getId_token();

                        // This second check passes an empty string where the first check passed
                        // the returned state.
                        VerificationResult resultToken = JwtVerifier.verifyIdToken(idToken, expectedNonce, "", expectedIssuer, "", clientId);

                        if (resultToken.isValid()) {

                            LogUtil.LogMe("TokenMigration - /token call Success!");

                            // Every server-supplied field replaces its authorize-time value, and
                            // kms becomes true only on this path.
                            token.setTokenValue(tokenResponse.getAccess_token());//overwrite
                            token.setRefresh_token(tokenResponse.getRefresh_token());
                            token.setKms(true);
                            token.setId_token(tokenResponse.getId_token());
                            token.setState(tokenResponse.getState());
                            token.setScope(tokenResponse.getScope());
                            token.setToken_type(tokenResponse.getToken_type());
                            token.setExpires_in(tokenResponse.getExpires_in());

                            // The account type comes from the user id's domain through
                            // AccountTypes.
                            token.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(logonInfo.getUserid()));


                            // This is the only call in the class that stores a real token and the
                            // only one that passes flag false.
                            TokenMigrationHelper.updateUserPreferences(logonInfo.getUserid(), clientId, token, false, migrationBean);

                        } else {
                            // A token response whose id token fails verification is recorded as a
                            // failure, without an error report.
                            TokenMigrationHelper.updateUserPreferences(logonInfo.getUserid(), clientId, null, true, migrationBean);
                        }

                        latch.countDown();

                    }

                    // Records the failure first, then builds the error report from the response
                    // header and the JSON error body.
                    @Override
                    public final void onTokenFailed(MyError error) {

                        LogUtil.LogMe("TokenMigration - /token call Failed - Migrate ClientID: user: " + logonInfo.getUserid());
                        TokenMigrationHelper.updateUserPreferences(logonInfo.getUserid(), clientId, null, true, migrationBean);
                        String status_code = "";
                        String errorCode = "";
                        if (error != null && error.getHttpResponseHeader() != null) {
                            VariableKeeper.iam_on = error.getHttpResponseHeader().getOrDefault("iam_on", "");
                        }
                        if (error != null && !TextUtils.isEmpty(error.getErrorMsg())) {

                            String jsonErrorString = error.getErrorMsg();
                            try {
                                JSONObject jsonObject = new JSONObject(jsonErrorString);

                                // Example: a body with error set to invalid_grant and an empty
                                // trid gives errorCode invalid_grant, status_code from
                                // SystemUtil.getFirstWord on error_description, and an empty trId
                                // that the check below replaces. If parsing throws before the trid
                                // line, trId keeps its earlier value.
                                errorCode = jsonObject.optString("error");
                                status_code = SystemUtil.getFirstWord(jsonObject.optString("error_description"));
                                VariableKeeper.trId = jsonObject.optString("trid", "");
                            } catch (Exception e) {
                                // unreadable error body: report with what was parsed so far
                            }
                        }
                        // Makes sure the report carries a transaction id. A missing or empty trid
                        // is replaced by SystemUtil.generateRandomString, and the new value stays
                        // in VariableKeeper, where later token requests attach it.
                        if (TextUtils.isEmpty(VariableKeeper.trId)) {
                            VariableKeeper.trId = SystemUtil.generateRandomString();
                        }
                        LogUtil.LogMe("TokenMigration - Report error to Error Log Manager.");
                        // status_code and errorCode fill the same two slots that onFailed fills
                        // with its code and its display code.
                        ErrorLogger.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "MIGRATION_FAILURE", logonInfo.getUserid(), status_code, errorCode, "SDK_FAILURE", "");
                        latch.countDown();
                    }
                }, code, SystemUtil.getShapeHeaders(shapeSecurity));
            } else {
                // The id token is valid but there is no code to exchange, so the seeded token is
                // dropped and a failure is recorded.
                TokenMigrationHelper.updateUserPreferences(logonInfo.getUserid(), clientId, null, true, migrationBean);
                latch.countDown();
            }
        }

    }
}
