package ly.img.android.pesdk.ui.panels

import java.util.ArrayList

import ly.img.android.pesdk.ui.utils.FilteredDataSourceList

class o0 internal constructor(
  internal val a: ArrayList<Int>,
  internal val b: StickerOptionToolPanel
) : FilteredDataSourceList.a {
  /**
   * Only item ids listed in a pass; others are filtered out.
   */
  override fun a(obj: Any): Boolean {
    val item = obj as ly.img.android.pesdk.ui.panels.item.OptionItem
    if (!a.contains(item.l())) {
      return false
    }
    // Option 15 carries a switch that mirrors the selected sticker layer.
    if (item.l() == 15) {
      val backgroundRemoved = b.layerSettings?.removeBackground ?: false
      val switchItem = item as? ly.img.android.pesdk.ui.panels.item.StickerSwitchItem
      if (switchItem != null && backgroundRemoved == switchItem.p()) {
        return b.backgroundRemovalActive
      }
      val newSwitchValue = backgroundRemoved
      val switchItemToUpdate = item as? ly.img.android.pesdk.ui.panels.item.StickerSwitchItem
      // The switch is synced to the layer, then the adapter is told the item changed, so the list
      // shows the current value.
      switchItemToUpdate?.r(newSwitchValue)
      val listAdapter = b.listAdapter
        ?: throw UninitializedPropertyAccessException("lateinit property listAdapter has not been initialized")
      listAdapter.B(item)
      return b.backgroundRemovalActive
    }
    return true
  }
}
