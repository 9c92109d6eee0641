/*
 * Lets the user pick one of the device's numbers (CTNs) that are eligible for dual-SIM
 * authentication, runs device authentication for it, and hands the outcome to a caller-supplied
 * callback. startFromAppContext stores the callback, security manager and link URL in static
 * fields and then launches the activity. onCreate shows a loading layout and asks
 * DualSimTokenFetcher for the eligible CTNs. With two or more, a non-scrolling list is shown and a
 * row tap comes back through processCTNSelection; with exactly one, authentication starts at once;
 * with none, the callback gets a failure. Device authentication results go on to
 * DeviceAuthActivity, and its success or cancellation is relayed to the stored callback before
 * this activity finishes.
 */
package com.att.astb.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.authentication.DeviceAuth;
import com.att.astb.lib.authentication.DeviceAuthListener;
import com.att.astb.lib.comm.util.beans.HaloCTNInfo;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.handler.CTNListCallback;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.DualSimTokenFetcher;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.personalcloud.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CTNSelectionActivity extends BaseActivity {

    private static final String TAG = "DUAL_SIM";
    /**
     * Static so the value set in startFromAppContext reaches the activity instance Android creates
     * later and the nested callbacks (through getAuthListener); each new call to
     * startFromAppContext replaces it.
     */
    private static AuthCallback authListener;
    private static String linkDestinationUrl;
    RecyclerView recyclerView;
    CTNSelectionAdapter adapter;

    /**
     * Must run before the activity is created, because onCreate and every result path read the
     * static fields set here.
     */
    public static void startFromAppContext(AuthCallback callbackPassed, ShapeSecurity secManager, String linkName) {
        authListener = callbackPassed;
        // Kept for the later hand-off to DeviceAuth and DeviceAuthActivity.
        shapeSecurity = secManager;
        linkDestinationUrl = linkName;
        Intent intent = new Intent(LoginBootstrap.getContext(),
                CTNSelectionActivity.class);
        // The new-task flag lets the activity start from a context that is not itself an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        LoginBootstrap.getContext().startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back reports the code "CANCEL_LOGIN_FLOW" with no authentication method to the stored
        // callback; with no callback registered, the cancellation goes through
        // SystemUtil.sendCancelResponse instead.
        super.onBackPressed();
        if(authListener !=null){
            authListener.onFailed("CANCEL_LOGIN_FLOW",null);
            this.finish();
        }else{
            SystemUtil.sendCancelResponse();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        LogUtil.LogMe(TAG + "onCreate");

        super.onCreate(savedInstanceState);
        // CTNs are fetched only on a fresh start with a bootstrap context; when state is being
        // restored, or there is no context, a FinishBaseActivityEvent is posted on EventBus
        // instead and no fetch starts.
        if(savedInstanceState == null && LoginBootstrap.getContext() != null){
            setContentView(R.layout.halo_loading_view);
            // An exception thrown while starting the fetch becomes a failure message to the
            // callback and finishes the activity.
            try {
                retrieveEligibleCTNs();
            } catch (Exception e) {
                LogUtil.LogMe(TAG + "CTNSelectionActivity exception: " + e.getMessage());
                returnFailureToListener(e.getMessage());
            }
        }else{
            EventBus.getDefault().post(new FinishBaseActivityEvent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Re-enables row taps each time the activity comes back to the foreground, since the
            // adapter turns them off after the first tap; the adapter is still null until the list
            // has been shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                if (adapter != null){
                    adapter.isClickable = true;
                }
                }
            });

            // Page tracking runs only when the analytics MCID is non-empty, and any exception from
            // this block is swallowed so that resuming goes on.
            if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())){
                SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/selectctn",
                        "Common Login Select CTN Pg", "", SystemUtil.getSdkLanguage().toString() );
                }
        }catch (Exception ignored){}

    }
    /**
     * Adds actions to widgets
     */
    private void configureActions() {

        ImageView closeBtn = findViewById(R.id.close_btn);

        // The close button ends in onBackPressed, so the callback receives the same cancellation
        // as for Back.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!androidx.appcompat.app.h.z("")){
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeunauthenticatedoverviewsignin", "Close_x", "Body");
                }
                onBackPressed();
            }
        });
    }
    /**
     * Retrieves a list of CTN(s) that is eligible for dual sim on device ingresses
     */
    private void retrieveEligibleCTNs(){

        // The result arrives through the callback; showAvailableCTNs switches to the UI thread
        // itself, and on failure the error object's string form becomes the failure message.
        DualSimTokenFetcher.loadEligibleCtns(new CTNListCallback() {
            @Override
            public void onSuccess(ArrayList<HaloCTNInfo> ctnList) {

                LogUtil.LogMe(TAG+"Retrieved CTNs to display - " + ctnList.size());
                showAvailableCTNs(ctnList);
            }

            @Override
            public void onFailed(Object strErrorMsgList) {

                LogUtil.LogMe(TAG + strErrorMsgList.toString());
                returnFailureToListener(strErrorMsgList.toString());

            }
        });

    }
    /**
     * Retrieves the token for the selected CTN.
     * The token is then passed back to the original Listener that called HALO
     *
     * @param ctnInfo the CTN to authenticate
     */
    private void retrieveDeviceAccountForCTN(HaloCTNInfo ctnInfo) {

        // The listener is built with the configured authentication methods, client ID, redirect
        // URI and security manager; the request itself is started by DeviceAuth.invokeWithInfo at
        // the end of this method.
        new DeviceAuth(new DeviceAuthListener() {
            @Override
            public void onSuccess(AuthsvcResponse token, JSONObject jsonResponse, DeviceAuth.DeviceAuthType deviceAuthType) {

                // Both outcomes re-enable the list first, so the user can tap a number again after
                // returning from DeviceAuthActivity.
                setCTNContainerVisible();
                // On success the token and raw JSON go to DeviceAuthActivity; its success is
                // passed to the stored callback and closes this screen.
                DeviceAuthActivity.startFromAppContext(new AuthCallback() {
                    @Override
                    public void onSuccess(Token token, Context context) {
                        getAuthListener().onSuccess(token, context);
                        CTNSelectionActivity.this.finish();
                    }

                    @Override
                    public void onFailed(Object failureMessage, AuthenticationMethod authenticationMethod) {
                        // Only cancellation is relayed; any other failure from DeviceAuthActivity
                        // leaves this activity open so another number can be chosen.
                        if(failureMessage.toString().equalsIgnoreCase("CANCEL_LOGIN_FLOW")){
                            getAuthListener().onFailed(failureMessage, null);
                            CTNSelectionActivity.this.finish();
                        }
                    }

                }, true, true, token, jsonResponse, null, null, ctnInfo, deviceAuthType,shapeSecurity, getLinkDestinationUrl());
            }

            @Override
            public void onFailed(AuthsvcError authsvcError, JSONObject jsonResponse, String errorMessage, DeviceAuth.DeviceAuthType deviceAuthType) {

                setCTNContainerVisible();

                // When both an error and a JSON body are present, error_description "205.15" or
                // "205.34" still opens DeviceAuthActivity, passing the error and JSON in place of
                // a token. Any other description, for example "100.1", is sent to the callback as
                // onFailed("100.1").
                if (authsvcError != null && jsonResponse != null) {

                    String err_msg = jsonResponse.optString("error_description");

                    if (err_msg.equalsIgnoreCase("205.15") || err_msg.equalsIgnoreCase("205.34")) {

                        DeviceAuthActivity.startFromAppContext(new AuthCallback() {
                            @Override
                            public void onSuccess(Token token, Context fromActivity) {
                                getAuthListener().onSuccess(token, fromActivity);
                                CTNSelectionActivity.this.finish();
                            }

                            @Override
                            public void onFailed(Object failureMessage, AuthenticationMethod authenticationMethod) {
                                if(failureMessage.toString().equalsIgnoreCase("CANCEL_LOGIN_FLOW")){
                                    getAuthListener().onFailed(failureMessage, null);
                                    CTNSelectionActivity.this.finish();
                                }
                            }

                        }, true, false, null, null, authsvcError, jsonResponse, ctnInfo, deviceAuthType,shapeSecurity, getLinkDestinationUrl());
                    }else {
                        returnFailureToListener(err_msg);
                    }

                } else {
                    // Without both an error object and a JSON body, a fixed message is reported
                    // instead.
                    returnFailureToListener("failed to obtain device auth token");
                }
            }

        }, LoginBootstrap.authenticationMethods, VariableKeeper.currentClientID, IntentConstants.redirectUri,shapeSecurity);

        DeviceAuth.invokeWithInfo(ctnInfo);
    }

    /**
     * Notifies the listener that has started the HALO Activity of the error
     * and finishes this activity.
     *
     * @param strErrorMessage the error passed to the listener
     */
    private void returnFailureToListener(String strErrorMessage) {

        // Relies on authListener having been set by startFromAppContext; the activity is finished
        // right after reporting.
        authListener.onFailed(strErrorMessage,null);
        this.finish();
    }

    /**
     * Makes the CTN rows clickable again and refreshes the list
     */
    private void setCTNContainerVisible() {

        // The recyclerView check skips the work on the single-CTN path, where no list was ever
        // shown. The rebind is posted again so it runs after pending UI work, and rebinding hides
        // every row spinner because onBindViewHolder sets them GONE.
        try{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView != null) {
                        adapter.isClickable = true;
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        }catch (Exception ignored){};

    }

    /**
     * Shows us the List of CTNs that is eligible for dual sim auth
     *
     */
    private void showAvailableCTNs(ArrayList<HaloCTNInfo> ctnList){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // For example, three CTNs show the list; one CTN goes straight to device
                // authentication and stays on the loading layout; zero CTNs report "No eligible
                // CTNs to show".
                if (ctnList.size() >= 2) { // show selection list
                    //Handles the case where the device shows a selection list for CTNs
                    LogUtil.LogMe(TAG + "showAvailableCTNs");

                    setContentView(R.layout.halo_activity_select_ctn);
                    ViewCompat.requestApplyInsets(findViewById(R.id.parent_view));
                    recyclerView = findViewById(R.id.recyclerView);

                    adapter = new CTNSelectionAdapter(ctnList, CTNSelectionActivity.this);
                    // A layout manager that refuses vertical scrolling, so every row has to fit on
                    // the screen.
                    LinearLayoutManager layoutManager=new LinearLayoutManager(CTNSelectionActivity.this){
                        //Disable scrolling of recycler view
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setHasFixedSize(true);
                    // Must come after the setContentView above, because close_btn only exists in
                    // the selection layout.
                    configureActions();
                }else if(ctnList.size() == 1) {
                    //Handles the case where the device has a single eligible CTN, hence starting the basic auth flow
                    retrieveDeviceAccountForCTN(ctnList.get(0));
                }else {
                    returnFailureToListener("No eligible CTNs to show");
                }
            }
        });

    }

    /**
     * Triggered when a CTN row is clicked on the dual sim ctn selection fragment
     *
     * @param ctnInfo  -> the eligibleCTN that the user has selected
     * @param count    -> the 1-based position of the selected row
     */
    public void processCTNSelection(HaloCTNInfo ctnInfo,int count) {

        // A null selection does nothing, so taps stay disabled until onResume or
        // setCTNContainerVisible turns them back on.
        if (ctnInfo != null) {
            // When offline, the list is re-enabled and error dialog "600" is shown, and no
            // authentication starts.
            if (!SystemUtil.isNetworkAvailable()) {
                setCTNContainerVisible();
                showErrorDialog("600");
                LogUtil.LogMe(TAG + "error_description: "+ androidx.arch.core.executor.d.a("600") +
                        " error_message: " + androidx.arch.core.executor.d.e("600") + " error_code: 600");
            }else {
                LogUtil.LogMe(TAG + "Attempt BAU device authentication for CTN - " + ctnInfo.getCtn());
                if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                    // count is the 1-based row, so tapping the second row records the label
                    // "CTN_2".
                    SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/networkauthentication" ,"CTN_" + count, "Body");
                    SSAFMetricsProvider.getInstance().setPreviousPageUrl("/halocsdk/virtual/login/selectctn");
                }

                retrieveDeviceAccountForCTN(ctnInfo);
                // The selection log is sent right after authentication starts, whatever that
                // authentication later returns.
                ErrorLogger.sendErrorLog(ctnInfo.getTrid(), "", "MULTI_SIM_CTN_SELECTED", "", "", "", "SDK_SUCCESS", "");
            }
        }
    }

    /**
     * Package-level accessors through which the nested callbacks and other classes in this package
     * read the static state.
     */
    static AuthCallback getAuthListener() {
        return authListener;
    }

    static String getLinkDestinationUrl(){
        return linkDestinationUrl;
    }



}
