/*
 * Hosts the search box in the options menu and a child container tagged "search.fragment" that
 * switches between a query/suggestion fragment and a results fragment. onCreateView installs
 * SearchQueryFragment and forwards any external command to it, and onCreateOptionsMenu configures
 * the SearchView. Typed text filters suggestions through getSearchBaseView. A submitted query
 * becomes a SearchQuery, replaces the child with a results fragment, is stored in the recent-query
 * database and is logged to analytics. Clearing the box pops the child back stack. Both the
 * results fragment type and the search mode depend on the host activity's intent action.
 */
package com.minonia.android.search.ui.fragments

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.att.personalcloud.R
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.search.api.configurations.SearchConfiguration
import com.minonia.android.search.api.external.ExternalSearchItem
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.search.api.provider.methods.SearchMethod
import com.minonia.android.search.api.provider.methods.impl.ManualSearchMethod
import com.minonia.android.search.api.provider.methods.impl.VoiceSearchMethod
import com.minonia.android.search.api.ui.SearchUiActions
import com.minonia.android.search.ui.analytics.SearchAnalytics
import com.minonia.android.search.ui.db.SearchDatabase
import com.minonia.android.search.ui.manager.SearchProvidersManager
import com.minonia.android.search.ui.utils.SearchUtils
import com.minonia.android.search.ui.views.SearchBaseView
import com.minonia.android.util.Logger2
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import com.minonia.android.search.ui.db.recent.TagEntry
import java.util.Calendar

open class SearchFragment : Fragment(), SearchView.OnQueryTextListener, View.OnClickListener {

    @Inject
    lateinit var contextCompatWrapper: SearchUtils

    @Inject
    lateinit var database: SearchDatabase

    @Inject
    lateinit var log: Logger2

    @Inject
    lateinit var searchConfiguration: SearchConfiguration

    @Inject
    lateinit var searchItemActionProvider: SearchUiActions

    @Inject
    lateinit var searchProviderManager: SearchProvidersManager

    @Inject
    lateinit var searchQueryAnalytics: SearchAnalytics

    private var searchView: SearchView? = null
    private var closeButton: View? = null
    private var optionsMenu: Menu? = null
    private var searchMenuItem: MenuItem? = null
    private var suggestion: String? = null

    fun getSearchFragmentForIntent(): SearchResultsFragment {
        val activity = activity
        // An action containing ENHANCED_SEARCH picks SearchResultFragment. Anything else,
        // including a missing activity, intent or action (treated as ""), yields
        // SearchGridFragment.
        return if ((activity?.intent?.action ?: "").contains(".intent.action.ENHANCED_SEARCH"))
            SearchResultFragment()
        else
            SearchGridFragment()
    }

    open fun getSearchBaseView(): SearchBaseView {
        // The cast throws if the activity is null or does not implement SearchBaseView.
        return activity as SearchBaseView
    }

    open fun getSearchMode(): Int {
        if ((activity?.intent?.action ?: "").contains(".intent.action.ENHANCED_SEARCH"))
            // Uses the same action test as getSearchFragmentForIntent, so the mode and the results
            // fragment type always agree.
            return 4
        return 1
    }

