package com.minonia.mobilecomponents.android.common.ux.folderitem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Class responsible for constructing the view models used for each view of the FolderItemGridLayoutCard
 */
class FolderItemGridLayoutCardViewModel(
    private val folderItemViewModelFactory: FolderItemViewModel.Factory,
    private val cloudFolderItemModelFactory: FolderItemModel.Factory,
){
    /**
     * Defaults to a no-op so clicks before setOnItemSelected is called are ignored.
     */
    private var onItemSelectedListener: (FolderItem) -> Unit = {}

    /**
     * Callback for notifying click events for each FolderItem
     */
    val onItemSelected: (FolderItem) -> Unit
        get() = onItemSelectedListener

    /**
     * Card width is used to calculate density & used for composing a view with a set-width
     */
    private var cardWidth: Float = 0f

    /**
     * Construct the composable views required to display each FolderItem
     */
    fun prepareViews(
        folderItems: SnapshotStateList<FolderItem>
    ): ArrayList<@Composable () -> Unit> {
        val returnList = ArrayList<@Composable () -> Unit>()
        // The list is copied before iterating, so changes to the snapshot list during the loop do
        // not affect the views built here.
        folderItems.toList().forEach {
            val folderItemHolder = FolderItemHolder(it)
            val cloudFolderItemModel = cloudFolderItemModelFactory.create(folderItemHolder)
            val folderItemViewModel =
                folderItemViewModelFactory.create(model = cloudFolderItemModel).apply {
                    // Density is taken from the card width at the time of this call; setCardWidth
                    // must be called before prepareViews, otherwise every view gets a width of 0.
                    density = cardWidth
                }

            returnList.add {
                FolderItemView(
                    folderItemViewModel= folderItemViewModel,
                    onItemClick = onItemSelected,
                    viewDisplayedCallback = {
                        folderItemViewModel.onViewDisplayed()
                    })
            }
        }
        return  returnList
    }

    /**
     * Sets the callback when an item is clicked
     */
    fun setOnItemSelected(
        listener :(FolderItem) -> Unit
    ) {
        onItemSelectedListener = listener
    }

    /**
     * Set the card width used to calculate the density of each view
     */
    fun setCardWidth(width: Float) {
        cardWidth = width
    }
}
