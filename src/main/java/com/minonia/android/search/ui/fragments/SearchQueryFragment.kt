/*
 * Lists suggestions for the text typed so far and turns a tapped suggestion into a search on the
 * hosting SearchActivity's search fragment. The list view and the ModelViewPresenter exist only
 * from onViewCreated to onDestroyView. Outside that window, filterSuggestions and both
 * showSuggestions overloads do nothing. Each result passed to showSuggestions(Array) replaces the
 * adapter and shows the list only when a non-null suggestion remains. A tap hides the list before
 * submitting the suggestion's text.
 */
package com.minonia.android.search.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.transport.xml.ModelViewPresenter
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.search.ui.manager.SearchProvidersManager
import com.minonia.android.search.api.configurations.SearchConfiguration
import com.minonia.android.search.api.enhanced.EnhancedSearchType
import com.minonia.android.search.api.provider.methods.impl.AutoSuggestionSearchMethod
import com.minonia.android.search.api.ui.SearchImageLoader
import com.minonia.android.search.api.ui.SearchUiActions
import com.minonia.android.search.ui.activities.SearchActivity
import com.minonia.android.search.ui.adapters.SearchSuggestionsAdapter
import com.minonia.android.search.ui.db.SearchDatabase
import com.minonia.android.search.ui.listener.SearchListener
import com.minonia.android.search.ui.manager.MostUsedTagsHandler
import com.minonia.android.search.ui.models.SuggestionModel
import com.minonia.android.search.ui.models.TaggingOptInTipCardModel
import com.minonia.android.search.ui.provider.SearchFragmentProvider
import com.minonia.android.util.Logger2

/**
 * The query side of the search screen: while the user types, it lists the enhanced search
 * suggestions for the typed text; picking one runs the search for it.
 */
class SearchQueryFragment : Fragment() {

    /**
     * None of these lateinit members is assigned in this class. They are filled by the injection
     * call in onAttach, and reading one before that throws UninitializedPropertyAccessException.
     */
    lateinit var log: Logger2

    lateinit var searchFragmentProvider: SearchFragmentProvider

    lateinit var searchImageLoader: SearchImageLoader

    lateinit var searchManager: SearchProvidersManager

    lateinit var searchConfiguration: SearchConfiguration

    lateinit var searchUiActions: SearchUiActions

    lateinit var analyticsService: AnalyticsService

    lateinit var searchDatabase: SearchDatabase

    lateinit var mostUsedTagsHandler: MostUsedTagsHandler

    lateinit var suggestionModel: SuggestionModel

    lateinit var dispatcherProvider: DispatcherProvider

    lateinit var optInTipCardModel: TaggingOptInTipCardModel

    lateinit var searchListener: SearchListener

    /**
     * Both fields are nullable and cleared in onDestroyView, so the fragment keeps no view or
     * presenter while its view is gone, and every use goes through a safe call.
     */
    private var suggestionPresenter: ModelViewPresenter? = null

    private var suggestionList: RecyclerView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs on attach, before onViewCreated reads suggestionModel and before any tap
        // reads log.
        DependencyInjector.inject(this, activity)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.search_ui_query_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set once here, while the adapter is swapped on every result in
        // showSuggestions.
        suggestionList = view.findViewById<RecyclerView>(R.id.search_suggestions_list).apply {
            layoutManager = LinearLayoutManager(context)
        }
        // The presenter hands the fetched suggestions back to this fragment.
        suggestionPresenter = ModelViewPresenter(suggestionModel, this)
    }

    override fun onDestroyView() {
        suggestionList = null
        suggestionPresenter = null
        super.onDestroyView()
    }

    /**
     * Throws ClassCastException if another activity hosts this fragment, and IllegalStateException
     * when it is not attached.
     */
    fun searchActivity(): SearchActivity = requireActivity() as SearchActivity

    /**
     * Fetches the suggestions for the typed text; they arrive through [showSuggestions].
     */
    fun filterSuggestions(text: String) {
        suggestionPresenter?.onSearchTermChanged(text)
    }

    fun showSuggestions(suggestions: Array<out EnhancedSearchType?>) {
        // Results that arrive after onDestroyView, or before onViewCreated, are dropped here.
        val list = suggestionList ?: return
        // Nulls are removed before the adapter and the visibility check see the array. For
        // example, [a, null, b] shows two rows, while [null] hides the list.
        val shown = suggestions.filterNotNull().toTypedArray()
        list.adapter = SearchSuggestionsAdapter(activity, shown, this)
        showSuggestions(shown.isNotEmpty())
    }

    /**
     * Shows or hides the suggestion list without changing its content.
     */
    fun showSuggestions(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden list takes no layout space.
        suggestionList?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun hideSuggestions() = showSuggestions(false)

    /**
     * Runs the search for the picked suggestion; the position goes into the search analytics.
     */
    fun onSuggestionClick(searchType: EnhancedSearchType, position: Int) {
        log.d(TAG, "onSuggestionClick($position)")
        // Hidden before submitting, so the list stays hidden even when getSearchFragment returns
        // null and no search is made.
        hideSuggestions()
        searchActivity().getSearchFragment()?.submitSearch(searchType.suggestion, AutoSuggestionSearchMethod(position))
    }

    companion object {
        private const val TAG = "SearchQueryFragment"
    }
}
