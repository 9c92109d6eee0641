/*
 * Implements the flashback data source over a stories repository that is resolved lazily and a
 * story item converter. Each repository access goes through the provider's get() at call time, and
 * the converter does all the conversion work.
 */
package com.minonia.android.features.flashbacks.dataStore;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.util.Logger2;

import java.util.Iterator;
import java.util.List;


public final class FlashbackDataStore implements FlashbackDataSource {
  private final Logger2 util;
  private final StoryItemConverter converter;
  private final javax.inject.Provider<StoriesRepository> storiesApiProvider;

  public FlashbackDataStore(
      Logger2 logger, StoryItemConverter converter, javax.inject.Provider<StoriesRepository> storiesApi) {
    this.util = logger;
    this.converter = converter;
    this.storiesApiProvider = storiesApi;
  }

  @Override
  public final StoryDescriptionItem getStoryDescriptionItem() {
    // null check on the provided repository
    storiesApiProvider.get().getClass();
    // The repository is resolved but not queried, and the converter is handed null.
    return converter.constructStoryDescriptionItem(null);
  }

  @Override
  public final DescriptionItem convertFirstMedia(final StoryDescriptionItem storyDescriptionItem) {
    // Returns the converter's item for the first media id only; a null or empty id list yields
    // null, e.g. ids [m7, m9] convert just m7.
    if (storyDescriptionItem.getStoryMediaIdList() != null) {
      final Iterator<String> iterator = storyDescriptionItem.getStoryMediaIdList().iterator();
      if (iterator.hasNext()) {
        return converter.toDescriptionItem(iterator.next());
      }
    }
    return null;
  }

  /**
   * Fetches favorites from the repository again on every call and converts the whole raw list in
   * one converter call.
   */
  public final List<StoryDescriptionItem> getStoryDescriptionItems() {
    StoriesRepository storiesApi = storiesApiProvider.get();

    List list = storiesApi.getFavorites();

    return converter.constructStoryDescriptionItems(list);
  }
}
