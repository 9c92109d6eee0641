/*
 * Refreshes a signed-in user's session by trading a stored refresh token for new tokens through
 * the OAuth context, then finishes the login with the result. refreshSession and
 * refreshSessionWithCallback both lead into requestSessionToken. That method either sends the
 * refresh request with a SessionRefreshCallback or reports failure at once. On success the
 * callback verifies the id token and builds a Token on the manager. It stores the Token in the
 * background, may update device info and look up service info, then hands the Token to the shared
 * static AuthCallback or saves it. On failure handleRefreshFailure fills the manager's error
 * fields, which the callback uses to show a re-login screen, show an error dialog or deliver an
 * SDK error.
 */
package com.att.astb.lib.login;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.sso.model.UserInfo.AuthenticationType;
import com.att.astb.lib.comm.util.beans.SDKDeliveryBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.MapResponseCallback;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.jwt.JwtVerifier;
import com.att.astb.lib.jwt.VerificationResult;
import com.att.astb.lib.services.UserServiceInfoHelper;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.ui.BaseActivity;
import com.att.astb.lib.ui.LoginUI;
import com.att.astb.lib.util.DeviceIdentifierStore;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.TokenFetcher;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.beans.AccessTokenByRTBean;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the state of a refresh that the callback changes: activity, progress dialog, resulting
 * token and error fields. activity and progressDialog keep their earlier values when a later call
 * passes null, and authCallback is static, so every instance shares it.
 */
public final class SessionRefreshManager
{
    /**
     * Runs SystemUtil.storeTokenInSso with the DEVICE auth type on AsyncTask's background thread;
     * it returns null because no result is posted back.
     */
    static final class DeviceInfoTask extends AsyncTask
    {
        @Override
        protected final Object doInBackground(Object params[])
        {
            SystemUtil.storeTokenInSso(token, SsoUserInfo.AuthType.DEVICE);
            return null;
        }

        /**
         * Set once in the constructor and read only in doInBackground.
         */
        private Token token;

        DeviceInfoTask(Token token)
        {
            this.token = token;
        }
    }

