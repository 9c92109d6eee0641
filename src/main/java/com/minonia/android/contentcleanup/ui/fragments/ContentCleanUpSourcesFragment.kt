/*
 * Builds the grid of clean-up sources from the activity-scoped view model, creating one presenter
 * and one view per source and joining the views into a single concatenated RecyclerView adapter.
 * Span sizes, empty state, selection and clean-up requests are delegated to the activity's
 * ContentCleanUpPresenter, which is looked up again on every call. Each source reports back
 * through one shared completion closure, and once every source has reported, the fragment sets the
 * empty state and restores the saved scroll position. As the ActionMode callback, it shows the
 * selection count in a custom view and tells the presenter to leave selection when the mode ends.
 */
package com.minonia.android.contentcleanup.ui.fragments

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.contentcleanup.ui.ContentCleanupActivity
import com.minonia.android.contentcleanup.ui.presenters.ContentCleanUpPresenter
import com.minonia.android.contentcleanup.ui.presenters.ContentCleanUpSourcePresenter
import com.minonia.android.contentcleanup.ui.thumbnail.ContentCleanUpThumbnailBinder
import com.minonia.android.contentcleanup.ui.views.ContentCleanUpSourceView
import com.minonia.android.contentcleanup.ui.views.ContentCleanUpViewCallbacks
import com.minonia.android.contentcleanup.ui.views.GridSpacingDecoration
import com.minonia.android.contentcleanup.viewmodel.ContentCleanUpViewModel

class ContentCleanUpSourcesFragment : Fragment(), ContentCleanUpViewCallbacks, ActionMode.Callback {

    /**
     * Read in onViewCreated when each source view is built, so it must be assigned before then;
     * onCreate calls the injector for this fragment.
     */
    lateinit var thumbnailService: ContentCleanUpThumbnailBinder
    /**
     * Scoped to the activity, so the same model instance is shared with the activity and its other
     * fragments.
     */
    private val viewModel: ContentCleanUpViewModel by activityViewModels()

    private var cleanAllButton: Button? = null
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode, so finishActionMode has no
     * effect outside that window.
     */
    private var actionMode: ActionMode? = null
    /**
     * Child adapters of the ConcatAdapter in source order; cleared and refilled each time
     * onViewCreated runs.
     */
    private val sourceViews = ArrayList<ContentCleanUpSourceView>()

