/*
 * Shows the forgot user id or forgot password web page in a WebView and turns its return into a
 * signed-in token. startMe stores the callback, page parameters and shape headers in static fields
 * before starting the activity, and onCreate reads them, so the activity depends on startMe having
 * run first. The WebView client watches each page start. A return URL with a code hides the page,
 * shows a loading dialog and passes the URL to fetchToken and getToken, which exchange the code
 * and build a Token for the callback or the saved login. The cancel URL just closes the screen.
 */
package com.att.astb.lib.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.comm.util.beans.ResponseItemBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.jwt.JwtVerifier;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.sso.model.UserInfo.AuthenticationType;
import com.att.astb.lib.util.AuthenticationMethod;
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

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Runs the forgot user id / forgot password web flow. The page returns to the flow's return URL
 * with an authorization code, which is exchanged for the user's token; the cancel URL closes the
 * screen. The launch options are kept in static fields, like the login screen's.
 */
public class ForgotFlowsWebActivity extends BaseActivity {

    private static final String TAG = "ForgotFlowsWebActivity - ";

    /**
     * Static launch state shared by every instance; each startMe call overwrites all three, so
     * whichever instance reads them sees the latest launch's values.
     */
    private static AuthCallback authCallback;
    private static LoginActivity.ForgotFlowUrlParams urlParams;
    private static Map<String, String> shapeHeaders;

    private WebView mWebView;
    /**
     * Loading dialog shown while the code is exchanged; it stays null until a return URL is seen,
     * which is why finish checks it.
     */
    private Dialog mProgressDialog;

    /**
     * Stores the launch options and starts the web flow.
     *
     * @param authCallback  gets the token of the flow, or null to save it for the SDK responder
     * @param params        the flow's page and its parameters
     * @param headers       the shape security headers sent with the page request
     */
    public static void startMe(Context context, AuthCallback authCallback, LoginActivity.ForgotFlowUrlParams params, Map<String, String> headers) {
        // The class name is needed here because the parameter of the same name hides the static
        // field.
        ForgotFlowsWebActivity.authCallback = authCallback;
        urlParams = params;
        shapeHeaders = headers;
        context.startActivity(new Intent(context, ForgotFlowsWebActivity.class));
    }

