/*
 * Runs an in-app WebView sign-in: onCreate posts the user ID, password, device details and extra
 * header values as a form body to an authorize endpoint, then the WebViewClient checks each page
 * start for a redirect that carries the result. A redirect to the app's custom scheme, or a URL
 * holding an access_token, goes to fetchToken. fetchToken does one of three things: it returns an
 * access token to the caller as an activity result, trades an authorization code through
 * getRefreshToken, or opens an error URL in another activity. getRefreshToken verifies the
 * returned ID token and builds a Token from its claims. It then gives that Token to
 * LoginActivity's alternate-path listener when one is set, or else saves or delivers it through
 * SystemUtil. The page callbacks create the two dialog fields, and finish dismisses whichever of
 * them exist.
 */
package com.att.astb.lib.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.att.astb.lib.sso.model.UserInfo.AuthenticationType;
import com.att.astb.lib.comm.util.beans.ResponseItemBean;
import com.att.astb.lib.comm.util.beans.SDKDeliveryBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.jwt.JwtVerifier;
import com.att.astb.lib.jwt.VerificationResult;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.services.LoginTokenTask;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.DeviceMetadataUtil;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;
import com.att.personalcloud.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.MultiFunctionAdapter;

public class LoginInterstitialWebActivity extends BaseActivity{

    private static final String TAG = "SDKWebview - ";
    /**
     * Intent extra keys that onCreate reads; the caller sets them when it starts this activity.
     */
    public static final String USER_ID = "userID";
    public static final String CLIENT_ID = "client_id";
    public static final String PASSWORD = "password";
    public static final String ERROR_CODE = "errorCode";
    public static final String AUTH_PROGRESS_TOKEN = "auth_progress_token";
    public static final String SHAPE_HEADERS = "shape_headers";

    /**
     * Stays null unless onCreate runs its full setup, which is why onBackPressed checks it.
     */
    WebView mWebView;
    /**
     * Read from the intent and also reported in the failure error log from onTokenFailed.
     */
    private String userID = "";
    /**
     * Defaults to empty and is replaced only when the extra is non-empty, so it is never null when
     * it is URL-encoded into the form body.
     */
    private String authProgressToken = "";
    /**
     * Holds a new HashMap built from SystemUtil's headers, so it keeps its own entries; null when
     * SystemUtil returns none.
     */
    private HashMap<String, String> shapeHeaders;
    /**
     * Created only once the custom-scheme redirect is seen, so finish must handle it being null.
     */
    private Dialog mProgressDialog;
    /**
     * The value "205.5" (any case) makes the Token's user ID come from the tagvalue_userid claim
     * instead of r_user.
     */
    private String errorCode;
    /**
     * Shown while page progress is below 100 and dismissed at 100 by MyWebChromeClient.
     */
    private Dialog loadingDialog;

    /**
     * Removes every cookie with no completion callback, then flushes so the removal is written to
     * storage; onCreate calls it before setting the app cookies so the session starts without old
     * ones.
     */
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * Dismisses both dialogs first so they don't outlive the activity window; any exception,
     * including one from super.finish, is logged and not rethrown.
     */
    @Override
    public void finish() {
        try {
            if(mProgressDialog!=null) {
                SystemUtil.dismissDialogSafely(this, mProgressDialog);
                LogUtil.LogMe(TAG + "finish mProgressDialog dismissed");
            }
            if(loadingDialog!=null) {
                SystemUtil.dismissDialogSafely(this, loadingDialog);
                LogUtil.LogMe(TAG + "finish pb1 dismissed");
            }
            super.finish();
        } catch (Exception e){MultiFunctionAdapter.logException(e, new StringBuilder(TAG+"Error while finishing activity - "));}
    }

