/*
 * Turns a list of description items into media story items, and yields a story object only when at
 * least one item resolves. Each item's checksum is passed to the sync repository's queryByPath.
 * The first hit is converted by MediaItemBuilder as a USER_DRIVEN item. For story type 3, items
 * that lack a date are back-filled before the result is decided.
 */
package com.minonia.android.features.stories.builder;

import androidx.annotation.Nullable;
import androidx.appcompat.app.h;
import androidx.compose.foundation.text.s;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase;
import com.minonia.android.stories.api.dto.MediaStoryGenerationType;
import com.minonia.android.stories.api.dto.MediaStoryItem;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class StoryBuilder {
    private final Logger2 logger;
    private final MediaItemBuilder mediaItemBuilder;
    private final ClientSyncItemSourceBase syncRepository;

    public StoryBuilder(Logger2 logger, MediaItemBuilder mediaItemBuilder, ClientSyncItemSourceBase syncRepository) {
        this.logger = logger;
        this.mediaItemBuilder = mediaItemBuilder;
        this.syncRepository = syncRepository;
    }

    /**
     * Returns null when no entry resolves, and otherwise a new s. The storyType argument matters
     * only when it equals 3.
     */
    @Nullable
    public final s buildStory(int storyType, List list) {
        s story;
        ArrayList storyItems = h.u(this.logger, "a", "Constructing a story to Play with Real Networks", new Object[0]);
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                // Reaching the end of the input leaves story null, so it is replaced below only
                // when storyItems is non-empty.
                story = null;
                break;
            }
            MediaStoryItem mediaStoryItem = null;
            DescriptionItem descriptionItem = (DescriptionItem) it.next();
            // A null entry, a checksum with no match, or a first match that is not a
            // ClientSyncFolderItem all leave mediaStoryItem null, so that entry is skipped rather
            // than failing the whole story.
            if (descriptionItem != null) {
                ClientSyncFolderItemSource queryByPath = this.syncRepository.queryByPath(descriptionItem.getChecksum());
                if (queryByPath.getCount() > 0) {
                    // Only the first match is used when several items answer the same path query.
                    FolderItem folderItem = queryByPath.getItem(0);
                    if (folderItem instanceof ClientSyncFolderItem) {
                        mediaStoryItem = this.mediaItemBuilder.buildStoryItem((ClientSyncFolderItem) folderItem, MediaItemBuilder.ItemType.USER_DRIVEN);
                    }
                }
            }
            if (mediaStoryItem != null) {
                storyItems.add(mediaStoryItem);
            }
        }
        if (3 == storyType) {
            // Items without a date take the first known date, or the current date
            Date date = null;
            // Example: item dates [null, D1, D2, null] find D1, so both null dates become D1. If
            // every date is null, every item gets the same current time from new Date().
            Iterator searchIterator = storyItems.iterator();
            while (true) {
                if (!searchIterator.hasNext()) {
                    break;
                }
                Date itemDate = ((MediaStoryItem) searchIterator.next()).getDate();
                if (itemDate != null) {
                    date = itemDate;
                    break;
                }
            }
            if (date == null) {
                date = new Date();
            }
            if (date != null) {
                Iterator fillIterator = storyItems.iterator();
                while (fillIterator.hasNext()) {
                    MediaStoryItem storyItem = (MediaStoryItem) fillIterator.next();
                    if (storyItem.getDate() == null) {
                        storyItem.setDate(date);
                    }
                }
            }
        }
        // An empty result, including one from an empty input list, keeps the null return.
        if (!storyItems.isEmpty()) {
            story = new s();
            MediaStoryGenerationType mediaStoryGenerationType = MediaStoryGenerationType.ENHANCED;
        }
        return story;
    }
}
