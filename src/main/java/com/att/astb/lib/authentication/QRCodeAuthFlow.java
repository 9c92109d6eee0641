/*
 * Runs sign-in approval for a QR or push request using static state. startQRCodeAuth stores the
 * context, client ID, push data, listener and type, and the other static methods read and update
 * these fields, so startQRCodeAuth must run first. It rejects an expired push request first. It
 * then prefers the most recent saved user with a refresh token and exchanges that token for an
 * access token. Otherwise it shows saved-ID selection, device auth, or the login screen. After a
 * login, handleLoginSuccess copies the token into pushData. For a push it opens the QR sign-in
 * screen; for a QR code it requests HCAS state. handleStateResponse fills pushData from a state
 * payload and then opens the same screen.
 */
package com.att.astb.lib.authentication;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.ui.CTNSelectionActivity;
import com.att.astb.lib.ui.DeviceAuthActivity;
import com.att.astb.lib.ui.LoginActivity;
import com.att.astb.lib.ui.LoginSavedSelectionActivity;
import com.att.astb.lib.ui.QRSignInActivity;
import com.att.astb.lib.ui.QRSignInErrorActivity;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.HaloCHttpProvider;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.astb.lib.util.DualSimTokenFetcher;
import com.att.astb.lib.util.SystemUtil;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.beans.AccessTokenByRTBean;
import com.att.halox.common.beans.AccountTypes;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is an internal class that is used to orchestrate QR Code Authentication Flow.
 */
public abstract class QRCodeAuthFlow {
    /**
     * Context used to start every activity and HTTP request in this flow; set only by
     * startQRCodeAuth.
     */
    private static Context appContext;
    /**
     * Client ID sent with the HCAS state requests.
     */
    private static String clientId;
    /**
     * Request data shared across the whole flow and mutated by the login and state handlers.
     * showPayloadError replaces it with a blank bean.
     */
    private static PushDataBean pushData;
    private static PushProcessListener pushListener;
    /**
     * Defaults to QR until startQRCodeAuth sets the caller's type.
     */
    private static HaloCPushType pushType = HaloCPushType.QR;
    /**
     * Last entry of the saved logons for the current client; cleared on every start.
     */
    private static userLogonInfo savedUserInfo;

    static Context getAppContext() {
        return appContext;
    }

    static PushDataBean getPushData() {
        return pushData;
    }

    static PushProcessListener getPushListener() {
        return pushListener;
    }

    static HaloCPushType getPushType() {
        return pushType;
    }

    static void trackSeamlessLogin() {
        // Derives the analytics account type from the domain of the user ID, so pushData must be
        // set and must carry a user ID.
        String accountType = AccountTypes.getAdobeAccountType(AccountTypes.getAccountTypeByUserIdDomain(pushData.getUserId()));
        SSAFMetricsProvider.getInstance().eventTrackingSeamless("/halocsdk/virtual/seamlesslogin", "Common Login Seamless Pg",
                SystemUtil.getDefaultSdkLanguage().toString(), "IPW", "User_SavedPassword", "formResponse",
                "Common_Login_Submit", "/halocsdk/virtual/login/signinrequest", "Sign In", "Body", true,
                "0", 1, 1, pushData.getUserId(), "", "Native", accountType, 0, 0);
    }

