/*
 * Hosts the SDK's ID-and-password sign-in screen and carries a login through to completion. The
 * screen is built from a view type picked by a stored flag. Credentials are sent through the OAuth
 * context's password authentication. On success, the returned authorization code is exchanged for
 * stored tokens when save-password is set; otherwise login completes directly, possibly after a
 * biometric screen. A VIEW intent whose URI carries a code or state parameter is exchanged for
 * tokens at creation. Callbacks fill instance fields such as authRequest and authorizationCode,
 * and also static VariableKeeper fields, which completeLogin then hands to the static
 * LoginCallbackHolder or to each AuthStep.
 */
package com.att.astb.lib.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.DeviceMetadataUtil;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.comm.util.beans.AuthRequest;
import com.att.astb.lib.sso.model.UserInfo.AuthenticationType;
import com.att.astb.lib.comm.util.beans.SDKDeliveryBean;
import com.att.astb.lib.constants.SdkConstants;
import com.att.astb.lib.exceptions.mapper.ErrorMapper;
import com.att.astb.lib.login.biometric.BiometricManager;
import com.att.astb.lib.login.biometric.BiometricAuthHelper;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.sso.SSOException;
import com.att.astb.lib.sso.SsoTokenStore;
import com.att.astb.lib.sso.model.UserInfo;
import com.att.astb.lib.ui.BaseActivity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.util.HaloCSDKInvokerID;
import com.att.astb.lib.util.SdkSession;
import com.att.astb.lib.util.SdkTokenLoader;
import com.att.astb.lib.util.SdkUtils;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;
import com.att.personalcloud.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import halosdk.client.core.common.callback.LoginCallbackHolder;
import halo.sdk.lib.core.login.listener.LoginCompleteListener;
import halo.sdk.lib.core.login.listener.LoginErrorListener;
import halo.sdk.lib.core.login.listener.LoginEventListener;
import halo.sdk.lib.core.login.listener.LoginHandler;
import halo.sdk.lib.core.login.listener.LoginResultListener;
import halosdk.client.core.common.flow.auth.steps.AuthStep;
import halo.sdk.lib.core.login.listener.view.LoginLayout;
import halo.sdk.lib.core.login.listener.view.LoginSubmitListener;
import halo.sdk.lib.core.login.listener.view.LoginViewListener;
import halosdk.client.core.common.flow.auth.steps.handlers.LoginHandlerImpl;
import halo.sdk.lib.core.ui.SdkContextHolder;
import halo.sdk.lib.core.ui.SdkRedirectDialog;
import halo.sdk.lib.core.ui.cache.SdkCacheHandler;

/**
 * Registered on EventBus so it can be closed by a CloseEvent, and it is its own loader callback
 * for the token loader started in onCreate. Results from the error web screen (request 1), the
 * biometric screen (request 100) and biometric confirmation (request 101) all come back through
 * onActivityResult.
 */
