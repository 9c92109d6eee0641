/*
 * A search fragment embedded in a host activity: it borrows the activity's search view, shows no
 * options menu, and instead of showing results itself launches the app's enhanced-search activity
 * with the query. Query text can also arrive through an activity-scoped view model, which the
 * observer forwards to voice submission. The host activity must implement SearchBaseViewProvider,
 * or getSearchBaseView fails with a cast exception.
 */
package com.minonia.android.search.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.att.personalcloud.R
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.search.api.ui.LocaleResolver
import com.minonia.android.search.ui.views.SearchBaseView
import com.minonia.android.search.ui.views.SearchBaseViewProvider
import com.minonia.android.search.ui.viewmodels.SearchViewModel
import com.minonia.mockable.android.content.IntentFactory
import javax.inject.Inject

open class SearchEmbeddedFragment: SearchFragment() {

    @Inject
    lateinit var intentFactory: IntentFactory

    @Inject
    lateinit var searchUiApi: LocaleResolver

    private var viewModel: SearchViewModel? = null

    // Submits each non-empty query text pushed by the view model, then clears it.
    private val observer = Observer<String> {
        if (it.isNotEmpty()) {
            onVoiceSearchSubmit(it)
            // Resetting to empty stops the same text being submitted again when an observer
            // re-attaches, since LiveData hands a new observer the latest value; the empty check
            // above ignores this reset.
            viewModel?.searchQuery?.value = ""
        }
    }

    companion object {
        /** Hands [title] to the fragment's query observer, as the view model's updates do. */
        @JvmStatic
        fun handleSearchSubmit(fragment: SearchEmbeddedFragment, title: String) {
            fragment.observer.onChanged(title)
        }
    }

    final override fun getSearchBaseView(): SearchBaseView {
        return (activity as SearchBaseViewProvider).searchBaseView
    }

    final override fun getSearchMode(): Int {
        return 4
    }

    final override fun createContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        return inflater.inflate(R.layout.search_embedded_ui_fragment, root, false)
    }

    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // do nothing. There is no menu.
    }

    final override fun showSearchResults(query: SearchQuery) {
        // The action string is built from the package name, and setPackage keeps the intent inside
        // this app; the query travels as the search.query extra.
        val intent = intentFactory.createAppIntent(activity?.packageName + ".intent.action.ENHANCED_SEARCH")
        intent.setPackage(activity?.packageName)
        intent.putExtra("search.query", query)
        startActivity(intent)
    }

    final override fun onPause() {
        // Closes the soft keyboard for whichever view has focus when the fragment pauses.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = requireActivity().currentFocus
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        super.onPause()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

            val searchView = view.findViewById<SearchView>(R.id.search_view)
            searchView?.let { sv ->
                configureSearchView(sv)
            }
            // Activity scoped ViewModel instance.
            viewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class)
            viewModel?.run {
                // Observing with viewLifecycleOwner removes the observer when the view is
                // destroyed, so a recreated view adds a fresh one rather than a duplicate.
                this.searchQuery.observe(viewLifecycleOwner, observer)
            }
    }
}
