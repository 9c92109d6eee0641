/*
 * Loads favorite stories off the main thread, fills each story with one item description per media
 * id, and hands the list to the callback afterwards. doInBackground writes the stories field and
 * onPostExecute reads it, so delivery relies on the base task running them in that order. The
 * value returned from the background step is not used.
 */
package com.minonia.android.features.flashbacks.tasks;

import com.google.common.base.c;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.flashbacks.dataStore.FlashbackDataStore;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.features.stories.model.StoryItemDescription;
import com.minonia.android.tasks.BackgroundTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FlashbackLoadTask extends BackgroundTask {
  private final StoryItemConverter converter;
  private final c callback;
  private List<StoryDescriptionItem> stories;
  private final FlashbackDataStore dataStore;

  public FlashbackLoadTask(
          final FlashbackDataStore dataStore,
          final StoryItemConverter converter,
          final DispatcherProvider dispatchers,
          final c callback) {
    super(dispatchers);
    this.dataStore = dataStore;
    this.converter = converter;
    this.callback = callback;
  }

  @Override
  public final Object doInBackground() {
    // If the data store returns null, expansion is skipped and the callback then receives null.
    stories = dataStore.getStoryDescriptionItems();
    if (stories != null) {
      for (final StoryDescriptionItem item : stories) {
        // null check on the converter
        converter.getClass();
        List<String> storyMediaIdList;
        List<StoryItemDescription> list;
        // Example: story s1 with media ids [a, b] gets two descriptions, (s1, a) and (s1, b), in
        // list order.
        if (item != null && (storyMediaIdList = item.getStoryMediaIdList()) != null) {
          list = new ArrayList<StoryItemDescription>();
          for (final String mediaId : storyMediaIdList) {
            final StoryItemDescription storyItemDescription = new StoryItemDescription(true);
            storyItemDescription.setStoryId(item.getStoryId());
            storyItemDescription.setMediaId(mediaId);
            list.add(storyItemDescription);
          }
        } else {
          // A missing id list yields the shared immutable empty list, so adding to it later throws
          // UnsupportedOperationException.
          list = Collections.emptyList();
        }
        item.setStoryItemDescriptionList((List)list);
      }
    }
    return null;
  }

  @Override
  public final void onPostExecute(final Object o) {
    final c callback = this.callback;
    // Without a callback the loaded stories are dropped.
    if (callback != null) {
      callback.onSuccess(stories);
    }
  }
}
