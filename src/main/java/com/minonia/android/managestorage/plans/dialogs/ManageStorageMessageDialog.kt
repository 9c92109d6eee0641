/*
 * Shows a one-button alert whose title and message come from the fragment arguments. onAttach
 * injects the setup helper, and onResume later uses it to adjust the dialog window.
 */
package com.minonia.android.managestorage.plans.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.dialogs.DialogClickListener
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback

open class ManageStorageMessageDialog : BaseAlertDialogFragment() {

    lateinit var setupModeHelper: StorageSetupCallback

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to happen here, before onResume reads the lateinit setupModeHelper,
        // otherwise that read throws.
        DependencyInjector.inject(this, activity)
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = createAlertBuilder().apply {
            // A missing key gives a null title or message instead of an error.
            setTitle(arguments?.getString("dialog_title_key"))
            setMessage(arguments?.getString("dialog_message_key"))
            setPositiveButton(
                R.string.manage_storage_ok_label,
                DialogClickListener(this@ManageStorageMessageDialog, 7),
            )
        }
        return builder.create()
    }

    final override fun onResume() {
        super.onResume()
        // Flags are applied on each resume, but only when setup reports complete; if there is no
        // dialog or window, nothing is applied.
        if (setupModeHelper.isSetupComplete()) {
            dialog?.window?.let(setupModeHelper::applyWindowFlags)
        }
    }
}
