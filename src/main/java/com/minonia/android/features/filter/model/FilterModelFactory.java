/*
 * Picks its product from id, which only the chosen constructor sets: the four-provider constructor
 * gives 0 and the one taking a DispatcherProviderFactory gives 1. Each get builds a new object,
 * resolving some slots and passing one slot on as an unresolved provider. The slots mean different
 * things in each branch, so the providers must be given in the order that branch reads them.
 */
package com.minonia.android.features.filter.model;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.privatefolder.WlStorageQuotaProtocol;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.util.Converter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a FilterOptionsProvider (id 0) or a WlStorageQuotaProtocol (otherwise).
 */
public final class FilterModelFactory implements Factory {

    /**
     * Any value other than 0 takes the default branch.
     */
    public final int id;
    private final Provider primaryProvider;
    private final Provider secondaryProvider;
    private final Provider tertiaryProvider;
    private final Provider quaternaryProvider;

    public FilterModelFactory(Provider primaryProvider, Provider secondaryProvider, Provider tertiaryProvider,
                              Provider quaternaryProvider) {
        id = 0;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.quaternaryProvider = quaternaryProvider;
    }

    public FilterModelFactory(DispatcherProviderFactory dispatcherProviderFactory, Provider primaryProvider,
                              Provider secondaryProvider, Provider tertiaryProvider, Provider quaternaryProvider) {
        id = 1;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.quaternaryProvider = quaternaryProvider;
    }

    @Override
    public final Object get() {
        switch (id) {
            case 0: {
                Resources resources = (Resources) primaryProvider.get();
                PreferencesApi preferencesApi = (PreferencesApi) secondaryProvider.get();
                StoriesFeature storiesFeature = (StoriesFeature) quaternaryProvider.get();
                // Resources, preferences and the stories feature are resolved now; the tertiary
                // provider is passed on as it is, for the new object to resolve.
                return new FilterOptionsProvider(resources, preferencesApi, tertiaryProvider, storiesFeature);
            }
            default: {
                UsageProvider usageProvider = (UsageProvider) primaryProvider.get();
                Converter converter = (Converter) secondaryProvider.get();
                // A fresh DispatcherProvider is made on every get rather than taken from a slot.
                DispatcherProvider dispatcherProvider = new DispatcherProvider();
                Resources resources = (Resources) tertiaryProvider.get();
                // The quaternary slot is passed as a provider, not resolved here.
                return new WlStorageQuotaProtocol(usageProvider, converter, dispatcherProvider, resources,
                        quaternaryProvider);
            }
        }
    }

}