    /**
     * Receives the outcome of one loadAccessTokenByRefreshToken call. It carries that request's
     * client id, user id, security object and reLogin flag, so each path finishes the flow for
     * that user, and as an inner class it writes its results into the enclosing manager.
     */
    final class SessionRefreshCallback
        implements AccessTokenResponse
    {

        @Override
        public final void onTokenSuccess(AuthsvcResponse response)
        {
            // Captured so the anonymous callbacks below can still reach the manager when they fire
            // later.
            final SessionRefreshManager manager = SessionRefreshManager.this;
            try
            {
                // The id token is checked against the response state and this client id; the three
                // empty strings fill the verifier's other parameters. Any exception thrown from
                // here to the end of the success branch, including in the JSON decode below, is
                // caught and reported as a 500 failure.
                VerificationResult verificationresult = JwtVerifier.verifyIdToken(response.getId_token(), "", "", "", response.getState(), clientId);
                if (verificationresult.isValid())
                {
                    LogUtil.LogMe("FetchSessionRefreshToken: loadAccessTokenByRefreshToken, onTokenSuccess");
                    // A new Token replaces any earlier one on the manager, and every later step
                    // reads and edits this same object through getToken.
                    SessionRefreshManager.setToken(manager, new Token(response.getAccess_token(), userId));
                    SessionRefreshManager.getToken(manager).setId_token(response.getId_token());
                    SessionRefreshManager.getToken(manager).setState(response.getState());
                    SessionRefreshManager.getToken(manager).setScope(response.getScope());
                    SessionRefreshManager.getToken(manager).setToken_type(response.getToken_type());
                    SessionRefreshManager.getToken(manager).setExpires_in(response.getExpires_in());
                    SessionRefreshManager.getToken(manager).setClientID(clientId);
                    SessionRefreshManager.getToken(manager).setKms(true);
                    // The account type comes from the original user id, before any CTN or nUid
                    // substitution made further down.
                    SessionRefreshManager.getToken(manager).setAccountType(AccountTypes.getAccountTypeByUserIdDomain(userId));
                    SessionRefreshManager.getToken(manager).setAuthNType(AuthenticationType.USER);
                    SessionRefreshManager.getToken(manager).setAuthNMethod(AuthenticationMethod.ID_PWD);
                    SessionRefreshManager.getToken(manager).setRefresh_token(response.getRefresh_token());
                    // Claims are read from the id token payload, and a missing claim becomes an
                    // empty string through optString.
                    JSONObject idTokenClaims = SystemUtil.decodeJwtPayload(response.getId_token());
                    final String ctnId = idTokenClaims.optString("ctn_id", "");
                    SessionRefreshManager.getToken(manager).setCTN(ctnId);
                    SessionRefreshManager.getToken(manager).setAccessId(idTokenClaims.optString("userid", ""));
                    SessionRefreshManager.getToken(manager).setRealUser(idTokenClaims.optString("r_user", ""));
                    // Computed once and reused in the service-info callback, where only ids that
                    // are not ten digits may take the new uid. Example: 5551234567 matches, while
                    // an id containing letters or symbols does not.
                    final boolean matches = userId.matches("^\\d{10}$");
                    // A ten-digit user id is replaced by the CTN from the id token
                    if (matches && !TextUtils.isEmpty(ctnId) && !userId.contains(ctnId))
                    {
                        // Data stored under the old id is removed before the swap. The contains
                        // check skips the swap when the id already holds the CTN, for example id
                        // 5551234567 with ctn_id 5551234567.
                        SystemUtil.removeUserData(userId);
                        SessionRefreshManager.getToken(manager).setUserId(ctnId);
                    }
                    // The device storage task receives the same Token object once its fields
                    // (refresh token, CTN, access id, real user, user id) are set.
                    new SessionRefreshManager.DeviceInfoTask(SessionRefreshManager.getToken(manager)).execute(new Void[0]);
                    // Device info is refreshed only when EAP or SNAP authentication is enabled,
                    // and nothing further down in this method depends on its result.
                    if (LoginBootstrap.authenticationMethods.contains(AuthenticationMethod.EAP_AUTH) || LoginBootstrap.authenticationMethods.contains(AuthenticationMethod.SNAP))
                    {
                        LogUtil.LogMe("FetchSessionRefreshToken:  UpdateDeviceInfo Invoked");
                        (new TokenFetcher(clientId, false, new MapResponseCallback() {

                            @Override
                            public final void onResponse(Map map)
                            {
                                // Reads the manager's current Token when the response arrives, so
                                // a user id swapped in the meantime is used. A null token skips
                                // the update.
                                Token token1 = SessionRefreshManager.getToken(manager);
                                if (token1 != null)
                                    DeviceIdentifierStore.updateDeviceInfo(token1.getTokenValue(), token1.getClientID(), (HashMap)map);
                            }

                        }, security)).fetchTokens();
                    }
                    LogUtil.LogMe("FetchSessionRefreshToken:  Session Refresh continued");
                    // Service info is fetched only when a refresh token came back and the flow is
                    // not an ID-collision login. Otherwise the else branch runs the same
                    // completion steps at once.
                    if (!VariableKeeper.isFromIDCollision && !TextUtils.isEmpty(SessionRefreshManager.getToken(manager).getRefresh_token()))
                    {
                        userLogonInfo info = new userLogonInfo();
                        info.setUserid(SessionRefreshManager.getToken(manager).getUserId());
                        info.setTempRefreshTokenHolder(SessionRefreshManager.getToken(manager).getRefresh_token());
                        // The lookup gets a one-element list holding the current user id and the
                        // new refresh token, and its response JSON is keyed by that refresh token.
                        ArrayList list = new ArrayList();
                        list.add(info);
                        UserServiceInfoHelper.fetchServiceInfo(list, false, true, new UserServiceInfoHelper.ServiceInfoCallback() {

                            @Override
                            public final void onResponse(List infoList, String serviceInfo)
                            {
                                if (!TextUtils.isEmpty(serviceInfo))
                                {
                                    try
                                    {
                                        JSONObject serviceInfoJson = new JSONObject(serviceInfo);
                                        // A missing key throws here, and the empty catch swallows
                                        // it. The user id then stays unchanged, but the raw
                                        // service info is still stored below.
                                        JSONObject userInfo = serviceInfoJson.getJSONObject(SessionRefreshManager.getToken(manager).getRefresh_token());
                                        String newUid = userInfo.optString("nUid", "");
                                        String oldUid = userInfo.optString("oUid", "");
                                        // Switch to the new user id reported by the service
                                        if (!matches && !TextUtils.isEmpty(newUid) && !newUid.equalsIgnoreCase(oldUid)
                                                && !AccountTypes.removeDummyUserIdDomain(newUid).equalsIgnoreCase(userId)
                                                && !newUid.equalsIgnoreCase(userId))
                                        {
                                            // The swap needs all of these: an original id that is
                                            // not ten digits, a non-empty nUid that differs from
                                            // oUid, and an nUid equal to the user id neither as
                                            // given nor after removeDummyUserIdDomain. Example:
                                            // userId u1, oUid u1 and nUid u2 cause a swap, while
                                            // nUid u1 does not.
                                            SystemUtil.removeUserData(userId);
                                            SessionRefreshManager.getToken(manager).setUserId(newUid);
                                        }
                                    }
                                    catch (Exception exception) { }
                                    // Runs even when parsing failed, because it sits after the try
                                    // block.
                                    SessionRefreshManager.getToken(manager).setServiceInfo(serviceInfo);
                                }
                                // Completion goes in this order: dismiss the dialog, report the
                                // submit metric with the original user id, then pass the Token to
                                // the shared AuthCallback when both it and an activity exist. The
                                // Token is saved directly only when one of them is missing.
                                SessionRefreshManager.dismissDialog(manager);
                                SessionRefreshManager.reportLoginSubmit(manager, userId);
                                AuthCallback authcallback = SessionRefreshManager.getAuthCallback();
                                if (authcallback != null)
                                {
                                    BaseActivity baseactivity = SessionRefreshManager.getActivity(manager);
                                    if (baseactivity != null)
                                    {
                                        authcallback.onSuccess(SessionRefreshManager.getToken(manager), baseactivity);
                                        return;
                                    }
                                }
                                SystemUtil.saveLoginToken(SessionRefreshManager.getToken(manager));
                            }

                        });
                    } else
                    {
                        // Same completion as in the service-info callback, reached without any
                        // service info set on the Token.
                        SessionRefreshManager.dismissDialog(manager);
                        SessionRefreshManager.reportLoginSubmit(manager, userId);
                        AuthCallback authcallback = SessionRefreshManager.getAuthCallback();
                        if (authcallback != null)
                        {
                            BaseActivity baseactivity = SessionRefreshManager.getActivity(manager);
                            if (baseactivity != null)
                            {
                                authcallback.onSuccess(SessionRefreshManager.getToken(manager), baseactivity);
                                return;
                            }
                        }
                        SystemUtil.saveLoginToken(SessionRefreshManager.getToken(manager));
                    }
                } else
                {
                    // A failed verification ends the flow, and no Token is delivered or saved. The
                    // verifier's description fills the code position of the error response and the
                    // error log.
                    SessionRefreshManager.dismissDialog(manager);
                    SystemUtil.sendErrorResponse(verificationresult.getDescription(), androidx.arch.core.executor.d.e(verificationresult.getDescription()));
                    LogUtil.LogMe((new StringBuilder("FetchSessionRefreshToken: loadAccessTokenByRefreshToken, jwtVerifier error - ")).append(verificationresult.getDescription()).toString());
                    ErrorLogger.sendErrorLog("", "", "SESSION_REFRESH_FAILURE", userId, verificationresult.getDescription(), androidx.arch.core.executor.d.a(verificationresult.getDescription()), "SDK_FAILURE", "");
                }
            }
            catch (Exception exception)
            {
                // Any exception in the success path is reported as code 500, even if the Token was
                // partly built or the background store task had already started.
                SessionRefreshManager.dismissDialog(manager);
                SystemUtil.sendErrorResponse("500", androidx.arch.core.executor.d.e("500"));
                LogUtil.LogMe("FetchSessionRefreshToken: loadAccessTokenByRefreshToken, Exception e");
                String errorDescription = androidx.arch.core.executor.d.a("500");
                ErrorLogger.sendErrorLog("", "", "SESSION_REFRESH_FAILURE", userId, "500", errorDescription, "SDK_FAILURE", "");
            }
        }

        @Override
        public final void onTokenFailed(MyError myerror)
        {
            SessionRefreshManager manager = SessionRefreshManager.this;
            LogUtil.LogMe("FetchSessionRefreshToken: loadAccessTokenByRefreshToken, onTokenFailed");
            SessionRefreshManager.dismissDialog(manager);
            // Sets the manager's errorCode, errorMessage and errorType that the branches below
            // read.
            SessionRefreshManager.handleRefreshFailure(manager, reLogin, myerror, userId);
            // With reLogin and an activity, code 600 shows an error dialog and any other code
            // opens the re-login screen. Otherwise the error is wrapped in an SDKDeliveryBean
            // whose first flag is true, and that bean is delivered.
            if (reLogin && SessionRefreshManager.getActivity(manager) != null)
            {
                // Code 600 comes from a message containing ERROR--> that yields neither a forced
                // 201.2 nor an FB code in handleRefreshFailure.
                if (SessionRefreshManager.getErrorCode(manager).equals("600"))
                {
                    SessionRefreshManager.getActivity(manager).showErrorDialog("600");
                    LogUtil.LogMe((new StringBuilder("FetchSessionRefreshToken: error_description: ")).append(androidx.arch.core.executor.d.a("600")).append(" error_message: ").append(androidx.arch.core.executor.d.e("600")).append(" error_code: ").append("600").toString());
                } else
                {
                    LoginUI.showReLoginScreenAfterIdSelection(userId, LoginBootstrap.getContext(), true, security, SessionRefreshManager.getAuthCallback());
                }
            } else
            {
                // The delivery bean is kept on the manager as well as passed to deliverResponse.
                SessionRefreshManager.setDeliveryBean(manager, new SDKDeliveryBean(true, null, new SDKError(SessionRefreshManager.getErrorCode(manager), SessionRefreshManager.getErrorMessage(manager), SessionRefreshManager.getErrorType(manager))));
                SystemUtil.deliverResponse(SessionRefreshManager.getDeliveryBean(manager));
            }
        }

        final String clientId;
        final String userId;
        /**
         * Passed on to the token fetcher, the Shape headers and the re-login screen.
         */
        final ShapeSecurity security;
        /**
         * Chooses between the re-login UI and delivering an error, both here and in
         * requestSessionToken.
         */
        final boolean reLogin;

        SessionRefreshCallback(String clientId, String userId, ShapeSecurity security, boolean reLogin)
        {
            this.clientId = clientId;
            this.userId = userId;
            this.security = security;
            this.reLogin = reLogin;
        }
    }


