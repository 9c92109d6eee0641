/*
 * Builds one of four unrelated objects on demand, chosen by a fixed id: 0 gives a DvUploadApi, 1
 * an AnalyticsInitializer, 2 a PermissionPolicyViewModel and 3 a ResumableFileCreate. Each
 * constructor sets its own id and stores thirteen dependencies in the same thirteen fields, but
 * what a given field holds differs from one constructor to the next. get() reads the fields back
 * with the casts its branch expects, resolving some through get() and passing others on as
 * providers, so a constructor and its branch must change together. Nothing is cached, and every
 * get() call builds a new instance.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridato.syncdrive.android.model.application.ApplicationServiceFactory;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.sync.dv.provider.ServiceFactory;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsInitializer;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.InboxManager;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.di.MessageMinderFactory;
import com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics;
import com.minonia.android.features.capsyl.onboarding.screens.permissionpolicy.PermissionPolicyViewModel;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.passcodeprompt.PasscodePromptFactory;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvNonIdempotentApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.resumable.ResumableUploadUrlHeaders;
import com.minonia.mobilecomponents.android.dvtransfer.upload.resumable.ResumableFileCreate;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.dao.UploadQueueDao;
import com.minonia.mobilecomponents.android.dvtransfer.util.ResponseErrorParser;
import com.minonia.mobilecomponents.android.dvtransfer.util.MetaDataJsonGenerator;
import com.minonia.mobilecomponents.android.storage.io.FileInputStreamFactory;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.java.lang.ThreadUtils;

import javax.inject.Provider;

/**
 * Switching provider: {@link #id} selects which object {@link #get()} builds.
 */
public final class MultiFeatureFactory implements dagger.internal.Factory {
    /**
     * Fixed at construction and never reassigned. The four constructors set 1, 3, 2 and 0, and
     * get() switches on this value.
     */
    public final int id;
    /**
     * Slot names only mark a position. For example, twelfthProvider holds a DV API factory for ids
     * 0 and 3, a ServiceFactory for id 2 and a plain Provider for id 1.
     */
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final dagger.internal.Provider thirdProvider;
    private final dagger.internal.Provider sixthProvider;
    private final Provider fourthProvider;
    private final Provider fifthProvider;
    private final Provider seventhProvider;
    private final dagger.internal.Provider eighthProvider;
    private final Provider ninthProvider;
    private final Provider tenthProvider;
    private final Provider eleventhProvider;
    private final Provider twelfthProvider;
    private final Provider thirteenthProvider;

    /**
     * Sets id 1, the AnalyticsInitializer branch. eighthProvider must be an
     * ApplicationServiceFactory, because that branch casts it back to this type.
     */
    public MultiFeatureFactory(Provider firstProvider, Provider secondProvider, dagger.internal.Provider thirdProvider,
            Provider fourthProvider, Provider fifthProvider, dagger.internal.Provider sixthProvider, Provider seventhProvider,
            ApplicationServiceFactory eighthProvider, Provider ninthProvider, Provider tenthProvider,
            Provider eleventhProvider, Provider twelfthProvider, Provider thirteenthProvider) {
        this.id = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
        this.tenthProvider = tenthProvider;
        this.eleventhProvider = eleventhProvider;
        this.twelfthProvider = twelfthProvider;
        this.thirteenthProvider = thirteenthProvider;
    }

    /**
     * Sets id 3, which get() reaches through its default branch to build a ResumableFileCreate.
     * eighthProvider, thirteenthProvider, twelfthProvider, tenthProvider and eleventhProvider
     * arrive here as concrete factory types, and that branch casts them back to those types.
     */
    public MultiFeatureFactory(Provider firstProvider, Provider secondProvider, Provider fourthProvider,
            MessageMinderFactory eighthProvider, PasscodePromptFactory thirteenthProvider,
            dagger.internal.Provider thirdProvider, DvApiModule_ProvideDvApi$dvapi_releaseFactory twelfthProvider,
            DvApiModule_ProvideDvNonIdempotentApi$dvapi_releaseFactory tenthProvider, dagger.internal.Provider sixthProvider,
            Provider fifthProvider, Provider seventhProvider, Provider ninthProvider, DependencyFactory2 eleventhProvider) {
        this.id = 3;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
        this.eighthProvider = eighthProvider;
        this.thirteenthProvider = thirteenthProvider;
        this.thirdProvider = thirdProvider;
        this.twelfthProvider = twelfthProvider;
        this.tenthProvider = tenthProvider;
        this.sixthProvider = sixthProvider;
        this.fifthProvider = fifthProvider;
        this.seventhProvider = seventhProvider;
        this.ninthProvider = ninthProvider;
        this.eleventhProvider = eleventhProvider;
    }

