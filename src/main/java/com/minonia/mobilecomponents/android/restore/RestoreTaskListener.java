package com.minonia.mobilecomponents.android.restore;

/**
 * A listener for events that occur during {@link RestoreTask} processing
 * 
 */
public interface RestoreTaskListener extends com.minonia.mobilecomponents.android.restore.RestoreTask.Listener {

	/**
	 * Adds a cancellation query to the base RestoreTask.Listener.
	 */
	public boolean isRestoreCancelled();

}
