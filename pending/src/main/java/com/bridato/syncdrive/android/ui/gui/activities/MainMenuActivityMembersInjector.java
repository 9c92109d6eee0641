package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.scanpaths.ScanPathAnalyticsManagerImpl;
import com.bridato.syncdrive.android.ui.util.BaInstalledHelper;
import com.minonia.android.applogs.ClientLogHolder;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.appfeedback.config.ConfigManager;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.features.deeplinks.DeepLinkHelper;
import com.minonia.android.features.hibernation.HibernationManager;
import com.minonia.android.features.logout.LogoutTask;
import com.minonia.android.features.restore.RestoreNotificationTask;
import com.minonia.android.hybridhux.HybridHuxSupport;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.LooperWrapper;

/**
 * Each static method assigns one dependency to one activity field and does nothing else. Several
 * method names are single letters, so match each call to its method by parameter type and target
 * field, not by name.
 */
public final class MainMenuActivityMembersInjector
{

    /**
     * The letters run A to E and then a to z, so look a method up by its field, not by
     * alphabetical position.
     */
    public static void A(MainMenuActivity mainmenuactivity, UserPermissionRequester userpermissionrequester)
    {
        mainmenuactivity.permissionHandler = userpermissionrequester;
    }

    public static void B(MainMenuActivity mainmenuactivity, RestoreNotificationTask.Factory factory)
    {
        mainmenuactivity.restoreNotificationTaskFactory = factory;
    }

    public static void C(MainMenuActivity mainmenuactivity, ScanPathAnalyticsManagerImpl scanpathanalyticsmanagerimpl)
    {
        mainmenuactivity.scanPathAnalyticsManager = scanpathanalyticsmanagerimpl;
    }

    /**
     * The field is named searchManager but is declared with the search menu controller type.
     * Renaming either side breaks this assignment.
     */
    public static void D(MainMenuActivity mainmenuactivity, com.minonia.android.features.search.SearchMenuController searchmenucontroller)
    {
        mainmenuactivity.searchManager = searchmenucontroller;
    }

    public static void E(MainMenuActivity mainmenuactivity, UsageHelper usagehelper)
    {
        mainmenuactivity.usageHelper = usagehelper;
    }

    public static void a(MainMenuActivity mainmenuactivity, AnalyticsBackupHealthNotification analyticsbackuphealthnotification)
    {
        mainmenuactivity.analyticsBackupHealthNotification = analyticsbackuphealthnotification;
    }

    public static void b(MainMenuActivity mainmenuactivity, AppFeedbackManager appfeedbackmanager)
    {
        mainmenuactivity.appFeedbackManager = appfeedbackmanager;
    }

    public static void c(MainMenuActivity mainmenuactivity, com.minonia.android.authentication.atp.AuthenticationAnalytics authenticationanalytics)
    {
        mainmenuactivity.atpAuthAnalyticsEvent = authenticationanalytics;
    }

    public static void d(MainMenuActivity mainmenuactivity, com.minonia.android.features.battery.BatteryOptimizationAnalytics batteryoptimizationanalytics)
    {
        mainmenuactivity.batteryOptimizationAnalytics = batteryoptimizationanalytics;
    }

    public static void e(MainMenuActivity mainmenuactivity, CapabilityRegistry capabilityregistry)
    {
        mainmenuactivity.capabilityManager = capabilityregistry;
    }

    public static void f(MainMenuActivity mainmenuactivity, BackUpController backupcontroller)
    {
        mainmenuactivity.cloudBackUpManager = backupcontroller;
    }

    /**
     * g, j and z all take a FeatureGate. Only the method chosen decides which feature field gets
     * the gate, so swapping calls compiles without error but wires the wrong feature.
     */
    public static void g(MainMenuActivity mainmenuactivity, FeatureGate featuregate)
    {
        mainmenuactivity.collectEmailNicknameAppFeature = featuregate;
    }