    /**
     * Back walks the WebView's page history first and leaves the activity only when there is no
     * history, or no WebView because onCreate skipped setup.
     */
    @Override
    public void onBackPressed() {
        if(mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Setup runs only on a fresh launch with a bootstrap context; a recreated instance (saved
     * state present) or a missing context instead posts FinishBaseActivityEvent, and no form is
     * posted.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if(savedInstanceState == null && LoginBootstrap.getContext() != null) {
            setContentView(R.layout.halo_error_webview_layout);
            Intent intent = getIntent();
            userID = intent.getStringExtra(USER_ID);
            String passcode = intent.getStringExtra(PASSWORD);
            errorCode = intent.getStringExtra(ERROR_CODE);
            String clientId = intent.getStringExtra(CLIENT_ID);
            authProgressToken = "";
            if(!TextUtils.isEmpty(intent.getStringExtra(AUTH_PROGRESS_TOKEN)))
                authProgressToken = intent.getStringExtra(AUTH_PROGRESS_TOKEN);
            shapeHeaders = SystemUtil.getShapeHeaders(shapeSecurity)!=null? new HashMap<>(SystemUtil.getShapeHeaders(shapeSecurity)):null;
            mWebView = findViewById(R.id.error_view);
            // A full-screen dialog that can't be cancelled, so the user cannot dismiss it while a
            // page is loading.
            loadingDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar);
            loadingDialog.setContentView(R.layout.halo_loading_view);
            loadingDialog.setCancelable(false);
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // Content and file URL access are turned off, so the WebView only reaches network
            // pages.
            settings.setAllowContentAccess(false);
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setSupportZoom(true);
            // Cookies are cleared before the app cookies are set; in the other order the new
            // cookies would be wiped.
            clearCookies();
            SystemUtil.setAttCookies();
            new Thread(new Runnable() {
                @Override
                public void run() {
                }
            }).start();
            mWebView.setWebChromeClient(new MyWebChromeClient());

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    LogUtil.LogMe(TAG + "Override Load 2 " + url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The redirect back to the app carries the authorization result
                    if (url.startsWith("com.att.cso.haloc.mkapp") || url.startsWith("http://com.att.cso.haloc.mkapp")
                            || url.startsWith("https://com.att.cso.haloc.mkapp")) {
                        // Stopping the load keeps the WebView from trying to open the
                        // custom-scheme URL. The view is hidden and a non-cancellable dialog
                        // covers the screen while the code is exchanged. The request asked for
                        // response_mode=fragment, so the result follows '#'.
                        view.stopLoading();
                        view.setVisibility(View.INVISIBLE);
                        mProgressDialog = new Dialog(LoginInterstitialWebActivity.this, android.R.style.Theme_DeviceDefault_NoActionBar);
                        mProgressDialog.setContentView(R.layout.halo_loading_view);
                        mProgressDialog.setCancelable(false);
                        try {
                            mProgressDialog.show();
                        } catch (Exception e) {
                            MultiFunctionAdapter.logException(e, new StringBuilder(TAG));
                        }
                        fetchToken(url, "#");
                    } else if (url.contains("access_token%3D") || url.contains("access_token=")) {
                        // Turns an encoded fragment into a plain query field, for example
                        // "...%23access_token%3Dabc" becomes "...&access_token=abc", and the URL
                        // is then split on '?'. The longer pattern must be replaced first, or
                        // "%23access_token=" would be left with an encoded '#'.
                        url = url.replace("%23access_token%3D", "&access_token=");
                        url = url.replace("access_token%3D", "access_token=");
                        view.stopLoading();
                        view.setVisibility(View.INVISIBLE);
                        fetchToken(url, "?");
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    LogUtil.LogMe(TAG + "Error: " + description + " " + "\n errorCode: " + errorCode + "\n  failingUrl: " + failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtil.LogMe(TAG + "Override Load 1 " + url);
                    if (url.contains("cancel")) {
                        LogUtil.LogMe(TAG + "Cancel webview " + url);
                        finish();
                        mWebView.clearCache(true);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }
            });
            // The switch gives a value only for "prod". The endpoint lookup below replaces it when
            // that lookup succeeds, so the switch value is used only if the lookup throws; other
            // environments are left empty in that case.
            String requestUrl = "";
            try {

            switch (VariableKeeper.environment) {
                case "prod":
                    requestUrl = "https://oidc.idp.login.example/mga/sps/authsvc?";
                    break;
            }
            }catch (Exception e){MultiFunctionAdapter.logException(e, new StringBuilder("SystemUtil"));}
            try {

                requestUrl = com.att.halox.HaloCHotUpdate.utils.EndpointsManager.getRequestUrlForAuthorize(LoginBootstrap.getContext())+ "?";
            } catch (Exception e) {
                MultiFunctionAdapter.logException(e, new StringBuilder(TAG));
            }

            // Asks for an authorization code, returned in the fragment, and redirects to the app's
            // custom scheme that onPageStarted watches for; state and nonce are new random strings
            // on each launch.
            String params = "PolicyId=urn:ibm:security:authentication:asf:passAuth&response_type=code&client_id="
                    + clientId + "&redirect_uri=com.att.cso.haloc.mkapp://code&scope=openid&state="
                    + SystemUtil.generateShortRandomString() + "&response_mode=fragment&nonce="
                    + SystemUtil.generateShortRandomString();

            LogUtil.LogMe(TAG + requestUrl + params);
            // Every field starts with '&', so the whole builder can be appended straight after the
            // credentials. Manufacturer, model and the progress token are URL-encoded; the device
            // identifier and push token are appended exactly as returned.
            final StringBuilder deviceInfo = new StringBuilder("&deviceMake=" + SystemUtil.urlEncode(Build.MANUFACTURER, "UTF-8") + "&deviceModel="
                    + SystemUtil.urlEncode(Build.MODEL, "UTF-8") + "&deviceType=phone" + "&deviceIdentifier="
                    + DeviceMetadataUtil.getDeviceIdentifier() + "&deviceOS=Android" + "&deviceOSVersion="
                    + String.valueOf(Build.VERSION.SDK_INT) + "&pushToken="
                    + DeviceMetadataUtil.getPushToken() + "&mkUUID="
                    + IntentConstants.mkUUId + "&mkVersion=1.0.097"
                    + "&mkSDKVersion=1.0.097" + "&mkLanguage="
                    + SystemUtil.getCcLanguage() + "&auth_progress_token="+SystemUtil.urlEncode(authProgressToken, "UTF-8"));

            // Each header becomes an extra form field; entries with a null key or value are
            // skipped, and only the values are URL-encoded.
            if(shapeHeaders !=null) {
                for (Map.Entry<String, String> entry : shapeHeaders.entrySet()) {
                    String header = entry.getKey();
                    String value = entry.getValue();
                    if (header != null && value != null) {
                        LogUtil.LogMe(TAG + header + " = " + SystemUtil.urlEncode(value, "UTF-8"));
                        deviceInfo.append("&").append(header).append("=").append(SystemUtil.urlEncode(value, "UTF-8"));
                    }
                }
            }
            // The transaction ID is sent only when one is set.
            if(!TextUtils.isEmpty(VariableKeeper.trId)) {
                deviceInfo.append("&trID=").append(SystemUtil.urlEncode(VariableKeeper.trId, "UTF-8"));
            }

            // The credentials go in the POST body, not the URL; postUrl sends the bytes as a form
            // body, and every value has already been URL-encoded.
            String body = "&userID=" + SystemUtil.urlEncode(userID, "UTF-8") + "&password=" + SystemUtil.urlEncode(passcode, "UTF-8") + deviceInfo;
            mWebView.postUrl(requestUrl + params, body.getBytes());
        } else
            EventBus.getDefault().post(new FinishBaseActivityEvent());
    }

    /**
     * Progress updates below 100 show the loading dialog and 100 dismisses it, both posted to the
     * UI thread. Showing is skipped while finishing or when the dialog is already up, so repeated
     * updates don't stack; exceptions here are swallowed.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            try {
                if (loadingDialog != null) {
                    if (newProgress < 100) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing() && !loadingDialog.isShowing())
                                    loadingDialog.show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SystemUtil.dismissDialogSafely(LoginInterstitialWebActivity.this, loadingDialog);
                                LogUtil.LogMe(TAG + "onProgressChanged pb1 dismissed");
                            }
                        });
                    }
                }
            } catch (Exception e){}
        }
    }

    /**
     * Trades an authorization code for tokens at the token endpoint, using the client ID from
     * VariableKeeper and the shared redirect URI. The result arrives in AccessTokenResponse
     * callbacks and is handled there.
     */
    private void getRefreshToken(final String code){

        ResponseType[] responseType = {ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN};
        ScopeItem[] scopeItem = {ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile, ScopeItem.ScopeItem_email};
        final String clientID = VariableKeeper.currentClientID;
        String state = SystemUtil.generateShortRandomString();
        String nonce = "";
        String idTokenHint = "";

        ClientAppInforBean clientAppInfoBean = new ClientAppInforBean(clientID, "", IntentConstants.redirectUri, state, nonce, "", responseType, scopeItem, idTokenHint);
        if(!TextUtils.isEmpty(VariableKeeper.trId))
            SystemUtil.attachTrId(clientAppInfoBean);
        // The request URL is set after the transaction ID is attached, so it points at the token
        // endpoint rather than the authorize endpoint.
        clientAppInfoBean.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginBootstrap.getContext()));