    /**
     * Sets id 2 for the PermissionPolicyViewModel branch. Here twelfthProvider is a ServiceFactory
     * and eighthProvider a dagger provider, matching the casts in that branch.
     */
    public MultiFeatureFactory(ServiceFactory twelfthProvider, dagger.internal.Provider thirdProvider,
            dagger.internal.Provider sixthProvider, dagger.internal.Provider eighthProvider, Provider firstProvider,
            Provider secondProvider, Provider fourthProvider, Provider fifthProvider, Provider seventhProvider,
            Provider ninthProvider, Provider tenthProvider, Provider eleventhProvider, Provider thirteenthProvider) {
        this.id = 2;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.sixthProvider = sixthProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
        this.tenthProvider = tenthProvider;
        this.eleventhProvider = eleventhProvider;
        this.twelfthProvider = twelfthProvider;
        this.thirteenthProvider = thirteenthProvider;
    }

    /**
     * Sets id 0 for the DvUploadApi branch. Parameter order differs from the other constructors,
     * and most parameters are raw Provider types, so a swapped argument still compiles; the
     * mismatch shows up only as a ClassCastException when get() runs.
     */
    public MultiFeatureFactory(Provider firstProvider, dagger.internal.Provider thirdProvider,
            dagger.internal.Provider sixthProvider, dagger.internal.Provider eighthProvider, Provider secondProvider,
            DvApiModule_ProvideDvApi$dvapi_releaseFactory twelfthProvider, dagger.internal.Provider tenthProvider,
            Provider fourthProvider, Provider fifthProvider, Provider seventhProvider,
            PasscodePromptFactory thirteenthProvider, dagger.internal.Provider eleventhProvider, Provider ninthProvider) {
        this.id = 0;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.sixthProvider = sixthProvider;
        this.eighthProvider = eighthProvider;
        this.secondProvider = secondProvider;
        this.twelfthProvider = twelfthProvider;
        this.tenthProvider = tenthProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.seventhProvider = seventhProvider;
        this.thirteenthProvider = thirteenthProvider;
        this.eleventhProvider = eleventhProvider;
        this.ninthProvider = ninthProvider;
    }

