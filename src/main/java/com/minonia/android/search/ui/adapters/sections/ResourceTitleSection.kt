/*
 * Section whose timestamp is its numeric section id and whose title is looked up from string
 * resources by that id on every call. Ids 0 to 4 each map to one grid section title. Any other id
 * gives an empty string, so getTitle never returns null here. The position is only stored and
 * exposed.
 */
package com.minonia.android.search.ui.adapters.sections

import android.content.res.Resources

import com.att.personalcloud.R

public class ResourceTitleSection(private val value : String, private val sectionId : Long, public val position: Int) : Section {

    override val key: String
        get() = this.value

    override val timestamp: Long
        get() = this.sectionId

    override fun getTitle(resources: Resources): String? {
        // section ids mapped to their title resources
        val title : String? = when(sectionId) {
            0L -> resources.getString(R.string.search_ui_grid_section_photo_title)
            1L -> resources.getString(R.string.search_ui_grid_section_music_title)
            2L -> resources.getString(R.string.search_ui_grid_section_photo_albums_title)
            3L -> resources.getString(R.string.search_ui_grid_section_music_playlist_title)
            4L -> resources.getString(R.string.search_ui_grid_section_files_title)
            else -> null
        }
        return (title ?: "")
    }

}
