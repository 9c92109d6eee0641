/*
 * Builds one of seven kinds of object, chosen by providerId, from five provider slots named B to
 * F. Each constructor fixes the id, so which constructor the caller's argument types select
 * decides what get() returns; several constructors take concrete factory types for some slots.
 * get() creates a new object on every call, resolving some slots immediately and handing others
 * over as providers so the built object can fetch those later. The slots feed different parameters
 * in each branch, so what each must supply depends on the id.
 */
package com.bridato.syncdrive.android.model.analytics;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.DelegatingFactory;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.DvUploadApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.MultiFeatureFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvRequestBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.MetaDataXmlWriter;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.UtilFactory;
import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.ServiceFactory;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.InboxManager;
import com.minonia.android.analytics.service.group.AnalyticsServiceProviderFactory;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.clientsync.implementation.ClientSyncFinalizer;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.stories.collections.controllers.StoryQueryControllerImpl;
import com.minonia.android.features.stories.collections.converter.CollectionDescriptionConverter;
import com.minonia.android.features.stories.collections.factories.StoryQueryControllerSelector;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.highlightsmanager.ClientHighlightsMigrator;
import com.minonia.android.features.stories.workers.StoryDataWorker;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SpaceSaverCapability;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.remote.highlights.HighlightsRemoteSource;
import com.minonia.android.spacesaver.SpaceSaverLauncher;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.StorageHelper;
import com.minonia.mobilecomponents.android.storage.HandsetStorageOther;
import com.minonia.mockable.android.os.HandlerWrapper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.io.MockableFile;

import javax.inject.Provider;

public final class FeatureDependencyFactory implements dagger.internal.Factory {
    /**
     * 0 HomeBackupAnalytics, 1 FeatureConfig, 2 ClientSyncFinalizer, 3 StoryQueryControllerImpl, 4
     * StoryQueryControllerSelector, 5 SpaceSaverCapability, anything else StorageHelper; the
     * constructors only ever set 0 to 6.
     */
    public final int providerId;
    /**
     * The letters name slots rather than dependencies; the type each holds changes with
     * providerId.
     */
    private final Provider dependencyC;
    private final Provider dependencyF;
    /**
     * DelegatingFactory and ServiceFactory instances are stored here too, so both must be
     * assignable to dagger.internal.Provider.
     */
    private final dagger.internal.Provider dependencyB;
    private final Provider dependencyD;
    private final Provider dependencyE;

    @Override
    public Object get() {
        switch (providerId) {
            case 0:
                // dependencyF is passed unresolved and becomes BackupAnalytics' configProvider,
                // which is asked for the config on every background check.
                return new HomeBackupAnalytics(
                        (Context) dependencyC.get(),
                        (AnalyticsService) ((dagger.internal.Provider) dependencyB).get(),
                        (NabUtil) dependencyD.get(),
                        (NetworkManager) dependencyE.get(),
                        dependencyF);
            case 1:
                // dependencyF and dependencyE go to FeatureConfig as providers; only B, C and D
                // are resolved now.
                return new FeatureConfig(
                        (AppConfig) ((dagger.internal.Provider) dependencyB).get(),
                        (TextWrapper) dependencyC.get(),
                        (dagger.internal.Provider) dependencyF,
                        (InboxManager) dependencyD.get(),
                        dependencyE);
            case 2:
                // Every slot is resolved now, so each of the five dependencies is fetched on every
                // get() call.
                return new ClientSyncFinalizer(
                        (DvUploadApi) ((MultiFeatureFactory) dependencyC).get(),
                        (MetaDataXmlWriter) ((UtilFactory) dependencyD).get(),
                        (SncConfigManager) ((dagger.internal.Provider) dependencyB).get(),
                        (AtpAuthSession) ((dagger.internal.Provider) dependencyE).get(),
                        (DvRequestBuilder) ((ProviderSwitch) dependencyF).get());
            case 3:
                // dependencyD and dependencyE are handed over as providers, while C, F and B are
                // resolved now.
                return new StoryQueryControllerImpl(
                        (Logger2) dependencyC.get(),
                        dependencyD,
                        (HighlightsRemoteSource) ((AnalyticsServiceProviderFactory) dependencyF).get(),
                        (CollectionDescriptionConverter) dependencyB.get(),
                        new DispatcherProvider(),
                        dependencyE);
            case 4:
                // All five slots are resolved now, including the StoryQueryControllerImpl from
                // dependencyD.
                return new StoryQueryControllerSelector(
                        (StoryDataWorker) ((ServiceFactory) dependencyB).get(),
                        (StoryItemConverter) dependencyC.get(),
                        (StoryQueryControllerImpl) dependencyD.get(),
                        (CollectionDescriptionConverter) dependencyE.get(),
                        (ClientHighlightsMigrator) dependencyF.get());
            case 5:
                // dependencyD is passed as a provider; the other four are resolved now.
                return new SpaceSaverCapability(
                        (Resources) dependencyC.get(),
                        (SettingsIndexViewCapability) ((AppServiceFactory) dependencyF).get(),
                        (SettingsMenuAnalytics) ((DelegatingFactory) dependencyB).get(),
                        dependencyD,
                        (SpaceSaverLauncher) dependencyE.get());
            default:
                // The slots are resolved in the order C, D, E, F, B before construction, which
                // differs from the order StorageHelper receives them.
                final Logger2 logger = (Logger2) dependencyC.get();
                final HandlerWrapper handlerWrapper = (HandlerWrapper) dependencyD.get();
                final Context context = (Context) dependencyE.get();
                final MockableFile mockableFile = (MockableFile) dependencyF.get();
                final HandsetStorageOther handsetStorageOther = (HandsetStorageOther) dependencyB.get();
                return new StorageHelper(
                        context,
                        logger,
                        handsetStorageOther,
                        handlerWrapper,
                        mockableFile);
        }
    }

