/*
 * Shows a seamless-login screen for the user ID in VariableKeeper and, on request, exchanges
 * VariableKeeper.authCode for OAuth tokens. The static start method stores the transaction ID,
 * state token, op type and login callback in static fields, then launches the activity.
 * requestAccessToken sends those static values as extra POST parameters. On success it builds an
 * AuthRequest, saves it to SsoTokenStore, hands it to the stored callback, posts a CloseEvent and
 * finishes the activity three seconds later. On failure it turns the error into a message shown on
 * the UI thread, so start must run before requestAccessToken.
 */
package com.att.astb.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.comm.util.beans.AuthRequest;
import com.att.astb.lib.sso.model.UserInfo.AuthenticationType;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.sso.SSOException;
import com.att.astb.lib.sso.SsoTokenStore;
import com.att.astb.lib.sso.model.UserInfo;
import com.att.astb.lib.ui.BaseActivity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.util.SdkUtils;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;
import com.att.personalcloud.R;

import org.greenrobot.eventbus.EventBus;

import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import halosdk.client.core.common.callback.LoginCallbackHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EAP entry login activity.
 */
public class EAPLoginActivity extends BaseActivity {
    Button loginButton;
    LinearLayout spinnerLayout;
    Activity activity;
    boolean seamlessFlag = false;
    /**
     * These four fields are static and shared by every instance; start overwrites them, and
     * requestAccessToken and notifyTokenListener read them. A second start call before the first
     * exchange finishes replaces the values that exchange will use.
     */
    private static String transactionId;
    private static String stateToken;
    private static String opType;
    private static LoginCallbackHolder loginListener;
    protected TextView registerText;

    /**
     * The error fields are held on the instance so the runnable posted in onTokenFailed can read
     * them; their values carry over from one failure to the next.
     */
    private String errorCode;
    /**
     * Defaults to English and keeps that value when neither the stored preference nor SystemUtil
     * names EN or SP.
     */
    private SDKLIB_LANGUAGE language = SDKLIB_LANGUAGE.EN;
    private String errorDescription;
    private String errorMessage;


    /**
     * Passes the values through static fields rather than Intent extras, so the launched activity
     * depends on this call having stored them first.
     */
    public static void start(Context context, LoginCallbackHolder callback, String trId, String sTkn, String optype) {
        transactionId = trId;
        stateToken = sTkn;
        opType = optype;
        loginListener = callback;
        Intent activity_starter = new Intent(context, EAPLoginActivity.class);
        context.startActivity(activity_starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = EAPLoginActivity.this;
        setContentView(R.layout.activity_select_single_id);
        // Reads the one-shot seamless flag and clears it at once, so only this launch sees it set.
        seamlessFlag = VariableKeeper.seamlessLogin;
        VariableKeeper.seamlessLogin = false;
        // A non-empty stored "sdkliblanguage" preference wins over the SDK default. For example, a
        // stored "SP" selects SP, while a stored value matching neither name leaves the EN default
        // and never reaches SystemUtil.
        SharedPreferences refPref = getSharedPreferences("attsdk_default", MODE_PRIVATE);
        String reqLanguage = refPref.getString("sdkliblanguage", null);
        if (!"".equals(reqLanguage) && reqLanguage!=null){
            if (SDKLIB_LANGUAGE.EN.name().equals(reqLanguage)) {
                language = SDKLIB_LANGUAGE.EN;
            } else if (SDKLIB_LANGUAGE.SP.name().equals(reqLanguage)) {
                language = SDKLIB_LANGUAGE.SP;
            }
        }else {
            // This local variable shadows the field, which is why the assignments below go through
            // this.language.
            String language = SystemUtil.getSdkLanguage().name();
            if (SDKLIB_LANGUAGE.EN.name().equals(language)) {
                this.language = SDKLIB_LANGUAGE.EN;
            }
            if (SDKLIB_LANGUAGE.SP.name().equals(language)) {
                this.language = SDKLIB_LANGUAGE.SP;
            }
        }
        spinnerLayout = (LinearLayout) findViewById(R.id.spin_kit);
        loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new LoginClickListener(this));
        ImageView backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new BackClickListener(this));
        registerText = (TextView) findViewById(R.id.register_txt);
        registerText.setOnClickListener(new RegisterClickListener(this));

        TextView textView = (TextView) findViewById(R.id.header_subtitle);
        // The header subtitle shows the user ID being signed in.
        textView.setText(VariableKeeper.userID);

