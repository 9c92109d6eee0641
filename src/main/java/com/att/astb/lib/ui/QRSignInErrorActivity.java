/*
 * Shows an error screen for a QR code sign-in and reports the error to the caller's listener when
 * the user leaves it. startQRSignInErrorActivity stores the context, bean, listener, type, action,
 * error code and description in static fields before it launches the activity. initUI looks up the
 * stored code's title, message and description and fills the screen with them. The close button,
 * the Got it button and the back key all end in returnFailureToClientApp. It reports FAILURE with
 * the stored action and an SDKError built from the code and description, then closes the base
 * activities.
 */
package com.att.astb.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.astb.lib.comm.util.beans.ErrorInfo;
import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.personalcloud.R;

public class QRSignInErrorActivity extends BaseActivity {
    private static final String TAG = "HaloCQRCodeAuth: ";
    private ImageView closeBtn;
    private TextView errorTitleTxt;
    private TextView errorContentTxt;
    private static Context qrContext;
    private static PushDataBean pushDataBean;
    private static PushProcessListener listener;
    /**
     * Stays QR until the start method stores the caller's type.
     */
    private static HaloCPushType haloCPushType = HaloCPushType.QR;
    /**
     * Stays NONE until the start method stores the caller's action. It is passed back unchanged in
     * the failure.
     */
    private static HaloCPushAction haloCPushAction = HaloCPushAction.NONE;
    private Button continueBtn;
    private static String errorCode;
    /**
     * Starts as the caller's description; initUI may replace it with the looked-up one before the
     * failure is sent.
     */
    private static String errorDesc;

    public static void startQRSignInErrorActivity(Context context, PushDataBean data,  PushProcessListener pushListener
            , HaloCPushType type, HaloCPushAction action, String errorCodeReceived, String errorDescription) {
        qrContext = context;
        pushDataBean = data;
        listener = pushListener;
        haloCPushType = type;
        haloCPushAction = action;
        errorCode = errorCodeReceived;
        errorDesc = errorDescription;
        Intent intent=new Intent(context, QRSignInErrorActivity.class);
        // NEW_TASK lets a context that is not an Activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    private void initUI() {
        closeBtn = findViewById(R.id.close_btn);
        continueBtn = findViewById(R.id.continue_btn);

        errorTitleTxt = findViewById(R.id.qr_header_title);
        errorContentTxt = findViewById(R.id.qr_header_content);

        try {
            // The lookup is keyed by the stored error code. An empty title or message leaves the
            // layout's text, and any text that is set is also used as the content description for
            // accessibility.
            ErrorInfo errorInfo = androidx.arch.core.executor.d.c(errorCode);
            if (!TextUtils.isEmpty(errorInfo.getErrorTitle())) {
                errorTitleTxt.setText(errorInfo.getErrorTitle());
                errorTitleTxt.setContentDescription(errorInfo.getErrorTitle());
            }

            if (!TextUtils.isEmpty(errorInfo.getErrorMessage())) {
                errorContentTxt.setText(errorInfo.getErrorMessage());
                errorContentTxt.setContentDescription(errorInfo.getErrorMessage());
            }

            // The looked-up description replaces the caller's, except for code 5003. For example,
            // code 5003 with caller description X still reports X. An empty looked-up description
            // also keeps the caller's.
            if (!errorCode.equals("5003") && !TextUtils.isEmpty(errorInfo.getErrorDesc())) {
                errorDesc = errorInfo.getErrorDesc();
            }

            // Tracked only when the metrics provider has a non-empty MCID and a bean was stored.
            // The bean supplies the user fields, and the error title is sent as the last argument.
            if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()) && pushDataBean != null) {
                SSAFMetricsProvider.getInstance().pageTrackingAuthenticated("/halocsdk/virtual/login/signinrequestresponse",
                        "Common Login Sign In Request Response Pg", haloCPushType.getValue(), pushDataBean.getUserId(),
                        "Native", pushDataBean.getUserType(), pushDataBean.getLang(), errorInfo.getErrorTitle());
            }
        } catch (Exception e) {
            // the layout's default texts stay when the error info cannot be loaded
        }
    }

    private void configureBtnActions() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!androidx.appcompat.app.h.z("")) {
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeoverview", "Close_x", "Body");
                }
                returnFailure(QRSignInErrorActivity.this);
            }
        });

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!androidx.appcompat.app.h.z("")) {
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeoverview", "Got it", "Body");
                }
                returnFailure(QRSignInErrorActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The superclass closes this screen; the shared failure path then reports and closes the
        // base activities.
        returnFailureToClientApp();
    }

    /**
     * Static entry point that runs returnFailureToClientApp on the given instance, used by both
     * button listeners.
     */
    static void returnFailure(QRSignInErrorActivity errorActivity) {
        errorActivity.returnFailureToClientApp();
    }

    private void returnFailureToClientApp() {
        // With a null listener nothing is reported, but the base activities are still closed.
        if (listener != null) {
            listener.onResponse(HaloCPushStatus.FAILURE, haloCPushType, haloCPushAction,new SDKError(errorCode,errorDesc));
        }
        SystemUtil.finishBaseActivities();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike the push screens, a missing bean does not close this screen. initUI only skips
        // the page tracking in that case.
        super.onCreate(savedInstanceState);
        LogUtil.LogMe(TAG + "QRSignInErrorActivity launched");

        setContentView(R.layout.halo_qr_signin_error);

        initUI();
        configureBtnActions();
    }
}
