package com.minonia.android.features.sources.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper;
import com.minonia.android.util.Logger2;

import dagger.internal.f;

import java.util.List;

/**
 * Builds a SourcesAdapter from injected providers; every dependency except the list and ids is
 * resolved per call, so each adapter gets whatever the providers hand out at that moment.
 */
public final class SortAndFilterAdapterFactory {
    private final f contextProvider;
    private final f utilsProvider;
    private final dagger.internal.b configurationProvider;
    private final f inflaterProvider;
    private final f filterUtilProvider;

    public SortAndFilterAdapterFactory(f contextProvider, f utilsProvider, dagger.internal.b configurationProvider, f inflaterProvider, f filterUtilProvider) {
        this.contextProvider = contextProvider;
        this.utilsProvider = utilsProvider;
        this.configurationProvider = configurationProvider;
        this.inflaterProvider = inflaterProvider;
        this.filterUtilProvider = filterUtilProvider;
    }

    /**
     * The list and ids are passed through as given; no length check ties the two together here.
     */
    public final SourcesAdapter createAdapter(List<String> list, int[] ids) {
        return new SourcesAdapter((Context) contextProvider.get(), (Logger2) utilsProvider.get(), (SncConfigManager) configurationProvider.get(), (LayoutInflater) inflaterProvider.get(), list, ids, (SortAndFilterHelper) filterUtilProvider.get());
    }
}