        // Page tracking runs only when the Adobe MCID is not the empty string.
        if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
            SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/seamlesslogin", "common Seamless Login Pg", VariableKeeper.trackingId, language.toString());
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    public void requestAccessToken() {

        // Requests code, ID token and access token with the openid, profile and email scopes.
        ResponseType[] responsteTypes = new ResponseType[]{ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN};
        ScopeItem[] scopes = new ScopeItem[]{ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile, ScopeItem.ScopeItem_email};

        String appId = VariableKeeper.properties.getProperty("com.att.astb.lib.server.appid");

        final ClientAppInforBean clientAppInforBean = new ClientAppInforBean(appId, "", "com.att.cso.haloc.mkapp://code", "QJT8RbymFk","", "", responsteTypes, scopes,"" );
        // These values come from the static fields set by start; a field that was never set is
        // sent as null.
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("stateToken", stateToken);
        postParams.put("trID", transactionId);
        postParams.put("opType", opType);
        clientAppInforBean.buildExtraPostParameters(postParams);

        // Exchanges the stored authorization code; the success and failure callbacks below produce
        // this screen's only results.
        LoginBootstrap.getOAuthContext().loadAccessTokenByCode(activity, VariableKeeper.authCode, clientAppInforBean, new AccessTokenResponse() {
            @Override
            public void onTokenSuccess(AuthsvcResponse authsvcResponse) {
                try {

                    if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                        SSAFMetricsProvider.getInstance().eventTracking(AuthenticationMethod.EAP_AUTH.toString(), AuthenticationType.USER.toString(), "formResponse", "Common_Login_Submit", "", "Continue", "Body", true, "0", 1, 1, VariableKeeper.userID, VariableKeeper.userID
                                , "Native", "", 0, 0);
                    }

                    String access_token = authsvcResponse.getAccess_token();
                    String refresh_token = authsvcResponse.getRefresh_token();

                    // token values are not written to the log
                    Log.e("KY", ": refreshtoken - loadAccessTokenByCode : access_token present - " + (access_token != null));
                    Log.e("KY", ": refreshtoken - loadAccessTokenByCode : refresh_token present - " + (refresh_token != null));

                    // The request is marked logged in, typed DEVICE with method EAP_AUTH, and
                    // carries the refresh token, ID token, expiry and a domain derived from the
                    // user ID.
                    AuthRequest ar = new AuthRequest();
                    ar.setAuthorizationCode(VariableKeeper.authCode);
                    ar.setRefreshToken(refresh_token);
                    ar.setLoggedIn(true);
                    ar.setAppId(appId);
                    ar.setUserId(VariableKeeper.userID);
                    ar.setIdToken(authsvcResponse.getId_token());
                    authsvcResponse.getScope();
                    authsvcResponse.getToken_type();
                    ar.setExpiresIn(authsvcResponse.getExpires_in());
                    ar.setDomain(UserInfo.getDomainName(VariableKeeper.userID));
                    ar.setAuthenticationType(AuthenticationType.DEVICE);
                    ar.setAuthenticationMethod(AuthenticationMethod.EAP_AUTH);
                    // The request is persisted first, then passed to the callback, then the close
                    // event is posted and the delayed finish is scheduled.
                    saveTokenToSso(ar);

                   notifyTokenListener(ar);
                    // Any EventBus subscriber to CloseEvent is told to close; this activity
                    // finishes itself 3000 ms later through a Handler.
                    EventBus.getDefault().post(new CloseEvent());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    }, 3000);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("KY", ": loadAccessTokenByCode : success - parsing error - " + e.toString());
                }

            }

            @Override
            public void onTokenFailed(MyError myError) {
                Log.e("KY", "refreshtoken - Token Fetch Failed : " + myError.toString());

                AuthRequest ar = new AuthRequest();
                ar.setErrorCode(myError.getErrorCode());
                ar.setErrorMessage(myError.getErrorMsg());

                // An error message equal to "205.34" (ignoring case) only posts a TokenErrorEvent;
                // no dialog is shown and no error is reported.
                if ("205.34".equalsIgnoreCase(myError.getErrorMsg())) {
                    EventBus.getDefault().post(new TokenErrorEvent());
                } else {
                    if (myError.getErrorMsg() != null) {
                        JSONObject jsonObj = null;
                        try {
                            // The error message is parsed as JSON and its error_description is
                            // read. On a JSONException, errorCode keeps whatever an earlier
                            // failure stored, because it is a field.
                            jsonObj = new JSONObject(myError.getErrorMsg());
                            errorDescription = jsonObj.getString("error_description");
                            errorCode = SdkUtils.extractErrorCode(errorDescription);
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                        // Only codes containing "FB" are kept as extracted. A null code or any
                        // other code is replaced by "500" before the message is looked up.
                        if (errorCode != null && errorCode.contains("FB")) {
                            errorMessage = androidx.arch.core.executor.d.e(errorCode);
                        } else {
                            errorCode = "500";
                            errorMessage = androidx.arch.core.executor.d.e(errorCode);
                        }
                    } else {
                        errorCode = "500";
                        errorMessage = androidx.arch.core.executor.d.e(errorCode);
                    }

                    // Showing and reporting the error are posted to the UI thread with
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            SdkUtils.showError(EAPLoginActivity.this, errorMessage);
                            SdkUtils.reportError(errorCode, errorDescription);
                        }
                    });

                }
            }
        });
    }

    /**
     * Gives the request and this activity to the callback stored by start, so start must have been
     * called first.
     */
    private void notifyTokenListener(final AuthRequest authReq) {
        loginListener.onLogin(authReq, this);

    }

    /**
     * Skips a null request. An SSOException is printed and swallowed, so a failed save does not
     * stop notification or closing.
     */
    private void saveTokenToSso(AuthRequest authRequest) {
        // store token in to local database
        try {
            if (authRequest != null) {
                SsoTokenStore ssoTokenStore = new SsoTokenStore(this);
                ssoTokenStore.saveToken(UserInfo.AuthenticationType.DEVICE, authRequest);
            }
        } catch (SSOException e) {
            e.printStackTrace();
            String message = "Error while saving the token to DB, err : " + e.getMessage();
        }

    }


}
