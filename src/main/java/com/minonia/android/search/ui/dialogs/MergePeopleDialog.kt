/*
 * Confirmation dialog for merging people, built from the base class's builder with a title, a
 * message and two buttons that call positiveListener or cancelListener.
 */
package com.minonia.android.search.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import com.att.personalcloud.R

open class MergePeopleDialog : BaseDialogFragment() {

    /**
     * Both listeners must be assigned before either button is clicked, because reading an
     * unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var positiveListener : () -> Unit
    lateinit var cancelListener : () -> Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = createBuilder()
        builder.setTitle(R.string.search_ui_merge_people_dialog_title)
        builder.setMessage(R.string.search_ui_merge_people_dialog_message)
        builder.setPositiveButton(R.string.search_ui_merge_people_dialog_positive_button) { _, _ -> positiveListener.invoke() }
        builder.setNegativeButton(R.string.search_ui_cancel) { _, _ -> cancelListener.invoke() }
        return builder.create()
    }
}
