/*
 * Builds a row of album header tiles from a list of AlbumHeader objects and updates each tile when
 * its header reports an AlbumItem back. setHeaders inflates one child per header into the scroll
 * container, in list order, and registers this view on every header. onResponse finds the
 * reporting header's index in the stored list and updates the child at that same index. A click
 * reads the AlbumItem stored in that child's tag. In pick mode the click returns a result to the
 * activity; otherwise the item opens itself.
 */
package com.bridato.syncdrive.android.ui.gui.views.album

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.minonia.android.tagging.album.PeopleAlbumHeader
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumItem
import com.minonia.android.ui.interfaces.albums.AlbumHeaderListener
import com.minonia.android.ui.interfaces.albums.AlbumsCallback
import com.minonia.mockable.android.content.IntentFactory

/**
 * Frame layout that shows the main album header folders/categories in a row.
 */
@SuppressLint("ViewConstructor")
class AlbumHeaderView(
    private val activity: FragmentActivity, private val albumHeaderAnalytics: AlbumsCallback
) :
    FrameLayout(
        activity, null
    ), ResultCallback<Any>,
    AlbumHeaderListener, View.OnClickListener {

    /**
     * Holds the last PeopleAlbumHeader met in setHeaders, so detachTagging can detach from that
     * header alone.
     */
    private var taggingHeader: PeopleAlbumHeader? = null

    /**
     * Set only by setHeaders; when it is null a click records analytics and does nothing more.
     */
    private var pickMode: Boolean? = false
    /**
     * Non-null only after setHeaders has run; onClick builds an Intent only in that case.
     */
    private var contextHelper: IntentFactory? = null
    /**
     * Order must match the child order of the scroll container, because onResponse maps a list
     * index straight to a child index.
     */
    private var headers: ArrayList<AlbumHeader>? = null

    init {
        val v = activity.layoutInflater.inflate(R.layout.albums_header_view, this, false)
        addView(v)
    }

    override fun onError(t: Throwable) {}
    /**
     * Removes this listener from every header of the previous setHeaders call; does nothing before
     * the first call.
     */
    fun unregisterHeaders() {
        headers?.let {
            for (header in it) {
                header.removeListener(this)
            }
        }
    }

    fun setHeaders(headers: ArrayList<AlbumHeader>, pickMode: Boolean) {
        // Runs first so headers from an earlier list stop reporting to this view before the list
        // is replaced.
        unregisterHeaders()
        this.pickMode = pickMode
        this.headers = headers
        val resources = activity.resources
        contextHelper = IntentFactory(activity)
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val emptyDataView = findViewById<LinearLayout>(R.id.emptydataclassview)
        val layoutParams: ViewGroup.LayoutParams = emptyDataView.layoutParams
        // Makes the empty data view a square half the screen wide; a 1080 px wide screen gives 540
        // by 540.
        layoutParams.width = screenWidth / 2
        layoutParams.height = screenWidth / 2
        val scrollView = findViewById<LinearLayout>(R.id.albums_header_scroll_view)
        // Clearing old tiles keeps each child index equal to its header's index in the new list.
        scrollView.removeAllViews()
        for (header in headers) {
            val headerItem = activity.layoutInflater.inflate(
                R.layout.albums_header_item,
                this,
                false
            )
            val title =
                if (header.titleResId() == -1) header.title() else context.getString(header.titleResId())
            headerItem.findViewById<TextView>(
                R.id.albums_header_item_title
            ).text = title
            headerItem.setOnClickListener(this)
            scrollView.addView(headerItem)
            header.detachListener(this)
            header.addListener(this)
            // If several headers are PeopleAlbumHeader, only the last one is kept.
            if (header is PeopleAlbumHeader) {
                taggingHeader = header
            }
        }
    }

    fun detachTagging() {
        taggingHeader?.detachListener(this)
    }

    override fun onClick(v: View) {
        // The tag is set only in onResponse, so a tile clicked before its header has reported is
        // ignored.
        if (v.tag == null) {
            return
        }

        val item = v.tag as AlbumItem

        albumHeaderAnalytics.onAlbumAccessed(item.header)

        // When setHeaders never ran the intent is null, putExtra is skipped and setResult gets no
        // data.
        val intent = if (contextHelper == null) null else Intent()
        if (pickMode != null) {
            val activity = activity
            if (pickMode!!) {
                val title = if (item.header.titleResId() == -1) item.header.title() else context.getString(item.header.titleResId())
                // Only a title equal to "Print" or "Favorites" ends the activity; in pick mode any
                // other tile does nothing after the analytics call.
                if (title == "Print"
                ) {
                    intent?.putExtra("print_folder_type", true)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                } else if (title == "Favorites"
                ) {
                    intent?.putExtra("favourites_folder_type", true)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            } else {
                // Outside pick mode the item opens itself from the activity.
                item.openFavorites(activity)
            }
        }
    }

    override fun onResponse(data: Any) {
        val item: AlbumItem = data as AlbumItem
        // With no headers there is no tile to update.
        if (headers == null || headers?.isEmpty() == true) {
            return
        }
        val header = item.header

        // Gives -1 when the reporting header is not in the current list, so its response is
        // ignored.
        val relevantIndex = headers?.indexOfFirst { it == header } ?: -1
        if (relevantIndex > -1) {
            val scrollView = findViewById<LinearLayout>(R.id.albums_header_scroll_view)
            // Child and list share an index because setHeaders added children in list order.
            val relevantView = scrollView?.getChildAt(relevantIndex)
            if (relevantView != null) {
                val relevantHeader = headers!![relevantIndex]
                val albumHeaderImages =
                    AlbumHeaderImagesImpl(relevantView.findViewById<View>(R.id.albums_header_item_images_container))
                // Stored so onClick can read the item of this tile.
                relevantView.tag = item
                // Empty item: the thumbnail icon is hidden, the header icon is shown in the empty
                // view and one blank image gets the screen background color.
                if (item.isEmpty) {
                    relevantView.findViewById<ImageView>(R.id.albums_header_item_icon).visibility =
                        GONE
                    val emptyView =
                        relevantView.findViewById<ImageView>(R.id.albums_header_item_empty_view)
                    emptyView.visibility = VISIBLE
                    emptyView.setImageResource(relevantHeader.iconResId())
                    val iv = albumHeaderImages.showSingleImage()
                    iv.setBackgroundColor(
                        resources.getColor(
                            R.color.home_screen_background, null
                        )
                    )
                    iv.setImageBitmap(null)
                } else {
                    relevantView.findViewById<ImageView>(R.id.albums_header_item_empty_view).visibility =
                        GONE
                    // Non-empty item: the item binds its own images, and the icon shows the header
                    // thumbnail.
                    item.bindImages(albumHeaderImages)
                    val icon = relevantView.findViewById<ImageView>(R.id.albums_header_item_icon)
                    icon.visibility = VISIBLE
                    icon.setImageResource(relevantHeader.thumbnailResId())
                }
            }
        }
    }
}