    /**
     * Stores the context used for the refresh request and the strings that reportLoginSubmit
     * sends. Activity, dialog, token and delivery bean start null until a refresh sets them.
     */
    public SessionRefreshManager(Context context, String clientId, String appName, String channel, String sessionId, 
            String serviceName)
    {
        activity = null;
        progressDialog = null;
        token = null;
        deliveryBean = null;
        this.context = context;
        this.clientId = clientId;
        this.appName = appName;
        this.channel = channel;
        this.sessionId = sessionId;
        this.serviceName = serviceName;
    }


    /**
     * Static accessors at package level, through which the inner callback classes read and write
     * this manager's private fields.
     */
    static BaseActivity getActivity(SessionRefreshManager manager)
    {
        return manager.activity;
    }

    static Token getToken(SessionRefreshManager manager)
    {
        return manager.token;
    }

    static SDKDeliveryBean getDeliveryBean(SessionRefreshManager manager)
    {
        return manager.deliveryBean;
    }

    static String getErrorMessage(SessionRefreshManager manager)
    {
        return manager.errorMessage;
    }

    static String getErrorCode(SessionRefreshManager manager)
    {
        return manager.errorCode;
    }

    static String getErrorType(SessionRefreshManager manager)
    {
        return manager.errorType;
    }

