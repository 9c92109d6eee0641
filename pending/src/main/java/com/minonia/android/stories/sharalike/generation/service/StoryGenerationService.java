/*
 * Runs as a foreground service that wraps each non-null incoming Intent in a StoryGenerationTask
 * and passes it to storyGenerator to execute. The foreground info it shows comes from
 * storiesConfig once the service is created.
 */
package com.minonia.android.stories.sharalike.generation.service;

import android.content.Intent;

import com.minonia.android.common.service.ForegroundIntentService;
import com.minonia.android.stories.api.StoriesConfig;
import com.minonia.android.stories.api.StoriesExecutor;
import com.minonia.android.stories.sharalike.generation.StoryGenerator;
import com.minonia.android.stories.sharalike.utils.StoryUtils;

/**
 * Foreground service that runs the story generation task.
 */
public class StoryGenerationService extends ForegroundIntentService {
    static final String TAG = StoryGenerationService.class.getName();

    /**
     * These fields are not assigned in the shown code. storiesConfig must be set before onCreate
     * runs, and storyGenerator before the first intent arrives, or those calls throw
     * NullPointerException.
     */
    protected StoriesExecutor storiesExecutor;
    protected StoryUtils storyUtils;
    protected StoryGenerator storyGenerator;
    protected StoriesConfig storiesConfig;

    public StoryGenerationService() {
        super("StoryGenerationService");
    }

    @Override
    public final void handleIntent(Intent intent) {
        // A null intent is dropped without creating a task.
        if (intent != null) {
            StoryGenerationTask.d(TAG, "onHandleIntent(), action: %s, type: %s", intent.getAction(), intent.getType());
            storyGenerator.execute(new StoryGenerationTask(this, intent));
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        setForegroundInfo(storiesConfig.getForegroundInfo());
    }
}
