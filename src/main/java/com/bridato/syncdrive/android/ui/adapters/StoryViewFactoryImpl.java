/*
 * Connects FlashbacksFragment code to StoryGridAdapterFactory: createProvider wraps a new instance
 * in an ApplicationInstanceProvider, and each create call hands the fragment, story descriptions
 * and mapper straight to the factory and returns the adapter it builds.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragment;
import com.minonia.android.features.stories.interfaces.StoryDescriptionItemMapper;
import com.minonia.android.features.stories.model.StoryItemDescription;

import java.util.List;

/**
 * Satisfies FlashbackStoryGridAdapter.StoryGridAdapterCreator by forwarding to StoryGridAdapterFactory,
 * letting callers depend on the nested interface instead of the factory.
 */
public final class StoryViewFactoryImpl implements FlashbackStoryGridAdapter.StoryGridAdapterCreator {
    private final StoryGridAdapterFactory presenter;

    /**
     * Package-private and without null checks; a null factory is accepted here and fails only with
     * a NullPointerException on the first create call.
     */
    StoryViewFactoryImpl(StoryGridAdapterFactory presenter) {
        this.presenter = presenter;
    }

    public static ApplicationInstanceProvider createProvider(StoryGridAdapterFactory presenter) {
        return ApplicationInstanceProvider.ofInstance(new StoryViewFactoryImpl(presenter));
    }

    /**
     * Adds no checks or caching of its own, so each call yields whatever adapter the factory
     * returns for these arguments.
     */
    @Override
    public final FlashbackStoryGridAdapter create(FlashbacksFragment fragment, List<StoryItemDescription> displayData, StoryDescriptionItemMapper storyViewMapper) {
        return presenter.create(fragment, displayData, storyViewMapper);
    }
}