    static void handleLoginSuccess(Token loginToken, Context context, ShapeSecurity shapeSecurity) {
        if (loginToken != null) {
            LogUtil.LogMe("HaloCQRCodeAuth: Login success. Use AT from logged in user!");
            // The token is persisted only when it has a non-empty user ID and a token value.
            // SaveTokenTask does the persisting off the main thread. pushData is updated below
            // either way.
            if (!TextUtils.isEmpty(loginToken.getUserId()) && loginToken.getTokenValue() != null) {
                new SaveTokenTask(loginToken).execute();
            }
            pushData.setUserId(loginToken.getUserId());
            pushData.setSavedIdATSuccess(true);
            pushData.setAccessToken(loginToken.getTokenValue());
            pushData.setIdToken(loginToken.getId_token());

            // Push expiry is checked again here as well as at start, since time passes while the
            // user logs in.
            if (pushType == HaloCPushType.PUSH) {
                boolean isExpired = SystemUtil.isExpired(pushData.getPushExp());
                if (isExpired) {
                    String errorDescription = "PUSH expired";
                    ErrorLogger.sendErrorLog(pushData.getTrId(), "", "PUSH_EXPIRATION",
                            pushData.getUserId(), "5002",
                            errorDescription, "SDK_FAILURE", pushData.getAuthReqId());

                    QRSignInErrorActivity.startQRSignInErrorActivity(appContext, pushData, pushListener,
                            pushType, HaloCPushAction.NONE, "5002",
                            "PUSH expired");
                } else {
                    QRSignInActivity.startQRSignInActivity(appContext, pushData, pushListener, pushType, shapeSecurity);
                }
            } else {
                // A QR request, or any type other than PUSH, needs server state before the
                // confirmation screen can open.
                HaloCHttpProvider.requestHcasState(appContext, clientId, pushData, new HcasStateCallback(shapeSecurity));
            }
        }

        // The calling activity is finished whether or not a token arrived. Any exception is logged
        // and swallowed so the flow is not interrupted.
        try {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            LogUtil.LogMe("HaloCQRCodeAuth: Error while finishing activity - " + e.getMessage());
        }
    }

    static void startLogin(ShapeSecurity shapeSecurity) {
        launchLoginScreen(false, shapeSecurity);
    }

    static void showPayloadError(String payload) {
        // The error screen receives a fresh bean with an empty user and English language, so no
        // earlier request data is carried into it.
        pushData = new PushDataBean();
        pushData.setUserId("");
        pushData.setUserType("");
        pushData.setLang("en");

        QRSignInErrorActivity.startQRSignInErrorActivity(appContext, pushData, pushListener,
                pushType, HaloCPushAction.NONE, "5003",
                payload);
    }

    static void handleStateResponse(String payload, ShapeSecurity shapeSecurity) {
        try {
            // Creates the bean if it is missing rather than failing on a null.
            if (pushData == null) {
                pushData = new PushDataBean();
            }

            // optString returns an empty string for an absent key, so missing fields become
            // blanks. Only malformed JSON reaches the catch.
            JSONObject info = new JSONObject(payload);
            pushData.setVerificationUriComplete(info.optString("verification_uri_complete"));
            pushData.setDenyUri(info.optString("deny_uri"));
            pushData.setAuthReqId(info.optString("auth_req_id"));
            pushData.setFlowType(info.optString("flow_type"));
            pushData.setContext(info.optString("context"));
            pushData.setPushExp(info.optString("push_exp"));
            pushData.setState(info.optString("state"));

            String lang = info.optString("lang");
            // "sp" or "es" in any case maps to "es". Anything else, including an empty or absent
            // value, maps to "en".
            if (lang.equalsIgnoreCase("sp") || lang.equalsIgnoreCase("es")) {
                pushData.setLang("es");
            } else {
                pushData.setLang("en");
            }

            pushData.setTrId(info.optString("trid"));
            pushData.setDeviceOS(info.optString("device_info_OS"));

            QRSignInActivity.startQRSignInActivity(appContext, pushData, pushListener, pushType, shapeSecurity);
        } catch (JSONException e) {
            // On a parse failure no screen is opened; the listener alone learns of the failure.
            pushListener.onResponse(HaloCPushStatus.FAILURE, pushType, HaloCPushAction.NONE,
                    new SDKError("5003", "Retrieving payload from HCAS State API response failed!"));
        }
    }

