/*
 * Builds one of eight objects (FilesCountLoader, LogWriter, NotifierHandler, StoriesLauncher,
 * DiagnosticLogsHelper, SearchTaggingConfiguration, FileMetadataXmlBuilder or
 * ConfigurationManager) from seven stored providers, choosing by the id fixed at construction.
 * Every constructor overload fills the same seven fields but sets a different id, and its
 * parameter types match the casts that get() later applies to particular slots. Each get() call
 * reads id, resolves only the slots its branch needs, in the order the target constructor takes
 * them, and returns a new instance. What a slot such as fifthProvider holds differs from branch to
 * branch.
 */
package com.bridato.syncdrive.android.ui.gui.fragments.navigationdrawer.util;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.MultiServiceFactory;
import com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.ServiceFactory;
import com.bridato.syncdrive.android.model.util.SwitchingFactory;
import com.bridato.syncdrive.android.model.util.sync.ClientSyncQueries;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationStringProvider;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.service.sip.network.SipServiceFactory;
import com.minonia.android.applogs.ClientLoggingUtils;
import com.minonia.android.applogs.LogFileManager;
import com.minonia.android.applogs.LogWriter;
import com.minonia.android.applogs.LoggingSession;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.encryption.EncryptionSupport;
import com.minonia.android.features.highlights.HighlightsAndFlashbacksNotificationProcessor;
import com.minonia.android.features.notifier.NotifierHandler;
import com.minonia.android.features.notifier.NotifierRegister;
import com.minonia.android.features.stories.StoriesLauncher;
import com.minonia.android.features.stories.StoryDescriptionCache;
import com.minonia.android.features.stories.converter.AlbumCreator;
import com.minonia.android.features.uxrefreshia.capsyl.util.DiagnosticLogsHelper;
import com.minonia.android.push.messaging.FirebaseMessagingDispatcher;
import com.minonia.android.search.glue.SearchTaggingConfiguration;
import com.minonia.android.util.DateParser;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator;
import com.minonia.mobilecomponents.android.dvtransfer.util.DataStorage;
import com.minonia.mobilecomponents.android.dvtransfer.util.FileMetadataXmlBuilder;
import com.minonia.mobilecomponents.android.snc.SncConfigRegistry;
import com.minonia.mobilecomponents.android.snc.manager.ConfigurationManager;
import com.minonia.mobilecomponents.android.snc.network.SncNetworkManager;
import com.minonia.mobilecomponents.android.snc.store.MergeOrderStore;
import com.minonia.mobilecomponents.android.snc.store.SncConfigStore;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.nab.sync.SyncService2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements dagger.internal.Factory. Because one class serves several unrelated bindings, get()
 * is typed as Object, and the concrete type it returns depends only on id.
 */
public final class NavigationDrawerFactory implements Factory {
    /**
     * The seven slots are raw Providers, and which dependency each holds depends on the
     * constructor used. For example, fifthProvider holds ClientSyncQueries for id 0 but
     * DataStorage for id 6, so a slot can only be read together with id.
     */
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    private final Provider fourthProvider;
    private final Provider fifthProvider;
    private final Provider sixthProvider;
    private final Provider seventhProvider;
    // Selects which binding get() creates.
    public final int id;

    /**
     * General overload that takes id explicitly, and the only one that can produce ids 1 and 4.
     * get() casts sixth and seventh differently per branch (id 1 expects a ServiceFactory in sixth
     * and a MultiServiceFactory in seventh), so the id passed must match what those arguments
     * really are or get() throws ClassCastException.
     */
    public NavigationDrawerFactory(Provider first, Provider second, Provider third, Provider fourth, Factory sixth, Factory seventh, Provider fifth, int id) {
        this.id = id;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
        this.sixthProvider = sixth;
        this.seventhProvider = seventh;
        this.fifthProvider = fifth;
    }

