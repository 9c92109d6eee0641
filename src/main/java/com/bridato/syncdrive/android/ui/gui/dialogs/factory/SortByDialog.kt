/*
 * Shows a single-choice "sort by" dialog. The adapter type picks both the label array and a
 * parallel array of sort ids. The constructor turns the caller's current sort id into a list
 * position. Taps on the list update that position through onClick, and pressing OK reports the id
 * and label at that position to a DataViewItemSelector.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewItemSelector
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory

/**
 * It implements OnClickListener so that it can be passed to setSingleChoiceItems, which routes
 * each list tap to onClick.
 */
class SortByDialog(private val dialogFactory: DialogFactory, private val activity: FragmentActivity, adapterType: String, selectedValue: Int) : DialogInterface.OnClickListener {
    /**
     * The labels are loaded from resources, and each array must have as many items as values has
     * for its case (4, 3, 4 or 2), because both arrays are read with the same index.
     */
    private val entries: Array<String>
    // Sort option ids, one per entry at the same index.
    private val values: IntArray
    /**
     * Only the FREE_UP_SPACE type sets this flag, so only that dialog gets a Cancel button.
     */
    private var showCancel = false
    /**
     * It stays 0 when selectedValue matches no id. For example, "ALL" with selectedValue 0 finds
     * nothing in {1,2,3,4}, so the first label is preselected.
     */
    private var selectedIndex = 0

    init {
        when (adapterType) {
            "ALL" -> {
                entries = activity.resources.getStringArray(R.array.sortby_list_files)
                values = intArrayOf(1, 2, 3, 4)
            }
            "FREE_UP_SPACE" -> {
                entries = activity.resources.getStringArray(R.array.sort_by_in_free_up_space)
                // With these ids, a selectedValue of 4 maps to index 2, and a selectedValue of 0
                // maps to index 1.
                values = intArrayOf(1, 0, 4)
                showCancel = true
            }
            "DOCUMENT_FAVORITES", "DOCUMENT" -> {
                entries = activity.resources.getStringArray(R.array.sortby_list_documents)
                values = intArrayOf(1, 2, 3, 4)
            }
            else -> {
                entries = activity.resources.getStringArray(R.array.sortby_list_pictures_videos)
                values = intArrayOf(0, 1)
            }
        }
        // The loop stops at the first match. No values array has a duplicate id, so at most one
        // index can match.
        for (i in values.indices) {
            if (selectedValue == values[i]) {
                selectedIndex = i
                break
            }
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // which is the tapped row's position, so the selection is only stored here and is reported
        // only when OK is pressed.
        selectedIndex = which
    }

    fun onSortOptionSelected(dataViewItemSelector: DataViewItemSelector) {
        // When selectedIndex is -1, the result is -1 with a null label. Otherwise, the id and the
        // label are read from the same index in values and entries.
        val selectedValue = if (selectedIndex == -1) -1 else values[selectedIndex]
        val selectedItem = if (selectedIndex == -1) null else entries[selectedIndex]
        dataViewItemSelector.onItemSelected(selectedValue, selectedItem)
    }

    fun showSortDialog(dataViewItemSelector: DataViewItemSelector) {

        // Because the dialog cannot be cancelled, back presses and taps outside do not close it.
        // Without the FREE_UP_SPACE Cancel button, OK is the only way out.
        DialogFactory.createCompatBuilder(activity)
            .setTitle(R.string.sort_by)
            .setCancelable(false)
            .setSingleChoiceItems(entries, selectedIndex, this)
            .setPositiveButton(R.string.ok) { _, _ -> onSortOptionSelected(dataViewItemSelector) }
            .also {
                // When showCancel is false, no negative button is added, and the builder is shown
                // as it is.
                when {
                    showCancel -> it.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                }
                it.show()
            }
    }
}
