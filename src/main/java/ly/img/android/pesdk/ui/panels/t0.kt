package ly.img.android.pesdk.ui.panels

/**
 * Runnable that calls h on the stored view when run.
 */
class t0(a: ThumbnailView) : Runnable {
  @JvmField
  val a: ThumbnailView
  override fun run() {
    a.render()
  }

  init {
    this.a = a
  }
}
