/*
 * Runs a device-based (network) sign-in and reports the outcome to a static AuthCallback. The
 * caller first stores its inputs in static fields through startFromAppContext, and onCreate then
 * either processes a device-auth response handed in by a prior screen or starts a DeviceAuth
 * request itself. A successful response carries an authorization code. The code is either
 * exchanged at once (ctn_login "Y") or after the user taps the single account row that showAccount
 * draws. A failure whose description is 205.15 or 205.34 switches that row to open the step-up
 * re-login screen, and other failures are reported. The static discardResult flag is set by the
 * first reported result, finish, back or cancel, and showAccount and the two return helpers do
 * nothing once it is set.
 */
package com.att.astb.lib.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.authentication.DeviceAuth;
import com.att.astb.lib.authentication.DeviceAuthListener;
import com.att.astb.lib.sso.model.UserInfo.AuthenticationType;
import com.att.astb.lib.comm.util.beans.HaloCTNInfo;
import com.att.astb.lib.comm.util.beans.StepUpBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.jwt.JwtVerifier;
import com.att.astb.lib.jwt.VerificationResult;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.astb.lib.util.SystemUtil;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonGroupConfig;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonServiceConfig;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;
import com.att.personalcloud.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAuthActivity extends BaseActivity {
    private static final String TAG = "DeviceAuthActivity";
    /**
     * Static, so it outlives one instance; onCreate clears it at the start of every run, and each
     * of returnFailureToListener, returnSuccessToListener and showAccount checks it before acting.
     */
    private static boolean discardResult;
    /**
     * Set from the device-auth JSON (success or failure), or from the step-up "state" for 205.34;
     * it becomes the token's user id and the user id sent with metrics.
     */
    private static String userIdFromDeviceAuth = "";
    private static String ctnFromDeviceAuth = "";
    private static AuthCallback authListener;
    /**
     * Authorization code from a successful device-auth response, kept until the account row is
     * tapped and the code is exchanged for tokens.
     */
    private static String code = "";
    /**
     * Chooses which handed-in payload onCreate processes when isFromPriorScreen is true: the
     * success response and ID-token JSON, or the error JSON.
     */
    private static boolean isCtnSuccessResp;
    private static AuthsvcError ctnAuthsvcError;
    private static AuthsvcResponse ctnAuthsvcResponse;
    private static JSONObject ctnErrorJSON;
    private static JSONObject ctnIdTokenJSON;
    /**
     * The error_description of the last failure response; proceedToStepUpScreen reports it as the
     * error code in metrics.
     */
    private static String errorCode = "";
    /**
     * Parsed only for error 205.34. For 205.15 it keeps its value, which onCreate resets to null,
     * and it is passed as is to the re-login screen.
     */
    private static StepUpBean stepUpBean;
    private static HaloCTNInfo haloSelectedCtnInfo;
    /**
     * Defaults to EAP and is overwritten by each DeviceAuth callback; SNAP maps to
     * AuthenticationMethod.SNAP and any other value to EAP_AUTH when tokens or failures are
     * reported.
     */
    private static DeviceAuth.DeviceAuthType deviceAuthType = DeviceAuth.DeviceAuthType.EAP;
    /**
     * Used as the page in the successful login metrics event when the code is exchanged after an
     * account tap.
     */
    private static String linkDestinationUrl;
    /**
     * isStepUpRequired makes an account tap open step-up instead of exchanging the code;
     * isFromPriorScreen picks the onCreate path, the visible close/back buttons and the back
     * behaviour.
     */
    private static boolean isStepUpRequired, isFromPriorScreen;
    DeviceAuthSelectionAdapter adapter;
    RecyclerView recyclerView;
    protected TextView differentID;
    /**
     * Read by setAvatar to work out service names. It is filled by a successful token exchange or
     * by setIdToken, and stays "" otherwise.
     */
    private String idToken = "";
    /**
     * Account-type label sent with each metrics event; it is derived from the user id's domain
     * only when that id is not empty.
     */
    private String adobeAccountType = "";
    private ImageView closeButton, backBtn, closeButton1;
    private ProgressDialog loadingProgressDialog;
    private LinearLayout loadingView, userIDContainer;
    /**
     * Set when the account row is shown; a tap on the row does nothing while it is null.
     */
    public SsoUserInfo selectedUserInfo = null;
    ArrayList<SsoUserInfo> users = new ArrayList<>();
    /**
     * True from onCreate until the first onResume, so that the first resume skips page tracking
     * and later resumes, such as returning from another screen, record it.
     */
    private boolean isOnCreate;

    /**
     * Reads the first element of the "titanSvc" array and hands its comma-separated "svcList" to
     * the overload below; any missing key or bad JSON is only logged, and the list comes back
     * unchanged.
     */
    private ArrayList<String> getTitanFriendlyNames(JSONObject rootObj, ArrayList<String> nickNameList) {
        try {
            JSONArray titanArr = rootObj.getJSONArray("titanSvc");
            if (titanArr.length() > 0) {
                JSONObject listObj = titanArr.getJSONObject(0);
                String titanSvcLst = listObj.getString("svcList");
                // For example "A, B" splits into "A" and " B"; the overload trims each part before
                // the lookup.
                String[] parts = titanSvcLst.split(",");
                getTitanFriendlyNames(parts, nickNameList);
            }
        } catch (Exception e) {
            LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
        }
        return nickNameList;
    }

    /**
     * Maps each service code to a friendly name through the remote config. Blank or unknown names
     * are dropped and repeated names are added once, so two codes with the same friendly name
     * yield one entry, in first-seen order.
     */
    private ArrayList<String> getTitanFriendlyNames(String[] serviceList, ArrayList<String> nickNameList) {
        for (String svc : serviceList) {
            RemoteConfigLoader remoteConfigLoader = new RemoteConfigLoader();
            // A new loader is made for each service; a null config leaves the name empty, so that
            // code is skipped.
            RemoteJsonServiceConfig getFriendlyNameFromConfig = remoteConfigLoader.LoadServiceFriendlyNameFromService(svc.trim(), this);
            String serviceName = "";

            if (getFriendlyNameFromConfig != null) {
                serviceName = getFriendlyNameFromConfig.getServiceFriendlyName();
            }
            if (serviceName.trim().length() > 0 && !nickNameList.contains(serviceName)) {
                nickNameList.add(serviceName);
            }
        }
        return nickNameList;
    }

    static String getUserIdFromDeviceAuth() {
        return userIdFromDeviceAuth;
    }

    /**
     * Called by the DeviceAuth callbacks before any processing, so later reporting uses the type
     * that actually answered.
     */
    static void setDeviceAuthType(DeviceAuth.DeviceAuthType deviceAuthType) {
        DeviceAuthActivity.deviceAuthType = deviceAuthType;
    }

    /**
     * Ends the whole sign-in flow. With a callback, it reports the text "CANCEL_LOGIN_FLOW" and
     * closes the base activities; without one, it sends a cancel response instead.
     */
    public static void cancelLoginFlow() {
        // Set first, so that any later success or failure from an in-flight request is ignored.
        discardResult = true;
        if (authListener != null) {
            authListener.onFailed("CANCEL_LOGIN_FLOW", null);
            SystemUtil.finishBaseActivities();

        } else {
            SystemUtil.sendCancelResponse();
        }
    }

    //set onclick actions for Different id btn  and back btn
    private void configureBtnActions() {
        // Must run after the single-ID layout is set and userIDContainer is assigned, because
        // every view here is looked up in that layout; showAccount keeps that order.
        setActionForContinue();
        // Kept in a field so that setLoadingBtnVisible and setUserIDContainerVisible can toggle
        // the spinner later.
        loadingView = findViewById(R.id.spin_kit);
        differentID = findViewById(R.id.different_user_txt);
        backBtn = findViewById(R.id.back_btn);
        closeButton = findViewById(R.id.close_btn);
        closeButton1 = findViewById(R.id.close_btn1);

        // Opened from a prior screen: back button plus the second close button; otherwise only the
        // first close button.
        showOrHideBackKey(isFromPriorScreen);

        // Back goes through onBackPressed, which reports to the callback or cancels, and the
        // metrics link is then recorded against the stored previous page, which is cleared.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                SSAFMetricsProvider.getInstance().linkTracking(SSAFMetricsProvider.getInstance().getPreviousPageUrl(), "Back", "Body");
                SSAFMetricsProvider.getInstance().setPreviousPageUrl("");
            }
        });
        // Both close buttons cancel the whole flow; the close link is tracked only when the
        // metrics visitor ID is not empty.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelLoginFlow();
                if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeunauthenticatedoverviewsignin", "Close_x", "Body");
                    SSAFMetricsProvider.getInstance().setPreviousPageUrl("");
                }
            }
        });
        closeButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelLoginFlow();
                if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeunauthenticatedoverviewsignin", "Close_x", "Body");
                    SSAFMetricsProvider.getInstance().setPreviousPageUrl("");
                }
            }
        });

        // Opens the regular login screen for another user ID while this screen stays underneath.
        differentID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!androidx.appcompat.app.h.z("")) {
                    SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Use a different user ID", "Body");
                    SSAFMetricsProvider.getInstance().setPreviousPageUrl("/halocsdk/virtual/login/networkauthentication");
                }
                // With a callback, the login screen gets a wrapper, so that its cancel or success
                // reaches the original callback and this screen then closes.
                if (getAuthListener()!= null) {
                    LoginActivity.startMe(DeviceAuthActivity.this, new AuthCallback() {
                        // Only the cancel text is forwarded; any other failure on the login screen
                        // leaves this screen open and the callback uninformed.
                        @Override
                        public void onFailed(Object o, AuthenticationMethod authNMethod) {
                            if (o.toString().equalsIgnoreCase("CANCEL_LOGIN_FLOW")) {
                                getAuthListener().onFailed(o,null);
                                DeviceAuthActivity.this.finish();
                            }
                        }

                        // The token comes from the other login, so nothing from this device-auth
                        // run is stored.
                        @Override
                        public void onSuccess(Token token, Context context) {
                            getAuthListener().onSuccess(token, context);
                            DeviceAuthActivity.this.finish();
                        }
                    }, true, false, false, false, false, false, false, null, false, null, shapeSecurity);
                } else {
                    // No callback registered, so the login screen is started without one.
                    LoginActivity.startMe(DeviceAuthActivity.this, null, true, false, false, false, false, false, false, null, false, null, shapeSecurity);
                }
            }
        });
    }

    /**
     * Does nothing when no progress dialog exists.
     */
    private void dismissLoadingDialog() {
        if (null != loadingProgressDialog) {
            SystemUtil.dismissDialogSafely(this, loadingProgressDialog);
        }
    }

    /**
     * Same lookup-and-dedupe as the service overload, but for user groups. parseIdToken calls it
     * after the service names, so group names follow service names and skip any already listed.
     */
    private ArrayList<String> getGroupFriendlyNames(String[] grouplist, ArrayList<String> nickNameList) {
        for (String group : grouplist) {
            RemoteConfigLoader remoteConfigLoader = new RemoteConfigLoader();
            RemoteJsonGroupConfig getFriendlyNameFromConfig = remoteConfigLoader.LoadGroupFriendlyNameFromGroup(group.trim(), this);
            String groupName = "";

            if (getFriendlyNameFromConfig != null) {
                groupName = getFriendlyNameFromConfig.getGroupFriendlyName();
            }
            if (groupName.trim().length() > 0 && !nickNameList.contains(groupName)) {
                nickNameList.add(groupName);
            }

        }
        return nickNameList;
    }

    //get refresh token for n/w accounts
    private void getRefreshTokenForDeviceAuthAccount(String code, boolean isCtnOnlyFlow, ShapeSecurity shapeSecurity) {
        // Exchanges the device-auth code for tokens. It asks for code, id_token and token with
        // openid, profile and email scopes. isCtnOnlyFlow is true when the exchange runs straight
        // from the success response with no account row shown, and it changes which metrics are
        // sent and how failures are handled.
        ArrayList<ResponseType> reslist = new ArrayList<ResponseType>();
        reslist.add(ResponseType.ResponseType_CODE);
        reslist.add(ResponseType.ResponseType_ID_TOKEN);
        reslist.add(ResponseType.ResponseType_TOKEN);

        ArrayList<ScopeItem> scoplist = new ArrayList<ScopeItem>();
        scoplist.add(ScopeItem.ScopeItem_openid);
        scoplist.add(ScopeItem.ScopeItem_profile);
        scoplist.add(ScopeItem.ScopeItem_email);
        String clientID = VariableKeeper.currentClientID;
        // A fresh nonce for each exchange.
        String nonce = SystemUtil.generateShortRandomString();


        ClientAppInforBean loginBean = new ClientAppInforBean(clientID, "", IntentConstants.redirectUri, nonce, "", "", reslist.toArray(new ResponseType[0]), scoplist.toArray(new ScopeItem[0]), "");
        // The transaction id is attached only when one is set.
        if (!TextUtils.isEmpty(VariableKeeper.trId)) {
            SystemUtil.attachTrId(loginBean);
        }

        // The token endpoint is looked up at call time, not fixed.
        loginBean.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginBootstrap.getContext()));

        // Without an OAuth context the exchange cannot start, so the flow fails right away.
        if (LoginBootstrap.getOAuthContext() != null) {
            LoginBootstrap.getOAuthContext().loadAccessTokenByCode(LoginBootstrap.getContext(), code, loginBean, new AccessTokenResponse() {
                // Runs when the exchange returns; the ID token is checked before any token is
                // built or stored.
                @Override
                public void onTokenSuccess(AuthsvcResponse authsvcResponse) {
                    try {
                        // Only the client ID is supplied for the check; the other arguments are
                        // passed empty. An invalid result is reported as "description:error".
                        VerificationResult verificationResults = JwtVerifier.verifyIdToken(authsvcResponse.getId_token(), "", "", "", "", clientID);
                        if (verificationResults.isValid()) {

                            // Access and refresh tokens come from the response, while the user id
                            // and CTN come from the earlier device-auth response, not from this
                            // one.
                            String accessToken = authsvcResponse.getAccess_token();
                            String refToken = authsvcResponse.getRefresh_token();
                            Token tokeninfo = new Token();
                            tokeninfo.setTokenValue(accessToken);
                            tokeninfo.setRefresh_token(refToken);
                            tokeninfo.setKms(true);
                            tokeninfo.setUserId(getUserIdFromDeviceAuth());
                            tokeninfo.setCTN(getCtnFromDeviceAuth());
                            tokeninfo.setId_token(authsvcResponse.getId_token());
                            JSONObject obj = SystemUtil.decodeJwtPayload(authsvcResponse.getId_token());
                            // Access id and real user come from the decoded ID-token payload, with
                            // "" when a claim is absent.
                            String accessID = obj.optString("userid", "");
                            String realUser = obj.optString("r_user", "");
                            idToken = authsvcResponse.getId_token();
                            tokeninfo.setAccessId(accessID);
                            tokeninfo.setRealUser(realUser);
                            tokeninfo.setClientID(clientID);
                            tokeninfo.setScope(authsvcResponse.getScope());
                            tokeninfo.setToken_type(authsvcResponse.getToken_type());
                            tokeninfo.setExpires_in(authsvcResponse.getExpires_in());
                            tokeninfo.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(tokeninfo.getUserId()));
                            tokeninfo.setAuthNType(AuthenticationType.DEVICE);
                            // Records which device-auth type produced the token.
                            tokeninfo.setAuthNMethod(getDeviceAuthType() == DeviceAuth.DeviceAuthType.SNAP ?
                                    AuthenticationMethod.SNAP : AuthenticationMethod.EAP_AUTH);
                            // Stored before the callback hears of success, so the token is already
                            // saved when the client reacts.
                            SystemUtil.storeTokenInSso(tokeninfo, SsoUserInfo.AuthType.DEVICE);
                            // The code-only path sends a system event, while the tapped-account
                            // path sends a successful login event with the link destination.
                            if (isCtnOnlyFlow) {
                                runSubmitSystemEvent(DeviceAuthActivity.this, getUserIdFromDeviceAuth());
                            } else {
                                runSubmitLoginEvent(DeviceAuthActivity.this, getLinkDestinationUrl(), true, "0", 1, 1, getUserIdFromDeviceAuth(), "");
                            }
                            // Reported through returnSuccessToListener, so it is dropped if a
                            // result was already given or the screen was finished.
                            runReturnSuccess(DeviceAuthActivity.this, tokeninfo);
                        } else {
                            runReturnFailure(DeviceAuthActivity.this, verificationResults.getDescription() + ":" + verificationResults.getError());
                        }
                    } catch (Exception e) {

                        // Any exception while building the token, such as a payload that fails to
                        // decode, becomes a failure carrying the exception message.
                        Log.e(TAG, ": loadAccessTokenByCode : success - parsing error - " + e.toString());
                        runReturnFailure(DeviceAuthActivity.this, e.getMessage());
                    }
                }

                // Handles a failed exchange; the handling differs by path.
                @Override
                public void onTokenFailed(MyError myError) {

                    // After an account tap, the screen stays open: the row comes back, the spinner
                    // hides and an error dialog shows, so the user can try again. If building the
                    // SDK error throws, the flow fails instead.
                    if (!isCtnOnlyFlow) {
                        runSetUserIDContainerVisible(DeviceAuthActivity.this);
                        try {
                            SDKError errorResponseObj = SystemUtil.buildSdkError(myError);
                            showErrorDialog(errorResponseObj.getError_code());

                            // The iam_on response header is stored before logging so that the
                            // error log carries it; without headers the earlier value is kept.
                            if (myError != null && myError.getHttpResponseHeader() != null) {
                                VariableKeeper.iam_on = myError.getHttpResponseHeader().getOrDefault("iam_on", "");
                            }

                            ErrorLogger.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "EAP_AUTH_FAILURE", getUserIdFromDeviceAuth(), errorResponseObj.getError_code() , errorResponseObj.getError_description(), "SDK_FAILURE", "");

                            runSubmitLoginEvent(DeviceAuthActivity.this, "/halocsdk/virtual/login/networkauthentication", false, errorResponseObj.getError_code(), 0, 0, "", getUserIdFromDeviceAuth());
                        } catch (Exception ex) {
                            runReturnFailure(DeviceAuthActivity.this, myError.getErrorCode() + ":" + myError.getErrorMsg());
                        }
                    } else {
                        // On the code-only path there is no account row to retry from, so the
                        // failure goes straight to the callback.
                        runReturnFailure(DeviceAuthActivity.this, myError.getErrorCode() + ":" + myError.getErrorMsg());
                    }


                }
            }, SystemUtil.getShapeHeaders(shapeSecurity));
        } else {
            // Reported with a fixed message because the OAuth context was null.
            returnFailureToListener("Failed to obtain device auth token. Context is null");
        }
    }

    static LinearLayout getLoadingView(DeviceAuthActivity context) {
        return context.loadingView;
    }

    /**
     * Switches the screen into step-up mode. For 205.34 it takes the user from the response
     * "state" when present; it then shows the account row, whose tap now opens the re-login
     * screen.
     */
    private void handleStepUpFlow(JSONObject jsonObj, String errorDesc) {
        LogUtil.LogMe("Device auth - step up");
        // Only 205.34 carries step-up parameters parsed here; 205.15 reaches this method without
        // them.
        if (errorDesc.equalsIgnoreCase("205.34")) {
            stepUpBean = parseJSONForStepUpParams(jsonObj);
            if (!TextUtils.isEmpty(stepUpBean.getStateUserId())) {
                userIdFromDeviceAuth = stepUpBean.getStateUserId();
            }
        }
        // Must be set before the row is shown, since performActionForDeviceAccountSelection reads
        // it on tap.
        isStepUpRequired = true;
        showAccount(userIdFromDeviceAuth);
    }

    static LinearLayout getUserIDContainer(DeviceAuthActivity context) {
        return context.userIDContainer;
    }

    static void setIdToken(DeviceAuthActivity context, String idToken) {
        context.idToken = idToken;
    }

    static void setUserIDContainer(DeviceAuthActivity context, LinearLayout userIDContainer) {
        context.userIDContainer = userIDContainer;
    }

    /**
     * These static wrappers let anonymous callbacks and runnables call private instance methods
     * through an explicit activity reference.
     */
    static void runConfigureBtnActions(DeviceAuthActivity context) {
        context.configureBtnActions();
    }

    static void runDismissLoadingDialog(DeviceAuthActivity context) {
        context.dismissLoadingDialog();
    }

    static void runDeviceAccountSelection(DeviceAuthActivity context) {
        context.performActionForDeviceAccountSelection();
    }

    static void runProcessFailureResponse(DeviceAuthActivity context, JSONObject jsonObj) {
        context.processDeviceAuthFailureResponse(jsonObj);
    }

    static void runProcessSuccessResponse(DeviceAuthActivity context, AuthsvcResponse authsvcResponse, JSONObject idToken) {
        context.processDeviceAuthSuccessResponse(authsvcResponse, idToken);
    }

    /**
     * Builds the service and group display names from the ID token's JWT payload. It returns an
     * empty list for null, for the text "null", or when decoding fails.
     */
    private ArrayList<String> parseIdToken(String idTokenValue) {
        ArrayList<String> nickNameList = new ArrayList<>();
        try {
            // The check is against the literal string "null" as well as a null reference.
            if (idTokenValue != null && !idTokenValue.equals("null")) {
                JSONObject jwtPayload = SystemUtil.decodeJwtPayload(idTokenValue);
                // getString throws when a claim is missing, so each claim has its own try; a
                // missing "titanSvcLst" still lets "usergroups" be read.
                try {
                    if (jwtPayload.getString("titanSvcLst") != null) {
                        String titanSvcLst = jwtPayload.getString("titanSvcLst");
                        JSONObject jsonObj = new JSONObject(titanSvcLst);
                        nickNameList = getTitanFriendlyNames(jsonObj, nickNameList);
                    }
                } catch (JSONException e) {
                    LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
                }

                // For example, usergroups "g1,g2" looks up "g1" and "g2" and appends any new
                // friendly names after the service names.
                try {
                    if (jwtPayload.getString("usergroups") != null) {
                        String usergroups = jwtPayload.getString("usergroups");
                        String[] parts = usergroups.split(",");
                        nickNameList = getGroupFriendlyNames(parts, nickNameList);
                    }
                } catch (JSONException e) {
                    LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
        }
        return nickNameList;
    }

    /**
     * Builds the step-up parameters from the 205.34 error JSON. If "state" is an array its first
     * element is used, otherwise it is read as a string, and in both cases it falls back to the
     * current user id.
     */
    private StepUpBean parseJSONForStepUpParams(JSONObject jsonObj) {
        StepUpBean stepUpBean = new StepUpBean();
        try {
            // get throws when "state" is absent; the catch then returns the bean without setting
            // opType, stateToken or trID.
            Object stateObj = jsonObj.get("state");
            if (stateObj instanceof JSONArray) {
                stepUpBean.setStateUserId(((JSONArray) stateObj).optString(0, userIdFromDeviceAuth));
            } else {
                stepUpBean.setStateUserId(jsonObj.optString("state", userIdFromDeviceAuth));
            }
            stepUpBean.setOpType(jsonObj.optString("opType", ""));
            stepUpBean.setStateToken(jsonObj.optString("stateToken", ""));
            stepUpBean.setTrID(jsonObj.optString("trID", ""));
        } catch (Exception e) {
        }
        return stepUpBean;
    }

    /**
     * Called on an account-row tap: it opens step-up when flagged, otherwise it shows the spinner
     * and exchanges the stored code as a non-code-only flow.
     */
    private void performActionForDeviceAccountSelection() {
        if (isStepUpRequired) {
            proceedToStepUpScreen();
        } else {
            setLoadingBtnVisible();
            getRefreshTokenForDeviceAuthAccount(code, false, shapeSecurity);

        }
    }

    /**
     * Records a failed submit with the stored error code. It publishes the user id for the next
     * screen and opens the network re-login screen with the step-up parameters.
     */
    private void proceedToStepUpScreen() {
        submitSSAFLoginEvent("Common_Login_Submit", "/halocsdk/virtual/login", "UserId_1", false, errorCode, 0, 0, "", userIdFromDeviceAuth);
        SSAFMetricsProvider.getInstance().setPreviousPageUrl("/halocsdk/virtual/login/networkauthentication");
        // Set before the re-login screen opens, so that screen can read the user id.
        VariableKeeper.userID = userIdFromDeviceAuth;
        // As with the different-ID button, only cancel and success from the next screen are
        // forwarded, and both close this activity.
        if (authListener != null) {
            LoginUI.showNetworkReLoginScreen(LoginBootstrap.getContext(), new AuthCallback() {
                @Override
                public void onFailed(Object o, AuthenticationMethod authNMethod) {
                    if (o.toString().equalsIgnoreCase("CANCEL_LOGIN_FLOW")) {
                        getAuthListener().onFailed(o,null);
                        DeviceAuthActivity.this.finish();
                    }
                }

                @Override
                public void onSuccess(Token token, Context context) {
                    getAuthListener().onSuccess(token, context);
                    DeviceAuthActivity.this.finish();
                }
            }, true, false, false, stepUpBean, false, shapeSecurity);

        } else {
            // Without a callback, the re-login screen is started with a null callback.
            LoginUI.showNetworkReLoginScreen(LoginBootstrap.getContext(), null, true, false, false, stepUpBean, false, shapeSecurity);

        }
    }

    /**
     * Handles a device-auth error response: it stores the user and CTN it names, then routes by
     * error_description.
     */
    private void processDeviceAuthFailureResponse(JSONObject jsonObj) {
        errorCode = "";
        // The user id is extracted even on failure, so the step-up screen and metrics can name the
        // account.
        userIdFromDeviceAuth = SystemUtil.extractUserId(jsonObj);
        ctnFromDeviceAuth = jsonObj.optString("ctn_id", "");

        if (!TextUtils.isEmpty(userIdFromDeviceAuth)) {
            adobeAccountType = AccountTypes.getAdobeAccountType(AccountTypes.getAccountTypeByUserIdDomain(userIdFromDeviceAuth));
        }

        // optString returns "" when the key is missing, so such a response is reported as a
        // failure with an empty description.
        errorCode = jsonObj.optString("error_description");

        // Matching ignores case; only these two values lead to step-up.
        if (errorCode.equalsIgnoreCase("205.15") || errorCode.equalsIgnoreCase("205.34")) {
            //handle 205.15 | 205.34 step up here
            handleStepUpFlow(jsonObj, errorCode);
        } else {
            returnFailureToListener(errorCode);
        }
    }

    /**
     * Handles a successful device-auth response. It keeps the code, requires a user id in the
     * ID-token JSON, and then exchanges the code at once or waits for an account tap.
     */
    private void processDeviceAuthSuccessResponse(AuthsvcResponse authsvcResponse, JSONObject idToken) {
        code = authsvcResponse.getCode();
        // Also published globally so that code outside this activity can read the last device-auth
        // code.
        VariableKeeper.eapAuthsvcCode = code;

        userIdFromDeviceAuth = SystemUtil.extractUserId(idToken);
        ctnFromDeviceAuth = idToken.optString("ctn_id", "");

        // With no user id, the flow fails with "no value for userid field" instead of showing an
        // empty account.
        if (!TextUtils.isEmpty(userIdFromDeviceAuth)) {
            String ctnLogin = idToken.optString("ctn_login", "N");
            adobeAccountType = AccountTypes.getAdobeAccountType(AccountTypes.getAccountTypeByUserIdDomain(userIdFromDeviceAuth));

            // ctn_login defaults to "N", so only an explicit "Y" (any case) skips the account row
            // and exchanges immediately.
            if (ctnLogin.equalsIgnoreCase("Y")) {
                getRefreshTokenForDeviceAuthAccount(code, true, shapeSecurity);
            } else {
                showAccount(userIdFromDeviceAuth);
            }
        } else {
            returnFailureToListener("no value for userid field");
        }
    }

    static void runReturnFailure(DeviceAuthActivity context, String errorDescription) {
        context.returnFailureToListener(errorDescription);
    }

    static void runReturnSuccess(DeviceAuthActivity context, Token authToken) {
        context.returnSuccessToListener(authToken);
    }

    /**
     * Starts the device-auth request with the configured methods, client ID and redirect URI; the
     * result arrives later through the listener.
     */
    private void retrieveDeviceAccount() {
        new DeviceAuth(new DeviceAuthListener() {
            // A failure is processed in detail only when both the error object and its JSON are
            // present; otherwise a generic failure is reported.
            @Override
            public void onFailed(AuthsvcError authsvcError, JSONObject jsonObj, String errorDesc, DeviceAuth.DeviceAuthType deviceAuthType) {
                setDeviceAuthType(deviceAuthType);
                if (authsvcError != null && jsonObj != null) {
                    runProcessFailureResponse(DeviceAuthActivity.this, jsonObj);
                } else {
                    runReturnFailure(DeviceAuthActivity.this, "failed to obtain device auth token");
                }
            }

            @Override
            public void onSuccess(AuthsvcResponse authsvcResponse, JSONObject idToken, DeviceAuth.DeviceAuthType deviceAuthType) {
                setDeviceAuthType(deviceAuthType);
                runProcessSuccessResponse(DeviceAuthActivity.this, authsvcResponse, idToken);
            }
        }, LoginBootstrap.authenticationMethods, VariableKeeper.currentClientID, IntentConstants.redirectUri, shapeSecurity).start();
    }

    /**
     * Reports a failure once, sends the matching authentication method and closes the activity.
     */
    private void returnFailureToListener(final String errorDescription) {
        // Only the first reported result passes; later calls are ignored because the flag is
        // already set.
        if (!discardResult) {
            discardResult = true;
            // UI reset is posted to the main thread, since this can be called from network
            // callbacks; the callback itself runs on the calling thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    runDismissLoadingDialog(DeviceAuthActivity.this);
                    runSetUserIDContainerVisible(DeviceAuthActivity.this);
                }
            });
            // The method reported is SNAP for SNAP device auth and EAP_AUTH otherwise.
            authListener.onFailed(errorDescription,
                    getDeviceAuthType() == DeviceAuth.DeviceAuthType.SNAP ?
                            AuthenticationMethod.SNAP : AuthenticationMethod.EAP_AUTH);
            // finish also sets discardResult and dismisses the dialog, so nothing is reported
            // after this.
            finish();
        }
    }

    /**
     * Reports success once and restores the row and spinner on the UI thread; it does not finish
     * the activity.
     */
    private void returnSuccessToListener(final Token authToken) {
        if (!discardResult) {
            discardResult = true;
            runOnUiThread(new Runnable() {
                public void run() {
                    runDismissLoadingDialog(DeviceAuthActivity.this);
                    runSetUserIDContainerVisible(DeviceAuthActivity.this);

                }
            });
            authListener.onSuccess(authToken, this);
        }
    }

    static void runSetAvatar(DeviceAuthActivity context, ImageView imageView) {
        context.setAvatar(imageView);
    }

    //set actions for continue button for n/w accounts
    private void setActionForContinue() {
        // A tap acts only after showAccount has chosen an account. When offline, it shows error
        // dialog "600" and logs instead of proceeding.
        userIDContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectedUserInfo != null) {
                    if(!SystemUtil.isNetworkAvailable()) {
                        showErrorDialog("600");
                        LogUtil.LogMe("DeviceAuthActivity" + "error_description: " + androidx.arch.core.executor.d.a("600") + " error_message: " + androidx.arch.core.executor.d.e("600") + " error_code: " + "600");
                    }
                    else {
                        runDeviceAccountSelection(DeviceAuthActivity.this);
                    }
                }
            }
        });

    }

    //set avatar image based on the services listed in the id token
    private void setAvatar(ImageView avatarImageView) {
        // Picks the avatar from the ID token's service and group names: several names give the
        // combined avatar, and one name is matched against known labels.
        try {
            ArrayList<String> nickNameList = new ArrayList<>();

            //parse id_token for service names
            nickNameList = parseIdToken(idToken);

            // Names are joined with a bullet and split again, so the token count equals the name
            // count: ["Wireless","DSL"] gives "Wireless • DSL" and two tokens.
            String bulletServiceNames = "";
            for (String s : nickNameList) {
                if (bulletServiceNames.trim().length() > 0) {
                    bulletServiceNames += " \u2022 ";
                }
                bulletServiceNames += s;
            }
            // An empty list gives "" and split yields [""], a single empty token, which matches no
            // label and falls to the default avatar.
            String[] tokens = bulletServiceNames.split("\u2022");

            //assigning images based on the list of services used
            if (tokens.length > 1) {
                // Any two or more names use the combined avatar, whatever they are.
                avatarImageView.setImageResource(R.drawable.avatar_all);

            } else if (tokens.length == 1) {
                // Matching ignores case but needs the whole label, and several labels share one
                // image.
                if (tokens[0].equalsIgnoreCase("U-verse")) {

                    avatarImageView.setImageResource(R.drawable.avatar_uverse);

                } else if (tokens[0].equalsIgnoreCase("DSL")) {

                    avatarImageView.setImageResource(R.drawable.avatar_dsl);

                } else if (tokens[0].equalsIgnoreCase("Wireless")) {

                    avatarImageView.setImageResource(R.drawable.avatar_wireless);

                } else if (tokens[0].equalsIgnoreCase("Wireless Internet")) {

                    avatarImageView.setImageResource(R.drawable.avatar_internet);

                } else if (tokens[0].equalsIgnoreCase("VoIP")) {

                    avatarImageView.setImageResource(R.drawable.avatar_voip);

                } else if (tokens[0].equalsIgnoreCase("Internet")) {

                    avatarImageView.setImageResource(R.drawable.avatar_internet);

                } else if (tokens[0].equalsIgnoreCase("Wireline Home Phone")) {

                    avatarImageView.setImageResource(R.drawable.avatar_wireless_phone);

                } else if (tokens[0].equalsIgnoreCase("Wireline Phone")) {

                    avatarImageView.setImageResource(R.drawable.avatar_wireless_phone);

                } else if (tokens[0].equalsIgnoreCase("DIRECTV")) {

                    avatarImageView.setImageResource(R.drawable.avatar_directv);

                } else if (tokens[0].equalsIgnoreCase("High Speed Internet")) {

                    avatarImageView.setImageResource(R.drawable.avatar_internet);

                } else if (tokens[0].equalsIgnoreCase("DIRECTV STREAM")) {

                    avatarImageView.setImageResource(R.drawable.avatar_watchtv);

                } else if (tokens[0].equalsIgnoreCase("Watch TV")) {

                    avatarImageView.setImageResource(R.drawable.avatar_watchtv);

                } else {
                    avatarImageView.setImageResource(R.drawable.avatar_default);

                }
            } else {
                // Covers a split that produced no tokens.
                avatarImageView.setImageResource(R.drawable.avatar_default);

            }
        } catch (Exception e) {

        }
    }

    //show the loading view
    private void setLoadingBtnVisible() {
        // Posted to the UI thread, so it can be called from any thread; the null check covers a
        // spinner view not yet looked up.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // loadingView stays null until configureBtnActions has run.
                    View loadingView = getLoadingView(DeviceAuthActivity.this);
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The reverse of setLoadingBtnVisible: it shows the account row again and hides the spinner,
     * ready for another tap.
     */
    private void setUserIDContainerVisible() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    View userIDContainer = getUserIDContainer(DeviceAuthActivity.this);
                    if (userIDContainer != null) {
                        userIDContainer.setVisibility(View.VISIBLE);
                    }
                    View loadingView = getLoadingView(DeviceAuthActivity.this);
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            });

        } catch (Exception e) {

        }
    }


    //displaying the accounts
    private void showAccount(String userid) {
        // Draws the single-account screen once device auth has named a user. It does nothing if a
        // result was already reported or the activity finished.
        if (!discardResult) {
            // All view work runs on the UI thread because this is reached from DeviceAuth and
            // token callbacks.
            runOnUiThread(new Runnable() {
                public void run() {
                    runDismissLoadingDialog(DeviceAuthActivity.this);
                    SsoUserInfo ssoUserInfo = new SsoUserInfo();
                    ssoUserInfo.setUserId(getUserIdFromDeviceAuth());

                    // Replaces the loading layout, so every view lookup below must come after this
                    // line.
                    setContentView(R.layout.halo_activity_select_single_id);
                    ViewCompat.requestApplyInsets(findViewById(R.id.parent_view));

                    // userIDContainer must be set before runConfigureBtnActions, which attaches
                    // the tap listener to it.
                    setUserIDContainer(DeviceAuthActivity.this, (LinearLayout) findViewById(R.id.saveduser_id_holder));

                    // The title shows the id with its dummy domain removed; an empty id is shown
                    // as is.
                    String formattedUserId = userid;
                    if (!TextUtils.isEmpty(userid)) {
                        formattedUserId = AccountTypes.removeDummyUserIdDomain(userid);
                    }

                    // The avatar is picked from idToken as it stands, which is "" before any
                    // exchange, giving the default image.
                    ImageView avatarImageView = findViewById(R.id.avatar);
                    runSetAvatar(DeviceAuthActivity.this, avatarImageView);
                    ((TextView) findViewById(R.id.main_title)).setText(formattedUserId);
                    // Choosing the account here is what lets the row's tap listener proceed.
                    selectedUserInfo = ssoUserInfo;

                    getUserIDContainer(DeviceAuthActivity.this).setEnabled(true);
                    // Wires the row and the buttons now that the layout exists.
                    runConfigureBtnActions(DeviceAuthActivity.this);
                    // Only warns when offline; the row stays enabled and the tap check repeats
                    // this test.
                    if (!SystemUtil.isNetworkAvailable()) {
                        showErrorDialog("600");
                        LogUtil.LogMe("DeviceAuthActivity" + "error_description: " + androidx.arch.core.executor.d.a("600") + " error_message: " + androidx.arch.core.executor.d.e("600") + " error_code: " + "600");
                    }

                    if (!androidx.appcompat.app.h.z("")) {
                        SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/networkauthentication", "Common Login Network Authentication Pg", getUserIdFromDeviceAuth(), SystemUtil.getSdkLanguage().toString());
                    }
                }
            });
        }
    }

    private void showOrHideBackKey(boolean isPriorScreen) {
        //Show the back button when opened from a prior screen, otherwise only the close button
        if (isPriorScreen) {
            closeButton.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
            closeButton1.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
            closeButton1.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry point: stores every argument in static fields for onCreate to read, then starts the
     * activity. It must be called instead of starting the activity directly, or onCreate sees
     * stale or empty inputs.
     */
    public static void startFromAppContext(AuthCallback customerListener, boolean passedIsFromPriorScreen, boolean passedIsCtnSuccessResp, AuthsvcResponse passedCtnAuthsvcResponse, JSONObject passedCtnIdTokenJSON, AuthsvcError passedCtnAuthsvcError, JSONObject passedCtnErrorJSON, HaloCTNInfo passedHaloSelectedCtnInfo, DeviceAuth.DeviceAuthType passedDeviceAuthType, ShapeSecurity passedHaloXShapeSecurity, String passedLinkDestinationUrl) {
        // The callback is kept statically, so a later flow replaces it for every instance.
        authListener = customerListener;
        isFromPriorScreen = passedIsFromPriorScreen;
        isCtnSuccessResp = passedIsCtnSuccessResp;
        ctnAuthsvcResponse = passedCtnAuthsvcResponse;
        ctnAuthsvcError = passedCtnAuthsvcError;
        ctnIdTokenJSON = passedCtnIdTokenJSON;
        ctnErrorJSON = passedCtnErrorJSON;
        deviceAuthType = passedDeviceAuthType;
        haloSelectedCtnInfo = passedHaloSelectedCtnInfo;
        shapeSecurity = passedHaloXShapeSecurity;
        linkDestinationUrl = passedLinkDestinationUrl;

        // NEW_TASK is needed because the bootstrap context is an application context, not an
        // activity.
        Intent newIntent = new Intent(LoginBootstrap.getContext(), DeviceAuthActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LoginBootstrap.getContext().startActivity(newIntent);
    }


    /**
     * Sends a login metrics event only when the metrics visitor ID is not empty; exceptions are
     * swallowed so that metrics cannot break sign-in.
     */
    private void submitSSAFLoginEvent(String eventName, String loginType, String signInid, boolean eventFormStatus, String errorCode, int hasEapAuthn, int hasEapAuthz, String selectedCTN, String userType) {
        try {
            if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                SSAFMetricsProvider.getInstance().eventTracking(SSAFMetricsProvider.getSSAFDeviceAuthValue(deviceAuthType), "Device", "formResponse", eventName, loginType, signInid, "Body", eventFormStatus, errorCode, hasEapAuthn, hasEapAuthz, selectedCTN, userType, "Native", adobeAccountType , 0, 0);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * System-event counterpart, sent on the code-only path for the network-authentication page;
     * exceptions are swallowed as well.
     */
    private void submitSSAFSystemEvent(boolean eventFormStatus, String eventFormErrorCode, int hasEapAuthn, int hasEapAuthz, String selectedCTN, String userType) {
        try {
            if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                SSAFMetricsProvider.getInstance().eventTrackingSeamless("/halocsdk/virtual/login/networkauthentication", "", SystemUtil.getDefaultSdkLanguage().toString(), SSAFMetricsProvider.getSSAFDeviceAuthValue(deviceAuthType), "Device", "formResponse", "Common_Login_System_SIMBasedAuth_Display", SSAFMetricsProvider.getInstance().getAuthsvcEndPoint(), "", "Body", eventFormStatus, eventFormErrorCode, hasEapAuthn, hasEapAuthz, selectedCTN, userType, "Native", adobeAccountType , 0, 0);
            }
        } catch (Exception ex) {
        }
    }

    static void runSetUserIDContainerVisible(DeviceAuthActivity context) {
        context.setUserIDContainerVisible();
    }

    /**
     * Fixes the event name and sign-in slot, leaving outcome, error code and flags to the caller.
     */
    static void runSubmitLoginEvent(DeviceAuthActivity context, String selectedLogin, boolean eventFormStatus, String errorCode, int hasEapAuthn, int hasEapAuthz, String selectedCTN, String userType) {
        context.submitSSAFLoginEvent("Common_Login_Submit", selectedLogin, "UserId_1", eventFormStatus, errorCode, hasEapAuthn, hasEapAuthz, selectedCTN, userType);
    }

    /**
     * Always reports a successful outcome, error code "0" and both flags set to 1.
     */
    static void runSubmitSystemEvent(DeviceAuthActivity context, String userType) {
        context.submitSSAFSystemEvent(true, "0", 1, 1, userType, "");
    }

    static AuthCallback getAuthListener() {
        return authListener;
    }

    static String getCtnFromDeviceAuth() {
        return ctnFromDeviceAuth;
    }

    static DeviceAuth.DeviceAuthType getDeviceAuthType() {
        return deviceAuthType;
    }

    static String getLinkDestinationUrl() {
        return linkDestinationUrl;
    }

    /**
     * Chooses the given account, enables the row, and posts a list refresh to run on the
     * RecyclerView's next pass.
     */
    protected void enableContinueButton(SsoUserInfo ssoUserInfo) {
        selectedUserInfo = ssoUserInfo;
        getUserIDContainer(this).setEnabled(true);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Every close path goes through here, so it also blocks late results.
     */
    @Override
    public void finish() {
        if (loadingProgressDialog != null) {
            SystemUtil.dismissDialogSafely(this, loadingProgressDialog);
        }
        // Set on finish, so that a callback arriving after the screen closes neither reports nor
        // redraws.
        discardResult = true;
        super.finish();
    }

    /**
     * Back from a prior screen reports an empty failure and closes only this screen; otherwise it
     * cancels the whole flow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        discardResult = true;
        if (isFromPriorScreen) {
            if (authListener != null) {
                authListener.onFailed("", null);
            }
            this.finish();
        } else {
            cancelLoginFlow();
        }
    }

    /**
     * Resets the per-run static state, which would otherwise carry over from an earlier instance.
     * Only a fresh start with a bootstrap context runs the flow; a restored instance or a missing
     * context posts FinishBaseActivityEvent on EventBus instead.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.LogMe(TAG + ": onCreate");
        super.onCreate(savedInstanceState);
        // Cleared here so that results from this new run can be reported.
        discardResult = false;
        userIdFromDeviceAuth = "";
        ctnFromDeviceAuth = "";
        code = "";
        errorCode = "";
        isStepUpRequired = false;
        stepUpBean = null;
        isOnCreate = true;

        // A non-null saved state means the system recreated the activity.
        if(savedInstanceState == null && LoginBootstrap.getContext() != null){

            // The device-auth response was already fetched, so it is processed at once without
            // showing the loading layout here.
            if (isFromPriorScreen) {
                //Processing the device auth response passed in from the prior screen
                if (isCtnSuccessResp) {
                    processDeviceAuthSuccessResponse(ctnAuthsvcResponse, ctnIdTokenJSON);
                } else {
                    processDeviceAuthFailureResponse(ctnErrorJSON);
                }
            } else {
                // The loading layout is shown while DeviceAuth runs; an exception thrown while
                // starting it is reported as a failure.
                setContentView(R.layout.halo_loading_view);
                try {
                    retrieveDeviceAccount();
                } catch (Exception e) {
                    LogUtil.LogMe(TAG + "DeviceAuthActivity exception: "+e.getMessage());
                    returnFailureToListener(e.getMessage());
                }
            }
        } else {
            // Closes the base activities instead of running this flow.
            EventBus.getDefault().post(new FinishBaseActivityEvent());
        }
    }

    /**
     * Tracks the network-authentication page on every resume except the first one after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.LogMe("DeviceAuthActivity - on Resume");
        if (!isOnCreate && !androidx.appcompat.app.h.z("")) {
            SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/networkauthentication", "Common Login Network Authentication Pg", getUserIdFromDeviceAuth(), SystemUtil.getSdkLanguage().toString());
        }
        // Cleared after the first resume, so later returns to this screen are tracked.
        isOnCreate = false;
    }
}