    /**
     * Each branch calls get() on some providers right now, so those values are fetched at build
     * time. Providers passed on without get() are resolved later by the object being built.
     */
    @Override
    public final Object get() {
        // Example: a factory made with the constructor that sets id 0 enters case 0 and returns a
        // fresh DvUploadApi, and a second get() returns another fresh one.
        switch (this.id) {
            case 0:
                {
                    // Log, auth session, thread utils, request-body factory, input-stream factory
                    // and feature checker are resolved here. These exact values are the ones the
                    // new DvUploadApi holds.
                    Logger2 log = (Logger2) this.firstProvider.get();
                    SncConfigManager configManager = (SncConfigManager) this.thirdProvider.get();
                    AtpAuthSession authSession = (AtpAuthSession) this.sixthProvider.get();
                    ThreadUtils threadUtils = (ThreadUtils) this.secondProvider.get();
                    FileRequestBodyFactory transferDataStore = (FileRequestBodyFactory) this.fourthProvider.get();
                    FileInputStreamFactory fileInputStreamFactory = (FileInputStreamFactory) this.fifthProvider.get();
                    FeatureChecker featureProvider = (FeatureChecker) this.ninthProvider.get();
                    // These six fields are handed over as provider or factory objects without
                    // get(), so DvUploadApi resolves them itself. For instance, its
                    // uploadServiceProvider is this same eleventhProvider, which it queries on
                    // every uploadFiles call.
                    dagger.internal.Provider network = (dagger.internal.Provider) this.tenthProvider;
                    Provider dvApiWrapperProvider = this.seventhProvider;
                    dagger.internal.Provider settings = (dagger.internal.Provider) this.eighthProvider;
                    DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApi = (DvApiModule_ProvideDvApi$dvapi_releaseFactory) this.twelfthProvider;
                    PasscodePromptFactory passcodePromptFactory = (PasscodePromptFactory) this.thirteenthProvider;
                    dagger.internal.Provider uploadServiceProvider = (dagger.internal.Provider) this.eleventhProvider;
                    // Argument order follows the DvUploadApi constructor, not the order in which
                    // values were fetched above.
                    return new DvUploadApi(log, authSession, settings, threadUtils, dvApi, network, transferDataStore,
                            fileInputStreamFactory, dvApiWrapperProvider, passcodePromptFactory, uploadServiceProvider,
                            featureProvider);
                }
            case 1:
                {
                    // Logging, preferences, NAB utilities, context, analytics service, inbox
                    // manager, user agent builder, preference store, NAB UI utilities and tracker
                    // are all resolved before the AnalyticsInitializer is created.
                    Logger2 log = (Logger2) this.firstProvider.get();
                    SharedPreferences preferences = (SharedPreferences) this.secondProvider.get();
                    CloudAppNabUtil cloudAppNabUtil = (CloudAppNabUtil) this.fourthProvider.get();
                    Context context = (Context) this.fifthProvider.get();
                    AnalyticsService analyticsApi = (AnalyticsService) this.sixthProvider.get();
                    InboxManager analyticsTracker = (InboxManager) this.seventhProvider.get();
                    ((ApplicationServiceFactory) this.eighthProvider).get();
                    UserAgentBuilder featureConfiguration = (UserAgentBuilder) this.ninthProvider.get();
                    PreferenceStore preferencesStore = (PreferenceStore) this.tenthProvider.get();
                    NabUiUtils nabUiUtils = (NabUiUtils) this.eleventhProvider.get();
                    AnalyticsTracker analyticsHelper = (AnalyticsTracker) this.thirteenthProvider.get();
                    // thirdProvider and twelfthProvider are passed through unresolved, so
                    // AnalyticsInitializer decides when to ask them for values.
                    dagger.internal.Provider thirdDependency = this.thirdProvider;
                    Provider twelfthDependency = this.twelfthProvider;
                    return new AnalyticsInitializer(log, preferences, thirdDependency, cloudAppNabUtil, context,
                            analyticsApi, analyticsTracker, featureConfiguration, preferencesStore, nabUiUtils,
                            twelfthDependency, analyticsHelper);
                }
            case 2:
                {
                    // Nearly every dependency is resolved here, so the view model receives ready
                    // objects rather than providers.
                    Logger2 log = (Logger2) this.firstProvider.get();
                    SdkVersion sdkVersion = (SdkVersion) this.secondProvider.get();
                    PermissionRequestManager permissionRequestManager = (PermissionRequestManager) this.thirdProvider.get();
                    SncConfigManager configManager = (SncConfigManager) this.sixthProvider.get();
                    FeatureConfig permissionConfiguration = (FeatureConfig) this.fourthProvider.get();
                    ReachabilityMonitor reachabilityMonitor = (ReachabilityMonitor) this.seventhProvider.get();
                    SncConfigRequest request = (SncConfigRequest) ((dagger.internal.Provider) this.eighthProvider).get();
                    ResourceFormatter uxHelper = (ResourceFormatter) this.ninthProvider.get();
                    ActivityLauncher launcher = (ActivityLauncher) this.tenthProvider.get();
                    DataClassUtils dataClassUtils = (DataClassUtils) this.eleventhProvider.get();
                    // twelfthProvider is declared as a plain Provider but holds the ServiceFactory
                    // stored by the id 2 constructor. The cast lets its get() supply the
                    // OnboardingAnalytics.
                    OnboardingAnalytics onboardingAnalytics = (OnboardingAnalytics) ((ServiceFactory) this.twelfthProvider)
                            .get();
                    LocalMediaManager localMediaManager = (LocalMediaManager) this.thirteenthProvider.get();
                    // Only fifthProvider reaches the view model as a provider, to be resolved by
                    // the view model later.
                    Provider fifthDependency = this.fifthProvider;
                    return new PermissionPolicyViewModel(log, sdkVersion, permissionRequestManager, configManager,
                            permissionConfiguration, fifthDependency, reachabilityMonitor, request, uxHelper, launcher,
                            dataClassUtils, onboardingAnalytics, localMediaManager);
                }
            // Serves id 3, the only value set by a constructor that has no case label of its own.
            default:
                {
                    Logger2 log = (Logger2) this.firstProvider.get();
                    Context context = (Context) this.secondProvider.get();
                    MetaDataJsonGenerator transferUtils = (MetaDataJsonGenerator) this.fourthProvider.get();
                    // eighthProvider and thirteenthProvider are cast back to the factory types the
                    // id 3 constructor received. Their get() results are the resumable URL-header
                    // helper and the transport request factory.
                    ResumableUploadUrlHeaders resumableUploadHelper = (ResumableUploadUrlHeaders) ((MessageMinderFactory) this.eighthProvider)
                            .get();
                    TransportRequestFactory transferTransport = (TransportRequestFactory) ((PasscodePromptFactory) this.thirteenthProvider)
                            .get();
                    // Transfer settings, upload queue DAO, media file utilities and error parser
                    // come from plain providers and are resolved now.
                    DvtTransferSettings transferConfig = (DvtTransferSettings) this.thirdProvider.get();
                    UploadQueueDao uploadDao = (UploadQueueDao) this.fifthProvider.get();
                    MediaFileUtils storageUtils = (MediaFileUtils) this.seventhProvider.get();
                    ResponseErrorParser transferHelper = (ResponseErrorParser) this.ninthProvider.get();
                    // Both DV API factories, sixthProvider and the DependencyFactory2 are passed
                    // on unresolved for ResumableFileCreate to use.
                    DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApi = (DvApiModule_ProvideDvApi$dvapi_releaseFactory) this.twelfthProvider;
                    DvApiModule_ProvideDvNonIdempotentApi$dvapi_releaseFactory dvNonIdempotentApi = (DvApiModule_ProvideDvNonIdempotentApi$dvapi_releaseFactory) this.tenthProvider;
                    dagger.internal.Provider sixthDependency = this.sixthProvider;
                    DependencyFactory2 uiUtilFactory = (DependencyFactory2) this.eleventhProvider;
                    // ResumableFileCreate receives both the idempotent and the non-idempotent DV
                    // API factory, in that order.
                    return new ResumableFileCreate(log, context, transferUtils, resumableUploadHelper,
                            transferTransport, transferConfig, dvApi, dvNonIdempotentApi, sixthDependency, uploadDao,
                            storageUtils, transferHelper, uiUtilFactory);
                }
        }
    }
}
