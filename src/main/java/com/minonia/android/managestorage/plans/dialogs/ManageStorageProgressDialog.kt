/*
 * Shows a non-cancelable alert that holds an inflated progress layout. After injection in
 * onAttach, onCreateDialog builds the view. When the setup helper reports setup complete and
 * startSetup returns true, it recolors the background, the text and the spinner with dark-mode
 * resources. onResume then applies the helper's window flags under the same completion check.
 */
package com.minonia.android.managestorage.plans.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import com.att.personalcloud.R
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback

class ManageStorageProgressDialog : BaseAlertDialogFragment() {

    lateinit var setupModeHelper: StorageSetupCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        DependencyInjector.inject(this, activity)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both the fragment flag and the builder flag are set to false, so neither back presses
        // nor outside taps dismiss the dialog.
        isCancelable = false
        // Throws if the fragment is not attached to an activity when the dialog is built.
        val activity = this.activity ?: throw IllegalStateException()
        // Inflated without a parent, which is why the lint warning is suppressed; the root's
        // layout params are therefore not applied.
        val view = activity.layoutInflater.inflate(R.layout.manage_storage_progress_dialog, null)
        // Because && short-circuits, startSetup runs only when isSetupComplete is true, and its
        // result decides whether the dark colors are used.
        if (setupModeHelper.isSetupComplete() && setupModeHelper.startSetup(activity)) {
            view.apply {
                setBackgroundColor(
                    this@ManageStorageProgressDialog.resources.getColor(
                        R.color.manage_storage_please_wait_dialog_background_darkmode,
                        null,
                    ),
                )
                findViewById<TextView>(R.id.search_ui_dialog_progress_text).apply {
                    setTextColor(this@ManageStorageProgressDialog.resources.getColor(R.color.text_white, null))
                }
                // The safe call skips tinting if the layout has no progress bar with this id.
                findViewById<ProgressBar>(R.id.search_ui_dialog_progress)?.apply {
                    indeterminateTintList = ColorStateList.valueOf(
                        this@ManageStorageProgressDialog.resources.getColor(R.color.progress_color_in_dark_mode, null),
                    )
                }
            }
        }
        val builder = createAlertBuilder().apply {
            setView(view)
            setCancelable(false)
        }
        return builder.create()
    }

    override fun onResume() {
        super.onResume()
        if (setupModeHelper.isSetupComplete()) {
            dialog?.window?.let(setupModeHelper::applyWindowFlags)
        }
    }
}
