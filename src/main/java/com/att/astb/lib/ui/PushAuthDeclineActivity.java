/*
 * Shows the result screen after the user declines a push sign-in request. startActivity stores the
 * bean, listener, context and push type in static fields and launches the activity in a new task;
 * onCreate closes at once if no bean was stored, otherwise it sets localized texts and page
 * tracking. Both the Done button and back report FAILURE with action DECLINE and code "5004" to
 * the listener, then call SystemUtil.finishBaseActivities.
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

public class PushAuthDeclineActivity extends BaseActivity {

    private static final String TAG = "HaloCPushAuth: ";

    /**
     * Static state written only by startActivity; a second start overwrites what an open screen
     * reads.
     */
    private static PushDataBean pushDataBean;

    private static PushProcessListener listener;
    private static Context pushContext;
    private static HaloCPushType haloCPushType = HaloCPushType.PUSH;

    private Button doneBtn;

    /**
     * Done sends the same listener response as back, so the caller sees one outcome however the
     * user leaves; only Done adds link tracking.
     */
    private void configureBtnActions() {

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Link tracking runs only when h.z("") returns false.
                if( !h.z("")) {
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeoverview","Done", "Body");
                }
                getListener().onResponse(HaloCPushStatus.FAILURE,getHaloCPushType(), HaloCPushAction.DECLINE, new SDKError(String.valueOf("5004"), d.a("5004")));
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
     * Texts come from resources for the bean's language; when none are returned, the layout's
     * default texts stay.
     */
    private void initUI(){
        SystemUtil.loadImageFromAssets((ImageView) findViewById(R.id.main_logo),VariableKeeper.logoName,this);
        doneBtn = findViewById(R.id.done_btn);
        Resources localizedResources = SystemUtil.createLocalizedResources(pushContext , new Locale(pushDataBean.getLang()));
        if (localizedResources!= null) {
            ((TextView)findViewById(R.id.push_header_title)).setText(localizedResources.getString(R.string.push_decline_title));
            ((TextView)findViewById(R.id.push_content_body_one)).setText(localizedResources.getText(R.string.push_decline_content));

            doneBtn.setText(localizedResources.getString(R.string.done));;
        }

    }

    /**
     * Must be called before the launch, because onCreate reads these static fields and nothing
     * from the intent.
     */
    public static void startActivity(Context context, PushDataBean reqData, PushProcessListener processListener, HaloCPushType type) {
        pushContext = context;
        pushDataBean = reqData;
        listener = processListener;
        haloCPushType = type;
        Intent intent = new Intent(context, PushAuthDeclineActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        listener.onResponse(HaloCPushStatus.FAILURE,haloCPushType, HaloCPushAction.DECLINE,new SDKError(String.valueOf("5004"), d.a("5004")));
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
        LogUtil.LogMe(TAG+"PushAuthDeclineActivity launched");
        setContentView(R.layout.halo_push_decline);

        initUI();
        configureBtnActions();

        // Page tracking is gated on h.z("") returning false.
        if( !h.z("")) {
            SSAFMetricsProvider.getInstance().pageTrackingAuthenticated(
                    "/halocsdk/virtual/login/agent/donotallowaccess",
                    "Common Login Agent Do Not Allow Access Pg",
                    haloCPushType.getValue(),
                    pushDataBean.getUserId(),"Native",
                    pushDataBean.getUserType(),
                    pushDataBean.getLang(),
                    null);
        }
    }

}
