/*
 * Adapts GridActivity.handleStoryLoaded to Kotlin's Function1. The constructor captures an
 * activity, a FragmentManager and a StoryLoadTask.LoadListener, and each invoke passes its
 * argument with those three to the static handler and then returns Unit.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.features.stories.tasks.StoryLoadTask;

import kotlin.jvm.functions.Function1;

public final class GridActivityStoryInvoker implements Function1 {
    public final GridActivity gridActivity;
    public final androidx.fragment.app.FragmentManager fragmentManager;
    public final StoryLoadTask.LoadListener taskFactory;

    public GridActivityStoryInvoker(GridActivity gridActivity, androidx.fragment.app.FragmentManager fragmentManager, StoryLoadTask.LoadListener taskFactory) {
        this.gridActivity = gridActivity;
        this.fragmentManager = fragmentManager;
        this.taskFactory = taskFactory;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // An argument that is not a StoryDemoDescriptionItem subtype, that is not a
        // StoryDescriptionItem, throws ClassCastException here, while null passes the cast.
        StoryDescriptionItem p0 = (StoryDescriptionItem) obj;
        GridActivity.handleStoryLoaded(this.gridActivity, this.fragmentManager, this.taskFactory, p0);
        return kotlin.Unit.INSTANCE;
    }
}
