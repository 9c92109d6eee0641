package ly.img.android.pesdk.ui.panels

/**
 * Runnable that calls render on the stored view when run.
 */
class ThumbnailRenderRunnable(view: ThumbnailView) : Runnable {
  @JvmField
  val view: ThumbnailView
  override fun run() {
    view.render()
  }

  init {
    this.view = view
  }
}
