/*
 * Runs device authentication from the SIM and reports the result to a DeviceAuthListener. start()
 * takes the EAP path when the configured methods contain EAP_AUTH and the SNAP path otherwise,
 * after first checking for a carrier SIM. On the EAP path the OAuth context loads an EAP-AKA
 * token, and EapAkaTokenHandler passes that token to invokeDeviceAuth. invokeDeviceAuth sends an
 * authorize request and checks the returned ID token against a nonce and session state generated
 * on the device. On the SNAP path retrieveSnapToken expects error 205.51 and then waits for a push
 * notification, and any other outcome is reported as a failure. The configuration sits in static
 * fields that the constructor sets, and trId, ctn, auth progress token and iam_on are stored in
 * VariableKeeper and sent with the error logs.
 */
package com.att.astb.lib.authentication;

import android.os.Build;
import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.HaloCTNInfo;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.jwt.JwtVerifier;
import com.att.astb.lib.jwt.VerificationResult;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.util.DeviceMetadataUtil;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.astb.lib.util.SystemUtil;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.DeviceAuthsvcRequestBean;
import com.att.halox.common.beans.SnapApiRequestBean;
import com.att.halox.common.conf.EapAkaSIM;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.utils.HaloXUtils;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

import unnamed.LogHelper;

public final class DeviceAuth {

    /**
     * Tells which device credential was used, and is passed through to every listener callback so
     * the receiver can tell EAP results from SNAP results.
     */
    public enum DeviceAuthType {
        EAP("EAP"), SNAP("SNAP");

        private String label;

        DeviceAuthType(String label) {
            this.label = label;
        }
    }

    /**
     * This static configuration is shared by the constructor, start(), the static request methods
     * and EapAkaTokenHandler. Each new DeviceAuth overwrites it, so the listener and settings of
     * the most recently constructed instance apply to every later call.
     */
    private static DeviceAuthListener listener = null;
    private static Set authMethods = null;
    private static String clientId = "";
    private static String redirectUri = "";
    private static ShapeSecurity shapeSecurity = null;

    /**
     * Writes its arguments into the static fields, not into instance fields. It must run before
     * start(), invokeWithInfo or retrieveSnapToken, because those read the fields; if the listener
     * or authMethods is null, calling into them throws a NullPointerException.
     */
    public DeviceAuth(DeviceAuthListener listener, Set authMethods, String clientId, String redirectUri,
                      ShapeSecurity shapeSecurity) {
        DeviceAuth.listener = listener;
        DeviceAuth.authMethods = authMethods;
        DeviceAuth.clientId = clientId;
        DeviceAuth.redirectUri = redirectUri;
        DeviceAuth.shapeSecurity = shapeSecurity;
    }

    /**
     * These package-level accessors let the anonymous request listeners and EapAkaTokenHandler
     * read the shared static state.
     */
    static DeviceAuthListener getListener() {
        return listener;
    }

    static Set getAuthMethods() {
        return authMethods;
    }

    static ShapeSecurity getShapeSecurity() {
        return shapeSecurity;
    }

    static String getClientId() {
        return clientId;
    }