    /**
     * All-plain-Provider overload fixed to id 3 (StoriesLauncher). Branch 3 applies no cast to any
     * slot itself, so any Provider is accepted in every position.
     */
    public NavigationDrawerFactory(Provider first, Provider second, Provider third, Provider fourth, Provider fifth, Provider sixth, Provider seventh) {
        this.id = 3;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
        this.fifthProvider = fifth;
        this.sixthProvider = sixth;
        this.seventhProvider = seventh;
    }

    /**
     * Fixes id 0 (FilesCountLoader); sixth and seventh must be dagger.internal.Provider because case 0
     * casts them back.
     */
    public NavigationDrawerFactory(dagger.internal.Provider sixth, Provider first, dagger.internal.Provider seventh, Provider second, Provider third, Provider fourth, Provider fifth) {
        this.id = 0;
        this.firstProvider = first;
        this.sixthProvider = sixth;
        this.seventhProvider = seventh;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
        this.fifthProvider = fifth;
    }

    /**
     * Fixed to id 5 (SearchTaggingConfiguration). fifth is typed DescriptionProviderFactory
     * because branch 5 hands that object itself to the constructor instead of calling get() on it;
     * sixth and seventh are dagger.internal.Provider to match their casts.
     */
    public NavigationDrawerFactory(Provider first, dagger.internal.Provider sixth, DescriptionProviderFactory fifth, dagger.internal.Provider seventh, Provider second, Provider third, Provider fourth) {
        this.id = 5;
        this.firstProvider = first;
        this.sixthProvider = sixth;
        this.fifthProvider = fifth;
        this.seventhProvider = seventh;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
    }

    /**
     * Fixed to id 2 (NotifierHandler). fifth must be a SwitchingFactory and seventh an
     * ApplicationStringProvider, because branch 2 casts them to those types and passes seventh on
     * as an object rather than resolving it.
     */
    public NavigationDrawerFactory(Provider first, Provider second, SwitchingFactory fifth, Provider third, Provider fourth, ApplicationStringProvider seventh, dagger.internal.Provider sixth, DispatcherProviderFactory dispatcherProviderFactory) {
        this.id = 2;
        this.firstProvider = first;
        this.secondProvider = second;
        this.fifthProvider = fifth;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
        this.seventhProvider = seventh;
        this.sixthProvider = sixth;
    }

    /**
     * Fixes id 6 (FileMetadataXmlBuilder); fifth must be an f and sixth and seventh
     * dagger.internal.Provider to match the casts in case 6.
     */
    public NavigationDrawerFactory(dagger.internal.Provider fifth, Provider first, dagger.internal.Provider sixth, Provider second, Provider third, Provider fourth, dagger.internal.Provider seventh) {
        // Differs from the id 0 overload only in taking a dagger.internal.Provider as its last
        // argument. Since the field assignments show dagger.internal.Provider is a Provider, a
        // call passing one there picks this more specific overload, so an id 0 binding must pass a
        // plain Provider last.
        this.id = 6;
        this.fifthProvider = fifth;
        this.firstProvider = first;
        this.sixthProvider = sixth;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
        this.seventhProvider = seventh;
    }

    /**
     * Fixed to id 7, which has no case of its own and reaches the default branch
     * (ConfigurationManager). sixth is typed SwitchingServiceFactory because that branch casts it
     * to obtain the SncNetworkManager.
     */
    public NavigationDrawerFactory(Provider first, Provider second, Provider third, Provider fourth, DispatcherProviderFactory dispatcherProviderFactory, Provider fifth, SwitchingServiceFactory sixth, Provider seventh) {
        this.id = 7;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
        this.fifthProvider = fifth;
        this.sixthProvider = sixth;
        this.seventhProvider = seventh;
    }

