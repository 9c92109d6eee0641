/*
 * Runs the consent screen where a signed-in user approves or declines a sign-in request that
 * arrived as a QR scan or a push, and reports the outcome to the caller's PushProcessListener.
 * startQRSignInActivity stores the request, listener, context, push type and ShapeSecurity in
 * static fields before launching, and onCreate and every callback read them back, so that call
 * must come first. Yes may fetch tokens (QR only) and then posts an authorize request; No posts a
 * deny request. "Use a different user ID" opens the saved-ID picker or login screen, and the token
 * it returns rewrites the request's user and tokens before authorizing.
 */
package com.att.astb.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.authentication.QRCodeAuthFlow;
import com.att.astb.lib.comm.util.beans.ErrorInfo;
import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.MapResponseCallback;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.comm.util.handler.ResponseCallback;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.HaloCHttpProvider;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.TokenFetcher;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.AccountTypes;
import com.att.personalcloud.R;

import unnamed.MultiFunctionAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QRSignInActivity extends BaseActivity {
    /**
     * Static state set only by startQRSignInActivity; anonymous callbacks reach it through the
     * static getters at the bottom, and a later launch overwrites it for any instance still open.
     */
    private static PushDataBean qrDataBean;
    private static Context qrContext;
    private static PushProcessListener listener;
    private static ShapeSecurity shapeSecurity;
    /**
     * Kept so the loading helpers can reach the window of this instance.
     */
    private Activity mActivity;
    private ImageView closeBtn;
    private TextView headerTitleTxt;
    private TextView headerContentTxt;
    private LinearLayout yesBtn;
    private ImageView yesImg;
    private TextView yesTxt;
    private ProgressBar progressBar;
    private LinearLayout noBtn;
    private ImageView noImg;
    private TextView noTxt;
    private ProgressBar progressBarNo;
    private LinearLayout btnLayout;
    private TextView useDiffId;
    /**
     * Decides the QR_ versus PUSH_ prefix on every log event and, in invokeAuthorizeCall, whether
     * tokens are fetched before authorizing.
     */
    private static HaloCPushType haloCPushType;
    private static final String TAG = "HaloCQRCodeAuth: ";

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initUI runs before the null check on qrDataBean, so a missing request still inflates the
        // layout; exceptions thrown while filling it are caught inside initUI.
        super.onCreate(savedInstanceState);
       mActivity = this;

       setContentView(R.layout.halo_qr_signin_request);

       initUI();

       // Click listeners are wired only when request data exists; otherwise the caller gets
       // failure code 5003 and the SDK activities are closed.
       if (qrDataBean != null) {
           submitToLogManager();
           configureBtnActions();

       } else {
           LogUtil.LogMe( "HaloCQRCodeAuth: QR Data is null");
           returnFailureToClientApp("5003", "QR Data is null");
       }
    }

    /**
     * Each button routes to one private handler; the static handle*Click methods below call the
     * same handlers.
     */
    private void configureBtnActions() {
       closeBtn.setOnClickListener(v -> closeClick(v));
       noBtn.setOnClickListener(v -> denyClick(v));
       yesBtn.setOnClickListener(v -> authorizeClick(v));
       useDiffId.setOnClickListener(v -> differentIdClick(v));
    }

    @Override
   protected void onResume() {
        super.onResume();
       // Page tracking runs on every resume, not just the first show, and only when h.z("")
       // returns false and request data is present.
       if (!androidx.appcompat.app.h.z("") && qrDataBean != null) {
           SSAFMetricsProvider.getInstance().pageTrackingAuthenticated("/halocsdk/virtual/login/signinrequest", "Common Login Sign In Request Pg", haloCPushType.getValue(), qrDataBean.getUserId(), "Native", qrDataBean.getUserType(), qrDataBean.getLang(), null);
       }
   }

    /**
     * Finds all views, fills the header, user ID and device OS, and reorders the buttons at the
     * largest font scale; any exception aborts the rest silently.
     */
    private void initUI() {
        closeBtn = findViewById(R.id.close_btn);

        btnLayout = findViewById(R.id.button_layout);
        noBtn = findViewById(R.id.no_btn);
        yesBtn = findViewById(R.id.yes_btn);

        yesImg = findViewById(R.id.yes_img);
        yesTxt = findViewById(R.id.yes_txt);
        progressBar = findViewById(R.id.progress_bar);

        noImg = findViewById(R.id.no_img);
        noTxt = findViewById(R.id.no_txt);
        progressBarNo = findViewById(R.id.progress_bar_no);

        useDiffId = findViewById(R.id.different_user_txt);

        headerTitleTxt = findViewById(R.id.qr_header_title);
        headerContentTxt = findViewById((R.id.qr_header_content));

        try {
            // The header title and fallback message come from the ErrorInfo returned for key
            // "5001"; blank fields leave the layout's own text in place.
            ErrorInfo errorInfo = androidx.arch.core.executor.d.c("5001");
            if (!TextUtils.isEmpty(errorInfo.getErrorTitle())) {
                headerTitleTxt.setText(errorInfo.getErrorTitle());
                headerTitleTxt.setContentDescription(errorInfo.getErrorTitle());
            }

            // Payload text wins over the "5001" message unless it is empty or the literal "context
            // tbd", in which case the message from ErrorInfo is shown.
            if (!TextUtils.isEmpty(qrDataBean.getContext()) && !qrDataBean.getContext().equals("context tbd")) {
                headerContentTxt.setText(qrDataBean.getContext());
                headerContentTxt.setContentDescription(qrDataBean.getContext());
                LogUtil.LogMe( TAG + "From QR payload : " + qrDataBean.getContext());
            } else if (!TextUtils.isEmpty(errorInfo.getErrorMessage())) {
                headerContentTxt.setText(errorInfo.getErrorMessage());
                headerContentTxt.setContentDescription(errorInfo.getErrorMessage());

                LogUtil.LogMe( TAG + " From JSON : " + errorInfo.getErrorMessage());
            }

            String userId = AccountTypes.removeDummyUserIdDomain(qrDataBean.getUserId());  // strip the dummy domain from the displayed user ID

            if (qrDataBean != null) {
                ((TextView) findViewById(R.id.user_sub_title)).setText(userId);
                ((TextView) findViewById(R.id.device_sub_title)).setText(qrDataBean.getDeviceOS());
            }

            // At the largest font scale, stack the buttons vertically with "No" above "Yes"
            if (getResources().getConfiguration().fontScale == 2) {
                // Captured before removeAllViews so the same two button views can be re-added in
                // reversed order, No first.
                View btnViewYes = btnLayout.getChildAt(0);
                View btnViewNo = btnLayout.getChildAt(1);

                btnLayout.removeAllViews();
                LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each stacked button gets full width and a min_padding top margin so they do not
                // touch vertically.
                buttonLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.min_padding);
                btnLayout.setOrientation(LinearLayout.VERTICAL);
                btnLayout.addView(btnViewNo);
                btnLayout.addView(btnViewYes);
                noBtn.setLayoutParams(buttonLayoutParams);
                yesBtn.setLayoutParams(buttonLayoutParams);
            }
        } catch (Exception e) {

        }
    }

    /**
     * These four wrappers post UI changes to the main thread, because the network callbacks that
     * call them may not run there.
     */
    private void setLoadingBtnVisible() {
        try {
            runOnUiThread(this::showLoadingAuthorizeUi);
        } catch (Exception e) {

        }
    }

    private void setLoadingBtnVisibleForDeny() {
        try {
            runOnUiThread(this::showLoadingDenyUi);
        } catch (Exception e) {

        }
    }

    private void setAuthorizeBtnVisible() {
        try {
            runOnUiThread(this::showAuthorizeUi);
        } catch (Exception e) {

        }
    }

    private void setDenyBtnVisible() {
        try {
            runOnUiThread(this::showDenyUi);
        } catch (Exception e) {

        }
    }

    /** The close button's click, for click listeners that hold the activity. */
    static void handleCloseClick(QRSignInActivity activity, View v) {
        activity.closeClick(v);
    }

    /** The deny button's click, for click listeners that hold the activity. */
    static void handleDenyClick(QRSignInActivity activity, View v) {
        activity.denyClick(v);
    }

    /** The "use a different user ID" click, for click listeners that hold the activity. */
    static void handleDifferentIdClick(QRSignInActivity activity, View v) {
        activity.differentIdClick(v);
    }

    /** The authorize button's click, for click listeners that hold the activity. */
    static void handleAuthorizeClick(QRSignInActivity activity, View v) {
        activity.authorizeClick(v);
    }

    /**
     * Closing counts as dismissal: it reports 5003 and ends the SDK activities without sending any
     * deny request.
     */
    private void closeClick(View v) {
        if (!androidx.appcompat.app.h.z("")) {
            SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeoverview", "Close_x", "Body");
        }
        returnFailureToClientApp("5003", "User dismissed the flow.");
    }

    private void denyClick(View v) {
        LogUtil.LogMe( "HaloCQRCodeAuth: QR - Clicked No");
        // The loading state is shown before the network call so a second tap cannot start a second
        // deny.
        setLoadingBtnVisibleForDeny();
        // The only caller passes true, so either deny result leads to the decline screen and
        // finishes this activity.
        invokeDeclineCall(true);
        if (!androidx.appcompat.app.h.z("")) {
            SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/signinrequestresponse", "No, don't allow", "Body");
        }
    }

    private void authorizeClick(View v) {
        LogUtil.LogMe( "HaloCQRCodeAuth: QR - Clicked Yes");
        setLoadingBtnVisible();
        // Expiry is checked locally from getPushExp before any network call; an expired request
        // logs QR_EXPIRATION or PUSH_EXPIRATION with code 5002, then shows the error screen with
        // ACCEPT and 5002 instead of authorizing.
        if (SystemUtil.isExpired(qrDataBean.getPushExp())) {
            if (!androidx.appcompat.app.h.z("")) {
                SSAFMetricsProvider.getInstance().eventTrackingNonLogin("formResponse", "Common_Login_SignInRequest_Authorize_Submit", "/halocsdk/virtual/login/signinrequestresponse", "Yes, it's me", "Body", "5002", 0);
            }

            if (haloCPushType == HaloCPushType.QR) {
                ErrorLogger.sendErrorLog(qrDataBean.getTrId(), "", "QR_EXPIRATION", qrDataBean.getUserId(), "5002", "QR code expired", "SDK_FAILURE", qrDataBean.getAuthReqId());
            } else {
                ErrorLogger.sendErrorLog(qrDataBean.getTrId(), "", "PUSH_EXPIRATION", qrDataBean.getUserId(), "5002", "QR code expired", "SDK_FAILURE", qrDataBean.getAuthReqId());
            }

            QRSignInErrorActivity.startQRSignInErrorActivity(qrContext, qrDataBean, listener,
                    haloCPushType, HaloCPushAction.ACCEPT, "5002",
                    "QR code expired");
            // The return after finish stops invokeAuthorizeCall from running for an expired
            // request.
            finish();

            return;
        }
        invokeAuthorizeCall();
    }

    /**
     * Picks the next screen from how many saved logons exist for the current client ID.
     */
    private void differentIdClick(View v) {
        ArrayList<userLogonInfo> logonInfos = SystemUtil.getLogonInfosForClient(VariableKeeper.currentClientID);
        showSaveIdOrLogin(logonInfos, shapeSecurity);
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks all touches on the window; showAuthorizeUi and showDenyUi do not
     * clear it, so touches stay blocked until this activity finishes.
     */
    private void showLoadingAuthorizeUi() {
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        yesBtn.setEnabled(false);
        yesImg.setVisibility(View.GONE);
        yesTxt.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showLoadingDenyUi() {
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        noBtn.setEnabled(false);
        noImg.setVisibility(View.GONE);
        noTxt.setVisibility(View.GONE);
        progressBarNo.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the Yes button's icon and text after a request completes, just before this screen
     * is left.
     */
    private void showAuthorizeUi() {
        yesBtn.setEnabled(true);
        yesImg.setVisibility(View.VISIBLE);
        yesTxt.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showDenyUi() {
        noBtn.setEnabled(true);
        noImg.setVisibility(View.VISIBLE);
        noTxt.setVisibility(View.VISIBLE);
        progressBarNo.setVisibility(View.GONE);
    }

    /**
     * The QR path fetches MSP and EAP-AKA tokens first and authorizes only in the fetch callback;
     * the push path clears both tokens and authorizes at once.
     */
    private void invokeAuthorizeCall() {
        if (haloCPushType == HaloCPushType.QR) {
            TokenFetcher tokenFetcher = new TokenFetcher(VariableKeeper.currentClientID, true, new MapResponseCallback() {
                @Override
                public void onResponse(Map<String, JSONArray> response) {
                    // A token type missing from the response leaves that field as it was on the
                    // request bean.
                    if (response.containsKey("MSP_TOKEN")) {
                        getQrDataBean().setMspToken(response.get("MSP_TOKEN"));
                    }
                    if (response.containsKey("EAPAKA_TOKEN")) {
                        getQrDataBean().setEapToken(response.get("EAPAKA_TOKEN"));
                    }

                    // The ID token is cleared before a QR authorize, including one saved by
                    // processTokenResponse after a different-ID login.
                    getQrDataBean().setIdToken(null);
                    // Called through the static bridge because this code runs inside the anonymous
                    // callback.
                    callAuthorizeRequest(QRSignInActivity.this);
                }
            }, shapeSecurity);
            tokenFetcher.fetchTokens();
        } else {
            qrDataBean.setMspToken(null);
            qrDataBean.setEapToken(null);
            invokeAuthorizeRequest();
        }
    }

    /**
     * Sends the request bean to the authorize endpoint, with getVerificationUriComplete as the URL
     * argument.
     */
    private void invokeAuthorizeRequest() {
        String responseUrl = qrDataBean.getVerificationUriComplete();

        HaloCHttpProvider.requestUserAuthorize(qrDataBean, new ResponseCallback() {
                               @Override
                               public void onFailed(Object error) {
                                   LogUtil.LogMe( TAG + "(in activity) Authorize failure - " + error.toString());
                                   // Defaults are kept when the error is not JSON, for example a
                                   // plain exception text makes the JSONObject constructor throw,
                                   // so logging and metrics are skipped but the error screen still
                                   // opens.
                                   String errorDesc = "", errorMessage = "", trId = "";
                                   try {
                                       // This fallback stays only if parsing fails; once parsed,
                                       // optString replaces it with the "error" field, or "" if
                                       // that key is absent.
                                       errorMessage = androidx.arch.core.executor.d.a("500");
                                       JSONObject errorResponse = new JSONObject(error.toString());
                                       errorDesc = errorResponse.optString("error_description");
                                       errorMessage = errorResponse.optString("error");
                                       trId = errorResponse.optString("trid", "");

                                       if (getHaloCPushType() == HaloCPushType.QR) {
                                           ErrorLogger.sendErrorLog(trId, "", "QR_AUTHORIZE", getQrDataBean().getUserId(), errorDesc, errorMessage, "SDK_FAILURE", getQrDataBean().getAuthReqId());
                                       } else {
                                           ErrorLogger.sendErrorLog(trId, "", "PUSH_AUTHORIZE", getQrDataBean().getUserId(), errorDesc, errorMessage, "SDK_FAILURE", getQrDataBean().getAuthReqId());
                                       }

                                       if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                                           SSAFMetricsProvider. getInstance().eventTrackingNonLogin("formResponse", "Common_Login_SignInRequest_Authorize_Submit", "/halocsdk/virtual/login/signinrequestresponse", "Yes, it's me", "Body", errorDesc, 0);
                                       }
                                   } catch (Exception e) {

                                   }

                                   // The UI reset and error screen run outside the try so the user
                                   // always leaves this screen on failure, with code 5003 and
                                   // ACCEPT.
                                   setAuthorizeBtnVisible();
                                   QRSignInErrorActivity.startQRSignInErrorActivity(getQrContext(), getQrDataBean(), getListener(),
                                           getHaloCPushType(), HaloCPushAction.ACCEPT, "5003",
                                           errorMessage);

                                   finish();
                               }

                               @Override
                               public void onSuccess(String response) {
                                   LogUtil.LogMe( TAG + "(in activity) Authorize success - " + response);

                                   if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                                       SSAFMetricsProvider.getInstance().eventTrackingNonLogin("formResponse", "Common_Login_SignInRequest_Authorize_Submit", "/virtual/nativeoverview", "Yes, it's me", "Body", "0", 1);
                                   }
                                   // On success the caller is told SUCCESS with an empty SDKError,
                                   // and all SDK activities are closed instead of showing a result
                                   // screen.
                                   setAuthorizeBtnVisible();
                                   if (getHaloCPushType() == HaloCPushType.QR) {
                                       ErrorLogger.sendErrorLog(getQrDataBean().getTrId(), "", "QR_AUTHORIZE", getQrDataBean().getUserId(), "", "", "SDK_SUCCESS", getQrDataBean().getAuthReqId());
                                   } else {
                                       ErrorLogger.sendErrorLog(getQrDataBean().getTrId(), "", "PUSH_AUTHORIZE", getQrDataBean().getUserId(), "", "", "SDK_SUCCESS", getQrDataBean().getAuthReqId());
                                   }

                                   // Guarded because listener is static and may be null, unlike
                                   // returnDeclineToClientApp.
                                   if (getListener() != null) {
                                       getListener().onResponse(HaloCPushStatus.SUCCESS, getHaloCPushType(), HaloCPushAction.ACCEPT, new SDKError("", ""));
                                   }

                                   SystemUtil.finishBaseActivities();
                               }
                           },
                responseUrl);
    }

    /**
     * Both outcomes show the same decline screen; only the logged status and error fields differ.
     */
    private void invokeDeclineCall(boolean closeAfterCall) {
        String denyUri = qrDataBean.getDenyUri();

        HaloCHttpProvider.requestUserDeny(denyUri, new ResponseCallback() {
            @Override
            public void onFailed(Object error) {
                LogUtil.LogMe( TAG + "(in activity) Decline failure - " + error.toString());
                // errorDesc starts as null and becomes "500" inside the try; if JSON parsing
                // fails, the "500" description and the code from d.a("500") are what get logged.
                String errorDesc = null, errorCode = "", trId = "";

                try {
                    errorDesc = "500";
                    errorCode = androidx.arch.core.executor.d.a("500");
                    JSONObject errorResponse = new JSONObject(error.toString());
                    errorDesc = errorResponse.optString("error_description");
                    errorCode = errorResponse.optString("error");
                    trId = errorResponse.optString("trid", "");
                } catch (Exception e) {

                }

                // Logging sits outside the try so a deny failure is recorded even when the error
                // body cannot be parsed.
                if (getHaloCPushType() == HaloCPushType.QR) {
                    ErrorLogger.sendErrorLog(trId, "", "QR_DENY", getQrDataBean().getUserId(), errorDesc, errorCode, "SDK_FAILURE", getQrDataBean().getAuthReqId());
                } else {
                    ErrorLogger.sendErrorLog(trId, "", "PUSH_DENY", getQrDataBean().getUserId(), errorDesc, errorCode, "SDK_FAILURE", getQrDataBean().getAuthReqId());
                }

                if (closeAfterCall) {
                    callDeclineUI(QRSignInActivity.this);
                    finish();
                }
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.LogMe( TAG + "(in activity) Decline Success!");

                if (getHaloCPushType() == HaloCPushType.QR) {
                    ErrorLogger.sendErrorLog(getQrDataBean().getTrId(), "", "QR_DENY", getQrDataBean().getUserId(), "", "", "SDK_SUCCESS", getQrDataBean().getAuthReqId());
                } else {
                    ErrorLogger.sendErrorLog(getQrDataBean().getTrId(), "", "PUSH_DENY", getQrDataBean().getUserId(), "", "", "SDK_SUCCESS", getQrDataBean().getAuthReqId());
                }

                if (closeAfterCall) {
                    callDeclineUI(QRSignInActivity.this);
                    finish();
                }
            }
        });
    }

    /**
     * Shows the error screen with DECLINE and code 5004, then restores the No button and finishes
     * this activity.
     */
    private void invokeDeclineUI() {
        QRSignInErrorActivity.startQRSignInErrorActivity(qrContext, qrDataBean, listener,
                haloCPushType, HaloCPushAction.DECLINE, "5004",
                "User declined SignIn request");
        setDenyBtnVisible();
        finish();
    }

    /**
     * Reports FAILURE with DECLINE to the caller and closes all SDK activities, without showing
     * the decline screen.
     */
    private void returnDeclineToClientApp() {
        listener.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.DECLINE,
                new SDKError("", "User declined SignIn request!"));
        SystemUtil.finishBaseActivities();
    }

    /**
     * Opens the saved-ID picker; only a "CANCEL_LOGIN_FLOW" error (compared case-insensitively)
     * reports 5003, and other errors leave this screen open.
     */
    private void invokeSavedIdUI() {
        LoginSavedSelectionActivity.startFromAppContext(new AuthCallback() {
            @Override
            public void onFailed(Object error, AuthenticationMethod authenticationMethod) {
                if (error.toString().equalsIgnoreCase("CANCEL_LOGIN_FLOW")) {
                    returnFailureToClientApp("5003", "User dismissed the flow.");
                }
            }

            @Override
            public void onSuccess(Token token, Context context) {
                callProcessTokenResponse(QRSignInActivity.this, token, context);
            }
        }, true, shapeSecurity);
    }

    private void invokeLoginUI(boolean addingAccount, boolean fromBackground, boolean forceLogin) {
        // Opens login in adding-account mode and passes the request bean; a cancel reports 5003,
        // while success feeds the token back through processTokenResponse.
        LoginActivity.startMe(this, new AuthCallback() {
            @Override
            public void onFailed(Object error, AuthenticationMethod authenticationMethod) {
                if (error.toString().equalsIgnoreCase("CANCEL_LOGIN_FLOW")) {
                    returnFailureToClientApp("5003", "User dismissed the flow.");
                }
            }

            @Override
            public void onSuccess(Token token, Context context) {
                callProcessTokenResponse(QRSignInActivity.this, token, context);
            }
        }, addingAccount, fromBackground, forceLogin, false, false, false, false, null, true, qrDataBean, shapeSecurity);
    }

    /**
     * Every dismissal path ends here: FAILURE with action NONE and the given code, then all SDK
     * activities close even if no listener is set.
     */
    public void returnFailureToClientApp(String errorCode, String errorMessage) {
        if (listener != null) {
            listener.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.NONE, new SDKError(errorCode, errorMessage));
        }

        SystemUtil.finishBaseActivities();
    }

    /**
     * Called after a different-ID login, with the token and the login screen's context.
     */
    private void processTokenResponse(Token token, Context context) {
        try {
            if (null != token) {
                LogUtil.LogMe( TAG + "Login success. Display Logged in user!");
                String uid = token.getUserId();

                // The token is saved only when it has a non-empty user ID and a token value; the
                // request bean is updated from it either way.
                if (!TextUtils.isEmpty(uid) && token.getTokenValue() != null) {
                    QRCodeAuthFlow.SaveTokenTask tokenTask = new QRCodeAuthFlow.SaveTokenTask(token);
                    tokenTask.execute();
                }

                if (qrDataBean != null) {
                    qrDataBean.setUserId(token.getUserId());
                    // Marks that the user was switched through the saved-ID or login flow and
                    // records the new access and ID tokens on the request bean before Yes is
                    // pressed.
                    qrDataBean.setSavedIdATSuccess(true);
                    qrDataBean.setAccessToken(token.getTokenValue());
                    qrDataBean.setIdToken(token.getId_token());
                    String userId = AccountTypes.removeDummyUserIdDomain(qrDataBean.getUserId());  // strip the dummy domain from the displayed user ID
                    // Posted to the main thread because the login callback may arrive on another
                    // thread.
                    runOnUiThread(() -> ((TextView) findViewById(R.id.user_sub_title)).setText(userId));

                    ErrorLogger.sendErrorLog(qrDataBean.getTrId(), "", "CUST_LOGIN_RESP_SUCCESS", qrDataBean.getUserId(), "", "", "SDK_SUCCESS", qrDataBean.getAuthReqId());
                }
            }

            LogUtil.LogMe( TAG + "Finish Activity!");
            // Finishes the login or picker screen that delivered the token so this consent screen
            // is visible again.
            if (context instanceof Activity) {
                LogUtil.LogMe( TAG + "Activity finished.");
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            MultiFunctionAdapter.logException(e, new StringBuilder(TAG + "Error while finishing activity - "));
        }
    }

    /**
     * Static bridges let anonymous callbacks, whose own this is the callback, call private methods
     * on the activity.
     */
    static void callAuthorizeRequest(QRSignInActivity activity) {
        activity.invokeAuthorizeRequest();
    }

    static void callDeclineUI(QRSignInActivity activity) {
        activity.invokeDeclineUI();
    }

    static void callProcessTokenResponse(QRSignInActivity activity, Token token, Context context) {
        activity.processTokenResponse(token, context);
    }

    private void showSaveIdOrLogin(ArrayList<userLogonInfo> logonInfos, ShapeSecurity shapeSecurity) {
        // A worked case: two or more saved logons open the saved-ID picker; one or none opens the
        // login screen with addingAccount true.
        if (logonInfos.size() > 1) {
            if (!androidx.appcompat.app.h.z("")) {
                SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/multipleids", "Use a different user ID", "Body");
                SSAFMetricsProvider.getInstance().setPreviousPageUrl("/halocsdk/virtual/login/signinrequest");
            }

            invokeSavedIdUI();
        } else {
            if (!androidx.appcompat.app.h.z("")) {
                SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Use a different user ID", "Body");
                SSAFMetricsProvider.getInstance().setPreviousPageUrl("/halocsdk/virtual/login/signinrequest");
            }

            invokeLoginUI(true, false, false);
        }
    }

    /**
     * Must run before the activity starts, since onCreate reads only these statics and no intent
     * extras.
     */
    public static void startQRSignInActivity(Context qrContext, PushDataBean qrDataBean, PushProcessListener listener, HaloCPushType haloCPushType, ShapeSecurity shapeSecurity) {
        QRSignInActivity.qrContext = qrContext;
        QRSignInActivity.qrDataBean = qrDataBean;
        QRSignInActivity.listener = listener;
        QRSignInActivity.shapeSecurity = shapeSecurity;
        QRSignInActivity.haloCPushType = haloCPushType;
        Intent intent = new Intent(qrContext, QRSignInActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets qrContext start the screen even when it is not an Activity,
        // such as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        qrContext.startActivity(intent);
    }

    /**
     * Logs that the consent screen was shown, tagged QR_ or PUSH_ by haloCPushType; it reads
     * qrDataBean without a check, so onCreate calls it only after its own null check.
     */
    private static void submitToLogManager() {
        if (haloCPushType == HaloCPushType.QR) {
            ErrorLogger.sendErrorLog(qrDataBean.getTrId(), "", "QR_CONSENT_SCREEN_SHOWN", qrDataBean.getUserId(), "", "", "SDK_SUCCESS", qrDataBean.getAuthReqId());
        } else {
            ErrorLogger.sendErrorLog(qrDataBean.getTrId(), "", "PUSH_CONSENT_SCREEN_SHOWN", qrDataBean.getUserId(), "", "", "SDK_SUCCESS", qrDataBean.getAuthReqId());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back is treated as dismissal after the default handling has already finished the
        // activity.
        returnFailureToClientApp("5003", "User dismissed the flow.");
    }

    static void callSetAuthorizeBtnVisible(QRSignInActivity activity) {
        activity.setAuthorizeBtnVisible();
    }

    /**
     * Package-level getters expose the static request state to the callbacks above and to other
     * classes in this package.
     */
    static HaloCPushType getHaloCPushType() {
        return haloCPushType;
    }

    static PushProcessListener getListener() {
        return listener;
    }

    static Context getQrContext() {
        return qrContext;
    }

    static PushDataBean getQrDataBean() {
        return qrDataBean;
    }
}
