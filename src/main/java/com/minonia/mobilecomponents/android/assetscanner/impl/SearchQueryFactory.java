package com.minonia.mobilecomponents.android.assetscanner.impl;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.ResultsCallback;

/**
 * Factory implementation for creating search query-based MediaStoreFolderItemProvider instances.
 * This class delegates the creation of providers to a MediaStoreFolderItemProvider_Factory.
 */
public final class SearchQueryFactory implements MediaStoreFolderItemProvider.Factory {
    private final MediaStoreFolderItemProvider_Factory searchDelegate;

    SearchQueryFactory(MediaStoreFolderItemProvider_Factory searchDelegate) {
        this.searchDelegate = searchDelegate;
    }

    /**
     * Static factory method to create an ApplicationInstanceProvider for SearchQueryFactory.
     *
     * @param searchDelegate The MediaStoreFolderItemProvider_Factory used to create media store folder providers.
     * @return An ApplicationInstanceProvider that provides a SearchQueryFactory instance.
     */
    public static ApplicationInstanceProvider provideFactory(MediaStoreFolderItemProvider_Factory searchDelegate) {
        // The returned provider always hands out the same SearchQueryFactory built here, sharing
        // one delegate.
        return ApplicationInstanceProvider.ofInstance(new SearchQueryFactory(searchDelegate));
    }

    /**
     * Creates a new MediaStoreFolderItemProvider based on the given search queries,
     * fragment item type, and results callback.
     *
     * @param queries The array of search queries.
     * @param fragmentItemType The type of fragment item to be provided.
     * @param resultsCallback The callback to handle the results of the search.
     * @return A new MediaStoreFolderItemProvider instance configured with the given parameters.
     */
    @Override
    public MediaStoreFolderItemProvider create(String[] queries, int fragmentItemType, ResultsCallback resultsCallback) {
        // The queries array arrives already split on " OR " by AssetScanner and is passed through
        // unchanged.
        return this.searchDelegate.get(queries, fragmentItemType, resultsCallback);
    }
}
