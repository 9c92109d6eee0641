/*
 * Shows the confirmation screen after a push sign-in request has been accepted, and passes that
 * success to the caller's listener. startActivity keeps the context, request bean, listener and
 * push type in static fields and then launches this activity, so it has to run first. onCreate
 * finishes at once if no bean is stored. Otherwise it fills the localized texts, wires the
 * Continue button, tracks the page and logs the allow response. Continue and the back key both
 * report SUCCESS with action ACCEPT and no error, then close the base activities.
 */
package com.att.astb.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.personalcloud.R;

import java.util.Locale;

public class PushAuthSuccessActivity extends BaseActivity {

    private static final String TAG = "HaloCPushAuth: ";
    /**
     * Static so the request survives from startActivity until onCreate; a null value makes
     * onCreate finish without showing anything.
     */
    private static PushDataBean pushDataBean;
    private static PushProcessListener listener;
    /**
     * Stays PUSH until startActivity stores the caller's type. Both the listener result and the
     * page tracking use it.
     */
    private static HaloCPushType haloCPushType = HaloCPushType.PUSH;
    private static Context pushContext;
    private Button continueBtn;

    private void configureBtnActions() {
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!androidx.appcompat.app.h.z("")) {
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeoverview", "Continue", "Body");
                }
                // A null error goes with the SUCCESS status. This is the same call onBackPressed
                // makes, so the result does not depend on how the screen is left.
                listener.onResponse(HaloCPushStatus.SUCCESS, haloCPushType, HaloCPushAction.ACCEPT,
                        null);
                SystemUtil.finishBaseActivities();
            }
        });
    }

    private void initUI() {
        ImageView mainLogo = findViewById(R.id.main_logo);
        SystemUtil.loadImageFromAssets(mainLogo, VariableKeeper.logoName, this);

        continueBtn = findViewById(R.id.continue_btn);

        // Texts follow the request's language instead of the device language. A null Resources
        // leaves the layout's texts.
        Resources localizedResources = SystemUtil.createLocalizedResources(pushContext, new Locale(pushDataBean.getLang()));
        if(localizedResources != null) {
            TextView headerTitle = findViewById(R.id.push_header_title);
            headerTitle.setText(localizedResources.getString(R.string.push_accept_success_title));

            TextView contentTxt = findViewById(R.id.push_content_body_one);
            // getText keeps any styling in the content string. The title and button use getString.
            contentTxt.setText(localizedResources.getText(R.string.push_accept_success_content));

            continueBtn.setText(localizedResources.getString(R.string.continue_btn));
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass closes this screen before the listener hears of the success.
        super.onBackPressed();
        listener.onResponse(HaloCPushStatus.SUCCESS, haloCPushType, HaloCPushAction.ACCEPT,
                null);
        SystemUtil.finishBaseActivities();
    }

    public static void startActivity(Context context, PushDataBean pBean, PushProcessListener pListener, HaloCPushType type) {
        pushContext = context;
        pushDataBean = pBean;
        listener = pListener;
        haloCPushType = type;
        Intent intent=new Intent(context, PushAuthSuccessActivity.class);
        // NEW_TASK is needed when the stored context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static PushProcessListener getListener() {
        return listener;
    }

    static HaloCPushType getHaloCPushType() {
        return haloCPushType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a stored bean there is no request to confirm, so the screen closes before its
        // layout is set.
        if (pushDataBean == null) {
            finish();
            return;
        }
        LogUtil.LogMe(TAG + "PushAuthSuccessActivity launched");
        setContentView(R.layout.halo_push_accept_success);
        initUI();
        configureBtnActions();

        if(!androidx.appcompat.app.h.z("")) {
            // Uses authenticated tracking, which passes the push type value and the bean's user
            // id, user type and language.
            SSAFMetricsProvider.getInstance().pageTrackingAuthenticated("/halocsdk/virtual/login/agent/signinsuccess",
                    "Common Login Agent Sign In Success Pg", haloCPushType.getValue(), pushDataBean.getUserId(),
                    "Native", pushDataBean.getUserType(), pushDataBean.getLang(), null);
        }
        // The allow response is logged once each time the screen is created with its push request,
        // before any button is pressed.
        ErrorLogger.sendErrorLog(pushDataBean.getTrId(),
                "", "CONSENT_RESP_ALLOW", pushDataBean.getUserId(),
                "", "", "SDK_SUCCESS",
                pushDataBean.getAuthReqId());
    }
}
