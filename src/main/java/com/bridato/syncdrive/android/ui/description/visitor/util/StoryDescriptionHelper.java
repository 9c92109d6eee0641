/*
 * Helps story screens with three tasks: choosing the title to show, converting a story reference
 * into a DescriptionItem, and opening a warning screen for a rejected story name. Conversion uses
 * the story's flashback flag to choose between the legacy story repository's item converter and
 * the story component's converter, and passes the media id to the chosen one. Title choice is
 * static and needs no instance state.
 */
package com.bridato.syncdrive.android.ui.description.visitor.util;

import android.content.Intent;
import android.os.Bundle;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.ui.gui.activities.RenameStoryActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.features.stories.impl.legacy.LegacyStoryRepository;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.features.stories.model.StoryItemDescription;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;

public final class StoryDescriptionHelper {
    private final StoryComponentProvider storiesProvider;
    private final BundleWrapper osWrapper;
    private final LegacyStoryRepository legacyStoriesProvider;
    private final IntentFactory contentWrapper;

    public StoryDescriptionHelper(StoryComponentProvider storyComponentProvider, LegacyStoryRepository legacyStoryRepository, BundleWrapper bundleWrapper, IntentFactory intentFactory) {
        this.storiesProvider = storyComponentProvider;
        this.legacyStoriesProvider = legacyStoryRepository;
        this.osWrapper = bundleWrapper;
        this.contentWrapper = intentFactory;
    }

    /**
     * A non-null renamed title wins; otherwise date-based stories show their formatted date and
     * the rest show their stored title. For example, with no rename and isAutoDateBased true, the
     * result is getStoryFormattedDate(). An empty renamed title is still non-null, so it is
     * returned as is.
     */
    public static String getDisplayTitle(StoryDescriptionItem storyDescriptionItem) {
        String renamedTitle = storyDescriptionItem.getRenamedTitle();
        return renamedTitle != null ? renamedTitle : storyDescriptionItem.isAutoDateBased() ? storyDescriptionItem.getStoryFormattedDate() : storyDescriptionItem.getStoryTitle();
    }

    /**
     * Returns null when the argument or its media id is null; otherwise the chosen converter's
     * result is returned unchanged.
     */
    public final DescriptionItem toDescriptionItem(StoryItemDescription storyItemDescription) {
        if (storyItemDescription != null) {
            String mediaId = storyItemDescription.getMediaId();
            if (mediaId != null) {
                // Flashback stories go through the legacy repository's converter, and all others
                // go through the current story component's converter.
                return (storyItemDescription.isFlashback() ? this.legacyStoriesProvider.getItemConverter() : this.storiesProvider.getItemConverter()).toDescriptionItem(mediaId);
            }
        }
        return null;
    }

    /**
     * The title and body are passed as string resource ids, not text, so WarningActivity must read
     * the TITLE and BODY extras as ints.
     */
    public final void showInvalidNameWarning(RenameStoryActivity renameStoryActivity) {
        Bundle bundle2 = new Bundle();
        bundle2.putInt("TITLE", R.string.warning);
        bundle2.putInt("BODY", R.string.warning_not_valid_story_name);
        Intent fromContext = new Intent(renameStoryActivity, WarningActivity.class);
        fromContext.putExtras(bundle2);
        // The rename screen is not finished here, so it stays below the warning.
        renameStoryActivity.startActivity(fromContext);
    }
}
