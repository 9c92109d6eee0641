/*
 * Creates a new SortAndFilterUtils on each get call. The logger, stories API, resources,
 * application, date range model and preference store are resolved from their providers at that
 * moment and cast to the constructor's types, so a binding of the wrong type fails with
 * ClassCastException during get. The feature configuration provider alone is passed through
 * unresolved, which lets SortAndFilterUtils fetch the configuration at each feature check.
 */
package com.minonia.android.features.sortandfilter.util;

import android.app.Application;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.minonia.android.di.ApplicationProvider;
import com.minonia.android.features.daterange.model.DateRangeModel;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.util.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SortAndFilterUtilsFactory implements Factory {
    private final Provider logProvider;
    private final Provider configurationProvider;
    private final Provider storiesApiProvider;
    private final Provider resourcesProvider;
    /**
     * Unlike the other dependencies this one is typed as ApplicationProvider; its get result is
     * cast to Application when the utils are built.
     */
    private final ApplicationProvider applicationProvider;
    private final Provider dateRangeModelProvider;
    private final Provider preferencesStoreProvider;

    public SortAndFilterUtilsFactory(Provider logProvider, Provider configurationProvider, Provider storiesApiProvider, Provider resourcesProvider, ApplicationProvider applicationProvider, Provider dateRangeModelProvider, Provider preferencesStoreProvider) {
        this.logProvider = logProvider;
        this.configurationProvider = configurationProvider;
        this.storiesApiProvider = storiesApiProvider;
        this.resourcesProvider = resourcesProvider;
        this.applicationProvider = applicationProvider;
        this.dateRangeModelProvider = dateRangeModelProvider;
        this.preferencesStoreProvider = preferencesStoreProvider;
    }

    @Override
    public final Object get() {
        return new SortAndFilterUtils((Logger) this.logProvider.get(), this.configurationProvider, (StoriesRepository) this.storiesApiProvider.get(), (Resources) this.resourcesProvider.get(), (Application) this.applicationProvider.get(), (DateRangeModel) this.dateRangeModelProvider.get(), (PreferenceStore) this.preferencesStoreProvider.get());
    }
}
