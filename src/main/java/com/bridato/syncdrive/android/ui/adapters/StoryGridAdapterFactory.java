/*
 * Resolves the story visitor, cell renderer creator, click visitor factory, flashback holder,
 * thumbnail repository and context from raw providers on each create call. Each value is cast to
 * its concrete type and used, with the fragment, story items and mapper from the caller, to
 * construct a FlashbackStoryGridAdapter. Nothing is resolved at construction, so a wrong binding
 * surfaces on the first create.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.ServiceProviderFactory;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragment;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.minonia.android.features.flashbacks.util.FlashbackItemHolder;
import com.minonia.android.features.stories.interfaces.StoryDescriptionItemMapper;
import com.minonia.android.features.stories.model.StoryItemDescription;
import com.minonia.android.features.stories.visitor.impl.StoryVisitorImpl;

import java.util.List;

/**
 * Builds a FlashbackStoryGridAdapter, taking each provider's value at creation time.
 */
@SuppressWarnings("deprecation")
public final class StoryGridAdapterFactory {

    /**
     * Holds the provider passed in as storyVisitor; its value is cast to StoryVisitorImpl.
     */
    private final ServiceProviderFactory preferencesProvider;
    /**
     * viewProvider holds cellRendererCreator and builderProvider holds itemVisitorFactory, so
     * field and parameter names differ.
     */
    private final dagger.internal.Provider viewProvider;
    private final dagger.internal.Provider builderProvider;
    /**
     * Its value is cast to DescriptionIntentFactory in create.
     */
    private final dagger.internal.Provider visitorProvider;
    private final dagger.internal.Provider flashbacksProvider;
    private final dagger.internal.Provider thumbnailProvider;
    private final dagger.internal.Provider contextProvider;

    public StoryGridAdapterFactory(ServiceProviderFactory storyVisitor,
                                   dagger.internal.Provider cellRendererCreator,
                                   dagger.internal.Provider itemVisitorFactory,
                                   dagger.internal.Provider visitorProvider,
                                   dagger.internal.Provider flashbacksProvider, dagger.internal.Provider thumbnailProvider,
                                   dagger.internal.Provider contextProvider) {
        this.preferencesProvider = storyVisitor;
        this.viewProvider = cellRendererCreator;
        this.builderProvider = itemVisitorFactory;
        this.visitorProvider = visitorProvider;
        this.flashbacksProvider = flashbacksProvider;
        this.thumbnailProvider = thumbnailProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Each call resolves every provider again, and a provider that yields another class throws
     * ClassCastException here. fragment, storyItemDescriptions and dataSourcce are passed last and
     * unchanged.
     */
    public FlashbackStoryGridAdapter create(FlashbacksFragment fragment,
                                    List<StoryItemDescription> storyItemDescriptions,
                                    StoryDescriptionItemMapper dataSourcce) {
        StoryVisitorImpl storyVisitor =
                (StoryVisitorImpl) preferencesProvider.get();
        ThumbnailViewCreator cellRendererCreator =
                (ThumbnailViewCreator) viewProvider.get();
        // The adapter uses this factory once, in its constructor, to build its click visitor for
        // the fragment.
        DescriptionItemClickVisitor.Factory itemVisitorFactory = (DescriptionItemClickVisitor.Factory) builderProvider.get();
        DescriptionIntentFactory intentFactory = (DescriptionIntentFactory) visitorProvider.get();
        FlashbackItemHolder flashbacksUtil = (FlashbackItemHolder) flashbacksProvider.get();
        ThumbnailRepository thumbnailRepository = (ThumbnailRepository) thumbnailProvider.get();

        // The adapter takes its layout inflater from this context.
        Context context = (Context) contextProvider.get();

        // Argument order must match the FlashbackStoryGridAdapter constructor.
        return new FlashbackStoryGridAdapter(storyVisitor, cellRendererCreator,
                itemVisitorFactory, flashbacksUtil, thumbnailRepository, context, fragment,
                storyItemDescriptions, dataSourcce);
    }
}
