package com.minonia.android.auth.att;

import android.app.Activity;
import android.content.Context;

import com.bridato.syncdrive.android.model.auth.AuthenticationHelper;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.auth.wl.WlAuthListener;
import com.minonia.android.authentication.att.AttAuthSettings;
import com.minonia.android.authentication.att.analytics.AttSetupAnalytics;
import com.minonia.android.authentication.att.ui.AttUiNavigator;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.auth.api.dialogs.DialogFactory;
import com.minonia.auth.wl.activities.AuthWebUiActivity;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

/**
 * The AT&T web login listener: login results go through the shared web login handling; each
 * result's status code is tagged to the provisioning analytics, and failed logins are shown
 * through the AT&T error navigator.
 */
public class AttAuthHandler extends WlAuthListener {
    private final Context context;
    private final AttUiNavigator navigator;
    private final AttAuthSettings settings;
    private final AttSetupAnalytics setupAnalytics;

    public AttAuthHandler(final Context context,
                          final AttUiNavigator navigator,
                          final AttAuthSettings settings,
                          final AttSetupAnalytics setupAnalytics,
                          final Logger2 logger,
                          final AuthTokenStorage preferences,
                          final AuthenticationHelper authHelper,
                          final NativeIntegration guiIntegration,
                          final NabUtil nabUtil,
                          final DialogFactory dialogs,
                          final AnalyticsService analytics,
                          final IntentFactory contextWrapper,
                          final AppInfo utilHelper,
                          final LocalBroadcastWrapper broadcastManager) {
        super(logger, preferences, authHelper, guiIntegration, nabUtil, dialogs, analytics, contextWrapper,
                utilHelper, broadcastManager);
        this.context = context;
        this.navigator = navigator;
        this.settings = settings;
        this.setupAnalytics = setupAnalytics;
    }

    /**
     * Tags the result code: 200 when the login completes, the web UI's code otherwise.
     */
    @Override
    protected void dismissProgress(int type) {
        setupAnalytics.tagProvisioningStatusCode(type);
    }

    /**
     * Shows the error for a failed web login through the navigator's dialogs.
     */
    @Override
    public void showAuthError(Activity activity, int result) {
        navigator.onWebUiResult((AuthWebUiActivity) activity, result);
    }
}
