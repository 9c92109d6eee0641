/*
 * Shows a modal error dialog built from an ErrorInfo. onCreate inflates the layout, setUpUI binds
 * the views, and setData fills in the text and icon, then attaches the close and call-to-action
 * listeners. A CTA click branches on the button's displayed label (English or Spanish) and on the
 * error code. It then opens the forgot-password web flow, the phone dialer, or the prepaid
 * registration web activity, and finally dismisses the dialog. URLs come from static
 * VariableKeeper settings, with fallbacks chosen by environment, and the stored ShapeSecurity
 * supplies the headers forwarded to both web flows.
 */
package com.att.astb.lib.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.h;

import com.att.astb.lib.comm.util.beans.ErrorInfo;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.personalcloud.R;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Objects;

/**
 * The view fields stay null until onCreate runs setUpUI, so setData and both click handlers depend
 * on the dialog having been created first.
 */
public class HaloErrorDialog extends Dialog {
    private ErrorInfo errorInfo;
    private Context context;
    /**
     * Static, so every instance shares one value, and each constructor call overwrites it for all
     * dialogs.
     */
    private static ShapeSecurity shapeSecurity;
    private TextView careCode;
    private ImageView icon;
    private TextView header;
    private TextView message;
    private TextView cta;
    private ImageView close;

    /**
     * Stores the inputs only; the views are not bound here because the layout is inflated later,
     * in onCreate.
     */
    public HaloErrorDialog(@NonNull Context context, ErrorInfo errorInfo, ShapeSecurity shapeSecurity) {
        super(context);
        this.errorInfo = errorInfo;
        this.shapeSecurity = shapeSecurity;
    }

    /**
     * Called at the end of setData, after setUpUI has found the views, so neither view reference
     * is null here unless the layout lacks that id.
     */
    private void click() {
        close.setOnClickListener(view -> handleCloseClick(view));
        cta.setOnClickListener(view -> handleCtaClick(view));
    }

    /**
     * A configured domain is used only if it contains "http" in any letter case. Otherwise prod or
     * preprod gets the fixed lander URL, and every other environment, including CT or empty,
     * returns "". For example, "identity.test" with environment "prod" falls through to the fixed
     * URL.
     */
    private String getForgotPasswordDomain() {
        String forgotPWDDomain = "";

        if (!TextUtils.isEmpty(VariableKeeper.forgotPWDDomain)
                && VariableKeeper.forgotPWDDomain.toLowerCase().contains("http")) {
            forgotPWDDomain = VariableKeeper.forgotPWDDomain;
        } else if ((!TextUtils.isEmpty(VariableKeeper.environment)
                && VariableKeeper.environment.equalsIgnoreCase("prod"))
                || (!TextUtils.isEmpty(VariableKeeper.environment)
                    && VariableKeeper.environment.equalsIgnoreCase("PREPROD"))) {
            forgotPWDDomain = "https://identity.example/identity-ui/fpwd/lander";
        } else if (!TextUtils.isEmpty(VariableKeeper.environment)
                && VariableKeeper.environment.equalsIgnoreCase("CT")) {
        }
        return forgotPWDDomain;
    }

    /**
     * Builds an authorize request, nests it as return_url inside the registration URL, and appends
     * ppnumber from LoginActivity. If an exception occurs before the final concatenation, such as
     * an unsupported charset, it is logged and "" is returned.
     */
    private String getPrepaidRegistrationUrl(String domain) {
        String ppregUrl = "";
        try {
            String str = "";
            // The authorize endpoint prefix is added only for an empty, prod or preprod
            // environment; in other environments the return URL starts directly with the query
            // parameters.
            if ((TextUtils.isEmpty(VariableKeeper.environment)
                    || VariableKeeper.environment.equalsIgnoreCase("prod")
                    || (!TextUtils.isEmpty(VariableKeeper.environment)
                    && VariableKeeper.environment.equalsIgnoreCase("PREPROD")))) {
                str = "https://oidc.idp.example/mga/sps/oauth/oauth20/authorize?";
            }
            String returnUrl = str;
            // state and nonce each come from their own call to generateShortRandomString.
            returnUrl += "response_type=code" + "&client_id=" + VariableKeeper.currentClientID +
                    "&redirect_uri=" + IntentConstants.redirectUri + "&scope=openid%20profile%20emailAddress" +
                    "&state=" + SystemUtil.generateShortRandomString() + "&response_mode=fragment" +
                    "&nonce=" + SystemUtil.generateShortRandomString();
            // Encoding makes the whole return URL a single query value, so its own parameters are
            // not split apart as outer ones: "response_type=code&client_id=..." becomes
            // "response_type%3Dcode%26client_id%3D...".
            returnUrl = URLEncoder.encode(returnUrl, VariableKeeper.charset);
            String cancelUrl = URLEncoder.encode("https://registration.cancel.example/", VariableKeeper.charset);
            String params = "?origination_point=prepaidlogin&ppnumber=" + LoginActivity.ppnumber +
                    "&return_url=" + returnUrl + "&cancel_url=" + cancelUrl;
            ppregUrl = domain + params;
            LogUtil.LogMe("Registration url: " + ppregUrl);
        } catch (Exception ignored) {
            LogUtil.LogMe("Error forming registration url: " + ignored.getMessage());
        }
        return ppregUrl;
    }

    /**
     * A configured domain wins only if it contains "http". Otherwise CT yields "", and any other
     * environment, including an empty one, gets the fixed registration URL.
     */
    private String getPrepaidUrl() {
        String prepaidDomain = "";

        if (!TextUtils.isEmpty(VariableKeeper.prepaidRegistrationDomain)
                && VariableKeeper.prepaidRegistrationDomain.toLowerCase().contains("http")) {
            prepaidDomain = VariableKeeper.prepaidRegistrationDomain;
        } else if (!TextUtils.isEmpty(VariableKeeper.environment)
                && VariableKeeper.environment.equalsIgnoreCase("CT")) {
            prepaidDomain = "";
        } else {
            prepaidDomain = "https://account.example/acctmgmt/registration";
        }
        return prepaidDomain;
    }