    @Override
    public final Object get() {
        int id = this.id;
        Provider fifth = this.fifthProvider;
        Provider seventh = this.seventhProvider;
        Provider third = this.thirdProvider;
        Provider second = this.secondProvider;
        Provider first = this.firstProvider;
        Provider fourth = this.fourthProvider;
        Provider sixth = this.sixthProvider;
        // Cases 0 to 6 each build one type. Any other id, meaning the 7 set by the last overload
        // or any other value given to the general constructor, reaches default and builds a
        // ConfigurationManager rather than failing.
        switch (id) {
            case 0:
                // Slots are resolved in FilesCountLoader's parameter order, so first, sixth and
                // seventh come before second. The casts on sixth and seventh rely on the types the
                // id 0 overload demands.
                Context context = (Context) first.get();
                PermissionChecker permissionChecker = (PermissionChecker) ((dagger.internal.Provider) sixth).get();
                SyncConfigurationPrefHelper syncConfigurationPrefHelper = (SyncConfigurationPrefHelper) ((dagger.internal.Provider) seventh).get();
                SyncService2 syncService2 = (SyncService2) second.get();
                NabUtil nabUtil = (NabUtil) third.get();
                Logger2 logger2 = (Logger2) fourth.get();
                ClientSyncQueries clientSyncQueries = (ClientSyncQueries) fifth.get();
                return new FilesCountLoader(context, permissionChecker, syncConfigurationPrefHelper, syncService2, nabUtil, logger2, clientSyncQueries);
            case 1:
                Logger2 logger22 = (Logger2) first.get();
                Context context2 = (Context) second.get();
                EncryptionSupport encryptionSupport = (EncryptionSupport) third.get();
                com.minonia.mockable.java.lang.ThreadUtils threadUtils = (com.minonia.mockable.java.lang.ThreadUtils) fourth.get();
                // LogFileManager and LoggingSession come from sixth and seventh cast to
                // ServiceFactory and MultiServiceFactory; only the general constructor can supply
                // those for id 1.
                LogFileManager logFileManager = (LogFileManager) ((ServiceFactory) sixth).get();
                LoggingSession loggingSession = (LoggingSession) ((MultiServiceFactory) seventh).get();
                ConfigurationProperties configurationProperties = (ConfigurationProperties) fifth.get();
                return new LogWriter(logger22, context2, encryptionSupport, threadUtils, logFileManager, loggingSession, configurationProperties);
            case 2:
                Logger2 logger23 = (Logger2) second.get();
                NotifierRegister notifierRegister = (NotifierRegister) ((SwitchingFactory) fifth).get();
                FirebaseMessagingDispatcher firebaseMessagingDispatcher = (FirebaseMessagingDispatcher) third.get();
                HighlightsAndFlashbacksNotificationProcessor highlightsAndFlashbacksNotificationProcessor = (HighlightsAndFlashbacksNotificationProcessor) fourth.get();
                AnalyticsService analyticsService = (AnalyticsService) ((dagger.internal.Provider) sixth).get();
                // A fresh DispatcherProvider is built on every call instead of coming from a slot.
                DispatcherProvider dispatcherProvider = new DispatcherProvider();
                // first is passed as the Provider itself, not resolved, so NotifierHandler
                // receives the provider rather than its value. seventh is passed as the
                // ApplicationStringProvider instance it already is.
                return new NotifierHandler(first, logger23, notifierRegister, firebaseMessagingDispatcher, highlightsAndFlashbacksNotificationProcessor, (ApplicationStringProvider) seventh, analyticsService, dispatcherProvider);
            case 3:
                StoryDescriptionCache storyDescriptionCache = (StoryDescriptionCache) second.get();
                LocalBroadcastWrapper localBroadcastWrapper = (LocalBroadcastWrapper) third.get();
                AlbumCreator albumCreator = (AlbumCreator) fourth.get();
                ToastMaker toastMaker = (ToastMaker) fifth.get();
                StorageUpgradeIntentProvider storageUpgradeIntentProvider = (StorageUpgradeIntentProvider) sixth.get();
                FeatureConfig featureConfig = (FeatureConfig) seventh.get();
                // first again goes in as an unresolved Provider, so StoriesLauncher gets the
                // provider rather than a value.
                return new StoriesLauncher(first, featureConfig);
            case 4:
                // This branch expects the salt Logger2, a different class from the Logger2 the
                // other branches cast to, so first must supply that type.
                com.minonia.salt.util.Logger2 logger24 = (com.minonia.salt.util.Logger2) first.get();
                Resources resources = (Resources) second.get();
                ClientLoggingUtils clientLoggingUtils = (ClientLoggingUtils) third.get();
                ToastMaker toastMaker2 = (ToastMaker) fourth.get();
                AppConfig appConfig = (AppConfig) ((dagger.internal.Provider) sixth).get();
                // seventh is resolved through SipServiceFactory.get(), and the result is cast to
                // FileUriIntentFactory.
                com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory fileUriIntentFactory = (FileUriIntentFactory) ((SipServiceFactory) seventh).get();
                IntentFactory intentFactory = (IntentFactory) fifth.get();
                return new DiagnosticLogsHelper(logger24, resources, clientLoggingUtils, toastMaker2, appConfig, fileUriIntentFactory, intentFactory);
            case 5:
                Gson gson = (Gson) first.get();
                AtpAuthSession atpAuthSession = (AtpAuthSession) ((dagger.internal.Provider) sixth).get();
                RequestHeaders requestHeaders = (RequestHeaders) ((dagger.internal.Provider) seventh).get();
                Context context3 = (Context) third.get();
                com.minonia.mockable.android.text.TextUtilsWrapper textWrapper = (com.minonia.mockable.android.text.TextUtilsWrapper) fourth.get();
                // second and fifth are handed over without calling get(): second as a Provider,
                // and fifth as the DescriptionProviderFactory stored by the id 5 overload.
                return new SearchTaggingConfiguration(atpAuthSession, (DescriptionProviderFactory) fifth, requestHeaders, second, context3, textWrapper);
            case 6:
                // DataStorage is the first parameter of FileMetadataXmlBuilder, so fifth is
                // resolved before first. The casts on fifth, sixth and seventh rely on the
                // dagger.internal.Provider types the id 6 overload requires.
                DataStorage dataStorage = (DataStorage) ((dagger.internal.Provider) fifth).get();
                Logger2 logger25 = (Logger2) first.get();
                ChecksumCalculator checksumCalculator = (ChecksumCalculator) ((dagger.internal.Provider) sixth).get();
                TrackedFileOutputStreamFactory trackedFileOutputStreamFactory = (TrackedFileOutputStreamFactory) second.get();
                DateParser dateParser = (DateParser) third.get();
                FileRequestBodyFactory fileRequestBodyFactory = (FileRequestBodyFactory) fourth.get();
                DvtTransferSettings dvtTransferSettings = (DvtTransferSettings) ((dagger.internal.Provider) seventh).get();
                return new FileMetadataXmlBuilder(dataStorage, logger25, checksumCalculator, trackedFileOutputStreamFactory, dateParser, fileRequestBodyFactory, dvtTransferSettings);
            default:
                SncConfigRegistry sncConfigRegistry = (SncConfigRegistry) first.get();
                Logger2 logger26 = (Logger2) second.get();
                SncConfigStore sncConfigStore = (SncConfigStore) third.get();
                MergeOrderStore mergeOrderStore = (MergeOrderStore) fourth.get();
                DispatcherProvider dispatcherProvider2 = new DispatcherProvider();
                PreferenceManager preferenceManager = (PreferenceManager) fifth.get();
                // If the general constructor was given an id outside 0 to 6, sixth must still be a
                // SwitchingServiceFactory here, or this cast throws ClassCastException.
                SncNetworkManager sncNetworkManager = (SncNetworkManager) ((SwitchingServiceFactory) sixth).get();
                CapabilityRegistry capabilityRegistry = (CapabilityRegistry) seventh.get();
                return new ConfigurationManager(sncConfigRegistry, logger26, sncConfigStore, mergeOrderStore, dispatcherProvider2, preferenceManager, sncNetworkManager, capabilityRegistry);
        }
    }
}
