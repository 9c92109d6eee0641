/*
 * Shows the trash can contents in a RecyclerView and lets the user select items to restore or
 * permanently delete them, empty the whole trash, or flip the sort order. TrashCanPresenter
 * supplies the data: onViewCreated calls fetchTrashCan, and lists arriving through showItems go to
 * applyTrashItems, which swaps the list, adapter and empty-state views. Selection is kept in the
 * isSelected flags of the adapter's items and changes through RecyclerViewClickHelper clicks, long
 * clicks and range drags, while a non-null actionMode marks selection mode. Each confirmation
 * dialog stores pendingActionId first, so the shared cancel listener can report which action was
 * declined. The listener fields are assigned in onViewCreated, so the menu handlers that pass them
 * depend on it having run.
 */
package com.minonia.android.trash.ui.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import com.minonia.android.features.sectiontitle.SectionTitleHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.ui.gui.RecyclerViewClickHelper
import com.bridato.syncdrive.android.ui.gui.fragments.AnalyticsBaseFragment
import com.minonia.android.trash.ui.adapters.TrashItemAdapter
import com.minonia.android.trash.ui.analytics.TrashCanAnalytics
import com.minonia.android.trash.ui.presenter.TrashCanPresenter
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mockable.android.widget.ToastMaker

import java.util.HashMap
import javax.inject.Inject

/**
 * Registers itself with recyclerHelper for all three listener interfaces in onViewCreated and
 * attaches the RecyclerView again on each resume.
 */
