/*
 * Implements the app's image-loading interface on top of Glide, turning each call into a Glide
 * request for a model (MediaItem, ImageDescriptionDto, File, Uri or path string) with a size,
 * priority, placeholder and optional crop transformation. Requests that fill a view are started
 * directly or posted to the main dispatcher. Requests that return a bitmap run on the default
 * dispatcher, block on a Glide future and hand the result back on the main thread through
 * deliverBitmap. When MediaStoreUtils reports scoped external storage, the content Uri is loaded
 * in place of the File or path.
 */
package com.minonia.syncdrive.android.image.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.att.personalcloud.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.bridato.syncdrive.android.model.gui.description.dto.ImageDescriptionDto
import com.bridato.syncdrive.android.ui.description.visitor.util.PictureLoadListener
import com.bridato.syncdrive.android.ui.description.visitor.util.ThumbnailLoadListener
import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivity
import com.bridato.syncdrive.android.ui.gui.widget.ZoomableImageView
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.capsyl.settings.backup.scanpath.models.LocalFileViewModel
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils
import com.minonia.mobilecomponents.android.thumbnailmanager.BitmapLoadCallback
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailMediaImage
import com.minonia.mockable.android.graphics.BitmapUtils
import com.minonia.syncdrive.android.image.ImageLoader
import com.minonia.syncdrive.android.image.media.MediaItem
import com.minonia.syncdrive.android.image.media.PlaceholderImage
import java.io.File
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds no request state of its own: log is used for tracing, bitMapUtils is handed to the crop
 * transformations, and dispatchers supplies the coroutine threads.
 */
