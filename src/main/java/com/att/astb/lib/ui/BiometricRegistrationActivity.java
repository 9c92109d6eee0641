/*
 * Screen that offers to turn on biometric login after sign-in and reports the outcome to its
 * caller through the activity result. On a fresh create it reads the savePassword and userId
 * extras, picks an analytics destination path from the flow flags, and wires the enable and skip
 * buttons. Enabling opens the biometric prompt at once when savePassword is true, and otherwise
 * first shows a confirmation modal. A successful prompt stores an accepted status in shared
 * preferences and returns RESULT_OK, while skip stores a declined status and returns
 * RESULT_CANCELED; both results carry the isRefreshTokenNeeded extra.
 */
package com.att.astb.lib.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.login.biometric.BiometricAuthHelper;
import com.att.astb.lib.login.biometric.BiometricStatus;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.AccountTypes;
import com.att.personalcloud.R;

import org.greenrobot.eventbus.EventBus;

public class BiometricRegistrationActivity extends BaseActivity {

    /**
     * Set to this in onCreate and used as the context for the confirmation modal.
     */
    Activity mActivity;
    /**
     * Analytics destination path, fixed in onCreate from the QR push and push SMS flags.
     */
    private String linkDestinationUrl;
    private String userId;
    private String adobeAccountType;
    private SDKLIB_LANGUAGE language = null;
    Dialog dialog;
    /**
     * Becomes true only when the user confirms the modal with Got it; a later successful prompt
     * then sets isRefreshTokenNeeded.
     */
    private Boolean isSavePasswordEnabled = false;
    private LinearLayout biometricRootView;
    /**
     * Read from the intent on a fresh create, which is also the only path that installs the click
     * handler that unboxes it.
     */
    private Boolean savePassword;
    /**
     * Returned to the caller as the isRefreshTokenNeeded extra of the result intent.
     */
    private Boolean isRefreshTokenNeeded = false;

