/*
 * Click listener for yet more screens, where the integer kind picks the type target is cast to and
 * the handler it reaches. Kinds 0 through 10 each have a branch. Any other value is treated as the
 * start-up launcher activity. Several branches are the counterparts of those in ClickDispatcherD
 * on the same types: back instead of dismiss on the mismatch presentable, and skip instead of next
 * on the static offer view model. Kind 9 makes two calls on one ShareService in a fixed order.
 */
package com.att.astb.lib.ui

import android.view.View
import com.bridato.syncdrive.android.ui.nab.NabSplashLogoActivity
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataHeaderViewHolder
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer
import com.minonia.android.authentication.att.ui.view.MsisdnMismatchActivity
import com.minonia.android.contentcleanup.ui.ContentCleanupActivity
import com.minonia.android.contentcleanup.ui.fragments.ContentCleanupFragment
import com.minonia.android.features.hibernation.HibernationDialogActivity
import com.minonia.android.managestorage.plans.screens.storageselection.view.StaticOfferScreenFragment
import com.minonia.android.search.ui.adapters.SearchResultsAdapter
import com.minonia.android.share.sdk.ShareService
import com.minonia.android.share.ux.ShareSheetActivity
import com.minonia.android.ui.application.ATTStartUpLauncherActivity

/**
 * Routes a click to a handler of [target]; [kind] selects which handler runs.
 */
class ClickDispatcherE(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
        0 -> QRSignInActivity.handleAuthorizeClick(target as QRSignInActivity, view)
        1 -> NabSplashLogoActivity.onDoNotSellMyInfoClick(target as NabSplashLogoActivity, view)
        2 -> SelectDataHeaderViewHolder.onEstimatedTimeClick(target as SelectDataHeaderViewHolder, view)
        3 -> ErrorDisplayer.onHandleButtonsClick(target as ErrorDisplayer, view)
        4 -> (target as MsisdnMismatchActivity).msisdnMismatchPresentable.onBack()
        5 -> { val it = target as ContentCleanupFragment
            val activity = it.activity
            val cleanupActivity = activity as? ContentCleanupActivity
            // let runs even when the safe call yields null, so the inner safe call skips the scan
            // request whenever the fragment has no ContentCleanupActivity host.
            cleanupActivity?.contentCleanUpPresenter.let { presenter ->
            presenter?.onScanRequested()
            }
         }
        6 -> HibernationDialogActivity.onDisclaimerClick(target as HibernationDialogActivity, view)
        7 -> { val it = target as StaticOfferScreenFragment
            // The view model gets the fragment's current activity, which is null if the fragment
            // is detached.
            it.staticOfferScreenViewModel.onSkipClicked(it.activity)
         }
        8 -> (target as SearchResultsAdapter<*>).showLoading()
        // The share sheet is launched with null before the dialog is dismissed, and also returns
        // the service itself, so the branch's result is not used.
        9 -> (target as ShareService).also { it.launchShareSheet(null); it.dismissShareDialog() }
        10 -> ShareSheetActivity.onBackClick(target as ShareSheetActivity, view)
        else -> ATTStartUpLauncherActivity.handleClick(target as ATTStartUpLauncherActivity, view)
        }
    }
}