    static void handleSavedUserSelection(userLogonInfo mostRecentInfo, ShapeSecurity shapeSecurity,
                                         ArrayList<userLogonInfo> savedLoginInfo) {
        // More than one saved user opens the picker. Exactly one opens a step-up login for that
        // user, with any dummy domain stripped from the ID, so mostRecentInfo must then be
        // non-null.
        if (savedLoginInfo.size() > 1) {
            LogUtil.LogMe("HaloCQRCodeAuth: More than one saved users. Display SavedId screen!");
            LoginSavedSelectionActivity.startFromAppContext(new QRSignInFailureCallback(shapeSecurity),
                    false, shapeSecurity);
        } else {
            LogUtil.LogMe("HaloCQRCodeAuth: Only onw saved id. Display StepUp screen!");
            VariableKeeper.userID = AccountTypes.removeDummyUserIdDomain(mostRecentInfo.getUserid());
            launchLoginScreen(true, shapeSecurity);
        }
    }

    /**
     * Repeats the state request with the same clientId and pushData as the first attempt.
     */
    static void retryDeviceAuth(ShapeSecurity shapeSecurity) {
        HaloCHttpProvider.requestHcasState(appContext, clientId, pushData, new HcasStateCallback(shapeSecurity));
    }

    public static void startQRCodeAuth(Context context, String clientId,
                                       PushDataBean pushData, PushProcessListener listener,
                                       HaloCPushType type, ShapeSecurity shapeSecurity) {
        QRCodeAuthFlow.appContext = context;
        QRCodeAuthFlow.clientId = clientId;
        // A null argument is replaced with an empty bean, so later setters and getters on pushData
        // have an object to act on.
        QRCodeAuthFlow.pushData = (pushData != null) ? pushData : new PushDataBean();
        QRCodeAuthFlow.pushListener = listener;
        QRCodeAuthFlow.pushType = type;
        // Resets per-run state so that values from a previous request do not leak into this one.
        QRCodeAuthFlow.savedUserInfo = null;
        VariableKeeper.isForceLoginUser = false;
        VariableKeeper.qrPushFlow = true;

        // An expired push stops the flow before any saved-user lookup. The user field in the log
        // is empty because no user is known yet.
        if (QRCodeAuthFlow.pushType == HaloCPushType.PUSH && SystemUtil.isExpired(QRCodeAuthFlow.pushData.getPushExp())) {
            String errorDescription = "PUSH expired";
            ErrorLogger.sendErrorLog(QRCodeAuthFlow.pushData.getTrId(), "", "PUSH_EXPIRATION",
                    "", "5002",
                    errorDescription, "SDK_FAILURE", QRCodeAuthFlow.pushData.getAuthReqId());

            QRSignInErrorActivity.startQRSignInErrorActivity(QRCodeAuthFlow.appContext, QRCodeAuthFlow.pushData,
                    QRCodeAuthFlow.pushListener, QRCodeAuthFlow.pushType, HaloCPushAction.NONE,
                    "5002",
                    "PUSH expired");
        } else {
            ArrayList<userLogonInfo> savedLoginInfo = SystemUtil.getLogonInfosForClient(VariableKeeper.currentClientID);
            if (savedLoginInfo.size() > 0) {
                LogUtil.LogMe("HaloCQRCodeAuth: Saved users retrieved - " +
                        savedLoginInfo.size());
                // The last list entry is treated as the most recent saved user.
                QRCodeAuthFlow.savedUserInfo = savedLoginInfo.get(savedLoginInfo.size() - 1);
                // The silent refresh-token exchange is used only when that user holds a refresh
                // token. Otherwise the picker is shown.
                if (QRCodeAuthFlow.savedUserInfo != null &&
                        !TextUtils.isEmpty(QRCodeAuthFlow.savedUserInfo.getTempRefreshTokenHolder())) {
                    QRCodeAuthFlow.pushData.setUserId(QRCodeAuthFlow.savedUserInfo.getUserid());
                    userLogonInfo mostRecentInfo = QRCodeAuthFlow.savedUserInfo;
                    LogUtil.LogMe("HaloCQRCodeAuth: Recent Saved user with RT - " +
                            mostRecentInfo.getUserid());
                    // Only the refresh token and client ID are filled in; the other fields are
                    // empty strings. The token URL comes from EndpointsManager.
                    AccessTokenByRTBean tokenByRTBean = new AccessTokenByRTBean(mostRecentInfo.getTempRefreshTokenHolder(),
                            mostRecentInfo.getClientID(), "", "",
                            "", "", "");
                    tokenByRTBean.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginBootstrap.getContext()));
                    // The callback also receives the full saved list, so it can still choose
                    // between the picker and step-up.
                    LoginBootstrap.getOAuthContext().loadAccessTokenByRefreshToken(appContext, tokenByRTBean,
                            new QRSavedUserTokenCallback(mostRecentInfo, shapeSecurity, savedLoginInfo));
                } else {
                    LogUtil.LogMe("HaloCQRCodeAuth: Last logged in user doesn't have RT. Display multi saved id screen!");
                    LoginSavedSelectionActivity.startFromAppContext(new QRSignInFailureCallback(shapeSecurity),
                            false, shapeSecurity);
                }
            } else {
                Set authenticationMethods = LoginBootstrap.authenticationMethods;
                // Device auth is tried first only when EAP_AUTH or SNAP is configured and the SIM
                // check passes. No providerSet bookkeeping is used here, unlike
                // AuthFallbackHandler.
                if ((authenticationMethods.contains(AuthenticationMethod.EAP_AUTH) ||
                        LoginBootstrap.authenticationMethods.contains(AuthenticationMethod.SNAP)) &&
                        SystemUtil.isAttSim()) {
                    LogUtil.LogMe("HaloCQRCodeAuth: No Saved users retrieved. Try Device Auth first!");
                    ArrayList ctnArray = DualSimTokenFetcher.collectCtnInfo(LoginBootstrap.getContext());
                    LogUtil.LogMe("HaloCQRCodeAuth: Eligible ExampleTel Sims for DeviceAuth count - " + ctnArray.size());

                    // Same rule as the fallback chain: two or more eligible SIMs with EAP_AUTH
                    // configured lead to line selection. Otherwise single-SIM device auth runs
                    // with a retry callback.
                    if (ctnArray.size() >= 2 && LoginBootstrap.authenticationMethods.contains(AuthenticationMethod.EAP_AUTH)) {
                        CTNSelectionActivity.startFromAppContext(new QRDeviceAuthCallback(shapeSecurity),
                                shapeSecurity, "/halocsdk/virtual/login/signinrequest");
                    } else {
                        DeviceAuthActivity.startFromAppContext(new QRDeviceAuthRetryCallback(shapeSecurity),
                                false, false, null, null, null, null, null, null, shapeSecurity,
                                "/halocsdk/virtual/login/signinrequest");
                    }
                } else {
                    LogUtil.LogMe("HaloCQRCodeAuth: No Saved users retrieved. Display Login screen!");
                    launchLoginScreen(false, shapeSecurity);
                }
            }
        }
    }

    /**
     * stepUp is true only for the single-saved-user case. The login screen also receives pushData
     * and a true flag in its QR slot, and failures go to QRSignInRetryCallback.
     */
    private static void launchLoginScreen(boolean stepUp, ShapeSecurity shapeSecurity) {
        LoginActivity.startMe(appContext, new QRSignInRetryCallback(shapeSecurity),
                false, false, stepUp, false, false, false,
                false, null, true, pushData, shapeSecurity);
    }

    /**
     * Background persistence for a successful login. It is started by handleLoginSuccess only
     * after that method has checked the user ID and token value.
     */
    public static final class SaveTokenTask extends AsyncTask<Void, Void, Void> {

        private Token token;

        public SaveTokenTask(Token userToken) {
            token = userToken;
        }

        @Override
        protected final Void doInBackground(Void... voids) {
            Token accessToken = token;

            // Records the user as the last login, stores the token, then registers it in the SSO
            // store with the DEVICE auth type.
            SystemUtil.saveLastLoginUserId(accessToken.getUserId());
            SystemUtil.persistUserToken(accessToken, false);
            SystemUtil.storeTokenInSso(accessToken, SsoUserInfo.AuthType.DEVICE);
            return null;
        }
    }
}
