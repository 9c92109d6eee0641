/*
 * Builds a SourcesAdapter on each call by taking one value from each of five providers and passing
 * them, along with the caller's list and id array, to the adapter constructor.
 */
package com.minonia.android.features.sources.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper;
import com.minonia.android.util.Logger2;

import dagger.internal.Provider;

import java.util.List;

public final class SortAndFilterAdapterFactory {
    /**
     * The providers are raw, so createAdapter casts each get() result to the type the
     * SourcesAdapter constructor expects; a provider bound to another type fails with
     * ClassCastException when an adapter is created, not when this factory is built.
     */
    private final Provider contextProvider;
    private final Provider utilsProvider;
    private final dagger.internal.Provider configurationProvider;
    private final Provider inflaterProvider;
    private final Provider filterUtilProvider;

    public SortAndFilterAdapterFactory(Provider contextProvider, Provider utilsProvider, dagger.internal.Provider configurationProvider, Provider inflaterProvider, Provider filterUtilProvider) {
        this.contextProvider = contextProvider;
        this.utilsProvider = utilsProvider;
        this.configurationProvider = configurationProvider;
        this.inflaterProvider = inflaterProvider;
        this.filterUtilProvider = filterUtilProvider;
    }

    /**
     * list and ids pass through to the adapter unchanged; each call fetches all five dependencies
     * again.
     */
    public final SourcesAdapter createAdapter(List<String> list, int[] ids) {
        return new SourcesAdapter((Context) contextProvider.get(), (Logger2) utilsProvider.get(), (SncConfigManager) configurationProvider.get(), (LayoutInflater) inflaterProvider.get(), list, ids, (SortAndFilterHelper) filterUtilProvider.get());
    }
}
