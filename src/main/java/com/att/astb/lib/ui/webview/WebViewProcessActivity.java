/*
 * Shows a login request in a full-screen WebView and takes part in the OAuth code exchange that
 * follows. launch stores the request in the static pendingRequest and starts the activity.
 * onCreate then builds the layout, configures the WebView and loads the request by GET (method 0,
 * params appended as a query string) or by POST (method 1, params sent as the body). The WebView
 * and chrome clients are handed this activity, so they can drive the progress dialog and the
 * callback methods defined here. handleAuthCallback turns an authorization code found in a
 * redirect into an access-token request, and dispatchResponse passes an AuthRequest to a login
 * handler. launch must run before the activity is created, since onCreate reads pendingRequest and
 * closes itself with a toast when the request is absent or invalid.
 */
package com.att.astb.lib.ui.webview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import halosdk.client.core.common.flow.auth.steps.AuthStep;
import halosdk.client.core.common.flow.auth.steps.handlers.LoginHandlerImpl;
import halosdk.client.core.common.flow.auth.steps.handlers.LoginRequest;
import common.util.text.helper.Logger;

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

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class WebViewProcessActivity extends BaseActivity {

    /**
     * Created in onCreate, then destroyed and set to null in onDestroy, so callers that may run
     * after teardown have to check it for null.
     */
    private WebView webView = null;
    private TextView backLabel = null;
    /**
     * Package-private so that code elsewhere in the package can set it; this class only dismisses
     * it, in onPause.
     */
    Dialog dialog = null;
    private ProgressDialog progressDialog = null;
    private String requestUrl = null;
    private String requestParams = null;
    /**
     * Static hand-off from launch to onCreate. It is never cleared here, so a later launch of the
     * activity without a new call to launch reuses the previous request.
     */
    static LoginRequest pendingRequest = null;

    /**
     * Posts the dismiss to the UI thread so it can be called from any thread. It does nothing
     * until onCreate has created progressDialog.
     */
    final void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The isShowing check runs inside the posted Runnable, so two quick calls still show the
     * dialog only once.
     */
    final void showProgressDialog() {
        try {
            if (progressDialog != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks back through the WebView's page history first, and leaves the activity only when there
     * is no earlier page or the WebView is already gone.
     */
    @Override
    public void onBackPressed() {
        if (webView != null) {
            if (webView.canGoBack())
                webView.goBack();
            else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String RELEASE = Build.VERSION.RELEASE;
        String DEVICE = Build.DEVICE;
        String MODEL = Build.MODEL;
        String MANUFACTURER = Build.MANUFACTURER;
        int SDK_INT = Build.VERSION.SDK_INT;
        String VERSION_SDK = Build.VERSION.SDK; // deprecated..

        // Produces one debug line of the form
        // "SDK_INT:<n>,RELEASE:<r>,MODEL:<m>,VERSION_SDK:<s>,DEVICE:<d>,MANUFACTURER:<f>".
        StringBuilder sb = new StringBuilder();
        sb.append("SDK_INT:").append(SDK_INT).append(",") //
                .append("RELEASE:").append(RELEASE).append(",") //
                .append("MODEL:").append(MODEL).append(",") //
                .append("VERSION_SDK:").append(VERSION_SDK).append(",") //
                .append("DEVICE:").append(DEVICE).append(",") //
                .append("MANUFACTURER:").append(MANUFACTURER);
        SdkUtils.logDebug(sb.toString());

        if (!"".equals(MANUFACTURER) && MANUFACTURER != null) {
            if (MANUFACTURER.contains("Amazon")) {
                // do nothing..
            }
        }

        // Keeps the soft keyboard closed when the page first opens; the page's own input fields
        // can still open it.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Creating UI VIEW
        RelativeLayout layout = new RelativeLayout(this);
        LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        RelativeLayout titleBarLayout = new RelativeLayout(this);
        backLabel = new TextView(this);

        // The dialog exists only from this point, so calls to showProgressDialog or
        // hideProgressDialog made earlier are silently ignored.
        progressDialog = new ProgressDialog(this, R.style.webviewProgressDialog);

        // The relative font size comes from the properties with a default of "1.0"; Float.valueOf
        // throws NumberFormatException if the configured value is not a number.
        SpannableString spannablestring = new SpannableString("Back");
        spannablestring.setSpan(
                new RelativeSizeSpan(
                        Float.valueOf(
                                VariableKeeper.properties
                                        .getProperty(
                                                "com.att.astb.lib.login.ui.native.webview.title.back.font.size",
                                                "1.0"))),
                0, // start
                spannablestring.length(), // end
                33 // flags
        );

        backLabel.setTextColor(Color.parseColor("#ffffffff"));

        LayoutParams mainParam;

        titleBarLayout.setBackgroundColor(Color.parseColor("#0577b2"));

        backLabel.setPadding(0, 3, 0, 3);
        backLabel.setText("");

        // Layout For Header Title and Left Button

        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        LayoutParams rightParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightParam.rightMargin = 10;

        titleBarLayout.addView(backLabel, param);

        LayoutParams webViewParam = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        webViewParam.addRule(RelativeLayout.BELOW, titleBarLayout.getId());

        webView = new WebView(this);

        mainParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        layout.addView(titleBarLayout, mainParam);
        layout.addView(webView, webViewParam);

        // With the title bar set to GONE, the WebView takes the whole content area.
        titleBarLayout.setVisibility(View.GONE);
        setContentView(layout, layout_params);

        // A null request gives a toast and an immediate finish, with no WebView load.
        if (pendingRequest != null) {

            requestUrl = pendingRequest.getUrl();
            requestParams = pendingRequest.getParams();

            Logger.newBuilder("detail for the request url:").append(requestUrl).toString();

            // Rejects a null or empty URL, null params, empty params on any method other than 0
            // (GET), or an activity that is already finishing. For example, a GET with "" params
            // passes, but a POST with "" params is refused.
            if ("".equals(requestUrl) | requestUrl == null
                    || requestParams == null
                    || ("".equals(requestParams) && pendingRequest.getMethod() != 0)
                    || this.isFinishing()) {
                SdkUtils.showToast(this, "url or postdata is null....");
                finish();
                return;
            } else {
                // Setting web view
                showProgressDialog();

                WebSettings websetting = webView.getSettings();
                websetting.setLoadsImagesAutomatically(true);
                // Form data and passwords are not stored, while JavaScript, DOM storage and file
                // access are enabled for the login page.
                websetting.setSaveFormData(false);
                websetting.setLightTouchEnabled(true);
                websetting.setSavePassword(false);
                websetting.setSupportZoom(false);
                websetting.setCacheMode(WebSettings.LOAD_NORMAL);
                websetting.setTextSize(WebSettings.TextSize.NORMAL);
                websetting
                        .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

                websetting.setAllowFileAccess(true);
                websetting.setBuiltInZoomControls(true);
                websetting.setJavaScriptEnabled(true);
                websetting.setJavaScriptCanOpenWindowsAutomatically(true);
                // Charset.toString returns the charset's name, so the WebView gets "UTF-8" as its
                // default text encoding.
                websetting.setDefaultTextEncodingName(String.valueOf(StandardCharsets.UTF_8));
                websetting.setDomStorageEnabled(true);
                // Both clients are given this activity so they can call back into it when page
                // events happen.
                webView.setWebViewClient(new WebViewEventClient(this));
                webView.setWebChromeClient(new WebChromeEventClient(this));
                if (pendingRequest != null) {
                    // Method 0 means GET and 1 means POST; any other value loads nothing and
                    // leaves the progress dialog showing.
                    switch (pendingRequest.getMethod()) {
                        case 0:
                            String requestUrlforGet = "";
                            if (requestParams.trim().length() < 1) {
                                requestUrlforGet = requestUrl;
                            } else {
                                requestUrlforGet = requestUrl + "?" + requestParams;
                            }
                            Logger.debug("the request was send by get:", requestUrlforGet);
                            webView.loadUrl(requestUrlforGet);
                            break;
                        case 1:

                            Logger.newBuilder("the request was send by post , post data is:")
                                    .append(requestParams).append(",url is:").append(requestUrl).toString();
                            String postData = "";
                            try {
                                postData = requestParams;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // getBytes() uses the platform default charset to encode the form body
                            // sent to requestUrl.
                            webView.postUrl(requestUrl, postData.getBytes());

                    }
                }

            }

        } else {
            SdkUtils.showToast(this, "no url data to load..");
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The cache and form data are cleared before destroy, so nothing from the login
            // session stays in the WebView; the field is then set to null so later callbacks can
            // see the teardown.
            webView.clearCache(true);
            webView.clearFormData();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        requestUrl = null;
        requestParams = null;
    }

    @Override
    public void onLowMemory() {
        // Passing true also clears the WebView's disk cache, not just its memory cache.
        this.webView.clearCache(true);
        super.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any dialog held in the field so it does not outlive the visible activity.
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Splits the redirect into key/value items, logs only the keys, and for every item whose key
     * is "code" builds a ClientAppInforBean. That bean requests the code, id_token and token
     * response types and the openid, profile and email scopes, using the client id from
     * properties. It then asks the OAuth context to exchange the code, with AccessTokenCallback
     * receiving the result. A redirect containing two "code" items starts two exchanges.
     */
    final void handleAuthCallback(String redirectURL, String uToken) {
        List<ResponseItemBean> responeParameters = SystemUtil.parseResponseItems(redirectURL, uToken);
        for (ResponseItemBean responeParameter : responeParameters) {
            Log.e("haloc",
                    Logger.newBuilder("Response Key : ")
                            .append(responeParameter.getResponseKey())
                            .toString());
            // values may carry authorization codes or tokens, so they are not logged
            Log.e("haloc", "Response Value : [hidden]");

            if ("code".equals(responeParameter.getResponseKey())) {
                final String authorizedCode = responeParameter.getResponseValue();
                ResponseType responseTypes[] = {
                        ResponseType.ResponseType_CODE,
                        ResponseType.ResponseType_ID_TOKEN,
                        ResponseType.ResponseType_TOKEN
                };

                ScopeItem[] scopes = {
                        ScopeItem.ScopeItem_openid,
                        ScopeItem.ScopeItem_profile,
                        ScopeItem.ScopeItem_email
                };

                String mClientId = VariableKeeper.properties.getProperty("com.att.astb.lib.server.appid");
                String mRedirectUri= "com.example.mkapp://code";
                String mClientSecret = "YOUR_CLIENT_SECRET";
                String mState = "";
                String mUsePKCE = "";
                ClientAppInforBean mClientAppInforBeanini = new ClientAppInforBean(
                        mClientId,
                        mUsePKCE,
                        mRedirectUri,
                        mClientSecret,
                        "",
                        mState,
                        responseTypes,
                        scopes,"");

                LoginBootstrap.getOAuthContext().loadAccessTokenByCode(
                        this,
                        authorizedCode,
                        mClientAppInforBeanini,
                        new AccessTokenCallback(this, mClientId));
            }
        }
    }

    /**
     * Passes the response to a single LoginHandlerImpl together with this activity; the cast in
     * the loop requires that every entry in authSteps is a LoginHandlerImpl.
     */
    final void dispatchResponse(AuthRequest authzResp){
            AuthStep[] authSteps = {
                    new LoginHandlerImpl()
            };

            for (AuthStep authStep : authSteps) {
                ((LoginHandlerImpl) authStep).handleLogin(authzResp, this, true);
            }
        }

    /**
     * The request is stored even when context is null, in which case nothing starts and the next
     * activity launch picks up this request.
     */
    public static void launch(Context context, LoginRequest login_request) {

        pendingRequest = login_request;
        if (context != null) {
            Intent intent = new Intent(context, WebViewProcessActivity.class);
            context.startActivity(intent);

        }
    }

}
