/*
 * Passes a dialog button click to one of two static handlers, chosen by type. The untyped
 * constructor arguments are cast to whatever that handler expects.
 */
package com.bridato.syncdrive.android.ui.gui.fragments

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.minonia.android.search.ui.dialogs.EditNameDialog
import kotlin.jvm.internal.Ref

class ActivityDialogClickListener(
        val type: Int,
        val context: Any?,
        val activity: Any?
) : DialogInterface.OnClickListener {

    override fun onClick(anInterface: DialogInterface, which: Int) {
        // Type 0 needs a StoryListFragment and a FragmentActivity, and any other type needs a
        // Ref.ObjectRef and an EditNameDialog. A mismatch throws ClassCastException.
        when(type) {
            0 -> {
                StoryListFragment.showStoryDialog(context as StoryListFragment<*>,
                    activity as FragmentActivity)

            }
            else -> {
                EditNameDialog.onPositiveClicked(context as Ref.ObjectRef<*>,
                    activity as EditNameDialog)
            }
        }

    }
}
