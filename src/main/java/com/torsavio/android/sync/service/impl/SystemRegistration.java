/*
 * Wires the sync stack into a service framework at startup: one static method takes a Framework
 * that must be a FrameworkImpl, registers platform objects, core services, DAOs, mapping and codec
 * services and a long list of event handlers on its bundle context, then starts the framework.
 * Registrations take two forms: ready-made instances, passed in by the caller or built here, and
 * class names paired with an interface name, some of them managed services keyed by a PID. Event
 * handlers bind to string topics through the event.topics property, and topics with several
 * handlers tell them apart by priority values and stage PIDs. Every registration and the sync
 * manager hand-off come before start, which is the last call.
 */
package com.torsavio.android.sync.service.impl;

import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.Context;

import com.torsavio.android.DeviceInfo;
import com.torsavio.android.alarm.AlarmService;
import com.minonia.android.appconfigs.AppConfigManager;
import com.torsavio.android.contactSync.ContactSyncHandler;
import com.torsavio.android.dsp.service.prefs.PrefsServiceImpl;
import com.torsavio.android.dsp.sysinfo.SystemInfoService;
import com.torsavio.android.eventRunner.EventRunner;
import com.torsavio.android.eventRunner.EventRunnerImpl;
import com.torsavio.android.handler.AccountPropertiesHandler;
import com.torsavio.android.handler.AccountSummaryV4Handler;
import com.torsavio.android.handler.FamilyCloudMembersHandler;
import com.torsavio.android.handler.InitHandler;
import com.torsavio.android.handler.ReferFriendHandler;
import com.torsavio.android.handler.ResetCancelHandler;
import com.torsavio.android.handler.SendEventsHandler;
import com.torsavio.android.handler.SessionManagementHandler;
import com.torsavio.android.handler.SmsHandler;
import com.torsavio.android.handler.SyncHandler;
import com.torsavio.android.handler.SyncRequestExtraHandler;
import com.torsavio.android.handler.SyncStageHandler;
import com.torsavio.android.handler.SyncStatisticsHandler;
import com.torsavio.android.handler.SyncTriggerHandler;
import com.torsavio.android.handler.WsgEndpointHandler;
import com.torsavio.android.handler.accountmerge.AccountMergeHandler;
import com.torsavio.android.handler.googleExperianceDevice.GoogleExperianceDeviceHandler;
import com.torsavio.android.handler.groupCloud.GroupCloudHandler;
import com.torsavio.android.handler.provisioning.ProvisioningHandler;
import com.torsavio.android.sync.glue.configurator.ConfigurationService;
import com.torsavio.android.sync.glue.dao.AccountsManager;
import com.torsavio.android.sync.glue.dao.AndroidDAO;
import com.torsavio.android.sync.glue.dao.accounts.SupportedAccountsService;
import com.torsavio.android.sync.glue.dao.contacts.ContactsDAOImpl;
import com.torsavio.android.sync.glue.dao.groups.GroupsDAOImpl;
import com.torsavio.android.sync.glue.dao.mapping.AndroidDBMapping;
import com.torsavio.android.sync.glue.dao.mapping.AndroidDBPullParserMapping;
import com.torsavio.android.sync.glue.dao.mapping.MappingManager;
import com.torsavio.android.sync.glue.dao.mapping.MappingProcessor;
import com.torsavio.android.sync.glue.database.AndroidContactUtil;
import com.torsavio.android.sync.glue.database.AndroidDatabaseFactory;
import com.torsavio.android.sync.glue.database.DatabaseFactoryService;
import com.torsavio.android.sync.glue.settings.SettingsStorageService;
import com.torsavio.android.sync.service.impl.handler.AndroidAlarmManager;
import com.torsavio.android.sync.service.impl.handler.AndroidApplySettingsHandler;
import com.torsavio.android.sync.service.impl.handler.AndroidEventPropertyHandler;
import com.torsavio.android.sync.service.impl.handler.AndroidNetworkNotificationHandler;
import com.torsavio.android.sync.service.impl.handler.AndroidSyncRequestHandler;
import com.torsavio.android.sync.service.impl.handler.AndroidUpdateSettingsHandler;
import com.torsavio.android.sync.service.impl.handler.ApplySettingsHandler;
import com.torsavio.android.sync.service.impl.handler.CheckAccountStatusHandler;
import com.torsavio.android.sync.service.impl.handler.DataMigrator;
import com.torsavio.android.sync.service.impl.handler.PostConfigHandler;
import com.torsavio.android.sync.service.impl.handler.PostDataclassStaticsticsHandler;
import com.torsavio.android.sync.service.impl.handler.PostSyncHandler;
import com.torsavio.android.sync.service.impl.handler.TokenHandler;
import com.torsavio.android.sync.service.impl.handler.TvTokenHandler;
import com.torsavio.android.sync.service.impl.handler.UpdateServiceHandler;
import com.torsavio.android.sync.service.impl.handler.WsgPostProvisionHandler;
import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.torsavio.android.systeminfo.SystemInfo;
import com.torsavio.android.wsg.WsgEndpointsTracker;
import com.torsavio.dsp.framework.Framework;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.framework.impl.EventAdminImpl;
import com.torsavio.dsp.framework.impl.ExecutorQueueServiceImpl;
import com.torsavio.dsp.framework.impl.FrameworkImpl;
import com.torsavio.dsp.framework.impl.ServiceRegistrationImpl;
import com.torsavio.dsp.service.event.EventAdmin;
import com.torsavio.dsp.service.event.EventHandler;
import com.torsavio.dsp.service.executor.ExecutorQueueService;
import com.torsavio.dsp.service.prefs.PrefsService;
import com.torsavio.syncml.sdk.configurator.ConfigurationAccess;
import com.torsavio.syncml.sdk.configurator.Configurator;
import com.torsavio.syncml.sdk.database.DataSourceFactory;
import com.torsavio.syncml.sdk.database.DatabaseFactory;
import com.torsavio.syncml.sdk.datacodecs.DataCoder;
import com.torsavio.syncml.sdk.datacodecs.versit.ExtendedVersitDataCoder;
import com.torsavio.syncml.sdk.settingsstorage.SettingsStorage;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.AppTokenStore;
import com.minonia.android.encryption.TextCipher;
import com.minonia.android.networkmanager.reachability.ReachabilityChecker;
import com.minonia.android.notification.ContactsNotificationListener;
import com.minonia.android.preferences.DocumentStore;
import com.minonia.android.preferences.SharedPreferenceDocumentStore;
import com.minonia.android.preferences.session.SessionPreferences;
import com.minonia.android.preferences.session.SessionStore;
import com.minonia.android.util.Logger;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds only static members, and the private constructor keeps it from being instantiated.
 */
