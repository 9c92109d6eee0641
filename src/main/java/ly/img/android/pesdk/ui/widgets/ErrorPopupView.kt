/*
 * Shows an error popup with a title and message by inflating its layout into itself, adding itself
 * to the given root ViewGroup and fading in over 300 ms. Tapping the agree button or the
 * background calls dismiss, which reports true to the stored callback and then detaches the view.
 * The parent field marks whether the popup is showing, so show does nothing while it is attached.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.att.personalcloud.R

class ErrorPopupView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
  private var listener: DismissCallback? = null
  /**
   * Null when not showing; dismiss clears it so a later show can attach the view again.
   */
  private var parent: ViewGroup? = null

  init {
    val onClickListener = View.OnClickListener { dismiss() }
    val root = inflate(context, R.layout.imgly_popup_error_dialog, this)

    root.findViewById<View>(R.id.agreeButton)!!.setOnClickListener(onClickListener)
    root.findViewById<View>(R.id.notificationBackground)!!.setOnClickListener(onClickListener)
  }

  fun dismiss() {
    // The callback runs before the view is removed, and runs on every dismiss, even if the popup
    // was never shown.
    listener?.callback?.invoke(true)
    parent?.removeView(this)
    parent = null
  }

  fun setCallback(callback: (Boolean) -> Unit) {
    listener = DismissCallback(callback)
  }

  fun show(title: String?, content: String?, rootView: View) {
    if (this.parent == null) {
      // The cast throws ClassCastException when rootView is not a ViewGroup.
      val overlayContainer = rootView as ViewGroup
      findViewById<TextView>(R.id.titleText)?.text = title
      findViewById<TextView>(R.id.contentText)?.text = content
      id = R.id.confirmDialogId
      overlayContainer.addView(this)
      this.parent = overlayContainer
      // Starting from 0 makes the animator go from 0 to 1.
      alpha = 0F
      AnimatorSet().apply {
        playTogether(ObjectAnimator.ofFloat(this@ErrorPopupView, "alpha", alpha, 1F))
        duration = 300
        start()
      }
    }
  }
}
