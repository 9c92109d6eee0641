/*
 * Dialog fragment that asks for a name, prefilled from the `name` argument, and reports the result
 * through two optional callbacks. onCreateDialog inflates the edit layout from the host activity,
 * puts any existing name in the text field, and builds an alert dialog titled for adding or
 * editing. OK passes the field's current text to the confirmed listener, and Cancel calls the
 * cancel listener. The listeners are plain fields set through the setters and are not saved in the
 * arguments, so a recreated fragment has none until they are set again.
 */
package com.minonia.android.search.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R

private const val NAME_EXTRA = "name"

public class EditNameDialog : DialogFragment() {
  private var onNameConfirmedListener: ((name: String) -> Unit)? = null

  private var onCancelListener: (() -> Unit)? = null

  public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // A missing arguments bundle or a missing key both give null, which leaves the field empty and
    // selects the add title.
    val name: String? = arguments?.getString(NAME_EXTRA)
    val activity: FragmentActivity? = getActivity()
    var rootView: View? = null
    // rootView is captured inside the chain so the dialog can show the whole layout, while
    // nameView keeps only the text field.
    val nameView: EditText? = activity?.run {
          layoutInflater.inflate(R.layout.search_ui_edit_name_dialog, null)
              .also { rootView = it }
              .findViewById<EditText?>(R.id.search_ui_dialog_edit_name_text)
              ?.apply {
                hint = getString(R.string.search_ui_edit_name_hint)
                // append leaves the cursor after the existing name, ready for editing.
                name?.run { append(this) }
              }
        }
    // With no activity, the edit title is chosen even when there is no name; null and an empty
    // string both count as no name.
    val title: Int = if (activity != null && name.isNullOrEmpty()) R.string.search_ui_menu_add_name
        else R.string.search_ui_menu_edit_name
    // requireActivity throws if the fragment is not attached, and the built dialog's window is
    // then set to keep the soft keyboard visible.
    return requireActivity().run {
        AlertDialog.Builder(this).run {
          setTitle(title)
          // If no layout was inflated, the dialog has no custom view and no OK button, only
          // Cancel.
          rootView?.let { view ->
            setView(view)
            setPositiveButton(android.R.string.ok) { _, _ -> onPositiveClicked(nameView) }
          }
          setNegativeButton(android.R.string.cancel) { _, _ -> onCancelClicked() }
          create()
        }
      }
      .apply { window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE) }
  }

  private fun onPositiveClicked(nameView: EditText?) {
    // Does nothing when there is no field or no listener; the text is passed unchanged, so it may
    // be empty or blank.
    nameView?.run { onNameConfirmedListener?.invoke(text.toString()) }
  }

  public fun onCancelClicked() {
    onCancelListener?.invoke()
  }

  /**
   * Passing null removes the callback.
   */
  public fun setOnNameConfirmedListener(listener: ((name: String) -> Unit)?) {
    onNameConfirmedListener = listener
  }

  public fun setOnCancelListener(listener: (() -> Unit)?) {
    onCancelListener = listener
  }

  public companion object {
    /** The OK button's click, for click listeners that hold the captured name field. */
    @JvmStatic
    public fun onPositiveClicked(nameView: kotlin.jvm.internal.Ref.ObjectRef<*>, dialog: EditNameDialog) {
      dialog.onPositiveClicked(nameView.element as EditText?)
    }
  }
}
