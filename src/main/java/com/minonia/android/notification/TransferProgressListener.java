package com.minonia.android.notification;

/**
 * Listener for transfer progress.
 */
public interface TransferProgressListener
{
	/**
	 * Reports transfer progress of an item.
	 *
	 * @param progress the amount transferred
	 */
	public void onProgress(long progress, long itemSize, int itemId);

}