    open fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.search_ui_fragment, container, false)
    }

    fun configureSearchView(searchView: SearchView) {
        searchView.setMaxWidth(Int.MAX_VALUE)
        // The view starts expanded and focused, not iconified.
        searchView.onActionViewExpanded()
        searchView.requestFocusFromTouch()
        searchView.setOnQueryTextListener(this)
        val searchSrcTextView = searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text)
        if (searchSrcTextView != null) {
            searchSrcTextView.setTextColor(contextCompatWrapper.getColor(requireContext(), R.color.search_ui_searchview_text_color))
            searchSrcTextView.setHintTextColor(contextCompatWrapper.getColor(requireContext(), R.color.search_ui_searchview_hint_text_color))
        }
        // In the empty state focus is dropped after the request above. Otherwise the view stays
        // focusable.
        if (searchItemActionProvider.isEmptyState())
            searchView.clearFocus()
        else
            searchView.setFocusable(true)
        // The cast throws if the fragment has no context, because getSystemService is then never
        // called and null is cast.
        searchView.setSearchableInfo((context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager).getSearchableInfo(activity?.componentName))
        val closeBtnView = searchView.findViewById<View?>(R.id.search_close_btn)
        searchView.findViewById<ImageView?>(R.id.search_voice_btn)?.setImageResource(R.drawable.search_ui_asset_voice)
        // Clicks on the close button go to onClick. It starts hidden because a freshly configured
        // box holds no text.
        closeBtnView?.let {
            it.setOnClickListener(this)
            closeButton = it
            setClearButtonVisible(false)
        }
        // This must happen before updateSearchHint below, which reads the stored searchView and
        // does nothing while it is null.
        this.searchView = searchView
        // The left margin is applied only when the edit frame is a LinearLayout with
        // LinearLayout.LayoutParams.
        val obj = (searchView.findViewById<View?>(R.id.search_edit_frame) as? LinearLayout)?.layoutParams
        (obj as? LinearLayout.LayoutParams)?.let {
            it.leftMargin = resources.getDimensionPixelSize(R.dimen.search_ui_search_view_margin_left)
        }
        updateSearchHint()
    }

    fun setSuggestion(suggestion: String) {
        this.suggestion = suggestion
        // If the search view is not configured yet, the stored suggestion takes effect once
        // configureSearchView calls updateSearchHint.
        updateSearchHint()
    }

    fun onVoiceSearchSubmit(query: String) {
        log.e("SearchFragment", "onVoiceSearchSubmit($query)")
        submitSearch(query, VoiceSearchMethod())
    }

    open fun showSearchResults(searchQuery: SearchQuery) {
        val extras = Bundle()
        extras.putParcelable("search.query", searchQuery)
        val frTag = "search.fragment"
        // When results are already showing, the existing fragment gets the new query arguments and
        // reloads, and no transaction is made.
        val foundFragment = childFragmentManager.findFragmentByTag(frTag)
        if (foundFragment is SearchResultsFragment) {
            foundFragment.setArguments(extras)
            foundFragment.reloadSearchResults()
        } else {
            val nextFragment = getSearchFragmentForIntent().apply {
                arguments = extras
            }
            childFragmentManager.beginTransaction().apply {
                replace(
                    R.id.search_container,
                    nextFragment,
                    frTag
                )
                // The back stack entry lets onClick pop back to the query fragment.
                // commitAllowingStateLoss still commits after state is saved, at the risk of the
                // change being lost on restore.
                addToBackStack(null)
                commitAllowingStateLoss()
            }
        }
    }

    fun setQueryOnSearchView(query: String) {
        log.e("SearchFragment", "setQueryOnSearchView($query)")
        // Passing false sets the text without submitting, so onQueryTextSubmit is not triggered.
        searchView?.setQuery(query, false)
    }

    fun setClearButtonVisible(visible: Boolean) {
        closeButton?.let {
            it.setEnabled(visible)
            // Visible means enabled, shown, read by accessibility services and given the clear
            // icon. Hidden uses GONE, is skipped by accessibility and gets an empty drawable.
            if (visible) {
                it.setVisibility(View.VISIBLE)
                it.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                (it as? ImageView)?.setImageResource(R.drawable.search_ui_asset_action_clear)
            } else {
                it.setVisibility(View.GONE)
                it.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                (it as? ImageView)?.setImageResource(R.drawable.commonux_asset_empty)
            }
        }
    }

    fun updateSearchHint() {
        log.debug("SearchFragment", " labelTaggingEnabled - $searchConfiguration.isLabelTaggingEnabled()")
        // The suggestion hint is used only when enhanced or music search is on. For example, a
        // suggestion "cats" with both flags off still gets the unrolled-tagging hint.
        val isLabelTaggingEnabled = searchConfiguration.isEnhancedEnabled() || searchConfiguration.isMusicSearchEnabled()
        if (isLabelTaggingEnabled) {
            searchView?.let { searchView ->
                val str = suggestion
                val searchHint = if (str != null) {
                    getString(R.string.search_ui_query_suggestion_hint, str)
                } else {
                    getString(R.string.search_ui_query_hint)
                }
                searchView.setQueryHint(searchHint)
            }
        } else {
            searchView?.setQueryHint(getString(R.string.search_ui_query_hint_unrolled_tagging))
        }
    }

    fun showSelectContentItem() {
        // optionsMenu stays null until onCreateOptionsMenu runs, and then this does nothing.
        optionsMenu?.findItem(R.id.search_ui_select_content)?.setVisible(true)
    }

    final override fun onClick(v: View) {
        log.e("SearchFragment", "OnClickListener(%d)", Integer.valueOf(childFragmentManager.backStackEntryCount))
        // Clearing the text first leaves the box empty before the results fragment is popped, if
        // any entry is on the child back stack.
        searchView?.setQuery("", false)
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        }
    }

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Injection comes before anything else because the lateinit fields are read by the menu
        // and view callbacks that follow.
        DependencyInjector.inject(this, activity)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        optionsMenu = menu
        log.e("SearchFragment", "onCreateOptionsMenu")
        inflater.inflate(R.menu.search_ui_fragment_menu, menu)
        // The search view is configured only when the item's action view really is a SearchView.
        searchMenuItem = menu.findItem(R.id.search)?.apply {
            (actionView as? SearchView)?.let {
                configureSearchView(it)
            }
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val contentView: View = createContentView(inflater, viewGroup)
        // The external command moves from this fragment's arguments to the new query fragment and
        // is removed here, so a later onCreateView does not forward it again.
        val command: ExternalSearchItem? = arguments?.getParcelable("search.external.command")
        val searchQueryFragment = SearchQueryFragment()
        command?.let { externalSearchItem ->
            arguments?.remove("search.external.command")
            searchQueryFragment.arguments = Bundle().apply {
                putParcelable("search.external.command", externalSearchItem)
            }
        }

        // A child is added only when none exists under the tag, so after recreation the restored
        // query or results fragment is kept.
        if (childFragmentManager.findFragmentByTag("search.fragment") == null) {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.search_container, searchQueryFragment, "search.fragment")
                commit()
            }
        }
        searchQueryAnalytics.logSearchEntry(arguments?.getString("Source") ?: "")
        return contentView
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        log.e("SearchFragment", "onOptionsItemSelected($item)")
        // For this item id the query text is cleared first. The result still comes from the
        // default handling.
        if (item.itemId == 16908332) {
            searchView?.setQuery("", false)
        }
        return super.onOptionsItemSelected(item)
    }

    final override fun onResume() {
        log.e("SearchFragment", "onResume")
        super.onResume()
        // Focus is cleared on resume only when the child under the tag is a results fragment.
        childFragmentManager.findFragmentByTag("search.fragment").takeIf { it is SearchResultsFragment }?.let {
            searchView?.clearFocus()
        }
    }

    final override fun onQueryTextChange(newText: String): Boolean {
        log.e("SearchFragment", "onQueryTextChange($newText)")
        val isEmpty = newText.isEmpty()
        if (isEmpty) {
            // For empty text, !isEmpty is false, so showSuggestions receives false. Returning
            // false below leaves the SearchView's default suggestion handling in place.
            getSearchBaseView().getSearchQueryFragment(this)?.showSuggestions(!isEmpty)
        } else {
            getSearchBaseView().getSearchQueryFragment(this)?.filterSuggestions(newText)
        }
        setClearButtonVisible(!isEmpty)
        return false
    }

    final override fun onQueryTextSubmit(query: String): Boolean {
        log.e("SearchFragment", "onQueryTextSubmit($query)")
        submitSearch(query, ManualSearchMethod())
        // Returning true marks the submit as handled, so the SearchView does not run its default
        // search action.
        return true
    }

    fun submitSearch(query: String, method: SearchMethod) {
        log.e("SearchFragment", "submitSearch($query, $method)")
        // An empty query does nothing: no results, no storage, no analytics and no clearing.
        if (query.isNotEmpty()) {
            val searchQuery = SearchQuery(
                searchProviderManager.firstTagProvider.getId(),
                getSearchMode(),
                query,
                query
            )
            showSearchResults(searchQuery)
            storeLastQuery(query)
            searchQueryAnalytics.logSearchExecution(searchQuery, method, false)
            // The box is cleared only after the query has been captured for results, storage and
            // analytics.
            searchView?.setQuery("", false)
        }
    }

    // Saves the submitted query in the background.
    private fun storeLastQuery(query: String) {
        // Runs off the main thread on Dispatchers.Default, tied to lifecycleScope, so the insert
        // is cancelled if the fragment's lifecycle ends first. The entry is keyed by the current
        // time in milliseconds.
        lifecycleScope.launch(Dispatchers.Default) {
            database.recentDao.insert(TagEntry(Calendar.getInstance().timeInMillis, query))
        }
    }
}
