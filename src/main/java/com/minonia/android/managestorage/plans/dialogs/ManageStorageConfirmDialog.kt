/*
 * Shows a confirm-or-cancel alert for a data plan taken from the fragment arguments.
 * onCreateDialog reads the plan and formats its name and charge into the message. The positive
 * button gets a listener that receives this fragment, the plan and the code 1.
 */
package com.minonia.android.managestorage.plans.dialogs

import android.app.Dialog
import android.os.Bundle
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentDialogClickListener
import com.bridato.syncdrive.android.ui.nab.fragments.SignUpFlowDialogListener
import com.minonia.android.extensions.getParcelableCompat
import com.minonia.android.managestorage.common.ui.model.DataPlan

open class ManageStorageConfirmDialog : BaseAlertDialogFragment() {

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If there are no arguments, or nothing under this key is a DataPlan, plan is null and the
        // message format receives null for both values.
        val plan = arguments?.getParcelableCompat("plan_featureCode_key", DataPlan::class.java) as? DataPlan
        val message = getString(
            R.string.manage_storage_confirm_message_format,
            plan?.uiName,
            plan?.uiCharge,
        )
        val builder = createAlertBuilder().apply {
            setTitle(R.string.manage_storage_confirm_title)
            setMessage(message)
            setPositiveButton(
                R.string.manage_storage_confirm_label,
                FragmentDialogClickListener(this@ManageStorageConfirmDialog, plan, 1),
            )
            // Cancel uses a different listener that receives only the code 1, not the fragment or
            // the plan.
            setNegativeButton(
                R.string.manage_storage_cancel_label,
                SignUpFlowDialogListener(1),
            )
        }
        return builder.create()
    }
}
