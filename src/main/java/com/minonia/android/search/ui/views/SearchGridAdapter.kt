/*
 * Binds search results of several kinds into a sectioned grid, choosing a holder per view type and
 * filling it from a SearchFile, with extra fields when the file is an EnhancedSearchFile.
 * bindViewHolder fills ordinary tiles, and bindSection fills the tiles of a ResourceTitleSection,
 * which add a visible caption built from the section position. Each holder class gets its own
 * loader call (overlay, icon, preview or animated preview), and titles fall back to the first
 * repository path with its first segment removed by stripParentPath. Each bind sets title,
 * selection and clipping again, so recycled holders show the current file.
 */
package com.minonia.android.search.ui.views

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.minonia.android.search.api.enhanced.EnhancedSearchFile
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.ui.SearchImageLoader
import com.minonia.android.search.ui.adapters.holders.ClickableViewHolder
import com.minonia.android.search.ui.adapters.holders.GridFileItemHolder
import com.minonia.android.search.ui.adapters.holders.GridSectionCenteredItemHolder
import com.minonia.android.search.ui.adapters.holders.GridSectionItemHolder
import com.minonia.android.search.ui.adapters.holders.GridSectionSelectableHolder
import com.minonia.android.search.ui.adapters.holders.PlaceholderViewHolder
import com.minonia.android.search.ui.adapters.holders.TextViewHolder
import com.minonia.android.search.ui.adapters.sections.ResourceTitleSection
import com.minonia.android.search.ui.adapters.sections.Section

/**
 * [SearchGridAdapter] responsible to build search grid.
 *
 */
