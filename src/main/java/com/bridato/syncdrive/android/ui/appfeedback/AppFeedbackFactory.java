/*
 * Builds one of three objects (a RatingManager, a CollectionDescriptionConverter or a
 * CloudSdkCapabilityRegistrar) from providers given to the constructor. Each constructor fixes
 * switchId and spreads its eight providers over the same eight fields, and get() reads switchId to
 * decide which object to build and how to cast each field. Field names do not describe what a
 * field holds: the same field holds a different provider depending on which constructor ran. Every
 * call to get() resolves the providers again and returns a new instance.
 */
package com.bridato.syncdrive.android.ui.appfeedback;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoHelper;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider;
import com.bridato.syncdrive.android.model.util.sync.ProviderFactory;
import com.bridato.syncdrive.android.ui.appfeedback.view.AppFeedbackViewFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.appfeedback.FeedbackDeviceInfo;
import com.minonia.android.features.appfeedback.config.ConfigManager;
import com.minonia.android.features.appfeedback.param.ParamsManager;
import com.minonia.android.features.stories.collections.converter.CollectionDescriptionConverter;
import com.minonia.android.remote.highlights.HighlightsLocalizer;
import com.minonia.android.util.Logger2;
import com.minonia.android.workmanager.factory.BackgroundTaskFactoryHolder;
import com.minonia.mobilecomponents.android.backgroundtasks.BackgroundTaskRegistry;
import com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkCapabilityRegistrar;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade;

import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;

import dagger.internal.Provider;

public final class AppFeedbackFactory implements dagger.internal.Factory {
    /**
     * Declared as dagger.internal.Provider, so every object assigned here (DescriptionDtoHelper,
     * UserDvFactory or a dagger.internal.Provider) must be of that type; get() casts it to the
     * concrete type each branch expects.
     */
    private final dagger.internal.Provider sourceProvider;
    /**
     * The remaining fields are typed javax.inject.Provider; ApplicationInstanceProvider,
     * SwitchingProvider, ProviderFactory and dagger.internal.Provider values are stored in them,
     * and get() casts them back where a narrower type is needed.
     */
    private final javax.inject.Provider factoryProvider;
    private final javax.inject.Provider featureProvider;
    private final javax.inject.Provider configProvider;
    private final javax.inject.Provider paramsProvider;
    private final javax.inject.Provider utilProvider;
    private final javax.inject.Provider analyticsProvider;
    private final javax.inject.Provider viewProvider;
    // Selects which object get() builds.
    public final int switchId;

    /**
     * Provides a CloudSdkCapabilityRegistrar.
     */
    public AppFeedbackFactory(javax.inject.Provider contextProvider,
                              javax.inject.Provider loggerProvider,
                              javax.inject.Provider usageBtSyncChangeProvider,
                              DescriptionDtoHelper backgroundTaskRegistryProvider,
                              javax.inject.Provider backgroundTaskFactoryHolderProvider,
                              javax.inject.Provider capabilityRegistryProvider,
                              javax.inject.Provider sncConfigurationFacadeProvider,
                              javax.inject.Provider backgroundTaskStartpointsProvider) {
        // The default branch of get() handles this value, so a switchId of 2 builds a
        // CloudSdkCapabilityRegistrar.
        this.switchId = 2;
        // Parameters are not stored in declaration order; get() reads the fields positionally (for
        // example capabilityRegistryProvider ends up in factoryProvider and is passed as the
        // CapabilityRegistry), so any reordering here must be mirrored in the default branch of
        // get().
        this.featureProvider = contextProvider;
        this.configProvider = loggerProvider;
        this.paramsProvider = usageBtSyncChangeProvider;
        // Stored as a dagger.internal.Factory; get() casts it back to DescriptionDtoHelper, so the two
        // must stay in step.
        this.sourceProvider = backgroundTaskRegistryProvider;
        this.utilProvider = backgroundTaskFactoryHolderProvider;
        this.factoryProvider = capabilityRegistryProvider;
        this.analyticsProvider = sncConfigurationFacadeProvider;
        this.viewProvider = backgroundTaskStartpointsProvider;
    }

