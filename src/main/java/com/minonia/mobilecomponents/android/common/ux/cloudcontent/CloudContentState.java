package com.minonia.mobilecomponents.android.common.ux.cloudcontent;

/**
 * Cloud Content State which allows changing the UI based on loading or selected content.
 *
 */

public interface CloudContentState {
	/**
	 * Get cloud content.
	 *
	 * @return the cloud content.
	 */
	CloudContent getContent();

	/**
	 * Check whether the current state is loading.
	 *
	 * @return the boolean flag.
	 */
	boolean isLoading();

	/**
	 * Check whether the current state is syncing.
	 *
	 * @return the boolean flag.
	 */
	boolean isSyncing();

	/** Prepares the state before the view fetches its content. */
	void prepare();

	/** Fetches the next page of the cloud content. */
	void fetchPagedCloudContent();

	/** The scroll direction at which the list reached an edge, for paging. */
	kotlinx.coroutines.flow.Flow<PaglingState> getPaglingBoundaryFlow();

	/** The category selected in the view. */
	kotlinx.coroutines.flow.Flow<String> getSelectedCategoryFlow();
}