public final class SystemRegistration {

    /**
     * private constructor for completely static class
     */
    private SystemRegistration() {
        // disable default constructor
    }

    /**
     * Mapping file for android database
     */
    public static final String ANDROID_DATABASE_MAPPING_XML_ASSETS_FILE =
            "dbMapping.xml";

    /**
     * Builds the whole service graph in a fixed order and ends by starting the framework. Each
     * parameter the caller supplies is registered as a ready instance under its own interface
     * name. Anything that throws before the final start call, including the declared IOException,
     * propagates to the caller with the framework left unstarted but partly populated. Call it
     * once per framework: nothing here checks for existing registrations, so a second call would
     * register every service again.
     */
    protected static void initServices(Framework framework, Context context, SyncManagerImpl syncManager,
            Logger log, AnalyticsService analyticsService, TextCipher encryption,
            AndroidSystemInfo androidSystemInfo, ContactsNotificationListener contactsNotificationListener,
            AppConfigManager appConfigManager,
            ReachabilityChecker reachabilityChecker, ThreadUtils threadUtils, AppTokenStore appTokenStore) throws IOException {
        // Raw Vector, left empty, so the framework config lists no activator class names.
        Vector activatorClassNames = new Vector<>();
        Hashtable<String, Object> m_configProperties = new Hashtable<>();
        // The config table is handed to the framework before any registration, so the activator
        // setting is in place when the bundle context is used.
        m_configProperties.put("systembundle.activators", activatorClassNames);

        // The cast needs the concrete FrameworkImpl, because setConfigProperties, getBundleContext
        // and start are called on it; any other Framework fails here with a ClassCastException.
        FrameworkImpl frameworkImpl = (FrameworkImpl) framework;
        frameworkImpl.setConfigProperties(m_configProperties);
        /* Initialize */
        BundleContextImpl bundleContext = frameworkImpl.getBundleContext();

        // Instance registrations: the Android Context and its AccountManager are exposed so
        // services registered by class name below can look them up.
        bundleContext.registerService(context, Context.class.getName());
        bundleContext.registerService(AccountManager.get(context), AccountManager.class.getName());

        // The executor queue is registered as a managed service under ExecutorQueueService.PID,
        // with its numthreads property set to 10.
        bundleContext.registerManagedService(ExecutorQueueService.class.getName(),
                ExecutorQueueServiceImpl.class.getName(),
                -1,
                ExecutorQueueService.PID
        ).setProperty(
                "numthreads", Integer.valueOf(10)
        );

        bundleContext.registerService(EventAdminImpl.class.getName(),
                EventAdmin.class.getName());

        // Logger, ReachabilityChecker, ThreadUtils and SessionStore are caller-supplied or locally
        // built instances, each given Integer.MAX_VALUE, the largest priority used in this method.
        bundleContext.registerServiceByInterface(Logger.class.getName(),
                log
        ).setPriority(Integer.MAX_VALUE);

        bundleContext.registerServiceByInterface(ReachabilityChecker.class.getName(),
                reachabilityChecker
        ).setPriority(Integer.MAX_VALUE);

        bundleContext.registerServiceByInterface(ThreadUtils.class.getName(),
                threadUtils
        ).setPriority(Integer.MAX_VALUE);

        // One SessionPreferences instance, built from the Context, serves as the registered
        // SessionStore.
        final SessionPreferences session =
                new SessionPreferences(context);

        bundleContext.registerServiceByInterface(SessionStore.class.getName(),
                        session
                ).setPriority(Integer.MAX_VALUE);

        // SupportedAccountsService is registered under the AccountsManager name by class name, not
        // as an instance.
        bundleContext.registerService(AccountsManager.class.getName(),
                SupportedAccountsService.class.getName()
        ).setPriority(Integer.MAX_VALUE);

        bundleContext.registerService(EventRunnerImpl.class.getName(),
                EventRunner.class.getName()
        ).setPriority(Integer.MAX_VALUE);
        // The caller's TextCipher instance is registered as is, with no priority set.
        bundleContext.registerService(encryption, TextCipher.class.getName());


        // Analytics service property
        String analyticsServiceClass = AnalyticsService.class.getName();
        bundleContext.registerServiceByInterface(analyticsServiceClass, analyticsService);

        // mapping manager
        String mappingManagerServiceClass = MappingManager.class.getName();
        // Both arguments are the MappingManager class name, so the name doubles as interface and
        // implementation.
        bundleContext.registerServiceByInterface(mappingManagerServiceClass, MappingManager.class.getName());

        // preferences
        String prefServiceClass = PrefsService.class.getName();
        String prefServiceClassImpl = PrefsServiceImpl.class.getName();
        // Argument order for the two-string registerService in this method is implementation name
        // first, interface name second, as here with PrefsServiceImpl for PrefsService.
        bundleContext.registerService(prefServiceClassImpl, prefServiceClass);


        // system info
        bundleContext.registerService(androidSystemInfo, SystemInfo.class.getName());
        // SystemInfo gets three registrations: the caller's AndroidSystemInfo instance with no
        // priority, SystemInfoService at 1000, and DeviceInfo at Integer.MAX_VALUE. A change to
        // any of these priorities alters how they rank against each other.
        bundleContext.registerService(
                SystemInfoService.class.getName(),
                SystemInfo.class.getName()
        ).setPriority(1000);

        //Setup the device info
        // DeviceInfo
        String deviceInfoClass = DeviceInfo.class.getName();
        // Interface and implementation name are the same class, DeviceInfo.
        String deviceInfoImpl = DeviceInfo.class.getName();
        bundleContext.registerServiceByInterface(deviceInfoClass, deviceInfoImpl);
        // SystemInfo
        String systemInfoClass = SystemInfo.class.getName();
        // deviceInfoImpl is reused so DeviceInfo also backs the SystemInfo interface, at the
        // highest priority of the three SystemInfo registrations.
        bundleContext.registerServiceByInterface(systemInfoClass, deviceInfoImpl).setPriority(
                Integer.MAX_VALUE
        );

        // Init handler
        bundleContext.registerService(InitHandler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics",
                new String[]{"sp/action/init"}
        );

        // registration is one local reused for every registration that needs more than one setter
        // call; each reassignment drops the earlier handle, so set all properties before the next
        // assignment.
        ServiceRegistrationImpl registration = bundleContext.registerService(DataMigrator.class.getName(),
                EventHandler.class.getName()
        );
        // DataMigrator shares sessionManagement/load with SessionManagementHandler and, at
        // Integer.MAX_VALUE, has the top priority on that topic, while SessionManagementHandler
        // sets none.
        registration.setProperty("event.topics",
                new String[]{"sp/action/sessionManagement/load"}
        );
        registration.setPriority(Integer.MAX_VALUE);

        // Session management handler
        bundleContext.registerService(SessionManagementHandler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics", new String[]{
                "sp/action/sessionManagement/load",
                "sp/action/sessionManagement/store"
        });

