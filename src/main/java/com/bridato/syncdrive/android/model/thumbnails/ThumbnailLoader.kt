package com.bridato.syncdrive.android.model.thumbnails

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader as ThumbnailService
import com.minonia.salt.Thumbnail
import com.minonia.android.features.stories.model.StoryDescriptionItem
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Class that loads thumbnails based on [ThumbnailCacheManager]
 */
class ThumbnailLoader
/**
 * Initialize  a new [ThumbnailLoader] from the supplied [Logger2] and
 * [ThumbnailCacheManager].
 *
 * @param log            The instance of the logger.
 * @param thumbnailService The [ThumbnailCacheManager] to
 * use.
 */
@Inject
constructor(internal val log: Logger2, private val thumbnailService: ThumbnailService) {

    /**
     * Asynchronously loads thumbnails in their final form into the supplied [ImageView].
     *
     * @param imageView The [ImageView] int which the thumbnail should be displayed.
     * @param folderItem The [DescriptionItem] for which thumbnails should be loaded.
     * @param thumbnail The thumbnail type to load.
     * @param placeholder The placeholder image resource id stored on the item.
     * @return The value returned by the thumbnail service for this request.
     */
    fun loadThumbnail(imageView: ImageView, folderItem: DescriptionItem, thumbnail: Thumbnail, @DrawableRes placeholder: Int): Int {
        (folderItem.customAttributes as? ArrayList<Attribute>)?.add(Attribute().apply {
            // The placeholder is added as a custom attribute only when the item's attributes are
            // an ArrayList. Any other list type, or null, is left unchanged and no placeholder is
            // stored.
            name = "placeholder_image_resource_id"
            value = placeholder
        })
        // The return value is passed straight through from the thumbnail service.
        return thumbnailService.fetchIntoImageView(imageView, folderItem, thumbnail)
    }

    /**
     * Loads a default thumbnail using
     * the callback from [getCallBack].
     *
     * @param folderItem the description item to load thumbnail for.
     * @param imageView the [ImageView] to load thumbnail into
     */
    fun loadDefaultThumbnail(folderItem: DescriptionItem, imageView: ImageView) {
        // Type 2 is the same request type used by loadThumbnailWithCallback. The placeholder is
        // always the photo asset, even for items that are not photos.
        thumbnailService.fetchWithType(folderItem, 2, getCallBack(imageView, R.drawable.asset_placeholder_photo))
    }

    /**
     * Loads a thumbnail asynchronously using the supplied [Function2] implementation.
     *
     * @param folderItem     The [DescriptionItem] for which thumbnails should be loaded.
     * @param callback The instance of the [Function2] class to associate with the request.
     */
    fun loadThumbnailWithCallback(folderItem: DescriptionItem, callback: (Bitmap?, Throwable?) -> Unit) {
        // A null callback is forwarded as it is, so the fetch runs with no listener.
        thumbnailService.fetchWithType(folderItem, 2, callback)
    }

    /**
     * The cover image of a story: its hero item's thumbnail, once loaded. Null without a story or
     * hero item, or when the thumbnail cannot be fetched.
     *
     * @param story The story whose cover is wanted.
     * @param requestId The id of the caller's request, for the log.
     */
    suspend fun createCoverCollageThumbnailBitmap(story: StoryDescriptionItem?, requestId: Int): Bitmap? {
        val heroItem = story?.heroItem ?: return null
        return suspendCoroutine { continuation ->
            loadThumbnailWithCallback(heroItem) { bitmap, _ ->
                if (bitmap == null) {
                    log.d("ThumbnailLoader", "Cover thumbnail not available for request %d", requestId)
                }
                continuation.resume(bitmap)
            }
        }
    }

    /**
     * Loads a thumbnail of the given request type asynchronously using the supplied callback.
     *
     * @param folderItem The [DescriptionItem] for which thumbnails should be loaded.
     * @param type The request type passed to the thumbnail service.
     * @param callback The callback that receives the bitmap or the error.
     */
    fun loadThumbnail(folderItem: DescriptionItem, type: Int, callback: (Bitmap?, Throwable?) -> Unit) {
        thumbnailService.fetchWithType(folderItem, type, callback)
    }

    /**
     * Loads thumbnails in their final form into the supplied [ImageView].
     *
     * @param folderItem    The [FolderItem] from which thumbnails should be loaded.
     * @param defaultImageResId The placeholder image resource id.
     * @param imageView    The [ImageView] int which the thumbnail should be displayed.
     * @param thumbnail    The thumbnail type to get
     */
    fun loadThumbnailIntoView(folderItem: FolderItem, @DrawableRes defaultImageResId: Int, imageView: ImageView, thumbnail: Thumbnail) {
        // The callback keeps a reference to imageView until the fetch completes.
        val callback = getCallBack(imageView, defaultImageResId)
        thumbnailService.fetchThumbnail(folderItem, thumbnail, callback)
    }

    /**
     * Asynchronously loads thumbnails using the supplied [Function2].
     *
     * @param folderItem The [FolderItem] from which thumbnails should be loaded.
     * @param thumbnail The thumbnail type to get
     * @param callback The instance of the [Function2] class to associate with the request.
     */
    fun loadThumbnailAsync(folderItem: FolderItem, thumbnail: Thumbnail, callback: (Bitmap?, Throwable?) -> Unit) {
        thumbnailService.fetchThumbnail(folderItem, thumbnail, callback)
    }

    /**
     * Loads a thumbnail asynchronously using the supplied [Function2].
     *
     * @param imageUrl     The url for which thumbnails should be loaded.
     * @param thumbnail The thumbnail type to get
     * @param callback The instance of the [Function2] class to associate with the request.
     */
    fun loadUrlThumbnail(imageUrl: String, thumbnail: Thumbnail, callback: (Bitmap?, Throwable?) -> Unit) {
        thumbnailService.fetchFromUrl(imageUrl, thumbnail, callback)
    }

    /**
     * Loads the item's thumbnail into [imageView]; the view is tagged with [cacheKey], so a view
     * recycled for another item before the load ends keeps what it shows now.
     */
    fun asyncRequestThumbnail(imageView: ImageView, item: DescriptionItem, cacheKey: String) {
        imageView.tag = cacheKey
        val callback = getCallBack(imageView, R.drawable.asset_placeholder_photo)
        thumbnailService.fetchWithType(item, 2) { bitmap: Bitmap?, error: Throwable? ->
            if (imageView.tag == cacheKey) {
                callback(bitmap, error)
            }
        }
    }

    /**
     * Builds a callback that shows the loaded thumbnail in [imageView], or [placeholder] when none is available.
     */
    private fun getCallBack(imageView: ImageView, @DrawableRes placeholder: Int): Function2<Bitmap?, Throwable?, Unit> =
        object : Function2<Bitmap?, Throwable?, Unit> {
            override fun invoke(bitmap: Bitmap?, error: Throwable?) {
                // A null bitmap always falls back to the placeholder, whether or not an error was
                // given. The error itself is never logged or shown.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap)
                } else {
                    log.d("ThumbnailLoader", "Thumbnail not available, showing placeholder")
                    imageView.setImageResource(placeholder)
                }
            }
        }
}
