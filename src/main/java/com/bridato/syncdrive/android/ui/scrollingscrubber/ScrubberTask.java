/*
 * Background task that refreshes the scrubber's offset cache. It keeps the scrubber marked hidden
 * from onPreExecute to onPostExecute, so onTouch ignores drags while the cache is being filled.
 */
package com.bridato.syncdrive.android.ui.scrollingscrubber;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;

public final class ScrubberTask extends BackgroundTask {

    ScrubberTouchListener scrubber;
    private final Logger2 logger;

    public ScrubberTask(Logger2 logger, DispatcherProvider dispatcherProvider, ScrubberTouchListener scrubber) {
        super(dispatcherProvider);
        this.scrubber = scrubber;
        this.logger = logger;
    }

    @Override
    public final Object doInBackground() {
        this.logger.debug("a", "doInBackground");

        // offsetController is null once the scrubber has been released.
        if (this.scrubber.offsetController != null) {
            this.scrubber.offsetController.refreshOffsetCache();
        }
        return null;
    }

    @Override
    public final void onPreExecute() {
        this.logger.debug("a", "onPreExecute");
        this.scrubber.setHidden(true);
    }

    @Override
    public final void onPostExecute(Object obj) {
        this.logger.debug("a", "onPostExecute");
        this.scrubber.setHidden(false);
    }
}
