/*
 * Background task that asks the repository for the stories of one album id and tells a weakly held
 * listener whether any exist. A non-empty list leads to onSuccess; a null or empty list leads to
 * onNotFound.
 */
package com.minonia.android.features.stories.tasks;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.tasks.BackgroundTask;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Provider;

public final class StoryFetchTask extends BackgroundTask {
    protected final WeakReference<StoryFetchListener> listener;
    protected final Provider<StoriesRepository> storiesApiProvider;
    /**
     * Id passed unchanged to getStoriesForAlbum.
     */
    private final String storyId;

    public interface StoryFetchListener {
        void onNotFound();

        void onSuccess();
    }

    public StoryFetchTask(DispatcherProvider dispatcherProvider, Provider<StoriesRepository> repositoryProvider, StoryFetchListener storyFetchListener, String str) {
        super(dispatcherProvider);
        storiesApiProvider = repositoryProvider;
        listener = new WeakReference<>(storyFetchListener);
        storyId = str;
    }

    @Override
    public final Object doInBackground() {
        // The repository is taken from the provider when the task runs, not when it is
        // constructed.
        StoriesRepository storiesRepository = storiesApiProvider.get();
        return storiesRepository.getStoriesForAlbum(storyId);
    }

    @Override
    public final void onPostExecute(Object obj) {
        List list = (List) obj;
        // Base-class post-processing runs before the listener is consulted.
        super.onPostExecute(list);
        StoryFetchListener storyFetchListener = listener.get();
        // When the listener has been collected, neither callback fires.
        if (storyFetchListener != null) {
            if (list != null && !list.isEmpty()) {
                storyFetchListener.onSuccess();
            } else {
                new Exception("Unable to find story");
                storyFetchListener.onNotFound();
            }
        }
    }
}
