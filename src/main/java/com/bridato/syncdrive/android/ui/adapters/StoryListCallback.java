/*
 * Function1 that receives a list of StoryDescriptionItem and flattens each story's items into one
 * list, in story order. It stores that list as the result list of the container given at
 * construction, then reports the container to the owner's paging listener as a non-paged,
 * non-final change.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.minonia.android.features.stories.model.StoryDescriptionItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StoryListCallback implements Function1 {
    public final StoryPagingMechanism owner;
    public final DescriptionContainer container;
    public StoryListCallback(StoryPagingMechanism owner, DescriptionContainer container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public final Object invoke(Object result) {
        final List stories = (List) result;
        final AbstractListPagingMechanism mechanism = this.owner;
        final ArrayList items = new ArrayList();
        // Example: stories holding 3 and 2 items give a 5-item list. The container is changed in
        // place, so other holders of the same object see the new list.
        for (final StoryDescriptionItem storyDescriptionItem : (List<StoryDescriptionItem>) stories) {
            items.addAll(storyDescriptionItem.getStoryItemDescriptionList());
        }
        final DescriptionContainer container = this.container;
        container.setResultList(items);
        final PagingDataListener dataListener = mechanism.pagingCallback;
        // With no listener the container is still updated; only the report is skipped.
        if (dataListener != null) {
            dataListener.dataSetChanged(false, 0, container, false);
        }
        return Unit.INSTANCE;
    }
}
