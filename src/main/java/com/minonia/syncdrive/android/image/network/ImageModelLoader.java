/*
 * Glide ModelLoader that accepts every GlideUrl and answers each load with a new ImageFetcher
 * built from the stored Context. Its Factory carries the Context into each loader it builds.
 */
package com.minonia.syncdrive.android.image.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public final class ImageModelLoader implements ModelLoader<GlideUrl, InputStream> {

	private final Context context;

	ImageModelLoader(Context context) {
		this.context = context;
	}

	@Override
	public final boolean handles(@NonNull GlideUrl model) {
		// Accepts every URL.
		return true;
	}

	@Nullable
	@Override
	public final ModelLoader.LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width,
			int height, @NonNull Options options) {
		// The GlideUrl itself is the cache key, so equal URLs share cached results regardless of
		// width, height or options.
		return new ModelLoader.LoadData<>(model, new ImageFetcher(model, context));
	}

	public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
		/**
		 * Kept so build can pass it to each new ImageModelLoader.
		 */
		private final Context context;

		public Factory(Context context) {
			this.context = context;
		}

		@NonNull
		@Override
		public final ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
			return new ImageModelLoader(context);
		}

		/**
		 * The factory holds no resources, so there is nothing to release.
		 */
		@Override
		public final void teardown() {
		}
	}

}
