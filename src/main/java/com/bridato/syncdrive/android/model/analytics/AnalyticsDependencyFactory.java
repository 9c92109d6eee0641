/*
 * Builds one of four kinds of object from three injected providers, with providerId choosing which
 * in get(). The id is fixed at construction: the four-argument constructor takes it explicitly,
 * while the three-argument one always uses 2. Each get() call asks the providers again and returns
 * a new instance, so nothing is cached here. The same three slots feed different constructor
 * parameters in each branch, so which provider must supply which type depends on the id.
 */
package com.bridato.syncdrive.android.model.analytics;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.SessionTimer;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.search.SearchMenuController;
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.SearchActionCapability;
import com.minonia.android.tagging.api.TaggingDataValidator;
import com.minonia.android.tagging.api.TaggingProvider;
import com.minonia.android.tagging.search.TaggingSearchProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.java.lang.MockableObject;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class AnalyticsDependencyFactory implements dagger.internal.Factory {
    /**
     * 0 builds AnalyticsInvocationHandler, 1 SessionTimer, 2 SearchActionCapability, and any other
     * value, negative ones included, TaggingSearchProvider.
     */
    public final int providerId;
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final dagger.internal.Provider thirdProvider;

    public AnalyticsDependencyFactory(int id, dagger.internal.Provider delegate, Provider provider1, Provider provider2) {
        this.providerId = id;
        this.firstProvider = provider1;
        this.secondProvider = provider2;
        // The delegate argument comes first in the signature but is stored as thirdProvider.
        this.thirdProvider = delegate;
    }

    public AnalyticsDependencyFactory(dagger.internal.Provider delegate, Provider provider1, Provider provider2) {
        this.providerId = 2;
        this.thirdProvider = delegate;
        this.firstProvider = provider1;
        this.secondProvider = provider2;
    }

    @Override
    public Object get() {
        switch (providerId) {
            case 0:
                return new AnalyticsInvocationHandler(
                        (Logger2) firstProvider.get(),
                        (ExecutorService) secondProvider.get(),
                        (AnalyticsService) thirdProvider.get()
                );
            case 1:
                return new SessionTimer(
                        (PreferenceManager) firstProvider.get(),
                        (Logger2) secondProvider.get(),
                        (MockableObject) thirdProvider.get()
                );
            case 2:
                // Arguments are taken third, first, second here, so the delegate supplies the
                // MessagePresenter.
                return new SearchActionCapability(
                        (MessagePresenter) thirdProvider.get(),
                        (SearchMenuController) firstProvider.get(),
                        (Context) secondProvider.get()
                );
            default:
                return new TaggingSearchProvider(
                        (Logger2) firstProvider.get(),
                        (TaggingProvider) secondProvider.get(),
                        (TaggingDataValidator) thirdProvider.get()
                );
        }
    }
}
