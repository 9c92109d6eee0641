package ly.img.android.pesdk.ui.panels

/**
 * Runnable that renders the stored view again when run.
 */
class FilterPreviewRefreshTask(view: FilterPreviewView) : Runnable {
  @JvmField
  val view: FilterPreviewView

  override fun run() {
    view.render()
  }

  init {
    this.view = view
  }
}