class TrashCanFragment : AnalyticsBaseFragment(), TrashCanContentView,
    RecyclerViewClickHelper.OnItemLongClickListener, RecyclerViewClickHelper.OnItemClickListener,
    RecyclerViewClickHelper.RangeSelectionListener {

    /**
     * Holds the last list stored by applyTrashItems; hasTrashItems reads it to decide whether the
     * options menu is inflated, and it starts empty so no menu appears before the first list
     * arrives.
     */
    private var trashItems: List<FileNode> = emptyList()

    /**
     * startSelectionMode sets this and clearActionMode clears it when the mode is destroyed;
     * handlers use its nullness to tell whether selection mode is active, and outside code can
     * only read it.
     */
    var actionMode: ActionMode? = null
        private set
    /**
     * showProgressDialog creates this and dismissProgressDialog closes it; applyTrashItems and
     * showErrorDialog both call dismissProgressDialog.
     */
    private var progressDialog: DialogFactory.TransparentProgressDialog? = null
    /**
     * Turns touches on the RecyclerView into click, long click and range selection callbacks; its
     * RecyclerView is attached in onResume and detached in onPause.
     */
    private val recyclerHelper = RecyclerViewClickHelper()
    /**
     * Menu id of the action whose confirmation was last requested, or 0 as in NO_ACTION;
     * dismissTrashDialog maps it to an analytics label.
     */
    private var pendingActionId = 0
    /**
     * Only picks the rotation direction of the sort icon; the actual ordering is toggled inside
     * the presenter, and toggleSortOrder flips both together.
     */
    private var sortAscending = true

    @Inject
    lateinit var trashCanPresentable: TrashCanPresenter

    /**
     * Builds TrashItemAdapter instances from a LayoutInflater; used in onViewCreated and again in
     * applyTrashItems when the RecyclerView has no adapter yet.
     */
    @Inject
    lateinit var trashCanAdapterFactory: TrashItemAdapter.AdapterFactory

    /**
     * Checked for the finish_action_mode_after_deselect_all and autoTrashCleaning flags.
     */
    @Inject
    lateinit var featureManager: FeatureConfig

    @Inject
    lateinit var toastFactory: ToastMaker

    @Inject
    lateinit var trashCanAnalytics: TrashCanAnalytics

    @Inject
    lateinit var appConfiguration: AppConfig

    /**
     * Holds the most recent dialog from showConfirmDialog; dismissTrashDialog and
     * emptyTrashListener dismiss it, so reaching them before any dialog exists throws on lateinit
     * access.
     */
    lateinit var dialog: AlertDialog
    /**
     * These listeners are assigned in onViewCreated; the positive ones read the adapter's
     * selection at click time, not as it was when the dialog opened.
     */
    lateinit var permanentDeleteListener: DialogInterface.OnClickListener
    lateinit var emptyTrashListener: DialogInterface.OnClickListener
    lateinit var restoreTrashListener: DialogInterface.OnClickListener
    lateinit var cancelListener: DialogInterface.OnClickListener
    /**
     * applyTrashItems can replace this when items exist and the RecyclerView has no adapter, so
     * code should read the field each time rather than keep its own reference.
     */
    lateinit var trashCanAdapter: TrashItemAdapter
    lateinit var emptyStateView: LinearLayout
    lateinit var trashContentView: LinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    /**
     * Inflated from trash_sort in onViewCreated and installed as the action view of the sort menu
     * item; its own click listener calls toggleSortOrder.
     */
    lateinit var sortImageView: ImageView
    lateinit var trashHeaderView: ConstraintLayout
    /**
     * showEmptyMessage shows this banner and hideProgress hides it, each together with
     * trashWarningDivider.
     */
    lateinit var trashWarningView: ConstraintLayout
    lateinit var trashWarningText: TextView
    lateinit var trashWarningDivider: View
    lateinit var dividerLine: View

    // True while the host activity is neither finishing nor destroyed
    private val isStateValid: Boolean
        get() = activity?.isFinishing != true && activity?.isDestroyed != true

    /**
     * Gives every position from start to end inclusive the same flag, e.g. start 2, end 5,
     * selected true selects positions 2, 3, 4 and 5, then rebinds all rows. Passing false lets
     * updateActionModeTitle finish the mode if the range left nothing selected and the flag is on.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onRangeSelected(rv: RecyclerView, start: Int, end: Int, selected: Boolean) {
        (start..end).forEach { trashCanAdapter.items[it].isSelected = selected }
        trashCanAdapter.notifyDataSetChanged()
        updateActionModeTitle(actionMode, false)
    }

    /**
     * Enters selection mode if it is not already active, selects the pressed row and starts a drag
     * selection anchored there, so later drags report ranges to onRangeSelected.
     */
    override fun onItemLongClick(recyclerView: RecyclerView, childView: View, position: Int, numericId: Long) {
        startSelectionMode()
        trashCanAdapter.items[position].isSelected = true
        trashCanAdapter.notifyDataSetChanged()
        recyclerHelper.startDragSelection(position)
        updateActionModeTitle(actionMode, false)
    }

    /**
     * Drives the contextual action bar that stands in for the toolbar during selection.
     */
    inner class ActionModeCallback : ActionMode.Callback {
        /**
         * The identity check keeps a different mode from clearing the current field; selection
         * flags and the adapter's selection mode are reset either way, and the toolbar hidden by
         * startSelectionMode becomes visible again.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            if (mode == actionMode) {
                clearActionMode()
            }
            for (node in trashCanAdapter.items) {
                node.isSelected = false
            }
            trashCanAdapter.notifyDataSetChanged()
            trashCanAdapter.isSelectionMode = false
            val view = activity?.findViewById<View>(R.id.mtoolbar)
            view?.visibility = View.VISIBLE
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            val inflater = activity?.menuInflater
            // Must be a TextView because updateActionModeTitle casts the custom view to show the
            // selected count.
            mode.customView = View.inflate(context, R.layout.action_mode_custom_view, null) as TextView
            var isMenuCreated = false
            // Returning false when the activity has no menu inflater stops the action mode from
            // starting.
            if (inflater != null) {
                inflater.inflate(R.menu.trashview_menu, menu)
                isMenuCreated = true
            }
            return isMenuCreated
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // While startSupportActionMode is still returning, actionMode is null, so that pass
            // shows the browse items; the invalidate that follows in startSelectionMode switches
            // to restore and delete.
            updateMenuVisibility(menu, actionMode == null)
            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            // Inside a mode startSelectionMode does nothing because actionMode is set, so only the
            // menu switches to its selection layout.
            if (item.itemId == R.id.context_select_content) {
                startSelectionMode()
                updateMenuVisibility(actionMode?.menu, false)
            } else if (item.itemId == R.id.context_permanently_delete) {
                // Stored before anything else so a cancel is reported as Permanently Delete.
                pendingActionId = R.id.context_permanently_delete
                trashCanAnalytics.showPopup(R.string.screen_trash_permanently_delete_popup)

                // With nothing selected only a toast appears and no dialog is built.
                if (trashCanAdapter.getSelectedItems().isEmpty()) {
                    noItemsSelectedToast()
                } else {
                    // Cancel goes in the negative slot and delete in the positive slot.
                    showConfirmDialog(
                        getString(R.string.permanently_delete_items_title),
                        placeholderHelper.getFormattedString(R.string.permanently_delete_items_message),
                        getString(R.string.trash_cancel),
                        cancelListener,
                        getString(R.string.trash_delete),
                        permanentDeleteListener
                    )
                }
            } else if (item.itemId == R.id.context_restore_items) {
                // Stored before anything else so a cancel is reported as Recover Item(s).
                pendingActionId = R.id.context_restore_items
                trashCanAnalytics.showPopup(R.string.screen_trash_recover_item_popup)

                if (trashCanAdapter.getSelectedItems().isEmpty()) {
                    noItemsSelectedToast()
                } else {
                    showConfirmDialog(
                        getString(R.string.restore_trash_items_title),
                        placeholderHelper.getFormattedString(R.string.restore_trash_items_message),
                        getString(R.string.trash_recover),
                        restoreTrashListener,
                        getString(R.string.trash_cancel),
                        cancelListener
                    )
                }
            } else if (item.itemId == R.id.context_trash_sort) {
                // Sorting from the action bar runs the same path as the toolbar sort.
                toggleSortOrder()
            }
            return true
        }
    }

    /**
     * Runs on each options menu invalidation, e.g. from applyTrashItems, so restore and delete
     * stay hidden outside selection mode.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        updateMenuVisibility(menu, actionMode == null)
    }

    /**
     * With an empty trash nothing is inflated and the toolbar shows no trash actions;
     * applyTrashItems invalidates the menu so this runs again after each new list.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (hasTrashItems()) {
            inflater.inflate(R.menu.trashview_menu, menu)
            menu.findItem(R.id.context_trash_sort)?.let {
                it.actionView = sortImageView
                sortImageView.setImageResource(R.drawable.asset_action_sort)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * With no action mode, sort, select and empty trash show while restore and delete hide; inside
     * the mode the first three hide and restore and delete show only when at least one item is
     * selected. A null menu makes every step a no-op.
     */
    fun updateMenuVisibility(menu: Menu?, isActionModeOff: Boolean) {
        if (isActionModeOff) {
            menu?.findItem(R.id.context_trash_sort)?.isVisible = true
            menu?.findItem(R.id.context_select_content)?.isVisible = true
            menu?.findItem(R.id.context_empty_trash)?.isVisible = true
            menu?.findItem(R.id.context_restore_items)?.isVisible = false
            menu?.findItem(R.id.context_permanently_delete)?.isVisible = false
        } else {
            menu?.findItem(R.id.context_trash_sort)?.isVisible = false
            menu?.findItem(R.id.context_select_content)?.isVisible = false
            menu?.findItem(R.id.context_empty_trash)?.isVisible = false
            val atLeastOneSelected = trashCanAdapter.getSelectedItems().isNotEmpty()
            menu?.findItem(R.id.context_restore_items)?.isVisible = atLeastOneSelected
            menu?.findItem(R.id.context_permanently_delete)?.isVisible = atLeastOneSelected
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_trashcan, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.context_select_content) {
            startSelectionMode()
        } else if (item.itemId == R.id.context_empty_trash) {
            // Needs no selection check because emptyTrashListener purges every adapter item.
            pendingActionId = R.id.context_empty_trash
            trashCanAnalytics.showPopup(R.string.screen_trash_empty_trash_popup)

            showConfirmDialog(
                getString(R.string.empty_trash_items_title),
                placeholderHelper.getFormattedString(R.string.empty_trash_items_message),
                getString(R.string.trash_cancel),
                cancelListener,
                getString(R.string.trash_delete_all),
                emptyTrashListener
            )
        } else if (item.itemId == R.id.context_trash_sort) {
            toggleSortOrder()
        }
        return super.onContextItemSelected(item)
    }

    @SuppressLint("InflateParams", "WrongConstant", "MissingSuperCall")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        val inflater = layoutInflater
        // If the first list is non-empty, applyTrashItems replaces this adapter with a new one
        // before attaching it; with an empty list this instance is attached.
        trashCanAdapter = trashCanAdapterFactory.create(inflater)
        trashCanAdapter.setHasStableIds(true)

        progressBar = findViewByIdCompat(R.id.trash_progress) as ProgressBar
        recyclerView = findViewByIdCompat(R.id.trash_recyclerView) as RecyclerView
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.setHasFixedSize(true)

        trashContentView = findViewByIdCompat(R.id.trash_content_view) as LinearLayout
        emptyStateView = findViewByIdCompat(R.id.trash_empty_view) as LinearLayout
        trashWarningView = findViewByIdCompat(R.id.trash_warning) as ConstraintLayout
        trashWarningText = findViewByIdCompat(R.id.trash_warning_text) as TextView
        trashWarningDivider = findViewByIdCompat(R.id.trash_warning_divider)
        trashHeaderView = findViewByIdCompat(R.id.trash_header) as ConstraintLayout
        dividerLine = findViewByIdCompat(R.id.divider_line)

        // Inflated with no parent because it becomes a menu action view in onCreateOptionsMenu
        // rather than part of this layout.
        val sortLayout = layoutInflater.inflate(R.layout.trash_sort, null) as LinearLayout
        sortImageView = sortLayout.findViewById<View>(R.id.trash_sort_icon) as ImageView
        sortImageView.setOnClickListener {
            toggleSortOrder()
        }
        setActionBarTitleRes(R.string.home_btn_trashcan)
        trashCanPresentable.fetchTrashCan()
        recyclerHelper.setItemLongClickListener(this)
        recyclerHelper.setItemClickListener(this)
        recyclerHelper.setRangeSelectionListener(this)

        // Purges before finishing because finishing the mode runs onDestroyActionMode, which
        // clears every selection flag.
        permanentDeleteListener = DialogInterface.OnClickListener { _, _ ->
            trashCanPresentable.purgeItems(trashCanAdapter.getSelectedItems())
            finishActionMode()
        }

        // Same order as delete: restore the selected items first, then end the mode that clears
        // them.
        restoreTrashListener = DialogInterface.OnClickListener { _, _ ->
            trashCanPresentable.restoreItems(trashCanAdapter.getSelectedItems())
            finishActionMode()
        }

        // Purges every item in the adapter, not only selected ones; the progress dialog stays open
        // until dismissProgressDialog runs.
        emptyTrashListener = DialogInterface.OnClickListener { _, _ ->
            dialog.dismiss()
            showProgressDialog()
            trashCanPresentable.purgeItems(trashCanAdapter.items)
        }

        // Shared by all three dialogs; dismissTrashDialog reads pendingActionId to label the
        // declined action.
        cancelListener = DialogInterface.OnClickListener { _, _ -> dismissTrashDialog(this) }
    }

    /**
     * Ignores lists that arrive once the activity is finishing or destroyed.
     */
    override fun showItems(items: List<FileNode>) {
        if (isStateValid) {
            mLog.d("TrashCanFragment", "updateView " + items.size)
            runOnUiThread { applyTrashItems(this, items) }
        }
    }

    /**
     * Only hides the auto-cleaning warning banner and its divider; the progress bar is handled in
     * setRefreshing and applyTrashItems.
     */
    override fun hideProgress() {
        runOnUiThread {
            trashWarningView.visibility = View.GONE
            trashWarningDivider.visibility = View.GONE
        }
    }

    /**
     * Clears the spinner and progress dialog and sends the error title and message to analytics;
     * no error dialog is built here.
     */
    override fun showErrorDialog() {
        if (isStateValid) {
            runOnUiThread {
                progressBar.visibility = View.GONE
                dismissProgressDialog()
            }
            val context = activity
            context?.also {
                trashCanAnalytics.trackAppError(
                    context.getString(R.string.trash_error_dialog_title),
                    context.getString(R.string.trash_error_dialog_message)
                )
            }
        }
    }

    /**
     * Guarded by SectionTitleHelper.isFragmentUsable instead of isStateValid; shows the banner
     * that hideProgress hides.
     */
    override fun showEmptyMessage() {
        if (SectionTitleHelper.isFragmentUsable(this)) {
            runOnUiThread {
                trashWarningView.visibility = View.VISIBLE
                trashWarningDivider.visibility = View.VISIBLE
            }
        }
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        if (isStateValid) {
            runOnUiThread {
                progressBar.visibility = if (isRefreshing) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Writes the selected count into the custom TextView and the tag, e.g. three selected rows
     * give tag 3. With isForceMode false and the flag on, a count of 0 finishes the mode;
     * startSelectionMode passes true so a newly opened mode with nothing selected stays open. The
     * final invalidate always uses the field and reruns onPrepareActionMode, so restore and delete
     * follow the selection.
     */
    fun updateActionModeTitle(actionMode: ActionMode?, isForceMode: Boolean) {
        actionMode?.let {
            val size = trashCanAdapter.getSelectedItems().size
            (it.customView as TextView).text = getString(R.string.selected_format, size)
            it.tag = size

            if (!isForceMode) {
                if (featureManager.isFeatureEnabled("finish_action_mode_after_deselect_all") && size == 0) {
                    it.finish()
                }
            }
        }
        this.actionMode?.invalidate()
    }

    /**
     * Clicks toggle selection only while an action mode exists; otherwise this does nothing.
     */
    override fun onItemClick(parent: RecyclerView, view: View, position: Int, id: Long) {
        actionMode?.let {
            val set = !trashCanAdapter.items[position].isSelected
            trashCanAdapter.items[position].isSelected = set
            trashCanAdapter.notifyDataSetChanged()
            updateActionModeTitle(actionMode, false)
        }
    }


    /**
     * Does nothing with no mode; otherwise finishing reaches onDestroyActionMode, which resets
     * selection and the field.
     */
    fun finishActionMode() {
        actionMode?.let {
            it.finish()
        }
    }

    fun clearActionMode() {
        actionMode = null
    }

    /**
     * Only the first call opens a mode, and the toolbar is hidden first because the action bar
     * takes its place. If the activity is not an AppCompatActivity no mode starts, yet the adapter
     * still enters selection mode.
     */
    fun startSelectionMode() {
        if (actionMode == null) {
            activity?.findViewById<View>(R.id.mtoolbar)?.visibility = View.INVISIBLE
            if (activity is AppCompatActivity) {
                actionMode = (activity as AppCompatActivity).startSupportActionMode(ActionModeCallback())
                actionMode?.invalidate()
            }
            trashCanAdapter.isSelectionMode = true
            updateActionModeTitle(actionMode, true)
        }
    }

    /**
     * Builds a WARNING dialog through DialogFactory and keeps it in dialog so the listeners can
     * dismiss it.
     */
    fun showConfirmDialog(
        title: String?,
        message: String,
        negativeButtonText: String?,
        negativeListener: DialogInterface.OnClickListener,
        positiveButtonText: String?,
        positiveListener: DialogInterface.OnClickListener
    ) {

        val dialogDetails = DialogDetails(
            activity,
            DialogDetails.MessageType.WARNING,
            title,
            message,
            positiveButtonText,
            positiveListener,
            negativeButtonText,
            negativeListener
        )
        dialog = DialogFactory.createDialog(dialogDetails)
    }

    /**
     * Each call replaces the reference, so dismissProgressDialog acts on the latest one;
     * toggleSortOrder and emptyTrashListener call this.
     */
    fun showProgressDialog() {
        progressDialog = DialogFactory.createTransparentProgressDialog(activity, null).apply { show() }
    }

    fun dismissProgressDialog() {
        dialogFactory.dismissOnUiThread(activity, progressDialog)
    }

    /**
     * Sends the action label and answer with the interaction event id and an empty attribute map.
     */
    fun trackTrashInteraction(action: String, status: String) {
        trashCanAnalytics.sendTrashEvent(
            action, status, R.string.event_trash_can_interaction, HashMap()
        )
    }

    fun hasTrashItems(): Boolean {
        return trashItems.isNotEmpty()
    }

    /**
     * Rotates the icon clockwise when leaving ascending and counter-clockwise otherwise, flips the
     * flag, asks the presenter to reorder and jumps to the top. The progress dialog opened here is
     * closed by dismissProgressDialog in applyTrashItems or showErrorDialog.
     */
    fun toggleSortOrder() {
        showProgressDialog()
        val animation: Animation =
            AnimationUtils.loadAnimation(
                activity?.applicationContext,
                if (sortAscending) R.anim.rotate_clockwise else R.anim.rotate_counter_clockwise
            )
        sortImageView.startAnimation(animation)
        sortAscending = !sortAscending
        trashCanPresentable.toggleSortOrder()
        recyclerView.scrollToPosition(0)
    }

    fun setPendingActionId(id: Int) {
        pendingActionId = id
    }

    /**
     * The RecyclerView is attached only while resumed, so touch callbacks stop in the background;
     * the range listener is set again here too.
     */
    override fun onResume() {
        super.onResume()
        trashCanAnalytics.showPopup(R.string.screen_trash_screen)
        recyclerHelper.setRangeSelectionListener(this)
        recyclerHelper.setRecyclerView(recyclerView)
    }

    override fun onPause() {
        super.onPause()
        recyclerHelper.setRecyclerView(null)
    }

    private fun noItemsSelectedToast() {
        toastFactory.makeToastFromResource(R.string.no_items_selected, Toast.LENGTH_SHORT).show()
    }

    companion object {

        /**
         * Matches the starting value of pendingActionId.
         */
        const val NO_ACTION = 0

        @VisibleForTesting
        fun dismissTrashDialog(fragment: TrashCanFragment) {
            fragment.trackTrashInteraction(
                when (fragment.pendingActionId) {
                    R.id.context_restore_items -> "Recover Item(s)"
                    R.id.context_permanently_delete -> "Permanently Delete"
                    else -> "Empty Trash"
                },
                "No"
            )
            fragment.dialog.dismiss()
        }

        @Suppress("CognitiveComplexMethod")
        @VisibleForTesting
        fun applyTrashItems(fragment: TrashCanFragment, items: List<FileNode>) {
            fragment.finishActionMode()
            fragment.trashItems = items
            fragment.activity?.invalidateOptionsMenu()

            with(fragment) {
                // With the feature on, the banner shows at once if the presenter reports
                // auto-cleaning enabled, otherwise the presenter is asked to observe it; with the
                // feature off the banner is hidden.
                if (featureManager.isFeatureEnabled("autoTrashCleaning")) {
                    if (trashCanPresentable.isAutoCleaningEnabled()) {
                        showEmptyMessage()
                    } else {
                        trashCanPresentable.observeAutoCleaning()
                    }
                } else {
                    hideProgress()
                }
                mLog.d("TrashCanFragment", "setTrashCanAdapter")

                // A non-empty list shows the content view and hides the empty state; an empty list
                // does the reverse.
                if (hasTrashItems()) {
                    if (recyclerView.adapter == null) {
                        mLog.d("TrashCanFragment", "setTrashCanAdapter creating new adapter")
                        trashCanAdapter = trashCanAdapterFactory.create(layoutInflater)
                        trashCanAdapter.setHasStableIds(true)
                    }
                    trashContentView.visibility = View.VISIBLE
                    emptyStateView.visibility = View.GONE
                } else {
                    mLog.d("TrashCanFragment", "setTrashCanAdapter for empty trash list")
                    emptyStateView.visibility = View.VISIBLE
                    trashContentView.visibility = View.GONE
                }
            }
            // The adapter always receives the list, even when empty; the first call attaches it
            // and later calls rebind all rows.
            fragment.trashCanAdapter.items = fragment.trashItems
            if (fragment.recyclerView.adapter == null) {
                fragment.recyclerView.adapter = fragment.trashCanAdapter
            } else {
                fragment.trashCanAdapter.notifyDataSetChanged()
            }
            // Clears both the inline spinner and any progress dialog opened by sorting or
            // emptying.
            fragment.progressBar.visibility = View.GONE
            fragment.dismissProgressDialog()
        }
    }
}
