/*
 * Contract for loading images from many sources: media items, URLs, local files, thumbnail images,
 * description DTOs and scan-path entries. The targets are views, callbacks and gallery zoom views.
 * Most methods take a Context plus a target size and return nothing, so results reach the caller
 * through the ImageView, BitmapLoadCallback, BitmapCallback or listener passed in. The rest
 * transform a bitmap, clear a view, preload a Glide target or clear the cache.
 */
package com.minonia.syncdrive.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.gui.description.dto.ImageDescriptionDto;
import com.bridato.syncdrive.android.ui.description.visitor.util.PictureLoadListener;
import com.bridato.syncdrive.android.ui.description.visitor.util.ThumbnailLoadListener;
import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivity;
import com.bridato.syncdrive.android.ui.gui.widget.ZoomableImageView;
import com.minonia.android.features.capsyl.settings.backup.scanpath.models.LocalFileViewModel;
import com.minonia.mobilecomponents.android.thumbnailmanager.BitmapLoadCallback;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailMediaImage;
import com.minonia.syncdrive.android.image.media.MediaItem;
import com.minonia.syncdrive.android.image.util.BitmapCallback;

import java.io.File;

public interface ImageLoader 
{
	/**
	 * The result reaches the BitmapCallback rather than a return value.
	 */
	@Nullable
	void loadMediaItem(Context context, MediaItem mediaItem, BitmapCallback callback, int w, int h);

	void loadUrl(Context context, String url,final ImageView into);

	void loadFileIntoView(Context context, final File file, final Uri uri, int id, int w, int h, ImageView into);

	/**
	 * Unlike loadFileIntoView, the id here is a long, and both file and uri are declared non-null.
	 */
	void loadFileThumbnail(Context context, @NonNull File file, @NonNull Uri uri, long id, int w, int h, BitmapLoadCallback callback);

	void loadThumbnailInto(Context context, ThumbnailMediaImage mediaImage, int w, int h, int drawable, ImageView into);

	void loadItemThumbnail(Context context, ImageDescriptionDto imageDto, int w, int h, ImageView destination);

	void loadItemIntoView(Context context, ImageDescriptionDto imageDto, int id, ImageView destination);

    /**
     * Takes height before width, the reverse of the other methods that take both sizes.
     */
    @Nullable
    void loadScanPathItem(Context context, String scanPathKey, Uri scanPathUri, LocalFileViewModel model, int height, int width);

    void loadMediaFromUri(Context context, String key, Uri uri, ImageView into, int num);

    void showInGallery(GalleryViewActivity activity, String key, Uri uri, int x, int y, ZoomableImageView target, PictureLoadListener listener);

    void showGalleryItem(GalleryViewActivity activity, int w, int h, MediaItem mediaItem, ZoomableImageView zoomIntoView, ThumbnailLoadListener into);

    /**
     * The callback comes before the sizes here, unlike loadFileThumbnail.
     */
    void showThumbnail(Context context, ThumbnailMediaImage image, BitmapLoadCallback destination, int w, int h);

    void loadGridThumbnail(Context context, ImageDescriptionDto imageDto, int w, int h, int id, int max, Rect rect, ImageView into);

    /**
     * The only method that hands back its result directly.
     */
    Bitmap transformBitmap(Bitmap bitmap, Context context);

    void loadFileRegion(Context context, File file, Uri uri, int href, int w, Rect rect, ImageView into);

    void loadLocalFile(Context context, File file, Uri uri, int w, int h, Rect rect, boolean request, ImageView into);

    void clearView(Context context, View view);

    /**
     * Takes a raw Glide Target, so callers and implementations depend on Glide types.
     */
    void preloadTarget(Context context, com.bumptech.glide.request.target.Target target);

    void clearCache(Context context);
}
