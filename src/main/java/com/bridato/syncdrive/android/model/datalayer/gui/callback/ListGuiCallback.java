package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.bridato.syncdrive.android.model.util.AsyncTask;

/**
 * Callback for GUI lists that are filled by an asynchronous task.
 */
public interface ListGuiCallback<T> extends GuiCallback<T> {
	/**
	 * Stages of a list load reported to the GUI. NO_SEARCH_RESULTS marks a search that finished
	 * with nothing to show.
	 */
	public enum ProgressAction {
		STARTED, PROGRESS, FINISHED, NO_SEARCH_RESULTS
	}

	/**
	 * Call back method that is called when loading fails.
	 * 
	 * @param exception
	 *            : the error that occurred
	 */
	public void onError(Exception exception);

	/**
	 * Call back method that is called when the asynch task reports progress.
	 * 
	 * @param asynchTask
	 *            : the asynchronous task which is still running
	 */
	public void onProgress(AsyncTask<?, ?, ?> asynchTask);

	/**
	 * Cancels the loading tied to this callback.
	 */
	void cancel();

	/**
	 * Call back method that is called with the loaded result.
	 * 
	 * @param result
	 *            : the loaded result
	 */
	public void onSuccess(T result);
}
