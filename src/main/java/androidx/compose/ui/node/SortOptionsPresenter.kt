package androidx.compose.ui.node

import com.minonia.android.features.sort.model.SortOptionsModel
import com.minonia.android.features.sort.view.SortOptionsView

/**
 * The sort presenter of SortOptionsFragment: reads and stores the sort option of one adapter type
 * through SortOptionsModel and hands the type's option labels to the view.
 */
class SortOptionsPresenter(private val sortOptionsView: SortOptionsView, private val sortOptionsModel: SortOptionsModel) {

    private var prefKey = ""

    /** The label of the option chosen last. */
    var selectedOptionLabel = ""

    /**
     * Reads the stored sort option of the adapter type; the key is kept for saving later choices.
     */
    fun loadSortOption(prefKey: String, adapterType: String): Int {
        this.prefKey = prefKey
        return sortOptionsModel.resolveSortOption(prefKey, adapterType)
    }

    /**
     * Hands the type's option labels to the view; each option maps to its position in the list.
     */
    fun showSortOptions(adapterType: String) {
        sortOptionsModel.currentAdapterType = adapterType
        val sortOptions = sortOptionsModel.getSortOptions(adapterType)
        sortOptionsView.showSortOptions(sortOptions, IntArray(sortOptions.size) { it })
    }

    /**
     * Stores the chosen sort option under the key read in loadSortOption.
     */
    fun saveSortOption(sortOption: Int) {
        sortOptionsModel.saveSortOption(sortOption, prefKey)
    }

    fun selectOption(optionLabel: String) {
        selectedOptionLabel = optionLabel
    }
}
