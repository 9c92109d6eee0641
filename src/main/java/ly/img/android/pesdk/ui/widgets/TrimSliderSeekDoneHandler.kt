/*
 * Handles the end of a thumb drag by doing nothing.
 */
package ly.img.android.pesdk.ui.widgets

internal object TrimSliderSeekDoneHandler : (TrimSlider.DraggedThump) -> Unit {

  override fun invoke(thumb: TrimSlider.DraggedThump) = Unit
}
