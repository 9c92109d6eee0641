/*
 * Hosts the web registration page in a WebView and turns its OAuth redirect into a token request.
 * onCreate builds the page URL from a base page chosen by environment, plus a query holding the
 * origination point, a URL-encoded authorize request as return_url, and a cancel_url. The
 * WebViewClient watches each page start: a redirect to the app scheme carrying code= shows a
 * blocking dialog and hands the URL to handleAuthResponse. That method checks the returned state
 * against authState before asking LoginBootstrap's OAuth context to exchange the code, and
 * reaching the cancel URL closes the screen. ProgressChromeClient drives progressDialog from load
 * progress, and back presses walk WebView history first.
 */
package com.att.astb.lib.ui;

import java.util.List;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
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
import com.att.halox.common.beans.XEnv;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.utils.XEnvManager;
import com.att.personalcloud.R;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;

import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import halosdk.client.core.common.flow.auth.steps.AuthStep;
import halosdk.client.core.common.flow.auth.steps.handlers.LoginHandlerImpl;

public class UserRegisterWebActivityProcessor extends BaseActivity {

	/**
	 * Null only before onCreate assigns it, which is why onBackPressed checks for null.
	 */
	WebView webView;

	@Override
	public void onBackPressed() {
		// Goes back in page history while there is any, and leaves the activity only from the
		// first page.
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
		webView = (WebView) findViewById(R.id.error_view);
		// Created here but shown and dismissed only by ProgressChromeClient.
		progressDialog = new ProgressDialog(this, R.style.webviewProgressDialog);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ProgressChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.e("haloc", "Override Load 2 " + url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				try {
					Log.e("haloc","Override Load 3 "+URLDecoder.decode(url, "UTF-8"));

					// Only the app-scheme redirect that includes code= starts the exchange; other
					// URLs are just logged.
					if(url.startsWith("com.example.haloc.mkapp://code") && url.contains("code=")) {

						// Full-screen, non-cancelable dialog that blocks input while the code is
						// handled; handleAuthResponse dismisses it when the state does not match.
						loadingDialog = new Dialog(UserRegisterWebActivityProcessor.this, android.R.style.Theme_DeviceDefault_NoActionBar);
						loadingDialog.setContentView(R.layout.eap_progress_dialog);
						loadingDialog.setCancelable(false);
						try
						{
							loadingDialog.show();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						// Because response_mode=fragment is requested, the parameters follow # in
						// the redirect, so # is the delimiter passed in.
						handleAuthResponse(url, "#");
					}else if(url.contains("https://registration.cancel.example/")){
						webView.stopLoading();
						UserRegisterWebActivityProcessor.this.finish();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				Log.e("haloc","override url : "+url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Log.e("Error", "Error: " + description+" \n errorCode: "+errorCode+"\n  failingUrl: "+failingUrl);
			}
		});

		String href = null;

		// Only CT and PROD choose a base page and an authorize endpoint.
		if(XEnvManager.getCurrentXEnv(UserRegisterWebActivityProcessor.this).equals( XEnv.CT)) {

			href = "";

		} else if(XEnvManager.getCurrentXEnv(UserRegisterWebActivityProcessor.this).equals(XEnv.PROD)){

			href ="https://m.portal.example/my/#/welcome";

		}

		String oauth =    "";

		if(XEnvManager.getCurrentXEnv(UserRegisterWebActivityProcessor.this).equals(XEnv.CT)) {

			// CT keeps an empty authorize endpoint

		} else if(XEnvManager.getCurrentXEnv(UserRegisterWebActivityProcessor.this).equals(XEnv.PROD)){
			oauth = "https://oidc.idp.login.example/mga/sps/oauth/oauth20/authorize?";
		}

        StringBuilder url = new StringBuilder();

        // Every parameter but the last ends with &, and state carries this instance's authState so
        // the redirect can be matched to this request.
        url.append(oauth)
           .append("response_type="+"code"+"&")
           .append("client_id="+VariableKeeper.currentClientID+"&")
           .append("redirect_uri="+"com.example.haloc.mkapp://code"+"&")
           .append("scope="+"openid%20profile%20emailAddress"+"&")
           .append("state="+authState+"&")
           .append("response_mode="+"fragment"+"&")
           .append("nonce="+"QJT8RbymFk");

        String return_url = url.toString();
		String script = "";

		try {
			// Encoding the whole authorize URL makes it one value of return_url:
			// response_type=code& becomes response_type%3Dcode%26, and the already-encoded %20 in
			// scope becomes %2520.
			return_url = URLEncoder.encode(return_url, encoding);
			script = URLEncoder.encode("https://registration.cancel.example/", encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String originationPoint = VariableKeeper.originationPoint;

		// A null or empty origination point defaults to tguard and is written back, so later
		// readers see the same value.
		if(originationPoint == null || "".equalsIgnoreCase(originationPoint)){
			originationPoint = "tguard";
			VariableKeeper.originationPoint = originationPoint;
		}

		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("?origination_point=")
				.append(originationPoint)
				.append("&")
				.append("return_url")
				.append("=")
				.append(return_url)
				.append("&")
				.append("cancel_url")
				.append("=")
				.append(script)
				.append("&halosdk=true&")
				.append("&device_type=android&");

		String finalURl = urlBuilder.toString();

		Log.e("FinalURL",finalURl);

		href = href+finalURl;

		webView.loadUrl(href);
		Log.e("haloc", "final url : " + href);

		if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
			SSAFMetricsProvider.getInstance().linkTracking(href,
					"Registration",
					"Body");
		}

	}

	private String encoding = "UTF-8";

	/**
	 * Field initializers run at construction, before onCreate, so this value already exists when
	 * the URL is built even though it is declared further down.
	 */
	private final String authState = newAuthState();

	/**
	 * 130 random bits written in base 32 give at most 26 characters.
	 */
	private static String newAuthState() {
		return new BigInteger(130, new SecureRandom()).toString(32);
	}

	private class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			try {
				// Any value under 100 shows the dialog, with isShowing preventing repeat calls,
				// and 100 dismisses it; for progress 10, 60, 100 it is shown at 10 and closed at
				// 100.
				if (newProgress < 100) {
					if(progressDialog != null && !progressDialog.isShowing()){
						progressDialog.show();
					}
				} else {
					if(progressDialog != null && progressDialog.isShowing()){
						progressDialog.dismiss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Collects the state value first, with the last state entry winning; a missing state leaves
	 * returnedState null, which never equals authState, so the response is dropped and the loading
	 * dialog closed.
	 */
	private boolean handleAuthResponse(String hashAddress, String queryParamDelimiter) {
		List<ResponseItemBean> responseItems = SystemUtil.parseResponseItems(hashAddress, queryParamDelimiter);
		boolean flag = false;
		String returnedState = null;
		for (ResponseItemBean param : responseItems) {
			if ("state".equals(param.getResponseKey())) {
				returnedState = param.getResponseValue();
			}
		}
		if (!authState.equals(returnedState)) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			return flag;
		}
		for (ResponseItemBean param : responseItems) {
			Log.e("haloc", "Response Key : " + param.getResponseKey());
			Log.e("haloc", "Response Value : " + param.getResponseValue());
			// Each code entry triggers one token request; the app id comes from the SDK properties
			// and is also handed to TokenCallback as its second argument.
			if ("code".equals(param.getResponseKey())) {
				String code = param.getResponseValue();
				ResponseType[] supportedFlows = {
						ResponseType.ResponseType_CODE,
						ResponseType.ResponseType_ID_TOKEN,
						ResponseType.ResponseType_TOKEN
				};
				ScopeItem[] scopeItems = {
						ScopeItem.ScopeItem_openid,
						ScopeItem.ScopeItem_profile,
						ScopeItem.ScopeItem_email
				};

				String appId = VariableKeeper.properties.getProperty("com.att.astb.lib.server.appid");
				String appIdSecret = appId;

				// The redirect URI and nonce here are the same values placed in the authorize URL
				// built in onCreate.
				ClientAppInforBean appInfo = new ClientAppInforBean(
						appId, "", "com.example.haloc.mkapp://code",
						"QJT8RbymFk", "", "",
						supportedFlows, scopeItems, "");
				LoginBootstrap.getOAuthContext().loadAccessTokenByCode(this, code,
						appInfo, new TokenCallback(this, appIdSecret));

			}
		}

		return flag;
	}

	/**
	 * Each step is cast to LoginHandlerImpl, so the array may only hold that type; the request
	 * goes to handleLogin together with this activity and true.
	 */
	final void startAuthFlow(AuthRequest authenticateRequest) {
		AuthStep[] authSteps = new AuthStep[]{
				new LoginHandlerImpl()
		};
		for (AuthStep authStep : authSteps) {
			((LoginHandlerImpl) authStep).handleLogin(authenticateRequest, this, true);
		}
	}

	private ProgressDialog progressDialog;
	/**
	 * Replaced with a new dialog on every code redirect; null until the first one.
	 */
	Dialog loadingDialog;

}
