package ly.img.android.pesdk.ui.widgets

/**
 * A popup answered by one of two buttons; the buttons' clicks (ClickDispatcherB/C) pass the
 * answer to the popup's callback.
 */
class ConfirmationPopup(private val listener: DismissCallback?) {
  companion object {
    /** The declining button's click. */
    @JvmStatic
    fun onDeclineClick(popup: ConfirmationPopup) {
      popup.listener?.callback?.invoke(false)
    }

    /** The confirming button's click. */
    @JvmStatic
    fun onConfirmClick(popup: ConfirmationPopup) {
      popup.listener?.callback?.invoke(true)
    }
  }
}
