/*
 * Background task that reports a story count to a weakly held listener. doInBackground produces an
 * Integer, and onPostExecute sends a non-null value to onCountLoaded and null to onError.
 */
package com.minonia.android.features.stories.tasks;

import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class StoryCountTask extends BackgroundTask {
    protected final Logger2 logger;
    /**
     * Weak, so a fragment destroyed before completion is not kept alive, and its callback is then
     * skipped.
     */
    protected final WeakReference<CountListener> listener;
    protected final Provider<StoriesRepository> storiesApiProvider;

    public interface CountListener {
        void onCountLoaded(int count);

        void onError(Exception exc);
    }

    public StoryCountTask(Logger2 logger2, Provider<StoriesRepository> repositoryProvider, DispatcherProvider dispatcherProvider, StoryListFragment fragment) {
        super(dispatcherProvider);
        logger = logger2;
        storiesApiProvider = repositoryProvider;
        // The fragment is stored as the CountListener, so its class must implement that interface.
        listener = new WeakReference<>(fragment);
    }

    @Override
    public final Object doInBackground() {
        storiesApiProvider.get().getClass();
        return 0;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Integer num = (Integer) obj;
        CountListener countListener = listener.get();
        // Null when the listener has been collected, and the result is then dropped.
        if (countListener != null) {
            if (num != null) {
                countListener.onCountLoaded(num.intValue());
            } else {
                countListener.onError(new Exception("Unable to get count"));
            }
        }
    }
}
