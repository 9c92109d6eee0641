package com.bridato.syncdrive.android.ui.gui.views.album

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.minonia.android.ui.interfaces.albums.AlbumItem
import com.minonia.android.ui.interfaces.albums.AlbumSelector

/**
 * Header row of the albums screen: one tile per album item, in list order. A tap on a loaded
 * album opens it, except in done mode, where the list is being picked from.
 */
@SuppressLint("ViewConstructor")
class AlbumAdapter(
    private val activity: FragmentActivity,
    private val albumSelector: AlbumSelector
) : FrameLayout(activity, null), View.OnClickListener {

    private val albums: ArrayList<AlbumItem> = ArrayList()
    private var doneMode: Boolean = false

    init {
        val v = activity.layoutInflater.inflate(R.layout.albums_header_view, this, false)
        addView(v)
    }

    /**
     * Replaces the shown albums with the given ones.
     */
    fun setAlbums(albumItems: List<AlbumItem>, doneMode: Boolean) {
        this.doneMode = doneMode
        // A copy, so later changes to the caller's list show only on the next call.
        val items = ArrayList(albumItems)
        albums.clear()
        albums.addAll(items)
        refresh()
    }

    /**
     * Rebuilds the tiles from the albums last set.
     */
    fun refresh() {
        val row = findViewById<LinearLayout>(R.id.albums_header_scroll_view) ?: return
        row.removeAllViews()
        for (item in albums) {
            val header = item.header
            val tile = activity.layoutInflater.inflate(R.layout.albums_header_item, row, false)
            val title =
                if (header.titleResId() == -1) header.title() else context.getString(header.titleResId())
            tile.findViewById<TextView>(R.id.albums_header_item_title).text = title
            val images = AlbumHeaderImagesImpl(tile.findViewById<View>(R.id.albums_header_item_images_container))
            val icon = tile.findViewById<ImageView>(R.id.albums_header_item_icon)
            val emptyView = tile.findViewById<ImageView>(R.id.albums_header_item_empty_view)
            if (item.isEmpty) {
                icon.visibility = GONE
                emptyView.visibility = VISIBLE
                emptyView.setImageResource(header.iconResId())
            } else {
                emptyView.visibility = GONE
                item.bindImages(images)
                icon.visibility = VISIBLE
                icon.setImageResource(header.thumbnailResId())
            }
            tile.tag = item
            tile.setOnClickListener(this)
            row.addView(tile)
        }
    }

    override fun onClick(v: View) {
        val item = v.tag as? AlbumItem ?: return
        if (!doneMode) {
            item.openFavorites(activity)
        }
    }

    /**
     * Drops the albums and their tiles; the adapter is not used afterwards.
     */
    fun destroy() {
        albums.clear()
        findViewById<LinearLayout>(R.id.albums_header_scroll_view)?.removeAllViews()
    }
}
