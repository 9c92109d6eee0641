/*
 * Routes an incoming deep-link URI either to the prints flow or to the activity that uriResolver
 * builds for it, and then closes itself. onCreate injects the fields, normalizes and matches the
 * URI, and picks a branch from the matched constant. Prints links go through handlePrintsDeepLink,
 * which checks availability and then hands off, launches the app, or shows an error dialog. The
 * dialog's button either launches the app or starts a session through dismissAndExit, and both
 * paths finish the activity.
 */
package com.bridato.syncdrive.android.ui.deeplinking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import vendor.mobile.common.android.ui.session.SessionRouter;
import com.minonia.android.analytics.api.CampaignService;
import com.minonia.mockable.android.content.IntentFactory;
import vendor.kit.di.core.Injector;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.appfeedback.FeedbackRecorder;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.network.session.SessionManager;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.util.ConnectionChecker;
import com.bridato.syncdrive.android.ui.util.DeepLinkHandler;
import com.bridato.syncdrive.android.ui.util.deeplink.UriResolver;
import com.minonia.android.analytics.service.localytics.LocalyticsAnalyticsService;

public class DeepLinkingActivity extends AppCompatActivity {

    SessionManager sessionManager;

    IntentFactory intentFactory;

    UriResolver uriResolver;

    DeepLinkHandler deepLinkHandler;

    NabUtil nabUtil;

    AppConfig appConfiguration;

    FeedbackRecorder feedbackRecorder;

    DialogFactory dialogFactory;

    AuthTokenStorage accountState;

    ConnectionChecker connectionChecker;

    CampaignService analyticsService;

    ActivityLauncher activityLauncher;

    AppLaunchTracker appLaunchTracker;

    protected void showNoContentError() {
        showErrorDialog(this,
            getString(R.string.print_shop_no_content_error_title),
            getString(R.string.print_shop_no_content_error_body),
            getString(R.string.print_shop_no_content_error_button));
    }

    /**
     * True if any one condition holds: offline, not provisioned, the feature flag is off, or print
     * is disabled. One true condition is enough to send the user to the app launch instead of the
     * prints flow.
     */
    boolean isPrintShopUnavailable() {
        return connectionChecker.isOffline()
            || !nabUtil.isStateProvisioned()
            || !appConfiguration.isFeatureEnabled("fujiPrintService")
            || appConfiguration.isPrintDisabled();
    }

    /**
     * False whenever the app is locked. Otherwise it is true if the user is logged in and
     * deepLinkHandler is available, or if print is allowed. For example, a logged-out user gets
     * true only when isPrintAllowed() is true.
     */
    boolean isPrintShopBlocked() {
        return !appConfiguration.isAppLocked() && ((!accountState.isLoggedOut() && deepLinkHandler.isAvailable()) ||
            appConfiguration.isPrintAllowed());
    }

    /**
     * onStop and onCreate reach the superclass through these wrappers rather than calling super
     * directly.
     */
    protected void callSuperOnStop() {
        super.onStop();
    }

    void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The checks run in a fixed order: unresolved URL, then availability, then permission, and
     * only the last lets the link through. A missing source extra defaults to "URL".
     */
    void handlePrintsDeepLink(String deepLinkUrl, String deepLinkSource) {
        String resolvedUrl = uriResolver.resolvePath(deepLinkUrl);
        if (deepLinkSource == null) {
            deepLinkSource = "URL";
        }
        if (resolvedUrl == null) {
            finish();
        } else if (isPrintShopUnavailable()) {
            launchApp(this);
        } else  if (isPrintShopBlocked()) {
            // When checkMDNChange(true) returns true, this method neither handles the link nor
            // finishes the activity.
            if (!nabUtil.checkMDNChange(true)) {
                ((LocalyticsAnalyticsService) analyticsService).trackDeepLink(getIntent());
                deepLinkHandler.handle(this, resolvedUrl, deepLinkSource);
            }
        } else {
            // Here the activity stays open so the dialog remains visible; onCreate does not finish
            // it on this path.
            showNoContentError();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        callSuperOnCreate(savedInstanceState);
        // All fields are null until injection, so this must run before the setState call and every
        // later field use.
        Injector.inject(this);
        appConfiguration.setState(ApplicationState.RUNNING);
        feedbackRecorder.record("CLOUD_APP_INTERACTIONS");
        Intent intent = getIntent();
        Uri uri = getIntent().getData();
        // Stays false on the prints path, so the final check does not finish the activity over a
        // dialog or a hand-off that is still pending.
        boolean deepLinkHandled = false;
        if (uri != null) {
            String oriUrl = uri.toString();
            // The raw string is parsed, then normalized, and only the normalized form is matched.
            // The original string oriUrl is what gets passed on.
            Uri normalizedUri = uriResolver.normalize(uriResolver.parse(oriUrl));
            int intentCommand = uriResolver.toConstant(uriResolver.uriMatcher.match(normalizedUri));
            // 500 is the prints and gifts deep link
            if (500 == intentCommand) {
                final String deepLinkSource = intent.getStringExtra("printsAndGiftsDeepLinkSource");
                handlePrintsDeepLink(oriUrl, deepLinkSource);
            } else {
                // The true flag is passed unchanged to createIntent.
                Intent newIntent = uriResolver.createIntent(this, oriUrl, true);
                // A null intent means the link was not recognised; the activity then finishes
                // without starting anything.
                if (newIntent != null) {
                    appLaunchTracker.track(newIntent, nabUtil.getAppNameFromPackage(this));
                    startActivity(newIntent);
                    deepLinkHandled = true;
                } else {
                    finish();
                }
            }
        }

        // Finishes when there was no URI, or after a resolved intent was started. An unrecognised
        // link already finished at the earlier call and does not match here.
        if(uri == null || deepLinkHandled) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        callSuperOnStop();
        // The activity finishes as soon as it is no longer visible, so it never stays in the back
        // stack.
        finish();
    }

    protected void launchApp(Context context) {
        activityLauncher.launchApp(context);
        finish();
    }

    /**
     * Does nothing when activity is null. The dialog is built on the UI thread and cannot be
     * cancelled, so its single button is the only way out.
     */
    public void showErrorDialog(final Activity activity, final String title, final String explanation, final String text) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AlertDialog alert = dialogFactory.createDialog(activity, title, explanation,
                        text, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // A logged-out or locked app is sent to the app launch using the
                                // application context. Otherwise a session is started.
                                if (accountState.isLoggedOut() || appConfiguration.isAppLocked()) {
                                    launchApp(getApplicationContext());
                                } else {
                                    dismissAndExit(dialog);
                                }
                            }
                        }
                    );
                    alert.setCancelable(false);
                    alert.show();
                }
            });
        }
    }

    protected void dismissAndExit(DialogInterface dialog) {
        // sessionManager must also be a SessionRouter, or these casts throw ClassCastException.
        // The session intent is built from the router's current session data.
        Intent intent = intentFactory.createIntent
                (((SessionRouter) sessionManager).getSessionData());
        ((SessionRouter) sessionManager).startSession(intent);
        dialog.dismiss();
        finish();
    }
}
