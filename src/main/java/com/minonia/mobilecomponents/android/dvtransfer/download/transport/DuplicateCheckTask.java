/*
 * Runs a remote availability check in the background and reports a Boolean to a callback.
 * doInBackground tells the callback the task started, then asks the RemoteAvailabilityChecker, and
 * stores any DvtException in error. onPostExecute reports success for a non-null result, else the
 * stored error, else a new DvtException.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.transport;

import androidx.annotation.Nullable;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.workers.RemoteAvailabilityChecker;

public final class DuplicateCheckTask extends BackgroundTask {

    private final RemoteAvailabilityChecker worker;
    private final BackgroundTaskCallback<Boolean> callback;
    private DvtException error;
    private long offset;
    private boolean forceRefresh;
    private final Long limit;

    public DuplicateCheckTask(RemoteAvailabilityChecker worker, DispatcherProvider dispatcherProvider,
            long offset,
                              @Nullable BackgroundTaskCallback callback, @Nullable Long limit) {
        super(dispatcherProvider);
        this.worker = worker;
        this.callback = callback;
        this.offset = offset;
        // forceRefresh starts true and nothing in this class changes it, so both checks are asked
        // to refresh.
        forceRefresh = true;
        this.limit = limit;
    }

    @Override
    public Object doInBackground() {
        callback.onTaskStarted(this);
        try {
            long offset = this.offset;
            boolean forceRefresh = this.forceRefresh;
            // Offset 0 calls checkAvailability(0, true, limit), while offset -1 calls
            // checkRemoteAvailability(true, limit); a null limit is passed through unchanged.
            if (0 <= offset) {
                return worker.checkAvailability(offset, forceRefresh, limit);
            } else {
                return worker.checkRemoteAvailability(forceRefresh, limit);
            }
        } catch (DvtException e) {
            error = e;
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        Boolean value = (Boolean) result;
        BackgroundTaskCallback callback2 = callback;
        if (null != value) {
            callback2.onSuccess(value);
        } else if (null != error) {
            callback2.onError(error);
        } else {
            // Reached when the checker returned null without throwing.
            callback2.onError(new DvtException("", "no"));
        }
    }

    public interface Factory {
        DuplicateCheckTask create(long offset, @Nullable BackgroundTaskCallback callback,
                                  @Nullable Long limit);
    }
}
