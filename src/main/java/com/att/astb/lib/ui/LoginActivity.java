/*
 * Runs a native ID-and-password sign-in screen: it builds a LoginUI inside a ScrollView, collects
 * the credentials and submits them through the OAuth context's XID_PassWordAuthentication, then
 * checks the returned id token with JwtVerifier. Launch options travel through static fields that
 * startMe sets before starting the activity, and onCreate and the callbacks read them afterwards.
 * A background device-auth call may run beside the form to pick up an auth_progress_token. The
 * user's submit and that call can finish in either order, and whichever finishes last triggers the
 * request. On success the flow may exchange the authorization code for a refresh token when the
 * password is saved, may offer biometric registration, and then hands the Token to sendResponse.
 * Failures are routed by error code to dialogs, a redirect, or an interstitial web activity.
 */
package com.att.astb.lib.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.h;
import androidx.arch.core.executor.d;
import androidx.biometric.BiometricPrompt;

import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.authentication.DeviceAuth;
import com.att.astb.lib.authentication.DeviceAuthListener;
import com.att.astb.lib.sso.model.UserInfo.AuthenticationType;
import com.att.astb.lib.comm.util.beans.HaloCTNInfo;
import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.beans.StepUpBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.AttLoginListener;
import com.att.astb.lib.comm.util.handler.ForgetListener;
import com.att.astb.lib.comm.util.handler.JsonArrayCallback;
import com.att.astb.lib.comm.util.handler.RegistrationListener;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.jwt.JwtVerifier;
import com.att.astb.lib.jwt.VerificationResult;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.login.LoginViewHolder;
import com.att.astb.lib.login.biometric.BiometricAuthHelper;
import com.att.astb.lib.services.UserServiceInfoHelper;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.DeviceMetadataUtil;
import com.att.astb.lib.util.DualSimTokenFetcher;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonErrorConfig;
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
import com.google.android.material.textfield.TextInputEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most launch state is static, so it outlives any one instance. startMe resets the device-auth
 * handshake flags, but fields such as ppnumber and isNearHardLock keep whatever value the last run
 * left.
 */
public class LoginActivity extends BaseActivity
{
	private static final String TAG = "LoginActivity - ";
	/**
	 * Created in onCreate and set to null in onDestroy. For that reason the callbacks that may run
	 * late check it for null before touching its views.
	 */
	private LoginViewProcessor loginView;
	private ScrollView rootView;
	/**
	 * Overwritten on each submit. After a successful password auth it is replaced by the user id
	 * decoded from the id token, so later steps use that value and not what was typed.
	 */
	private String userID = null;
	/**
	 * Kept untrimmed, unlike userID. submitLoginRequest copies it into VariableKeeper.userPwd.
	 */
	private String pwd = null;
	/**
	 * Taken from VariableKeeper.currentClientID in submitLoginRequest. The code exchange and its
	 * id-token check reuse it.
	 */
	private String clientID = null;
	private String accessToken = null;
	private String refreshToken = null;
	/**
	 * Set only by startMe.
	 */
	public static boolean maskUserIDforRelogin = false;
	public static boolean isShowExpiredTokenMsg = false;
	public static boolean isReloginView = false;
	public static boolean isNetworkReAuth = false;
	/**
	 * When true, the back key is hidden on the screen and the back press just finishes the
	 * activity instead of sending a cancel response.
	 */
	private static boolean isFromPriorScreen = false;
	private Dialog progressDialog = null;
	/**
	 * Built fresh on each successful biometric prompt and passed to SystemUtil.autoSignIn.
	 * finish() dismisses it when it exists.
	 */
	private Dialog tokenRefreshProgressDialog = null;
	/**
	 * Filled from the "ppnumber" field of a 205.73 error response just before that error dialog is
	 * shown.
	 */
	public static String ppnumber = null;
	public static boolean showBioPromptForInvocationFromReAuth = false;
	/**
	 * Recomputed on every JSON error response by comparing pwdLockCount with the remote threshold.
	 * It switches channel-1 errors to the "201.X" dialog.
	 */
	public static boolean isNearHardLock = false;

	/**
	 * Request code for LoginInterstitialWebActivity. Its result carries a token under
	 * WEB_VIEW_TOKEN_KEY.
	 */
	public static final int WEB_VIEW_INTENT_CODE = 1;
	/**
	 * Result code checked before the request code in onActivityResult. Any child activity
	 * returning it closes this screen.
	 */
	public static final int LOGIN_ACTIVITY_FINISH_CODE = 2;
	public static final String WEB_VIEW_TOKEN_KEY = "WEB_TOKEN";

	/**
	 * When non-null, back presses and cancelLoginFlow report failure to this callback instead of
	 * calling SystemUtil.sendCancelResponse. It is also handed to the forgot-flow web activity.
	 */
	public static AuthCallback listenerForAlternateAuthenticationPaths;
	/**
	 * Built in the password-auth success callback and completed by the code exchange.
	 * offerBiometricRegistrationOrSendResponse and the biometric-registration result send it.
	 */
	private Token token = null;

	public static TextInputEditText userID_EditText;
	public static TextInputEditText password_EditText;
	public static CheckBox savePassword_CheckBox;
	/**
	 * Static so that finish() can dismiss the redirect dialog that showThirdPartyRedirectDialog
	 * created.
	 */
	private static Dialog errorInfoDialog;

	private static PushDataBean pushDataBean;
	private static boolean isFromPushSMSFlow;

	// Input parameters from UI
	private Boolean savePassword;

	// get language from System for source tracking
	private SDKLIB_LANGUAGE language = null;
	/**
	 * Authorization code from the password-auth response. setRefreshTokenForSavedPassword
	 * exchanges it, so that method depends on a prior successful submit.
	 */
	private String code = null;

	/**
	 * Built in submitLoginRequest and reused by the code exchange. Before the first submit both
	 * arrays are null.
	 */
	private ResponseType[] responseType;
	private ScopeItem[] scopeItem;

