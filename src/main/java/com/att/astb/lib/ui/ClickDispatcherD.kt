/*
 * Click listener for another group of screens, where the integer kind tells which type target must
 * have and which handler it goes to. Kinds 0 through 8 map one to one onto their branches. Several
 * hand the clicked view to a static handler, while others call a presenter, a presentable or a
 * view model held by the target. Every other kind reaches the TaggingOptInFragment branch, which
 * declines enrollment, matching the accept branch of ClickDispatcherC.
 */
package com.att.astb.lib.ui

import android.view.View
import com.bridato.syncdrive.android.ui.appfeedback.view.RateUsDialog
import com.bridato.syncdrive.android.ui.nab.NabSplashLogoActivity
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataHeaderViewHolder
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer
import com.minonia.android.authentication.att.ui.view.MsisdnMismatchActivity
import com.minonia.android.contentcleanup.ui.fragments.ContentCleanUpSourcesFragment
import com.minonia.android.managestorage.plans.screens.storageselection.view.StaticOfferScreenFragment
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverHelpFragment
import com.minonia.android.tagging.spm.ui.fragments.TaggingOptInFragment

/**
 * Routes a click to a handler of [target]; [kind] selects which handler runs.
 */
class ClickDispatcherD(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
        0 -> QRSignInActivity.handleDenyClick(target as QRSignInActivity, view)
        1 -> RateUsDialog.onNoThanksClick(target as RateUsDialog)
        2 -> NabSplashLogoActivity.onPrivacyPolicyClick(target as NabSplashLogoActivity, view)
        3 -> SelectDataHeaderViewHolder.onDetailsTextClick(target as SelectDataHeaderViewHolder, view)
        4 -> ErrorDisplayer.onOkButtonClick(target as ErrorDisplayer, view)
        5 -> (target as MsisdnMismatchActivity).msisdnMismatchPresentable.onDismiss()
        // getPresenter may return null, and then the click requests no cleanup.
        6 -> (target as ContentCleanUpSourcesFragment).getPresenter()?.requestCleanUp()
        7 -> { val it = target as StaticOfferScreenFragment
            // The fragment's activity is passed as it is, and it is null once the fragment is
            // detached.
            it.staticOfferScreenViewModel.onNextClicked(it.activity)
         }
        8 -> (target as SpaceSaverHelpFragment).dismiss()
        else -> { val it = target as TaggingOptInFragment
            val presenter = it.presenter
            presenter.declineEnrollment()
         }
        }
    }
}
