package com.minonia.android.features.uxrefreshia.capsyl.models

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.minonia.android.compose.views.dataclasses.EmptyCardData
import com.minonia.android.compose.views.recents.EmptyRecents
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.uxrefreshia.capsyl.HomeScreenActivity
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.HomeScreenCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.HomeScreenItemLoader
import com.minonia.android.features.uxrefreshia.screens.homescreen.recents.RecentsCardSecondary
import com.minonia.android.styling.Typography
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.cards.CardStyle
import com.minonia.mobilecomponents.android.common.ux.cards.GridLayoutCardView
import com.minonia.mobilecomponents.android.common.ux.cards.TipCardActionsViewModel
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemGridLayoutCardState
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemGridLayoutCardViewModel
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemModel
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemViewModel
import kotlinx.coroutines.launch
import androidx.compose.ui.text.font.FontFamily

/**
 * A [ViewModel] to pass along needed information to the views containing recents and favorites.
 */
abstract class HomeMediaViewModel(
    private val homeScreenController: HomeScreenItemLoader,
    private val log: Logger2,
    val homeScreenCapability: HomeScreenCapability,
    coroutineContextProvider: DispatcherProvider,
    private val vaultSyncManager: VaultSyncManager,
    private val folderItemViewModelFactory: FolderItemViewModel.Factory,
    apiConfigManager: SncConfigManager,
    private val cloudFolderItemModelFactory: FolderItemModel.Factory
) : ViewModel(), VaultSyncManager.SyncStateListener {
    val recentsLabelState =
        mutableStateOf("")
    val recentsDescriptionState = mutableStateOf("")
    val recentFolderItems =
        mutableStateListOf<FolderItem>()

    val favoriteFolderItems = mutableStateListOf<FolderItem>()
    val selectedDescriptionItem: MutableLiveData<DescriptionItem> = MutableLiveData()
    val recentsVisible = MutableLiveData<Boolean>()
    val favoritesVisible = MutableLiveData<Boolean>()
    val cardWidthState = mutableFloatStateOf(0f)
    val recentsCount = mutableStateOf(0)
    val favoritesCount = mutableStateOf(0)
    val countUpdater = CountUpdater()

    /**
     * Registered for the view model's whole life and removed in onCleared.
     */
    init {
        vaultSyncManager.addSyncListener(this)
    }

    @Composable
    fun showEmptyRecents(context: Context) {
        log.debug(
            TAG,
            "EmptyRecentsComposable"
        )
        // Create Empty recents Card
        EmptyRecents(
            EmptyCardData(
                title = context.getString(R.string.home_screen_recents_title),
                subTitle = recentsLabelState,
                iconId = R.drawable.asset_emptystate_recentlybackedup,
                detailedMessage = context.getString(R.string.home_screen_recents_empty_description),
                fontFamily = FontFamily.Default
            )
        ).Content()
    }

    @Composable
    fun showRecents(context: Context) {
        log.debug(
            TAG,
            "RecentsComposable"
        )
        // Create and render recents Card
        val cardData = createRecentsLayout(context, Typography.normalFontStyle)
        val recentCard = createGridCard(
            gridLayoutConfiguration = cardData,
            folderItemList = recentFolderItems,
            onRecentItemSelected()
        )
        log.debug(
            TAG,
            "RecentsComposable, cardWidth = ${cardData.cardWidth}, noOfColumns = ${cardData.maxLines}"
        )
        recentCard.apply {
            text.value = context.getString(R.string.home_screen_recents_title)
            actions = cardData
        }
        GridLayoutCardView(
            recentCard
        )
    }

    private fun onRecentItemSelected(): (FolderItem) -> Unit {
        return { recentFolderItem ->
            log.debug(
                TAG,
                "onRecentItemSelected: ${recentFolderItem.name}"
            )
            // Items are looked up by content token followed by name; an item missing from the
            // loader's map yields null, which selectDescriptionItem ignores.
            val descriptionItem =
                homeScreenController.descriptionItemsByKey[recentFolderItem.contentToken + recentFolderItem.name]
            selectDescriptionItem(false, descriptionItem)
        }
    }

    fun createGridCard(
        gridLayoutConfiguration: CardStyle,
        folderItemList: SnapshotStateList<FolderItem>,
        onItemSelected: (FolderItem) -> Unit
    ):
        TipCardActionsViewModel {
        // Each call builds a fresh grid view model, so card width and the selection callback must
        // be set here rather than reused.
        val viewModel = FolderItemGridLayoutCardViewModel(
            folderItemViewModelFactory,
            cloudFolderItemModelFactory
        )
        viewModel.setCardWidth(gridLayoutConfiguration.cardWidth)
        viewModel.setOnItemSelected(onItemSelected)
        return TipCardActionsViewModel(
            FolderItemGridLayoutCardState().apply {
                this.folderItems = folderItemList
                this.folderItemGridLayoutCardViewModel = viewModel
            }
        )
    }

    fun getHomeScreenControllerValue(): HomeScreenItemLoader {
        return homeScreenController
    }

    fun getLog(): Logger2 {
        return log
    }

    /**
     * Card width in dp when the screen width is split into [noOfColumns] columns.
     */
    fun calculateCardWidth(noOfColumns: Int, context: Context): Float {
        val displayMetrics = context.resources.displayMetrics
        // A zero or negative density falls back to 1 so the division below stays finite.
        val density = displayMetrics.density.takeIf { it > 0f } ?: 1f
        // Converts pixels to dp, for example 1080 px at density 2.625 gives about 411 dp.
        val screenWidth = displayMetrics.widthPixels / density
        // With zero or negative columns the previous width is kept and returned, starting at 0.
        if (noOfColumns > 0) {
            // For example 411 dp across 3 columns gives 137 dp per card.
            cardWidthState.value = screenWidth / noOfColumns
        }
        return cardWidthState.value
    }

    @Composable
    abstract fun showMediaComposable(
        context: Context
    )

    internal abstract fun createRecentsLayout(
        context: Context,
        normalFontStyle: FontFamily
    ): RecentsCardSecondary

    internal abstract fun bindToActivity(activity: HomeScreenActivity)

    @Composable
    internal abstract fun showFavorites(
        context: Context
    )

    fun onFavoriteItemSelected(
        context: Context
    ): (FolderItem) -> Unit {
        return { recentFolderItem ->
            log.debug(
                TAG,
                "onFavoriteItemSelected: ${recentFolderItem.name}"
            )
            // Same key as for recents: content token followed by name; an unknown item is ignored.
            val descriptionItem =
                homeScreenController.descriptionItemsByKey[recentFolderItem.contentToken + recentFolderItem.name]
            selectDescriptionItem(true, descriptionItem)
        }
    }

    fun selectDescriptionItem(isFavorite: Boolean, descriptionItem: DescriptionItem?) {
        // A null item is ignored, so nothing is published and no media-open event is tracked.
        descriptionItem?.also {
            // The content number is reset to 0 on the shared item before it is published to
            // observers.
            descriptionItem.contentNumber = 0
            selectedDescriptionItem.postValue(descriptionItem)
            homeScreenController.trackMediaOpen(
                mediaType = descriptionItem.dataClassType,
                isFavorite = isFavorite
            )
        }
    }

    /** Asks the home screen to open the full recents list (the deep link's "recents" route). */
    fun showRecents() {
        recentsVisible.value = true
    }

    /** Asks the home screen to open the full favorites list (the deep link's "favorites" route). */
    fun showFavorites() {
        favoritesVisible.value = true
    }

    internal fun tagFavoritesShown() {
        log.debug(TAG, "tagEvent Favorites")
    }

    internal fun tagFavoritesHidden() {
        log.debug(TAG, "tagEvent Favorites")
    }

    fun update() {
        log.debug(TAG, "Update")
        // Recents are requested before favorites inside one coroutine; both use the screen
        // capability's normal sort data, recents from the secondary config and favorites from the
        // primary one.
        viewModelScope.launch {
            val normalSortData = homeScreenCapability.secondaryConfig.maxItemCount
            homeScreenController.loadItems(
                false,
                normalSortData,
                RecentsResultCallback(this@HomeMediaViewModel)
            )

            val favoritesSortData = homeScreenCapability.primaryConfig.maxItemCount
            homeScreenController.loadItems(
                true,
                favoritesSortData,
                FavoritesResultCallback(this@HomeMediaViewModel)
            )
        }
    }

    override fun onSyncFailed() {
        log.debug(TAG, "onSyncFailed")
    }

    override fun onSyncStarted() {
        log.debug(TAG, "onSyncStarted")
    }

    override fun onSyncSucceed(toRefreshUi: Boolean, requestId: String?) {
        log.debug(
            TAG, "onSyncSucceed toRefreshUi: $toRefreshUi requestId: $requestId"
        )
        // Every successful sync reloads both lists, whatever toRefreshUi says.
        update()
    }

    public override fun onCleared() {
        // Removes the listener added in init so the sync manager does not keep a cleared view
        // model alive.
        vaultSyncManager.removeSyncListener(this)
    }

    companion object {
        private val TAG = HomeMediaViewModel::class.simpleName

        /** The log tag, for the Java result callbacks. */
        @JvmStatic
        fun getLogTag(): String? = TAG
    }
}