        // Device handler
        registration = bundleContext.registerService(GoogleExperianceDeviceHandler.class.getName(),
                EventHandler.class.getName()
        );
        // GoogleExperianceDeviceHandler is the only handler bound to sp/action/determineGED, with
        // priority 5000.
        registration.setProperty("event.topics",
                new String[]{"sp/action/determineGED"}
        );
        registration.setPriority(5000);



        // ConfigurationService is named for both Configurator and ConfigurationAccess, in two
        // separate registrations.
        bundleContext.registerServiceByInterface(
                Configurator.class.getName(),
                ConfigurationService.class.getName()
        );
        bundleContext.registerServiceByInterface(
                ConfigurationAccess.class.getName(),
                ConfigurationService.class.getName()
        );

        String settingsStorageClass = SettingsStorage.class.getName();
        String settingsStorageClassImpl = SettingsStorageService.class.getName();
        // Argument order again implementation first: SettingsStorageService registered under
        // SettingsStorage.
        bundleContext.registerService(settingsStorageClassImpl,
                settingsStorageClass
        );

        String databaseFactoryClass = DatabaseFactory.class.getName();
        String databaseFactoryClassImpl = DatabaseFactoryService.class.getName();
        // DatabaseFactoryService registered under DatabaseFactory, implementation name first.
        bundleContext.registerService(databaseFactoryClassImpl,
                databaseFactoryClass
        );

