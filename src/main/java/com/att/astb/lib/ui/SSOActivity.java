/*
 * Shows the single sign-on accounts saved on the device for the current client and signs the user
 * in with the one they pick. startFromAppContext stores the caller's AuthCallback and
 * ShapeSecurity in static fields and launches the activity. onCreate then loads the saved users on
 * a background AsyncTask, guarded by a 60-second timer, and displayResults deduplicates them into
 * a RecyclerView. A pick goes through processUserIDSelection to processSelection, which either
 * opens the re-login screen when step-up is required or runs triggerLoginToken: an authorize
 * request for a code, then a code-for-token exchange, with outcomes reported through the static
 * callback. The flags ssoResultsRetrieved and discardResult coordinate the task, the timer and
 * finish, so a late result and the timeout do not both act.
 */
package com.att.astb.lib.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.h;
import androidx.arch.core.executor.d;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.sso.model.UserInfo.AuthenticationType;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.jwt.JwtVerifier;
import com.att.astb.lib.jwt.VerificationResult;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.sso.SsoHelper;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.DeviceMetadataUtil;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonGroupConfig;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonServiceConfig;
import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;
import com.att.personalcloud.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets and reads the static shapeSecurity inherited from BaseActivity. The callback, the task and
 * the step-up flag below are static too, so they outlive any one instance and a new launch
 * overwrites them.
 */
@SuppressWarnings("deprecation")
public class SSOActivity extends BaseActivity {

    private static final String TAG = "SSOActivity - ";
    /**
     * Spinner row looked up in configureBtnActions. It stays null until the user list layout is
     * shown, which is why every reader checks it for null.
     */
    private LinearLayout loadingView;
    /**
     * ID of the most recent pick, set by processUserIDSelection and matched case-insensitively in
     * updateUserInfoData to restore userInfo after the list is rebuilt.
     */
    public String selectedUserId;
    private LinearLayout userIDContainer;
    /**
     * Shared across instances. onCreate resets it, onPostExecute reloads it from the
     * SSOReAuthRequired preference, and onFailed sets it on error 205.15 before retrying the same
     * row.
     */
    private static boolean isStepUpRequired = false;
    ProgressDialog mProgressDialog;
    ProgressDialog loadingProgressDialog;
    /**
     * Defaults to EN and is replaced only by initLanguage; onResume sends it with page tracking.
     */
    private SDKLIB_LANGUAGE language = SDKLIB_LANGUAGE.EN;
    RecyclerView recyclerView;
    SSOUsersAdapter adapter;
    /**
     * Deduplicated list of saved accounts shown in the RecyclerView, replaced as a whole by
     * updateUserInfoData.
     */
    ArrayList<SsoUserInfo> users = new ArrayList<>();
    /**
     * Account that the next selection acts on; processSelection does nothing while it is null.
     */
    SsoUserInfo userInfo = null;
    /**
     * Set by finish and by the timeout; once true, onPostExecute ignores whatever the background
     * load returns.
     */
    boolean discardResult = false;
    /**
     * Set when the background load completes or when setup in onCreate throws; the timeout acts
     * only while it is still false.
     */
    boolean ssoResultsRetrieved = false;
    /**
     * Static so that finish and the timeout runnable can cancel it; a later launch replaces the
     * reference.
     */
    private static AsyncTask asyncTask;
    /**
     * Registered by startFromAppContext. The result paths dereference it without a null check, so
     * startFromAppContext has to run before the activity is created.
     */
    private static AuthCallback ssoAuthenticatorListener;
    /**
     * Holds the verified ID token from the first login step, written through setIdToken.
     */
    private String idToken = "";