    /**
     * Provides a RatingManager.
     */
    public AppFeedbackFactory(dagger.internal.Provider appFeedbackManagerProvider,
                              dagger.internal.Provider analyticsServiceProvider,
                              Provider feedbackViewFactoryProvider,
                              javax.inject.Provider feedbackDeviceInfoProvider,
                              javax.inject.Provider configManagerProvider,
                              javax.inject.Provider paramsManagerProvider,
                              javax.inject.Provider loggerProvider,
                              javax.inject.Provider dialogFactoryProvider) {
        // Three of these providers are stored in general fields and cast back to dagger.internal.Provider
        // or f in get(); changing a parameter type here needs the matching cast there.
        this.switchId = 0;
        // Each field must match the argument slot that case 0 of get() uses for it:
        // featureProvider fills the first RatingManager parameter, and factoryProvider
        // (dialogFactoryProvider) fills the last.
        this.featureProvider = feedbackDeviceInfoProvider;
        this.configProvider = configManagerProvider;
        this.paramsProvider = paramsManagerProvider;
        this.sourceProvider = appFeedbackManagerProvider;
        this.utilProvider = loggerProvider;
        this.analyticsProvider = analyticsServiceProvider;
        this.viewProvider = feedbackViewFactoryProvider;
        this.factoryProvider = dialogFactoryProvider;
    }

    /**
     * Provides a CollectionDescriptionConverter.
     */
    public AppFeedbackFactory(ApplicationInstanceProvider clientSyncManagerFactoryProvider,
                              javax.inject.Provider layoutConfigServiceProvider,
                              UserDvFactory cloudAppIdentifierProvider,
                              SwitchingProvider highlightsUrlParserProvider,
                              javax.inject.Provider thumbnailRepositoryProvider,
                              javax.inject.Provider resourcesProvider,
                              javax.inject.Provider loggerProvider,
                              ProviderFactory highlightsLocalizerProvider) {
        // Case 1 of get() builds a CollectionDescriptionConverter from these fields.
        this.switchId = 1;
        // In this mode, four fields hold provider types that get() must cast back before calling
        // get(): ApplicationInstanceProvider, UserDvFactory, SwitchingProvider and
        // ProviderFactory.
        this.factoryProvider = clientSyncManagerFactoryProvider;
        this.featureProvider = layoutConfigServiceProvider;
        this.sourceProvider = cloudAppIdentifierProvider;
        this.analyticsProvider = highlightsUrlParserProvider;
        this.configProvider = thumbnailRepositoryProvider;
        this.paramsProvider = resourcesProvider;
        this.utilProvider = loggerProvider;
        this.viewProvider = highlightsLocalizerProvider;
    }

    @Override
    public Object get() {
        // Only switchId values 0 and 1 have their own branch; 2 and any other value fall through
        // to the default branch.
        switch (switchId) {
            case 0:
            {
                // Each argument comes from a fresh provider get() call, so a provider that does
                // not cache yields new dependencies for every RatingManager built here.
                return new RatingManager((FeedbackDeviceInfo) featureProvider.get(), (ConfigManager) configProvider.get(), (ParamsManager) paramsProvider.get(), (AppFeedbackManager) ((dagger.internal.Provider) sourceProvider).get(), (Logger2) utilProvider.get(), (AnalyticsService) ((dagger.internal.Provider) analyticsProvider).get(), (AppFeedbackViewFactory) ((Provider) viewProvider).get(), (DialogFactory) factoryProvider.get());
            }
            case 1:
            {
                // The argument order follows the constructor's parameter list, not the field
                // declaration order: factoryProvider comes first, then featureProvider,
                // sourceProvider, analyticsProvider, configProvider, paramsProvider, utilProvider
                // and viewProvider.
                return new CollectionDescriptionConverter((ClientSyncManagerFactory)
                        ((ApplicationInstanceProvider) factoryProvider).get(),
                        (RemoteDescriptionFactory2) featureProvider.get(),
                        (CloudAppFolderProvider) ((UserDvFactory) sourceProvider).get(),
                        (ClientSyncMapper) ((SwitchingProvider) analyticsProvider).get(),
                        (ThumbnailRepository) configProvider.get(),
                        (Resources) paramsProvider.get(),
                        (Logger2) utilProvider.get(),
                        (HighlightsLocalizer) ((ProviderFactory) viewProvider).get());
            }
            // This branch is reached for switchId 2, the value set by the DescriptionDtoHelper
            // constructor.
            default:
            {
                // paramsProvider and viewProvider are passed as the provider objects themselves
                // rather than their get() results; the other six are resolved now and cast.
                return new CloudSdkCapabilityRegistrar((Context) featureProvider.get(), (Logger2) configProvider.get(), paramsProvider, (BackgroundTaskRegistry) ((DescriptionDtoHelper)sourceProvider).get(), (BackgroundTaskFactoryHolder) utilProvider.get(), (CapabilityRegistry) factoryProvider.get(), (SncConfigurationFacade) analyticsProvider.get(), viewProvider);
            }
        }
    }

}