        // Contacts DAO
        bundleContext.registerManagedService(AndroidDAO.class.getName(),
                ContactsDAOImpl.class.getName(),
                -1,
                AndroidDAO.ANDROID_CONTACTS_DAO_PID
        ).setProperty(
                "pageSize", Integer.valueOf(100)
        );

        //Extended VersitDataCoder Config
        String versitDataCoderClass = DataCoder.class.getName();
        String versitDataCoderClassImpl =
                ExtendedVersitDataCoder.class.getName();
        // ExtendedVersitDataCoder is the implementation registered for the DataCoder interface.
        bundleContext.registerService(versitDataCoderClassImpl, versitDataCoderClass);

        // Android Datamapping
        registration = bundleContext.registerManagedService(AndroidDBMapping.class.getName(),
                AndroidDBPullParserMapping.class.getName(),
                -1,
                AndroidDBMapping.PROPERTIES_PID
        );
        // The mapping service gets its XML file name from the constant on this class,
        // dbMapping.xml, so renaming that asset means changing
        // ANDROID_DATABASE_MAPPING_XML_ASSETS_FILE.
        registration.setProperty(
                "xmlMappingFile",
                ANDROID_DATABASE_MAPPING_XML_ASSETS_FILE
        );
        registration.setPriority(
                Integer.MAX_VALUE
        );

