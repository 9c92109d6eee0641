/*
 * Shows a consent screen for a pending push or SMS sign-in request and turns the user's choice
 * into a network call followed by a result screen. startPushActivity stores the request bean,
 * listener, context, headers and push type in static fields, then launches the activity in a new
 * task; onCreate finishes at once if no bean was stored. Accepting checks the network and the
 * bean's expiry, then requests a token exchange and opens the success or failure screen. Declining
 * calls the deny URI and opens the decline screen whatever the result. Back presses and non-"600"
 * error dialogs report failure to the listener and call SystemUtil.finishBaseActivities.
 */
package com.att.astb.lib.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.h;
import androidx.arch.core.executor.d;

import com.att.astb.lib.comm.util.beans.ErrorInfo;
import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.comm.util.handler.ResponseCallback;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.HaloCHttpProvider;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.personalcloud.R;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class PushAuthActivity extends BaseActivity {

    private static final String TAG = "HaloCPushAuth: ";
    /**
     * Shared static state, written only by startPushActivity and read by onCreate, the callbacks
     * and the next screens; a later start overwrites values that a screen still open would read.
     */
    private static PushDataBean pushDataBean;

    private static PushProcessListener listener;
    private static Context pushContext;
    private static Map<String, String> shapeHeaders;
    private static HaloCPushType haloCPushType = HaloCPushType.PUSH;

    protected TextView declineBtn;
    private Button acceptBtn;
    private LinearLayout loadingView;

    /**
     * Must run after initUI, because it dereferences the button views found there.
     */
    private void configureBtnActions() {

        setActionForAccept();

        declineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so repeated taps cannot send several deny calls;
                // only the offline branch of invokeDeclineCall enables it again.
                declineBtn.setEnabled(false);
                // Link tracking is sent only when the metrics provider holds a non-empty MCID.
                if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                    SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/agent/donotallowaccess","Don't Allow", "Body");
                }
                invokeDeclineCall();
            }
        });
    }

    private void initUI() {
        SystemUtil.loadImageFromAssets((ImageView) findViewById(R.id.main_logo),VariableKeeper.logoName,this);
        acceptBtn = findViewById(R.id.accept_btn);
        loadingView = findViewById(R.id.spin_kit);
        declineBtn = findViewById(R.id.decline_txt);

        // Texts come from resources localized to the bean's language rather than the device
        // locale; if no localized resources are returned, the layout's default texts stay.
        Resources localizedResources = SystemUtil.createLocalizedResources(pushContext , new Locale(pushDataBean.getLang()));
        // errorInfo supplies the fallback header title used below.
        ErrorInfo errorInfo = d.c("5001");

        if (localizedResources != null) {
            ((TextView)findViewById(R.id.push_content_body_one)).setText(localizedResources.getText(R.string.push_accept_content_one));
            ((TextView)findViewById(R.id.push_content_body_two)).setText(localizedResources.getText(R.string.push_accept_content_two));
            acceptBtn.setText(localizedResources.getString(R.string.accept_btn));
            declineBtn.setText(localizedResources.getString(R.string.decline_btn));

            // The header uses the payload's context unless it is empty or the literal placeholder
            // "context tbd"; then it falls back to errorInfo's message, and if that is empty too
            // the layout's title stays.
            if (!TextUtils.isEmpty(pushDataBean.getContext()) && !pushDataBean.getContext().equals("context tbd")) {
                ((TextView) findViewById(R.id.push_header_title)).setText(pushDataBean.getContext());
                LogUtil.LogMe(TAG + "From Push/SMS payload : " + pushDataBean.getContext());
            } else if (!TextUtils.isEmpty(errorInfo.getErrorMessage())) {
                ((TextView) findViewById(R.id.push_header_title)).setText(errorInfo.getErrorMessage());
                LogUtil.LogMe(TAG + "Push/SMS, From JSON : " + errorInfo.getErrorMessage());
            }
        }

    }
    /**
     * Sends the token exchange for the stored bean with its complete verification URI; each
     * outcome restores the buttons, opens the matching result screen and finishes this one.
     */
    private void invokeAuthorizeCall() {
        String verificationUrl = pushDataBean.getVerificationUriComplete();
        HaloCHttpProvider.requestTokenExchange(pushDataBean, new ResponseCallback()  {
            @Override
            public void onFailed(Object o) {

                String errorDesc = "";
                String osErrorCode = "";
                // The failure payload is parsed as JSON for error_description and error; a payload
                // that is not JSON leaves both empty and the exception is ignored.
                try {
                    LogUtil.LogMe(TAG+"(in activity)Allow failure - " + o.toString());
                    JSONObject jsonObject = new JSONObject(o.toString());
                    errorDesc = jsonObject.optString("error_description");
                    osErrorCode = jsonObject.optString("error");
                } catch (Exception e) { }

                // A missing or unparsable description becomes "500" and the error code is derived
                // from it through d.a, so the log and the failure screen still get a description.
                if (TextUtils.isEmpty(errorDesc)) {
                    errorDesc = "500";
                    osErrorCode = d.a(errorDesc);
                }
                ErrorLogger.sendErrorLog(getPushDataBean().getTrId(),
                        "",
                        "CONSENT_RESP_ALLOW",
                        getPushDataBean().getUserId(),
                        errorDesc,
                        osErrorCode,
                        "SDK_FAILURE",
                        getPushDataBean().getAuthReqId());
                // Failure tracking is gated on h.z("") returning false, while the success branch
                // checks the MCID instead.
                if( !h.z("")) {
                    SSAFMetricsProvider.getInstance().eventTrackingNonLogin(
                            "formResponse",
                            "Common_Login_Agent_AllowAccess_Submit",
                            "/halocsdk/virtual/login/agent/signinfailure","Allow","Body",errorDesc,0);
                }
                // Undoes setLoadingBtnVisible before the screen switches.
                setAcceptBtnVisible();
                PushAuthFailureActivity.startActivity(getPushContext(), getPushDataBean(), getListener(), getHaloCPushType(),errorDesc,osErrorCode);
                finish();
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.LogMe(TAG+"(in activity)Allow success - " + response);
                if( !"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                    SSAFMetricsProvider.getInstance().eventTrackingNonLogin(
                            "formResponse",
                            "Common_Login_Agent_AllowAccess_Submit",
                            "/halocsdk/virtual/login/agent/signinsuccess","Allow","Body","0",1);
                }
                setAcceptBtnVisible();
                PushAuthSuccessActivity.startActivity(getPushContext(), getPushDataBean(), getListener(),getHaloCPushType());
                finish();
            }
        }, verificationUrl);
    }

    /**
     * Offline, it shows the dialog and keeps the user on this screen; online, it calls the deny
     * URI and moves to the decline screen on both success and failure, logging the outcome as
     * CONSENT_RESP_DONT_ALLOW.
     */
    private void invokeDeclineCall() {
        LogUtil.LogMe(TAG + "Push Don't allow API call");
        if (!SystemUtil.isNetworkAvailable()) {
            // The decline button was disabled on tap and is re-enabled here so the user can retry.
            declineBtn.setEnabled(true);
            showErrorDialog(d.e("600"), "600", null);
        } else {
            HaloCHttpProvider.requestUserSession(pushDataBean.getDenyUri(), new ResponseCallback() {
                @Override
                public void onFailed(Object o) {
                    String errorDesc = "";
                    String osErrorCode = "";
                    try {
                        LogUtil.LogMe(TAG + "(in activity)Decline failure - " + o.toString());
                        JSONObject jsonObject = new JSONObject(o.toString());
                        errorDesc = jsonObject.optString("error_description");
                        osErrorCode = jsonObject.optString("error");
                    } catch (Exception e) {
                    }
                    // Same fallback as the allow path: an empty description becomes "500" with its
                    // code from d.a.
                    if (TextUtils.isEmpty(errorDesc)) {
                        errorDesc = "500";
                        osErrorCode = d.a(errorDesc);
                    }
                    ErrorLogger.sendErrorLog(getPushDataBean().getTrId(),
                            "",
                            "CONSENT_RESP_DONT_ALLOW",
                            getPushDataBean().getUserId(),
                            errorDesc,
                            osErrorCode,
                            "SDK_FAILURE",
                            getPushDataBean().getAuthReqId());
                    invokeDeclineUI();
                }

                @Override
                public void onSuccess(String response) {
                    // Success is logged with empty error fields and the SDK_SUCCESS status.
                    ErrorLogger.sendErrorLog(getPushDataBean().getTrId(),
                            "",
                            "CONSENT_RESP_DONT_ALLOW",
                            getPushDataBean().getUserId(),
                            "",
                            "",
                            "SDK_SUCCESS",
                            getPushDataBean().getAuthReqId());
                    invokeDeclineUI();
                }
            });
        }
    }

    /**
     * Hands the static state on to the decline screen and finishes this one, so back from there
     * does not return to the consent screen.
     */
    private void invokeDeclineUI() {
        PushAuthDeclineActivity.startActivity(pushContext, pushDataBean, listener, haloCPushType);
        finish();
    }

    /**
     * These accessors let the anonymous callbacks read the same static state the starter wrote.
     */
    static HaloCPushType getHaloCPushType() {
        return haloCPushType;
    }

    static PushProcessListener getListener() {
        return listener;
    }

    static Context getPushContext() {
        return pushContext;
    }

    static PushDataBean getPushDataBean() {
        return pushDataBean;
    }

    /**
     * Posted to the UI thread because it is called from network callbacks; it reverses
     * setLoadingBtnVisible by enabling decline, showing accept and hiding the spinner.
     */
    private void setAcceptBtnVisible() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    declineBtn.setEnabled(true);
                    if (acceptBtn != null) {
                        acceptBtn.setVisibility(View.VISIBLE);
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            });
        }catch (Exception ex){}
    }

    /**
     * Order matters: the network is checked first, then the spinner is shown, then expiry is
     * checked; an expired request opens the expiry screen without calling the server, otherwise
     * the token exchange runs.
     */
    private void setActionForAccept() {
        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the spinner is never shown, so the accept button stays usable after the
                // dialog closes.
                if (!SystemUtil.isNetworkAvailable()) {
                    showErrorDialog(d.e("600"), "600", null);
                } else {
                    LogUtil.LogMe(TAG + "Push Allow API call");
                    setLoadingBtnVisible();
                    if (tokenExpired()) {
                        PushAuthNotificationExpireActivity.startActivity(getPushContext(), getPushDataBean(), getListener(),getHaloCPushType());
                        finish();
                    } else {
                        invokeAuthorizeCall();
                    }
                }
            }
        });
    }

    /**
     * Hides accept and shows the spinner while the request runs, and disables decline so both
     * choices cannot be in flight together.
     */
    private void setLoadingBtnVisible() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    declineBtn.setEnabled(false);
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    if (acceptBtn != null) {
                        acceptBtn.setVisibility(View.GONE);
                    }
                }
            });
        }catch (Exception ex){}
    }

    /**
     * Must be called before the activity starts, since onCreate reads only these static fields and
     * nothing from the intent; FLAG_ACTIVITY_NEW_TASK lets the launch work from a context that is
     * not an activity.
     */
    public static void startPushActivity(Context context, PushDataBean reqData, PushProcessListener processListener, HaloCPushType type, Map<String, String> header) {
        pushContext = context;
        pushDataBean = reqData;
        listener = processListener;
        shapeHeaders = header;
        haloCPushType = type;

        Intent intent = new Intent(context, PushAuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * pushExp is parsed as epoch milliseconds and compared with the current time; for example, an
     * expiry of 1000 against a current time of 1500 returns true, and equal values count as not
     * expired.
     */
    private boolean tokenExpired() {
        long pushExp = Long.valueOf(pushDataBean.getPushExp());
        long curTime = System.currentTimeMillis();
        LogUtil.LogMe(TAG + "Push Expiry epoch timestamp in millis: " + pushExp);
        LogUtil.LogMe(TAG + "Push Current epoch timestamp in millis: " + curTime);

        boolean tokenExpired = pushExp < curTime;
        LogUtil.LogMe(TAG + "Push tokenExpired: " + tokenExpired);
        return tokenExpired;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving by back counts as a failed flow: the listener gets FAILURE with action NONE and
        // code "5003", and then the base activities are finished.
        listener.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.NONE, new SDKError(String.valueOf("5003"), d.a("5003")));
        SystemUtil.finishBaseActivities();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static fields are empty after the process is recreated or when the activity starts
        // without startPushActivity, so the screen closes before any view or tracking code
        // dereferences the bean.
        if (pushDataBean == null) {
            finish();
            return;
        }
        LogUtil.LogMe(TAG + "PushAuthActivity launched");
        setContentView(R.layout.halo_push_accept_decline);

        initUI();
        configureBtnActions();

        // Page tracking runs only when h.z("") returns false.
        if( !h.z("")) {
            SSAFMetricsProvider.getInstance().pageTrackingAuthenticated(
                    "/halocsdk/virtual/login/agent/signinpermission",
                    "Common Login Agent Sign In Permission Pg",
                    haloCPushType.getValue(),
                    pushDataBean.getUserId(),"Native",
                    pushDataBean.getUserType(),
                    pushDataBean.getLang(),
                    null);
        }
        // The consent-shown log is sent on every onCreate that gets past the null check, whatever
        // the tracking gate returns.
        ErrorLogger.sendErrorLog(pushDataBean.getTrId(),
                "",
                "CONSENT_SCREEN_SHOWN",
                pushDataBean.getUserId(),
                "",
                "",
                "SDK_SUCCESS",
                pushDataBean.getAuthReqId());
    }


    /**
     * Builds the dialog on the UI thread and makes it non-cancelable so only OK closes it; nothing
     * is shown once the activity is finishing.
     */
    public void showErrorDialog(String msg, final String errorCode, final HaloCPushAction haloCPushAction) {
        if (!isFinishing()) {
            runOnUiThread(() -> {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(PushAuthActivity.this, R.style.DialogStyle_Basic);
                alertDialog
                        .setMessage(msg)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                onWindowFocusChanged(true);
                                // "600" (no network) only closes the dialog; other errors end the flow
                                if (!errorCode.equals("600")) {
                                    getListener().onResponse(HaloCPushStatus.FAILURE,getHaloCPushType(), haloCPushAction, new SDKError(String.valueOf(errorCode), msg));
                                    SystemUtil.finishBaseActivities();
                                }
                            }
                        });

                errorDialog = alertDialog.create();
                errorDialog.setCancelable(false);
                errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                errorDialog.show();
                // The button color is set after show(), because AlertDialog creates its buttons
                // only when the dialog is shown.
                errorDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.text_blue));
            });
        }
    }

}
