package ly.img.android.pesdk.ui.panels

/**
 * Runnable that renders the stored filter preview again when run.
 */
class FilterPreviewRefreshTask(@JvmField val view: FilterPreviewView) : Runnable {
  override fun run() {
    view.render()
  }
}
