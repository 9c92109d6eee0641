/*
 * Builds either a DeepLinkPolicyRegistry or a StoryItemQueryControllerSelector from three injected
 * providers, chosen by which constructor made the factory. The three fields are reused across both
 * modes, so in mode 1 setProvider holds the story list loader and policiesProvider the query
 * controller. Each get() call resolves the providers again and returns a new object.
 */
package com.minonia.android.features.deeplinks;

import com.bridato.syncdrive.android.model.util.DependencyFactory;
import com.minonia.android.features.stories.collections.controllers.StoryItemQueryControllerImpl;
import com.minonia.android.features.stories.collections.factories.StoryItemQueryControllerSelector;
import com.minonia.android.features.stories.highlightsmanager.ClientHighlightsMigrator;
import com.minonia.android.features.stories.workers.StoryListLoader;
import com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkRouter;
import com.minonia.mobilecomponents.android.pwalauncher.snc.PwaDeepLinkPolicy;

import dagger.internal.SetFactory;

import java.util.Set;

public final class DeepLinkFactory implements dagger.internal.Factory {
    /**
     * 0 from the router constructor, 1 from the story constructor; get() treats any nonzero value
     * as mode 1.
     */
    public final int switchId;
    private final dagger.internal.Factory setProvider;
    private final javax.inject.Provider policiesProvider;
    private final javax.inject.Provider pwaLauncherProvider;

    /**
     * For switchId 0, setProvider must be a dagger.internal.SetFactory and pwaLauncherProvider a
     * dagger.internal.Provider, because get() casts them back to those types.
     */
    public DeepLinkFactory(javax.inject.Provider deepLinkRouter, SetFactory deepLinksSet, dagger.internal.Provider pwaDeepLinkPolicy) {
        this.switchId = 0;
        this.policiesProvider = deepLinkRouter;
        this.setProvider = deepLinksSet;
        this.pwaLauncherProvider = pwaDeepLinkPolicy;
    }

    /**
     * DependencyFactory must be a dagger.internal.Factory for this assignment to compile; get()
     * casts what it yields to StoryListLoader.
     */
    public DeepLinkFactory(DependencyFactory storyListLoader, javax.inject.Provider storyItemQueryControllerImpl, javax.inject.Provider clientHighlightsMigrator) {
        this.switchId = 1;
        this.setProvider = storyListLoader;
        this.policiesProvider = storyItemQueryControllerImpl;
        this.pwaLauncherProvider = clientHighlightsMigrator;
    }

    @Override
    public final Object get() {
        // Mode 0 resolves the set factory into a raw Set of policies and passes it along with the
        // router and the PWA policy.
        return this.switchId != 0 ? new StoryItemQueryControllerSelector((StoryListLoader) this.setProvider.get(), (StoryItemQueryControllerImpl) this.policiesProvider.get(), (ClientHighlightsMigrator) this.pwaLauncherProvider.get()) : new DeepLinkPolicyRegistry((DeepLinkRouter) this.policiesProvider.get(), (Set) ((SetFactory) this.setProvider).get(), (PwaDeepLinkPolicy) ((dagger.internal.Provider) this.pwaLauncherProvider).get());
    }
}
