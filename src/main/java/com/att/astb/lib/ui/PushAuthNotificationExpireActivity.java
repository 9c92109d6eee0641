/*
 * Shows the screen for an expired push sign-in request and reports that outcome to the caller's
 * listener as a failure. startActivity stores the context, request bean, listener and push type in
 * static fields and then launches this activity, so it has to run before the activity is created.
 * onCreate reads those fields, fills the localized texts, wires the OK button, tracks the page and
 * logs that the timeout screen was shown. The OK button and the back key both report FAILURE with
 * action ACCEPT and error code 5002, then close the base activities.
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
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.personalcloud.R;

import java.util.Locale;

public class PushAuthNotificationExpireActivity extends BaseActivity {

    private static final String TAG = "HaloCPushAuth: ";
    /**
     * Static so startActivity can hand the request over before any instance exists; onCreate
     * finishes at once while this is null.
     */
    private static PushDataBean pushDataBean;
    private static PushProcessListener listener;
    /**
     * Stays PUSH until startActivity stores the caller's type.
     */
    private static HaloCPushType haloCPushType = HaloCPushType.PUSH;
    /**
     * Used only to build the localized Resources in initUI.
     */
    private static Context pushContext;
    private Button okBtn;

    private void configureBtnActions() {
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!androidx.appcompat.app.h.z("")) {
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeoverview", "OK", "Body");
                }
                // Sends the same failure as onBackPressed, so the listener gets the same result
                // whichever way the user leaves the screen.
                listener.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.ACCEPT,
                        new SDKError("5002", androidx.arch.core.executor.d.a("5002")));
                SystemUtil.finishBaseActivities();
            }
        });
    }

    private void initUI() {
        ImageView mainLogo = findViewById(R.id.main_logo);
        SystemUtil.loadImageFromAssets(mainLogo, VariableKeeper.logoName, this);

        okBtn = findViewById(R.id.ok_btn);

        // Resources are built for a Locale made from the bean's language code. When this returns
        // null, the texts from the layout stay in place.
        Resources localizedResources = SystemUtil.createLocalizedResources(pushContext, new Locale(pushDataBean.getLang()));
        if(localizedResources != null) {
            TextView contentBody = findViewById(R.id.push_expire_content_body);
            // getText keeps any styling spans in the string resource. The button below uses
            // getString and gets plain text.
            contentBody.setText(localizedResources.getText(R.string.push_notification_expire));

            okBtn.setText(localizedResources.getString(R.string.push_ok_btn));
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass closes this screen first. The listener is told afterwards.
        super.onBackPressed();
        listener.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.ACCEPT,
                new SDKError("5002", androidx.arch.core.executor.d.a("5002")));
        SystemUtil.finishBaseActivities();
    }

    public static void startActivity(Context context, PushDataBean pBean, PushProcessListener pListener, HaloCPushType type) {
        pushContext = context;
        pushDataBean = pBean;
        listener = pListener;
        haloCPushType = type;
        Intent intent=new Intent(context, PushAuthNotificationExpireActivity.class);
        // NEW_TASK lets a context that is not an Activity start this screen.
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
        // With no stored request there is nothing to show or report, for example when the activity
        // is created without startActivity having stored a bean.
        if (pushDataBean == null) {
            finish();
            return;
        }
        LogUtil.LogMe(TAG + "PushAuthNotificationExpireActivity launched");
        setContentView(R.layout.halo_push_notification_expire);
        initUI();
        configureBtnActions();

        if(!androidx.appcompat.app.h.z("")) {
            SSAFMetricsProvider.getInstance().pageTrackingAuthenticated("/halocsdk/virtual/login/agent/signinfailure",
                    "Common Login Agent Sign In Failure Pg", haloCPushType.getValue(), pushDataBean.getUserId(),
                    "Native", pushDataBean.getUserType(), pushDataBean.getLang(), null);
        }
        // The log carries the request's transaction id and auth request id, so the timeout screen
        // can be matched to its push request.
        ErrorLogger.sendErrorLog(pushDataBean.getTrId(),
                "", "HALO_TIMEOUT_SCREEN_SHOWN", pushDataBean.getUserId(),
                "", "", "SDK_SUCCESS",
                pushDataBean.getAuthReqId());
    }
}
