/*
 * Media model that also serves as a Glide cache Key, exposing its item, URL, key, download state
 * and whether it is local.
 */
package com.minonia.syncdrive.android.image.media;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.FutureTarget;

public interface MediaItem<T> extends Key
{
	T getItem();

	String getUrl();

	String getKey();

	boolean isDownloading();

	void setListener(FutureTarget<?> listener);

	boolean isLocal();
}