    /**
     * Sets id 1 (FeatureConfig); dependencyB and dependencyF are the dagger.internal.Provider
     * parameters.
     */
    public FeatureDependencyFactory(Provider dependencyC, dagger.internal.Provider dependencyB, Provider dependencyD,
            dagger.internal.Provider dependencyF, Provider dependencyE) {
        this.providerId = 1;
        this.dependencyB = dependencyB;
        this.dependencyC = dependencyC;
        this.dependencyF = dependencyF;
        this.dependencyD = dependencyD;
        this.dependencyE = dependencyE;
    }

    /**
     * Sets id 6, which get() handles in its default branch and so builds StorageHelper.
     */
    public FeatureDependencyFactory(Provider dependencyC, Provider dependencyD, Provider dependencyE,
            Provider dependencyF, dagger.internal.Provider dependencyB) {
        this.providerId = 6;
        this.dependencyC = dependencyC;
        this.dependencyD = dependencyD;
        this.dependencyE = dependencyE;
        this.dependencyF = dependencyF;
        this.dependencyB = dependencyB;
    }

    /**
     * Sets id 5 (SpaceSaverCapability), taking the concrete factory types that branch casts B and
     * F to.
     */
    public FeatureDependencyFactory(DelegatingFactory dependencyB, AppServiceFactory dependencyF,
            Provider dependencyC, Provider dependencyD, Provider dependencyE) {
        this.providerId = 5;
        this.dependencyC = dependencyC;
        this.dependencyF = dependencyF;
        this.dependencyB = dependencyB;
        this.dependencyD = dependencyD;
        this.dependencyE = dependencyE;
    }

    /**
     * Sets id 0 (HomeBackupAnalytics); only the first parameter is a dagger.internal.Provider.
     */
    public FeatureDependencyFactory(dagger.internal.Provider dependencyB, Provider dependencyC, Provider dependencyD,
            Provider dependencyE, Provider dependencyF) {
        this.providerId = 0;
        this.dependencyC = dependencyC;
        this.dependencyB = dependencyB;
        this.dependencyD = dependencyD;
        this.dependencyE = dependencyE;
        this.dependencyF = dependencyF;
    }

    /**
     * Sets id 2 (ClientSyncFinalizer), with a concrete or dagger.internal type for every slot.
     */
    public FeatureDependencyFactory(MultiFeatureFactory dependencyC, UtilFactory dependencyD,
            dagger.internal.Provider dependencyB, dagger.internal.Provider dependencyE, ProviderSwitch dependencyF) {
        this.providerId = 2;
        this.dependencyC = dependencyC;
        this.dependencyD = dependencyD;
        this.dependencyB = dependencyB;
        this.dependencyE = dependencyE;
        this.dependencyF = dependencyF;
    }

    /**
     * Sets id 4 (StoryQueryControllerSelector), taking the ServiceFactory that branch casts
     * dependencyB to.
     */
    public FeatureDependencyFactory(ServiceFactory dependencyB, Provider dependencyC, Provider dependencyD,
            Provider dependencyE, Provider dependencyF) {
        this.providerId = 4;
        this.dependencyB = dependencyB;
        this.dependencyC = dependencyC;
        this.dependencyD = dependencyD;
        this.dependencyE = dependencyE;
        this.dependencyF = dependencyF;
    }

    /**
     * Sets id 3 (StoryQueryControllerImpl), taking the AnalyticsServiceProviderFactory that branch
     * casts dependencyF to.
     */
    public FeatureDependencyFactory(Provider dependencyC, Provider dependencyD,
            AnalyticsServiceProviderFactory dependencyF, dagger.internal.Provider dependencyB,
            DispatcherProviderFactory dispatcherProviderFactory, Provider dependencyE) {
        this.providerId = 3;
        this.dependencyC = dependencyC;
        this.dependencyD = dependencyD;
        this.dependencyF = dependencyF;
        this.dependencyB = dependencyB;
        this.dependencyE = dependencyE;
    }
}