    /**
     * Null when the host is not a ContentCleanupActivity, and every call site then skips its step.
     */
    fun getPresenter(): ContentCleanUpPresenter? = (activity as? ContentCleanupActivity)?.contentCleanUpPresenter

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DependencyInjector.inject(this, activity)
        // Without this, onCreateOptionsMenu would not be called and the selection menu would not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stores the first visible index, which the completion closure in onViewCreated scrolls
        // back to; nothing is stored when the view or a GridLayoutManager is missing.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerview_sources)
        val layoutManager = recyclerView?.layoutManager
        layoutManager?.let {
            if (layoutManager is GridLayoutManager) {
                outState.putInt(LIST_CURRENT_POSITION_KEY, layoutManager.findFirstVisibleItemPosition())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the presenter this fragment before any source presenter is created.
        getPresenter()?.let {
            it.setSourcesFragment(this)
        }

        val columnCount = resources.getInteger(R.integer.content_cleanup_column_count)

        val layoutManager = GridLayoutManager(requireContext(), columnCount)
        // Positions the presenter reports as source boundaries span the whole row, and every other
        // position takes one column; with 3 columns, a boundary gets span 3 and each other item
        // gets span 1.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return getPresenter()?.let {
                    if (it.isSourceBoundary(position)) columnCount else 1
                } ?: 1
            }
        }

        viewModel.getModel()?.let { contentCleanUpModel ->

            getPresenter()?.let {
                it.setController(contentCleanUpModel)
            }

            // Both variables are captured by the closure and shared by all sources; noItem stays
            // true only while every report says empty, so with three sources reporting empty,
            // non-empty, empty, the third report calls updateEmptyState(false).
            var completedCount = 0
            var noItem = true

            // Construct completion handler
            val completed: (sourceHasSubDirs: Boolean, sourceIsEmpty: Boolean) -> Unit = { _, sourceIsEmpty ->

                completedCount += 1

                noItem = noItem && sourceIsEmpty

                if (completedCount == contentCleanUpModel.getSourceCount()) {
                    getPresenter()?.let {
                        it.updateEmptyState(noItem)
                    }
                    savedInstanceState?.let {
                        view.findViewById<RecyclerView>(R.id.recyclerview_sources)?.apply {
                            // -1 is the fallback when nothing was saved, and it skips the scroll.
                            val position = it.getInt(LIST_CURRENT_POSITION_KEY, -1)
                            if (position > -1) {
                                (this.layoutManager as? GridLayoutManager)?.scrollToPosition(position)
                            }
                        }
                    }
                }
            }

            // With zero sources the callback never fires, so the empty state is set directly after
            // the loop and no scroll restore happens.
            sourceViews.clear()
            // Empties the presenter's list so presenters from an earlier view creation are not
            // kept beside the new ones.
            getPresenter()?.getSources()?.clear()
            for (sourceIndex in 0 until contentCleanUpModel.getSourceCount()) {
                val model = contentCleanUpModel.getSourceModel(sourceIndex)

                // Configure the presenter
                val presenter = ContentCleanUpSourcePresenter(
                    requireContext(),
                    getPresenter(),
                    model
                )
                getPresenter()?.let {
                    it.getSources()?.add(presenter)
                }

                val view = ContentCleanUpSourceView(
                    layoutInflater,
                    thumbnailService,
                    presenter
                )
                // The view already received the presenter in its constructor; this gives the
                // presenter its view in return.
                presenter.setSourceView(view)

                // Obtain the source's contents
                sourceViews.add(view)
                // Loading starts before the adapter is attached below, and the closure keeps this
                // call's view and savedInstanceState for when the last source reports.
                presenter.loadItemsWith(completed)
            }
            if (contentCleanUpModel.getSourceCount() == 0) {
                getPresenter()?.updateEmptyState(true)
            }

            view.findViewById<RecyclerView>(R.id.recyclerview_sources)?.apply {
                // Isolated view types keep each source's item types apart, and shared stable IDs
                // require item ids to be unique across all sources.
                adapter = ConcatAdapter(
                    ConcatAdapter.Config.Builder()
                    .setIsolateViewTypes(true)
                    .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
                    .build(),
                    sourceViews
                )
                itemAnimator = DefaultItemAnimator()
                this.layoutManager = layoutManager

                // -1 appends the spacing decoration after any existing decorations.
                addItemDecoration(GridSpacingDecoration(requireContext(), columnCount), /* insertAt = */ -1)

                getPresenter()?.setupSelection(recyclerView = this)
            }

            // Restoring the state
            getPresenter()?.restoreState()
        }

        cleanAllButton = view.findViewById(R.id.content_cleanup_clean_all_button)

        cleanAllButton?.setOnClickListener {
            // Asks the presenter to start the clean-up; with no presenter the click does nothing.
            getPresenter()?.requestCleanUp()
        }
    }

    /**
     * Returns false, so clicks on action-mode items are not handled here.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false

    /**
     * Keeps the mode so that showSelectionCount can set its custom view, starts the count at zero,
     * and returns true so the mode starts.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        mode?.let {
            actionMode = it
            showSelectionCount(0)
        }
        return true
    }

    /**
     * Returns false to signal that the mode's menu was not changed.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false

    override fun onDestroyActionMode(mode: ActionMode?) {
        // Also reached through finishActionMode, so the presenter leaves selection whichever way
        // the mode ends.
        actionMode = null
        getPresenter()?.let { it.exitSelectionMode() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.content_cleanup_fragment_sources, container, /* attachToRoot = */ false)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Each item title becomes bold by wrapping its whole text in a bold StyleSpan.
        inflater.inflate(R.menu.content_cleanup_menu_selection, menu)
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val title = menuItem.title.toString()
            val spannable = SpannableStringBuilder()
            val textstyle = StyleSpan(Typeface.BOLD)
            val iStart = spannable.length
            spannable.append(title)
            spannable.setSpan(textstyle, iStart, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            menuItem.title = SpannedString(spannable)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.content_cleanup_select) {
            // Only the select item is handled here; all other items fall through to the default
            // handling.
            getPresenter()?.let { it.enterSelectionMode() }
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    fun finishActionMode() {
        actionMode?.finish()
    }

    /**
     * Inflates a fresh TextView on every call and installs it as the mode's custom view; when no
     * mode is active, the inflated view is discarded.
     */
    fun showSelectionCount(count: Int) {
        @SuppressLint("InflateParams")
        val actionMode: TextView =
            View.inflate(context, R.layout.action_mode_custom_layout, null /* root */) as TextView

        actionMode.text = getString(R.string.content_cleanup_selected_format, count)
        this.actionMode?.customView = actionMode
    }

    /**
     * id is a string resource id that replaces the clean-all button's label.
     */
    fun setCleanAllButtonLabel(id: Int) {
        cleanAllButton?.setText(id)
    }

    companion object {
        private const val LIST_CURRENT_POSITION_KEY = "LIST_CURRENT_POSITION_KEY"
    }
}
