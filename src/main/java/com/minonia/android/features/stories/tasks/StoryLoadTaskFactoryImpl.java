/*
 * Adapts StoryLoadTaskCreator to the StoryLoadTaskFactory interface the notification handler
 * depends on, passing each create call straight through.
 */
package com.minonia.android.features.stories.tasks;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.stories.notification.StoriesNotificationHandler;

public final class StoryLoadTaskFactoryImpl implements StoryLoadTask.StoryLoadTaskFactory {
    private final StoryLoadTaskCreator creator;

    StoryLoadTaskFactoryImpl(StoryLoadTaskCreator storyLoadTaskCreator) {
        creator = storyLoadTaskCreator;
    }

    /**
     * Wraps one new factory through ApplicationInstanceProvider.ofInstance;
     * StoriesNotificationHandlerFactory later casts the provider's result back to
     * StoryLoadTaskFactory.
     */
    public static ApplicationInstanceProvider createFactory(StoryLoadTaskCreator storyLoadTaskCreator) {
        return ApplicationInstanceProvider.ofInstance(new StoryLoadTaskFactoryImpl(storyLoadTaskCreator));
    }

    @Override
    public final StoryLoadTask create(String str, StoriesNotificationHandler storiesNotificationHandler) {
        return creator.create(str, storiesNotificationHandler);
    }
}
