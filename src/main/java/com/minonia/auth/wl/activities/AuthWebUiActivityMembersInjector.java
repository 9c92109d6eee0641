/*
 * Static setters that each write one dependency straight into a field of an AuthWebUiActivity.
 * They do no checks, so a null is stored as given and a second call replaces the first value. They
 * must run before the activity reads these fields, but nothing here orders them among themselves.
 */
package com.minonia.auth.wl.activities;

import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.auth.api.AuthUserSession;
import com.minonia.auth.api.AuthWebConfiguration;
import com.minonia.auth.api.AuthWebUiListener;
import com.minonia.auth.api.dialogs.DialogFactory;
import com.minonia.mobilecomponents.android.authentication.application.AuthenticationController;
import com.minonia.mobilecomponents.android.common.ux.webview.WebViewSettings;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import dagger.internal.Provider;

public final class AuthWebUiActivityMembersInjector {
    public static void setAnalyticsService(AuthWebUiActivity authWebUiActivity, AnalyticsService analyticsService) {
        authWebUiActivity.analyticsService = analyticsService;
    }

    public static void setApplicationAuthenticationService(AuthWebUiActivity authWebUiActivity, AuthenticationController authenticationController) {
        authWebUiActivity.applicationAuthenticationService = authenticationController;
    }

    public static void setAuthListener(AuthWebUiActivity authWebUiActivity, AuthWebUiListener authWebUiListener) {
        authWebUiActivity.authListener = authWebUiListener;
    }

    /**
     * Stores the AuthUserSession in the field authPaiConfiguration; the setter and field name do
     * not follow the parameter type.
     */
    public static void setAuthPaiConfiguration(AuthWebUiActivity authWebUiActivity, AuthUserSession authUserSession) {
        authWebUiActivity.authPaiConfiguration = authUserSession;
    }

    public static void setAuthWebConfiguration(AuthWebUiActivity authWebUiActivity, AuthWebConfiguration authWebConfiguration) {
        authWebUiActivity.authWebConfiguration = authWebConfiguration;
    }

    public static void setConverter(AuthWebUiActivity authWebUiActivity, Converter converter2) {
        authWebUiActivity.converter = converter2;
    }

    public static void setDialogFactory(AuthWebUiActivity authWebUiActivity, DialogFactory dialogFactory) {
        authWebUiActivity.dialogFactory = dialogFactory;
    }

    /**
     * Stores the Provider itself rather than a value taken from it, so the activity fetches a
     * value each time it calls get().
     */
    public static void setHapticFeedbackProvider(AuthWebUiActivity authWebUiActivity, Provider hapticFeedbackProvider) {
        authWebUiActivity.hapticFeedbackProvider = hapticFeedbackProvider;
    }

    public static void setLocalBroadcastManager(AuthWebUiActivity authWebUiActivity, LocalBroadcastWrapper localBroadcastWrapper) {
        authWebUiActivity.localBroadcastManager = localBroadcastWrapper;
    }

    public static void setLog(AuthWebUiActivity authWebUiActivity, Logger2 logger2) {
        authWebUiActivity.log = logger2;
    }

    public static void setPackageNameHelper(AuthWebUiActivity authWebUiActivity, AppInfo appInfo) {
        authWebUiActivity.packageNameHelper = appInfo;
    }

    /**
     * Stores a WebViewSettings in the field webViewCookieManager.
     */
    public static void setWebViewCookieManager(AuthWebUiActivity authWebUiActivity, WebViewSettings webViewSettings) {
        authWebUiActivity.webViewCookieManager = webViewSettings;
    }
}
