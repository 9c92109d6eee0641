/*
 * Binds trashed FileNode entries to list rows, showing name, size, deletion-date text, a selection
 * marker, and either a thumbnail or a coloured file-type tile. Setting items does not notify the
 * RecyclerView. Only the isSelectionMode setter forces a full refresh, and setCutoff changes only
 * the rows bound after it. Each position has its own view type, so a row holder is reused only for
 * the same position. Thumbnails are loaded by ThumbnailLoader into the holder's image view, at the
 * size given by AppConfig.
 */
package com.minonia.android.trash.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.ui.application.BaseSyncApplication
import com.bridato.syncdrive.android.ui.util.FileUtils
import com.minonia.android.features.accessibility.AccessibilityAnnouncer
import com.minonia.android.features.accessibility.ClickActionAccessibilityDelegate
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.salt.Thumbnail
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.WeakHashMap
import javax.inject.Provider

/**
 * Adapter for FileNode of the Trash List.
 */
class TrashItemAdapter(
    private val context: Context,
    private val apiConfigManager: AppConfig,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val typeRecognized: MimeTypeMapper,
    private val utils: FileUtils,
    private val converter: FormatUtils,
    private val accessibilityFeatureManager: AccessibilityAnnouncer,
    private val layoutInflater: LayoutInflater,
    private val thumbnailLoader: ThumbnailLoader

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any deletion date earlier than this is shown as this date instead. Null means no clamping.
     */
    private var cutoffDate: Date? = null
    /**
     * When true, rows show the days-left text even if the "autoTrashCleaning" feature is off.
     */
    private var daysLeftOverride = false

    /**
     * Overlay image each video overlay view had before it was first bound.
     */
    private val defaultVideoOverlays = WeakHashMap<ImageView, Drawable?>()

    /**
     * Stores the list of items shown by the adapter.
     */
    var items: List<FileNode> = emptyList()
        /**
         * Sets the list of items used by the adapter.
         */
        set(fileNodes) {
            // The list is swapped without any notify call, so the caller must tell the
            // RecyclerView what changed.
            field = fileNodes
        }

    private var selectionEnabled = false

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Using the position as the view type makes RecyclerView pool holders per position. In
     * practice each new position inflates its own row.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * Overridden method to show item at a particular position on the list.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so the cast always sees a
        // TrashItemViewHolder.
        val holder = viewHolder as TrashItemViewHolder
        val item = items[position]
        holder.nameText.text = item.name

        val view = holder.itemView
        // In selection mode the marker shows the item's selected state and accessibility reports
        // it as checked. Outside selection mode the marker is hidden and the row gets a long-click
        // and a click-action delegate.
        if (selectionEnabled) {
            holder.selectionView.visibility = View.VISIBLE
            holder.selectionView.isSelected = item.isSelected

            AccessibilityAnnouncer.applyCheckedDelegate(view, item.isSelected)
        } else {
            holder.selectionView.visibility = View.GONE
            view.isLongClickable = true
            view.accessibilityDelegate = ClickActionAccessibilityDelegate()
        }

        // Example: a deletion date of 1 March with a cutoff of 10 March is shown as 10 March.
        var date = item.deletionDateObject
        if (date != null && cutoffDate?.after(date) == true) {
            date = cutoffDate
        }

        if (date != null) {
            // The date is moved to the system zone and daysUntilTrashDeletion is added. With 1
            // March and 30 days, deleteDate is 31 March. On 25 March that gives 6, which selects
            // the plural string. From 31 March on the count is 0 or less, so "today" text is
            // shown.
            holder.dateText.text = if (featureManagerProvider.get().isFeatureEnabled("autoTrashCleaning") || daysLeftOverride) {
                val deleteDate = date.toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                    .plusDays(apiConfigManager.daysUntilTrashDeletion.toLong())
                val daysUntilDeletion = ChronoUnit.DAYS.between(LocalDate.now(), deleteDate)
                if (daysUntilDeletion > 0) {
                    context.resources.getQuantityString(
                        R.plurals.trash_days_left,
                        daysUntilDeletion.toInt(),
                        daysUntilDeletion
                    )
                } else {
                    context.getString(R.string.trash_today)
                }
            } else {
                // Without days-left mode, the row shows abbreviated relative time measured in
                // seconds from now.
                DateUtils.getRelativeTimeSpanString(
                    date.time,
                    System.currentTimeMillis(),
                    DateUtils.SECOND_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE
                )
            }
        } else {
            // When no parsed date object exists, the raw deletion-date text is shown as it is.
            holder.dateText.text = item.deletionDate
        }

        val formattedSize = converter.formatFileSize(item.size)
        // The size text is the formatted value plus the unit's abbreviation, looked up from the
        // resources.
        holder.sizeText.text = "${formattedSize.value} ${formattedSize.unit.getAbbrv(context.resources)}"

        // Entries without a checksum always get the all-files navigation drawable, with no overlay
        // and no document tile.
        if (item.checksum == null) {
            holder.itemImage.visibility = View.VISIBLE
            holder.videoOverlay.visibility = View.GONE
            holder.documentLayout.visibility = View.GONE
            holder.itemImage.setImageDrawable(context.getDrawable(R.drawable.layerlist_nav_all_files))
        } else if (item.extension != null && item.contentToken != null) {
            if (typeRecognized.isPictureExtension(item.extension)) {
                holder.itemImage.visibility = View.VISIBLE
                holder.videoOverlay.visibility = View.GONE
                holder.documentLayout.visibility = View.GONE

                val dto = DescriptionItem()
                dto.contentToken = item.contentToken
                // In selection mode the placeholder is not set, so the current image stays until
                // the loader replaces it.
                setPlaceholder(holder.itemImage, R.drawable.asset_placeholder_photo)
                loadThumbnail(dto, R.drawable.asset_placeholder_photo, holder)
            } else if (typeRecognized.isMovieExtension(item.extension)) {
                holder.itemImage.visibility = View.VISIBLE
                holder.videoOverlay.visibility = View.VISIBLE
                // Only this branch sets the overlay image, so an ordinary video restores the
                // overlay the view started with.
                if (!defaultVideoOverlays.containsKey(holder.videoOverlay)) {
                    // Records the overlay this view had before its first video bind. Later
                    // ordinary videos restore it after a story overlay was set.
                    defaultVideoOverlays[holder.videoOverlay] = holder.videoOverlay.drawable
                }
                // A "Real-Network-SAID" client attribute switches the overlay to the story image.
                if (item.clientAttribute != null &&
                    item.clientAttribute.containsKey("Real-Network-SAID")
                ) {
                    holder.videoOverlay.setImageResource(R.drawable.asset_thumbnail_story)
                } else {
                    holder.videoOverlay.setImageDrawable(defaultVideoOverlays[holder.videoOverlay])
                }
                holder.documentLayout.visibility = View.GONE

                val dto = DescriptionItem()
                dto.contentToken = item.contentToken
                setPlaceholder(holder.itemImage, R.drawable.asset_placeholder_video)
                loadThumbnail(dto, R.drawable.asset_placeholder_video, holder)
            } else if (typeRecognized.isSongExtension(item.extension)) {
                holder.itemImage.visibility = View.VISIBLE
                holder.videoOverlay.visibility = View.GONE
                holder.documentLayout.visibility = View.GONE

                val dto = DescriptionItem()
                dto.contentToken = item.contentToken
                setPlaceholder(holder.itemImage, R.drawable.asset_filetype_song)
                loadThumbnail(dto, R.drawable.asset_filetype_song, holder)
            } else {
                holder.itemImage.visibility = View.GONE
                holder.videoOverlay.visibility = View.GONE
                holder.documentLayout.visibility = View.VISIBLE
                holder.documentLayout.setBackgroundColor(
                    context.resources.getColor(
                        FileUtils.getFormatColor(item.extension),
                        context.theme
                    )
                )
                holder.documentIcon.setImageResource(
                    BaseSyncApplication.resolveFileTypeIcon(
                        R.drawable.asset_filetype_default,
                        item.extension
                    )
                )
            }
        } else {
            // Same tile as above, but with the default colour and icon because the extension or
            // token is missing.
            holder.itemImage.visibility = View.GONE
            holder.videoOverlay.visibility = View.GONE
            holder.documentLayout.visibility = View.VISIBLE
            holder.documentLayout.setBackgroundColor(
                context.resources.getColor(
                    R.color.default_format,
                    context.theme
                )
            )
            holder.documentIcon.setImageResource(R.drawable.asset_filetype_default)
        }
    }

    /**
     * viewType is ignored: every position inflates the same row layout, without attaching it to
     * the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.trash_list_item, parent, false)
        return TrashItemViewHolder(view)
    }

    /**
     * Shows the placeholder image unless the list is in selection mode.
     */
    private fun setPlaceholder(imageView: ImageView, placeHolderId: Int) {
        if (!selectionEnabled) {
            imageView.setImageResource(placeHolderId)
        }
    }

    /**
     * Method to load the thumbnail for a file.
     *
     * @param holder Holder to which the thumbnail has to be displayed.
     */
    fun loadThumbnail(
        descriptionItem: DescriptionItem,
        placeHolderId: Int,
        holder: TrashItemViewHolder
    ) {
        // Thumbnail size comes from the recipe height and width in AppConfig.
        val thumbnail = Thumbnail(apiConfigManager.getRecipeHeight(), apiConfigManager.getRecipeWidth())
        thumbnailLoader.loadThumbnail(holder.itemImage, descriptionItem, thumbnail, placeHolderId)
    }

    /**
     * Returns a new list of the selected items, in display order.
     */
    fun getSelectedItems(): ArrayList<FileNode> = items.filterTo(ArrayList()) { it.isSelected }

    /**
     * Notifies that selection toggling is enabled on the view. Refreshes the list subsequently.
     *
     * @param enable determines if the list is enabled for selection.
     */
    var isSelectionMode: Boolean
        get() = selectionEnabled
    /**
     * A full refresh is needed because every row's marker, delegate and placeholder depend on the
     * mode.
     */
    @SuppressLint("NotifyDataSetChanged")
    set(enable) {
        selectionEnabled = enable
        notifyDataSetChanged()
    }

    /**
     * Only stores the values. Rows already shown keep their old text until they are bound again.
     */
    fun setCutoff(cutoffDate: Date?, daysLeftOverride: Boolean) {
        this.cutoffDate = cutoffDate
        this.daysLeftOverride = daysLeftOverride
    }

    /**
     * Factory to create the [TrashItemAdapter].
     */
    interface AdapterFactory {
        /**
         * Method to create a instance of the adapter.
         *
         * @return instance of [TrashItemAdapter].
         */
        fun create(layoutInflater: LayoutInflater): TrashItemAdapter
    }
}
