/*
 * Glide ModelLoader that turns an ImageUtils model into a GlideUrl by reading model.getUrl(). It
 * hands the stream load to the GlideUrl-to-InputStream loader that the registry supplies.
 */
package com.minonia.syncdrive.android.image.media;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.minonia.syncdrive.android.image.util.ImageUtils;

import java.io.InputStream;

/**
 * Glide model loader for media items, delegating the stream loading to the GlideUrl loader.
 */
public final class MediaModelLoader extends BaseGlideUrlLoader<ImageUtils>
{
	MediaModelLoader(ModelLoader<GlideUrl, InputStream> modelLoader, ModelCache<ImageUtils, GlideUrl> cache)
	{
		super(modelLoader, cache);
	}

	@Override
    public final boolean handles(@NonNull final ImageUtils model)
	{
		// Accepts every model, so no ImageUtils request is refused here.
		return true;
	}

	@Override
	protected String getUrl(ImageUtils model, int width, int height, Options options)
	{
		// Width, height and options are ignored, so the same URL is used at every requested size.
		return model.getUrl();
	}

	public static final class Factory implements ModelLoaderFactory<ImageUtils, InputStream>
	{
		/**
		 * Each Factory has one 250-entry cache, shared by every loader it builds, so computed
		 * GlideUrls persist across build calls.
		 */
		private final ModelCache<ImageUtils, GlideUrl> cache = new ModelCache<>(250);

		@Override
        @NonNull
		public final ModelLoader<ImageUtils, InputStream> build(@NonNull final MultiModelLoaderFactory multiFactory)
		{
			return new MediaModelLoader(multiFactory.build(GlideUrl.class, InputStream.class), cache);
		}

		@Override
		public final void teardown()
		{
		}
	}

}