    public static void h(MainMenuActivity mainmenuactivity, ConfigManager configmanager)
    {
        mainmenuactivity.configManager = configmanager;
    }

    public static void i(MainMenuActivity mainmenuactivity, DeepLinkHelper deeplinkhelper)
    {
        mainmenuactivity.deepLinkingHelper = deeplinkhelper;
    }

    public static void j(MainMenuActivity mainmenuactivity, FeatureGate featuregate)
    {
        mainmenuactivity.freeCloudServiceFeature = featuregate;
    }

    /**
     * A LooperWrapper is stored into the field named handlerFactory. The field name does not match
     * the type, so follow the type.
     */
    public static void k(MainMenuActivity mainmenuactivity, LooperWrapper looperwrapper)
    {
        mainmenuactivity.handlerFactory = looperwrapper;
    }

    public static void l(MainMenuActivity mainmenuactivity, HibernationManager hibernationmanager)
    {
        mainmenuactivity.hibernationHelper = hibernationmanager;
    }

    public static void m(MainMenuActivity mainmenuactivity, HybridHuxSupport hybridhuxsupport)
    {
        mainmenuactivity.huxManager = hybridhuxsupport;
    }

    public static void n(MainMenuActivity mainmenuactivity, ClientLogHolder clientlogholder)
    {
        mainmenuactivity.loggingHelper = clientlogholder;
    }

    public static void o(MainMenuActivity mainmenuactivity, ActivityLauncher activitylauncher)
    {
        mainmenuactivity.mActivityLauncher = activitylauncher;
    }

    public static void p(MainMenuActivity mainmenuactivity, com.minonia.android.authentication.atp.AtpAuthSession atpauthsession)
    {
        mainmenuactivity.mAuthenticationManager = atpauthsession;
    }

    public static void q(MainMenuActivity mainmenuactivity, BaInstalledHelper bainstalledhelper)
    {
        mainmenuactivity.mBaInstalledHelper = bainstalledhelper;
    }

    public static void r(MainMenuActivity mainmenuactivity, BundleWrapper bundlewrapper)
    {
        mainmenuactivity.mBundleFactory = bundlewrapper;
    }

    public static void s(MainMenuActivity mainmenuactivity, LogoutTask.LogoutTaskFactory logouttaskfactory)
    {
        mainmenuactivity.mLogOutTaskFactory = logouttaskfactory;
    }

    public static void t(MainMenuActivity mainmenuactivity, NabSyncServiceHandlerFactory nabsyncservicehandlerfactory)
    {
        mainmenuactivity.mNabSyncServiceHandlerFactory = nabsyncservicehandlerfactory;
    }

    public static void u(MainMenuActivity mainmenuactivity, NabUiUtils nabuiutils)
    {
        mainmenuactivity.mNabUiUtils = nabuiutils;
    }

    public static void v(MainMenuActivity mainmenuactivity, com.bridato.syncdrive.android.ui.appfeedback.RatingManager ratingmanager)
    {
        mainmenuactivity.mRatingManager = ratingmanager;
    }

    public static void w(MainMenuActivity mainmenuactivity, SyncSettingsManager syncsettingsmanager)
    {
        mainmenuactivity.mSyncConfigurationPrefHelper = syncsettingsmanager;
    }

    public static void x(MainMenuActivity mainmenuactivity, BackupSyncTask backupsynctask)
    {
        mainmenuactivity.mSyncUtils = backupsynctask;
    }

    /**
     * A MessagePresenter is stored into the field named mainMenuSearchHandler. Keep the field type
     * in step if either side changes.
     */
    public static void y(MainMenuActivity mainmenuactivity, MessagePresenter messagepresenter)
    {
        mainmenuactivity.mainMenuSearchHandler = messagepresenter;
    }

    public static void z(MainMenuActivity mainmenuactivity, FeatureGate featuregate)
    {
        mainmenuactivity.mergeAccountsAppFeature = featuregate;
    }
}
