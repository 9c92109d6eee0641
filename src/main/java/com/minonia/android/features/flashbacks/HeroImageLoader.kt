/*
 * Picks and loads the hero image for a story item. resolveImageSource chooses between a non-empty
 * local file path and a remote thumbnail URL. loadHeroImage sends the local and remote cases to
 * the thumbnail loader and shows the progress bar only for remote loads. bindHeroImage instead
 * passes the source to the image loader with a flashback or story placeholder, then sets the
 * accessibility description; a null item gets the placeholder directly. The class and
 * loadRemoteImage are open, so subclasses can replace the remote path.
 */
package com.minonia.android.features.flashbacks

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.ImageDescriptionDto
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper
import com.minonia.android.adapters.holders.StoryViewHolder
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.util.Logger2
import com.minonia.salt.UrlBuilder
import com.minonia.syncdrive.android.image.ImageLoader
import com.minonia.syncdrive.android.image.util.BitmapCallback
import com.minonia.syncdrive.android.image.util.FileContentMapper
import androidx.core.util.Pair
import androidx.core.util.component1
import androidx.core.util.component2

open class HeroImageLoader(
    @JvmField internal val logger: Logger2,
    protected val resources: Resources,
    protected val configuration: SncConfigManager,
    protected val descriptionUtils: StoryDescriptionHelper,
    protected val imageLoader: ImageLoader,
    protected var fileContentMapper: FileContentMapper,
    protected val thumbnailProvider: ThumbnailLoader,
    protected val saltService: UrlBuilder) {

    /**
     * The flag is true for a local file. For example, localFilePath "/sdcard/a.jpg" yields
     * ("/sdcard/a.jpg", true). An empty path with a thumbnail URL set yields (that URL, false).
     * Otherwise the link item's thumbnail link is used, square at the album-art icon size. The URL
     * may be null; only a null item returns null.
     */
    fun resolveImageSource(item: DescriptionItem?): Pair<String?, Boolean>? {
        if (item == null) {
            return null
        }
        val uri = item.localFilePath
        if (uri != null && uri.isNotEmpty()) {
            return Pair(uri, true)
        }

        val urlString: String? = if (item.isThumbnailUrlSet) {
            item.getThumbnailUrl(saltService)
        } else {
            val linkItem = item.linkItem
            linkItem.getThumbnailLink(saltService, configuration.getAlbumArtIconSize(), configuration.getAlbumArtIconSize())
        }

        return Pair(urlString, false)
    }

    /**
     * The callback receives this loader, the view and the bar; the context is not passed on.
     */
    internal open fun loadRemoteImage(context: Context, item: DescriptionItem, view: ImageView, bar: ProgressBar?) {
        val callback = BitmapLoadCallback(this, view, bar);

        thumbnailProvider.loadThumbnailWithCallback(item, callback);
    }

    fun loadHeroImage(context: Context, item: DescriptionItem, view: ImageView, bar: ProgressBar?) {
        // Any non-null item resolves to a pair, so this block runs for every call.
        resolveImageSource(item)?.let { (itemUri, isLocal) ->
            if (isLocal) {
                logger.b("g", "loading local image: %s", item.uri)
                // The local case passes the item itself, not the resolved path, and shows no
                // progress bar.
                thumbnailProvider.loadDefaultThumbnail(item, view);

            } else {
                bar?.visibility = View.VISIBLE
                loadRemoteImage(context, item, view, bar)
            }
            // Set right away, not when the load finishes.
            view.contentDescription = "HeroImage : ${item.fileName}"
        }
    }

    fun bindHeroImage(context: Context, item: DescriptionItem?, holder: StoryViewHolder, storyItem: StoryDescriptionItem) {

        val flashback = storyItem.isFlashback
        // Requires the holder to have a hero view; the !! throws otherwise.
        val view = holder.storyHero!!
        val defaultImageId = R.drawable.asset_placeholder_story_overlay

        if (item != null) {
            resolveImageSource(item)?.let { (imageSource, isLocal) ->
                logger.b("g", "The ImageUrl for homescreen is -->" + imageSource)
                logger.b("g", " " + isLocal)
                if (isLocal) {
                    logger.b("g", "print thumbnail - loading local image: %s", item.uri)
                    val targetImage = if (flashback) R.drawable.asset_placeholder_flashback_overlay else defaultImageId
                    imageLoader.loadMediaFromUri(context, imageSource, item.uri, view, targetImage)
                } else {
                    // The remote source is wrapped with the item's uid and the file content mapper
                    // so the image loader can load it.
                    val imageItem = ImageDescriptionDto<Any>(item.itemUid, imageSource, fileContentMapper, false)
                    val targetImage = if (flashback) R.drawable.asset_placeholder_flashback_overlay else defaultImageId
                    imageLoader.loadItemIntoView(context, imageItem, targetImage, view);
                }
                setHeroDescription(view, holder, storyItem, flashback)
            }
        } else {
            // With no item, the placeholder is shown directly and still gets a description.
            val defaultImage = if (flashback) R.drawable.asset_placeholder_flashback_overlay else defaultImageId
            view.setImageResource(defaultImage)
            setHeroDescription(view, holder, storyItem, flashback)
        }
    }

    internal fun setHeroDescription(view: ImageView, holder: StoryViewHolder, item: StoryDescriptionItem, flashback: Boolean) {
        if (flashback) {
            // Flashbacks use only the title; stories also include the holder's subtitle text,
            // which may be null.
            view.contentDescription = resources.getString(R.string.content_label_flashback_album_tab, StoryDescriptionHelper.getDisplayTitle(item))
        } else {
            view.contentDescription = resources.getString(R.string.content_label_stories_album_tab, StoryDescriptionHelper.getDisplayTitle(item), holder.subTitle?.text)
        }
    }
}