class SearchGridAdapter(
    private val thumbnailsProvider: SearchImageLoader,
    private val resources: Resources,
    inflater: LayoutInflater
) : BaseSearchAdapter<Any>(inflater) {

    /**
     * Drops everything up to and including the first slash, but only when that slash is not the
     * first character: "Music/a/b.mp3" gives "a/b.mp3", while "/a.mp3" and "a.mp3" are returned
     * unchanged.
     */
    private fun stripParentPath(fullPath: String): String {
        val idx = fullPath.indexOf("/")
        return if (idx > 0) fullPath.substring(idx + 1) else fullPath
    }

    /**
     * Bind click.
     */
    override fun bindViewHolder(holder: ClickableViewHolder, item: SearchBaseItem?, selected: Boolean) {
        val file = item as SearchFile
        // Holder classes are checked in order and only the first match is bound; a holder of none
        // of these classes is left as it was.
        if (holder is GridFileItemHolder) {
            holder.titleView.visibility = View.GONE
            holder.imageView.isSelected = selected
            holder.imageView.clipEnabled = resources.getBoolean(R.bool.search_ui_other_file_grid_item_rounded)
            when (file) {
                is EnhancedSearchFile -> {
                    // The title is the stripped first repo path, and the same text becomes the
                    // content description; with no paths, setTitle gets null and the content
                    // description is not changed.
                    holder.imageView.setTitle(
                        file.takeIf { it.repoPaths.isNotEmpty() }
                            ?.let { file.repoPaths[0] }
                            ?.let { stripParentPath(it) }
                            ?.also { s ->
                                    holder.imageView.contentDescription = s
                            }
                    )
                }
                else -> holder.imageView.setTitle(null)
            }
            // bindSection makes this same overlay call with true in place of false.
            thumbnailsProvider.loadOverlay(file, holder.imageView, holder.fileIconView, false)
        } else if (holder is GridSectionItemHolder) {
            holder.imageView.setTitle(null)
            holder.titleView.visibility = View.GONE
            holder.imageView.isSelected = selected
            holder.imageView.clipEnabled = resources.getBoolean(R.bool.search_ui_grid_item_rounded)
            if (file is EnhancedSearchFile) {
                // The match is case-sensitive, so "video/mp4" marks a video while "Video/MP4" does
                // not.
                holder.imageView.setVideo(file.mimeType.contains("video", ignoreCase = false))

                if (file.repoPaths.isNotEmpty()) {
                    // The content description comes from the stripped first path and is only set
                    // when a path exists.
                    holder.imageView.contentDescription = stripParentPath(file.repoPaths[0])
                }

            }
            thumbnailsProvider.loadIcon(file, holder.imageView)
        } else if (holder is GridSectionCenteredItemHolder) {
            holder.titleView.visibility = View.GONE
            holder.imageView.isSelected = selected
            holder.imageView.clipEnabled = resources.getBoolean(R.bool.search_ui_music_grid_item_rounded)
            thumbnailsProvider.loadPreview(file, holder.imageView)
            if (file is EnhancedSearchFile) {
                // An empty title falls back to the stripped first path; for example, title "" with
                // path "Music/a.mp3" gives "a.mp3". With no paths, the empty title is kept.
                val title = if (file.title.isEmpty() && file.repoPaths.isNotEmpty())
                    stripParentPath(file.repoPaths[0]) else file.title

                holder.imageView.setTitle(title)
                holder.imageView.contentDescription = title
                holder.imageView.setSubtitle(file.artist)
            } else {
                holder.imageView.setTitle(null)
                holder.imageView.setSubtitle(null)
            }

        } else if (holder is GridSectionSelectableHolder) {
            holder.titleView.visibility = View.GONE
            holder.imageView.isSelected = selected
            holder.imageView.clipEnabled = resources.getBoolean(R.bool.search_ui_play_list_grid_item_rounded)
            // The holder's selectable view is passed to the loader along with the image view.
            thumbnailsProvider.loadPreviewAnimated(file, holder.imageView, holder.selectable)

            if (file is EnhancedSearchFile) {
                // playlistName serves as both the title and the content description.
                holder.imageView.setTitle(file.playlistName)
                holder.imageView.contentDescription = file.playlistName
            } else {
                holder.imageView.setTitle(null)
            }

        }
    }

    /**
     * Bind section.
     */
    override fun bindSection(holder: ClickableViewHolder, o: Any?, section: Section?) {
        // o must be a non-null SearchFile; sections other than ResourceTitleSection bind nothing,
        // leaving the holder as previously bound.
        val file = o as SearchFile
        if (section is ResourceTitleSection) {
            if (holder is GridFileItemHolder) {
                holder.imageView.setTitle(null)
                // All four section branches read the music rounding resource, whatever the holder
                // class.
                holder.imageView.clipEnabled = resources.getBoolean(R.bool.search_ui_music_grid_item_rounded)
                holder.titleView.visibility = View.VISIBLE
                // The caption is made visible and formatted from section.position through the
                // more-item string, unlike bindViewHolder, which hides it.
                holder.titleView.text = holder.titleView.getResources().getString(
                    R.string.search_ui_grid_section_more_item, section.position
                )
                if (file is EnhancedSearchFile) {
                    if (file.repoPaths.isNotEmpty()) {
                        // Unlike bindViewHolder, no content description is set here.
                        holder.imageView.setTitle(stripParentPath(file.repoPaths[0]))
                    }
                }
                thumbnailsProvider.loadOverlay(file, holder.imageView, holder.fileIconView, true)
            } else if (holder is GridSectionItemHolder) {
                holder.imageView.setTitle(null)
                holder.imageView.clipEnabled = resources.getBoolean(R.bool.search_ui_music_grid_item_rounded)
                holder.titleView.visibility = View.VISIBLE
                holder.titleView.text = holder.titleView.getResources().getString(
                    R.string.search_ui_grid_section_more_item, section.position
                )
                thumbnailsProvider.loadIcon(file, holder.imageView)
            } else if (holder is GridSectionCenteredItemHolder) {
                // Unlike the other branches, the title is not cleared first; a non-enhanced
                // file clears title and subtitle below instead.
                holder.imageView.clipEnabled = resources.getBoolean(R.bool.search_ui_music_grid_item_rounded)
                holder.titleView.visibility = View.VISIBLE
                holder.titleView.text = holder.titleView.getResources().getString(
                    R.string.search_ui_grid_section_more_item, section.position
                )
                thumbnailsProvider.loadPreview(file, holder.imageView)
                if (file is EnhancedSearchFile) {
                    // The raw title is used here with no fallback to the repo path, unlike
                    // bindViewHolder.
                    holder.imageView.setTitle(file.title)
                    holder.imageView.setSubtitle(file.artist)
                } else {
                    holder.imageView.setTitle(null)
                    holder.imageView.setSubtitle(null)
                }
            } else if (holder is GridSectionSelectableHolder) {
                holder.imageView.setTitle(null)
                holder.imageView.clipEnabled = resources.getBoolean(R.bool.search_ui_music_grid_item_rounded)
                holder.titleView.visibility = View.VISIBLE
                holder.titleView.text = holder.titleView.getResources().getString(
                    R.string.search_ui_grid_section_more_item, section.position
                )
                thumbnailsProvider.loadPreviewAnimated(file, holder.imageView, holder.selectable)
                // A non-enhanced file keeps the null title set at the start of this branch.
                if (file is EnhancedSearchFile) {
                    holder.imageView.setTitle(file.playlistName)
                }
            }
        }
    }

    /**
     * Bind section header.
     */
    override fun bindSectionHeader(viewHolder: TextViewHolder, section: Section?) {
        viewHolder.textView.text = section?.getTitle(resources)
    }

    /**
     * Create view holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 0, 4, 5, 6 and 8 all inflate the same decorated item layout and differ only in
        // holder class; 6 and 8 share GridSectionSelectableHolder, with the flag true only for 6.
        // Type 3 gives a section title, and any other value gives the footer placeholder.
        when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.search_ui_decorated_grid_item, parent, false)
                return GridSectionItemHolder(view)
            }
            4 -> {
                val view = inflater.inflate(R.layout.search_ui_decorated_grid_item, parent, false)
                return GridSectionCenteredItemHolder(view)
            }
            8,
            6
            -> {
                val view = inflater.inflate(R.layout.search_ui_decorated_grid_item, parent, false)
                return GridSectionSelectableHolder(view, viewType == 6)
            }
            5 -> {
                val view = inflater.inflate(R.layout.search_ui_decorated_grid_item, parent, false)
                return GridFileItemHolder(view)
            }
            3 -> {
                val view = inflater.inflate(R.layout.search_ui_grid_section, parent, false)
                return TextViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.search_ui_grid_section_footer, parent, false)
                return PlaceholderViewHolder(view)
            }
        }
    }
}
