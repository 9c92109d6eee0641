/*
 * Glide DataFetcher that loads one GlideUrl as an InputStream through a network ImageLoader
 * created for each fetcher. loadData logs and then passes the loaded stream straight to
 * onDataReady. cancel asks the loader to stop, and cleanup closes it. The data source is reported
 * as REMOTE, which Glide uses when deciding how to cache the result.
 */
package com.minonia.syncdrive.android.image.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

/**
 * Fetches a remote image stream for one GlideUrl through its own ImageLoader.
 */
public final class ImageFetcher implements DataFetcher<InputStream> {

	private final GlideUrl model;
	private final ImageLoader imageLoader;

	ImageFetcher(final GlideUrl model, final Context context) {
		this.model = model;
		// Each fetcher owns its own loader, so cancel and cleanup affect only this request.
		imageLoader = new ImageLoader(context);
	}

	@NonNull
	@Override
	public final Class<InputStream> getDataClass() {
		return InputStream.class;
	}

	@Override
	public final void cleanup() {
		this.imageLoader.getLog().debug("GlideImageFetcher", "Closing request. %s",
				this.model.toStringUrl());
		this.imageLoader.close();
	}

	@Override
	public final void cancel() {
		this.imageLoader.getLog().debug("GlideImageFetcher", "Canceling request. %s",
				this.model.toStringUrl());
		this.imageLoader.cancel();
	}

	@NonNull
	@Override
	public final DataSource getDataSource() {
		return DataSource.REMOTE;
	}

	@Override
	public final void loadData(@NonNull final Priority priority,
			@NonNull final DataFetcher.DataCallback<? super InputStream> callback) {
		this.imageLoader.getLog().debug("GlideImageFetcher", "Loading data. %s",
				this.model.toStringUrl());
		callback.onDataReady(this.imageLoader.loadUrl(model.toStringUrl()));
	}
}