    /**
     * The failure type is decided up front: EAP when authMethods contains EAP_AUTH, otherwise
     * SNAP, even when neither method is configured. Each early exit, and any exception caught
     * below, reports listener.onFailed with null payloads and that type.
     */
    public void start() {
        DeviceAuthType deviceAuthType = authMethods.contains(AuthenticationMethod.EAP_AUTH) ? DeviceAuthType.EAP : DeviceAuthType.SNAP;
        try {
            // When no carrier SIM is present, the flow ends at once without any network request.
            if (!SystemUtil.isAttSim()) {
                LogUtil.LogMe("Device auth: ExampleTel SIM not detected - device auth will not be invoked");
                listener.onFailed(null, null, null, deviceAuthType);
                return;
            }

            // EAP takes priority when both methods are configured. The token arrives
            // asynchronously in EapAkaTokenHandler, which either continues with invokeDeviceAuth
            // or falls back to SNAP.
            if (authMethods.contains(AuthenticationMethod.EAP_AUTH)) {

                if (LoginBootstrap.getOAuthContext() != null) {
                    LoginBootstrap.getOAuthContext().loadEapAkaToken(
                            LoginBootstrap.getContext(),
                            new EapAkaTokenHandler(this),
                            EapAkaSIM.SIM_PROD,
                            null,
                            null,
                            RemoteConfigLoader.loadHSIMPackagesList(LoginBootstrap.getContext()),
                            0);
                } else {
                    LogUtil.LogMe("Device auth: oAuthContext is null");
                    listener.onFailed(null, null, null, DeviceAuthType.EAP);
                }

            } else if (authMethods.contains(AuthenticationMethod.SNAP)) {

                // SNAP needs a ready SIM; without one, the failure is reported as the type chosen
                // above.
                if (HaloXUtils.isSIMReady(LoginBootstrap.getContext())) {
                    retrieveSnapToken();
                } else {
                    LogUtil.LogMe("Device auth: no options available for performing device auth");
                    listener.onFailed(null, null, null, deviceAuthType);
                }

            } else {
                LogUtil.LogMe("Device auth: no options available for performing device auth");
                listener.onFailed(null, null, null, deviceAuthType);
            }

        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("Device auth: "));
            listener.onFailed(null, null, null, deviceAuthType);
        }
    }

    /**
     * Resumes device auth from a HaloCTNInfo that carries the token and its type, reusing the
     * shapeSecurity stored by the constructor.
     */
    public static void invokeWithInfo(HaloCTNInfo haloCTNInfo) {
        DeviceAuth.invokeDeviceAuth(haloCTNInfo.getEapToken(), haloCTNInfo.getDeviceAuthType(), shapeSecurity);
    }

    /**
     * Builds an authorize request with device metadata, attaches the token, and sends the request
     * through the OAuth context. The anonymous listener captures the locally generated nonce and
     * sessionState so that the response can be checked against them.
     */
    public static void invokeDeviceAuth(String token, DeviceAuthType deviceAuthType, ShapeSecurity shapeSecurity) {
        ResponseType[] responseTypes = new ResponseType[]{ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN};
        ScopeItem[] scopeItems = new ScopeItem[]{ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile, ScopeItem.ScopeItem_email};
        // Both values are generated fresh on each call; the callback below reads them, so they
        // must stay effectively final.
        String sessionState = SystemUtil.generateShortRandomString();
        String nonce = SystemUtil.generateShortRandomString();

        DeviceAuthsvcRequestBean authsvcRequestBean = new DeviceAuthsvcRequestBean(
                "fragment",
                null,
                null,
                Build.MANUFACTURER,
                Build.MODEL,
                DeviceMetadataUtil.getDeviceType(),
                DeviceMetadataUtil.getDeviceIdentifier(),
                "Android",
                String.valueOf(Build.VERSION.SDK_INT),
                DeviceMetadataUtil.getPushToken(),
                IntentConstants.mkUUId,
                "1.0.097",
                "1.0.097",
                SystemUtil.getCcLanguage(),
                responseTypes,
                clientId,
                redirectUri,
                scopeItems,
                nonce,
                sessionState,
                "",
                "");

        // Any type other than EAP, which in practice means SNAP, sends the token as the
        // haloAuthNToken POST parameter instead of the EAP token field.
        if (deviceAuthType == DeviceAuthType.EAP) {
            LogUtil.LogMe("Device auth: invoke device auth with EAP token");
            authsvcRequestBean.setEapToken(token);

        } else {
            LogUtil.LogMe("Device auth: invoke device auth with SNAP token");
            HashMap<String, String> params = new HashMap<>();
            params.put("haloAuthNToken", token);
            authsvcRequestBean.buildExtraHttpPostDataParameters(params);
        }

        // A transaction id is attached only when an earlier step has already stored one in
        // VariableKeeper.
        if (!TextUtils.isEmpty(VariableKeeper.trId)) {
            SystemUtil.attachTrId(authsvcRequestBean);
        }
        authsvcRequestBean.setRequestUrl(EndpointsManager.getRequestUrlForAuthorize(LoginBootstrap.getContext()));

        if (LoginBootstrap.getOAuthContext() != null) {
            LoginBootstrap.getOAuthContext().EapAkaDeviceAuthentication(
                    LoginBootstrap.getContext(),
                    authsvcRequestBean,

                    new AuthsvcRequestListener() {
                        @Override
                        public void onSuccess(AuthsvcResponse authsvcResponse) {
                            // Verifies the ID token using sessionState, the local nonce, the
                            // response state and the static clientId. Only a valid token updates
                            // VariableKeeper and reports success.
                            String idToken = authsvcResponse.getId_token();
                            String responseNonce = authsvcResponse.getState();
                            // This local variable hides the static clientId field of the same name
                            // but holds the same value.
                            String clientId = getClientId();
                            VerificationResult verificationResult = JwtVerifier.verifyIdToken(
                                    idToken, sessionState, "", nonce, responseNonce, clientId);

                            if (verificationResult.isValid()) {
                                LogUtil.LogMe("Device auth: onSuccess for deviceAuth");
                                // ctn_id, auth_progress_token and trid are read from the decoded
                                // payload and overwrite the values in VariableKeeper, each
                                // becoming an empty string when absent.
                                JSONObject idTokenJson = SystemUtil.decodeJwtPayload(authsvcResponse.getId_token());
                                VariableKeeper.ctnFromDeviceAuthResponse = idTokenJson.optString("ctn_id", "");
                                VariableKeeper.authProgressToken = idTokenJson.optString("auth_progress_token", "");
                                VariableKeeper.trId = idTokenJson.optString("trid", "");
                                getListener().onSuccess(authsvcResponse, idTokenJson, deviceAuthType);

                            } else {
                                // For an invalid token, the verifier's error and description go to
                                // the listener both as an AuthsvcError and as JSON parsed from the
                                // result. If that JSON fails to parse, an empty JSONObject is
                                // passed instead.
                                AuthsvcError authsvcError = new AuthsvcError(
                                        clientId,
                                        nonce,
                                        "",
                                        verificationResult.getError(),
                                        verificationResult.getDescription(),
                                        null);

                                String jwtJsonString = verificationResult.toJson();
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject = new JSONObject(jwtJsonString);
                                } catch (Exception ignore) {
                                }

                                getListener().onFailed(
                                        authsvcError, jsonObject, verificationResult.getDescription(), deviceAuthType);
                            }
                        }

                        @Override
                        public void onFailed(AuthsvcError authsvcError) {
                            // error_description is expected to hold JSON. If it does not parse, or
                            // authsvcError is null, the strings stay empty, jsonObject stays null,
                            // and the stored trId keeps its earlier value.
                            String errorDescription1 = "";
                            String error = "";
                            String trid = "";
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(authsvcError.getError_description());
                                VariableKeeper.ctnFromDeviceAuthResponse = jsonObject.optString("ctn_id", "");
                                VariableKeeper.authProgressToken = jsonObject.optString("auth_progress_token", "");
                                VariableKeeper.trId = jsonObject.optString("trid", "");
                                errorDescription1 = jsonObject.optString("error_description");
                                error = jsonObject.optString("error");
                                trid = SystemUtil.extractUserId(jsonObject);
                            } catch (Exception ignore) {
                            }

                            // Makes sure a transaction id exists before the error log is sent.
                            if (TextUtils.isEmpty(VariableKeeper.trId)) {
                                VariableKeeper.trId = SystemUtil.generateRandomString();
                            }
                            if (authsvcError != null && authsvcError.getHttpResponseHeader() != null) {
                                VariableKeeper.iam_on = authsvcError.getHttpResponseHeader().getOrDefault("iam_on", "");
                            }

                            LogUtil.LogMe("Device auth: onFailed for deviceAuth - " + errorDescription1);
                            // The listener is notified before the error log is sent. The error
                            // type is NETWORK_AUTH_DISABLED when the description equals 205.72
                            // ignoring case, EAP_AUTH_FAILURE when the type is EAP, and
                            // SNAP_AUTH_FAILURE otherwise.
                            getListener().onFailed(authsvcError, jsonObject, errorDescription1, deviceAuthType);

                            String errorType = "SNAP_AUTH_FAILURE";
                            if (errorDescription1.equalsIgnoreCase("205.72")) {
                                errorType = "NETWORK_AUTH_DISABLED";
                            } else if (deviceAuthType.equals(DeviceAuthType.EAP)) {
                                errorType = "EAP_AUTH_FAILURE";
                            }

                            ErrorLogger.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on,
                                    errorType, trid, errorDescription1, error, "SDK_FAILURE", "");
                        }
                    },

                    SystemUtil.getShapeHeaders(shapeSecurity));

        } else {
            // Without an OAuth context no request is sent, and the failure is reported with the
            // caller's type.
            LogUtil.LogMe("Device auth: oAuthContext is null");
            listener.onFailed(null, null, null, deviceAuthType);
        }
    }

    /**
     * Builds an authorize request like the one in invokeDeviceAuth, but with empty leading fields
     * and a nonce and session state that are not kept, together with a SnapApiRequestBean aimed at
     * the SNAP endpoint. A success response counts as a failure here, because the outcome this
     * code expects is error 205.51.
     */
    static void retrieveSnapToken() {
        LogUtil.LogMe("Device auth: attempt to retrieve SNAP token");
        ResponseType[] responseTypes = new ResponseType[]{ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN};
        ScopeItem[] scopeItems = new ScopeItem[]{ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile, ScopeItem.ScopeItem_email};
        DeviceAuthsvcRequestBean authsvcRequestBean = new DeviceAuthsvcRequestBean(
                "",
                "",
                null,
                Build.MANUFACTURER,
                Build.MODEL,
                DeviceMetadataUtil.getDeviceType(),
                DeviceMetadataUtil.getDeviceIdentifier(),
                "Android",
                String.valueOf(Build.VERSION.SDK_INT),
                DeviceMetadataUtil.getPushToken(),
                IntentConstants.mkUUId,
                "1.0.097",
                "1.0.097",
                SystemUtil.getCcLanguage(),
                responseTypes,
                clientId,
                redirectUri,
                scopeItems,
                SystemUtil.generateShortRandomString(),
                SystemUtil.generateShortRandomString(),
                "",
                "");

        authsvcRequestBean.setRequestUrl(EndpointsManager.getRequestUrlForAuthorize(LoginBootstrap.getContext()));
        if (!TextUtils.isEmpty(VariableKeeper.trId)) {
            SystemUtil.attachTrId(authsvcRequestBean);
        }

        SnapApiRequestBean snapApiRequestBean = new SnapApiRequestBean(
                "identity",
                1,
                "https://client.example",
                "https://client.example",
                SystemUtil.generateShortRandomString());

        snapApiRequestBean.setRequestUrl(EndpointsManager.getRequestUrlForSnap(LoginBootstrap.getContext()));

        if (LoginBootstrap.getOAuthContext() != null) {
            LoginBootstrap.getOAuthContext().getSnapToken(
                    LoginBootstrap.getContext(),
                    authsvcRequestBean,
                    snapApiRequestBean,

                    new AuthsvcRequestListener() {
                        @Override
                        public void onSuccess(AuthsvcResponse authsvcResponse) {
                            // A success response is unexpected. The trid from its ID token is
                            // kept, or a new one is generated when it is empty, and a SNAP failure
                            // is reported.
                            LogUtil.LogMe("Device auth: unexpected response for getSnapToken - 205.51 was not returned, so push will not be sent");
                            if (authsvcResponse != null && authsvcResponse.getId_token() != null) {
                                VariableKeeper.trId = SystemUtil.decodeJwtPayload(authsvcResponse.getId_token())
                                        .optString("trid", "");
                            }
                            if (TextUtils.isEmpty(VariableKeeper.trId)) {
                                VariableKeeper.trId = SystemUtil.generateRandomString();
                            }
                            getListener().onFailed(null, null, null, DeviceAuthType.SNAP);
                        }

                        @Override
                        public void onFailed(AuthsvcError authsvcError) {
                            String failure = "SNAP failed";
                            boolean waitForPush = false;
                            String errorMsg = "";
                            String errorDescription;
                            String error;
                            // When the error description contains 205.51 anywhere, neither the
                            // listener nor the error log is called, and the flow stays pending
                            // until a push notification arrives.
                            if (authsvcError != null && !TextUtils.isEmpty(authsvcError.getError_description())) {
                                failure = authsvcError.getError_description();
                                if (failure.contains("205.51")) {
                                    waitForPush = true;
                                }
                            }

                            if (waitForPush) {
                                LogUtil.LogMe("Device auth: error code 205.51 returned from getSnapToken, so waiting for receipt of push notification");
                            } else {

                                LogUtil.LogMe("Device auth: " + failure);
                                getListener().onFailed(null, null, null, DeviceAuthType.SNAP);

                                // If the description is not JSON, errorDescription is empty, error
                                // holds the raw description, and trId keeps its earlier value. If
                                // authsvcError is null, the resulting exception is caught the same
                                // way and error becomes "SNAP failed".
                                try {
                                    JSONObject jsonObject = new JSONObject(authsvcError.getError_description());
                                    errorDescription = jsonObject.optString("error_description");
                                    error = jsonObject.optString("error");
                                    VariableKeeper.trId = jsonObject.optString("trid", "");
                                } catch (Exception ignore) {
                                    errorDescription = errorMsg;
                                    error = failure;
                                }

                                if (TextUtils.isEmpty(VariableKeeper.trId)) {
                                    VariableKeeper.trId = SystemUtil.generateRandomString();
                                }
                                // iam_on is taken from the response headers only when they are
                                // present; otherwise the earlier value is logged.
                                if (authsvcError != null && authsvcError.getHttpResponseHeader() != null) {
                                    VariableKeeper.iam_on = authsvcError.getHttpResponseHeader().getOrDefault("iam_on", "");
                                }
                                ErrorLogger.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "SNAP_AUTH_FAILURE",
                                        "", errorDescription, error, "SDK_FAILURE", "");
                            }
                        }
                    },

                    SystemUtil.getShapeHeaders(shapeSecurity));

        } else {
            LogUtil.LogMe("Device auth: oAuthContext is null");
            listener.onFailed(null, null, null, DeviceAuthType.SNAP);
        }
    }
}