    private void handleCloseClick(View view) {
        dismiss();
    }

    /** The close button's click, for click listeners that hold the dialog. */
    static void onCloseClick(HaloErrorDialog dialog, View view) {
        dialog.handleCloseClick(view);
    }

    /** The call-to-action button's click, for click listeners that hold the dialog. */
    static void onCtaClick(HaloErrorDialog dialog, View view) {
        dialog.handleCtaClick(view);
    }

    private void handleCtaClick(View view) {
        // The CTA label (English or Spanish) decides which flow is started
        if (cta.getText().equals("Reset") || cta.getText().equals("Restaurar")) {
            String forgotPasswordUrl = getForgotPasswordDomain();
            LoginActivity.ForgotFlowUrlParams forgotFlowUrlParams = new LoginActivity.ForgotFlowUrlParams(forgotPasswordUrl, "");
            if (!h.z("")) {
                SSAFMetricsProvider.getInstance().linkTracking(forgotPasswordUrl, "Reset", "Body");
            }
            // Without a network nothing is launched, and the click only dismisses the dialog.
            if (SystemUtil.isNetworkAvailable()) {
                ForgotFlowsWebActivity.startMe(this.getOwnerActivity(), null, forgotFlowUrlParams, SystemUtil.getShapeHeaders(shapeSecurity));
            }
        } else if (cta.getText().equals("Call") || cta.getText().equals("Llamar")) {
            String dialUri;
            // The number depends on the error code: "203.3" and "203.6" map to their own numbers,
            // and any other code, such as "100.1", dials "tel:611".
            switch (errorInfo.getErrorCode()) {
                case "203.3":
                    dialUri = "tel:8005550101";
                    break;
                case "203.6":
                    dialUri = "tel:8005550102";
                    break;
                default:
                    dialUri = "tel:611";
                    break;
            }
            Uri number = Uri.parse(dialUri);
            // ACTION_DIAL only opens the dialer prefilled with the number, so the call is not
            // placed and no call permission is needed.
            Intent callStoreIntent = new Intent(Intent.ACTION_DIAL, number);
            try {
                getOwnerActivity().startActivity(callStoreIntent);
            } catch (SecurityException | ActivityNotFoundException ignored) {
                LogUtil.LogMe("invalid phone call");
            }
            if (!h.z("")) {
                SSAFMetricsProvider.getInstance().linkTracking(dialUri, "Call", "Body");
            }
        } else if (errorInfo.getErrorCode().equals("205.73")
                && (cta.getText().equals("Continue") || cta.getText().equals("Contin\u00faa"))) {
            String prepaidDomain = getPrepaidUrl();
            String prepaidUrl = getPrepaidRegistrationUrl(prepaidDomain);
            if (!h.z("")) {
                // The metrics record the domain, not the full registration URL with its random
                // state and nonce.
                SSAFMetricsProvider.getInstance().linkTracking(prepaidDomain, "Continue", "Body");
            }
            if (SystemUtil.isNetworkAvailable()) {
                Intent prepaidIntent = new Intent(getOwnerActivity(), AccountRegistrationWebActivity.class);
                // The headers are copied into a HashMap, which putExtra accepts as a Serializable;
                // a null result is passed on as null.
                HashMap<String, String> shapeHeaders = SystemUtil.getShapeHeaders(shapeSecurity) != null ? new HashMap<>(SystemUtil.getShapeHeaders(shapeSecurity)) : null;
                prepaidIntent.putExtra("shape_headers", shapeHeaders);
                prepaidIntent.putExtra("registration_url", prepaidUrl);
                try {
                    getOwnerActivity().startActivity(prepaidIntent);
                } catch (Exception e) {
                    LogUtil.LogMe("Failed to launch prepaid registration flow - " + e.getMessage());
                }

            }
        }
        // Runs after whichever branch ran, and also when the label matches none of them.
        dismiss();
    }

    /**
     * When getErrorAction is null, the button keeps its layout label, and that label is what
     * handleCtaClick later compares. An icon value other than the three known names leaves the
     * layout's background unchanged.
     */
    private void setData() {
        header.setText(errorInfo.getErrorTitle());
        message.setText(errorInfo.getErrorMessage());
        careCode.setText(errorInfo.getErrorFooter());
        if (errorInfo.getErrorAction() != null) {
            cta.setText(errorInfo.getErrorAction());
        }
        if (icon != null && errorInfo.getErrorIcon() != null) {
            if (Objects.equals(errorInfo.getErrorIcon(), "informational")) {
                icon.setBackgroundResource(R.drawable.ic_info_mode);
            } else if (Objects.equals(errorInfo.getErrorIcon(), "error")) {
                icon.setBackgroundResource(R.drawable.ic_error_mode);
            } else if (Objects.equals(errorInfo.getErrorIcon(), "warning")) {
                icon.setBackgroundResource(R.drawable.ic_warning_mode);
            }
        }
        click();
    }

    /**
     * Must run after setContentView, because findViewById searches only the inflated content.
     */
    private void setUpUI() {
        header = findViewById(R.id.halo_error_title);
        message = findViewById(R.id.halo_error_message);
        careCode = findViewById(R.id.careCode);
        cta = findViewById(R.id.halo_error_cta);
        icon = findViewById(R.id.halo_error_icon);
        close = findViewById(R.id.halo_error_close);
        setData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android rejects the request once
        // the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.halo_error);
        setUpUI();
    }
}
