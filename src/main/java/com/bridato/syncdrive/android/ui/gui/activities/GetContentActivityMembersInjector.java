/*
 * Assigns dependencies to a GetContentActivity through static setters, one per field, each writing
 * its argument directly with no checks. Each setter touches a different field, so calls may come
 * in any order, null is stored as given and a repeat call replaces the value.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.tos.TermsOfServiceManager;

public final class GetContentActivityMembersInjector {
    public static void setAppFeedbackManager(GetContentActivity getContentActivity, AppFeedbackManager appFeedbackManager) {
        getContentActivity.appFeedbackManager = appFeedbackManager;
    }

    public static void setAppUpdateHandler(GetContentActivity getContentActivity, AppUpdateHandler appUpdateHandler) {
        getContentActivity.appUpdateHandler = appUpdateHandler;
    }

    /**
     * Stores a raw dagger.internal.Provider rather than a resolved object, so reading
     * featureManagerProvider yields the provider, and its get() returns Object that the reader
     * must cast.
     */
    public static void setFeatureManagerProvider(GetContentActivity getContentActivity, dagger.internal.Provider featureManagerProvider) {
        getContentActivity.featureManagerProvider = featureManagerProvider;
    }

    public static void setActivityLauncher(GetContentActivity getContentActivity, ActivityLauncher activityLauncher) {
        getContentActivity.mActivityLauncher = activityLauncher;
    }

    /**
     * mAuthenticationStorage holds an AuthTokenStorage, the same type that
     * SplashConnectingActivityMembersInjector writes into its own activity.
     */
    public static void setAuthenticationStorage(GetContentActivity getContentActivity, AuthTokenStorage authTokenStorage) {
        getContentActivity.mAuthenticationStorage = authTokenStorage;
    }

    /**
     * ActivityLayoutAndDialogHelper has no import, so it resolves to this same package.
     */
    public static void setBaseActivityUtils(GetContentActivity getContentActivity, ActivityLayoutAndDialogHelper activityLayoutAndDialogHelper) {
        getContentActivity.mBaseActivityUtils = activityLayoutAndDialogHelper;
    }

    public static void setNabSyncServiceHandlerFactory(GetContentActivity getContentActivity, NabSyncServiceHandlerFactory nabSyncServiceHandlerFactory) {
        getContentActivity.mNabSyncServiceHandlerFactory = nabSyncServiceHandlerFactory;
    }

    public static void setNabUtil(GetContentActivity getContentActivity, NabUtil nabUtil) {
        getContentActivity.mNabUtil = nabUtil;
    }

    public static void setPreferenceManager(GetContentActivity getContentActivity, PreferenceManager preferenceManager) {
        getContentActivity.mPreferenceManager = preferenceManager;
    }

    /**
     * termsOfServicesManager holds a TermsOfServiceManager.
     */
    public static void setTermsOfServicesManager(GetContentActivity getContentActivity, TermsOfServiceManager termsOfService2) {
        getContentActivity.termsOfServicesManager = termsOfService2;
    }
}