public class UserLoginCodeUIActivity extends BaseActivity implements LoginViewListener, LoginEventListener,
        LoginCompleteListener, LoginErrorListener, LoginResultListener,
        LoginHandler, LoaderManager.LoaderCallbacks {
    /**
     * Set by start() before the activity launches and read by completeLogin and onActivityResult.
     * When it is non-null it takes the login result; when null, each AuthStep in authSteps handles
     * it instead. Being static, it outlives any one instance.
     */
    static LoginCallbackHolder loginCallback;
    /**
     * Set by start() and read only in onBackPressed, where it decides whether backing out opens
     * the login selection screen.
     */
    private static boolean returnToSelection;
    /**
     * Cleared in onResume whenever they are set, so the form comes back empty each time the
     * activity resumes.
     */
    public static EditText userIdField, passwordField;
    public static CheckBox savePasswordCheckBox;
    private LoginView loginView;
    private ScrollView scrollView;
    private Context context;
    private SDKLIB_LANGUAGE language = null;
    /**
     * Holds a single LoginHandlerImpl created in onCreate. completeLogin and onActivityResult cast
     * every entry to LoginHandlerImpl, so any other AuthStep type placed here would fail with a
     * ClassCastException.
     */
    private AuthStep[] authSteps;
    /**
     * Boxed flag set from the form on every submit. The success paths unbox it in conditions, so
     * they depend on onSubmit having stored a value first.
     */
    private Boolean savePassword;
    String userId;
    /**
     * Filled on each submit and reused by loadAccessToken when it builds the token-exchange client
     * bean, so an exchange has to follow at least one submit.
     */
    private ResponseType[] responseTypes;
    private ScopeItem[] scopes;
    private String clientId;
    /**
     * Code returned by the password authentication. loadAccessToken exchanges it, including the
     * repeat exchange requested by the biometric screen.
     */
    private String authorizationCode = null;
    String accessToken, refreshToken;
    /**
     * Built in the password success callback and completed in loadAccessToken, where it is created
     * from VariableKeeper.userID if still null. completeLogin passes it to the callback or the
     * steps.
     */
    AuthRequest authRequest;
    ProgressDialog progressDialog;
    /**
     * These three are written only by the token-exchange failure callback, while it decides which
     * error message to show.
     */
    private String errorCode;
    private String errorMessage;
    private String errorDescription;
    /**
     * Code taken from a deep-link URI in onCreate. It is empty when the activity was not opened by
     * a VIEW intent or the URI had no usable parameter, and a non-empty value triggers a token
     * exchange at the end of onCreate.
     */
    private String authCodeFromUri;
    /**
     * Maps VariableKeeper.environment to a login page address. Only "prod" gives a non-empty
     * value; "CT", "IT", "DEV" and any unmatched name return "". The environment must be non-null,
     * because a switch on a null String throws NullPointerException.
     */
    final String getLoginUrl() {
        String loginUrl = "";
        switch (VariableKeeper.environment) {
            case "prod":
                loginUrl = "https://www.provider.example/acctmgmt/fid/lander";
                break;

            case "CT":
                loginUrl = "";
                break;

            case "IT":
                loginUrl = "";
                break;

            case "DEV":
                loginUrl = "";
                break;
        }
        return loginUrl;
    }

    /**
     * Same environment lookup as getLoginUrl, but for the forgot-password page. It keeps the same
     * rules: only "prod" gives a value, and a null environment throws.
     */
    final String getForgotPasswordUrl() {
        String loginUrl = "";
        switch (VariableKeeper.environment) {
            case "prod":
                loginUrl = "https://www.provider.example/acctmgmt/fpwd/lander";
                break;

            case "CT":
                loginUrl = "";
                break;

            case "IT":
                loginUrl = "";
                break;

            case "DEV":
                loginUrl = "";
                break;
        }
        return loginUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that anonymous callbacks and loadAccessToken can pass this activity to the SDK
        // and to intents.
        context = this;
        try {
            // Registration lets the @Subscribe method getMessage receive CloseEvent posts. A
            // failure here is only logged, and the screen is still built.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogUtil.LogMe("user login Code UI: " + e.getMessage());
        }

        VariableKeeper.loginFlag = false;
        // With no network, error 600 is shown and reported, but creation still goes on, so the
        // form appears behind the error.
        if (!SystemUtil.isNetworkAvailable()) {
            Log.e("AS", "No Network [600]");
            String errorMessage = androidx.arch.core.executor.d.e("600");
            SdkUtils.showError(this, errorMessage);
            SdkUtils.reportError("600", errorMessage);
        }

        try {
            // Starts loader id 0 with this activity as its callbacks. forceLoad runs the
            // SdkTokenLoader from onCreateLoader right away, and its result arrives in
            // onLoadFinished, which calls onConfigLoaded.
            getSupportLoaderManager().initLoader(0, null, this).forceLoad();
        } catch (Exception e) {
            LogUtil.LogMe("Update config service failed: " + e.getMessage());

        }
        Intent startedIntent = getIntent();
        String action = startedIntent.getAction();
        String strAuthCodeFromUri = "";
        if (TextUtils.equals(action, "android.intent.action.VIEW")) {
            Uri data = startedIntent.getData();
            if (data != null) {
                String strUri = data.toString();
                if (!TextUtils.isEmpty(strUri)){

                    String[] uriP = strUri.split("\\?");
                    if(uriP.length > 1){
                        String[] inputParams = uriP[1].split("&");
                        String strCode = "";
                        String strState = "";
                        for(String p : inputParams){
                            String[] valStr = p.split("=");
                            if(valStr != null && valStr.length > 1){
                                if(TextUtils.equals(valStr[0].toLowerCase(), "code")){
                                    strCode = valStr[1];
                                }
                                if(TextUtils.equals(valStr[0].toLowerCase(), "state")){
                                    strState = valStr[1];
                                }
                            }
                        }
                        if(TextUtils.isEmpty(strCode)) {
                            if(!TextUtils.isEmpty(strState)){
                                strCode = strState;
                            }else {
                                strCode = "";
                            }
                        }
                        strAuthCodeFromUri = strCode;

                    }
                }
            }
        }
        this.authCodeFromUri = strAuthCodeFromUri;

        // Global reference to the running login activity, cleared again in onDestroy.
        VariableKeeper.loginActivity = this;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        VariableKeeper.screenDensity = dm.density;
        VariableKeeper.screenResolution = dm.widthPixels * dm.heightPixels;
        // Normalizes the sizes so the stored width is always the shorter side. A landscape
        // 2400x1080 display stores width 1080 and height 2400, and its resolution is 2,592,000
        // either way.
        if (dm.widthPixels > dm.heightPixels) {
            VariableKeeper.screenWidthPixel = dm.heightPixels;
            VariableKeeper.screenHeightPixel = dm.widthPixels;
        } else {
            VariableKeeper.screenWidthPixel = dm.widthPixels;
            VariableKeeper.screenHeightPixel = dm.heightPixels;
        }
        VariableKeeper.screenWidthDip = SystemUtil.dpToPx(getApplicationContext(), VariableKeeper.screenWidthPixel);
        VariableKeeper.screenHeightDip = SystemUtil.dpToPx(getApplicationContext(), VariableKeeper.screenHeightPixel);
        new StringBuilder().append("screenResolution:").append(VariableKeeper.screenResolution).append(",density:").append(VariableKeeper.screenDensity).append(",screenWidthPixel:").append(VariableKeeper.screenWidthPixel).append(",screenHeightPixel:").append(VariableKeeper.screenHeightPixel).append(",screenWidthDip:").append(VariableKeeper.screenWidthDip).append(",screenHeightDip:").append(VariableKeeper.screenHeightDip).append(",xdpi:").append(dm.xdpi).append(",ydpi:").append(dm.ydpi).toString();
        scrollView = new ScrollView(this);
        // Not cancelable by back or outside touches. It is closed only through DismissProgressTask
        // or in onDestroy.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");
        // The view flag comes from the "attsdk_default" preferences with a default of 0. A value
        // of 7 selects SimpleLoginView; every other value, including 5 and 0, selects
        // ClassicLoginView.
        VariableKeeper.loginViewFlag = getSharedPreferences("attsdk_default", Context.MODE_PRIVATE).getInt("LoginViewFlag", 0);
        if (VariableKeeper.loginViewFlag == 5)
            this.loginView = new ClassicLoginView(this);
        else if (VariableKeeper.loginViewFlag == 7)
            this.loginView = new SimpleLoginView(this);
        else
            this.loginView = new ClassicLoginView(this);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LoginView loginView = this.loginView;
        LoginLayout loginLayout = null;

        // Flags 0 and 5 get DefaultLoginLayout and flags 1 through 4 get AltLoginLayout. Any other
        // flag, such as 7, leaves loginLayout null, and null is what setLayout receives.
        if (VariableKeeper.loginViewFlag == 0 || VariableKeeper.loginViewFlag == 5) {
            loginLayout = new DefaultLoginLayout(this);
        } else if (VariableKeeper.loginViewFlag == 1 ||
                VariableKeeper.loginViewFlag == 4 ||
                VariableKeeper.loginViewFlag == 3 ||
                VariableKeeper.loginViewFlag == 2) {
            loginLayout = new AltLoginLayout(this);
        }


        loginView.setLayout(loginLayout);
        // The single step is also published to VariableKeeper.authSteps so that code outside this
        // instance can reach it.
        this.authSteps = new AuthStep[1];
        this.authSteps[0] = new LoginHandlerImpl();
        VariableKeeper.authSteps = this.authSteps;

        loginView = this.loginView;
        // This activity receives the view's events, through the LoginViewListener and related
        // interfaces it implements.
        loginView.setListener(this);
        LoginView loginView2 = this.loginView;
        if (loginView2 != null) {
            loginView2.setViewCallback(new LoginViewCallback(this));
        }


        // Runs once per sign-in attempt. It captures the input, builds the OAuth request and sends
        // it; the two callbacks then restore the form and either route the error or carry the
        // login forward.
        this.loginView.setSubmitListener(new LoginSubmitListener() {
            @Override
            public void onSubmit(EditText editUser, EditText editPassword, boolean saveLoginType) {

                // The user ID is trimmed but the password is not, so spaces around a password are
                // kept.
                UserLoginCodeUIActivity.this.userId = editUser.getText().toString().trim();
                UserLoginCodeUIActivity.this.savePassword = saveLoginType;
                VariableKeeper.savePassword = savePassword;
                String password = editPassword.getText().toString();
                // The language is resolved only on the first submit and falls back to EN when
                // SystemUtil returns null. Later submits keep that value.
                if (language == null) {
                    language = SystemUtil.getSdkLanguage();
                    if (language == null)
                        language = SDKLIB_LANGUAGE.EN;
                }
                VariableKeeper.userID = userId;
                VariableKeeper.password = password;


                // Asks for a code, an ID token and an access token together. The code is what
                // loadAccessToken later exchanges, and the ID token's groups are checked on
                // success.
                responseTypes = new ResponseType[3];
                responseTypes[0] = ResponseType.ResponseType_CODE;
                responseTypes[1] = ResponseType.ResponseType_ID_TOKEN;
                responseTypes[2] = ResponseType.ResponseType_TOKEN;

                scopes = new ScopeItem[4];
                scopes[0] = ScopeItem.ScopeItem_openid;
                scopes[1] = ScopeItem.ScopeItem_profile;
                scopes[2] = ScopeItem.ScopeItem_email;
                scopes[3] = ScopeItem.ScopeItem_address;
                // The client ID comes from the SDK properties under
                // "com.att.astb.lib.server.appid". It is sent in the request and copied into every
                // AuthRequest built here.
                clientId = VariableKeeper.properties.getProperty("com.att.astb.lib.server.appid");
                new StringBuilder().append("UserLoginCodeUIActivity - : XID_PassWordAuthentication : clientID - ")
                        .append(clientId).toString();

                // A failure reading the push token is printed and leaves it empty, so the request
                // is still sent.
                String deviceToke = "";
                try {
                    deviceToke = DeviceMetadataUtil.getPushToken();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Arguments are positional and must follow the bean's constructor order:
                // credentials, response types, client ID, redirect URI, scopes, device make, model
                // and identifier, push token, OS name and level, and app and SDK versions.
                AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean  = new
                        AaidPwdAuthsvcRequestBean(userId, password, responseTypes, clientId, "com.example.haloc.mkapp://code"
                        , scopes, "QJT8RbymFk", "QJT8RbymFk", "fragment", "", "", Build.MANUFACTURER,
                        Build.MODEL, DeviceMetadataUtil.getDeviceIdentifier(), deviceToke,
                        "Android", String.valueOf(Build.VERSION.SDK_INT), SSAFMetricsProvider.getInstance().getAppVersion(),
                        SdkConstants.SDK_VERSION, "1.0.15", "1.0.15",
                        SystemUtil.getCcLanguage(),
                        "",
                        "",
                        null,
                        null

                );
                // View changes inside both callbacks go through runOnUiThread, so they run on the
                // UI thread whichever thread delivers the callback.
                LoginBootstrap.getOAuthContext().XID_PassWordAuthentication(context, aaidPwdAuthsvcRequestBean, new AuthsvcRequestListener() {

                    @Override
                    public void onFailed(AuthsvcError error) {
                        new StringBuilder().append("UserLoginCodeUIActivity - : XID_PassWordAuthentication : Failure - ").append(error.getError_code()).append(" : ").append(error.getError_description()).toString();

                        Log.e("AS", ": Failure - " + error.getError_code() + " : " + error.getError_description());

                        UserLoginCodeUIActivity.this.runOnUiThread(new Runnable() {
                            public void run() {

                                UserLoginCodeUIActivity.this.loginView.getLoadingView().setVisibility(View.GONE);
                                UserLoginCodeUIActivity.this.loginView.getFormView().setVisibility(View.VISIBLE);

                            }
                        });

                        // Created to carry the error code and message but not passed anywhere
                        // afterwards; the routing below works from the JSON alone.
                        AuthRequest authRequest = new AuthRequest();
                        authRequest.setErrorCode(error.getError_code());
                        authRequest.setErrorMessage(error.getError_description());

                        error.getState();
                        try {
                            // A retry event is posted first, so subscribers hear about every
                            // failure even when parsing the description fails.
                            EventBus.getDefault().post(new LoginRetryEvent());
                            String errorMsg = error.getError_description();
                            // The error description is itself a JSON string, and its inner
                            // "error_description" value is the SDK error code. Text that does not
                            // parse jumps to the catch, which shows system error 500.
                            JSONObject jsonObject = new JSONObject(errorMsg);

                            if (jsonObject.has("error_description")) {
                                ErrorMapper log = new ErrorMapper(UserLoginCodeUIActivity.this);
                                SdkUtils.recordLoginError(jsonObject.get("error_description").toString(), userId);
                                // ErrorMapper sorts the code into types. Type 1 is an inline
                                // message event or a redirect, type 2 is an error dialog, type 3
                                // opens the error web screen, and anything else shows error 500.
                                int errorType = log.getErrorType(jsonObject.get("error_description").toString());


                                if (errorType == Integer.parseInt("1")) {

                                    // Code 205.6 gets a redirect dialog pointing at the response's
                                    // error_uri. The method then returns, skipping the dismissal
                                    // at the end, so the progress dialog is closed inside that
                                    // runnable instead.
                                    if (jsonObject.get("error_description").toString().equalsIgnoreCase("205.6")) {
                                        UserLoginCodeUIActivity.this.runOnUiThread(new Runnable() {
                                            public void run() {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    if (!isFinishing()) {
                                                        UserLoginCodeUIActivity.this.runOnUiThread(new DismissProgressTask(UserLoginCodeUIActivity.this));
                                                    }
                                                }
                                                SdkUtils.showDialog(new SdkRedirectDialog(UserLoginCodeUIActivity.this.context, R.string.gophone_redirectInfo, jsonObject.optString("error_uri"), UserLoginCodeUIActivity.this.scrollView, UserLoginCodeUIActivity.this.savePassword));

                                            }
                                        });
                                        return;
                                    } else {
                                        String text = androidx.arch.core.executor.d.e(jsonObject.get("error_description").toString());
                                        LoginErrorEvent login = new LoginErrorEvent(text);
                                        EventBus.getDefault().post(login);
                                    }
                                } else if (errorType == Integer.parseInt("2")) {
                                    Log.e("AS", "Type-2 error");

                                    String processedError = jsonObject.get("error_description").toString();
                                    String text = androidx.arch.core.executor.d.e(processedError);
                                    SdkUtils.showError(UserLoginCodeUIActivity.this, text);
                                } else if (errorType == Integer.parseInt("3")) {
                                    // The error web screen gets the user ID, the password, the
                                    // client ID and the error code. Its result comes back to
                                    // onActivityResult under request code 1 with a WEB_TOKEN
                                    // extra.
                                    VariableKeeper.errorWebOpened = true;
                                    Intent errorwebactivity = new Intent(UserLoginCodeUIActivity.this, UserErrorWebActivityProcessor.class);
                                    errorwebactivity.putExtra("userID", VariableKeeper.userID);
                                    errorwebactivity.putExtra("password", password);
                                    errorwebactivity.putExtra("client_id", clientId);
                                    errorwebactivity.putExtra("errorCode", jsonObject.get("error_description").toString());
                                    startActivityForResult(errorwebactivity, 1);
                                } else {
                                    Log.e("AS", "Any error which is not in the list of SDK errors, return unexpected system error - 500");
                                    showSystemError();
                                }
                            } else {
                                Log.e("AS", "Any unknown error, return system error - 500");
                                showSystemError();
                            }

                            // Reached by every routed case except 205.6. The dialog is dismissed
                            // only while this activity is not finishing.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                if (!isFinishing()) {
                                    UserLoginCodeUIActivity.this.runOnUiThread(new DismissProgressTask(UserLoginCodeUIActivity.this));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showSystemError();
                        }
                    }

                    @Override
                    public void onSuccess(AuthsvcResponse response) {
                        try {
                            UserLoginCodeUIActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    // Checks the loading view for null before switching back to
                                    // the form, since the callback can arrive after the view has
                                    // changed.
                                    if (UserLoginCodeUIActivity.this.loginView.getLoadingView() != null) {
                                        UserLoginCodeUIActivity.this.loginView.getLoadingView().setVisibility(View.GONE);
                                        UserLoginCodeUIActivity.this.loginView.getFormView().setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            new StringBuilder().append("UserLoginCodeUIActivity - : XID_PassWordAuthentication : success - ").append(response.toString()).toString();

                            accessToken = response.getAccess_token();
                            authorizationCode = response.getCode();

                            // Seeds the request with the access token and user ID from this
                            // response. loadAccessToken later overwrites the token fields when an
                            // exchange follows.
                            authRequest = new AuthRequest(accessToken, userId);

                            authRequest.setIdToken(response.getId_token());
                            authRequest.setState(response.getState());
                            authRequest.setTokenType(response.getToken_type());
                            authRequest.setExpiresIn(response.getExpires_in());
                            authRequest.setDomain(UserInfo.getDomainName(userId));
                            authRequest.setSavePassword(savePassword);
                            authRequest.setAuthenticationType(AuthenticationType.USER);
                            authRequest.setAuthenticationMethod(AuthenticationMethod.ID_PWD);
                            authRequest.setClientId(clientId);

                            // Analytics are sent only when the marketing cloud ID is not the empty
                            // string.
                            if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                                SSAFMetricsProvider analytics = SSAFMetricsProvider.getInstance();
                                AuthenticationMethod authenticationMethod = AuthenticationMethod.ID_PWD;
                                AuthenticationType authenticationType = AuthenticationType.USER;
                                analytics.eventTracking(authenticationMethod.toString(), authenticationType.toString(), "formResponse", "Common_Login_Submit", "", "Sign In", "Body", savePassword, "0", 1, 1, userId, userId, "Native", "", 0, 0);
                            }


                            String verifyId =response.getId_token();

                            // Check if the user is a Digital Life member or not
                            String[] split_string = verifyId.split("\\.");
                            String groups = "";
                            String digitalURI = "https://my-digitallife.provider.example/learn/home-security-and-automation#";
                            try {
                                String base64EncodedClaimSet = split_string[1];
                                String jsonEmail = JwtDecoder.decode(base64EncodedClaimSet);
                                JSONObject jsonObject = new JSONObject(jsonEmail);
                                if( jsonObject.has("Groups")) {
                                    groups = jsonObject.getString("Groups");
                                    // Turns a list such as "[A, B]" into "A  •  B". Only the later
                                    // contains checks read this result.
                                    groups = groups.replace("[", "")
                                            .replace("]", "")
                                            .replace(", ", "  " + "\u2022" + "  ");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            // A user in any of the three listed groups gets a redirect dialog
                            // instead of a completed login. None of the paths that finish login
                            // run for them.
                            if (groups.trim().length() > 0 && (groups.contains("G_DLIFW") || groups.contains("DLIFT_FRIEND")
                                    || groups.contains("G_DLIGHT"))) {

                                UserLoginCodeUIActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        UserLoginCodeUIActivity.this.loginView.getLoadingView().setVisibility(View.GONE);
                                        UserLoginCodeUIActivity.this.loginView.getFormView().setVisibility(View.VISIBLE);
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            if (!isFinishing()) {
                                                UserLoginCodeUIActivity.this.runOnUiThread(new DismissProgressTask(UserLoginCodeUIActivity.this));
                                            }
                                        }
                                        SdkUtils.showDialog(new SdkRedirectDialog(UserLoginCodeUIActivity.this.context, R.string.digital_redirectInfo, digitalURI, scrollView, savePassword));
                                    }
                                });

                            } else {
                                new StringBuilder().append("UserLoginCodeUIActivity - : XID_PassWordAuthentication : access_token - ").append(accessToken).toString();
                                new StringBuilder().append("UserLoginCodeUIActivity - : XID_PassWordAuthentication : code - ").append(authorizationCode).toString();
                                // The code is exchanged only when save-password is set, which
                                // gives a refresh token to store. Otherwise the access token from
                                // this response is used, through the biometric screen (request
                                // 100) when biometrics are enabled, or directly through
                                // completeLogin.
                                if (authorizationCode != null && !"".equals(authorizationCode) && savePassword) {
                                    loadAccessToken();
                                } else {
                                    if (BiometricAuthHelper.isBiometricEnabled(context)) {
                                        try {
                                            Intent intentData = new Intent(context, BiometricUI.class);
                                            intentData.putExtra("savePassword", savePassword);
                                            startActivityForResult(intentData, 100);
                                        } catch (Exception exception) {
                                            String str = UserLoginCodeUIActivity.this.toString() + ": in UserLoginUI()...exception:" + exception.toString();
                                            // The rethrow is caught by the outer catch of
                                            // onSuccess, which builds a message and then falls
                                            // through to the dialog dismissal.
                                            throw exception;
                                        }
                                    } else {
                                        completeLogin(true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            new StringBuilder().append("UserLoginCodeUIActivity - : XID_PassWordAuthentication : success response - parsing error - ").append(e.toString()).toString();
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            if (!isFinishing()) {
                                UserLoginCodeUIActivity.this.runOnUiThread(new DismissProgressTask(UserLoginCodeUIActivity.this));
                            }
                        }
                    }

                });

            }
        });

        View view = this.loginView.getView();
        scrollView.addView(view);
        scrollView.setFillViewport(true);
        addContentView(this.scrollView, layoutParams);

        if(this.authCodeFromUri != null && !this.authCodeFromUri.equalsIgnoreCase("")) {

            ResponseType[] res = new ResponseType[2];
            res[0] = ResponseType.ResponseType_ID_TOKEN;
            res[1] = ResponseType.ResponseType_TOKEN;
            ClientAppInforBean clientAppInforBean = new ClientAppInforBean("CLIENT_ID_PLACEHOLDER", "CLIENT_ID_PLACEHOLDER", "com.example.haloc.mkapp://code", "QJT8RbymFk", null, null, res, null, null);
            LoginBootstrap.getOAuthContext().loadAccessTokenByCode(context, this.authCodeFromUri, clientAppInforBean, new TokenCallback(this));
        }
    }

    /**
     * Exchanges authorizationCode for tokens, using the client ID, response types and scopes
     * stored by the last submit. On success it saves the tokens and completes login, either
     * directly or after the biometric screen.
     */
    private void loadAccessToken() {
        ClientAppInforBean clientAppInforBean = new ClientAppInforBean(clientId,
                "", "com.example.haloc.mkapp://code", "QJT8RbymFk", "", "", responseTypes, scopes, "");
        LoginBootstrap.getOAuthContext().loadAccessTokenByCode(context, authorizationCode, clientAppInforBean, new AccessTokenResponse() {
            @Override
            public void onTokenSuccess(AuthsvcResponse response) {
                new StringBuilder().append("UserLoginCodeUIActivity - : loadAccessTokenByCode : success - ").append(response.toString()).toString();
                try {
                    accessToken = response.getAccess_token();
                    refreshToken = response.getRefresh_token();
                    // The request is built here when no password success ran first, using
                    // VariableKeeper.userID. Otherwise the token fields of the existing request
                    // are updated.
                    if (authRequest == null) {
                        authRequest = new AuthRequest(accessToken, VariableKeeper.userID);
                        authRequest.setState(response.getState());
                        authRequest.setSavePassword(savePassword);
                        authRequest.setAuthenticationType(AuthenticationType.USER);
                        authRequest.setAuthenticationMethod(AuthenticationMethod.ID_PWD);
                        authRequest.setClientId(clientId);
                    }
                    new StringBuilder().append("UserLoginCodeUIActivity - : loadAccessTokenByCode : access_token - ").append(accessToken).toString();
                    new StringBuilder().append("UserLoginCodeUIActivity - : loadAccessTokenByCode : refresh_token - ").append(refreshToken).toString();
                    authRequest.setAccessToken(accessToken);
                    // The refresh token is kept only when the user chose to save their password.
                    // Without that, the stored token has no refresh token.
                    if (savePassword) {
                        authRequest.setRefreshToken(refreshToken);
                    }
                    authRequest.setIdToken(response.getId_token());
                    authRequest.setScope(response.getScope());
                    authRequest.setTokenType(response.getToken_type());
                    authRequest.setExpiresIn(response.getExpires_in());
                    authRequest.setDomain(UserInfo.getDomainName(userId));
                    // The token is saved before login completes, so the store already holds it
                    // when the callback or the steps run.
                    saveSsoToken(authRequest); // save token to DB
                    Log.e("KY", "Token KMS : " + (authRequest.getKmsToken() != null ? "present" : "null"));
                    Log.e("KY", "Token save  : " + true);
                    // The same branch appears in the password success path. The biometric screen
                    // reports back through request code 100, and without biometrics login
                    // completes at once.
                    if (BiometricAuthHelper.isBiometricEnabled(context)) {
                        try {
                            Intent intentData = new Intent(context, BiometricUI.class);
                            intentData.putExtra("savePassword", savePassword);
                            startActivityForResult(intentData, 100);
                        } catch (Exception exception) {
                            String str = UserLoginCodeUIActivity.this.toString() + ": in UserLoginUI()...exception:" + exception.toString();
                            throw exception;
                        }
                    } else {
                        completeLogin(true);
                    }
                } catch (Exception e) {
                    new StringBuilder().append("UserLoginCodeUIActivity - : loadAccessTokenByCode : success - parsing error - ").append(e.toString()).toString();
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    if (!isFinishing()) {
                        UserLoginCodeUIActivity.this.runOnUiThread(new DismissProgressTask(UserLoginCodeUIActivity.this));
                    }
                }
            }

            @Override
            public void onTokenFailed(MyError error) {
                new StringBuilder().append("UserLoginCodeUIActivity - : loadAccessTokenByCode : Failure - ").append(error.getErrorCode()).append(" : ").append(error.getErrorMsg()).toString();
                UserLoginCodeUIActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        loginView.getLoadingView().setVisibility(View.GONE);
                        loginView.getFormView().setVisibility(View.VISIBLE);
                    }
                });
                // Like the password failure path, this request only carries the error and is not
                // passed anywhere further.
                AuthRequest authRequest = new AuthRequest();
                authRequest.setErrorCode(error.getErrorCode());
                authRequest.setErrorMessage(error.getErrorMsg());
                try {
                    // A JSON message has its "error_description" reduced to a code by
                    // SdkUtils.extractErrorCode. Codes containing "FB" get their own message and
                    // report; all other cases, including a null message or unparseable JSON, show
                    // system error 500.
                    if (error.getErrorMsg() != null) {
                        JSONObject jSONObject = new JSONObject(error.getErrorMsg());
                        errorDescription = jSONObject.getString("error_description");
                        errorCode = SdkUtils.extractErrorCode(errorDescription);
                        if (errorCode != null && errorCode.contains("FB")) {
                            errorMessage = androidx.arch.core.executor.d.e(errorCode);
                            SdkUtils.showError(UserLoginCodeUIActivity.this, errorMessage);
                            SdkUtils.reportError(errorCode, errorDescription);
                            return;
                        } else {

                            showSystemError();
                            return;
                        }
                    }

                    showSystemError();
                    return;
                } catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                    showSystemError();
                    return;
                }
            }
        });
    }


    private void openLoginSelection() {
        // Go back to the login selection page only when stored tokens exist and the invoker is myAtt.

        SdkSession s = SdkContextHolder.getInstance((Activity)context).getSession();
        if(SystemUtil.getLoggedInUsers().size() > 0 && s.getInvokerId() == HaloCSDKInvokerID.myAtt) {
            // The selection screen starts on top, and this method does not finish the login
            // activity itself.
            context.startActivity(new Intent(context, UserLoginSelectionUI.class));
        }
    }
    /**
     * Shows and reports the generic error 500. Error paths in the callbacks use it whenever a
     * failure cannot be mapped to a known SDK error.
     */
    public void showSystemError() {

        Log.e("AS", "Unexpected system error [500]");
        String errorMessage = androidx.arch.core.executor.d.e("500");
        SdkUtils.showError(this, errorMessage);
        SdkUtils.reportError("500", errorMessage);

    }

    /**
     * On a touch down outside the focused text field, the soft keyboard is hidden. The event is
     * always passed on to the superclass, so taps keep working.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            boolean er = false;
            boolean isOutside = (view instanceof EditText);
            if (isOutside) {
                int[] leftTop = {0, 0};
                view.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + view.getHeight();
                int right = left + view.getWidth();
                // The bounds are exclusive, so a touch exactly on an edge counts as outside. With
                // a field at left 40 and top 300, 600 wide and 120 high, a touch at (700, 350) is
                // outside and hides the keyboard.
                if (!(event.getX() > ((float) left)) || !(event.getX() < ((float) right)) || !(event.getY() > ((float) top)) || !(event.getY() < ((float) bottom))) {
                    er = true;
                }
                if(er){
                    IBinder token = view.getWindowToken();
                    // A view with no window token cannot have its input hidden, so nothing happens
                    // in that case.
                    if (token != null) {
                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (im != null) {
                            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * EventBus subscriber registered in onCreate. Any posted CloseEvent finishes this activity.
     */
    @Subscribe
    public void getMessage(CloseEvent closeMessage) {
        finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The error web screen's WEB_TOKEN extra becomes the access token of a fresh AuthRequest.
        // It is handed to the callback, or to each step with success set to true; a null data
        // intent is ignored.
        if (requestCode == 1 && data != null) {
            String strToken = data.getStringExtra("WEB_TOKEN");
            AuthRequest authRequest = new AuthRequest(strToken, VariableKeeper.userID);
            if (loginCallback != null) {
                loginCallback.onLogin(authRequest, this);
            } else {
                for (AuthStep authStep : this.authSteps) {
                    ((LoginHandlerImpl) authStep).handleLogin(authRequest, this, true);
                }
            }
        } else if (requestCode == 100 && data != null) {
            boolean isRefreshTokenNeeded = data.getBooleanExtra("isRefreshTokenNeeded", false);
            if (this.loginView instanceof ClassicLoginView) {
                if (isRefreshTokenNeeded)
                    loadAccessToken();
                else {
                    this.loginView.getLoadingView().setVisibility(View.GONE);
                    completeLogin(true);
                }
            }
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                BiometricManager biometricManager = VariableKeeper.biometricManager;
                biometricManager.onConfirmed();
                VariableKeeper.biometricPending = false;
            }
        }
    }

    public void onBackPressed() {
        // The superclass call comes first, so the activity is already finishing when the selection
        // screen is opened or the view is closed.
        super.onBackPressed();
        Log.e("AS", "Back Pressed from Login!");

        // SimpleLoginView closes itself unless start() asked to return to selection.
        // ClassicLoginView only reacts when returning to selection was requested.
        if(this.loginView instanceof SimpleLoginView) {
            if(!returnToSelection) {
                ((SimpleLoginView) this.loginView).close(); // Close Login screen
            }
            else {
                openLoginSelection();
            }
        }
        else if(this.loginView instanceof ClassicLoginView){

            if(returnToSelection) {
                openLoginSelection();
            }
        }
    }

    /**
     * Called from onLoadFinished once the token loader finishes. It currently does nothing.
     */
    public void onConfigLoaded() {

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The orientation branches are empty, so only the superclass handling of the change has
        // any effect.
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Releases what onCreate set up: the cache handler, the global activity reference, the
     * progress dialog and the view. It then resets every VariableKeeper value and destroys the
     * OAuth context shared through LoginBootstrap.
     */
    protected void onDestroy() {
        SdkCacheHandler sdkCacheHandler = VariableKeeper.cacheHandler;
        if (sdkCacheHandler != null) {
            sdkCacheHandler.destroy();
        }
        VariableKeeper.loginActivity = null;
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        LoginView loginView = this.loginView;
        if (loginView != null) {
            loginView.destroy();
            this.loginView = null;
        }
        VariableKeeper.reset();
        this.loginView = null;
        this.scrollView = null;
        this.language = null;
        LoginBootstrap.getOAuthContext().destroyOAuthContext();

        super.onDestroy();
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first delivers a response marked as gone back to the SDK caller, and only
        // then lets the normal key handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SDKDeliveryBean sDKDeliveryBean = new SDKDeliveryBean();
            sDKDeliveryBean.setDidGoBack(true);
            SystemUtil.deliverResponse(sDKDeliveryBean);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The loader result is cast to String, which matches the Loader<String> returned by
     * onCreateLoader. It is not used beyond that, and only onConfigLoaded runs.
     */
    public void onLoadFinished(Loader loader, Object data) {
        String token = (String) data;
        onConfigLoaded();
    }

    public void onLoaderReset(Loader loader) {
    }

    protected void onPause() {
        super.onPause();

    }

    /**
     * Restores the saved view flag and the view's own state. The view was already built in
     * onCreate from the stored preference, so the restored flag does not change which view is
     * shown.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        VariableKeeper.loginViewFlag = savedInstanceState.getInt("LoginViewFlag");

        new StringBuilder().append("the Restore LoginViewFlag is:").append(VariableKeeper.loginViewFlag).toString();
        loginView.restoreState(savedInstanceState);
    }

    protected void onResume() {
        super.onResume();
        // Clears the shared fields on every resume, so coming back from another screen shows an
        // empty, unchecked form with focus on the user ID.
        if(userIdField != null ) {
            userIdField.getText().clear();
            userIdField.requestFocus();
        }
        if(passwordField != null) {
            passwordField.getText().clear();
        }

        if(savePasswordCheckBox != null) {
            savePasswordCheckBox.setChecked(false);
        }
        // The flag is cleared before finishing, so a request to close the login screen is acted on
        // only once.
        if (VariableKeeper.closeLogin) {
            VariableKeeper.closeLogin = false;
            finish();
        }

    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onRestoreInstanceState reads. The view adds its own state
        // to the bundle after that.
        outState.putInt("LoginViewFlag", VariableKeeper.loginViewFlag);
        new StringBuilder().append("the saved LoginViewFlag is:").append(VariableKeeper.loginViewFlag).toString();
        loginView.saveState(outState);
    }

    /**
     * Entry point for callers. The callback and the selection flag are stored in statics before
     * launch, because the new instance reads them rather than intent extras.
     * FLAG_ACTIVITY_NEW_TASK allows a context that is not an Activity to start it.
     */
    public static void start(Context context, LoginCallbackHolder loginCallbackHolder, boolean showLoginSelection) {
        loginCallback = loginCallbackHolder;
        returnToSelection = showLoginSelection;
        Intent startActivityIntent = new Intent(context, UserLoginCodeUIActivity.class);
        startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 位于新task中打开
        context.startActivity(startActivityIntent);
    }

    /**
     * Passes authRequest to the static callback when one is set, and otherwise to each step with
     * isSuccess unboxed. A pending biometric flow is told afterwards, and the flag stays set when
     * no manager exists.
     */
    void completeLogin(Boolean isSuccess) {
        if (loginCallback != null) {
            loginCallback.onLogin(this.authRequest, this);
        } else {
            for (AuthStep authStep : this.authSteps) {
                AuthRequest authRequest = this.authRequest;
                boolean booleanValue = isSuccess;
                ((LoginHandlerImpl) authStep).handleLogin(authRequest, this, booleanValue);
            }
        }
        if (VariableKeeper.biometricPending) {
            BiometricManager biometricManager = VariableKeeper.biometricManager;
            if (biometricManager != null) {
                biometricManager.onLoginCompleted();
                VariableKeeper.biometricPending = false;
            }
        }
    }

    /**
     * Persists the request as a USER token. A null request is skipped, and an SSOException is
     * printed, so login still continues without a stored token.
     */
    private void saveSsoToken(AuthRequest authRequest) {
        if (authRequest != null) {
            try {
                SsoTokenStore ssoTokenStore = new SsoTokenStore(this);
                ssoTokenStore.saveToken(UserInfo.AuthenticationType.USER, authRequest);

            } catch (SSOException e) {
                e.printStackTrace();
                new StringBuilder().append("Error while saving the token to DB, err : ").append(e.getMessage()).toString();
            }
        }
    }

    /**
     * The id and args are ignored. The loader is built on the application context, so it does not
     * hold a reference to this activity.
     */
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        return new SdkTokenLoader(getApplicationContext());
    }
}
