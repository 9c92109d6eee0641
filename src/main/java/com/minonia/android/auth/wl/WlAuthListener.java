/*
 * Turns results from the web login UI into app state. A failure clears the stored login status,
 * then either broadcasts an application exit for type -3 or shows an error for any other type.
 * Success hands the lcid, refresh token and SNC overlay to the authentication helper, then
 * navigates to the default action chosen from the helper's boolean result.
 */
package com.minonia.android.auth.wl;

import android.app.Activity;

import com.bridato.syncdrive.android.model.auth.AuthenticationHelper;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.auth.api.AuthResult;
import com.minonia.auth.api.AuthWebUiListener;
import com.minonia.auth.api.dialogs.DialogFactory;
import com.minonia.auth.wl.activities.AuthWebUiActivity;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

public class WlAuthListener  implements AuthWebUiListener {
   private final Logger2 logger;
   private final AuthTokenStorage preferences;
   private final AuthenticationHelper authHelper;
   private final NativeIntegration guiIntegration;
   private final NabUtil nabUtil;
   private final DialogFactory dialogs;
   private final AnalyticsService analytics;
   private final IntentFactory contextWrapper;
   private final AppInfo utilHelper;
   private final LocalBroadcastWrapper broadcastManager;

    public WlAuthListener(final Logger2 logger,
                          final AuthTokenStorage preferences,
                          final AuthenticationHelper authHelper,
                          final NativeIntegration guiIntegration,
                          final NabUtil nabUtil,
                          final DialogFactory dialogs,
                          final AnalyticsService analytics,
                          final IntentFactory contextWrapper,
                          final AppInfo utilHelper,
                          final LocalBroadcastWrapper broadcastManager) {
        this.logger = logger;
        this.preferences = preferences;
        this.authHelper = authHelper;
        this.guiIntegration = guiIntegration;
        this.nabUtil = nabUtil;
        this.dialogs = dialogs;
        this.analytics = analytics;
        this.contextWrapper = contextWrapper;
        this.utilHelper = utilHelper;
        this.broadcastManager = broadcastManager;
    }

    @Override
    public final void onWebUiResult(AuthWebUiActivity activity, int type) {
        dismissProgress(type);
        logger.d("AuthWebListenerImpl", "onAuthFailure()");
        // The login status is set to false before either branch, so both the exit broadcast and
        // the error screen follow a logged-out state.
        preferences.setUserLoginStatus(false);

        if (type == -3) {
            // result -3 broadcasts an application exit
            String action = utilHelper.prefixWithPackageName(".ACTION_APPLICATION_EXIT");
            broadcastManager.sendBroadcast2(contextWrapper.createIntent(action, false));
        } else {
            showAuthError(activity, type);
        }
    }

    protected void dismissProgress(int type) {
        // no base implementation
        throw null;
    }

    @Override
    public final void onAuthSuccess(AuthResult result) {
        // The boolean returned here feeds getDefaultAction, so which screen opens depends on what
        // the helper returns.
        boolean loginSuccess = authHelper.onAuthSuccess2(
                result.getLcid(),
                result.getRefreshToken(),
                (result.getSncOverlay()));


        // Navigation happens whatever the boolean is; the value only selects which default action
        // is used.
        guiIntegration.navigateTo(guiIntegration.getDefaultAction(loginSuccess));
    }

    @Override
    public final void onAuthError(AuthResult result) {
        dismissProgress(200);
        // Writes the device MDN into the NAB preferences under phoneNumber before running the same
        // helper-and-navigate sequence as onAuthSuccess.
        nabUtil.getNabPreferences().edit().putString("phoneNumber", nabUtil.getDeviceMdn()).apply();

        boolean result1 = authHelper.onAuthSuccess2(result.getLcid(), result.getRefreshToken(), result.getSncOverlay());
        guiIntegration.navigateTo(guiIntegration.getDefaultAction(result1));
    }

    public void showAuthError(Activity activity, int result) {
        // no base implementation
        throw null;
    }

}
