/*
 * Base for visitors that bind a DescriptionItem to a DescriptionViewHolder. acceptItem stores the
 * holder and flag, then lets the item call back into this visitor, and the subclass binds through
 * bindItem and the helpers here. The helpers set thumbnails, icons, content descriptions,
 * selection and the favorite checkbox on the stored holder. acceptItem must therefore run before
 * any of them, or the !! on viewHolder throws. itemPosition and the favorite override persist
 * between items and apply to later binds until they are changed.
 */
package com.bridato.syncdrive.android.ui.description.visitor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper
import com.bridato.syncdrive.android.model.gui.description.dto.LinkItem
import com.bridato.syncdrive.android.model.gui.description.dto.Visitable
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2
import com.bridato.syncdrive.android.model.visitor.ListDescriptionVisitor
import com.bridato.syncdrive.android.ui.application.BaseSyncApplication
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper
import com.bridato.syncdrive.android.ui.util.ResourceHelper
import com.minonia.android.adapters.holders.DescriptionViewHolder
import com.minonia.android.util.Logger2
import com.minonia.android.utils.bitmap.BitmapConstants
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader
import com.minonia.salt.Thumbnail
import com.minonia.syncdrive.android.image.ImageLoader

abstract class DescriptionVisitor(
        @JvmField protected val context: Context,
        @JvmField protected val utils: Logger2,
        @JvmField protected val configuration: AppConfig,
        thumbnailProviderFactory: ThumbnailProviderFactory2?,
        @JvmField protected val uiUtil: ResourceHelper,
        @JvmField protected val activityHelper: ActivityLayoutAndDialogHelper,
        @JvmField internal val imageLoader: ImageLoader,
        @JvmField internal val thumbnailManager: ThumbnailLoader,
        @JvmField protected val bitmapUtils: BitmapConstants,
        @JvmField protected val descriptionFactory: DescriptionItemHelper
) : ListDescriptionVisitor {
    /**
     * Null until acceptItem sets it; every helper dereferences it with !!.
     */
    @JvmField protected var viewHolder: DescriptionViewHolder? = null
    /**
     * When true, updateFavorite unchecks the box whatever the item's own flag says.
     */
    private var overrideFavorite = false
    /**
     * Passed to both position arguments of setThumbnailInfo in createDescriptionItem; starts at 0.
     */
    @JvmField internal var itemPosition = 0
    /**
     * Copied from acceptItem's isHolder argument so subclasses can read it.
     */
    @JvmField protected var holderFlag = false
    /**
     * Whether the bound list shows the private repository; FileListAdapter sets it from its query.
     */
    var isPrivateRepo = false

    abstract fun bindItem()

    /**
     * Builds a new item whose contentToken is the thumbnail URL; with itemPosition 3, both
     * position arguments become 3.
     */
    fun createDescriptionItem(lItem: LinkItem, thumbnailUrl: String, title: String): DescriptionItem {
        val item = DescriptionItem()
        item.contentToken = thumbnailUrl
        DescriptionItemHelper.setThumbnailInfo(item, title, itemPosition, itemPosition)
        item.linkItem = lItem
        return item
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    protected fun loadScaledDrawable(iv: ImageView, resouceId: Int, width: Int, height: Int) {
        val drawable: Drawable = context.getDrawable(resouceId)!!
        var bitmap: Bitmap? = null
        if (drawable is BitmapDrawable) {
            val bd = drawable.bitmap
            if (bd != null) {
                bitmap = bd
            }
        }

        if (bitmap == null) {
            // Drawables with no intrinsic size report a non-positive value, so a 1x1 bitmap keeps
            // createBitmap's size positive.
            bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            }
            val bitmapCanvas = Canvas(bitmap!!)
            // draw paints within the drawable's bounds, so they are set to the full canvas before
            // drawing.
            drawable.setBounds(0, 0, bitmapCanvas.width, bitmapCanvas.height)
            drawable.draw(bitmapCanvas)
        }

        // createScaledBitmap rejects a width or height that is not positive.
        val b = Bitmap.createScaledBitmap(bitmap!!, width, height, true)

        iv.setImageDrawable(BitmapDrawable(context.resources, b))
    }

    /**
     * Binds the item to the holder first, then creates a model ThumbnailLoader per call and stores
     * its result in sortOrder. Thumbnail takes width before height, the reverse of this method's
     * parameter order, and item must be non-null.
     */
    fun loadThumbnail(item: DescriptionItem?, displayHeight: Int, displayWidth: Int, defaultResource: Int,
                               imageView: ImageView) {
        val size = Thumbnail(displayWidth, displayHeight)
        viewHolder!!.bindItem(item)
        val modelLoader = com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader(utils, thumbnailManager)
        viewHolder!!.sortOrder = modelLoader.loadThumbnail(imageView, item!!, size, defaultResource)
    }

    fun onUnbind() {
        // Only requires that a view holder is bound
        viewHolder!!
    }

    fun setDescription(desc: String) {
        // Holders without a thumbnail view are left unchanged.
        if (viewHolder!!.thumbnail != null) {
            viewHolder!!.thumbnail!!.contentDescription = desc
        }
    }

    fun updateFavorite(item: DescriptionItem) {
        if (overrideFavorite) {
            viewHolder!!.setCheckboxChecked(false)
        } else {
            viewHolder!!.setCheckboxChecked(item.isFavorite)
        }
    }

    /**
     * Stays in effect for every later updateFavorite call until it is set again.
     */
    fun setFavoriteOverride(overrideFavorite: Boolean) {
        this.overrideFavorite = overrideFavorite
    }

    fun setIconResource(resourceId: Int) {
        if (viewHolder!!.thumbnail != null) {
            viewHolder!!.thumbnail!!.setImageResource(resourceId)
        }
    }

    // resolve the file type icon from the item's extension
    fun setIconForItem(resourceId: Int, item: DescriptionItem?) {
        // Does nothing when there is no thumbnail view or no item; otherwise the icon resolved
        // from resourceId and the extension goes through setIconResource.
        if (viewHolder!!.thumbnail != null && item != null) {
            setIconResource(BaseSyncApplication.resolveFileTypeIcon(resourceId, item.extension))
        }
    }

    fun setChecked(selected: Boolean) {
        viewHolder!!.setSelected(selected)
    }

    /**
     * The holder and flag are stored before acceptVisitor because the item's callback into this
     * visitor reads them.
     */
    fun acceptItem(item: DescriptionItem, pViewHolder: DescriptionViewHolder, isHolder: Boolean) {
        viewHolder = pViewHolder
        holderFlag = isHolder
        if (item is Visitable) {
            item.acceptVisitor(this)
        } else {
            item.acceptVisitor(this)
        }
    }
}
