/*
 * Dagger factory for SearchUtils. Each get makes a new instance, while the factory itself is one
 * lazily made singleton.
 */
package com.minonia.android.search.ui.utils;

import dagger.internal.Factory;

public final class SearchUtilsFactory implements Factory<SearchUtils> {

    @Override
    public SearchUtils get() {
        return new SearchUtils();
    }

    public static SearchUtilsFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * INSTANCE is created when this holder class first loads, on the first getInstance call. The
     * JVM's class initialisation makes that thread-safe.
     */
    private static final class InstanceHolder {
        private static final SearchUtilsFactory INSTANCE = new SearchUtilsFactory();

        static SearchUtilsFactory getInstance() {
            return INSTANCE;
        }
    }
}