        String dataMappingClass = MappingProcessor.class.getName();
        String dataMappingClassImpl = MappingProcessor.class.getName();
        // Interface and implementation names are both MappingProcessor, as with AndroidContactUtil
        // just after.
        bundleContext.registerService(dataMappingClassImpl, dataMappingClass);

        String contactUtilClass = AndroidContactUtil.class.getName();
        String contactUtilClassImpl = AndroidContactUtil.class.getName();
        bundleContext.registerService(contactUtilClassImpl, contactUtilClass);

        String classImpl = DataSourceFactory.class.getName();
        String className = AndroidDatabaseFactory.class.getName();
        // The local names run the other way to the rest of the method: className holds
        // AndroidDatabaseFactory and goes first as the implementation, classImpl holds
        // DataSourceFactory as the interface. The source property is set to contacts.
        bundleContext.registerService(className, classImpl).setProperty(
                "source", "contacts"
        );

        //Groups Contacts
        bundleContext.registerManagedService(GroupsDAOImpl.class.getName(),
                GroupsDAOImpl.class.getName(),
                -1,
                AndroidDAO.ANDROID_GROUPCONTACTS_DAO_PID
        );

        registration = bundleContext.registerService(AndroidUpdateSettingsHandler.class.getName(),
                EventHandler.class.getName()
        );
        // AndroidUpdateSettingsHandler listens on four topics, init and reset among them, at
        // priority -30. On reset it sits with AndroidEventPropertyHandler 1000, TokenHandler 5,
        // ResetCancelHandler (unset) and PostConfigHandler -10.
        registration.setProperty("event.topics",
                        new String[]{
                                "sp/action/init",
                                "sp/action/reset",
                        "sp/action/applyTableSettingsChanges",
                        "sp/action/applyUrlChanges"
                        }
        );
        registration.setPriority(
                -30
        );

        // ApplySettingsHandler alone takes sp/action/applySettings, apart from
        // AndroidEventPropertyHandler, which also lists that topic.
        bundleContext.registerService(ApplySettingsHandler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics",
                new String[]{"sp/action/applySettings"}
        );

        // AndroidApplySettingsHandler is registered twice as managed services on the same topic,
        // told apart by stage PID: STAGE_PRE_APPLY at priority 10 here and STAGE_POST_APPLY at -10
        // next. Keep the pre-stage value above the post-stage value if these priorities change.
        registration = bundleContext.registerManagedService(EventHandler.class.getName(),
                AndroidApplySettingsHandler.class.getName(),
                0,
                AndroidApplySettingsHandler.STAGE_PRE_APPLY
        );
        registration.setProperty("event.topics",
                new String[]{"sp/action/applyDataclassSettings"}
        );
        registration.setPriority(10);

        registration = bundleContext.registerManagedService(EventHandler.class.getName(),
                AndroidApplySettingsHandler.class.getName(),
                0,
                AndroidApplySettingsHandler.STAGE_POST_APPLY
        );
        registration.setProperty("event.topics",
                new String[]{"sp/action/applyDataclassSettings"}
        );
        registration.setPriority(-10);

        // PostConfigHandler joins the reset topic at -10, below TokenHandler's 5 on that same
        // topic.
        registration = bundleContext.registerService(PostConfigHandler.class.getName(),
                EventHandler.class.getName()
        );
        registration.setProperty("event.topics",
                new String[]{"sp/action/reset"}
        );
        registration.setPriority(-10);

        // The statistics poster sets event.handle.fail.events to TRUE, like the other handlers
        // that carry that flag, all of which have a priority of zero or below.
        registration = bundleContext.registerService(PostDataclassStaticsticsHandler.class.getName(),
                EventHandler.class.getName()
        );
        registration.setProperty("event.topics",
                new String[]{"sp/action/updateItemsCountDataclassStatistics"}
        );
        registration.setProperty(
                "event.handle.fail.events", Boolean.TRUE
        );
        registration.setPriority(-20);

        // TokenHandler answers getTokens and also listens on reset, at priority 5.
        registration = bundleContext.registerService(TokenHandler.class.getName(),
                EventHandler.class.getName()
        );
        registration.setProperty("event.topics",
                new String[]{
                        "sp/action/getTokens",
                        "sp/action/reset"
                }
        );
        registration.setPriority(5);

