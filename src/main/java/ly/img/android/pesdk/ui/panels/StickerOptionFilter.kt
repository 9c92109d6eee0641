/*
 * Filter for the sticker option list. An item passes only if its id is in validOptions. While it
 * is being filtered, the switch item also has its checked state synced with the panel's selected
 * sticker layer, and a missing layer counts as false.
 */
package ly.img.android.pesdk.ui.panels

import java.util.ArrayList

import ly.img.android.pesdk.ui.utils.FilteredDataSourceList

class StickerOptionFilter internal constructor(
  internal val validOptions: ArrayList<Int>,
  internal val panel: StickerOptionToolPanel
) : FilteredDataSourceList.Filter {
  override fun accepts(obj: Any): Boolean {
    val item = obj as ly.img.android.pesdk.ui.panels.item.OptionItem
    if (!validOptions.contains(item.getId())) {
      return false
    }
    // Option 15 carries a switch that mirrors the selected sticker layer.
    if (item.getId() == 15) {
      val backgroundRemoved = panel.layerSettings?.removeBackground ?: false
      val switchItem = item as? ly.img.android.pesdk.ui.panels.item.StickerSwitchItem
      // When the switch already matches the layer, nothing is redrawn. Otherwise the switch is
      // updated and the adapter redraws that item. Either way, the item is shown only if
      // backgroundRemovalActive is true.
      if (switchItem != null && backgroundRemoved == switchItem.isChecked()) {
        return panel.backgroundRemovalActive
      }
      val newSwitchValue = backgroundRemoved
      val switchItemToUpdate = item as? ly.img.android.pesdk.ui.panels.item.StickerSwitchItem
      switchItemToUpdate?.setChecked(newSwitchValue)
      val listAdapter = panel.listAdapter
        ?: throw UninitializedPropertyAccessException("lateinit property listAdapter has not been initialized")
      listAdapter.invalidateItem(item)
      return panel.backgroundRemovalActive
    }
    return true
  }
}
