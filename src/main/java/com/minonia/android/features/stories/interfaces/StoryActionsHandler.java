/*
 * Declares the operations the stories screens run on story content: loading and resolving
 * description items, sharing, saving, printing, renaming, removing, deleting and playing stories.
 * Most results come back through callbacks rather than return values, usually Kotlin Function1
 * values returning Unit, so Java implementations must return Unit.INSTANCE from them.
 */
package com.minonia.android.features.stories.interfaces;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment;
import com.minonia.android.features.stories.dto.StoryQueryDto;
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.features.stories.views.DialogDismissCallback;
import com.minonia.android.features.stories.views.StoryDataViewFragment;
import com.minonia.android.features.stories.views.StoryRemoveListener;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface StoryActionsHandler {
    boolean isEmpty();
    /**
     * The callback receives the loaded items as generic DescriptionItem values.
     */
    void loadItems(List<? extends StoryDescriptionItem> items, Function1<? super List<? extends DescriptionItem>, Unit> callback);
    boolean isLoading();

    /**
     * Implementations must accept a null cacheKey and null positions, since showStory passes both
     * as null.
     */
    void shareCollection(
            FragmentActivity activity,
            CloudAppListQueryDto query,
            List<? extends StoryDescriptionItem> descriptions,
            String cacheKey,
            List<String> positions,
            Function1<? super Boolean, Unit> onGone);
    // Shows the stories without a cache key and without positions
    default void showStory(
            FragmentActivity activity,
            CloudAppListQueryDto query,
            List descriptions,
            Function1 onGone) {
        // The raw List and Function1 are passed on unchecked, so element and callback types are
        // not verified at compile time.
        shareCollection(activity, query, descriptions, null, null, onGone);
    }

    /**
     * This overload is chosen when the query is a StoryQueryDto and the story is identified by
     * path and ids rather than by a description list.
     */
    void shareCollection(
            FragmentActivity activity,
            StoryQueryDto query,
            String cld_path,
            String clientSyncId,
            String modelId,
            Function1<? super Boolean, Unit> onGone);

    void shareFiles(
            FragmentActivity activity,
            StoryQueryDto query,
            List<Pair<String, String>> descriptions,
            String cacheKey,
            String destination,
            Function1<? super Boolean, Unit> onGone);

    void saveAsAlbum(StoryDataViewFragment fragment, StoryDescriptionItem item, StoryDataViewFragment parent);
    <T extends AbstractCursorDescriptionItem> void launchPrintShop(StoryListFragment<T> fragment, CloudAppListQueryDto query, List<? extends AbstractCursorDescriptionItem> items, String cacheKey, String clientSyncId);

    /**
     * The outcome is reported through StoryOperationCallback's onSuccess or onError.
     */
    void updateStoryTitle(String itemUid, String newName, StoryOperationCallback callback);
    void removeFromStory(List<? extends AbstractDescriptionItem> itemUids, StoryRemoveListener callback);

    void delete(
            String action,
            DialogDismissCallback dismissCallback);

    void playStory(
            FragmentActivity fragmentActivity,
            CloudAppListQueryDto query,
            StoryDescriptionItem description,
            ActionListener listener);

    boolean isSelectionMode();
    /**
     * Takes plain id strings, whereas fetchDescriptions takes pairs of strings; both report the
     * resolved items through the callback.
     */
    void loadDescriptions(List<String> items, Function1<? super List<? extends DescriptionItem>, Unit> callback);

    void fetchDescriptions(List<Pair<String, String>> ids, Function1<? super List<? extends DescriptionItem>, Unit> callback);
}
