/*
 * Builds StoryGridAdapter instances from injected dependencies. The providers are stored at
 * construction and resolved only when createAdapter runs, so each adapter gets whatever the
 * providers return at that moment. The caller supplies the fragment, RecyclerView, query and
 * header count for each adapter. Two stored providers are cast on resolution, so they must yield
 * the types createAdapter expects.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.util.ServiceProviderFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.application.MiscProviderFactory;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment;
import com.bridato.syncdrive.android.ui.util.ResourceHelper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;
import com.minonia.syncdrive.android.image.util.LowMemoryChecker;

public final class GridAdapterFactory {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<Logger2> loggerProvider;
    private final javax.inject.Provider<FeatureConfig> configurationProvider;
    private final javax.inject.Provider<ActivityLayoutAndDialogHelper> activityProvider;
    private final javax.inject.Provider<MemoryConfig> configProvider;
    /**
     * Resolved in createAdapter and cast to StoryPagingMechanism.StoryPagingMechanismFactory,
     * which the adapter uses to build its paging mechanism; any other type throws
     * ClassCastException.
     */
    private final ApplicationInstanceProvider adapterCreatorProvider;
    private final ServiceProviderFactory utilityProvider;
    private final javax.inject.Provider<ResourceHelper> sizeProvider;
    /**
     * Resolved as the ThumbnailLoader that the adapter uses to cancel thumbnail loads when views
     * are recycled.
     */
    private final DescriptionVisitorFactory2 thumbnailProvider;
    private final MiscProviderFactory imageUtilProvider;

    public GridAdapterFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Logger2> loggerProvider,
            javax.inject.Provider<FeatureConfig> configurationProvider, javax.inject.Provider<ActivityLayoutAndDialogHelper> activityProvider,
            javax.inject.Provider<MemoryConfig> configProvider,
            ApplicationInstanceProvider applicationInstanceProvider, ServiceProviderFactory serviceProviderFactory,
            javax.inject.Provider<ResourceHelper> sizeProvider, DescriptionVisitorFactory2 descriptionVisitorFactory2,
            MiscProviderFactory miscProviderFactory) {
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.configurationProvider = configurationProvider;
        this.activityProvider = activityProvider;
        this.configProvider = configProvider;
        this.adapterCreatorProvider = applicationInstanceProvider;
        this.utilityProvider = serviceProviderFactory;
        this.sizeProvider = sizeProvider;
        this.thumbnailProvider = descriptionVisitorFactory2;
        this.imageUtilProvider = miscProviderFactory;
    }

    /**
     * Resolves each provider once per call and passes the results, with the caller's arguments, to
     * the StoryGridAdapter constructor, which also creates and refreshes the paging mechanism; the
     * last argument becomes the adapter's header count.
     */
    public final StoryGridAdapter createAdapter(
            StoryListFragment storyListFragment, RecyclerView recyclerView,
            CloudAppListQueryDto cloudAppListQueryDto, int i) {
        Context context = contextProvider.get();
        Logger2 logger2 = loggerProvider.get();
        ActivityLayoutAndDialogHelper activityLayoutAndDialogHelper = activityProvider.get();
        MemoryConfig memoryConfig = configProvider.get();
        StoryPagingMechanism.StoryPagingMechanismFactory storyPagingMechanismFactory = (StoryPagingMechanism.StoryPagingMechanismFactory) adapterCreatorProvider.get();
        ResourceHelper resourceHelper = sizeProvider.get();
        ThumbnailLoader thumbnail = (ThumbnailLoader) thumbnailProvider.get();
        // Its only effect is to throw NullPointerException when this provider is null; no value
        // from it reaches the adapter.
        imageUtilProvider.getClass();
        // A fresh LowMemoryChecker is built for every adapter, and the adapter asks it once, in
        // its constructor, whether the device is low on memory.
        LowMemoryChecker lowMemoryChecker = new LowMemoryChecker();
        // configurationProvider goes in as the provider itself, not a resolved value;
        // utilityProvider also goes in unresolved, and the adapter turns it into its story
        // visitor.
        return new StoryGridAdapter(context, logger2, configurationProvider, activityLayoutAndDialogHelper,
                memoryConfig, storyPagingMechanismFactory, utilityProvider, resourceHelper,
                thumbnail, lowMemoryChecker, storyListFragment, recyclerView, cloudAppListQueryDto, i);
    }
}