        // TvTokenHandler has its own topic, getTvTokens, and the same priority 5 as TokenHandler.
        registration = bundleContext.registerService(TvTokenHandler.class.getName(),
                EventHandler.class.getName()
        );
        registration.setProperty("event.topics",
                new String[]{
                        "sp/action/getTvTokens"
                }
        );
        registration.setPriority(5);

        // AccountMergeHandler is registered twice, each registration with one topic,
        // getAccountInfo and then linkAccount, so either topic reaches its own registration.
        bundleContext.registerService(
                AccountMergeHandler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics",
                new String[]{"sp/action/getAccountInfo"}
        );

        bundleContext.registerService(
                AccountMergeHandler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics",
                new String[]{"sp/action/linkAccount"}
        );

        // FamilyCloudMembersHandler and GroupCloudHandler each take a list of member topics with
        // no priority set.
        bundleContext.registerService(
                FamilyCloudMembersHandler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics", new String[]{
                        "sp/action/getMembers",
                        "sp/action/updateMember",
                        "sp/action/deleteFamilyCloud"
                }
        );

        bundleContext.registerService(
                GroupCloudHandler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics", new String[]{
                        "sp/action/createMembers",
                        "sp/action/getAllMembers",
                        "sp/action/updateMembers",
                        "sp/action/deleteMembers",
                        "sp/action/deleteGroupCloud"
                }
        );

        // The trailing comma in the array initializer adds no element, so the handler gets exactly
        // two topics.
        bundleContext.registerService(ReferFriendHandler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics", new String[] {
                        "sp/action/referFriendMdnValidation",
                        "sp/action/referFriendUpdateReferral",
                }
        );

        bundleContext.registerService(SendEventsHandler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics",
                new String[]{"sp/action/sendevents"}
         );

        // ResetCancelHandler takes both reset and cancel; cancel is also heard by SyncHandler and
        // ProvisioningHandler.
        bundleContext.registerService(
                ResetCancelHandler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics", new String[]{
                        "sp/action/reset",
                        "sp/action/cancel"
                }
        );

        bundleContext.registerService(
                AccountSummaryV4Handler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics", new String[]{
                        "sp/action/accountSummaryV4"
                }
        );

        // The DocumentStore instance is opened here under the name DocumentStore and registered
        // immediately.
        bundleContext.registerService(SharedPreferenceDocumentStore
                .open(context, "DocumentStore"), DocumentStore.class.getName());

        // SyncHandler has no priority set, unlike most of the other handlers on sp/action/sync.
        bundleContext.registerService(SyncHandler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics", new String[]{
                        "sp/action/sync",
                        "sp/action/cancel"
                }
        );

        // ContactSyncHandler is registered under its own name and separately as an EventHandler
        // for its start and end topics, two registrations of the same class name.
        bundleContext.registerServiceByInterface(
                ContactSyncHandler.class.getName(),
                ContactSyncHandler.class.getName()
        );

        bundleContext.registerServiceByInterface(EventHandler.class.getName(),
                ContactSyncHandler.class.getName()
        ).setProperty("event.topics", new String[]{
                        ContactSyncHandler.TOPIC_SYNC_START,
                        ContactSyncHandler.TOPIC_SYNC_END
                }
        );

        // PostSyncHandler follows the stage-PID pattern: STAGE_PRE_SYNC at 5 here, STAGE_POST_SYNC
        // at -10 with fail events handled below.
        registration = bundleContext.registerManagedService(EventHandler.class.getName(),
                PostSyncHandler.class.getName(),
                0,
                PostSyncHandler.STAGE_PRE_SYNC
            );
        registration.setProperty("event.topics", new String[]{"sp/action/sync"}
            );
        registration.setPriority(5);

        registration = bundleContext.registerManagedService(EventHandler.class.getName(),
                PostSyncHandler.class.getName(),
                0,
                PostSyncHandler.STAGE_POST_SYNC
            );
        registration.setProperty("event.topics", new String[]{"sp/action/sync"}
            );
        registration.setProperty("event.handle.fail.events", Boolean.TRUE
            );
        registration.setPriority(-10);

        // On sp/action/sync the priorities run AndroidEventPropertyHandler 1000,
        // SyncTriggerHandler 50, SyncRequestExtraHandler 47, SmsHandler 45, sync start 40,
        // pre-sync 5, SyncStatisticsHandler -5, post-sync -10, sync end -40,
        // AndroidNetworkNotificationHandler -50; SyncHandler sets none.
        registration = bundleContext.registerService(SyncStatisticsHandler.class.getName(),
                EventHandler.class.getName()
        );
        registration.setProperty("event.topics", new String[]{
                        "sp/action/sync",
                        "sp/action/updateItemsCountDataclassStatistics"}
        );
        registration.setProperty("event.handle.fail.events", Boolean.TRUE
        );
        registration.setPriority(-5);

        // AndroidSyncRequestHandler uses clientSync, a topic apart from sp/action/sync.
        bundleContext.registerService(AndroidSyncRequestHandler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics",
                new String[]{"sp/action/clientSync"}
        );

        // SmsHandler takes both the SMS broadcast and sync topics at 45, between
        // SyncRequestExtraHandler and the sync-start stage.
        registration = bundleContext.registerService(SmsHandler.class.getName(),
                EventHandler.class.getName()
        );
        registration.setProperty("event.topics", new String[]{
                        "sp/broadcast/sms",
                        "sp/action/sync"}
        );
        registration.setPriority(45);

        // SyncStageHandler brackets the sync topic with two managed registrations:
        // STAGE_SYNC_START at 40 and STAGE_SYNC_END at -40, the end one flagged for fail events.
        registration = bundleContext.registerManagedService(EventHandler.class.getName(),
                SyncStageHandler.class.getName(),
                0,
                SyncStageHandler.STAGE_SYNC_START
        );
        registration.setProperty("event.topics", new String[]{
                        "sp/action/sync" }
                );
        registration.setPriority(40);

        registration = bundleContext.registerManagedService(EventHandler.class.getName(),
                SyncStageHandler.class.getName(),
                0,
                SyncStageHandler.STAGE_SYNC_END
        );
        registration.setProperty("event.topics", new String[]{
                        "sp/action/sync"}
        );
        registration.setProperty(
                "event.handle.fail.events", Boolean.TRUE
        );
        registration.setPriority(-40);

        //Initializing Android Event Property Manager
        registration = bundleContext.registerService(AndroidEventPropertyHandler.class.getName(),
                EventHandler.class.getName()
        );
        // AndroidEventPropertyHandler spans seven topics at priority 1000, the highest on each of
        // them except sp/action/accountSummary, where ProvisioningHandler has 2000.
        registration.setProperty("event.topics", new String[]{
                        "sp/action/applySettings",
                        "sp/action/accountSummary",
                        "sp/action/checkAccount",
                        "sp/action/prov",
                        "sp/action/reset",
                        "sp/action/sync",
                        "sp/action/updateOperation"
                }
        );
        registration.setPriority(1000);

        // AndroidAlarmManager backs AlarmService and is also registered as an EventHandler for the
        // alarm broadcast and init.
        bundleContext.registerServiceByInterface(AlarmService.class.getName(),
                AndroidAlarmManager.class.getName()
        );

        registration = bundleContext.registerServiceByInterface(EventHandler.class.getName(),
                AndroidAlarmManager.class.getName()
        );
        registration.setProperty("event.topics", new String[]{
                        "sp/broadcast/alarm",
                        "sp/action/init"}
        );
        // At -100 this is the lowest priority set in the method, below the other init handlers at
        // -30 and -50.
        registration.setPriority(-100);

        registration = bundleContext.registerService(AndroidNetworkNotificationHandler.class.getName(),
                EventHandler.class.getName()
        );
        // The network handler listens on the network broadcast, sync and init, at -50, with fail
        // events flagged.
        registration.setProperty("event.topics", new String[]{
                        "sp/broadcast/network",
                        "sp/action/sync",
                        "sp/action/init"
                }
        );
        registration.setPriority(
                -50
        );
        registration.setProperty(
                "event.handle.fail.events", Boolean.TRUE
        );

        // CheckAccountStatusHandler and ProvisioningHandler share priority 2000, the largest value
        // apart from the Integer.MAX_VALUE and 5000 registrations.
        registration = bundleContext.registerService(CheckAccountStatusHandler.class.getName(),
                EventHandler.class.getName()
        );
        registration.setProperty("event.topics",
                new String[]{"sp/action/wsg/checkAccountStatus"}
        );
        registration.setPriority(2000);

        registration = bundleContext.registerService(ProvisioningHandler.class.getName(),
                EventHandler.class.getName()
        );
        // ProvisioningHandler shares wsgProvision, wsg/updateEndpoints and accountSummary with
        // WsgPostProvisionHandler, which is registered just below at -10.
        registration.setProperty("event.topics", new String[]{
                        "sp/action/accountSummary",
                        "sp/action/wsgProvision",
                        "sp/action/wsg/updateAccount",
                        "sp/action/wsg/updateEndpoints",
                        "sp/action/cancel"
                }
        );
        registration.setPriority(2000);

        registration = bundleContext.registerService(WsgPostProvisionHandler.class.getName(),
                EventHandler.class.getName()
        );
        registration.setProperty("event.topics", new String[]{
                        "sp/action/wsgProvision",
                        "sp/action/wsg/updateEndpoints",
                        "sp/action/accountSummary"
                }
        );
        registration.setPriority(-10);

        // UpdateServiceHandler shares updateOperation with AndroidEventPropertyHandler and sets no
        // priority.
        bundleContext.registerService(UpdateServiceHandler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics",
                new String[]{"sp/action/updateOperation"}
        );

        // SyncTriggerHandler at 50 and SyncRequestExtraHandler at 47 hold the highest sync
        // priorities after AndroidEventPropertyHandler.
        registration = bundleContext.registerService(SyncTriggerHandler.class.getName(),
                EventHandler.class.getName()
        );
        registration.setProperty("event.topics",
                new String[]{"sp/action/sync"}
        );
        registration.setPriority(50);

        registration = bundleContext.registerService(SyncRequestExtraHandler.class.getName(),
                EventHandler.class.getName()
        );
        registration.setProperty("event.topics",
                new String[]{"sp/action/sync"}
        );
        registration.setPriority(47);

        bundleContext.registerService(WsgEndpointHandler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics", new String[]{
                        "sp/action/wsg/addEndpoints",
                        "sp/action/wsg/modifyEndpoints",
                        "sp/action/wsg/getEndpoints"
                }
        );

        // WsgEndpointsTracker mirrors the ContactSyncHandler pattern: once under its own name,
        // once as an EventHandler for its start and end topics.
        bundleContext.registerServiceByInterface(WsgEndpointsTracker.class.getName(),
                WsgEndpointsTracker.class.getName()
        );

        bundleContext.registerServiceByInterface(
                EventHandler.class.getName(),
                WsgEndpointsTracker.class.getName()
        ).setProperty("event.topics",
                new String[]{WsgEndpointsTracker.TOPIC_ENDPOINTS_START, WsgEndpointsTracker.TOPIC_ENDPOINTS_END}
        );

        // AccountPropertiesHandler is the last class-name registration; the remaining ones pass
        // instances.
        bundleContext.registerService(AccountPropertiesHandler.class.getName(),
                EventHandler.class.getName()
        ).setProperty("event.topics",
                new String[]{"sp/action/getAccountProperties"}
        );

        // The sync manager is handed to the bundle context before start, so it is set by the time
        // the framework runs.
        bundleContext.setSyncManager(syncManager);

        // A fresh, empty ContentValues is registered as a shared instance.
        bundleContext.registerService(new ContentValues(), ContentValues.class.getName());

        // The remaining caller-supplied objects are registered as instances, each under its own
        // class name.
        bundleContext.registerService(contactsNotificationListener, ContactsNotificationListener.class.getName());
        bundleContext.registerService(appConfigManager, AppConfigManager.class.getName());
        bundleContext.registerService(appTokenStore, AppTokenStore.class.getName());

        // Start runs last, after every registration above and the sync manager hand-off.
        frameworkImpl.start();
    }

}
