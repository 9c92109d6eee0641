/*
 * Shows the result screen after an allow request fails during a push sign-in. startActivity stores
 * the bean, listener, context, push type and two error strings in static fields and launches the
 * activity in a new task; onCreate closes at once if no bean was stored. The OK button reports
 * FAILURE with action ACCEPT and code "5003" to the listener, while back reports the same code
 * with action NONE; both then call SystemUtil.finishBaseActivities.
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

import androidx.appcompat.app.h;
import androidx.arch.core.executor.d;

import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.personalcloud.R;

import java.util.Locale;

public class PushAuthFailureActivity extends BaseActivity {

    private static final String TAG = "HaloCPushAuth: ";

    /**
     * Static state written only by startActivity; a second start overwrites what an open screen
     * reads.
     */
    private static PushDataBean pushDataBean;

    private static PushProcessListener listener;
    private static Context pushContext;
    private static HaloCPushType haloCPushType = HaloCPushType.PUSH;


    private Button okBtn;
    private static String errorCode;
    private static String errorDesc;

    private void configureBtnActions() {
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Link tracking runs only when h.z("") returns false.
                if( !h.z("")) {
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeoverview", "OK", "Body");
                }
                // OK uses action ACCEPT whereas back uses NONE, so the listener can tell the two
                // exits apart.
                getListener().onResponse(HaloCPushStatus.FAILURE,getHaloCPushType(), HaloCPushAction.ACCEPT, new SDKError(String.valueOf("5003"), d.a("5003")));
                SystemUtil.finishBaseActivities();
            }
        });
    }

    static HaloCPushType getHaloCPushType() {
        return haloCPushType;
    }

    static PushProcessListener getListener() {
        return listener;
    }

    /**
     * Title, body and button texts come from resources for the bean's language; when none are
     * returned, the layout's default texts stay.
     */
    private void initUI(){
        SystemUtil.loadImageFromAssets((ImageView) findViewById(R.id.main_logo),VariableKeeper.logoName,this);

        okBtn = findViewById(R.id.ok_btn);
        Resources localizedResources = SystemUtil.createLocalizedResources(pushContext , new Locale(pushDataBean.getLang()));
        if (localizedResources!= null) {
            ((TextView)findViewById(R.id.push_header_title)).setText(localizedResources.getString(R.string.push_accept_failure_title));
            ((TextView)findViewById(R.id.push_content_body_one)).setText(localizedResources.getText(R.string.push_accept_failure_content));

            okBtn.setText(localizedResources.getString(R.string.push_ok_btn));;
        }

    }

    /**
     * The error strings are stored as given, and all values must be set here before the launch
     * because onCreate reads nothing from the intent.
     */
    public static void startActivity(Context context, PushDataBean reqData, PushProcessListener processListener, HaloCPushType type,String error, String errorDes) {
        pushContext = context;
        pushDataBean = reqData;
        listener = processListener;
        haloCPushType = type;
        errorCode = error;
        errorDesc = errorDes;
        Intent intent = new Intent(context, PushAuthFailureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        listener.onResponse(HaloCPushStatus.FAILURE,haloCPushType, HaloCPushAction.NONE,new SDKError(String.valueOf("5003"), d.a("5003")));
        SystemUtil.finishBaseActivities();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bean means startActivity never ran in this process, so the screen closes before
        // initUI dereferences it.
        if (pushDataBean == null) {
            finish();
            return;
        }
        LogUtil.LogMe(TAG+"PushAuthFailureActivity launched");
        setContentView(R.layout.halo_push_accept_failure);

        initUI();
        configureBtnActions();

        // Page tracking is gated on h.z("") returning false.
        if( !h.z("")) {
            SSAFMetricsProvider.getInstance().pageTrackingAuthenticated(
                    "/halocsdk/virtual/login/agent/signinfailure",
                    "Common Login Agent Sign In Failure Pg",
                    haloCPushType.getValue(),
                    pushDataBean.getUserId(),"Native",
                    pushDataBean.getUserType(),
                    pushDataBean.getLang(),
                    null);
        }
    }

}
