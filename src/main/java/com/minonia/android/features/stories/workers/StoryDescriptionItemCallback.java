/*
 * Adapts the GUI callback interface to a Kotlin function: each success value is cast to
 * StoryDescriptionItem and passed to the function, null included.
 */
package com.minonia.android.features.stories.workers;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.BaseGuiCallback;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.util.Logger2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Story callback for {@link StoryDescriptionItem}.
 */
final class StoryDescriptionItemCallback extends BaseGuiCallback {

    final Function1 callback;

    StoryDescriptionItemCallback(final Logger2 logger,
                                 final Function1<? super StoryDescriptionItem, Unit> callback) {
        super(logger);
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Object value) {
        // A value of any other type fails this cast; null passes through unchanged.
        final StoryDescriptionItem item = (StoryDescriptionItem)value;
        this.callback.invoke(item);
    }
}
