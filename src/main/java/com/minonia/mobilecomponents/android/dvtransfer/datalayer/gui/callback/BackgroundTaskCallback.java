/*
 * Callback contract for a background task yielding a T: start notice, success result, error
 * handling and a cancellation check.
 */
package com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback;

import com.minonia.android.tasks.BackgroundTask;

public interface BackgroundTaskCallback<T> {

     boolean onError(Exception exception);

     void onTaskStarted(BackgroundTask<T> task);

     boolean isCancelled();

     void onSuccess(T result);
}