class GlideHelper(
    val log: Logger2,
    private val bitMapUtils: BitmapUtils,
    private val dispatchers: DispatcherProvider
) : ImageLoader {

    /**
     * Glide.with binds the request to the lifecycle of the given context when it is an activity,
     * and throws IllegalArgumentException for an activity that is already destroyed; that is the
     * case the catch blocks below handle.
     */
    fun getRequestManager(context: Context): RequestManager {
        return Glide.with(context)
    }

    /**
     * Passes null for both the path and the Uri, so loadBitmap always takes its last branch and
     * loads mediaImage itself.
     */
    override fun loadMediaItem(context: Context, mediaImage: MediaItem<*>, resultCallback: BitmapCallback, imageWidth: Int, imageHeight: Int) {
        val argumentsValues = arrayOf(mediaImage.url, "getImageAsBitmap")
        log.debug(TAG, "Loading image: %s \nFrom method: %s", *argumentsValues)
        loadBitmap(context, mediaImage, imageWidth, imageHeight, resultCallback, null, null)
    }

    /**
     * imageUrl must be non-null, because the !! throws NullPointerException, which the catch below
     * does not handle.
     */
    override fun loadItemIntoView(context: Context, imageUrl: ImageDescriptionDto<*>?, placeholderId: Int, imageView: ImageView) {
        val argumentsValues = arrayOf(imageUrl!!.url, placeholderId, "loadImagesForHomeScreenFromNetwork")
        log.debug(TAG, "Loading image: %s \nAnd placeholder: %d \nFrom method: %s", *argumentsValues)
        try {
            getRequestManager(context)
                    .`as`(Drawable::class.java).load(imageUrl).dontAnimate()
                    .priority(Priority.IMMEDIATE).placeholder(placeholderId).into(imageView)
        } catch (exception: IllegalArgumentException) {
            log.warn(TAG, "Most probably the activity has been distroyed already: ", exception)
        }
    }

    /**
     * The placeholder is always the person drawable and the result is always circle-cropped,
     * whatever the caller wants.
     */
    override fun loadItemThumbnail(context: Context, imageUrl: ImageDescriptionDto<*>?, imageWidth: Int, imageHeight: Int, imageView: ImageView) {
        val argumentsValues = arrayOf(imageUrl!!.url, R.drawable.search_ic_person)
        log.debug(TAG, "Loading image: %s \nAnd placeholder: %d \nFrom method: loadCircularThumbnailBitmap", *argumentsValues)
        loadThumbnailBitmap(context, imageUrl, imageWidth, imageHeight, R.drawable.search_ic_person, imageView, CircleCrop())
    }

    override fun loadThumbnailInto(context: Context, imageUrl: ThumbnailMediaImage<*>, imageWidth: Int, imageHeight: Int, placeholderId: Int, imageView: ImageView) {
        val argumentsValues = arrayOf(imageUrl.url, placeholderId, "loadThumbnailBitmap")
        log.debug(TAG, "Loading image: %s \nAnd placeholder: %d \nFrom method: %s", *argumentsValues)
        loadThumbnailBitmap(context, imageUrl, imageWidth, imageHeight, placeholderId, imageView, null)
    }

    /**
     * Posted to the main dispatcher because Glide's into(ImageView) must run on the main thread.
     * DiskCacheStrategy.NONE keeps these thumbnails out of Glide's disk cache. The memory cache is
     * still used.
     */
    private fun loadThumbnailBitmap(
        context: Context,
        imageUrl: MediaItem<*>?,
        imageWidth: Int,
        imageHeight: Int,
        placeholderId: Int,
        holder: ImageView,
        transformation: BitmapTransformation?
    ) {
        GlobalScope.launch(dispatchers.mainDispatcher) {
            try {
                var mRequest = getRequestManager(context)
                        .`as`(Drawable::class.java)
                        .load(imageUrl)
                        .override(imageWidth, imageHeight)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(placeholderId)
                        .priority(Priority.IMMEDIATE)

                // A null transformation leaves Glide's default transform for the view. Callers
                // pass CircleCrop, FaceCropTransformation or nothing.
                if (transformation != null) {
                    mRequest = mRequest
                            .transform(transformation)
                }
                mRequest.into(holder)
            } catch (exception: IllegalArgumentException) {
                // Both catch blocks only log, so a failed thumbnail leaves the placeholder in the
                // view.
                log.error(TAG, "Something went wrong loading the thumbnail: ", exception)
            } catch (exception: Exception) {
                log.error(TAG, "Something went wrong loading the thumbnail: ", exception)
            }
        }
    }

    /**
     * Cancels any pending load for the view and frees its resources, so a recycled view does not
     * later receive an older image.
     */
    override fun clearView(context: Context, view: View) {
        getRequestManager(context).clear(view)
    }

    /**
     * localRequestListener must also implement RequestListener<Bitmap>. Otherwise the cast throws
     * ClassCastException, which this catch does not handle. RGB_565 uses 2 bytes per pixel instead
     * of 4, so a full-screen original takes half the memory. It loses alpha and some colour depth.
     */
    override fun showInGallery(activity: GalleryViewActivity<*>, value: String, uri: Uri, coordinateX: Int, coordinateY: Int, target: ZoomableImageView, localRequestListener: PictureLoadListener) {
        val argumentsValues = arrayOf(value, "defaultPicture", "loadOriginalImage")
        log.debug(TAG,"Loading image: %s \nAnd placeholder: %s \nFrom method: %s", *argumentsValues)
        try {
            getRequestManager(activity)
                    .asBitmap()
                    .load(if (MediaStoreUtils.isExternalStorageScoped()) uri else File(value))
                    .override(coordinateX, coordinateY)
                    .listener(localRequestListener as RequestListener<Bitmap>)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .error(PlaceholderImage(0))
                    .priority(Priority.IMMEDIATE)
                    .dontTransform()
                    .into(target)
        } catch (exception: IllegalArgumentException) {
            //entering in this case means the Activity was already destroyed
        }
    }

    /**
     * Unlike showInGallery, this keeps ARGB_8888 and forbids hardware bitmaps. The result is then
     * an ordinary heap bitmap whose pixels can be read and drawn on a software Canvas.
     */
    override fun showGalleryItem(activity: GalleryViewActivity<*>, coordinateX: Int, coordinateY: Int, mediaImage: MediaItem<*>, target: ZoomableImageView, networkRequestListener: ThumbnailLoadListener) {
        val argumentsValues = arrayOf(mediaImage.url, "defaultPicture", "loadOriginalImage")
        log.debug(TAG,"Loading image: %s \nAnd placeholder: %s \nFrom method: %s", *argumentsValues)
        try {
            getRequestManager(activity)
                    .asBitmap()
                    .load(mediaImage)
                    .override(coordinateX, coordinateY)
                    .listener(networkRequestListener as RequestListener<Bitmap>)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .disallowHardwareConfig()
                    .priority(Priority.IMMEDIATE)
                    .dontTransform()
                    .into(target)
        } catch (exception: IllegalArgumentException) {
            //entering in this case means the Activity was already destroyed
        }
    }

    /**
     * Runs on the default dispatcher because target.get() blocks until Glide finishes. The
     * override size takes precedence over the SIZE_ORIGINAL passed to submit. A 200x200 override
     * therefore yields a bitmap fitted to 200x200.
     */
    override fun showThumbnail(context: Context, imageUrl: ThumbnailMediaImage<*>, resultCallback: BitmapLoadCallback, imageWidth: Int, imageHeight: Int) {
        GlobalScope.launch(dispatchers.defaultDispatcher) {
            try {
                val target = getRequestManager(context)
                        .asBitmap()
                        .load(imageUrl)
                        .override(imageWidth, imageHeight)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .priority(Priority.IMMEDIATE)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

                // Hands the future to the media item before blocking, so the item holds a
                // reference to the in-flight request.
                imageUrl.run {
                    this.setListener(target)
                }
                // Any failure, including one wrapped in the future's ExecutionException, reaches
                // the callback with a null bitmap and the exception.
                deliverBitmap(resultCallback, target.get(), null)
            } catch (exception: IllegalArgumentException) {
                log.error(TAG, "Something went wrong loading the thumbnail: ", exception)
                deliverBitmap(resultCallback, null, exception)
            } catch (exception: Exception) {
                log.error(TAG, "Something went wrong loading the thumbnail: ", exception)
                deliverBitmap(resultCallback, null, exception)
            }
        }
    }

    /**
     * The request placeholder is fixed to the photo placeholder. The caller's placeholderId and
     * errorId go only to FaceCropTransformation, together with the hash of the item's key and the
     * face rect.
     */
    override fun loadGridThumbnail(context: Context, imageUrl: ImageDescriptionDto<*>, imageWidth: Int, imageHeight: Int, placeholderId: Int, errorId: Int, rect: Rect, imageView: ImageView) {
        val argumentsValues = arrayOf(imageUrl.url, R.drawable.asset_placeholder_photo, "loadCenteredImage")
        log.debug(TAG, "Loading image: %s \nAnd placeholder: %d \nFrom method: %s", *argumentsValues)

        loadThumbnailBitmap(context, imageUrl, imageWidth, imageHeight, R.drawable.asset_placeholder_photo, imageView, FaceCropTransformation(log, bitMapUtils, imageUrl.key.hashCode(), placeholderId, errorId, rect))
    }

    /**
     * With SIZE_ORIGINAL, Glide's BitmapTransformation uses the input bitmap's own size.
     * CircleCrop then produces a square of the shorter edge: a 200x300 input gives a 200x200
     * circular bitmap. The bitmap comes from Glide's pool.
     */
    override fun transformBitmap(enLargeThumbnailBitmap: Bitmap, context: Context): Bitmap {
        return CircleCrop().transform(context, SimpleResource(enLargeThumbnailBitmap), Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
    }

    /**
     * Despite the name, this only clears the target, cancelling its request and releasing its
     * resource; a null target is ignored by Glide.
     */
    override fun preloadTarget(context: Context, target: com.bumptech.glide.request.target.Target<*>?) {
        val argumentsValues = arrayOf<Any>()
        log.debug(TAG,"clear method called with target",*argumentsValues)
        getRequestManager(context).clear(target)
    }

    /**
     * The File's absolute path hash is passed to RectCropTransformation along with the size and
     * crop rect. Transformations given together are applied in order, so the circular case crops
     * to the rect first and then cuts a circle from that crop.
     */
    override fun loadLocalFile(context: Context, picture: File, uri: Uri, imageWidth: Int, imageHeight: Int, coordinate: Rect, isCircular: Boolean, imageView: ImageView) {
        val argumentsValues = arrayOf(picture.name, "loadImage with coordinate", coordinate, imageWidth, imageHeight, isCircular.toString())
        log.debug(TAG, "Loading image: %s \nFrom method: %s - %s - width = %d - height = %d - circular = %s", *argumentsValues)
        context.run {
            getRequestManager(this)
                    .`as`(Drawable::class.java)
                    .load(if (MediaStoreUtils.isExternalStorageScoped()) uri else picture)
                    .placeholder(R.drawable.asset_placeholder_photo)
                    .priority(Priority.IMMEDIATE)
                    .override(imageWidth, imageHeight).run {
                        if (isCircular) {
                            transform(RectCropTransformation(bitMapUtils, picture.absolutePath.hashCode(), imageWidth, imageHeight, coordinate), CircleCrop())
                        } else {
                            transform(RectCropTransformation(bitMapUtils, picture.absolutePath.hashCode(), imageWidth, imageHeight, coordinate))
                        }
                    }.into(imageView)
        }
    }

    /**
     * localFile is used as the BitmapCallback, so the bitmap result goes straight back to the view
     * model.
     */
    override fun loadScanPathItem(context: Context, picture: String, uri: Uri, localFile: LocalFileViewModel, imageWidth: Int, imageHeight: Int) {

        val argumentsValues = arrayOf(picture, "getImageAsBitmap")
        log.debug(TAG,"Loading image: %s \nFrom method: %s", *argumentsValues)
        loadBitmap(context, null, imageWidth, imageHeight, localFile, picture, uri)
    }

    /**
     * Uses Glide's default priority and no placeholder. An IllegalArgumentException from a
     * destroyed context is dropped without logging.
     */
    override fun loadUrl(context: Context, filepath: String, imageView: ImageView) {

        val argumentsValues = arrayOf(filepath, "loadImage")
        log.debug(TAG, "Loading image: %s \nFrom method: %s", *argumentsValues)
        try {
            getRequestManager(context).`as`(Drawable::class.java).load(filepath).dontAnimate().into(imageView)
        } catch (exception: IllegalArgumentException) {
        }
    }

    /**
     * Must be started where Glide permits into() calls. The result goes to GlideBitmapTarget,
     * which is tied to this helper and the callback.
     */
    override fun loadFileThumbnail(context: Context, picture: File, activityOrientation: Uri, timestamp: Long, imageWidth: Int, imageHeight: Int, resultCallback: BitmapLoadCallback) {
        val argumentsValues = arrayOf(picture.name, timestamp)
        log.debug(TAG, "loadImage, loading image: %s/%d", *argumentsValues)
        getRequestManager(context)
                .asBitmap()
                .load(if (MediaStoreUtils.isExternalStorageScoped()) activityOrientation else picture)
                .run { if (MediaStoreUtils.isExternalStorageScoped()) signature(ObjectKey(timestamp)) else this }
                .override(imageWidth, imageHeight)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .priority(Priority.IMMEDIATE)
                .dontAnimate()
                .into(GlideBitmapTarget(this, resultCallback))
    }

    /**
     * Decodes as a bitmap in ARGB_8888 rather than as a drawable, and skips any crossfade.
     */
    override fun loadFileIntoView(context: Context, picture: File, uri: Uri, imageWidth: Int, imageHeight: Int, placeholderId: Int, imageView: ImageView) {
        val argumentsValues = arrayOf(picture.name, "loadImage")
        log.debug(TAG, "Loading image: %s \nFrom method: %s", *argumentsValues)
        // The request is queued on the main dispatcher. An exception from a destroyed context is
        // logged.
        GlobalScope.launch(dispatchers.mainDispatcher) {
            try {
            getRequestManager(context)
                    .asBitmap()
                    .load(if (MediaStoreUtils.isExternalStorageScoped()) uri else picture)
                    .override(imageWidth, imageHeight)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(placeholderId)
                    .priority(Priority.IMMEDIATE)
                    .dontAnimate()
                    .into(imageView)
            } catch (exception: IllegalArgumentException) {
                // Only IllegalArgumentException is caught here. Any other failure from building
                // the request propagates out of the coroutine.
                log.warn(TAG, "Most probably the activity has been distroyed already: ", exception)
            }
        }
    }

    /**
     * No override is set, so the size comes from the ImageView. coordinateX and coordinateY go
     * only to FaceCropTransformation, together with the file path hash and rect.
     */
    override fun loadFileRegion(context: Context, picture: File, uri: Uri, coordinateX: Int, coordinateY: Int, rect: Rect, imageView: ImageView) {
        val argumentsValues = arrayOf(picture.name, "loadCenteredImage")
        log.debug(TAG, "Loading image: %s \nFrom method: %s", *argumentsValues)
        context.run {
            getRequestManager(this)
                    .`as`(Drawable::class.java)
                    .load(if (MediaStoreUtils.isExternalStorageScoped()) uri else picture)
                    .placeholder(R.drawable.asset_placeholder_photo)
                    .priority(Priority.IMMEDIATE)
                    .transform(FaceCropTransformation(log, bitMapUtils, picture.absolutePath.hashCode(), coordinateX, coordinateY, rect))
                    .into(imageView)
        }
    }

    /**
     * Uses NORMAL priority where the other view loads use IMMEDIATE, so these requests can wait
     * behind them. Off scoped storage imageUrl is treated as a file path.
     */
    override fun loadMediaFromUri(context: Context, imageUrl: String, uri: Uri, imageView: ImageView, placeholderId: Int) {
        val argumentsValues = arrayOf(imageUrl, placeholderId, "loadImagesForHomeScreenFromFile")
        log.debug(TAG, "Loading image: %s \nAnd placeholder: %d \nFrom method: %s", *argumentsValues)
        try {
            getRequestManager(context)
                    .`as`(Drawable::class.java)
                    .load(if (MediaStoreUtils.isExternalStorageScoped()) uri else File(imageUrl))
                    .dontAnimate().run { priority(Priority.NORMAL) }
                    .placeholder(placeholderId)
                    .into(imageView)
        } catch (exception: IllegalArgumentException) {
            log.warn(TAG, "Most probably the activity has been distroyed already: ", exception)
        }
    }

    /**
     * Glide requires clearDiskCache to run off the main thread and throws otherwise, so callers
     * must invoke this from a background thread.
     */
    override fun clearCache(context: Context) {
        Glide.get(context).clearDiskCache()
    }

    /**
     * Picks the source in order. A non-empty localFilePath without scoped storage loads the File.
     * A non-null uri with scoped storage loads the Uri. Everything else loads mediaImage. Example:
     * path "a.jpg", uri set, storage scoped: the first test fails on scoping, the second passes,
     * and the Uri is loaded.
     */
    fun loadBitmap(context: Context, mediaImage: MediaItem<*>?, imageWidth: Int, imageHeight: Int, resultCallback: BitmapCallback, localFilePath: String?, uri: Uri?) {

        GlobalScope.launch(dispatchers.defaultDispatcher) {
            try {
                // Each branch blocks on the future's get(), which is why the work runs on the
                // default dispatcher rather than the main thread.
                val bitmap = if (!localFilePath.isNullOrEmpty() && !MediaStoreUtils.isExternalStorageScoped()) {
                    getRequestManager(context)
                            .asBitmap()
                            .load(File(localFilePath))
                            .priority(Priority.IMMEDIATE)
                            .submit(imageWidth, imageHeight).get()
                } else if (uri != null && MediaStoreUtils.isExternalStorageScoped()) {
                    getRequestManager(context)
                            .asBitmap()
                            .load(uri)
                            .priority(Priority.IMMEDIATE)
                            .submit(imageWidth, imageHeight).get()
                } else {
                    getRequestManager(context)
                            .asBitmap()
                            .load(mediaImage)
                            .priority(Priority.IMMEDIATE)
                            .submit(imageWidth, imageHeight).run { mediaImage?.setListener(this);this.get() }
                }
                // Only InterruptedException and ExecutionException are caught. Any other exception
                // skips deliverBitmap and the callback is never told.
                deliverBitmap(resultCallback, bitmap, null)
            } catch (exception: InterruptedException) {
                log.error(TAG, "Exception while fetching the bitmap ", exception)
                deliverBitmap(resultCallback, null, exception)
            } catch (exception: ExecutionException) {
                log.error(TAG, "Exception while fetching the bitmap ", exception)
                deliverBitmap(resultCallback, null, exception)
            }
        }
    }

    companion object {
        private const val TAG = "com.minonia.syncdrive.android.image.util.GlideHelper"
    }

    /**
     * Posts to the main dispatcher so onResult always runs on the main thread. The calls here pass
     * either a bitmap or an exception, never both.
     */
    fun deliverBitmap(bitmapLoadedCallback: BitmapCallback, bitmap: Bitmap? = null, exception: Exception? = null) {
        GlobalScope.launch(dispatchers.mainDispatcher) {
            bitmapLoadedCallback.onResult(bitmap, exception)
        }
    }
}
