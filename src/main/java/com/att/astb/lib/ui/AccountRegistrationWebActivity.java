/*
 * Shows a registration page in a WebView and turns its sign-in redirect into a saved login token.
 * onCreate loads the URL from the intent, and the WebViewClient inspects each page start. A
 * redirect to the configured redirect URI carrying a code goes through fetchToken to
 * getRefreshToken, which exchanges the code through the OAuth context along with the extra headers
 * from the intent. A verified ID token is copied into a Token, handed to LoginTokenTask and saved;
 * otherwise the base activities are finished. A cancel page finishes the activity and records a
 * page view, and a chrome client shows a loading dialog while pages load.
 */
package com.att.astb.lib.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.att.astb.lib.sso.model.UserInfo.AuthenticationType;
import com.att.astb.lib.comm.util.beans.ResponseItemBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.jwt.JwtVerifier;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.services.LoginTokenTask;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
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

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.MultiFunctionAdapter;

public class AccountRegistrationWebActivity extends BaseActivity {

    /**
     * Intent extra key for the page URL that onCreate loads.
     */
    public static final String REGISTRATION_URL = "registration_url";
    /**
     * Intent extra key for a serializable HashMap of headers. These are sent only with the token
     * request, not with the page load.
     */
    public static final String SHAPE_HEADERS = "shape_headers";
    WebView mWebView;
    private static final String TAG = "haloc";


    /**
     * Created only once a redirect is caught, so it is null until then, which finish allows for.
     */
    private Dialog mProgressDialog;
    private Dialog loadingDialog;
    /**
     * Resolved lazily from the SDK default in the cancel path.
     */
    private SDKLIB_LANGUAGE language = null;

    private String registrationUrl = "";
    private HashMap<String, String> shapeHeaders;
    private String charset = "UTF-8";
    /**
     * Set to this in onCreate; the cancel path finishes through it.
     */
    private BaseActivity mActivity;


    @Override
    public void finish() {
        if (mProgressDialog != null) {
            SystemUtil.dismissDialogSafely(this, mProgressDialog);
        }

        if (loadingDialog != null) {
            SystemUtil.dismissDialogSafely(this, loadingDialog);
        }


        super.finish();
    }

