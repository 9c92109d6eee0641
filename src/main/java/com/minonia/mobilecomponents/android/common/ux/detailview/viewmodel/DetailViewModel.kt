package com.minonia.mobilecomponents.android.common.ux.detailview.viewmodel

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController

import com.att.personalcloud.R
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability
import com.minonia.mobilecomponents.android.common.ux.cloudcontent.CloudContentViewFactory
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.capabilities.ActionSheetCapability
import com.minonia.mobilecomponents.android.common.ux.detailview.model.BottomMenuItem
import com.minonia.mobilecomponents.android.common.ux.detailview.model.DetailViewBottomBarModel
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemClickEvent
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarState

/**
 * State of the detail screen, which pages through a list of items: it holds the items, the index of
 * the item shown, the bottom menu and the bar visibility. Subclasses build the menu and the top bar
 * actions and handle clicks, results and the sync and cast listeners, which are registered while
 * the screen is shown.
 */
abstract class DetailViewModel(
    protected val log: Logger,
    private val cloudContentItemViewFactory: CloudContentViewFactory,
) : ViewModel() {

    private var items: List<FolderItem> = emptyList()
    private var index: Int = 0
    private var itemCount: Int = 0
    private var bottomMenuItems: List<BottomMenuItem> = emptyList()

    // Compose state, so the screen recomposes when these change.
    private val bottomBarVisible: MutableState<Boolean> = mutableStateOf(true)
    private val playButtonVisible: MutableState<Boolean> = mutableStateOf(false)
    private val activityLaunched: MutableState<Boolean> = mutableStateOf(false)
    private val finishActivity: MutableState<Boolean> = mutableStateOf(false)
    private val activityToLaunch: MutableState<Intent?> = mutableStateOf(null)

    private val actionSheetVisible: MutableState<Boolean> = mutableStateOf(false)

    /** The capabilities the action sheet shows for the item; null when the screen has no sheet. */
    var capability: List<ActionSheetCapability>? = null

    fun getCloudContentItemViewFactory(): CloudContentViewFactory = cloudContentItemViewFactory

    open fun getContentViewFactory(): CloudContentViewFactory = cloudContentItemViewFactory

    fun getItems(): List<FolderItem> = items

    fun setItems(items: List<FolderItem>) {
        this.items = items
    }

    fun getIndex(): Int = index

    fun setIndex(index: Int) {
        this.index = index
    }

    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    /** The pager shows one page an item. */
    fun getPageCount(): Int = itemCount

    fun getBottomMenuItems(): List<BottomMenuItem> = bottomMenuItems

    fun setBottomMenuItems(bottomMenuItems: List<BottomMenuItem>) {
        this.bottomMenuItems = bottomMenuItems
    }

    fun isBottomBarVisible(): Boolean = bottomBarVisible.value

    fun setBottomBarVisible(visible: Boolean) {
        bottomBarVisible.value = visible
    }

    fun setPlayButtonVisible(visible: Boolean) {
        playButtonVisible.value = visible
    }

    fun setActivityLaunched(launched: Boolean) {
        activityLaunched.value = launched
    }

    /** The screen launches this intent for a result, which comes back through onActivityResult. */
    fun launchActivity(intent: Intent?) {
        activityToLaunch.value = intent
    }

    fun getActivityToLaunch(): Intent? = activityToLaunch.value

    /** Leaving the detail screen finishes its activity, which the screen checks on composition. */
    fun navigateBack() {
        finishActivity.value = true
    }

    fun shouldFinishActivity(): Boolean = finishActivity.value

    fun isActionSheetVisible(): Boolean = actionSheetVisible.value

    /** Dismissing the action sheet ends its action: the sheet is no longer shown. */
    fun transferComplete() {
        actionSheetVisible.value = false
    }

    /** The top bar shows the name of the item shown; empty while there is none. */
    fun topBarTitle(): String = items.getOrNull(index)?.name ?: ""

    /** Whether the item shown is a song (data class type 16). */
    fun isAudioItem(): Boolean = items.getOrNull(index)?.dataClassType == 16L

    /** The bottom menu as the bottom bar draws it: white icons, dimmed by each item's alpha when disabled. */
    val actionSheetDataModel: List<DetailViewBottomBarModel>
        get() = bottomMenuItems.map {
            DetailViewBottomBarModel(
                title = it.title,
                icon = it.icon,
                selectionColor = R.color.white,
                enabled = it.parametricEnabled,
                unSelectedColorAlpha = it.alpha,
                titleTextStyle = null,
                onItemClick = it.onClick,
            )
        }

    /** The listeners are registered while the screen is shown. */
    fun onScreenShown() {
        registerSyncListener()
        registerCastControllerListener()
    }

    fun onScreenDisposed() {
        unregisterSyncListener()
        unregisterCastControllerListener()
    }

    /** Paging to another item makes it the item shown. */
    fun onPageChanged(item: FolderItem) {
        onItemChanged(item)
    }

    abstract fun onItemChanged(folderItem: FolderItem)

    abstract fun onItemSelected(item: FolderItemClickEvent)

    abstract fun onFolderItemClicked(navController: NavHostController, item: FolderItemClickEvent)

    /** Whether the top bar is shown; the screen pushes it to the top bar state on composition. */
    abstract fun isTopBarVisible(): Boolean

    abstract fun onTopBarDisplayChanged(navController: NavHostController, item: FolderItemClickEvent, topBarData: TopBarState)

    abstract fun getBottomMenuList(context: Context): List<BottomMenuItem>

    abstract fun getCapabilities(): List<VisibleCapability>

    abstract fun onActivityResult(context: Context, result: ActivityResult)

    abstract fun registerSyncListener()

    abstract fun unregisterSyncListener()

    abstract fun registerCastControllerListener()

    abstract fun unregisterCastControllerListener()
}
