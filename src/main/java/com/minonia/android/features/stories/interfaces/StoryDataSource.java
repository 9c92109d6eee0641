/*
 * Supplies stories in three ways. getStories returns a list directly, while queryStories and
 * loadStory report through callbacks: queryStories delivers a container of cursor items, and
 * loadStory delivers a single story looked up by file id.
 */
package com.minonia.android.features.stories.interfaces;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem;
import com.minonia.android.features.stories.model.StoryDescriptionItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface StoryDataSource {
    List<StoryDescriptionItem> getStories();
    
    void queryStories(CloudAppListQueryDto query, GuiCallback<DescriptionContainer<AbstractCursorDescriptionItem>> callback);
    void loadStory(String fileId, Function1<? super StoryDescriptionItem, Unit> completionCallback);
}