    static void setToken(SessionRefreshManager manager, Token token)
    {
        manager.token = token;
    }

    static void setDeliveryBean(SessionRefreshManager manager, SDKDeliveryBean deliveryBean)
    {
        manager.deliveryBean = deliveryBean;
    }

    /**
     * Does nothing unless both an activity and a dialog were set through
     * refreshSessionWithCallback, so refreshSession alone never dismisses anything.
     */
    static void dismissDialog(SessionRefreshManager manager)
    {
        if (manager.activity != null && manager.progressDialog != null)
            SystemUtil.dismissDialogSafely(manager.activity, manager.progressDialog);
    }

    /**
     * Sends one login-submit tracking event with an account type derived from the user id and this
     * manager's session, service, client, channel and app name. The other arguments are fixed
     * values.
     */
    static void reportLoginSubmit(SessionRefreshManager manager, String userId)
    {
        String adobeAccountType = AccountTypes.getAdobeAccountType(AccountTypes.getAccountTypeByUserIdDomain(userId));
        SSAFMetricsProvider.getInstance().eventTrackingSeamless(manager.sessionId, manager.serviceName, SystemUtil.getDefaultSdkLanguage().toString(), "IPW", manager.clientId, "formResponse", "Common_Login_Submit", manager.channel, manager.appName, "Body", true, "0", 1, 1, userId, "", "Native", adobeAccountType, 0, 0);
    }