    /**
     * Starts from the application context held by LoginBootstrap rather than from an activity,
     * which is why FLAG_ACTIVITY_NEW_TASK is required. The callback and ShapeSecurity are stored
     * first so they are in place when onCreate runs.
     */
    public static void startFromAppContext(AuthCallback authenticatorListener,
                                           ShapeSecurity shapeSecurity) {
        ssoAuthenticatorListener = authenticatorListener;
        BaseActivity.shapeSecurity = shapeSecurity;
        Intent intent = new Intent(LoginBootstrap.getContext(), SSOActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LoginBootstrap.getContext().startActivity(intent);
    }

    /**
     * A non-empty sdkliblanguage value in the attsdk_default preferences takes priority, and the
     * device language is consulted only when that value is missing or empty. Values other than EN
     * or SP leave the field unchanged; for example, a stored "FR" keeps EN and skips the device
     * fallback entirely.
     */
    private void initLanguage(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("attsdk_default", MODE_PRIVATE);
        String languageStr = sharedPreferences.getString("sdkliblanguage", null);

        if (!"".equals(languageStr) && languageStr != null) {
            if (SDKLIB_LANGUAGE.EN.name().equals(languageStr)) {
                language = SDKLIB_LANGUAGE.EN;
            } else if (SDKLIB_LANGUAGE.SP.name().equals(languageStr)) {
                language = SDKLIB_LANGUAGE.SP;
            }
        } else {
            String currentLanguage = SystemUtil.getDeviceLanguage();
            if (SDKLIB_LANGUAGE.EN.name().equals(currentLanguage)) {
                language = SDKLIB_LANGUAGE.EN;
            }

            if (SDKLIB_LANGUAGE.SP.name().equals(currentLanguage)) {
                language = SDKLIB_LANGUAGE.SP;
            }
        }
    }

    /**
     * Used instead of the token flow when step-up is required, so the saved refresh token is not
     * sent for this pick. The user must go through the re-login screen, which is opened from the
     * application context.
     */
    private void proceedToStepUpScreen(int position) {
        // Derived from the user ID's domain and mapped to the metrics account type attached to the
        // tracking event.
        String accountType = AccountTypes.getAccountTypeByUserIdDomain(userInfo.getUserId());
        String adobeAccountType = AccountTypes.getAdobeAccountType(accountType);
        if (!h.z("")) {
            SSAFMetricsProvider.getInstance().eventTracking("NAS",
                    "User_SavedPassword", "formResponse",
                    "Common_Login_Submit", "/halocsdk/virtual/login",
                    h.i(position, "UserId_"), "Body", false,
                    "205.34", 0, 0, "",
                    userInfo.getUserId(), "Native",
                    adobeAccountType, 0, 0);


            SSAFMetricsProvider.getInstance().setPreviousPageUrl("/halocsdk/virtual/login/networkauthentication");
        }
        // Publishes the chosen ID in VariableKeeper.userID, which onResume also sends with page
        // tracking.
        VariableKeeper.userID = userInfo.getUserId();
        LoginUI.showReLoginScreen(LoginBootstrap.getContext(), true, false, false, null,
                false, BaseActivity.shapeSecurity);
    }

    /**
     * Dispatches a pick three ways. Offline, it shows error 600 and re-enables the list. With
     * step-up required, it opens re-login. Otherwise it starts the asynchronous token flow and
     * shows the spinner. Callers set userInfo first, because a null userInfo makes this a no-op.
     */
    private void processSelection(final int position) {
        if (userInfo != null) {
            if (!SystemUtil.isNetworkAvailable()) {
                setUserIDContainerVisible();
                final String error_code = "600";
                showErrorDialog(error_code);
                LogUtil.LogMe(TAG + "error_description: " + d.a(error_code) + " error_message: " + d.e(error_code) + " error_code: " + error_code);
            } else if (isStepUpRequired) {
                proceedToStepUpScreen(position);
                // Restores clickability and posts a redraw on the view's queue so the rows respond
                // again when the user comes back from re-login, since this branch produces no
                // login result here.
                if (recyclerView != null) {
                    adapter.isClickable = true;
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            } else {
                // triggerLoginToken returns before the network calls finish, so the spinner is
                // shown right after; each callback of that flow hides it again through
                // setUserIDContainerVisible.
                triggerLoginToken(position);
                setLoadingBtnVisible();
            }
        }
    }

    /**
     * Reads only the first element of the titanSvc array and its comma-separated svcList. For
     * example, svcList "a, b" yields the IDs "a" and " b", which the String[] overload trims. Any
     * JSON error is logged and the list is returned as it was passed in.
     */
    private ArrayList<String> getTitanFriendlyNames(JSONObject service, ArrayList<String> titanOutputArray){
        try {
            JSONArray TitanSvcList = service.getJSONArray("titanSvc");
            if(TitanSvcList.length() > 0){
                JSONObject titanSvcJSONObject = TitanSvcList.getJSONObject(0);
                String svcList = titanSvcJSONObject.getString("svcList");
                titanOutputArray = getTitanFriendlyNames(svcList.split(","), titanOutputArray);
            }
        } catch (Exception e) {
            LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
        }
        return  titanOutputArray;
    }

    /**
     * Looks up a friendly name for each service ID through a new RemoteConfigLoader per ID. Blank
     * names are skipped and a name already present is not added again, so two IDs sharing a name
     * contribute one entry. The list is modified in place and also returned.
     */
    private ArrayList<String> getTitanFriendlyNames(String[] titanServiceArray, ArrayList<String> titanOutputArray){
        for (String titanSvcID: titanServiceArray) {
            RemoteConfigLoader loader = new RemoteConfigLoader();

            RemoteJsonServiceConfig config = loader.LoadServiceFriendlyNameFromService(titanSvcID.trim(), this);
            String serviceNickName = "";

            if(config != null) {
                 serviceNickName =  config.getServiceFriendlyName();
            }
            if(serviceNickName.trim().length() > 0){
                if(titanOutputArray.contains(serviceNickName)){
                    continue;
                }
                else
                    titanOutputArray.add(serviceNickName);
            }

        }

        return titanOutputArray;
    }

    /**
     * Same lookup and de-duplication as the service overload, but based on group configs. Names
     * are appended to the same list, so a group name that matches a service name is not repeated.
     */
    private ArrayList<String> getGroupFriendlyNames(String[] groups, ArrayList<String> groupOutputArray){
        for (String group: groups) {
            RemoteConfigLoader loader = new RemoteConfigLoader();

            RemoteJsonGroupConfig config = loader.LoadGroupFriendlyNameFromGroup(group.trim(), this);
            String serviceNickName = "";

            if(config != null) {
                serviceNickName =  config.getGroupFriendlyName();
            }
            if(serviceNickName.trim().length() > 0){
                if(groupOutputArray.contains(serviceNickName)){
                    continue;
                }
                else
                    groupOutputArray.add(serviceNickName);
            }

        }

        return groupOutputArray;
    }

    /**
     * Collects friendly names from the titanSvcLst claim, which is itself a JSON string, and then
     * from the comma-separated usergroups claim. Each claim has its own catch, so a missing
     * titanSvcLst still lets usergroups be read. A null token or the literal string "null" yields
     * an empty list.
     */
    private ArrayList<String> parseIdToken(String idToken){

        ArrayList<String> titanOutputArray = new ArrayList<String>();
        try {
            if(idToken != null && !idToken.equals("null")){
                JSONObject jwtObj = SystemUtil.decodeJwtPayload(idToken);
                try {
                    if(jwtObj.getString("titanSvcLst") != null){
                        String titanSvcLst = jwtObj.getString("titanSvcLst");
                        JSONObject titanSvcObj = new JSONObject(titanSvcLst);
                        titanOutputArray = getTitanFriendlyNames(titanSvcObj, titanOutputArray);
                    }
                } catch (JSONException e) {
                    LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
                }
                try{
                    if(jwtObj.getString("usergroups") != null){
                        String groupsStr = jwtObj.getString("usergroups");
                        String [] groups =  groupsStr.split(",");
                        titanOutputArray = getGroupFriendlyNames(groups, titanOutputArray);
                    }
                }catch (JSONException e){
                    LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
                }

            }
        } catch (Exception e) {
            LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
        }
        return titanOutputArray;
    }

    /**
     * Two-step sign-in for the saved account. loadCodebyTokenauthenticator sends the stored
     * refresh token and gets back a code and tokens. The ID token is checked against this call's
     * nonce and client ID, and loadAccessTokenByCode then trades the code for access and refresh
     * tokens. position only labels metrics and lets the same row be retried after a step-up error.
     */
    private void triggerLoginToken(final int position){
        // Final because the nested listeners capture them; the same response types and scopes are
        // reused for the token request.
        final ResponseType[] responseType = new ResponseType[]{ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN};
        final ScopeItem[] scope = new ScopeItem[]{ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile, ScopeItem.ScopeItem_email, ScopeItem.ScopeItem_address};
        final String clientID = VariableKeeper.currentClientID;
        // A fresh nonce and state are made for each attempt, and this nonce is the one passed to
        // verifyIdToken in onSuccess.
        final String nonce = SystemUtil.generateShortRandomString();
        final String state = SystemUtil.generateShortRandomString();
        LogUtil.LogMe(TAG + ": " + "XID_PassWordAuthentication : clientID - " + clientID);

        String deviceId = DeviceMetadataUtil.getDeviceIdentifier();

        // Carries the user ID with an empty password; the credential is the refresh token passed
        // separately to loadCodebyTokenauthenticator below.
        final AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean = new AaidPwdAuthsvcRequestBean(userInfo.getUserId(), "", responseType,
                clientID, IntentConstants.redirectUri, scope, state, nonce, "fragment", null, null,
                null, null, null, deviceId,
                null, null, DeviceMetadataUtil.getPushToken(), null,
                null, null, null, null, null, null, null);
        // A transaction ID is attached only when one is already known, for example one taken from
        // an earlier error response.
        if (!TextUtils.isEmpty(VariableKeeper.trId)) {
            SystemUtil.attachTrId(aaidPwdAuthsvcRequestBean);
        }

        String loadCodeUrl = EndpointsManager.getRequestUrlForAuthorize(LoginBootstrap.getContext());
        aaidPwdAuthsvcRequestBean.setRequestUrl(loadCodeUrl);

        // An existing refresh token is prefixed with the app ID; for example, app "A1" with token
        // "rt" gives "A1:rt". An empty token is sent as the empty string.
        String refreshTokenAppIdString = userInfo.getRefreshToken();
        if(!userInfo.getRefreshToken().equals("")){
            refreshTokenAppIdString = userInfo.getAppId() +":"+userInfo.getRefreshToken();
        }

        // Logs only whether a refresh token is present, never its value.
        LogUtil.LogMe(TAG + "loadCodebyTokenauthenticator: refreshToken present: " + !refreshTokenAppIdString.isEmpty());

        LoginBootstrap.getOAuthContext().loadCodebyTokenauthenticator(SSOActivity.this, null, refreshTokenAppIdString, aaidPwdAuthsvcRequestBean,
                new AuthsvcRequestListener() {
                    @Override
                    public void onSuccess(final AuthsvcResponse response) {
                        // Verification uses this attempt's nonce and client ID; on failure the
                        // else branch below shows the verification description and re-enables the
                        // list.
                        VerificationResult verificationResult = JwtVerifier.verifyIdToken(response.getId_token(), nonce, "", "", "", clientID);
                        if (verificationResult.isValid()) {
                            final String code = response.getCode();
                            final String access_token = response.getAccess_token();
                            // Built from the first response with kms false; the code exchange
                            // later overwrites the token fields and sets kms true.
                            final Token token = new Token(access_token, userInfo.getUserId());
                            token.setId_token(response.getId_token());
                            token.setState(response.getState());
                            token.setToken_type(response.getToken_type());
                            token.setExpires_in(response.getExpires_in());
                            token.setKms(false);
                            token.setAuthNType(AuthenticationType.USER);
                            token.setAuthNMethod(AuthenticationMethod.NATIVE_SSO);
                            token.setClientID(clientID);
                            token.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(userInfo.getUserId()));

                            // optString with a default keeps missing ctn_id, userid or r_user
                            // claims from throwing, unlike the getString calls in parseIdToken.
                            JSONObject decodedJwt = SystemUtil.decodeJwtPayload(response.getId_token());
                            token.setCTN(decodedJwt.optString("ctn_id", ""));
                            token.setAccessId(decodedJwt.optString("userid", ""));
                            token.setRealUser(decodedJwt.optString("r_user", ""));

                            setIdToken(SSOActivity.this, response.getId_token());

                            String accountType = AccountTypes.getAccountTypeByUserIdDomain(userInfo.getUserId());
                            String adobeAccountType = AccountTypes.getAdobeAccountType(accountType);

                            final String id_token = response.getId_token();
                            try {
                                JSONObject jwtObj = SystemUtil.decodeJwtPayload(id_token);
                                final String titanSvcLstNicknames = jwtObj.getString("titanSvcLst");
                            } catch (Exception e) {
                                Log.e("KY", ": XID_PassWordAuthentication : id_token decode exception - " + e.toString());
                            }

                            if (!h.z("")) {

                                SSAFMetricsProvider.getInstance().eventTracking("NAS",
                                        "User_SavedPassword", "formResponse",
                                        "Common_Login_Submit", "/virtual/nativeoverview",
                                        "UserId_" + position, "Body", true,
                                        "0", 1, 1, userInfo.getUserId(),
                                        "", "Native",
                                        adobeAccountType, 0, 0);

                            }

                            // Shadows the outer nonce with a new one for the token request; the ID
                            // token from that response is verified below with an empty nonce
                            // argument.
                            String nonce = SystemUtil.generateShortRandomString();
                            final ClientAppInforBean clientAppInforBean = new ClientAppInforBean(clientID, "", IntentConstants.redirectUri, nonce, "", "", responseType, scope, "");
                            if (!TextUtils.isEmpty(VariableKeeper.trId)) {
                                SystemUtil.attachTrId(clientAppInforBean);
                            }
                            // Points the request at the token endpoint, where the authorize
                            // request used the authorize endpoint.
                            clientAppInforBean.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginBootstrap.getContext()));
                            LoginBootstrap.getOAuthContext().loadAccessTokenByCode(SSOActivity.this, code, clientAppInforBean, new AccessTokenResponse() {
                                @Override
                                public void onTokenSuccess(AuthsvcResponse authsvcResponse) {
                                    // When the exchanged ID token verifies, the access and refresh
                                    // tokens from this response replace the first step's values.
                                    if (JwtVerifier.verifyIdToken(authsvcResponse.getId_token(), "", "", "", "", clientID).isValid()) {
                                        final String access_token = authsvcResponse.getAccess_token();
                                        final String refresh_token = authsvcResponse.getRefresh_token();
                                        token.setTokenValue(access_token);
                                        token.setRefresh_token(refresh_token);
                                        token.setKms(true);
                                        token.setId_token(authsvcResponse.getId_token());
                                        token.setState(authsvcResponse.getState());
                                        token.setScope(authsvcResponse.getScope());
                                        token.setToken_type(authsvcResponse.getToken_type());
                                        token.setExpires_in(authsvcResponse.getExpires_in());
                                        token.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(userInfo.getUserId()));
                                        // Writes the token to the SSO store with AuthType.DEVICE
                                        // before the caller is notified.
                                        SystemUtil.storeTokenInSso(token, SsoUserInfo.AuthType.DEVICE);
                                        ssoAuthenticatorListener.onSuccess(token, SSOActivity.this);
                                    } else {
                                        ssoAuthenticatorListener.onSuccess(token, SSOActivity.this);
                                    }
                                    // Runs after the callback so the account list is usable again
                                    // if this screen stays visible.
                                    setUserIDContainerVisible();
                                }

                                @Override
                                public void onTokenFailed(MyError myError) {
                                    setUserIDContainerVisible();
                                    ssoAuthenticatorListener.onSuccess(token, SSOActivity.this);

                                    String dataString = "";
                                    String reason = "";
                                    try{
                                        // The error message is expected to be JSON carrying
                                        // error_description and trid. A message that is not JSON
                                        // leaves dataString empty, while reason keeps the raw
                                        // text.
                                        if (myError != null && !TextUtils.isEmpty(myError.getErrorMsg())) {
                                            reason = myError.getErrorMsg();
                                            JSONObject errJson = new JSONObject(reason);
                                            dataString = errJson.get("error_description").toString();
                                            VariableKeeper.trId = errJson.optString("trid", "");
                                        }
                                    }
                                    catch(Exception e){}


                                    // A random transaction ID is generated when none came back, so
                                    // the error log is never sent with an empty one.
                                    if (TextUtils.isEmpty(VariableKeeper.trId)) {
                                        VariableKeeper.trId = SystemUtil.generateRandomString();
                                    }

                                    if(myError!=null && myError.getHttpResponseHeader()!=null)
                                    {
                                        // The iam_on response header is recorded when headers are
                                        // present, with "" as the fallback.
                                        VariableKeeper.iam_on = myError.getHttpResponseHeader().getOrDefault("iam_on","");
                                    }


                                    // Reported as NATIVE_SSO_FAILURE with the user ID, the parsed
                                    // description and the raw reason.
                                    ErrorLogger.sendErrorLog(VariableKeeper.trId,VariableKeeper.iam_on, "NATIVE_SSO_FAILURE",
                                            userInfo.getUserId(), dataString, reason,"SDK_FAILURE","");

                                }
                            }, SystemUtil.getShapeHeaders(shapeSecurity));
                        } else {
                            // Reached when the first ID token fails verification: no code exchange
                            // happens, and the verifier's description is shown.
                            setUserIDContainerVisible();
                            showErrorDialog(verificationResult.getDescription());
                        }
                    }

                    @Override
                    public void onFailed(AuthsvcError authsvcError) {
                        // Re-enables the list first, so it stays usable even if the parsing below
                        // throws.
                        setUserIDContainerVisible();
                        Token token = new Token();

                        token.setError_code(authsvcError.getError_code());
                        token.setError_msg(authsvcError.getError_description());

                        // Here tracking is gated on a non-empty Adobe MCID rather than on the
                        // check used by the other tracking calls.
                        if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                            SSAFMetricsProvider.getInstance().eventTracking("NAS",
                                    "User_SavedPassword", "formResponse",
                                    "Common_Login_Submit", "/halocsdk/virtual/login/networkauthentication",
                                    "UserId_" + position, "Body", false,
                                    "500", 0, 0, "",
                                    userInfo.getUserId(), "Native",
                                    "", 0, 0);
                        }

                        String dataString = "";
                        String reason = "";
                        try {
                            SystemUtil.dismissDialogSafely(SSOActivity.this,mProgressDialog);
                            reason = authsvcError.getError_description();
                            // Expects the error description to be JSON. If it is not, the catch
                            // below swallows the error and no dialog appears; only the list is
                            // restored.
                            JSONObject errJson = new JSONObject(reason);
                            dataString = errJson.get("error_description").toString();
                            d.e(dataString);
                            VariableKeeper.trId = errJson.optString("trid");
                            // Error 205.15 turns step-up on and reprocesses the same row, which
                            // then takes the re-login branch of processSelection. Any other
                            // description is shown in an error dialog.
                            if (dataString.equals("205.15")) {
                                setStepUpRequired(true);
                                selectUserAt(SSOActivity.this, position);
                            } else {
                                showErrorDialog(dataString);
                            }
                            LogUtil.LogMe(TAG + "end time : " + System.currentTimeMillis());
                        } catch (Exception e) {}
                        // Same fallback as in onTokenFailed: a random transaction ID when the
                        // error carried none.
                        if (TextUtils.isEmpty(VariableKeeper.trId)) {
                            VariableKeeper.trId = SystemUtil.generateRandomString();
                        }


                        // Header capture is skipped when the error has no response headers,
                        // leaving the previous iam_on value in place.
                        if(authsvcError.getHttpResponseHeader()!=null)
                        {
                            VariableKeeper.iam_on = authsvcError.getHttpResponseHeader().getOrDefault("iam_on","");
                        }


                        ErrorLogger.sendErrorLog(VariableKeeper.trId,VariableKeeper.iam_on, "NATIVE_SSO_FAILURE",
                                userInfo.getUserId(), dataString, reason,"SDK_FAILURE","");
                    }
                }, SystemUtil.getShapeHeaders(shapeSecurity));
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    protected void onCreate(Bundle savedInstanceState) {
        // The per-launch flags, including the shared static step-up flag, are reset before any
        // loading starts.
        super.onCreate(savedInstanceState);

        ssoResultsRetrieved = false;
        discardResult = false;
        isStepUpRequired = false;

        // Users are loaded only on a fresh creation with an initialized LoginBootstrap context; a
        // recreated instance or a missing context posts FinishBaseActivityEvent instead.
        if (savedInstanceState == null && LoginBootstrap.getContext() != null) {

            // Shows the loading layout until the saved users arrive.
            setContentView(R.layout.halo_loading_view);

            try {
                // Reads the saved users for VariableKeeper.currentClientID off the main thread;
                // onPostExecute then runs on the main thread and swaps in the selection layout.
                asyncTask = new AsyncTask<String, String, ArrayList<SsoUserInfo>>() {
                    SsoHelper ssoHelper = new SsoHelper(LoginBootstrap.getContext());

                    @Override
                    protected ArrayList<SsoUserInfo> doInBackground(String... params) {
                        return ssoHelper.retrieveUserInfoFromStore(VariableKeeper.currentClientID);
                    }

                    @Override
                    protected void onPostExecute(final ArrayList<SsoUserInfo> ssoUserInfos) {
                        // Set before the discard check, so the timer stays idle even when this
                        // result is ignored.
                        ssoResultsRetrieved = true;
                        if(!discardResult){
                            if (loadingProgressDialog != null) {
                                SystemUtil.dismissDialogSafely(SSOActivity.this,loadingProgressDialog);
                            }
                            // With a non-empty result, the selection screen is built. With a null
                            // or empty result, the activity finishes and reports "No user found".
                            if (ssoUserInfos != null && ssoUserInfos.size() > 0) {
                                LogUtil.LogMe(TAG + "received userIDs size : " + ssoUserInfos.size());
                                // The layout has to be set before recyclerView is looked up, and
                                // recyclerView has to be assigned before displayResults, which
                                // uses it without a null check.
                                setContentView(R.layout.halo_activity_select_user_id);
                                ViewCompat.requestApplyInsets(findViewById(R.id.parent_view));
                                recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                                applyLanguage(SSOActivity.this, SSOActivity.this);
                                displayUserResults(ssoUserInfos, SSOActivity.this);
                                // Read after the list is displayed, so a pick made afterwards
                                // follows the stored re-authentication flag.
                                isStepUpRequired = LoginBootstrap.getContext().getSharedPreferences("attsdk_default", MODE_PRIVATE).getBoolean("SSOReAuthRequired", false);
                                // When offline, the list is still shown, with error 600 on top.
                                if (!SystemUtil.isNetworkAvailable()) {
                                    final String error_code = "600";
                                    showErrorDialog(error_code);
                                    LogUtil.LogMe(TAG + "error_description: " + d.a(error_code) + " error_message: " + d.e(error_code) + " error_code: " + error_code);
                                }
                            } else {
                                // Finishes first, which marks the result discarded and cancels the
                                // task, and then notifies the caller.
                                finish();
                                ssoAuthenticatorListener.onFailed("No user found", AuthenticationMethod.NATIVE_SSO);
                            }
                        }
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }
                }.execute();

                // 60 seconds timeout for SSO results
                int delay = 60000;
                // Posted on a Handler created on the main thread during onCreate. It acts only
                // when neither the result nor a discard has happened, and any exception inside is
                // swallowed.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            if(!ssoResultsRetrieved && !discardResult){
                                LogUtil.LogMe(TAG + "SSOActivity SDK timeout - 60 seconds reached");
                                discardResult = true;
                                asyncTask.cancel(true);
                                finish();
                                ssoAuthenticatorListener.onFailed("SSO SDK timeout - 60 seconds reached", AuthenticationMethod.NATIVE_SSO);
                                ErrorLogger.sendErrorLog("", "", "NATIVE_SSO_FAILURE", "",
                                        "500", "60 seconds timeout reached for SSO results","SDK_FAILURE","");
                            }
                        }
                        catch (Exception e){}
                    }
                }, delay);
            } catch (Exception e) {
                // Marks the result as retrieved so that a timer that was already scheduled cannot
                // report a second failure.
                ssoResultsRetrieved = true;
                finish();
                ssoAuthenticatorListener.onFailed(e.getMessage(), AuthenticationMethod.NATIVE_SSO);
                ErrorLogger.sendErrorLog("", "", "NATIVE_SSO_FAILURE", "",
                        "500", "SSO saved users validation failed","SDK_FAILURE","");
            }

        } else {
            EventBus.getDefault().post(new FinishBaseActivityEvent());
        }


    }

    /**
     * Package-level static helpers that take the instance explicitly, letting the anonymous
     * listeners and classes in this package reach its private members.
     */
    static void setIdToken(SSOActivity SSOActivity, String idToken) {
        SSOActivity.idToken = idToken;
    }

    static void displayUserResults(ArrayList<SsoUserInfo> ssoUserInfos, SSOActivity SSOActivity) {
        SSOActivity.displayResults(ssoUserInfos);
    }

    static void applyLanguage(SSOActivity SSOUserActivity, Activity activity) {
        SSOUserActivity.initLanguage(activity);
    }

    static void selectUserAt(SSOActivity SSOActivity, int position) {
        SSOActivity.processSelection(position);
    }

    static void revealUserIDContainer(SSOActivity SSOActivity) {
        SSOActivity.setUserIDContainerVisible();
    }

    static AsyncTask getAsyncTask() {
        return SSOActivity.asyncTask;
    }

    static AuthCallback getSsoAuthenticatorListener() {
        return SSOActivity.ssoAuthenticatorListener;
    }

    static LinearLayout getLoadingView(SSOActivity SSOActivity) {
        return SSOActivity.loadingView;
    }

    static LinearLayout getUserIDContainer(SSOActivity SSOActivity) {
        return SSOActivity.userIDContainer;
    }

    /**
     * Writes the static flag shared by every instance, not a per-activity value.
     */
    static void setStepUpRequired(boolean isStepUpRequired) {
        SSOActivity.isStepUpRequired = isStepUpRequired;
    }

    /**
     * Turns the raw store result into users, a fresh adapter and a refreshed userInfo. A null or
     * empty input finishes the activity without notifying the callback.
     */
    private void updateUserInfoData(ArrayList<SsoUserInfo> ssoUserInfos) {
        if (ssoUserInfos != null && ssoUserInfos.size() > 0) {
            LogUtil.LogMe("received userIDs size : " + ssoUserInfos.size());
            ArrayList<SsoUserInfo> mUserIDList = new ArrayList<>();
            if (!ssoUserInfos.isEmpty()) {
                // keep only the first entry for each user ID, ignoring case
                for (SsoUserInfo uInfo : ssoUserInfos) {
                    boolean add = true;
                    for (SsoUserInfo u2Info : mUserIDList) {
                        if (uInfo.getUserId().equalsIgnoreCase(u2Info.getUserId())) {
                            add = false;
                            break;
                        }
                    }
                    if (add) mUserIDList.add(uInfo);
                }
            }
            this.users = mUserIDList;
            adapter = new SSOUsersAdapter(mUserIDList, this);
            // recyclerView can be null here when called before the selection layout is set, so the
            // adapter is attached only if it exists.
            if (recyclerView != null)
                recyclerView.setAdapter(adapter);
            // Re-points userInfo at the entry matching the last pick. With no pick yet,
            // selectedUserId is null, equalsIgnoreCase(null) is false, and userInfo stays as it
            // was.
            for (SsoUserInfo ssoUserInfo : users) {
                if (ssoUserInfo.getUserId().equalsIgnoreCase(selectedUserId)) {
                    this.userInfo = ssoUserInfo;
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Posts to the UI thread so it can be called from any thread; a null spinner is skipped and
     * any exception is ignored.
     */
    private void setLoadingBtnVisible() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View loadingView = getLoadingView(SSOActivity.this);
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Reverses setLoadingBtnVisible: shows the saved-user row, hides the spinner, re-enables
     * clicks and posts a redraw. Each callback of triggerLoginToken calls it.
     */
    private void setUserIDContainerVisible() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View userIdLayout = getUserIDContainer(SSOActivity.this);
                    if (userIdLayout != null) {
                        userIdLayout.setVisibility(View.VISIBLE);
                    }
                    View loadingView = getLoadingView(SSOActivity.this);
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);

                    }
                    if (recyclerView != null) {
                        adapter.isClickable = true;
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Runs after the selection layout is set. The spinner and the saved-user container are looked
     * up here, so both stay null before this point. A click on the container selects position 1
     * through selectUserAt.
     */
    @SuppressWarnings("deprecation")
    private void configureBtnActions(final ArrayList<SsoUserInfo> userInfos) {
        loadingView = (LinearLayout) findViewById(R.id.spin_kit);
        userIDContainer = findViewById(R.id.saveduser_id_holder);
        if (userIDContainer != null) {
            userIDContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectUserAt(SSOActivity.this, 1);
                }
            });
        }
        ImageView iv_close = findViewById(R.id.close_btn);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!h.z("")) {
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeunauthenticatedoverviewsignin",
                            "Close_x", "Body");
                }
                // Closing goes through onBackPressed, so the cancel response is sent as well.
                SSOActivity.this.onBackPressed();
            }
        });
        TextView tv_different_user = findViewById(R.id.different_user_txt);
        tv_different_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!h.z("")) {
                    SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login",
                            "Use a different user ID", "Body");

                    SSAFMetricsProvider.getInstance().setPreviousPageUrl("/halocsdk/virtual/login/networkauthentication");
                }
                // Hands off to the full login flow through LoginActivity.startMe with the same
                // ShapeSecurity.
                LoginActivity.startMe(SSOActivity.this, null, true, false,
                        false, false, false,
                        false,
                        false, null, false, null, BaseActivity.shapeSecurity);
            }
        });
    }

    private void setAvatar(ImageView imgAvatar) {
        imgAvatar.setImageResource(R.drawable.avatar_default);
    }

    /**
     * updateUserInfoData builds the deduplicated users and an adapter; this method then replaces
     * that adapter with a new one over the same list and attaches a layout manager that disables
     * vertical scrolling.
     */
    private void displayResults(ArrayList<SsoUserInfo> ssoUserInfos) {
        updateUserInfoData(ssoUserInfos);
        configureBtnActions(ssoUserInfos);
        adapter = new SSOUsersAdapter(users, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Relies on onPostExecute having assigned recyclerView before calling displayResults.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
    }

    @SuppressWarnings({"MissingSuperCall"})
    @Override
    public void finish() {
        // Finishing is the one shared exit: it dismisses any dialogs and marks the result
        // discarded so that a late onPostExecute does nothing.
        if(mProgressDialog!=null) {
            SystemUtil.dismissDialogSafely(this, mProgressDialog);
        }

        if(loadingProgressDialog != null) {
            SystemUtil.dismissDialogSafely(this, loadingProgressDialog);
        }
        discardResult = true;
        // Cancels the shared static task, which could belong to a newer launch if one has replaced
        // the reference.
        if(SSOActivity.asyncTask!= null){
            SSOActivity.asyncTask.cancel(true);
        }

        // call finish on super class
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, sends a cancel response through SystemUtil.
        super.onBackPressed();
        SystemUtil.sendCancelResponse();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables row clicks when the screen comes back to the front, for example after
        // re-login or the full login screen.
        if (recyclerView != null) {
            if (adapter != null) {
                adapter.isClickable = true;
            }
        }
        // Page tracking reports the user ID last stored in VariableKeeper together with the
        // language chosen by initLanguage.
        if (!h.z("")) {
            SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/networkauthentication",
                    "Common Login Network Authentication Pg", VariableKeeper.userID, language.toString());
        }
    }

    /**
     * Entry point for a row pick; the adapter is constructed with this activity. The picked entry
     * and its ID are stored before dispatching, because processSelection ignores calls while
     * userInfo is null.
     */
    protected void processUserIDSelection(SsoUserInfo selectedUserId, int positionIndex) {
        this.userInfo = selectedUserId;
        this.selectedUserId = selectedUserId.getUserId();
        processSelection(positionIndex);
    }


}