        // Fetched again so the token call uses the current header values, not the ones from page
        // setup.
        shapeHeaders = SystemUtil.getShapeHeaders(shapeSecurity)!=null? new HashMap<>(SystemUtil.getShapeHeaders(shapeSecurity)):null;
        LoginBootstrap.getOAuthContext().loadAccessTokenByCode(LoginInterstitialWebActivity.this, code, clientAppInfoBean, new AccessTokenResponse() {
                    @Override
                    public void onTokenSuccess(final AuthsvcResponse authsvcResponse) {
                        // The ID token is checked against clientID before any of its claims are
                        // read; an invalid result skips building the Token.
                        VerificationResult verificationResult = JwtVerifier.verifyIdToken(
                                authsvcResponse.getId_token(), "", "", "", "",
                                clientID);

                        if (verificationResult.isValid()) {
                            LogUtil.LogMe(TAG + "Token success");
                            // Save the access token now
                            String accessToken = authsvcResponse.getAccess_token();
                            String refreshToken = authsvcResponse.getRefresh_token();
                            final Token mToken = new Token();
                            mToken.setTokenValue(accessToken);
                            mToken.setKms(VariableKeeper.savePassword);
                            mToken.setClientID(clientID);
                            mToken.setId_token(authsvcResponse.getId_token());
                            JSONObject jwtPayloadData = SystemUtil.decodeJwtPayload(authsvcResponse.getId_token());

                            // optString without a default gives "" when tagvalue_userid is
                            // missing; the other branch uses r_user, which is also stored
                            // separately as the real user.
                            if (!TextUtils.isEmpty(errorCode) && errorCode.equalsIgnoreCase("205.5"))
                                mToken.setUserId(jwtPayloadData.optString("tagvalue_userid"));
                            else
                                mToken.setUserId(jwtPayloadData.optString("r_user", ""));

                            mToken.setCTN(jwtPayloadData.optString("ctn_id", ""));
                            mToken.setAccessId(jwtPayloadData.optString("userid", ""));
                            mToken.setRealUser(jwtPayloadData.optString("r_user", ""));
                            mToken.setScope(authsvcResponse.getScope());
                            mToken.setToken_type(authsvcResponse.getToken_type());
                            mToken.setExpires_in(authsvcResponse.getExpires_in());
                            // Must follow setUserId, because the account type comes from the user
                            // ID's domain.
                            mToken.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(mToken.getUserId()));
                            mToken.setAuthNType(AuthenticationType.USER);
                            mToken.setAuthNMethod(AuthenticationMethod.ID_PWD);

                            // Analytics are sent only when an Adobe MCID is set.
                            if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())){
                                String accountType = AccountTypes.getAdobeAccountType(AccountTypes.getAccountTypeByUserIdDomain(mToken.getUserId()));
                                SSAFMetricsProvider.getInstance().eventTracking("IPW", "User_IPW",
                                        "formResponse", "Common_Login_Submit", "/virtual/nativeoverview", "Sign In",
                                        "Body", VariableKeeper.savePassword, "0", 1, 1, mToken.getUserId(), "",
                                        "Native", accountType, 0, 0);
                            }
                            // Keep the refresh token and persist the token
                            if (VariableKeeper.savePassword) {
                                // The refresh token is kept and the Token persisted by
                                // LoginTokenTask only when savePassword is set; otherwise the
                                // Token carries no refresh token.
                                mToken.setRefresh_token(refreshToken);
                                new LoginTokenTask(mToken, SsoUserInfo.AuthType.USER).execute();
                            }

                            // With a listener, result code 2 is set before onSuccess and finish,
                            // so the caller sees it when the activity closes. Without one, the
                            // token is saved and this branch does not call finish.
                            if(LoginActivity.listenerForAlternateAuthenticationPaths != null) {
                                LogUtil.LogMe(TAG + "Token success. Finish login activity.");
                                setResult(2);
                                LoginActivity.listenerForAlternateAuthenticationPaths.onSuccess(mToken,LoginInterstitialWebActivity.this);
                                finish();
                            }
                            else
                                SystemUtil.saveLoginToken(mToken);

                        } else {
                            // A failed check gives the listener an empty message and null; without
                            // a listener, the verification description and error are delivered as
                            // an SDKError.
                            if(LoginActivity.listenerForAlternateAuthenticationPaths != null) {
                                LoginActivity.listenerForAlternateAuthenticationPaths.onFailed("",null);
                                finish();
                            }
                            else {
                                SDKError sdkError = new SDKError(verificationResult.getDescription(), androidx.arch.core.executor.d.e(verificationResult.getDescription()), verificationResult.getError());
                                SDKDeliveryBean deliveryBean = new SDKDeliveryBean(true, null, sdkError);
                                SystemUtil.deliverResponse(deliveryBean);
                            }
                        }
                    }

                    @Override
                    public void onTokenFailed(MyError myError) {
                        LogUtil.LogMe(TAG + "Token failure");
                        if(LoginActivity.listenerForAlternateAuthenticationPaths != null) {
                            LoginActivity.listenerForAlternateAuthenticationPaths.onFailed("",null);
                            finish();
                        }else {

                            SDKError sdkError = SystemUtil.buildSdkError(myError);
                            SDKDeliveryBean deliveryBean = new SDKDeliveryBean(true, null, sdkError);
                            SystemUtil.deliverResponse(deliveryBean);

                            if(myError != null && myError.getHttpResponseHeader()!=null)
                                VariableKeeper.iam_on = myError.getHttpResponseHeader().getOrDefault("iam_on","");
                            ErrorLogger.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on,"ID_PASS_AUTH_FAILURE", userID,
                                    sdkError.getError_code(), sdkError.getError_description(), "SDK_FAILURE", "");
                        }
                    }
                },shapeHeaders

        );
    }

    /**
     * Passes the URL and the separator ('#' for the custom scheme, '?' for an access token URL) to
     * SystemUtil.parseResponseItems and acts on each item it returns. access_token sets result 1
     * with the token under WEB_TOKEN, code starts the token exchange, and error_uri opens the
     * decoded URL; other keys are ignored. The loop does not stop after finish, so every matching
     * item still acts.
     */
    private void fetchToken(String url, String spliter){

        List<ResponseItemBean> beans = SystemUtil.parseResponseItems(url, spliter);
        for(ResponseItemBean item : beans){
            if("access_token".equals(item.getResponseKey())){
                Intent data = new Intent();
                data.putExtra("WEB_TOKEN", item.getResponseValue());
                setResult(1, data);
                finish();
            }else if("code".equals(item.getResponseKey())){
               getRefreshToken(item.getResponseValue());
            } else if("error_uri".equals(item.getResponseKey())){
                String error_uri = item.getResponseValue();
                String finalUrl = null;
                try {
                    finalUrl = URLDecoder.decode(error_uri, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtil.LogMe(TAG + e.getMessage());
                }
                LogUtil.LogMe(TAG + "here is the finale url:"+finalUrl);
                Intent intent=new Intent();
                // Opens the error page in whichever app handles ACTION_VIEW, then closes this
                // activity.
                intent.setData(Uri.parse(finalUrl));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                finish();
            }
        }
    }
}