	/**
	 * Set by startMe. When true, onCreate starts the background device-auth call.
	 */
	public static boolean  invokeDeviceAuthToObtainAuthProgressToken;
	private String userIDFromDeviceAuth;
	/**
	 * Set once the device-auth work has finished, whether it succeeded, failed or threw. Until
	 * then a submitted login waits.
	 */
	public static boolean isDeviceAuthCallReturned;
	/**
	 * Gathers error-response objects from the device-auth calls. doesIdMatchDeviceUserId scans
	 * them for an auth_progress_token that belongs to the entered user.
	 */
	private JSONArray deviceErrorResponse;
	/**
	 * Marks that a device-auth call is in flight, so the submit must wait for
	 * isDeviceAuthCallReturned. submitLoginRequest clears it.
	 */
	public static boolean isDeviceAuthInvokedForAuthProgressToken;
	/**
	 * Marks that the user tapped sign in. Whichever of the tap and the device-auth callback runs
	 * second sees this together with the returned flag and submits.
	 */
	public static boolean hasUserSubmittedLoginRequest;
	/**
	 * When set by startMe, the request carries step-up parameters and the step-up user id instead
	 * of the trId.
	 */
	private static StepUpBean stepUpBean;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// A saved-state bundle means the system is recreating the activity. That path posts
		// FinishBaseActivityEvent instead of rebuilding the screen from the static launch options.
		if(savedInstanceState == null){
			// Without a bootstrap context the rest of the setup cannot run. The activity asks to
			// be finished and returns before any view exists.
			if(LoginBootstrap.getContext() == null){
				EventBus.getDefault().post(new FinishBaseActivityEvent());
				return;
			}
			// Falls back to English when no SDK language is configured, so the later
			// language.toString() metric calls have a value.
			language = SystemUtil.getDefaultSdkLanguage();
			if(language == null) {
				language = SDKLIB_LANGUAGE.EN;
			}
			// Screen metrics go into VariableKeeper before the LoginUI is constructed.
			initSystemVariables();
			rootView = new ScrollView(this);
			initProgressDialog();
			// The network re-auth flag and the expired-token message apply only to the relogin
			// layout. A normal launch always gets a plain LoginUI.
			if(isReloginView){
				loginView = new LoginUI(this,isReloginView,isNetworkReAuth);
				if(isShowExpiredTokenMsg){
					loginView.setDisplayMessage();
				}
			}else{
				loginView = new LoginUI(this,false,false);
			}
			loginView.hideLoginScreenBackKey(isFromPriorScreen);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			loginView.setRegistrationListener(getRegistrationListener());
			setForgotRegistrationListener(loginView);
			// Runs on each sign-in tap. It checks connectivity, records the credentials, and hands
			// off to the handshake method, which may hold the request until device auth returns.
			loginView.setAttLoginListner(new AttLoginListener() {
				@Override
				public void attlogin(EditText userId,EditText password,boolean savePasswordCheckedStatus) {
					if(!SystemUtil.isNetworkAvailable()){
						// Restores the login button before showing the no-network dialog, which
						// uses code "600" like every connectivity check in this class.
						resetLoadingView(loginView);
						LoginActivity.this.showErrorDialog("600");
						LogUtil.LogMe(TAG+"error_description: "+ d.a("600")+" error_message: "+ d.e("600")+" error_code: 600");
						return;
					}
					// In relogin, a non-empty VariableKeeper.userID takes precedence over the text
					// field, which may be masked. For example, a kept " bob " is sent as "bob".
					if(isReloginView && !TextUtils.isEmpty(VariableKeeper.userID)){
						userID = VariableKeeper.userID.trim();
					}
					else{
						userID = userId.getText().toString().trim();
					}
					savePassword = savePasswordCheckedStatus;
					pwd = password.getText().toString();
					hasUserSubmittedLoginRequest = true;
					checkForCompletionOfDeviceAuthCallBeforeSubmittingLoginRequest();
				}
			});
			View loginView_ = loginView.getLoginView();
			rootView.addView(loginView_);
			rootView.setFillViewport(true);
			addContentView(rootView,layoutParams);

			// The biometric prompt takes precedence. When it is shown, the startup no-network
			// dialog is skipped.
			if(showBioPromptForInvocationFromReAuth) {
				showBiometricForReAuth();
			}
			else if(!SystemUtil.isNetworkAvailable())
			{
				showErrorDialog("600");
				LogUtil.LogMe(TAG+"error_description: "+ d.a("600")+" error_message: "+ d.e("600")+" error_code: 600");
			}
			// Runs after the view is attached, and the device-auth work happens on background
			// threads, so the user can type while it runs.
			if(invokeDeviceAuthToObtainAuthProgressToken){
				invokeDeviceAuthForAuthProgressToken(BaseActivity.shapeSecurity);
			}
			// In the push-SMS flow, logs that the login screen appeared, using the push bean's
			// trId and auth request id.
			if(isFromPushSMSFlow){
				ErrorLogger.sendErrorLog(pushDataBean.getTrId(), "","CUST_LOGIN_SCREEN_SHOWN","","","", "SDK_SUCCESS",pushDataBean.getAuthReqId());
			}
		}else {
			EventBus.getDefault().post(new FinishBaseActivityEvent());
		}
	}

	/**
	 * With a callback, reports "CANCEL_LOGIN_FLOW" and finishes the SDK's base activities. Without
	 * one, falls back to the generic cancel response.
	 */
	public static void cancelLoginFlow() {
		if(listenerForAlternateAuthenticationPaths != null){
			listenerForAlternateAuthenticationPaths.onFailed("CANCEL_LOGIN_FLOW", null);
			SystemUtil.finishBaseActivities();
		}else{
			SystemUtil.sendCancelResponse();
		}
	}

	/* 
	 * Gets triggered when back button or hardware back button is pressed
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity. The branches then decide what is
		// reported: an empty failure code to the callback, nothing for a prior-screen launch, or a
		// cancel response otherwise.
		super.onBackPressed();
		if(listenerForAlternateAuthenticationPaths != null){
			listenerForAlternateAuthenticationPaths.onFailed("", null);
			finish();
		}else if(isFromPriorScreen){
			finish();
		}else{
			SystemUtil.sendCancelResponse();
		}
	}
	
		
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
	    // Reads the activity's current resources configuration rather than newConfig. It only logs
	    // the orientation and changes no layout.
	    if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			LogUtil.LogMe("landscape");
	    } else if (this.getResources().getConfiguration().orientation
	            == Configuration.ORIENTATION_PORTRAIT) {
			LogUtil.LogMe("portrait");
	    }
	    super.onConfigurationChanged(newConfig);
	}

	/**
	 * Rebuilds the registration domain and URL on every tap, so a fresh state and nonce go into
	 * each URL.
	 */
	private RegistrationListener getRegistrationListener(){
		return new RegistrationListener() {
			@Override
			public void onRegister() {
				if(SystemUtil.isNetworkAvailable()){
					String registerDomain = getRegistrationDomain();
					String registrationUrl = getRegistrationUrl(registerDomain);
					if (!h.z("")) {
						SSAFMetricsProvider.getInstance().linkTracking(registerDomain, "Create one now", "Body");
					}
					Intent navigateWebView = new Intent(LoginActivity.this, AccountRegistrationWebActivity.class);
					// The shape headers are copied into a HashMap, which is Serializable, so they
					// can travel as an Intent extra. When getShapeHeaders returns null the extra
					// is null.
					navigateWebView.putExtra("shape_headers", SystemUtil.getShapeHeaders(BaseActivity.shapeSecurity) != null ? new HashMap<String, String>(SystemUtil.getShapeHeaders(BaseActivity.shapeSecurity)) : null);
					navigateWebView.putExtra("registration_url",registrationUrl);
					startActivity(navigateWebView);
				}
				else{
					LoginActivity.this.showErrorDialog("600");
					LogUtil.LogMe(TAG+"error_description: "+ d.a("600")+" error_message: "+ d.e("600")+" error_code: 600");
				}
			}
		};
	}

	/**
	 * resultCode selects the flow: 0 is forgot user ID, 1 is forgot password, and 2 is forgot
	 * password for a known user id carried in data. Any other code is ignored.
	 */
	private void setForgotRegistrationListener(LoginViewProcessor loginViewProcessor) {
		if(loginViewProcessor != null){
			loginViewProcessor.setForgetListener(new ForgetListener() {
				@Override
				public void onForget(int resultCode, Object data) {
					if (resultCode == 0) { //FID
						String forgotUserIDDomain = getForgotUserDomain();
						// The user id passed is empty, so nothing is prefilled in the
						// forgot-user-ID flow.
						String userID = "";
						ForgotFlowUrlParams forgotFlowUrlParams = new ForgotFlowUrlParams(forgotUserIDDomain,userID);
						if (!h.z("")) {
							SSAFMetricsProvider.getInstance().linkTracking(forgotUserIDDomain, "Forgot user ID", "Body");
						}

						if (SystemUtil.isNetworkAvailable()) {
							ForgotFlowsWebActivity.startMe(LoginActivity.this, LoginActivity.listenerForAlternateAuthenticationPaths, forgotFlowUrlParams, SystemUtil.getShapeHeaders(BaseActivity.shapeSecurity));
						} else {
							showErrorDialog("600");
							LogUtil.LogMe(TAG + "error_description: " + d.a("600") + " error_message: " + d.e("600") + " error_code: 600");
						}
					} else if (resultCode == 1) { //FPWD
						String forgotPWDDomain = getForgotPasswordDomain();
						String userID = "";
						ForgotFlowUrlParams forgotFlowUrlParams = new ForgotFlowUrlParams(forgotPWDDomain,userID);
						if (!h.z("")) {
							SSAFMetricsProvider.getInstance().linkTracking(forgotPWDDomain, "Forgot Password", "Body");
						}
						if (SystemUtil.isNetworkAvailable()) {
							ForgotFlowsWebActivity.startMe(LoginActivity.this, LoginActivity.listenerForAlternateAuthenticationPaths, forgotFlowUrlParams, SystemUtil.getShapeHeaders(BaseActivity.shapeSecurity));
						} else {
							showErrorDialog("600");
							LogUtil.LogMe(TAG + "error_description: " + d.a("600") + " error_message: " + d.e("600") + " error_code: 600");
						}
					}else if (resultCode == 2) { //FPWD from re-auth for a given user id
						String forgotPWDReAuthDomain = getForgotPasswordReAuthDomain();

						// In this branch data must be non-null, because its toString() becomes the
						// prefilled user id.
						String userIDFromBioPrompt = data.toString();
						ForgotFlowUrlParams forgotFlowUrlParams = new ForgotFlowUrlParams(forgotPWDReAuthDomain,userIDFromBioPrompt);
						if (!h.z("")) {
							SSAFMetricsProvider.getInstance().linkTracking(forgotPWDReAuthDomain, "Forgot Password", "Body");
						}
						if (SystemUtil.isNetworkAvailable()) {
							ForgotFlowsWebActivity.startMe(LoginActivity.this, LoginActivity.listenerForAlternateAuthenticationPaths, forgotFlowUrlParams, SystemUtil.getShapeHeaders(BaseActivity.shapeSecurity));
						} else {
							showErrorDialog("600");
							LogUtil.LogMe(TAG + "error_description: " + d.a("600") + " error_message: " + d.e("600") + " error_code: 600");
						}
					}
				}
			});
		}
	}

	/**
	 * The guard runs on the calling thread and show() is posted to the UI thread, because network
	 * callbacks also call this method. It does nothing when the dialog is missing, already
	 * showing, or the activity is finishing.
	 */
	private void showProgressDialog() {
		if(progressDialog!=null && !progressDialog.isShowing() && !isFinishing()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialog.show();
				}
			});
		}
	}

	/**
	 * A full-screen, non-cancelable loading dialog. Only hideProgressDialog or finish() can remove
	 * it.
	 */
	private void initProgressDialog(){
		progressDialog = new Dialog(this,  android.R.style.Theme_DeviceDefault_NoActionBar);
		progressDialog.setContentView(R.layout.halo_loading_view);
		progressDialog.setCancelable(false);
	}

	private void hideProgressDialog() {
		SystemUtil.dismissDialogSafely(this,progressDialog);
	}
	
	
	/**
	 * Stores density, resolution and orientation-independent pixel sizes in VariableKeeper. For
	 * example, 2400x1080 in landscape gives a resolution of 2,592,000, a screenWidthPixel of 1080
	 * and a screenHeightPixel of 2400, the same as in portrait.
	 */
	protected void initSystemVariables() 
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		VariableKeeper.density = dm.density;
		int __width = dm.widthPixels;
		int __height = dm.heightPixels;
		VariableKeeper.screenResolution = __width * __height;
		// Swapping keeps screenWidthPixel as the shorter side, whatever the current rotation.
		if (__width > __height) {
			VariableKeeper.screenWidthPixel = __height;
			VariableKeeper.screenHeightPixel = __width;
		} else {
			VariableKeeper.screenWidthPixel = __width;
			VariableKeeper.screenHeightPixel = __height;
		}
		// The Dip fields come from passing the pixel sizes through SystemUtil.dpToPx with the
		// bootstrap context.
		VariableKeeper.screenWidthDip = SystemUtil.dpToPx(LoginBootstrap.getContext(), VariableKeeper.screenWidthPixel);
		VariableKeeper.screenHeightDip = SystemUtil.dpToPx(LoginBootstrap.getContext(), VariableKeeper.screenHeightPixel);
		LogUtil.LogMe("screenResolution:" + VariableKeeper.screenResolution + ",density:" + VariableKeeper.density
				+",screenWidthPixel:" + VariableKeeper.screenWidthPixel + ",screenHeightPixel:" + VariableKeeper.screenHeightPixel
				+",screenWidthDip:" + VariableKeeper.screenWidthDip + ",screenHeightDip:"
				+ VariableKeeper.screenHeightDip+",xdpi:" + dm.xdpi+",ydpi:"+dm.ydpi);
	}

	/**
	 * On each finger-down outside the focused EditText the soft keyboard is hidden. The event is
	 * still dispatched normally, so taps on buttons keep working.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			if(isShouldHideInput(v, event)){
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}
	
	/**
	 * Compares the raw event coordinates with the field's window bounds, and the edges count as
	 * outside. For example, a field at left 40, top 300, 600 wide and 120 tall covers x 41–639 and
	 * y 301–419, so a touch at x 700 returns true. A non-EditText focus returns false.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) 
	{
		if(v!=null && (v instanceof EditText)){
			int[] l = {0,0};
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			return !(event.getX() > left && event.getX() < right&& event.getY() > top && event.getY() < bottom);
		}
		return false;
	}
	
	
	private void hideSoftInput(IBinder token)
	{
		// A null window token, as when nothing is focused, skips the call.
		if(token!=null){
			InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			if(im!=null){
				im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}


	/**
	 * When BiometricAuthHelper reports biometrics as not unset, the token goes straight out.
	 * Otherwise BiometricRegistrationActivity starts with request code 100, and onActivityResult
	 * continues the flow from its result.
	 */
	private void offerBiometricRegistrationOrSendResponse()
	{
		if(!BiometricAuthHelper.isBiometricUnset(this)){
			sendResponse(token,listenerForAlternateAuthenticationPaths);
		}else{
			try {
				Intent i = new Intent(LoginActivity.this, BiometricRegistrationActivity.class);
				i.putExtra("savePassword",savePassword);
				i.putExtra("userId",userID);
				startActivityForResult(i, 100);
			} catch (Exception e) {
				LogUtil.LogMe(toString()+": in UserLoginUI()...exception:"+e.toString());
				// The exception is logged and then rethrown, so a failure to start the
				// registration screen still reaches the caller.
				throw e;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Checked before any request code, so any child returning LOGIN_ACTIVITY_FINISH_CODE just
		// closes this screen without sending a response.
		if (resultCode == LOGIN_ACTIVITY_FINISH_CODE) {
			LogUtil.LogMe(TAG + "Finish login activity invoked from webview.");
			finish();
		} else if (requestCode == WEB_VIEW_INTENT_CODE && data != null) {
			// The interstitial web flow returns a token string. It is paired with
			// VariableKeeper.userID rather than the local userID, and the account type is derived
			// from that id's domain.
			String bundleToken  = data.getStringExtra(WEB_VIEW_TOKEN_KEY);
			Token token1= new Token(bundleToken, VariableKeeper.userID);
			token1.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(VariableKeeper.userID));
			SSAFMetricsProvider.getInstance().eventTracking("IPW", "User_IPW", "formResponse", "Common_Login_Submit", "/virtual/nativeoverview", "Sign In", "Body", savePassword, "0", 1, 1, userID, "", "Native", "", 0, 0);
			sendResponse(token1, listenerForAlternateAuthenticationPaths);
			return;
		} else if (requestCode == 100 && data != null) {
			// A result from biometric registration. When it asks for a refresh token, the code
			// exchange runs and sends the response later. Otherwise the current token is sent at
			// once.
			boolean isRefreshTokenNeeded = data.getBooleanExtra("isRefreshTokenNeeded", false);
			if (loginView instanceof LoginUI) {
				if (isRefreshTokenNeeded) {
					showProgressDialog();
					setRefreshTokenForSavedPassword();
					return;
				} else {
					// Both the LoginUI branch without a refresh request and the non-LoginUI branch
					// hide the spinner and send the same token.
					if (loginView.getLoadingView() != null) {
						loginView.getLoadingView().setVisibility(View.GONE);
					}
					sendResponse(token, listenerForAlternateAuthenticationPaths);
					return;
				}
			} else {
				if (loginView.getLoadingView() != null) {
					loginView.getLoadingView().setVisibility(View.GONE);
				}
				sendResponse(token, listenerForAlternateAuthenticationPaths);
				return;
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (!h.z("")) {
				SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg", "", language.toString());
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the view and drops the references so that late callbacks find loginView null
		// and skip their UI work.
		SystemUtil.dismissDialogSafely(this,progressDialog);
		if(loginView!=null){
			loginView.releaseView();
		}
		loginView = null;
		rootView = null;
		language = null;
		super.onDestroy();
	}

	@Override
	public void finish(){
		if(progressDialog!=null){
			SystemUtil.dismissDialogSafely(this,progressDialog);
		}
		if(tokenRefreshProgressDialog!=null){
			SystemUtil.dismissDialogSafely(this,tokenRefreshProgressDialog);
		}
		if(errorInfoDialog!=null){
			SystemUtil.dismissDialogSafely(this,errorInfoDialog);
		}
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// If the spinner is still showing when the activity pauses, it is swapped back for the
		// login button, so returning to the screen shows a usable form.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (loginView != null && loginView.getLoadingView() != null && loginView.getLoadingView().getVisibility() == View.VISIBLE) {
					loginView.getLoadingView().setVisibility(View.GONE);
					loginView.getLoginButton().setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void showBiometricForReAuth() {
		// On success a non-cancelable loading dialog is shown and SystemUtil.autoSignIn takes over
		// with it. Errors from the prompt are ignored, which leaves the password form in place.
		BiometricAuthHelper.showPrompt(this, new BiometricAuthHelper.AuthCallback() {
				@Override
				public void onAuthenticationSuccessful(BiometricPrompt.AuthenticationResult result) {
					tokenRefreshProgressDialog = new Dialog(LoginActivity.this,  android.R.style.Theme_DeviceDefault_NoActionBar);
					tokenRefreshProgressDialog.setContentView(R.layout.halo_loading_view);
					tokenRefreshProgressDialog.setCancelable(false);
					try {
						// Any exception from show() is swallowed, so sign-in proceeds even if the
						// dialog cannot appear.
						tokenRefreshProgressDialog.show();
					}catch (Exception e){}
					String authMethod = "User_Biometric";
					// 1: authenticated with the device credential
					if(result != null && result.getAuthenticationType() == 1){
						authMethod = "User_Passcode";
					}
					SystemUtil.autoSignIn(LoginActivity.this, tokenRefreshProgressDialog, null, authMethod);

				}
				@Override
				public void onAuthenticationError(int errorCode, CharSequence errString) {
				}
			});
	}
	
	/**
	 * Exchanges the code saved by the password-auth success for tokens. The exchange reuses
	 * clientID, responseType and scopeItem from submitLoginRequest, so it must only run after that
	 * request has succeeded.
	 */
	private void setRefreshTokenForSavedPassword(){
		// A new random state is generated for each exchange. The id-token check below passes an
		// empty expected state.
		String state = SystemUtil.generateShortRandomString();
		ClientAppInforBean clientAppInforBean=new ClientAppInforBean(clientID,"", IntentConstants.redirectUri, state,"","",responseType,scopeItem,"");
		if(!TextUtils.isEmpty(VariableKeeper.trId)){
			SystemUtil.attachTrId(clientAppInforBean);
		}
		clientAppInforBean.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginBootstrap.getContext()));
		LoginBootstrap.getOAuthContext().loadAccessTokenByCode(this, code, clientAppInforBean,
				new AccessTokenResponse() {

					@Override
					public void onTokenFailed(MyError error) {
						// On failure the UI is reset on the main thread and the flow still
						// continues through offerBiometricRegistrationOrSendResponse with the
						// token from the password step.
						LogUtil.LogMe(TAG+": loadAccessTokenByCode : Failure - "+error.getErrorCode()+" : "+error.getErrorMsg());
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								resetLoadingView(loginView);
								hideProgressDialog();
							}
						});
						Token errorToken = new Token();
						errorToken.setError_code(error.getErrorCode());
						errorToken.setError_msg(error.getErrorMsg());
						// The SDK error built from MyError supplies the code and description sent
						// to ErrorLogger.
						SDKError sdkError = SystemUtil.buildSdkError(error);
						resetShowHidePasswordCount();
						offerBiometricRegistrationOrSendResponse();
						if(error.getHttpResponseHeader() != null)
							VariableKeeper.iam_on = error.getHttpResponseHeader().getOrDefault("iam_on", "");
						if(isFromPushSMSFlow){
							ErrorLogger.sendErrorLog(pushDataBean.getTrId(), VariableKeeper.iam_on, "CUST_LOGIN_RESP_FAILURE",userID,sdkError.getError_code(),sdkError.getError_description(), "SDK_FAILURE",pushDataBean.getAuthReqId());
						}else{
							ErrorLogger.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "ID_PASS_AUTH_FAILURE",userID,sdkError.getError_code(),sdkError.getError_description(), "SDK_FAILURE","");
						}

					}

					@Override
					public void onTokenSuccess(
							AuthsvcResponse olauthsvcResponse) {
						LogUtil.LogMe(TAG+": loadAccessTokenByCode : success - "+olauthsvcResponse.toString());
						try {
							// Checks the id token against VariableKeeper.userID and clientID, with
							// empty nonce and state arguments. An invalid result shows its
							// description and resets the form without sending anything.
							VerificationResult verificationResult = JwtVerifier.verifyIdToken(olauthsvcResponse.getId_token(),"",VariableKeeper.userID,"","",clientID);
							if(verificationResult.isValid()) {
								accessToken = olauthsvcResponse.getAccess_token();
								refreshToken = olauthsvcResponse.getRefresh_token();
								// Normally token already exists from the password step. A new one
								// is built with the same fields only when that did not happen.
								if (token == null) {
									token = new Token(accessToken, userID);
									token.setState(olauthsvcResponse.getState());
									token.setAuthNType(AuthenticationType.USER);
									token.setAuthNMethod(AuthenticationMethod.ID_PWD);
									token.setClientID(clientID);
								}
								token.setTokenValue(accessToken);
								token.setRefresh_token(refreshToken);
								// Marked true unconditionally, because this exchange only starts
								// when savePassword was true.
								token.setKms(true);
								token.setId_token(olauthsvcResponse.getId_token());
								token.setScope(olauthsvcResponse.getScope());
								token.setToken_type(olauthsvcResponse.getToken_type());
								token.setExpires_in(olauthsvcResponse.getExpires_in());
								token.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(userID));
								// The finished token is stored in SSO before biometric
								// registration is offered or the response is sent.
								SystemUtil.storeTokenInSso(token, SsoUserInfo.AuthType.USER);
								LogUtil.LogMe(TAG + "Token KMS : " + token.isKms());
								LogUtil.LogMe(TAG + "Token save  : true");
								// In the ID-collision case, service info is not fetched and the
								// flow continues at once.
								if (!VariableKeeper.isFromIDCollision) {

									//Fetch service info asynchronously
									userLogonInfo  preAuthtokenInfoBean= new userLogonInfo();
									preAuthtokenInfoBean.setUserid(token.getUserId());
									preAuthtokenInfoBean.setTempRefreshTokenHolder(token.getRefresh_token());
									List<userLogonInfo> loginUserTokens = new ArrayList<>();
									loginUserTokens.add(preAuthtokenInfoBean);
									// Fetches service info for this one user with its refresh
									// token. The callback continues the flow, and serviceInfo is
									// attached only when it is non-empty.
									UserServiceInfoHelper.fetchServiceInfo(loginUserTokens, false, true, new UserServiceInfoHelper.ServiceInfoCallback() {
										@Override
										public void onResponse(List<userLogonInfo> loginUserTokens, String serviceInfo) {
											if (!TextUtils.isEmpty(serviceInfo)) {
												token.setServiceInfo(serviceInfo);
											}
											offerBiometricRegistrationOrSendResponse();
										}
									});
								} else {
									offerBiometricRegistrationOrSendResponse();
								}
							}else {
								showErrorDialog(verificationResult.getDescription());
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										resetLoadingView(loginView);
							        }
						        });
							}
						} catch (Exception e) {
							// A parsing exception still continues the flow with whatever token
							// state exists.
							offerBiometricRegistrationOrSendResponse();
							LogUtil.LogMe(TAG + ": loadAccessTokenByCode : success - parsing error - "+e.toString());
						}
					}

				}, SystemUtil.getShapeHeaders(BaseActivity.shapeSecurity));

	}
	
	/**
	 * Null-safe for both the processor and its loading view. It touches views, and most callers
	 * run it inside runOnUiThread.
	 */
	private static void resetLoadingView(LoginViewProcessor mLoginViewProcessor) {
		if(mLoginViewProcessor != null && mLoginViewProcessor.getLoadingView() != null) {
			mLoginViewProcessor.getLoadingView().setVisibility(View.GONE);
			mLoginViewProcessor.getLoginButton().setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The show/hide password tap counters live statically in LoginUI. They are cleared after each
	 * submit outcome so the next attempt's metrics start from zero.
	 */
	private void resetShowHidePasswordCount(){
		LoginUI.showPasswordCount = 0;
		LoginUI.hidePasswordCount = 0;
	}

	/**
	 *
	 * @param mLoginRootView The root view of the LoginUI
	 * @param mActivity Activity used to call back and create dialogs
	 * @param mCb check box for remember password
	 */
	public static void showAccountLockedDialog(final View mLoginRootView, final BaseActivity mActivity,final CheckBox mCb) {
		// Shows a bottom-aligned modal with the "203.3" care text and dims the login view to 0.4
		// alpha. Only the cancel button restores the alpha and dismisses the dialog.
		final String carecodeDetail = d.e("203.3");
		final Dialog mDialog = new Dialog(mActivity, R.style.DialogTheme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window mWindow = mDialog.getWindow();
		mDialog.setContentView(R.layout.halo_fraud_lock);
		if (mWindow != null) {
			mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mWindow.setGravity(Gravity.BOTTOM | Gravity.START | Gravity.END);
		}
		mLoginRootView.setAlpha(0.4f);
		TextView carecodeText;
		TextView cancel_button_fraudModal;
		Button fraudLockPhoneNo;
		carecodeText = (TextView) mDialog.findViewById(R.id.care_code_details);
		cancel_button_fraudModal = mDialog.findViewById(R.id.cancel_btn);
		fraudLockPhoneNo =  mDialog.findViewById(R.id.fraud_lock_btn);
		carecodeText.setText(carecodeDetail);

		// Opens the dialer with ACTION_DIAL, which places no call itself. A missing dialer or a
		// security exception is only logged, and the dialog stays open.
		fraudLockPhoneNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Uri number = Uri.parse("tel:5550100199");
				Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
				try {
					mActivity.startActivity(callIntent);
				} catch (SecurityException | ActivityNotFoundException e) {
					LogUtil.LogMe("invalid phone call");
				}
				if (!h.z("")) {
					SSAFMetricsProvider.getInstance().linkTracking("tel:5550100199", "tel:5550100199", "Body");
				}
			}
		});

		cancel_button_fraudModal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancelling also unchecks the remember-password box passed in.
				mCb.setChecked(false);
				mLoginRootView.setAlpha((float) 1);

				mDialog.dismiss();
				// Metrics are sent only when the provider's MCID is non-empty.
				if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
					SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Cancel", "Body");
					SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg", "", SystemUtil.getSdkLanguage().toString());
				}
			}
		});
		mDialog.show();
		if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
			SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/accountlocked/modal", "Common Login Account Locked Modal Pg", "", SystemUtil.getSdkLanguage().toString());
		}
	}

	public static void showNearHardLockDialog(final View mLoginRootView, final BaseActivity mActivity) {
		// The same bottom-modal pattern as the account-locked dialog, with the "201.X" message.
		// Its OK button restores the view alpha and records the return to the login page.
		final String nearingHLDialogMsg = d.e("201.X");
		final Dialog mDialog = new Dialog(mActivity, R.style.DialogTheme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window mWindow = mDialog.getWindow();
		mDialog.setContentView(R.layout.halo_activity_near_hard_lock);
		if (mWindow != null) {
			mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mWindow.setGravity(Gravity.BOTTOM | Gravity.START | Gravity.END);
		}
		mLoginRootView.setAlpha(0.4f);
		TextView OkMsgText, nearHLMsgText;
		nearHLMsgText = (TextView) mDialog.findViewById(R.id.near_hard_lock_text);

		OkMsgText = mDialog.findViewById(R.id.ok_btn);

		nearHLMsgText.setText(nearingHLDialogMsg);

		OkMsgText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				mLoginRootView.setAlpha((float) 1);

				mDialog.dismiss();
				if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
					SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Ok", "Body");
					SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg", "", SystemUtil.getSdkLanguage().toString());
				}
			}
		});
		mDialog.show();
		if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
			SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/nearlocked/modal", "Common Login Near Locked Modal Pg", "", SystemUtil.getSdkLanguage().toString());
		}

	}
	
	
	/**
	 * Does nothing for a null, finishing or destroyed activity. The dialog is kept in the static
	 * errorInfoDialog so that finish() can dismiss it.
	 */
	public void showThirdPartyRedirectDialog(final LoginViewHolder errorInfoModel,Activity activity)
	{
		if(activity==null || activity.isDestroyed() || activity.isFinishing()) return;
		if(!h.z("")) {
			SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/redirectconfirmation/modal", "Common Login Redirect Confirmation Modal Pg", "", SystemUtil.getDefaultSdkLanguage().toString());
		}
		errorInfoDialog = new Dialog(activity, R.style.DialogTheme);
		errorInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window _window = errorInfoDialog.getWindow();
		if (_window != null) {
			_window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			_window.setGravity(Gravity.START | Gravity.END | Gravity.CENTER_VERTICAL);
		}
		errorInfoDialog.setContentView(R.layout.halo_activity_redirect_thirdparty);

		TextView redirInfoTV = errorInfoDialog.findViewById(R.id.redirect_infoTV);
		redirInfoTV.setText(R.string.gophone_redirectInfo);

		TextView cancelBtn = errorInfoDialog.findViewById(R.id.cancel_btn);
		Button continueBtn = errorInfoDialog.findViewById(R.id.continue_btn);

		errorInfoDialog.setCancelable(false);

		continueBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Before leaving for the redirect, it persists a token with a null value for
					// VariableKeeper.userID and the current client id.
					Token token_ = new Token(null, VariableKeeper.userID);
					token_.setClientID(VariableKeeper.currentClientID);
					SystemUtil.persistUserToken(token_, false);

					if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
						SSAFMetricsProvider.getInstance().linkTracking(errorInfoModel.getUserId(), "Got it", "Body");
					}
					errorInfoModel.getScrollView().setAlpha((float) 1);
					// errorInfoModel.getUserId() holds the redirect URI here, because the 205.6
					// branch builds the holder with the response's error_uri in that slot. A
					// malformed URI or a missing browser lands in the catch.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(errorInfoModel.getUserId()));
					errorInfoModel.getContext().startActivity(browserIntent);
					loginView.clearFields(isFromPriorScreen);
					if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
						SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg", "", SystemUtil.getSdkLanguage().toString());
					}
				} catch (Exception e) {
					LogUtil.LogMe("invalid redirect error uri");
				}
				// Dismissed whether or not the redirect succeeded.
				errorInfoDialog.dismiss();
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!h.z("")) {
					SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Cancel", "Body");
				}
				errorInfoModel.getScrollView().setAlpha((float) 1);
				errorInfoDialog.dismiss();
				if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
					SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg", "", SystemUtil.getSdkLanguage().toString());
				}

			}
		});
		errorInfoDialog.show();
	}

	/**
	 * A configured VariableKeeper.forgotPWDDomain wins when it contains "http" in any case.
	 * Otherwise the environment chooses. PREPROD and prod share a URL, while CT, an empty
	 * environment and any other value give an empty string.
	 */
	private String getForgotPasswordDomain() {
		if (!TextUtils.isEmpty(VariableKeeper.forgotPWDDomain) && VariableKeeper.forgotPWDDomain.toLowerCase().contains("http")) {
			return VariableKeeper.forgotPWDDomain;
		} else {
			if (!TextUtils.isEmpty(VariableKeeper.environment) && VariableKeeper.environment.equalsIgnoreCase("prod")) {
				return "https://identity.provider.example/identity-ui/fpwd/lander";
			} else if (!TextUtils.isEmpty(VariableKeeper.environment) && VariableKeeper.environment.equalsIgnoreCase("PREPROD")) {
				return "https://identity.provider.example/identity-ui/fpwd/lander";
			} else if (!TextUtils.isEmpty(VariableKeeper.environment) && VariableKeeper.environment.equalsIgnoreCase("CT")) {
				return "";
			} else {
				return "";
			}
		}
	}

	/**
	 * The same selection as getForgotPasswordDomain, but the override comes from
	 * forgotPWDReAuthDomain.
	 */
	private String getForgotPasswordReAuthDomain() {
		if (!TextUtils.isEmpty(VariableKeeper.forgotPWDReAuthDomain) && VariableKeeper.forgotPWDReAuthDomain.toLowerCase().contains("http")) {
			return VariableKeeper.forgotPWDReAuthDomain;
		} else {
			if (!TextUtils.isEmpty(VariableKeeper.environment) && VariableKeeper.environment.equalsIgnoreCase("prod")) {
				return "https://identity.provider.example/identity-ui/fpwd/lander";
			} else if (!TextUtils.isEmpty(VariableKeeper.environment) && VariableKeeper.environment.equalsIgnoreCase("PREPROD")) {
				return "https://identity.provider.example/identity-ui/fpwd/lander";
			} else if (!TextUtils.isEmpty(VariableKeeper.environment) && VariableKeeper.environment.equalsIgnoreCase("CT")) {
				return "";
			} else {
				return "";
			}
		}
	}

	/**
	 * The same selection, with the forgotUserDomain override and the forgot-user-ID lander as the
	 * fallback.
	 */
	private String getForgotUserDomain() {
		if (!TextUtils.isEmpty(VariableKeeper.forgotUserDomain) && VariableKeeper.forgotUserDomain.toLowerCase().contains("http")) {
			return VariableKeeper.forgotUserDomain;
		} else {
			if (!TextUtils.isEmpty(VariableKeeper.environment) && VariableKeeper.environment.equalsIgnoreCase("prod")) {
				return "https://identity.provider.example/identity-ui/fid/lander";
			} else if (!TextUtils.isEmpty(VariableKeeper.environment) && VariableKeeper.environment.equalsIgnoreCase("PREPROD")) {
				return "https://identity.provider.example/identity-ui/fid/lander";
			} else if (!TextUtils.isEmpty(VariableKeeper.environment) && VariableKeeper.environment.equalsIgnoreCase("CT")) {
				return "";
			} else {
				return "";
			}
		}
	}

	/**
	 * Unlike the forgot-flow domains, an empty environment is treated as prod here. Spanish picks
	 * the es-us path, and environments other than prod and PREPROD give an empty domain.
	 */
	private String getRegistrationDomain() {
		if(!TextUtils.isEmpty(VariableKeeper.registrationDomain) && VariableKeeper.registrationDomain.toLowerCase().contains("http")){
			return VariableKeeper.registrationDomain;
		}else{
			boolean isSpanish =  SystemUtil.getSdkLanguage() == SDKLIB_LANGUAGE.SP;
			// No environment set falls back to production
			if (TextUtils.isEmpty(VariableKeeper.environment) || VariableKeeper.environment.equalsIgnoreCase("prod")) {
				return isSpanish ? "https://www.provider.example/es-us/acctmgmt/registration" : "https://www.provider.example/acctmgmt/registration";
			} else if (VariableKeeper.environment.equalsIgnoreCase("PREPROD")) {
				return isSpanish ? "https://www.provider.example/es-us/acctmgmt/registration" : "https://www.provider.example/acctmgmt/registration";
			} else {
				return "";
			}
		}
	}

	/**
	 * This method will form the url with all the parameters required
	 */
	public static String getRegistrationUrl(String registerDomain) {
		String registerUrl = "";
		String returnUrl;
		String cancelUrl;

		try {
			// No environment set falls back to production
			if(TextUtils.isEmpty(VariableKeeper.environment) || VariableKeeper.environment.equalsIgnoreCase("prod")){
				returnUrl = "https://oidc.idp.login.provider.example/mga/sps/oauth/oauth20/authorize?";
			}else if (VariableKeeper.environment.equalsIgnoreCase("PREPROD")) {
				returnUrl = "https://oidc.idp.login.provider.example/mga/sps/oauth/oauth20/authorize?";
			} else {
				returnUrl = "";
			}
			returnUrl = returnUrl + "response_type=code&client_id=" + VariableKeeper.currentClientID + "&redirect_uri=" + IntentConstants.redirectUri +
                    "&scope=openid%20profile%20emailAddress&state=" + SystemUtil.generateShortRandomString() + "&response_mode=fragment&nonce=" + SystemUtil.generateShortRandomString();
			returnUrl = URLEncoder.encode(returnUrl, VariableKeeper.charset);


			cancelUrl = URLEncoder.encode("https://registration.cancel.provider.example/", VariableKeeper.charset);

			String parameters = "?origination_point=" + SystemUtil.getOriginationPoint() + "&return_url=" + returnUrl + "&" + SSAFMetricsProvider.getInstance().encoded_appendAdobe_mc() + "&" + SSAFMetricsProvider.getInstance().addVisitorCookie() + "&cancel_url=" + cancelUrl + "&halosdk=true&&device_type=android&";

			registerUrl = registerDomain + parameters;
			LogUtil.LogMe("Registration url: " + registerUrl);
		} catch (Exception e) {
			LogUtil.LogMe("Error forming registration url: " + e.toString());
		}
		return registerUrl;
	}

	/**
	 * Stores the launch options and starts the login screen.
	 *
	 * @param context                context used to start the activity
	 * @param authCallback           authentication callback
	 * @param isFromPriorScreen      whether the login screen was opened from a prior screen
	 * @param shouldShowReLoginView  login screen with an expiry message
	 * @param maskUserIDforRelogin   preselect and mask a userID for relogin
	 * @param displayExpiredTokenMsg displays the expiry message
	 * @param shapeSecurity          Contains the shape security headers
	 */
	public static void startMe(Context context, AuthCallback authCallback, boolean isFromPriorScreen, boolean showBioPromptForInvocationFromReAuth,boolean shouldShowReLoginView,boolean shouldShowNetworkReAuthMsg, boolean maskUserIDforRelogin, boolean displayExpiredTokenMsg, boolean invokeDeviceAuthForAuthProgressToken, StepUpBean stepUpBeanForSignIn,boolean pushSMSFlow, PushDataBean pushDataBean_, ShapeSecurity shapeSecurity) {
		listenerForAlternateAuthenticationPaths = authCallback;
		LoginActivity.isFromPriorScreen = isFromPriorScreen;
		isReloginView = shouldShowReLoginView;
		isNetworkReAuth = shouldShowNetworkReAuthMsg;
		LoginActivity.maskUserIDforRelogin = maskUserIDforRelogin;
		isShowExpiredTokenMsg = displayExpiredTokenMsg;
		stepUpBean = stepUpBeanForSignIn;
		LoginActivity.showBioPromptForInvocationFromReAuth = showBioPromptForInvocationFromReAuth;
		invokeDeviceAuthToObtainAuthProgressToken = invokeDeviceAuthForAuthProgressToken;
		isDeviceAuthCallReturned = false;
		isDeviceAuthInvokedForAuthProgressToken = false;
		hasUserSubmittedLoginRequest = false;
		isFromPushSMSFlow = pushSMSFlow;
		pushDataBean = pushDataBean_;
		BaseActivity.shapeSecurity = shapeSecurity;

		Intent intent = new Intent(context,LoginActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required when the given context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Chooses how to obtain an auth progress token. With two or more CTN entries it fetches the
	 * first SIM's EAP tokens and walks them. With a single SIM that passes SystemUtil's SIM check
	 * it makes one DeviceAuth call. Otherwise it clears the token and sets no flags, so a later
	 * submit goes straight out.
	 */
	private void invokeDeviceAuthForAuthProgressToken(ShapeSecurity shapeSecurity) {
		deviceErrorResponse = new JSONArray();
		try {
			ArrayList<HaloCTNInfo> ctnInfoArray = DualSimTokenFetcher.collectCtnInfo(LoginBootstrap.getContext());
			if (ctnInfoArray.size() >= 2) {
				//If dual sim
				isDeviceAuthInvokedForAuthProgressToken = true;
				isDeviceAuthCallReturned = false;
				new Thread(new Runnable() {
					@Override
					public void run() {
						DualSimTokenFetcher.fetchFirstSimToken(ctnInfoArray, new JsonArrayCallback() {
							@Override
							public void onResponse(JSONArray obj) {
								checkAndRetrieveAuthProgressTokenUsingEapToken(obj, 0, shapeSecurity);
							}
						});
					}
				}).start();
			} else if (SystemUtil.isAttSim()) {
				//If single sim
				isDeviceAuthInvokedForAuthProgressToken = true;
				isDeviceAuthCallReturned = false;
				new Thread(new Runnable() {
					@Override
					public void run() {
						new DeviceAuth(new DeviceAuthListener() {

							@Override
							public void onSuccess(AuthsvcResponse authsvcResponse, JSONObject eapTokenResponseObj,
												  DeviceAuth.DeviceAuthType eapTokenType) {
								// Success and failure both mark the call as returned. Only the
								// failure response is kept, because doesIdMatchDeviceUserId reads
								// auth_progress_token from those objects.
								isDeviceAuthCallReturned = true;
								checkAndSubmitLoginAfterDeviceAuth();
							}

							@Override
							public void onFailed(AuthsvcError authsvcError, JSONObject eapTokenErrorResponseObj, String eapToken,
												 DeviceAuth.DeviceAuthType eapTokenType) {
								isDeviceAuthCallReturned = true;
								if (deviceErrorResponse != null) {
									deviceErrorResponse.put(eapTokenErrorResponseObj);
								}
								checkAndSubmitLoginAfterDeviceAuth();
							}
						}, LoginBootstrap.authenticationMethods, VariableKeeper.currentClientID, IntentConstants.redirectUri,shapeSecurity).start();
					}
				}).start();
			} else {
				VariableKeeper.authProgressToken = "";
				LogUtil.LogMe(TAG + "Provider SIM not detected - device auth will not be invoked");
			}
		} catch (Exception e) {
			// An exception marks the call as returned, so a waiting submit is not blocked forever.
			// The next sign-in tap then proceeds.
			isDeviceAuthCallReturned = true;
			LogUtil.LogMe(TAG + "Error retrieving authProgressToken - " + e.toString());
		}
	}

	/**
	 * Walks the EAP tokens one per call. Each DeviceAuth callback, success or failure, recurses
	 * with index + 1. For two tokens the calls go 0, 1, then 2, which meets the cap, marks the
	 * work returned and tries to submit. An empty array finishes at once.
	 */
	private void  checkAndRetrieveAuthProgressTokenUsingEapToken(final JSONArray eapTokensArray, final int index, final ShapeSecurity shapeSecurity) {
		int MAX_EAP_TOKENS_COUNT = 2;
		try {
			if (index < MAX_EAP_TOKENS_COUNT && eapTokensArray.length() > 0) {
				HaloCTNInfo ctnInfo = getCtnInfo(eapTokensArray, index);
				LogUtil.LogMe(TAG + "Device Auth call for EAP token " + index);
				new DeviceAuth(new DeviceAuthListener() {

					@Override
					public void onSuccess(AuthsvcResponse authsvcResponse, JSONObject eapTokenResponseObj, DeviceAuth.DeviceAuthType eapTokenType) {

						checkAndRetrieveAuthProgressTokenUsingEapToken(eapTokensArray, index + 1,shapeSecurity);
					}

					@Override
					public void onFailed(AuthsvcError authsvcError, JSONObject eapTokenErrorResponseObj, String eapToken, DeviceAuth.DeviceAuthType eapTokenType) {
						LogUtil.LogMe(TAG + "Retrieved authPrpgressToken for EAP token " + index);
						if (deviceErrorResponse != null) {
							deviceErrorResponse.put(eapTokenErrorResponseObj);
						}
						checkAndRetrieveAuthProgressTokenUsingEapToken(eapTokensArray, index + 1,shapeSecurity);
					}
				}, LoginBootstrap.authenticationMethods, VariableKeeper.currentClientID, IntentConstants.redirectUri, shapeSecurity);
				// The call starts through the static invokeWithInfo with the CTN info built for
				// this index.
				DeviceAuth.invokeWithInfo(ctnInfo);
			} else {
				isDeviceAuthCallReturned = true;
				checkAndSubmitLoginAfterDeviceAuth();
			}
		} catch (Exception e) {
			// Any exception ends the walk, clears the progress token and still tries the submit.
			isDeviceAuthCallReturned = true;
			VariableKeeper.authProgressToken = "";
			checkAndSubmitLoginAfterDeviceAuth();
		}
	}

	/**
	 * Called from device-auth threads. It submits only if the user has already tapped sign in.
	 * Otherwise the later tap handles it.
	 */
	private void checkAndSubmitLoginAfterDeviceAuth() {
		if(hasUserSubmittedLoginRequest){
			checkForCompletionOfDeviceAuthCallBeforeSubmittingLoginRequest();
		}
	}

	/**
	 * Submits the login request once the user has submitted it and the
	 * device auth call, if one was invoked, has returned.
	 */
	private synchronized void checkForCompletionOfDeviceAuthCallBeforeSubmittingLoginRequest(){
		if(!hasUserSubmittedLoginRequest){
			return;
		}
		if(!isDeviceAuthInvokedForAuthProgressToken){
			submitLoginRequest();
			return;
		}
		if(isDeviceAuthCallReturned && hasUserSubmittedLoginRequest)
		{
			doesIdMatchDeviceUserId();
			submitLoginRequest();
		}
	}

	@NonNull
	private HaloCTNInfo getCtnInfo(JSONArray eapTokensArray, int index) throws JSONException {
		// Reads the token at this index and wraps it as an EAP-type CTN info carrying the current
		// trId.
		String eapToken = eapTokensArray.getString(index);
		HaloCTNInfo ctnInfo = new HaloCTNInfo();
		ctnInfo.setEapToken(eapToken);
		ctnInfo.setTrid(VariableKeeper.trId);
		ctnInfo.setDeviceAuthType(DeviceAuth.DeviceAuthType.EAP);
		return ctnInfo;
	}

	/**
	 * Clears the progress token, then scans the collected error responses. The first one whose
	 * extracted user id matches the entered id, ignoring case and the dummy domain, supplies
	 * auth_progress_token. With no match the token stays empty, and exceptions are swallowed.
	 */
	private void doesIdMatchDeviceUserId() {
		VariableKeeper.authProgressToken = "";
		try{
			if(deviceErrorResponse != null)
			{
				for(int j = 0; j < deviceErrorResponse.length(); j++){
					JSONObject errorResponse = deviceErrorResponse.getJSONObject(j);
					userIDFromDeviceAuth = SystemUtil.extractUserId(errorResponse);
					userIDFromDeviceAuth = AccountTypes.removeDummyUserIdDomain(userIDFromDeviceAuth);
					String enteredUserID = AccountTypes.removeDummyUserIdDomain(userID);
					if (!TextUtils.isEmpty(enteredUserID) && enteredUserID.equalsIgnoreCase(userIDFromDeviceAuth)) {
						VariableKeeper.authProgressToken = errorResponse.optString("auth_progress_token", "");
						LogUtil.LogMe(TAG + "UserId matched. authProgressToken retrieved");
						break;
					}
				}
			}
		}catch (Exception e){}
	}

	private void submitLoginRequest() {
	    // The handshake flags are cleared first, so repeated handshake calls cannot send a second
	    // request for the same tap.
	    hasUserSubmittedLoginRequest = false;
	    isDeviceAuthInvokedForAuthProgressToken = false;
	    isDeviceAuthCallReturned = false;

		VariableKeeper.savePassword = savePassword;
		
		// The credentials are published in VariableKeeper. The interstitial intent and the relogin
		// path read them from there.
		VariableKeeper.userID = userID;
		VariableKeeper.userPwd = pwd;
		// Enum for requestParameters
		responseType = new ResponseType[] {ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN,
				ResponseType.ResponseType_TOKEN};
		scopeItem = new ScopeItem[] {ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile,
				ScopeItem.ScopeItem_email, ScopeItem.ScopeItem_address};
		clientID = VariableKeeper.currentClientID;
		LogUtil.LogMe(TAG+": XID_PassWordAuthentication : clientID - "+clientID);

		String deviceId = "";
		try {
			deviceId = DeviceMetadataUtil.getDeviceIdentifier();
		} catch (Exception e) {}
		
		String nonce = SystemUtil.generateShortRandomString();
		String state = SystemUtil.generateShortRandomString();

		AaidPwdAuthsvcRequestBean olauthsvcRequestBean = new AaidPwdAuthsvcRequestBean(userID, VariableKeeper.userPwd,
				responseType, clientID,
				IntentConstants.redirectUri, scopeItem, state,
				nonce, "fragment", "",
				"", Build.MANUFACTURER,Build.MODEL,
				DeviceMetadataUtil.getDeviceType(), deviceId,
				"Android", String.valueOf(Build.VERSION.SDK_INT),
				DeviceMetadataUtil.getPushToken(), IntentConstants.mkUUId,
				"1.0.097","1.0.097", SystemUtil.getCcLanguage(),"","",null,null);

		// A step-up sign-in adds stateToken, trID and opType and replaces the request's user id
		// with the step-up user id. In that case the separate trId attachment is skipped.
		if(stepUpBean != null){
			Map<String, String> stepUpHashMap = new HashMap<>();
			stepUpHashMap.put("stateToken", stepUpBean.getStateToken());
			stepUpHashMap.put("trID", stepUpBean.getTrID());
			stepUpHashMap.put("opType", stepUpBean.getOpType());
			olauthsvcRequestBean.buildExtraHttpPostDataParameters(stepUpHashMap);
			olauthsvcRequestBean.setUserID(stepUpBean.getStateUserId());
		}else if(!TextUtils.isEmpty(VariableKeeper.trId)){
			SystemUtil.attachTrId(olauthsvcRequestBean);
		}

		// The progress token is used once. It is attached as an extra POST field and then cleared,
		// so a retry only carries a new one.
		if (!TextUtils.isEmpty(VariableKeeper.authProgressToken)) {
			Map<String, String> startupHashMap = new HashMap<>();
			startupHashMap.put("auth_progress_token", VariableKeeper.authProgressToken);
			olauthsvcRequestBean.buildExtraHttpPostDataParameters(startupHashMap);
			VariableKeeper.authProgressToken = "";
		}

		olauthsvcRequestBean.setRequestUrl(EndpointsManager.getRequestUrlForAuthorize(LoginBootstrap.getContext()));

	  	LoginBootstrap.getOAuthContext().XID_PassWordAuthentication(this, olauthsvcRequestBean ,
        		new AuthsvcRequestListener() {

        	@Override
        	public void onFailed(final AuthsvcError error) {
        		LogUtil.LogMe(TAG+": XID_PassWordAuthentication : Failure - "+error.getError_code()+" : "+error.getError_description());

				Token errorToken =  new Token();
				errorToken.setError_code(error.getError_code());
				errorToken.setError_msg(error.getError_description());
				errorToken.setState(error.getState());
				// The iam_on header, defaulting to an empty string, is kept for the error logs
				// below.
				if(error.getHttpResponseHeader() != null)
					VariableKeeper.iam_on = error.getHttpResponseHeader().getOrDefault("iam_on", "");
				try {
					EventBus.getDefault().post(new LoadingBarEvent());

					String errorMsg = error.getError_description();
					// An empty description also enters this branch. new JSONObject then throws,
					// which ends in the catch's "500" dialog and log.
					if (TextUtils.isEmpty(errorMsg) || !errorMsg.contains("ERROR-->")) {

						final JSONObject errorObj = new JSONObject(errorMsg);
						// A failed attempt can return a fresh progress token and trId. Both are
						// stored for the next submit, and a missing trid gets a random one.
						VariableKeeper.authProgressToken = errorObj.optString("auth_progress_token", "");
						VariableKeeper.trId = errorObj.optString("trid", SystemUtil.generateRandomString());
						int loginErrorCount = errorObj.optInt("pwdLockCount", 0);
						// For example, with pwdLockCount 4 and a configured nearing count of 3,
						// isNearHardLock becomes true and channel-1 errors show "201.X".
						if (loginErrorCount >= RemoteConfigLoader.getNearingHardLockCount(LoginBootstrap.getContext())) {
							isNearHardLock = true;
						} else {
							isNearHardLock = false;
						}
						if (errorObj.has("error_description")) {
							final String error_description = errorObj.get("error_description").toString();

							int channelType = 0;

							RemoteConfigLoader jsonLoader;
							RemoteJsonErrorConfig jsonLoaderHolder;
							if (LoginBootstrap.getContext() != null) {
								jsonLoader = new RemoteConfigLoader();
								jsonLoaderHolder = jsonLoader.LoadValueFromNumber(error_description, LoginBootstrap.getContext());

							} else {
								jsonLoaderHolder = null;
							}

							if (jsonLoaderHolder != null) {

								// Only error types 1, 2 and 3 set channelType. A missing config
								// keeps 0, and a non-numeric type throws NumberFormatException
								// into the catch.
								if (Integer.parseInt(jsonLoaderHolder.getErrorType()) == 1 || Integer.parseInt(jsonLoaderHolder.getErrorType()) == 2 || Integer.parseInt(jsonLoaderHolder.getErrorType()) == 3) {
									channelType = Integer.parseInt(jsonLoaderHolder.getErrorType());
								}
							}

							// error_message takes the response's "error" field when present. It is
							// what the error log reports.
							String error_message = errorObj.has("error") ? errorObj.get("error").toString() : d.a(error_description);
							String id = userID;
							SystemUtil.trackLoginSubmit(LoginUI.showPasswordCount, LoginUI.hidePasswordCount, error_description,id);

							// error code reported to the error log
							String reportedErrorCode;
							// Channel 1 shows the returned code, or the near-lock code, on the UI
							// thread and restores the form.
							if (channelType == (Integer.parseInt("1"))) {
								LogUtil.LogMe(TAG + ": Failure - ERRORCODE : " + error_description);
								runOnUiThread(new Runnable() {
									@Override
									public void run() {

										if (isNearHardLock) {
											LoginActivity.this.showErrorDialog("201.X");
										} else {
											LoginActivity.this.showErrorDialog(error_description);
										}
										resetLoadingView(loginView);
									}
								});
								reportedErrorCode = error_description;
							} else if (channelType == (Integer.parseInt("2"))) {
								LoginActivity.this.showErrorDialog(error_description);
								LogUtil.LogMe(TAG + "error_description: " + d.a(error_description) + " error_message: " + d.e(error_description) + " error_code: " + error_description);
								reportedErrorCode = error_description;
							} else if (channelType != (Integer.parseInt("3"))) {
								error_message = d.a("500");
								LoginActivity.this.showErrorDialog("500");
								reportedErrorCode = "500";
							} else {

								// For 205.6 the redirect dialog is shown when
								// VariableKeeper.showPrepaidRedirect is set, and a plain error
								// dialog otherwise.
								if (error_description.equalsIgnoreCase("205.6")) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											hideProgressDialog();
											if (VariableKeeper.showPrepaidRedirect) {
												showThirdPartyRedirectDialog(new LoginViewHolder(LoginActivity.this, errorObj.optString("error_uri"), rootView), LoginActivity.this);
											} else {
												LoginActivity.this.showErrorDialog("205.6");
											}
										}
									});
								} else if (error_description.equalsIgnoreCase("205.73")) {

									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											hideProgressDialog();
											ppnumber = errorObj.optString("ppnumber");
											LoginActivity.this.showErrorDialog("205.73");
										}
									});

								} else {

									// Any other channel-3 code is treated as an ID collision and
									// sent to the interstitial web flow, whose token comes back
									// through WEB_VIEW_INTENT_CODE.
									VariableKeeper.is_idcollision = true;
									if (error_description.equalsIgnoreCase("205.5")) {
										// For 205.5, each saved_ids entry is persisted as a
										// value-less Token for its uid. The loop variable named
										// token is a JSON entry and shadows the Token field.
										JSONArray savedId = errorObj.optJSONArray("saved_ids");
										if (savedId != null && savedId.length() > 0) {
											for (int i = 0; i < savedId.length(); i++) {
												JSONObject token = savedId.getJSONObject(i);
												String usrId = token.optString("uid", "");
												Token tempToken = new Token(null, usrId);
												tempToken.setClientID(VariableKeeper.currentClientID);
												SystemUtil.persistUserToken(tempToken, true);
											}
										}

									}

									Intent intent = new Intent(LoginActivity.this, LoginInterstitialWebActivity.class);
									intent.putExtra("userID", VariableKeeper.userID);
									intent.putExtra("password", VariableKeeper.userPwd);
									intent.putExtra("client_id", clientID);
									intent.putExtra("auth_progress_token", VariableKeeper.authProgressToken);
									intent.putExtra("errorCode", errorObj.get("error_description").toString());
									intent.putExtra("shape_headers", SystemUtil.getShapeHeaders(BaseActivity.shapeSecurity) != null ? new HashMap<String, String>(SystemUtil.getShapeHeaders(BaseActivity.shapeSecurity)) : null);
									startActivityForResult(intent, WEB_VIEW_INTENT_CODE);


								}
								reportedErrorCode = error_description;
							}

							// The push-SMS flow logs under the push bean's trId and auth request
							// id. Other flows log under VariableKeeper.trId.
							if (isFromPushSMSFlow) {
								ErrorLogger.sendErrorLog(pushDataBean.getTrId(), VariableKeeper.iam_on, "CUST_LOGIN_RESP_FAILURE", userID, reportedErrorCode, error_message, "SDK_FAILURE", pushDataBean.getAuthReqId());
							} else {
								ErrorLogger.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "ID_PASS_AUTH_FAILURE", userID, reportedErrorCode, error_message, "SDK_FAILURE", "");
							}
						} else {
							LoginActivity.this.showErrorDialog("500");
							if (isFromPushSMSFlow) {
								ErrorLogger.sendErrorLog(pushDataBean.getTrId(), VariableKeeper.iam_on, "CUST_LOGIN_RESP_FAILURE", userID, "500", d.a("500"), "SDK_FAILURE", pushDataBean.getAuthReqId());
							} else {
								ErrorLogger.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "ID_PASS_AUTH_FAILURE", userID, "500", d.a("500"), "SDK_FAILURE", "");
							}
						}
					} else {
						// A description containing the "ERROR-->" marker is sent to the host as
						// error "600" instead of being shown on this screen.
						SystemUtil.sendErrorResponse("600", d.e("600"));
						if (isFromPushSMSFlow) {
							ErrorLogger.sendErrorLog(pushDataBean.getTrId(), VariableKeeper.iam_on, "CUST_LOGIN_RESP_FAILURE", userID, "600", d.a("600"), "SDK_FAILURE", pushDataBean.getAuthReqId());
						} else {
							LogUtil.LogMe(TAG + "error_description: " + d.a("600") + " error_message: " + d.e("600") + " error_code: 600");
							ErrorLogger.sendErrorLog("", VariableKeeper.iam_on, "ID_PASS_AUTH_FAILURE", userID, "600", d.a("600"), "SDK_FAILURE", "");
						}

					}
					// The progress dialog is hidden and the tap counters are reset on every path
					// that gets here without an exception.
					hideProgressDialog();
					resetShowHidePasswordCount();
				} catch (Exception e) {
					// Any exception during failure handling shows "500" and restores the button if
					// the spinner is still visible.
					LoginActivity.this.showErrorDialog("500");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							if (loginView != null && loginView.getLoadingView() != null && loginView.getLoadingView().getVisibility() == View.VISIBLE) {
								resetLoadingView(loginView);
							}
						}
					});
					if (isFromPushSMSFlow) {
						ErrorLogger.sendErrorLog(pushDataBean.getTrId(), VariableKeeper.iam_on, "CUST_LOGIN_RESP_FAILURE", userID, "500", d.a("500"), "SDK_FAILURE", pushDataBean.getAuthReqId());
					} else {
						ErrorLogger.sendErrorLog("", VariableKeeper.iam_on, "ID_PASS_AUTH_FAILURE", userID, "500", d.a("500"), "SDK_FAILURE", "");
					}

				}

			}
        	
			@Override
			public void onSuccess(AuthsvcResponse olauthsvcResponse) {


				try {
					// Checks the id token against the nonce and state this request sent and the
					// state echoed in the response. Only a valid result builds a token.
					VerificationResult verificationResult = JwtVerifier.verifyIdToken(olauthsvcResponse.getId_token(),nonce,userID,state,olauthsvcResponse.getState(),clientID);

					if(verificationResult.isValid()) {
						LogUtil.LogMe(TAG+": XID_PassWordAuthentication : success - "+olauthsvcResponse.toString());
						accessToken = olauthsvcResponse.getAccess_token();
						code = olauthsvcResponse.getCode();
						token = new Token(accessToken, userID);
						token.setId_token(olauthsvcResponse.getId_token());
						token.setState(olauthsvcResponse.getState());
						token.setToken_type(olauthsvcResponse.getToken_type());
						token.setExpires_in(olauthsvcResponse.getExpires_in());
						// Mirrors the remember-password choice. savePassword is set by the submit
						// listener before this request, so unboxing it here has a value.
						token.setKms(savePassword);
						token.setAuthNType(AuthenticationType.USER);
						token.setAuthNMethod(AuthenticationMethod.ID_PWD);
						token.setClientID(clientID);

						// The decoded payload overrides userID, CTN, access id and real-user
						// fields. If decoding fails they are left unset and the entered user id
						// stays.
						try {
							JSONObject jsonObject = SystemUtil.decodeJwtPayload(olauthsvcResponse.getId_token());
							userID = SystemUtil.extractUserId(jsonObject);
							token.setUserId(userID);
							token.setCTN(jsonObject.optString("ctn_id", ""));
							token.setAccessId(jsonObject.optString("userid", ""));
							token.setRealUser(jsonObject.optString("r_user", ""));
							token.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(userID));

							if(jsonObject.has("Groups")) {
								String groups = jsonObject.getString("Groups");
								String groupNames = groups.replace("[", "").replace("]", "").replace(", ", "  \u2022  ");
							}

						} catch(Exception e) {
						}


						// Logs only whether the values are present, never the values themselves.
						LogUtil.LogMe(TAG+": XID_PassWordAuthentication : access_token - "+(accessToken != null ? "<redacted>" : "null"));
						LogUtil.LogMe(TAG+": XID_PassWordAuthentication : code - "+(code != null ? "<redacted>" : "null"));
						reportSSAFSuccessEvent();
						// A non-empty code with remember-password checked goes through the code
						// exchange, which later continues the flow. Otherwise biometric
						// registration is offered or the token is sent now.
						if(code!=null && !"".equals(code) && savePassword){
							setRefreshTokenForSavedPassword();
						}else{
							offerBiometricRegistrationOrSendResponse();
						}
					} else{
						showErrorDialog(verificationResult.getDescription());
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								resetLoadingView(loginView);
							}
						});
					}

				} catch(Exception e) {
					// A parsing exception shows "500", restores the form and logs the failure, and
					// no token is sent.
					showErrorDialog("500");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							if(loginView!=null && loginView.getLoadingView()!=null && loginView.getLoadingView().getVisibility()==View.VISIBLE){
								resetLoadingView(loginView);
							}
						}
					});
					LogUtil.LogMe(TAG + ": XID_PassWordAuthentication : success response - parsing error - "+e.toString());
					if (isFromPushSMSFlow) {
						ErrorLogger.sendErrorLog(pushDataBean.getTrId(),"","CUST_LOGIN_RESP_FAILURE",userID,"500", d.a("500"),"SDK_FAILURE",pushDataBean.getAuthReqId());
					}else{
						ErrorLogger.sendErrorLog("", "", "ID_PASS_AUTH_FAILURE", userID, "500", d.a("500"), "SDK_FAILURE", "");
					}
				}
				// Reached after valid, invalid and exception paths alike. On the code-exchange
				// path, that exchange may show the dialog again later.
				hideProgressDialog();

			}
			
		}, SystemUtil.getShapeHeaders(BaseActivity.shapeSecurity));

	}

	/**
	 * Picks the page name in priority order: the biometric enrollment page when biometrics are
	 * unset, then QR push, then push SMS, then the native overview. It then records the submit
	 * with the show/hide counts and clears them.
	 */
	private void reportSSAFSuccessEvent() {

		String eventName;
		if(BiometricAuthHelper.isBiometricUnset(this)){
			eventName = "/halocsdk/virtual/login/enablebiometric";
		} else if(VariableKeeper.qrPushFlow){
			eventName = "/halocsdk/virtual/login/signinrequest";
		} else if(VariableKeeper.pushSMSFlow){
			eventName = "/halocsdk/virtual/login/agent/signinpermission";
		}else{
			eventName = "/virtual/nativeoverview";
		}
		String accountType = AccountTypes.getAdobeAccountType(AccountTypes.getAccountTypeByUserIdDomain(userID));
		if(!h.z("")) {
			SSAFMetricsProvider.getInstance().eventTracking(
					"IPW", "User_IPW",
					"formResponse", "Common_Login_Submit",
					eventName, "Sign In", "Body",
					savePassword, "0", 1, 0,
					userID, "", "Native",
					accountType,LoginUI.showPasswordCount,LoginUI.hidePasswordCount);
		}
		resetShowHidePasswordCount();
	}

	/**
	 * Holds the target domain and the user id to prefill. getParameters fills returnUrl,
	 * returnURLDecoded and cancelUrl, so getCancelUrl and getReturnUrl return empty strings until
	 * it has run.
	 */
	public static class ForgotFlowUrlParams {
		String returnUrl = "";
		String returnURLDecoded = "";
		String cancelUrl = "";
		String domainUrl;
		String userIDtoprepopulate;

		public ForgotFlowUrlParams(String domainUrl, String userIDtoprepopulate) {
			this.domainUrl = domainUrl;
			this.userIDtoprepopulate = userIDtoprepopulate;
		}

		public String getCancelUrl() {
			String decodedCancelUrl;
			try {
				// Decodes the stored encoded cancel URL and replaces the stored value with the
				// result. An unsupported charset yields null.
				decodedCancelUrl = URLDecoder.decode(cancelUrl, VariableKeeper.charset);
			} catch (UnsupportedEncodingException e) {
				LogUtil.LogMe("SystemUtil" + e.getMessage());
				decodedCancelUrl = null;
			}
			cancelUrl = decodedCancelUrl;
			return decodedCancelUrl;
		}

		public String getParameters() {
			new Timestamp(System.currentTimeMillis());
			String lang;
			try {
				// A configured return URL containing "http" is used as is. Otherwise an
				// environment base has the authorize query appended, with a fresh nonce and state.
				// CT and unknown environments have an empty base, so only the query remains.
				if (!TextUtils.isEmpty(VariableKeeper.returnURL) && VariableKeeper.returnURL.toLowerCase().contains("http")) {
					returnUrl = VariableKeeper.returnURL;
				} else {
					if (!TextUtils.isEmpty(VariableKeeper.environment) && VariableKeeper.environment.equalsIgnoreCase("CT")) {
						returnUrl = "";
					} else if (!TextUtils.isEmpty(VariableKeeper.environment) && VariableKeeper.environment.equalsIgnoreCase("PREPROD")) {
						returnUrl = "https://oidc.idp.login.provider.example/mga/sps/oauth/oauth20/authorize?";
					} else if (!TextUtils.isEmpty(VariableKeeper.environment) && VariableKeeper.environment.equalsIgnoreCase("prod")) {
						returnUrl = "https://oidc.idp.login.provider.example/mga/sps/oauth/oauth20/authorize?";
					} else {
						returnUrl = "";
					}
					returnUrl = returnUrl + "response_mode=fragment&nonce=" + SystemUtil.generateShortRandomString() + "&response_type=code&state="
							+ SystemUtil.generateShortRandomString() + "&scope=openid&client_id=" + VariableKeeper.currentClientID + "&redirect_uri="
							+ IntentConstants.redirectUri;
				}
				returnURLDecoded = returnUrl;
				// Both URLs are encoded so they can sit inside the outer query string.
				// returnURLDecoded keeps the plain form for getReturnUrl.
				returnUrl = SystemUtil.urlEncode(returnURLDecoded, VariableKeeper.charset);
				if (!TextUtils.isEmpty(VariableKeeper.cancelURL) && VariableKeeper.cancelURL.toLowerCase().contains("http")) {
					cancelUrl = SystemUtil.urlEncode(VariableKeeper.cancelURL, VariableKeeper.charset);
				} else {
					cancelUrl = SystemUtil.urlEncode("https://registration.cancel.provider.example/", VariableKeeper.charset);
				}
				if (SystemUtil.getSdkLanguage() == SDKLIB_LANGUAGE.SP) {
					lang = "es-us";
				} else {
					lang = "en-us";
				}
			} catch (Exception e) {
				LogUtil.LogMe(TAG + e.toString());
				lang = "";
			}
			// Any non-empty domain other than the forgot-user-ID lander gets the FPWD query with
			// userid and progtoken. For example, the prod forgot-password domain gives FPWD, while
			// the prod forgot-user-ID domain, or an empty CT domain, gives FID without progtoken.
			if (!domainUrl.equals("https://identity.provider.example/identity-ui/fid/lander") && !domainUrl.equals("") && !domainUrl.equals("")) {
				// The logged copy puts <redacted> in place of the progress token.
				LogUtil.LogMe(TAG + "origination_point=" + SystemUtil.getOriginationPoint() + "&Return_URL=" + returnUrl + "&Cancel_URL="
						+ cancelUrl + "&appName=" + VariableKeeper.currentClientID + "&lang=" + lang + "&tr_id=" + SystemUtil.generateRandomString()
						+ "&Flow_Indicator=FPWD&" + SSAFMetricsProvider.getInstance().getAdobe_MCID() + "&"
						+ SSAFMetricsProvider.getInstance().addVisitorCookie() + "&HaloSDK=Ydevice_type=android&userid="
						+ getUserID() + "&progtoken=<redacted>");
				// The live auth progress token is appended as progtoken. It is not cleared here.
				return "origination_point=" + SystemUtil.getOriginationPoint() + "&Return_URL=" + returnUrl + "&Cancel_URL=" + cancelUrl
						+ "&appName=" + VariableKeeper.currentClientID + "&lang=" + lang + "&tr_id=" + SystemUtil.generateRandomString()
						+ "&Flow_Indicator=FPWD&" + SSAFMetricsProvider.getInstance().getAdobe_MCID() + "&"
						+ SSAFMetricsProvider.getInstance().addVisitorCookie()
						+ "&HaloSDK=Y&device_type=android&userid=" + getUserID() + "&progtoken="
						+ VariableKeeper.authProgressToken;
			}
			LogUtil.LogMe(TAG + "origination_point=" + SystemUtil.getOriginationPoint() + "&Return_URL=" + returnUrl + "&Cancel_URL="
					+ cancelUrl + "&appName=" + VariableKeeper.currentClientID + "&lang=" + lang + "&tr_id=" + SystemUtil.generateRandomString()
					+ "&Flow_Indicator=FID&" + SSAFMetricsProvider.getInstance().getAdobe_MCID() + "&"
					+ SSAFMetricsProvider.getInstance().addVisitorCookie() + "&HaloSDK=Ydevice_type=android&userid="
					+ getUserID());
			return "origination_point=" + SystemUtil.getOriginationPoint() + "&Return_URL=" + returnUrl + "&Cancel_URL=" + cancelUrl + "&appName="
					+ VariableKeeper.currentClientID + "&lang=" + lang + "&tr_id=" + SystemUtil.generateRandomString() + "&Flow_Indicator=FID&"
					+ SSAFMetricsProvider.getInstance().getAdobe_MCID() + "&"
					+ SSAFMetricsProvider.getInstance().addVisitorCookie() + "&HaloSDK=Y&device_type=android&userid="
					+ getUserID();
		}

		public int getRequestMethod() {
			// Returns the constant 0 for every instance.
			return 0;
		}

		public String getReturnUrl() {
			// Returns the unencoded return URL, which is empty until getParameters has run.
			return returnURLDecoded;
		}

		public String getUrl() {
			return domainUrl;
		}

		public String getUserID() {
			return userIDtoprepopulate;
		}
	}

}
