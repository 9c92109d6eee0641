package com.att.astb.lib.ui

import android.view.View
import com.minonia.android.managestorage.plans.screens.storageselection.view.StorageSelectionFragment
import com.minonia.android.managestorage.plans.screens.storageselectionflow.view.StorageSelectionFlowView
import com.bridato.syncdrive.android.ui.appfeedback.view.RateUsDialog
import ly.img.android.pesdk.ui.widgets.ConfirmationPopup

/**
 * Routes a click to a handler of [target]; [kind] selects which handler runs.
 */
class ClickDispatcherB(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * A kind outside 0 through 2 reaches the ConfirmationPopup branch, so a wrong code fails only as a cast error
     * there.
     */
    override fun onClick(view: View) {
        when (kind) {
        0 -> HaloErrorDialog.onCtaClick(target as HaloErrorDialog, view)
        1 -> RateUsDialog.onRateFiveStarsClick(target as RateUsDialog)
        2 -> { val it = target as StorageSelectionFragment
            val flowView = it.activity as? StorageSelectionFlowView
            // skipFlow below runs on both paths, and its hard cast throws if the activity is not a
            // StorageSelectionFlowView, even when z was skipped.
            if (flowView != null && flowView.getStaticOfferExtra()) it.presenter.z(false)
            else it.presenter.u()
            (it.activity as StorageSelectionFlowView).skipFlow()
         }
        else -> ConfirmationPopup.onConfirmClick(target as ConfirmationPopup)
        }
    }
}
