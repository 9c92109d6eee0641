/*
 * Drives the contextual action bar for items selected in a swim-lane fragment. It inflates one of
 * two selection menus depending on a feature flag. On each prepare, every entry is visible only
 * while the presenter holds a selection, and then unsupported entries are removed. Clicks read the
 * presenter's description items and pass them to the fragment's helpers for story, print, share,
 * favorite, download, album, print-folder, private and delete flows. Ending the mode clears the
 * fragment's action-mode reference, the presenter's foreground flag and selection, and the
 * adapter's selections together.
 */
package com.minonia.android.features.locations.mapview.view

import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.minonia.android.features.locations.mapview.presenter.SwimLaneMapPresenter

class LocationsActionModeCallback(private val fragment: SwimLaneFragment) : ActionMode.Callback {

    /**
     * Every presenter access in this class casts to SwimLaneMapPresenter, so a fragment holding
     * any other presenter type fails here with ClassCastException.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        fragment.actionMode = null
        (fragment.presenter as SwimLaneMapPresenter).apply {
            setForeground(false)
            selectedItems.clear()
        }
        fragment.swimLaneSectionAdapter.resetSelections()
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // The flag is read each time a mode is created, so a change takes effect on the next
        // action mode rather than the current one.
        if (fragment.featureManagerProvider.get().isImagelyPhotoEditorEnabled()) {
            mode.menuInflater.inflate(
                R.menu.imgly_enabled_locations_gallery_item_selection_options_menu,
                menu
            )
        } else {
            mode.menuInflater.inflate(R.menu.locations_gallery_item_selection_options_menu, menu)
        }
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Visibility is all-or-nothing for the inflated entries. With one selected item, 1 <= 1 is
        // true and all of them show. With zero, all are hidden before removeUnsupportedItems runs.
        val selectionModeWasOn = 1 <= (fragment.presenter as SwimLaneMapPresenter).selectedItems.size
        (0 until menu.size()).forEach { index ->
            menu.getItem(index).isVisible = selectionModeWasOn
        }
        // The cast assumes AppCompat passes its MenuBuilder implementation as the menu.
        fragment.menuVisibilityHelper.removeUnsupportedItems(menu as MenuBuilder)
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, menuItem: MenuItem): Boolean {
        with (fragment) {
            // The branches are tried in order and the first matching id wins. An unmatched id
            // returns false so other handlers can process the click.
            return when {
                menuItem.itemId == R.id.context_add_to_story -> {
                    addToStory((presenter as SwimLaneMapPresenter).descriptionItems)
                    true
                }
                menuItem.itemId == R.id.print_shop -> {
                    // The floating panel is used only when the flag is on and the fragment has a
                    // view. attachView additionally needs a non-null activity, but register still
                    // runs without one. Otherwise the selected items are printed directly.
                    if (featureManagerProvider.get().isFeatureEnabled("printOptionsFloatingPanel") &&
                        null != view
                    ) {
                        fragmentActivity?.let { context ->
                            view?.let { view ->
                                printServiceUtil.attachView(context, view)
                            }
                        }
                        mFloatingPanelManager.register(fragment)
                    } else {
                        printSelectedItems(fragmentActivity, (presenter as SwimLaneMapPresenter).descriptionItems)
                    }
                    true
                }
                menuItem.itemId == R.id.context_share -> {
                    // Selection mode ends only when the warning invokes this callback, so the
                    // selection stays active until then.
                    copyrightShareWarning.showCopyrightWarning(fragmentActivity) {
                        finishSelectionMode()
                    }
                    true
                }
                menuItem.itemId == R.id.context_favorite -> {
                    // Only items that are not yet favorites are passed on. For example, three
                    // selected items with one favorite give a list of two. If every item is
                    // already a favorite, a toast is shown instead, and selection mode ends in
                    // both cases.
                    val nonFavoriteList = arrayListOf<DescriptionItem>()
                    // The cast requires the presenter to hold an ArrayList; any other list type
                    // throws.
                    for (description in (presenter as SwimLaneMapPresenter).descriptionItems as ArrayList<DescriptionItem>) {
                        if (!description.isFavorite) {
                            nonFavoriteList.add(description)
                        }
                    }
                    if (!nonFavoriteList.isEmpty()) {
                        downloadHelper.actionListener = fileActionsFactory.create(
                            requireActivity(),
                            nonFavoriteList,
                            true,
                            null
                        )
                        downloadHelper.actionListener.accept(
                            mBundleHelperProvider.get().createDialogBundle(true),
                            this@LocationsActionModeCallback.fragment
                        )
                    } else {
                        toastMaker.makeToastFromResource(R.string.file_action_favorited, Toast.LENGTH_LONG).show()
                    }
                    finishSelectionMode()
                    true
                }
                menuItem.itemId == R.id.context_download -> {
                    val descriptionList = (presenter as SwimLaneMapPresenter).descriptionItems
                    val type = queryDto.typeOfItem
                    // Artist, album or genre types with at least one item are fetched through a
                    // song-groups query. Otherwise two or more items download in the background,
                    // exactly one downloads directly, and zero does nothing.
                    if (FragmentQueryLogicHelper.isArtistAlbumOrGenreType(type) && !descriptionList.isEmpty()) {
                        val query = FragmentQueryLogicHelper.buildSongGroupsQuery(descriptionList)
                        downloadHelper.queryList(query)
                    } else if (1 < descriptionList.size) {
                        downloadHelper.downloadInBackground(descriptionList, false, false)
                    } else if (1 == descriptionList.size) {
                        downloadHelper.download(descriptionList[0] as DescriptionItem)
                    }
                    finishSelectionMode()
                    true
                }
                menuItem.itemId == R.id.context_add_to -> {
                    val descriptionList = (presenter as SwimLaneMapPresenter).descriptionItems
                    // Only the first selected item is passed to the picker; indexing an empty
                    // selection throws.
                    this.fragmentAlbumHelper.launchPicker(
                        this@LocationsActionModeCallback.fragment.queryDto,
                        descriptionList[0] as DescriptionItem,
                        menuItem.title.toString(),
                        this@LocationsActionModeCallback.fragment
                    )
                    true
                }
                menuItem.itemId == R.id.context_print_folder -> {
                    val descriptionList = (presenter as SwimLaneMapPresenter).descriptionItems
                    val itemList = ArrayList<DescriptionItem>()

                    // Copies the selection into a typed list, casting each element, so a
                    // non-DescriptionItem element throws ClassCastException.
                    for (item in descriptionList) {
                        itemList.add(item as DescriptionItem)
                    }
                    printDialogHandler.showDialogList(
                        requireActivity(), itemList, dialogFactory,
                        LocationsResponseCallback(this@LocationsActionModeCallback.fragment)
                    )
                    true
                }
                menuItem.itemId == R.id.context_make_private -> {
                    val descriptionList = (presenter as SwimLaneMapPresenter).descriptionItems
                    privateFolderHelper.handleItems(descriptionList, requireActivity(), false)
                    true
                }
                menuItem.itemId == R.id.context_delete -> {
                    val buttonId = menuItem.itemId
                    val descriptionList = (presenter as SwimLaneMapPresenter).descriptionItems
                    // More than one item goes to deleteItems with the count and item type, exactly
                    // one goes to removeItem or deleteItem depending on the id comparison, and an
                    // empty selection does nothing. This branch leaves selection mode open.
                    if (1 < descriptionList.size) {
                        deleteItems(
                            descriptionList,
                            buttonId == R.id.context_remove,
                            descriptionList.size, queryDto.getTypeOfItem()
                        )
                    } else if (1 == descriptionList.size) {
                        if (buttonId == R.id.context_remove) {
                            removeItem(descriptionList.size, descriptionList[0] as DescriptionItem)
                        } else {
                            deleteItem(descriptionList.size, descriptionList[0] as DescriptionItem)
                        }
                    }
                    true
                }
                else -> return false
            }
        }
    }
}
