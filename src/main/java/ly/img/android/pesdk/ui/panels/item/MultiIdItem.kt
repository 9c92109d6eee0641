package ly.img.android.pesdk.ui.panels.item

/**
 * An item that stands for several items of type [T], one of them selected at a time by its id.
 */
interface MultiIdItem<T> {

  /**
   * Selects the contained item with the given id.
   */
  fun selectId(id: String)

  /**
   * @return the ids of all contained items.
   */
  fun getIds(): Set<String>
}
