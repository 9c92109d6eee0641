/*
 * Specializes the home screen media view model for recents and favorites. Every constructor
 * dependency except the folder item renderer is forwarded to HomeMediaViewModel, and that renderer
 * is kept as a field of this class. The overrides work through the parent: showFavorites and
 * createRecentsLayout build recents cards around this view model, bindToActivity writes the
 * parent's card width state, and showMediaComposable draws the empty state from the parent's
 * description state.
 */
package com.minonia.android.features.uxrefreshia.screens.homescreen.recents

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.minonia.android.compose.views.dataclasses.EmptyCardData
import com.minonia.android.compose.views.recents.EmptyRecents
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.uxrefreshia.capsyl.HomeScreenActivity
import com.minonia.android.features.uxrefreshia.capsyl.models.HomeMediaViewModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.HomeScreenCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.HomeScreenItemLoader
import com.minonia.android.styling.Typography
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.cards.GridLayoutCardView
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemModel
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemRenderer
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemViewModel

/**
 * Two parameter names differ from the parent's: homeScreenItemLoader is passed as
 * homeScreenController and dispatcherProvider as coroutineContextProvider.
 */
class WlHomeMediaViewModel (
    homeScreenItemLoader: HomeScreenItemLoader,
    homeScreenCapability: HomeScreenCapability,
    log: Logger2,
    dispatcherProvider: DispatcherProvider,
    vaultSyncManager: VaultSyncManager,
    private val folderItemDecorator: FolderItemRenderer,
    folderItemViewModelFactory: FolderItemViewModel.Factory,
    cloudFolderItemModelFactory: FolderItemModel.Factory,
    apiConfigManager: SncConfigManager,
) : HomeMediaViewModel(
    homeScreenController = homeScreenItemLoader,
    log = log,
    homeScreenCapability = homeScreenCapability,
    coroutineContextProvider = dispatcherProvider,
    vaultSyncManager = vaultSyncManager,
    folderItemViewModelFactory = folderItemViewModelFactory,
    apiConfigManager= apiConfigManager,
    cloudFolderItemModelFactory = cloudFolderItemModelFactory,
) {

    companion object {
        private val TAG = WlHomeMediaViewModel::class.simpleName
    }

    @Composable
    override fun showFavorites(context: Context) {
        // The Typography normal font goes only to the primary recents card; the empty state below
        // uses FontFamily.Default instead.
        val fontFamily = Typography.normalFontStyle
        // One card instance is created per composition and used twice: as the grid card's first
        // argument and as its actions, so both roles point to the same object.
        val recentsCard = RecentsCardPrimary(this, context, fontFamily)
        val favoritesCards =
            createGridCard(
                recentsCard,
                favoriteFolderItems,
                onFavoriteItemSelected(context),
            ).apply {
                // The title is set after createGridCard returns and replaces the starting text
                // value; it uses the same string resource as the empty state's title.
                text.value = context.getString(R.string.home_screen_recent_favorite_title)
                actions = recentsCard
            }

        GridLayoutCardView(favoritesCards)
    }

    /**
     * Each call builds a new secondary recents card bound to this view model, so every caller gets
     * its own instance.
     */
    override fun createRecentsLayout(context: Context, fontFamily: FontFamily):  RecentsCardSecondary {
        return RecentsCardSecondary(this, context, fontFamily)
    }

    /**
     * The primary config's column count and the activity go to calculateCardWidth; the card width state holds
     * whatever that call returns.
     */
    override fun bindToActivity(activity: HomeScreenActivity) {
        val resources = homeScreenCapability.primaryConfig.columnCount

        cardWidthState.value = calculateCardWidth(resources, activity)
    }

    @Composable
    override fun showMediaComposable(context: Context) {
        // Content() is called at once on the new EmptyRecents, so this composable draws the empty
        // card and keeps no reference to it.
        EmptyRecents(
            EmptyCardData(
                title = context.getString(R.string.home_screen_recent_favorite_title),
                subTitle = recentsDescriptionState,
                iconId = R.drawable.asset_emptystate_recentfavorites,
                detailedMessage = context.getString(R.string.home_screen_recents_favorites_empty_description),
                fontFamily = FontFamily.Default
            ),
        ).Content()
    }
}
