/*
 * Renders one search suggestion row. bind writes the suggestion text and picks an icon from the
 * suggestion's numeric type. The arrow button gets its click listener through a separate setter.
 * The three views are found once when the holder is built and reused each time it is bound again.
 * The listener setter and bind do not depend on each other, so they can be called in either order.
 */
package com.minonia.android.search.ui.adapters.holders

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.att.personalcloud.R
import com.minonia.android.features.refinepaths.view.RefinePathsClickListener
import com.minonia.android.search.api.enhanced.EnhancedSearchType

public class SuggestionHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val imageView: ImageView = view.findViewById(R.id.search_ui_suggestion_image_view)
    private val textView: TextView = view.findViewById(R.id.search_ui_suggestion_text_view)
    private val arrowButton: ImageButton = view.findViewById(R.id.search_ui_arrow_button)

    /**
     * A null listener leaves the arrow button with no click handler.
     */
    fun setArrowClickListener(listener: RefinePathsClickListener?) {
        arrowButton.setOnClickListener(listener)
    }

    fun bind(data: EnhancedSearchType) {
        textView.text = data.suggestion
        // suggestion type codes mapped to their icons
        val imageRes: Int = when (data.type) {
            20 -> R.drawable.search_ui_ic_asset_search_album
            21 -> R.drawable.search_ui_ic_asset_search_playlist
            40, 41 -> R.drawable.search_ui_ic_asset_search_document
            10 -> R.drawable.search_ui_ic_asset_search_tag
            11 -> R.drawable.search_ui_ic_asset_search_location
            12 -> R.drawable.search_ui_ic_asset_search_person
            13, 14 -> R.drawable.search_ui_ic_asset_search_file_photo
            30 -> R.drawable.search_ui_ic_asset_search_song
            31 -> R.drawable.search_ui_ic_asset_search_artist
            32 -> R.drawable.search_ui_ic_asset_search_playlist
            33, 34 -> R.drawable.search_ui_ic_asset_search_file_song
            else -> 0
        }
        // For an unknown type this sets resource 0, which names no drawable, so the row shows no
        // type icon.
        imageView.setImageResource(imageRes)
    }

    public companion object {
        public const val viewType: Int = 0
    }

}
