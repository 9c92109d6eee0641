/*
 * Background task that renames a story in the repository and reports to a weakly held listener.
 * doInBackground calls renameStory with the stored id and name, and onPostExecute sends a non-null
 * result to onUpdated and null to onError.
 */
package com.minonia.android.features.stories.tasks;

import androidx.annotation.NonNull;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class StoryUpdateTask extends BackgroundTask {
    /**
     * Weak, so a listener collected before completion receives nothing.
     */
    protected final WeakReference<UpdateListener> listener;
    protected final Logger2 logger;
    protected final String storyId;
    protected final String storyName;
    protected final Provider<StoriesRepository> storiesApiProvider;

    public interface UpdateListener {
        void onError(@NonNull Exception exc);

        void onUpdated(String storyId, String storyName);
    }

    public StoryUpdateTask(Logger2 logger2, Provider<StoriesRepository> repositoryProvider, DispatcherProvider dispatcherProvider, String storyId, String storyName, UpdateListener updateListener) {
        super(dispatcherProvider);
        logger = logger2;
        this.storyId = storyId;
        this.storyName = storyName;
        storiesApiProvider = repositoryProvider;
        listener = new WeakReference<>(updateListener);
    }

    @Override
    public final Object doInBackground() {
        StoriesRepository storiesRepository = storiesApiProvider.get();
        storiesRepository.renameStory(storyId, storyName);
        // A non-null Integer tells onPostExecute that the rename returned normally.
        return 0;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Integer num = (Integer) obj;
        UpdateListener updateListener = listener.get();
        if (updateListener != null) {
            if (num != null) {
                // Echoes the id and name the task was created with, not values read back from the
                // repository.
                updateListener.onUpdated(storyId, storyName);
            } else {
                updateListener.onError(new Exception("Unable to update story"));
            }
        }
    }
}
