package com.minonia.android.features.restore.fragments;

import android.view.accessibility.AccessibilityManager;

import com.bridato.syncdrive.android.model.analytics.RestoreAnalytics;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.messaging.DefaultSmsAppManager;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.restore.RestoreTask;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.java.io.MockableFile;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import dagger.MembersInjector;

/**
 * Dagger injector for RestoreFragment: each static method writes one package-visible field
 * directly, so renaming or making any of those fields private breaks these assignments.
 */
public final class RestoreFragmentMembersInjector implements MembersInjector<RestoreFragment> {
    public static void injectAccessibilityManager(RestoreFragment restoreFragment, AccessibilityManager accessibilityManager) {
        restoreFragment.accessibilityManager = accessibilityManager;
    }

    public static void injectActivityLauncher(RestoreFragment restoreFragment, ActivityLauncher activityLauncher) {
        restoreFragment.activityLauncher = activityLauncher;
    }

    /**
     * The parameter is named analytics but it fills the analyticsManager field; several methods
     * here map to fields whose names differ from their parameters, so follow the assignment, not
     * the method name.
     */
    public static void injectAnalytics(RestoreFragment restoreFragment, RestoreAnalytics analytics) {
        restoreFragment.analyticsManager = analytics;
    }

    public static void injectAppFeedback(RestoreFragment restoreFragment, AppFeedbackManager appFeedback) {
        restoreFragment.appFeedbackManager = appFeedback;
    }

    /**
     * A DataStorage value goes into the storage field even though the parameter is called
     * deviceUtils.
     */
    public static void injectDeviceUtils(RestoreFragment restoreFragment, DataStorage deviceUtils) {
        restoreFragment.storage = deviceUtils;
    }

    public static void injectFileWrapper(RestoreFragment restoreFragment, MockableFile fileWrapper) {
        restoreFragment.fileProvider = fileWrapper;
    }

    /**
     * Despite the method name, this takes an IntentFactory and stores it in contextProvider.
     */
    public static void injectContextWrapper(RestoreFragment restoreFragment, IntentFactory contextWrapper) {
        restoreFragment.contextProvider = contextWrapper;
    }

    /**
     * Despite the method name, this takes a FormatUtils and stores it in sizeFormatter.
     */
    public static void injectPreferenceUtils(RestoreFragment restoreFragment, FormatUtils preferenceUtils) {
        restoreFragment.sizeFormatter = preferenceUtils;
    }

    public static void injectMessagingService(RestoreFragment restoreFragment, DefaultSmsAppManager mmsMessageHandlerApi) {
        restoreFragment.defaultSmsChecker = mmsMessageHandlerApi;
    }

    public static void injectTransportManager(RestoreFragment restoreFragment, DownloadDescriptionItemHolder transportManager) {
        restoreFragment.transportManager = transportManager;
    }

    public static void injectDownloadTransport(RestoreFragment restoreFragment, DownloadQueue downloadManager) {
        restoreFragment.downloadManager = downloadManager;
    }

    public static void injectPermissionChecker(RestoreFragment restoreFragment, PermissionRequestManager permissionChecker) {
        restoreFragment.permissionManager = permissionChecker;
    }

    public static void injectPreferencesStore(RestoreFragment restoreFragment, PreferencesApi service) {
        restoreFragment.preferences = service;
    }

    /**
     * This stores the factory, not a task, in the field named restoreTask.
     */
    public static void injectRestoreTaskFactory(RestoreFragment restoreFragment, RestoreTask.Factory restoreTaskFactory) {
        restoreFragment.restoreTask = restoreTaskFactory;
    }

    public static void injectDialogFactory(RestoreFragment restoreFragment, WarningDialogFactory dialogIntentFactory) {
        restoreFragment.dialogIntentFactory = dialogIntentFactory;
    }

    public static void injectRcsMessageHandler(RestoreFragment restoreFragment, RcsFeatureChecker rcsMessageHandlerApi) {
        restoreFragment.rcsFeatureChecker = rcsMessageHandlerApi;
    }

    public static void injectReachabilityMonitor(RestoreFragment restoreFragment, ReachabilityMonitor reachabilityManager) {
        restoreFragment.reachabilityManager = reachabilityManager;
    }

    public static void injectSettingsDatabase(RestoreFragment restoreFragment, SettingsDatabaseWrapper settingsDatabase) {
        restoreFragment.settingsDatabase = settingsDatabase;
    }

    public static void injectClickableTextHelper(RestoreFragment restoreFragment, TextStyleUtils utilHelper) {
        restoreFragment.utilHelper = utilHelper;
    }
}
