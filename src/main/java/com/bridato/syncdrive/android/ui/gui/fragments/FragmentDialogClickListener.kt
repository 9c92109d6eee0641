/*
 * Handles a dialog button click by type. Type 0 passes a DataUsage list to DataViewFragment's
 * static handler, and other types confirm a DataPlan for a ManageStorageConfirmDialog.
 */
package com.bridato.syncdrive.android.ui.gui.fragments

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.minonia.android.managestorage.common.ui.model.DataPlan
import com.minonia.android.managestorage.plans.dialogs.ManageStorageConfirmDialog

class FragmentDialogClickListener(
        val fragment: Fragment,
        val data: Any?,
        val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(anInterface: DialogInterface, which: Int) {
        when(type) {
            0 -> {
                DataViewFragment.handleDialogClick(fragment as DataViewFragment,
                    data as ArrayList<DataUsage>)
            }
            else -> {
                (fragment as ManageStorageConfirmDialog).apply {
                    // Dismisses the dialog, then posts a "ConfirmDialog" result to the parent
                    // FragmentManager with resultCode -1 and the plan, so a listener registered
                    // for that key receives the plan.
                    anInterface.dismiss()
                    parentFragmentManager.setFragmentResult("ConfirmDialog", bundleOf("resultCode" to -1,
                        "plan_featureCode_key" to (data as DataPlan)))
                }
            }
        }

    }
}
