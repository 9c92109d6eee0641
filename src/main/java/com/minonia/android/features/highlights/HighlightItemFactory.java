/*
 * Adapts FilterAdapterProviders to the ImageRetrieverFactory interface by forwarding create calls,
 * and offers a static helper that wraps one such adapter in an ApplicationInstanceProvider.
 */
package com.minonia.android.features.highlights;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.filter.adapters.FilterAdapterProviders;
import com.minonia.android.features.stories.model.StoryDescriptionItem;

public final class HighlightItemFactory implements HighlightsAndFlashbacksNotificationImageRetriever.ImageRetrieverFactory {

    private final FilterAdapterProviders filterAdapter;

    HighlightItemFactory(FilterAdapterProviders filterAdapter) {
        this.filterAdapter = filterAdapter;
    }

    /**
     * Builds one HighlightItemFactory around filterAdapter and wraps it, so injection sites
     * receive the provider rather than the factory itself.
     */
    public static ApplicationInstanceProvider create(FilterAdapterProviders filterAdapter) {
        return ApplicationInstanceProvider.ofInstance(new HighlightItemFactory(filterAdapter));
    }

    @Override
    public final HighlightsAndFlashbacksNotificationImageRetriever create(StoryDescriptionItem item, Integer count, int index, String title,
            String subtitle) {
        // All five arguments pass through unchanged, and nothing here checks them for null.
        return filterAdapter.createNotificationImageRetriever(item, count, index, title, subtitle);
    }
}