    @Override
    public void finish() {
        // Dismissed before the window goes, so the dialog shown during the exchange does not
        // outlive the screen when the flow ends.
        if (mProgressDialog != null) {
            SystemUtil.dismissDialogSafely(this, mProgressDialog);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's own history; the screen closes only when there is no earlier
        // page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance, or one started before LoginBootstrap has a context, does not build
        // the page: it posts FinishBaseActivityEvent and returns before urlParams is read.
        if (savedInstanceState != null || LoginBootstrap.getContext() == null) {
            EventBus.getDefault().post(new FinishBaseActivityEvent());
            return;
        }
        setContentView(R.layout.halo_error_webview_layout);
        mWebView = (WebView) findViewById(R.id.error_view);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are on for the web flow, while content and file access from
        // the page are turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        SystemUtil.setAttCookies();

        // The parameters build the return and cancel URLs, so they are read first.
        final String parameters = urlParams.getParameters();
        final String cancelUrl = urlParams.getCancelUrl();

        // The checks run in onPageStarted, so a matching URL is caught as it starts. The return
        // URL is tested first, so a URL matching both goes to the token exchange.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.LogMe(TAG + "page started: " + url);
                // A return URL counts only when it also carries code=. For example, the redirect
                // URI followed by #code=abc matches, while the bare redirect URI is left to load.
                if (url.startsWith(IntentConstants.redirectUri) && url.contains("code=")) {
                    view.stopLoading();
                    view.setVisibility(View.INVISIBLE);
                    // Full-screen, non-cancellable loading dialog that covers the hidden page
                    // while the code is exchanged.
                    mProgressDialog = new Dialog(ForgotFlowsWebActivity.this, android.R.style.Theme_DeviceDefault_NoActionBar);
                    mProgressDialog.setContentView(R.layout.halo_loading_view);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                    fetchToken(url, "#");
                } else if (cancelUrl != null && url.startsWith(cancelUrl)) {
                    view.stopLoading();
                    view.setVisibility(View.INVISIBLE);
                    finish();
                }
            }
        });

        // Request method 0 loads the page with a GET, with the parameters in the query string and
        // the shape headers sent along; any other value posts the parameters as the body.
        if (urlParams.getRequestMethod() == 0) {
            mWebView.loadUrl(urlParams.getUrl() + "?" + parameters, shapeHeaders);
        } else {
            mWebView.postUrl(urlParams.getUrl(), parameters.getBytes());
        }
    }

    /**
     * SystemUtil.parseResponseItems splits the URL using splitString, and every resulting item
     * keyed code is passed to getToken; if there is no such item, no exchange starts.
     */
    private void fetchToken(String url, String splitString) {
        List<ResponseItemBean> responseBeans = SystemUtil.parseResponseItems(url, splitString);
        for (ResponseItemBean responseBean : responseBeans) {
            if ("code".equals(responseBean.getResponseKey())) {
                getToken(responseBean.getResponseValue());
            }
        }
    }

    private void getToken(String code) {
        // Asks for a code, an id token and an access token, with the openid, profile and email
        // scopes.
        ResponseType[] responseTypes = {ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN};
        ScopeItem[] scopeItems = {ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile, ScopeItem.ScopeItem_email};
        // Read once into a final local, so the callback below verifies and stores the same client
        // id that the request used, even if VariableKeeper changes meanwhile.
        final String clientID = VariableKeeper.currentClientID;
        ClientAppInforBean clientAppInforBean = new ClientAppInforBean(clientID, "", IntentConstants.redirectUri, SystemUtil.generateShortRandomString(), "", "", responseTypes, scopeItems, "");
        // The transaction id is attached only when one is set.
        if (!TextUtils.isEmpty(VariableKeeper.trId)) {
            SystemUtil.attachTrId(clientAppInforBean);
        }
        clientAppInforBean.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginBootstrap.getContext()));

        LoginBootstrap.getOAuthContext().loadAccessTokenByCode(this, code, clientAppInforBean, new AccessTokenResponse() {
            @Override
            public void onTokenSuccess(AuthsvcResponse response) {
                // The id token is checked against the client id before any token is built; an
                // invalid one ends the same way as a failed exchange.
                if (JwtVerifier.verifyIdToken(response.getId_token(), "", "", "", "", clientID).isValid()) {
                    Token token = new Token();
                    token.setTokenValue(response.getAccess_token());
                    token.setRefresh_token(response.getRefresh_token());
                    token.setClientID(clientID);
                    token.setId_token(response.getId_token());
                    // Claims missing from the id token payload become empty strings through
                    // optString.
                    JSONObject jsonObject = SystemUtil.decodeJwtPayload(response.getId_token());
                    // User id and real user both come from the r_user claim; the account type
                    // below is derived from that user id's domain.
                    token.setUserId(jsonObject.optString("r_user", ""));
                    token.setCTN(jsonObject.optString("ctn_id", ""));
                    token.setAccessId(jsonObject.optString("userid", ""));
                    token.setRealUser(jsonObject.optString("r_user", ""));
                    token.setScope(response.getScope());
                    token.setToken_type(response.getToken_type());
                    token.setExpires_in(response.getExpires_in());
                    token.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(token.getUserId()));
                    token.setAuthNType(AuthenticationType.USER);
                    token.setAuthNMethod(AuthenticationMethod.ID_PWD);
                    // With a callback, the caller gets the token and the screen closes; without
                    // one, the token is saved through SystemUtil.saveLoginToken for the SDK
                    // responder.
                    if (authCallback != null) {
                        authCallback.onSuccess(token, ForgotFlowsWebActivity.this);
                        finish();
                    } else {
                        SystemUtil.saveLoginToken(token);
                    }
                } else if (authCallback != null) {
                    authCallback.onFailed("", null);
                    finish();
                } else {
                    SystemUtil.finishBaseActivities();
                }
            }

            @Override
            public void onTokenFailed(MyError error) {
                LogUtil.LogMe(TAG + "token failure");
                // Same ending as an invalid id token: with a callback, a failure is reported and
                // the screen closes; without one, all base activities are finished.
                if (authCallback != null) {
                    authCallback.onFailed("", null);
                    finish();
                } else {
                    SystemUtil.finishBaseActivities();
                }
            }
        }, shapeHeaders);
    }
}
