/*
 * Adapts a StoryViewerFactory to the FlashbackYearAdapter.Factory interface. create passes its
 * four arguments unchanged to the wrapped factory and returns the adapter it builds, so all
 * construction work stays in StoryViewerFactory.
 */
package com.bridato.syncdrive.android.ui.adapters;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragment;
import com.minonia.android.features.stories.interfaces.StoryDescriptionItemMapper;
import com.minonia.android.features.stories.model.StoryDescriptionItem;

import java.util.List;

public final class DelegatingStoryViewerFactory implements FlashbackYearAdapter.Factory {
    private final StoryViewerFactory delegate;

    DelegatingStoryViewerFactory(StoryViewerFactory storyViewerFactory) {
        this.delegate = storyViewerFactory;
    }

    /**
     * Builds a new wrapper around the given factory and hands it to
     * ApplicationInstanceProvider.ofInstance, so callers reach the wrapper through that provider
     * instead of the package-private constructor.
     */
    public static ApplicationInstanceProvider provide(StoryViewerFactory storyViewerFactory) {
        return ApplicationInstanceProvider.ofInstance(new DelegatingStoryViewerFactory(storyViewerFactory));
    }

    @Override
    public final FlashbackYearAdapter create(FlashbacksFragment flashbacksFragment,
            FragmentActivity fragmentActivity, List<StoryDescriptionItem> list, StoryDescriptionItemMapper storyDescriptionItemMapper) {
        return delegate.create(flashbacksFragment, fragmentActivity, list, storyDescriptionItemMapper);
    }
}
