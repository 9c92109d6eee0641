package ly.img.android.pesdk.ui.panels

/**
 * Runnable that calls h on the stored view when run.
 */
class d0(a: FilterPreviewView) : Runnable {
  @JvmField
  val a: FilterPreviewView

  override fun run() {
    a.h()
  }

  init {
    this.a = a
  }
}
