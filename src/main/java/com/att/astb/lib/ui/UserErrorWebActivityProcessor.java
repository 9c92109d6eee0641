/*
 * Shows an authentication page in a WebView for users who hit certain login errors, posting their
 * credentials and device details to it. It then watches navigation for the app redirect URI or an
 * access_token parameter. onCreate configures the WebView, installs the clients and builds the
 * auth URL from the environment. It posts the form only for error codes 205.15 and 205.5. The
 * WebViewClient catches redirects and hands them to handleRedirectUrl, which returns a token to
 * the caller, exchanges a code for tokens or opens an error page externally. LoadingChromeClient
 * shows and hides a progress dialog as pages load.
 */
package com.att.astb.lib.ui;

import java.util.List;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.comm.util.beans.AuthRequest;
import com.att.astb.lib.comm.util.beans.ResponseItemBean;
import com.att.astb.lib.ui.BaseActivity;
import com.att.astb.lib.util.SdkUtils;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.personalcloud.R;

import halosdk.client.core.common.flow.auth.steps.AuthStep;
import halosdk.client.core.common.flow.auth.steps.handlers.LoginHandlerImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UserErrorWebActivityProcessor extends BaseActivity {
    WebView webView;
    private String redirectUrl;
    private ProgressDialog loadingDialog;
    private ProgressDialog progressDialog;
    /**
     * Shown when a redirect is caught and dismissed in onDestroy, so the activity does not go away
     * while the dialog is still attached to its window.
     */
    private Dialog webDialog;

    /**
     * Back steps through the WebView's history first and closes the activity only when there is no
     * page to go back to.
     */
    @Override
    public void onBackPressed() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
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
        setContentView(R.layout.error_webview_layout);
        Intent intent = getIntent();
        String userID = intent.getStringExtra("userID");
        String password = intent.getStringExtra("password");
        String errorCode = intent.getStringExtra("errorCode");
        String clientId = intent.getStringExtra("client_id");

        // Matches the redirect_uri sent in the auth URL; any page load starting with it is
        // intercepted instead of displayed.
        redirectUrl = "com.att.cso.haloc.mkapp://code";
        webView = (WebView) findViewById(R.id.error_view);
        progressDialog = new ProgressDialog(UserErrorWebActivityProcessor.this, R.style.webviewProgressDialog);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on for the auth pages, while file access and file-URL
        // cross access are off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);
        new Thread(
                new Runnable() {
                    public void run() {
                        try {
                        } catch (Exception ex) {
                        }
                    }
                }
        ).start();
        // The progress dialog is driven by load progress in LoadingChromeClient.
        webView.setWebChromeClient(new LoadingChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, final String customUrl, Bitmap favicon) {
                Log.e("haloc", "Override Load 3 " + customUrl);
                super.onPageStarted(view, customUrl, favicon);
                Log.e("haloc", "override url : " + customUrl);
                // A redirect stops the load, shows a full-screen progress dialog that cannot be
                // cancelled, and parses the URL with "#" as the separator type to match the
                // fragment response mode requested below.
                if (customUrl.startsWith(redirectUrl)) {
                    view.stopLoading();
                    webDialog = new Dialog(UserErrorWebActivityProcessor.this, android.R.style.Theme_DeviceDefault_NoActionBar);
                    webDialog.setContentView(R.layout.eap_progress_dialog);
                    webDialog.setCancelable(false);
                    try{
                        webDialog.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    handleRedirectUrl(customUrl, "#");
                } else if (customUrl.contains("access_token%3D") || customUrl.contains("access_token=")) {
                    String decodeUrl = customUrl.replace("%23access_token%3D", "&access_token=");
                    decodeUrl = decodeUrl.replace("access_token%3D", "access_token=");
                    view.stopLoading();
                    handleRedirectUrl(decodeUrl, "?");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String
                    description, String failingUrl) {
                Log.e("Error", "Error: " + description + " \n errorCode: " + errorCode + "\n  failingUrl: " + failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                Log.e("haloc", "Override Load 2 " + url);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            // Any URL containing "cancel" anywhere closes the activity. Every other URL is loaded
            // in this same WebView, and both branches return true so no external app is opened.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("haloc", "Override Load 1 " + url);

                if (url.contains("cancel")) {
                    finish();
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }
        });
        // Only the "prod" environment sets a URL; any other value leaves authUrl empty. A null
        // environment makes the String switch throw a NullPointerException, which is caught below.
        String authUrl="";
        try{
            switch (VariableKeeper.environment) {
                case "prod":
                    authUrl = "https://oidc.idp.example/mga/sps/authsvc?";
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Only these two error codes start the flow; for any other code the WebView stays blank.
        if(errorCode.equals("205.15") || errorCode.equals("205.5")){
            // Asks for a code with response_mode=fragment, so the result arrives after "#" on the
            // redirect URI handled above.
            authUrl = authUrl+"PolicyId=urn:ibm:security:authentication:asf:passAuth&response_type=code&client_id="+clientId+"&redirect_uri=com.att.cso.haloc.mkapp://code&scope=openid&state=QJT8RbymFk&response_mode=fragment&nonce=QJT8RbymFk";
            String postData="";
                // Values are form-encoded with URLEncoder.encode, while deviceIdentifier and the
                // OS version are appended without encoding.
                postData="&userID="+(userID != null ? URLEncoder.encode(userID) : userID)+"&password="+URLEncoder.encode(password)+"&deviceMake="+URLEncoder.encode(Build.MODEL)+
                        "&deviceModel="+URLEncoder.encode(Build.MANUFACTURER) +
                        "&deviceType=phone"+"&deviceIdentifier="+Build.ID+"&deviceOS=Android&deviceOSVersion="+Build.VERSION.SDK_INT;
            // postUrl sends postData as the body of a POST to authUrl.
            webView.postUrl(authUrl, postData.getBytes());
        }

    }

    private class LoadingChromeClient extends WebChromeClient {

        public LoadingChromeClient() {
        }

        /**
         * Shows the dialog while progress is below 100 and dismisses it at 100. The isShowing
         * checks avoid showing it twice or dismissing a closed dialog.
         */
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);

            if (progress < 100) {
                if (null != progressDialog && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } else {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Acts on every parsed item in order, so a URL carrying several recognised keys triggers each
     * action. access_token sets result code 1 with a WEB_TOKEN extra and finishes. code is
     * exchanged for tokens through TokenCallback. error_uri is decoded as UTF-8 and opened with
     * ACTION_VIEW.
     */
    private void handleRedirectUrl(String customUrl, String type) {

        for (ResponseItemBean param : (List<ResponseItemBean>) SystemUtil.parseResponseItems(customUrl, type)) {

            if ("access_token".equals(param.getResponseKey())) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("WEB_TOKEN", param.getResponseValue());
                this.setResult(1, returnIntent);
                this.finish();
            } else if ("code".equals(param.getResponseKey())) {
                String code = param.getResponseValue();
                ResponseType[] responsteTypes = new ResponseType[]{ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN};
                ScopeItem[] scopes = new ScopeItem[]{ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile, ScopeItem.ScopeItem_email};
                String appId = VariableKeeper.properties.getProperty("com.att.astb.lib.server.appid");

                final ClientAppInforBean clientAppInforBean = new ClientAppInforBean(appId, "", "com.att.cso.haloc.mkapp://code", "QJT8RbymFk","", "", responsteTypes, scopes,"" );
                LoginBootstrap.getOAuthContext().loadAccessTokenByCode(this, code, clientAppInforBean, new TokenCallback(this, appId));
            } else if ("error_uri".equals(param.getResponseKey())) {
                String url = param.getResponseValue();
                String finalUrl = null;
                try {
                    finalUrl = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String message = "here is the finale url:" + finalUrl;
                // A result carrying only the tracking ID is sent before the error page is opened
                // in another app.
                SdkUtils.sendResult(this, new AuthRequest(null, VariableKeeper.trackingId));
                Intent intent = new Intent();
                intent.setData(Uri.parse(finalUrl));
                intent.setAction(Intent.ACTION_VIEW);
                this.startActivity(intent);
            }
        }
    }


    @Override
    protected void onDestroy() {
        if (webDialog != null && webDialog.isShowing()) {
            webDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs the single login step, LoginHandlerImpl.handleLogin, on the request, passing this
     * activity and true.
     */
    final void startSsoFlow(AuthRequest authRequest) {
        // run each login step on the request
        AuthStep[] steps = new AuthStep[1];
        steps[0] = new LoginHandlerImpl();
        for (AuthStep step : steps) {
            ((LoginHandlerImpl) step).handleLogin(authRequest, this, true);
        }
    }
}