    private void ConfigureUI() {

        biometricRootView = findViewById(R.id.biometric_root_view);
        Button enableBiometricBtn = findViewById(R.id.enable_touch_id);
        TextView skipBtn = findViewById(R.id.skip);
        TextView bioRegText = findViewById(R.id.bio_reg_text);

        if (bioRegText != null) {
            String biometricText = this.getString(R.string.subtitle_biometric_text1) + " " + VariableKeeper.appName + " " + this.getString(R.string.subtitle_biometric_text2);
            bioRegText.setText(biometricText);
        }
        enableBiometricBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With savePassword true the modal is skipped and the prompt is shown at once;
                // otherwise the modal comes first, and its Got it button sets savePassword so a
                // later press here goes straight to the prompt.
                if (savePassword) {
                    if (!androidx.appcompat.app.h.z("")) {
                        SSAFMetricsProvider.getInstance().eventTrackingNonLogin("formResponse", "Common_Login_EnableBiometric_Submit", linkDestinationUrl, "Enable biometrics", "Body", "0", 1);
                    }
                    launchBiometricRegistration(BiometricRegistrationActivity.this);
                } else {
                    if (!androidx.appcompat.app.h.z("")) {
                        SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/enablebiometric/confirm/modal", "Enable Biometrics", "Body");
                    }
                    launchTouchIdDialog(BiometricRegistrationActivity.this);

                }


            }
        });
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!androidx.appcompat.app.h.z("")) {
                    SSAFMetricsProvider.getInstance().linkTracking(linkDestinationUrl, "Skip", "Body");
                }
                skipRegistration(BiometricRegistrationActivity.this);
            }
        });
    }


    /**
     * Both success and skip close through here, so each result carries the current
     * isRefreshTokenNeeded value alongside the result code.
     */
    private void dismissActivity(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("isRefreshTokenNeeded", isRefreshTokenNeeded);

        setResult(resultCode, intent);
        finish();
    }

    private void showBiometricForRegistration() {
        BiometricAuthHelper.showPrompt(this, new BiometricAuthHelper.AuthCallback() {
            @Override
            public void onAuthenticationSuccessful(BiometricPrompt.AuthenticationResult result) {
                BiometricStatus status = BiometricStatus.ACCECPTED;
                Context context = BiometricRegistrationActivity.this;
                if (context != null && status != null) {
                    // The status code is written under BiometricItemTag in the private
                    // BiometricTagHaloC preferences; doSkip writes the declined code to the same
                    // key, so the last choice wins, and apply() saves asynchronously.
                    SharedPreferences.Editor editor = context.getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE).edit();
                    editor.putString("BiometricItemTag", status.getCode());
                    editor.apply();
                }
                // Example: opened with savePassword false, the user taps Got it, so the result
                // carries isRefreshTokenNeeded true; opened with savePassword true, the prompt
                // runs directly and the extra stays false.
                if (isSavePasswordEnabled) {
                    isRefreshTokenNeeded = true;
                }
                dismissWithSuccess(BiometricRegistrationActivity.this);
            }

            // Prompt errors and cancellations are ignored, so the screen stays open and the user
            // can enable again or skip.
            @Override

            public void onAuthenticationError(int errcode, CharSequence errString) {

            }
        });
    }

    /**
     * Records the declined choice in the same preference key used on success, then closes with
     * RESULT_CANCELED.
     */
    private void doSkip()
    {
        BiometricStatus status = BiometricStatus.DECLINED;
        if (status != null) {
            SharedPreferences.Editor editor = getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE).edit();
            editor.putString("BiometricItemTag", status.getCode());
            editor.apply();
        }
        dismissActivity(RESULT_CANCELED);
    }
    /**
     * language must already be set for the toString calls, which onCreate does before any button
     * can open this modal.
     */
    private void showTouchIdDialog() {

        if (!androidx.appcompat.app.h.z("")) {
            SSAFMetricsProvider.getInstance().pageTrackingAuthenticated("/halocsdk/virtual/login/enablebiometric/confirm/modal", "Common Login Enable Biometric Confirm Modal Pg", "", userId, "", adobeAccountType, language.toString(), "");
        }
        dialog = new Dialog(mActivity, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.halo_save_password_modal);
        if (window != null) {
            // The dialog window is sized to fill the screen and centred vertically.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.START | Gravity.END | Gravity.CENTER_VERTICAL);
        }

        TextView passwordDetails = dialog.findViewById(R.id.password_details);
        passwordDetails.setText(R.string.biometric_modal_text);
        // The text is copied into the content description so screen readers announce the same
        // message.
        passwordDetails.setContentDescription(passwordDetails.getText());
        TextView notNowBtn = dialog.findViewById(R.id.not_now_btn);
        Button gotItBtn = dialog.findViewById(R.id.got_it_btn);
        gotItBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!androidx.appcompat.app.h.z("")) {
                    SSAFMetricsProvider.getInstance().eventTrackingNonLogin("formResponse", "Common_Login_EnableBiometric_Submit", linkDestinationUrl, "Got it", "Body", "0", 1);
                }
                // Both flags are set before dismissing: savePassword makes the enable button skip
                // the modal next time, and isSavePasswordEnabled asks for a token refresh once the
                // prompt succeeds.
                isSavePasswordEnabled = true;
                savePassword = true;
                biometricRootView.setAlpha(1.0f);
                SystemUtil.dismissDialogSafely(BiometricRegistrationActivity.this, dialog);
                launchBiometricRegistration(BiometricRegistrationActivity.this);
            }
        });
        // Not now only closes the modal and tracks the main page again, leaving the user on this
        // screen.
        notNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!androidx.appcompat.app.h.z("")) {
                    SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/enablebiometric", "Cancel", "Body");
                    SSAFMetricsProvider.getInstance().pageTrackingAuthenticated("/halocsdk/virtual/login/enablebiometric", "Common Login Enable Biometric Pg", "", userId, "", adobeAccountType, language.toString(), "");
                }
                biometricRootView.setAlpha(1.0f);
                dialog.dismiss();
            }
        });

        // Cancelling with back or an outside touch restores the root view the same way as Not now;
        // the parameter shadows the dialog field.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                biometricRootView.setAlpha(1.0f);
                dialog.dismiss();
            }
        });

        dialog.show();

    }
    /**
     * Static forwarders and accessors that reach the private methods and fields through an
     * explicit instance.
     */
    static void dismissWithSuccess(BiometricRegistrationActivity a) {
        a.dismissActivity(RESULT_OK);
    }

    static void skipRegistration(BiometricRegistrationActivity a) {
        a.doSkip();
    }

    static void launchBiometricRegistration(BiometricRegistrationActivity a) {
        a.showBiometricForRegistration();
    }

    static void launchTouchIdDialog(BiometricRegistrationActivity a) {
        a.showTouchIdDialog();
    }

    static String getAdobeAccountType(BiometricRegistrationActivity a) {
        return a.adobeAccountType;
    }
    static SDKLIB_LANGUAGE getLanguage(BiometricRegistrationActivity a)
    {
        return a.language;
    }
    static String getUserId(BiometricRegistrationActivity a)
    {
        return a.userId;
    }
    static String getLinkDestinationUrl(BiometricRegistrationActivity a) {
        return a.linkDestinationUrl;
    }
    static LinearLayout getBiometricRootView(BiometricRegistrationActivity a) {
        return a.biometricRootView;
    }
    static Boolean getSavePassword(BiometricRegistrationActivity a) {
        return a.savePassword;
    }
    static Boolean getIsSavePasswordEnabled(BiometricRegistrationActivity a) {
        return a.isSavePasswordEnabled;
    }
    /**
     * These setters can only turn their flag on; none of them resets it to false.
     */
    static void setRefreshTokenNeeded(BiometricRegistrationActivity a)
    {
        a.isRefreshTokenNeeded=true;
    }
    static void setSavePasswordEnabled(BiometricRegistrationActivity a)
    {
        a.isSavePasswordEnabled=true;
    }
    static void setSavePassword(BiometricRegistrationActivity a)
    {
        a.savePassword=true;
    }

    @Override
    public void finish() {

        // The modal is dismissed before finishing so its window does not outlive the activity; the
        // field is null when the modal was never opened.
        if (dialog != null)
            SystemUtil.dismissDialogSafely(BiometricRegistrationActivity.this, dialog);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh create with an initialised LoginBootstrap context builds the screen; a
        // restored instance or a missing context takes the else branch.
        if (savedInstanceState == null && LoginBootstrap.getContext() != null) {
            mActivity = this;
            setContentView(R.layout.halo_biometric_layout);
            savePassword = this.getIntent().getBooleanExtra("savePassword", false);
            userId = this.getIntent().getStringExtra("userId");
            adobeAccountType = AccountTypes.getAdobeAccountType(AccountTypes.getAccountTypeByUserIdDomain(userId));
            // QR push takes precedence over push SMS, and with neither flag set the native
            // overview path is used.
            if (VariableKeeper.qrPushFlow) {
                linkDestinationUrl = "/halocsdk/virtual/login/signinrequest";
            } else if (VariableKeeper.pushSMSFlow) {
                linkDestinationUrl = "/halocsdk/virtual/login/agent/signinpermission";
            } else {
                linkDestinationUrl = "/virtual/nativeoverview";
            }
            ConfigureUI();
            if (language == null)
                language = SystemUtil.getDefaultSdkLanguage();
            if (!androidx.appcompat.app.h.z("")) {
                SSAFMetricsProvider.getInstance().pageTrackingAuthenticated("/halocsdk/virtual/login/enablebiometric", "Common Login Enable Biometric Pg", "", userId, "", adobeAccountType, language.toString(), "");
            }

        } else {

			// Every registered BaseActivity finishes on this event, this one included, since
			// super.onCreate has already registered it.
			EventBus.getDefault().post(new FinishBaseActivityEvent());
        }
    }
}