    @Override
    public void onBackPressed() {

        // Back first walks the WebView history. Only at the start of that history, or when no
        // WebView was made, does it leave the activity.
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup runs on every creation, including a recreation with saved state, so the layout is
        // set and the registration page is loaded again.
        {
            // Without a context the activity only posts the finish event and returns before any
            // layout is set. This leaves mWebView null, which onBackPressed allows for.
            if (LoginBootstrap.getContext() == null) {
                EventBus.getDefault().post(new FinishBaseActivityEvent());
                return;
            }
            setContentView(R.layout.halo_error_webview_layout);
            mWebView = (WebView) findViewById(R.id.error_view);
            // The dialog is full-screen and not cancelable, so Back cannot dismiss it.
            // MyWebChromeClient shows and hides it according to load progress.
            loadingDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar);
            loadingDialog.setContentView(R.layout.halo_loading_view);
            loadingDialog.setCancelable(false);


            mActivity = this;
            registrationUrl = getIntent().getStringExtra(REGISTRATION_URL);
            // Unchecked cast. The value is null when the extra is absent and is passed on as is.
            shapeHeaders = (HashMap<String, String>) getIntent().getSerializableExtra(SHAPE_HEADERS);

            WebSettings webSettings = mWebView.getSettings();
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setSaveFormData(false);
            webSettings.setSupportZoom(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // File and content access stay off, while JavaScript, DOM storage and script-opened
            // windows are on. Form data is not saved.
            webSettings.setAllowContentAccess(false);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDefaultTextEncodingName(charset);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            // Called before loadUrl, so whatever it sets is in place for the first request.
            SystemUtil.setAttCookies();

            mWebView.setWebChromeClient(new MyWebChromeClient());

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    try {
                        LogUtil.LogMe(TAG + "Override Load 3 " + URLDecoder.decode(url, "UTF-8"));

                        // A URL on the configured redirect URI containing "code=" is treated as the
                        // redirect. Loading stops and the view is hidden so the redirect page never
                        // shows. The query is then handed off for the token exchange.
                        if (url.startsWith(IntentConstants.redirectUri) && url.contains("code=")) {
                            view.stopLoading();
                            view.setVisibility(View.INVISIBLE);
                            mProgressDialog = new Dialog(AccountRegistrationWebActivity.this, android.R.style.Theme_DeviceDefault_NoActionBar);
                            mProgressDialog.setContentView(R.layout.halo_loading_view);
                            mProgressDialog.setCancelable(false);
                            try {
                                mProgressDialog.show();
                            } catch (Exception ex) {
                                LogUtil.LogMe(TAG + ex.getMessage());
                            }
                            // The full URL is split on "#" by SystemUtil.parseResponseItems, and
                            // fetchToken picks out the item keyed "code".
                            fetchToken(url, "#");
                        } else if (url.contains("https://registration.cancel.example/")) {
                            // Loading is stopped and the activity finished before the metrics
                            // call. A failure there is caught below and cannot keep the page open.
                            mWebView.stopLoading();
                            view.setVisibility(View.INVISIBLE);
                            mActivity.finish();
                            if (language == null) {
                                language = SystemUtil.getDefaultSdkLanguage();
                            }

                            LogUtil.LogMe(TAG + "Cancel pressed on the Create one now ");
                            // Tracking is skipped only when the MCID is exactly "". Because
                            // "".equals(null) is false, a null ID is still tracked.
                            if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                                SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg", "", language.toString());
                            }

                        }
                    } catch (Exception ex) {
                        // Catching here keeps a failure in either branch from escaping the WebView
                        // callback, and the URL is still logged afterwards.
                        MultiFunctionAdapter.logException(ex, new StringBuilder(TAG));
                    }

                    LogUtil.LogMe(TAG + "override url : " + url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    LogUtil.LogMe(TAG + "Override Load 2 " + url);

                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    LogUtil.LogMe("Error: " + description + " \n errorCode: " + errorCode + "\n  failingUrl: " + failingUrl);
                }


            });


            mWebView.loadUrl(registrationUrl);
        }
    }


    /**
     * Shows loadingDialog while progress is below 100 and dismisses it at 100. Both steps are
     * posted through runOnUiThread.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            try {

                if (loadingDialog != null) {
                    if (newProgress < 100) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // isFinishing keeps the dialog from being shown on an activity
                                // that is closing. isShowing avoids showing it again on each
                                // progress step below 100.
                                if (!isFinishing() && !loadingDialog.isShowing()) {
                                    loadingDialog.show();
                                }
                            }
                        });

                    } else {

                        runOnUiThread(new Runnable() {
                            public void run() {
                                SystemUtil.dismissDialogSafely(AccountRegistrationWebActivity.this, loadingDialog);
                            }
                        });
                    }
                }

            } catch (Exception ex) {
                MultiFunctionAdapter.logException(ex, new StringBuilder(TAG));

            }
        }
    }

    /**
     * Each item keyed "code" starts its own exchange, so two such items mean two token requests.
     * The return value is always false.
     */
    private boolean fetchToken(String response, String splitString) {

        List<ResponseItemBean> responseBeans = SystemUtil.parseResponseItems(response, splitString);
        for (ResponseItemBean responseBean : responseBeans) {
            LogUtil.LogMe(TAG + "Response Key : " + responseBean.getResponseKey());
            LogUtil.LogMe(TAG + "Response Value : " + responseBean.getResponseKey());
            if ("code".equals(responseBean.getResponseKey())) {
                getRefreshToken(responseBean.getResponseValue());
            }
        }
        return false;
    }

    private void getRefreshToken(String code) {
        // The request asks for the code, ID token and token response types with the openid,
        // profile and email scopes. Each call also uses a fresh value from
        // generateShortRandomString.
        ResponseType[] responseTypes = {ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN};
        ScopeItem[] scoperItems = {ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile, ScopeItem.ScopeItem_email};
        final String clientID = VariableKeeper.currentClientID;
        String RANDOM_UUID = SystemUtil.generateShortRandomString();
        ClientAppInforBean clientAppInforBean = new ClientAppInforBean(clientID, "", IntentConstants.redirectUri, RANDOM_UUID, "", "", responseTypes, scoperItems, "");
        // A transaction id kept from an earlier failure (see onTokenFailed) is attached only when
        // it is non-empty.
        if (!TextUtils.isEmpty(VariableKeeper.trId)) {
            SystemUtil.attachTrId(clientAppInforBean);
        }

        // The token endpoint comes from EndpointsManager for the current context and is set on the
        // bean before the request.
        clientAppInforBean.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginBootstrap.getContext()));

        LoginBootstrap.getOAuthContext().loadAccessTokenByCode(this, code, clientAppInforBean, new AccessTokenResponse() {
            @Override
            public void onTokenSuccess(AuthsvcResponse response) {
                boolean verified = false;
                // Nothing is saved unless JwtVerifier reports the ID token valid for clientID.
                // Otherwise SystemUtil.finishBaseActivities runs.
                verified = JwtVerifier.verifyIdToken(response.getId_token(), "", "", "", "", clientID).isValid();

                if (verified) {
                    LogUtil.LogMe(TAG + "Token success");
                    String tokenValue = response.getAccess_token();
                    String refreshTokenValue = response.getRefresh_token();

                    Token token = new Token();
                    token.setTokenValue(tokenValue);
                    token.setRefresh_token(refreshTokenValue);
                    token.setKms(true);
                    token.setClientID(clientID);
                    token.setId_token(response.getId_token());

                    // Claims from the ID token payload fill the token: r_user sets both the user
                    // id and the real user, ctn_id sets the CTN, and userid sets the access id.
                    // optString gives "" for any missing claim.
                    JSONObject jsonObject = SystemUtil.decodeJwtPayload(response.getId_token());
                    token.setUserId(jsonObject.optString("r_user", ""));
                    token.setCTN(jsonObject.optString("ctn_id", ""));
                    token.setAccessId(jsonObject.optString("userid", ""));
                    token.setRealUser(jsonObject.optString("r_user", ""));
                    token.setScope(response.getScope());
                    token.setToken_type(response.getToken_type());
                    token.setExpires_in(response.getExpires_in());

                    // for loading the Account Type
                    token.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(token.getUserId()));
                    token.setAuthNType(AuthenticationType.USER);
                    token.setAuthNMethod(AuthenticationMethod.ID_PWD);
                    // LoginTokenTask is started with the completed token before saveLoginToken
                    // stores it.
                    new LoginTokenTask(token, SsoUserInfo.AuthType.USER).execute();
                    SystemUtil.saveLoginToken(token);

                } else {
                    SystemUtil.finishBaseActivities();
                }


            }

            @Override
            public void onTokenFailed(MyError error) {
                LogUtil.LogMe("halocToken failure");
                if (error != null) {
                    if (!TextUtils.isEmpty(error.getErrorMsg())) {
                        String errorMessage = error.getErrorMsg();
                        try {
                            JSONObject messageJson = new JSONObject(errorMessage);
                            String trId = messageJson.optString("trid", "");
                            VariableKeeper.trId = trId;
                        } catch (Exception e) {
                        }
                    }
                }
                if (TextUtils.isEmpty(VariableKeeper.trId)) {
                    VariableKeeper.trId = SystemUtil.generateRandomString();
                }
                SystemUtil.finishBaseActivities();
            }
        }, shapeHeaders);

    }
}
