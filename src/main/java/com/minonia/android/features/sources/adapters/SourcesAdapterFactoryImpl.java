/*
 * Adapts SortAndFilterAdapterFactory to the SourcesAdapter.SourcesAdapterFactory interface by
 * forwarding createAdapter unchanged.
 */
package com.minonia.android.features.sources.adapters;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import java.util.List;

public final class SourcesAdapterFactoryImpl implements SourcesAdapter.SourcesAdapterFactory {
    private final SortAndFilterAdapterFactory factory;

    SourcesAdapterFactoryImpl(SortAndFilterAdapterFactory factory) {
        this.factory = factory;
    }

    /**
     * Each call builds one new forwarding instance around the given factory and passes it to
     * ApplicationInstanceProvider.ofInstance.
     */
    public static ApplicationInstanceProvider provideFactory(SortAndFilterAdapterFactory factory) {
        return ApplicationInstanceProvider.ofInstance(new SourcesAdapterFactoryImpl(factory));
    }

    @Override
    public final SourcesAdapter createAdapter(List<String> list, int[] ids) {
        return factory.createAdapter(list, ids);
    }
}
