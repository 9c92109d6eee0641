package ly.img.android.pesdk.ui.panels

/**
 * Runnable that renders the stored view again when run.
 */
class FilterPreviewRefreshTask(a: FilterPreviewView) : Runnable {
  @JvmField
  val a: FilterPreviewView

  override fun run() {
    a.render()
  }

  init {
    this.a = a
  }
}
