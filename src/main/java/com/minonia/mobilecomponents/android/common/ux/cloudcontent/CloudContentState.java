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
}
