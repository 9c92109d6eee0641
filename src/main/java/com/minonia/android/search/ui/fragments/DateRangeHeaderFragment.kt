/*
 * Shows the chosen date range as a chip in a header above the search results and lets the user
 * clear it. The chip reference is only set in onViewCreated, so showDateRange does nothing before
 * that point. Closing the chip goes through the hosting SearchActivity to the
 * SearchResultFragment's model, asks its DateRangePresenter to clear the selection, and then hides
 * the chip.
 */
package com.minonia.android.search.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import com.google.android.material.chip.Chip
import com.minonia.android.search.ui.activities.SearchActivity
import com.minonia.android.search.ui.models.EnhancedSearchCategoriesModel
import com.minonia.android.search.ui.presenters.DateRangePresenter
import com.minonia.android.search.ui.views.SearchViewBase

class DateRangeHeaderFragment : Fragment(), SearchViewBase {
    private var dateRangeChip: Chip? = null

    /**
     * Shows the chip with the given text; if the view has not been created yet, the chip is null
     * and the call is silently dropped.
     */
    fun showDateRange(daterange: String) {
        dateRangeChip?.run {
            visibility = View.VISIBLE
            text = daterange
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the search theme to the host activity at create time, before onCreateView
        // inflates the header layout.
        activity?.setTheme(R.style.SearchUiMaterialTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.search_ui_filter_header_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dateRangeChip = view.findViewById(R.id.date_range_chip)
        // The chip starts hidden and cannot be checked, so tapping its body does nothing and only
        // the close icon acts.
        dateRangeChip?.visibility = View.GONE
        dateRangeChip?.setCheckable(false)
        dateRangeChip?.setOnCloseIconClickListener(View.OnClickListener {
            resetDateRange(this)
        })
    }

    companion object {
        // The chip's close click (ClickDispatcherA kind 5).
        @JvmStatic
        fun resetDateRange(fragment: DateRangeHeaderFragment) {
            // Each safe cast returns null if the host, its current fragment or the model has
            // another type; clearSelection is then skipped but the chip is still hidden. The
            // presenter itself is cast with a hard cast, so any presenter that is not a
            // DateRangePresenter throws.
            with(fragment) {
            // Clears the date range selection on the results screen and hides the chip
            (((((activity as? SearchActivity))?.getFragment()) as? SearchResultFragment)?.searchModel as? EnhancedSearchCategoriesModel)
                ?.presenter?.run {
                    (this as DateRangePresenter).clearSelection()
                }
            dateRangeChip?.visibility = View.GONE
            }
        }
    }
}
