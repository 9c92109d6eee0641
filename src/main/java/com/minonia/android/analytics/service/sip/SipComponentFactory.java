/*
 * Builds one of four objects from five injected providers; the choice is fixed at construction in
 * factoryId. get() reads that id on every call, pulls fresh values from the providers and casts
 * them to the types the chosen branch needs. The same provider slot therefore carries a different
 * type in each branch. Nothing is cached, so each call returns a new instance.
 */
package com.minonia.android.analytics.service.sip;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.sync.ClientSyncQueries;
import com.minonia.android.analytics.service.sip.event.EventStore;
import com.minonia.android.analytics.service.sip.network.BatchScheduler;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.locations.data.LocationDataSource;
import com.minonia.android.search.api.manager.SearchManagerCallback;
import com.minonia.android.search.api.provider.SearchProvider;
import com.minonia.android.search.ui.db.hint.HintDao;
import com.minonia.android.search.ui.manager.MostUsedTagsHandler;
import com.minonia.android.search.ui.models.SearchPageModel;
import com.minonia.android.search.ui.utils.MostUsedTagHintMapper;
import com.minonia.android.spm.SpmPreferences;
import com.minonia.android.spm.SpmRequestClient;
import com.minonia.android.tagging.spm.TaggingSpmConfig;
import com.minonia.android.tagging.spm.model.TaggingOptInModel;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mockable.google.gson.MockableGson;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a SipEventReporter, a LocationDataSource, a MostUsedTagsHandler or a TaggingOptInModel,
 * depending on the factory id.
 */
public final class SipComponentFactory
        implements Factory {
    /**
     * Chooses the branch of get(): 0 gives the event service, 1 the location data source, 2 the
     * most-used-tags handler, and any other value the tagging opt-in model. Only the constructors
     * set it.
     */
    public final int factoryId;

    /**
     * Provider slots are positional, so a slot's name does not fix its type. For example, this
     * slot yields a Logger in branches 0, 1 and default but a HintDao in branch 2.
     */
    private final Provider loggerProvider;

    private final Provider serviceProvider;

    private final Provider configProvider;

    private final Provider flagProvider;

    private final Provider networkProvider;

    /**
     * This is the only constructor that takes the id from the caller, so it is the only way to
     * reach branches 0 and 1. Passing 2 or 3 gives the same result as the other constructors.
     */
    public SipComponentFactory(Provider loggerProvider, Provider serviceProvider, Provider configProvider, Provider flagProvider, Provider networkProvider, int factoryId) {
        this.factoryId = factoryId;
        this.loggerProvider = loggerProvider;
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.flagProvider = flagProvider;
        this.networkProvider = networkProvider;
    }

    /**
     * Fixes the id to 2, which selects the most-used-tags branch.
     */
    public SipComponentFactory(Provider loggerProvider, Provider serviceProvider, Provider configProvider, Provider flagProvider, Provider networkProvider, DispatcherProviderFactory dispatcherProviderFactory) {
        factoryId = 2;
        this.loggerProvider = loggerProvider;
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.flagProvider = flagProvider;
        this.networkProvider = networkProvider;
    }

    /**
     * Takes the same parameters as the constructor above, with the last two swapped. This order
     * fixes the id to 3, which falls to the default branch.
     */
    public SipComponentFactory(Provider loggerProvider, Provider serviceProvider, Provider configProvider, Provider flagProvider, DispatcherProviderFactory dispatcherProviderFactory, Provider networkProvider) {
        factoryId = 3;
        this.loggerProvider = loggerProvider;
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.flagProvider = flagProvider;
        this.networkProvider = networkProvider;
    }

    @Override
    public final Object get() {
        // The casts below are unchecked at compile time, so a provider that returns the wrong type
        // fails here with ClassCastException.
        switch (factoryId) {
            case 0:
                {
                    Logger logger = (Logger) loggerProvider.get();
                    BatchScheduler scheduler = (BatchScheduler) serviceProvider.get();
                    SipAnalyticsManager analyticsManager = (SipAnalyticsManager) configProvider.get();
                    EventStore eventStore = (EventStore) flagProvider.get();
                    // In this branch the network slot supplies Resources for the event service.
                    Resources resources = (Resources) networkProvider.get();
                    return new SipEventService(logger, scheduler, analyticsManager, eventStore, resources);
                }
            case 1:
                {
                    Logger logger = (Logger) loggerProvider.get();
                    FormatUtils formatUtils = (FormatUtils) serviceProvider.get();
                    ClientSyncQueries clientSyncQueries = (ClientSyncQueries) configProvider.get();
                    ClientSyncConfigurable clientSyncConfigurable = (ClientSyncConfigurable) flagProvider.get();
                    MockableGson gson = (MockableGson) networkProvider.get();
                    return new LocationDataSource(logger, formatUtils, clientSyncQueries, clientSyncConfigurable, gson);
                }
            case 2:
                {
                    HintDao hintDao = (HintDao) loggerProvider.get();
                    SearchProvider provider = (SearchProvider) serviceProvider.get();
                    SearchPageModel searchPageModel = (SearchPageModel) configProvider.get();
                    MostUsedTagHintMapper hintMapper = (MostUsedTagHintMapper) flagProvider.get();
                    Logger logger = (Logger) networkProvider.get();
                    // A new DispatcherProvider is created on each call rather than taken from a
                    // provider.
                    DispatcherProvider dispatcherProvider = new DispatcherProvider();
                    return new MostUsedTagsHandler(hintDao, provider, searchPageModel, hintMapper, logger, dispatcherProvider);
                }
            // Reached for id 3 and for any id other than 0, 1 or 2.
            default:
                {
                    Logger logger = (Logger) loggerProvider.get();
                    TaggingSpmConfig taggingSpmConfig = (TaggingSpmConfig) serviceProvider.get();
                    SpmPreferences spmPreferences = (SpmPreferences) configProvider.get();
                    SearchManagerCallback searchManagerCallback = (SearchManagerCallback) flagProvider.get();
                    DispatcherProvider dispatcherProvider = new DispatcherProvider();
                    SpmRequestClient spmRequestClient = (SpmRequestClient) networkProvider.get();
                    // The argument order differs from the fetch order: the request client is
                    // passed third and the preferences last.
                    return new TaggingOptInModel(logger, taggingSpmConfig, spmRequestClient, searchManagerCallback,
                            dispatcherProvider, spmPreferences);
                }
        }
    }
}
