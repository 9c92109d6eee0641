/*
 * Shows a push sign-in screen for the case where no saved user id is available, and lets the user
 * sign in or cancel. startActivity stores the context, request bean, listener, push type and
 * shapeSecurity in static fields before it launches the activity, and onCreate finishes at once if
 * no bean was stored. Sign In opens the login screen through invokeLoginUI. After a login that
 * returns a token, the token is saved, copied into the bean, and the push flow goes on in
 * PushAuthActivity; a failed login or a null token reports error 5003. Cancel and the back key
 * report error 5004 with action NONE and close the base activities.
 */
package com.att.astb.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.personalcloud.R;

import java.util.Locale;

public class PushAuthSavedIdActivity extends BaseActivity {

    private static final String TAG = "HaloCPushAuth: ";
    /**
     * A TextView used as a clickable cancel link. Unlike the other views it is protected, not
     * private.
     */
    protected TextView cancelBtn;
    private Button signInBtn;
    private static PushDataBean pushDataBean;
    private static PushProcessListener listener;
    private static HaloCPushType haloCPushType = HaloCPushType.PUSH;
    private static Context pushContext;

    private void configureBtnActions() {
        signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.LogMe(TAG + "No Saved Id. Invoke Login UI");
                // The login screen is opened whatever the metrics check below returns.
                launchLoginUI(PushAuthSavedIdActivity.this);
                if(!androidx.appcompat.app.h.z("")) {
                    SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Sign In", "Body");
                    // Records this screen's path as the previous page for later tracking calls.
                    SSAFMetricsProvider.getInstance().setPreviousPageUrl("/halocsdk/virtual/login/agent/savedidnotfound");
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!androidx.appcompat.app.h.z("")) {
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeunauthenticatedoverviewsignin", "Cancel", "Body");
                }
                // The cancel log leaves the user id field empty. The other screens pass the bean's
                // user id there.
                ErrorLogger.sendErrorLog(pushDataBean.getTrId(),
                        "", "CUST_LOGIN_RESP_CANCEL", "",
                        "", "", "SDK_SUCCESS",
                        pushDataBean.getAuthReqId());
                // Code 5004 with action NONE is the same result the back key sends.
                listener.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.NONE,
                        new SDKError("5004", androidx.arch.core.executor.d.a("5004")));
                SystemUtil.finishBaseActivities();
            }
        });
    }

    private void initUI() {
        ImageView mainLogo = findViewById(R.id.main_logo);
        SystemUtil.loadImageFromAssets(mainLogo, VariableKeeper.logoName, this);

        signInBtn = findViewById(R.id.sign_in_btn);

        cancelBtn = findViewById(R.id.cancel_txt);

        Resources localizedResources = SystemUtil.createLocalizedResources(pushContext, new Locale(pushDataBean.getLang()));
        if(localizedResources != null) {
            TextView headerTitle = findViewById(R.id.push_header_title);
            headerTitle.setText(localizedResources.getString(R.string.push_saved_id_title));

            TextView contentTxt = findViewById(R.id.push_content_body_one);
            contentTxt.setText(localizedResources.getText(R.string.push_saved_id_content));

            signInBtn.setText(localizedResources.getString(R.string.sign_in_btn));
            cancelBtn.setText(localizedResources.getString(R.string.cancel));
        }
    }

    private void invokeLoginUI() {
        // The request bean and shapeSecurity are handed to the login screen together with the
        // positional flags.
        LoginActivity.startMe(this, new AuthCallback() {
            @Override
            public void onSuccess(Token token, Context context) {
                // Closes the Activity passed back with the token, if there is one, and then this
                // screen, so neither stays open while the push flow goes on.
                if(context != null && context instanceof Activity) {
                    ((Activity) context).finish();
                }

                PushAuthSavedIdActivity.this.finish();

                // A null token ends the push flow with error 5003 instead of continuing it.
                if(token != null) {
                    LogUtil.LogMe(TAG + "Login success. Invoke Push activity.");

                    // A token is saved as the last login, persisted and stored in SSO only when it
                    // has a non-empty user id and a token value. A token that lacks either is
                    // still copied into the bean below.
                    if(!TextUtils.isEmpty(token.getUserId()) && token.getTokenValue() != null) {
                        SystemUtil.saveLastLoginUserId(token.getUserId());
                        SystemUtil.persistUserToken(token, false);
                        SystemUtil.storeTokenInSso(token, SsoUserInfo.AuthType.USER);
                    }
                    // The shared static bean now carries the new access and id tokens into
                    // PushAuthActivity.
                    pushDataBean.setAccessToken(token.getTokenValue());
                    pushDataBean.setIdToken(token.getId_token());

                    ErrorLogger.sendErrorLog(pushDataBean.getTrId(),
                            "", "CUST_LOGIN_RESP_SUCCESS", pushDataBean.getUserId(),
                            "", "", "SDK_SUCCESS",
                            pushDataBean.getAuthReqId());
                    // Uses the stored push context, because this screen has already been finished
                    // above. The shape headers come from the shapeSecurity that startActivity
                    // stored.
                    PushAuthActivity.startPushActivity(pushContext, pushDataBean, listener, haloCPushType, SystemUtil.getShapeHeaders(shapeSecurity));
                }else {
                    LogUtil.LogMe(TAG + "Login token null. Push authorization cannot continue. Return failure.");
                    // This screen was already finished above, so only the listener is told.
                    listener.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.NONE,
                            new SDKError("5003", androidx.arch.core.executor.d.a("5003")));
                }
            }

            @Override
            public void onFailed(Object o, AuthenticationMethod authenticationMethod) {
                LogUtil.LogMe(TAG + "Login failed. Push authorization cannot continue. Return failure.");
                // A failed login uses the same code 5003 as a null token, and it also closes the
                // base activities.
                listener.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.NONE,
                        new SDKError("5003", androidx.arch.core.executor.d.a("5003")));
                SystemUtil.finishBaseActivities();
            }
        }, true, false, false, false, false, false, false, null, true, pushDataBean, shapeSecurity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        listener.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.NONE,
                new SDKError("5004", androidx.arch.core.executor.d.a("5004")));
        SystemUtil.finishBaseActivities();
    }

    public static void startActivity(Context context, PushDataBean pBean, PushProcessListener pListener, HaloCPushType type,
                                     ShapeSecurity shapeSecurity) {
        pushContext = context;
        pushDataBean = pBean;
        listener = pListener;
        // Goes through the class name because the parameter has the same name as the static field.
        PushAuthSavedIdActivity.shapeSecurity = shapeSecurity;
        haloCPushType = type;
        Intent intent=new Intent(context, PushAuthSavedIdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * These package-private accessors expose the values that startActivity stored.
     */
    static PushProcessListener getListener() {
        return listener;
    }

    static Context getPushContext() {
        return pushContext;
    }

    static PushDataBean getPushDataBean() {
        return pushDataBean;
    }

    static HaloCPushType getHaloCPushType() {
        return haloCPushType;
    }

    /**
     * Static entry point that runs invokeLoginUI on the given instance.
     */
    static void launchLoginUI(PushAuthSavedIdActivity pushAuthActivity) {
        pushAuthActivity.invokeLoginUI();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pushDataBean == null) {
            finish();
            return;
        }
        LogUtil.LogMe(TAG + "PushSavedIdActivity launched");
        setContentView(R.layout.halo_push_saved_id);
        initUI();
        configureBtnActions();

        if(!androidx.appcompat.app.h.z("")) {
            // Uses the unauthenticated page tracking, with no user id, unlike the expire and
            // success screens.
            SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/agent/savedidnotfound",
                    "Common Login Agent Sign In Saved Id Not Found Pg", "", pushDataBean.getLang());
        }
    }
}