    /**
     * Turns a refresh failure into errorCode, errorMessage and errorType, and logs it. reLogin
     * picks 500 (re-login) or 501 when no more specific code applies. A server_error type or a
     * 201.2 description forces code 201.2.
     */
    static void handleRefreshFailure(SessionRefreshManager manager, boolean reLogin, MyError error, String userId)
    {
        // When present, the iam_on header is saved globally for later error logs; a missing key
        // yields an empty string.
        if (error != null && error.getHttpResponseHeader() != null)
            VariableKeeper.iam_on = error.getHttpResponseHeader().getOrDefault("iam_on", "");
        // Taken when the error carries a message. The message may be JSON, which is parsed for
        // error type, description and trid.
        if (error != null && !TextUtils.isEmpty(error.getErrorMsg()))
        {
            String errorMsg = error.getErrorMsg();
            boolean invalidRefreshToken;
            invalidRefreshToken = false;
            try
            {
                JSONObject errorJson = new JSONObject(errorMsg);
                if (errorJson.optString("error").equalsIgnoreCase("server_error") || errorJson.optString("error_description").equalsIgnoreCase("201.2"))
                    invalidRefreshToken = true;
                VariableKeeper.trId = errorJson.optString("trid", "");
                manager.errorDescription = errorJson.optString("error_description");
                manager.errorType = errorJson.optString("error");
                // The code is whatever SystemUtil.getFirstWord returns for the description, so an
                // FB code survives only if it leads the description.
                manager.errorCode = SystemUtil.getFirstWord(manager.errorDescription);
            }
            catch (Exception exception)
            {
                // A message that is not JSON leaves no code, so the checks below fall through to
                // the ERROR--> marker, reLogin or the default.
                manager.errorCode = null;
            }
            // A random trid is generated when none was received, so every failure log below
            // carries one.
            if (TextUtils.isEmpty(VariableKeeper.trId))
                VariableKeeper.trId = SystemUtil.generateRandomString();
            if (invalidRefreshToken)
            {
                manager.errorCode = "201.2";
                manager.errorMessage = androidx.arch.core.executor.d.e("201.2");
                // Falls back to a built-in message when the lookup gives an empty one.
                if (TextUtils.isEmpty(manager.errorMessage))
                    manager.errorMessage = "Incoming refresh token is not valid in the system";
                ErrorLogger.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "SESSION_REFRESH_FAILURE", userId, manager.errorCode, androidx.arch.core.executor.d.a(manager.errorCode), "SDK_FAILURE", "");
            } else
            {
                // A code containing FB keeps its parsed value and only gets its message.
                // Otherwise, in this order, an ERROR--> marker in the raw message gives 600, then
                // reLogin gives 500, else 501. Example: if getFirstWord returns FB123, the code
                // stays FB123.
                if (manager.errorCode != null && manager.errorCode.contains("FB"))
                    manager.errorMessage = androidx.arch.core.executor.d.e(manager.errorCode);
                else
                if (errorMsg.contains("ERROR-->"))
                {
                    manager.errorCode = "600";
                    manager.errorMessage = androidx.arch.core.executor.d.e("600");
                    LogUtil.LogMe((new StringBuilder("FetchSessionRefreshToken: error_description: ")).append(androidx.arch.core.executor.d.a("600")).append(" error_message: ").append(androidx.arch.core.executor.d.e("600")).append(" error_code: ").append("600").toString());
                } else
                if (reLogin)
                {
                    manager.errorCode = "500";
                    manager.errorMessage = androidx.arch.core.executor.d.e("500");
                } else
                {
                    manager.errorCode = "501";
                    manager.errorMessage = androidx.arch.core.executor.d.e("501");
                }
                ErrorLogger.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "SESSION_REFRESH_FAILURE", userId, manager.errorCode, androidx.arch.core.executor.d.a(manager.errorCode), "SDK_FAILURE", "");
            }
        } else
        {
            // No error, or an empty message, gives only the reLogin-based default of 500 or 501.
            // errorType and errorDescription are not changed here.
            if (reLogin)
            {
                manager.errorCode = "500";
                manager.errorMessage = androidx.arch.core.executor.d.e("500");
            } else
            {
                manager.errorCode = "501";
                manager.errorMessage = androidx.arch.core.executor.d.e("501");
            }
            if (TextUtils.isEmpty(VariableKeeper.trId))
                VariableKeeper.trId = SystemUtil.generateRandomString();
            ErrorLogger.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "SESSION_REFRESH_FAILURE", userId, manager.errorCode, androidx.arch.core.executor.d.a(manager.errorCode), "SDK_FAILURE", "");
        }
    }

    static AuthCallback getAuthCallback()
    {
        return authCallback;
    }

    /**
     * Arguments are user id, client id and refresh token. An empty client id or refresh token, or
     * no OAuth context, ends without a network call: re-login UI when reLogin is set, otherwise
     * error 201.9.
     */
    private void requestSessionToken(String userId, String clientId, String refreshToken, boolean reLogin, ShapeSecurity security)
    {
        // All three must hold: a non-empty refresh token, a non-empty client id and an OAuth
        // context from LoginBootstrap.
        if (refreshToken != null && !refreshToken.isEmpty() && clientId != null && !clientId.isEmpty() && LoginBootstrap.getOAuthContext() != null)
        {
            AccessTokenByRTBean tokenRequest = new AccessTokenByRTBean(refreshToken, clientId, "", "", "", "", "");
            // A trid left from an earlier failure is attached to the request; without one, the
            // request goes out without it.
            if (!TextUtils.isEmpty(VariableKeeper.trId))
                SystemUtil.attachTrId(tokenRequest);
            String requestUrl = EndpointsManager.getRequestUrlForToken(LoginBootstrap.getContext());
            tokenRequest.setRequestUrl(requestUrl);
            // The response arrives on a SessionRefreshCallback that carries this request's ids and
            // reLogin flag, with headers built from the security object.
            LoginBootstrap.getOAuthContext().loadAccessTokenByRefreshToken(context, tokenRequest, new SessionRefreshCallback(clientId, userId, security, reLogin), SystemUtil.getShapeHeaders(security));
        } else
        {
            if (activity != null && progressDialog != null)
                SystemUtil.dismissDialogSafely(activity, progressDialog);
            if (reLogin)
            {
                // Uses the static authCallback, so it reaches whichever callback was last
                // registered on any manager.
                LoginUI.showReLoginScreenAfterIdSelection(userId, LoginBootstrap.getContext(), true, security, authCallback);
            } else
            {
                if (activity != null && progressDialog != null)
                    SystemUtil.dismissDialogSafely(activity, progressDialog);
                // 201.9 is reported with a USER_NOT_FOUND_ERROR log rather than
                // SESSION_REFRESH_FAILURE, and the error fields are also left set on the manager.
                errorCode = "201.9";
                errorMessage = androidx.arch.core.executor.d.e("201.9");
                SystemUtil.sendErrorResponse(errorCode, errorMessage);
                ErrorLogger.sendErrorLog("", "", "USER_NOT_FOUND_ERROR", userId, "201.9", androidx.arch.core.executor.d.a("201.9"), "SDK_FAILURE", "");
            }
        }
    }

    /**
     * Refresh without UI. reLogin is false, and this call sets no activity, dialog or callback, so
     * earlier ones stay in place.
     */
    public final void refreshSession(String userId, String clientId, String refreshToken, ShapeSecurity security)
    {
        requestSessionToken(userId, clientId, refreshToken, false, security);
    }

    /**
     * Replaces the shared callback before the request, even with null. Activity and dialog are
     * replaced only by non-null values.
     */
    public final void refreshSessionWithCallback(String userId, String clientId, String refreshToken, boolean reLogin, Dialog dialog, BaseActivity baseActivity, ShapeSecurity security, AuthCallback callback)
    {
        authCallback = callback;
        if (baseActivity != null)
            activity = baseActivity;
        if (dialog != null)
            progressDialog = dialog;
        requestSessionToken(userId, clientId, refreshToken, reLogin, security);
    }

    /**
     * Static, so all managers share it. Set by refreshSessionWithCallback and read by
     * getAuthCallback.
     */
    private static AuthCallback authCallback;
    private BaseActivity activity;
    private Context context;
    private Token token;
    private SDKDeliveryBean deliveryBean;
    private Dialog progressDialog;
    String clientId;
    String appName;
    String channel;
    String sessionId;
    String serviceName;
    /**
     * Written by handleRefreshFailure and requestSessionToken and read by onTokenFailed. They keep
     * their values across refreshes until overwritten.
     */
    private String errorCode;
    private String errorMessage;
    private String errorDescription;
    private String errorType;
}
