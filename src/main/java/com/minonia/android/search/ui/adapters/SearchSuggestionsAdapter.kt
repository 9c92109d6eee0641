/*
 * Shows an array of EnhancedSearchType suggestions, one SuggestionHolder row each, all from a
 * single layout. A click on the row hands the suggestion and its position to the owning
 * SearchQueryFragment. The arrow gets a RefinePathsClickListener built from this adapter and the
 * suggestion. Through the companion's static method, that path ends in onSuggestionSelected, which
 * logs an auto-fill event and writes the suggestion text into the search view rather than running
 * the search.
 */
package com.minonia.android.search.ui.adapters

import com.minonia.android.features.refinepaths.view.RefinePathsClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.att.personalcloud.R
import com.minonia.android.search.api.enhanced.EnhancedSearchType
import com.minonia.android.search.ui.adapters.holders.SuggestionHolder
import com.minonia.android.search.ui.fragments.SearchQueryFragment

class SearchSuggestionsAdapter(
    activity: FragmentActivity?,
    private val suggestions: Array<EnhancedSearchType>,
    private val fragment: SearchQueryFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val layoutInflater: LayoutInflater =
        LayoutInflater.from(activity)

    fun onSuggestionSelected(searchType: EnhancedSearchType) {
        val searchText = searchType.suggestion
        //set DID value into search view
        fragment.analyticsService.logEventWithAttributes(R.string.event_search_auto_fill, emptyMap<String, Any>())
        // searchFragment may be null, and then the text is not set, although the analytics event
        // has already been logged.
        fragment.searchActivity().searchFragment?.setQueryOnSearchView(searchText)
    }

    fun onSuggestionItemClicked(searchType: EnhancedSearchType, position: Int) {
        fragment.onSuggestionClick(searchType, position)
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val suggestion = suggestions[position]
        // The cast holds because onCreateViewHolder only ever creates SuggestionHolder instances.
        val suggestionHolder = holder as SuggestionHolder
        suggestionHolder.bind(suggestion)
        // Both listeners are replaced on every bind, so a recycled holder never keeps a previous
        // suggestion.
        holder.itemView.setOnClickListener {
            onSuggestionItemClicked(suggestion, position)
        }
        suggestionHolder.setArrowClickListener(RefinePathsClickListener(1, this, suggestion))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = layoutInflater.inflate(
            R.layout.search_suggestion_list_item,
            parent,
            false
        )
        return SuggestionHolder(view)
    }

    companion object {
        /** The suggestion arrow's click, as RefinePathsClickListener dispatches it. */
        @JvmStatic
        fun onSuggestionSelected(adapter: SearchSuggestionsAdapter, searchType: EnhancedSearchType) {
            adapter.onSuggestionSelected(searchType)
        }
    }
}
