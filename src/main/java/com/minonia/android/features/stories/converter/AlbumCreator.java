/*
 * Builds an album-creation Intent from selected description items and hands it to an album actions
 * helper created for the given activity. Each non-null item becomes a full repository path. The
 * paths go into the Intent as a string array, together with the playlist name and fixed flags. The
 * helper's handleAlbumCreated then receives the Intent, the "image-video" type and the caller's
 * listener.
 */
package com.minonia.android.features.stories.converter;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper.AlbumActionsHelperFactory;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.stories.api.StoryState;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;

import java.util.ArrayList;
import java.util.List;

public final class AlbumCreator {
    private final IntentFactory context;
    private final DescriptionItemHelper descriptionPathProvider;
    private final Logger2 logger;
    private final AlbumActionsHelperFactory shareLauncher;
    private final StoryState storyPlaylistApi;
    private final StoriesFeature storyDataSource;

    public AlbumCreator(Logger2 logger, AlbumActionsHelperFactory albumActionsHelperFactory, IntentFactory intentFactory, StoryState storyPlaylistApi, StoriesFeature storiesFeature, DescriptionItemHelper descriptionItemHelper) {
        this.logger = logger;
        this.shareLauncher = albumActionsHelperFactory;
        this.context = intentFactory;
        this.storyPlaylistApi = storyPlaylistApi;
        this.storyDataSource = storiesFeature;
        this.descriptionPathProvider = descriptionItemHelper;
    }

    public final void createPlaylistFromItems(List list, String playlistName, FragmentActivity fragmentActivity, ActionListener actionListener) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            // Null entries are skipped, so the path array can be shorter than the input. An empty
            // list gives a zero-length array, not null.
            if (list.get(i) != null) {
                DescriptionItem descriptionItem = (DescriptionItem) list.get(i);
                // Calling getClass() on the injected helper throws NullPointerException if it is
                // null, before the static buildFullPath call runs.
                this.descriptionPathProvider.getClass();
                String buildFullPath = (String) DescriptionItemHelper.buildFullPath(descriptionItem);
                this.logger.debug("c", "The repo path for DescItem is %s", buildFullPath);
                arrayList.add(buildFullPath);
            }
        }
        String[] strArr = (String[]) arrayList.toArray(new String[arrayList.size()]);
        this.context.getClass();
        // The Intent is built with new directly; the IntentFactory above is only touched by
        // getClass().
        Intent intent = new Intent();
        intent.putExtra("playlist_name", playlistName);
        intent.putExtra("repos_path", strArr);
        intent.putExtra("is_to_show_toast", true);
        // Both boolean extras are always true and the source extra is always "Cloud", whatever the
        // caller's state.
        intent.putExtra("is_first_album_created", true);
        intent.putExtra("AlbumCreatedFrom", "Cloud");
        this.storyDataSource.getClass();
        // A new helper is created from the factory for this activity on every call.
        this.shareLauncher.create(fragmentActivity).handleAlbumCreated(intent, "image-video", actionListener);
    }
}
