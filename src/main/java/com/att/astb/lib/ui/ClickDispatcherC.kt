/*
 * Click listener for a further set of screens: the integer kind, fixed when the listener is built,
 * selects which handler receives the click. Most branches cast target and hand it, sometimes with
 * the clicked view, to a static handler of that type; others reach a presenter or call a method
 * directly. Kind 7 accepts a plain function value, and kind 10 runs the action of a SettingOption.
 * Kind 9 pairs with the decline branch of ClickDispatcherD. Together they cover both answers on a
 * TaggingOptInFragment.
 */
package com.att.astb.lib.ui

import android.view.View
import com.bridato.syncdrive.android.ui.appfeedback.view.RateUsDialog
import com.bridato.syncdrive.android.ui.nab.NabSplashLogoActivity
import com.bridato.syncdrive.android.ui.nab.fragments.SelectDataClassesFragment
import com.minonia.android.contentcleanup.ui.ContentCleanupActivity
import com.minonia.android.contentcleanup.ui.fragments.HeaderFragment
import com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivity
import com.minonia.android.managestorage.plans.screens.storageselection.view.StorageSelectionFragment
import com.minonia.android.search.ui.activities.SearchActivity
import com.minonia.android.setup.att.ui.view.AttDataClassSelectionActivity
import com.minonia.android.tagging.spm.ui.fragments.TaggingOptInFragment
import com.minonia.mobilecomponents.android.privatefolder.settings.SettingOption
import ly.img.android.pesdk.ui.widgets.ConfirmationPopup

/**
 * Routes a click to a handler of [target]; [kind] selects which handler runs.
 */
class ClickDispatcherC(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * The suppression is for kind 7: the Unit return type of the function cast cannot be checked
     * at runtime, so only the function shape is verified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // Codes 0 through 10 pick a branch; every other value casts target to ConfirmationPopup.
        when (kind) {
        0 -> QRSignInActivity.handleCloseClick(target as QRSignInActivity, view)
        1 -> RateUsDialog.onFeedbackClick(target as RateUsDialog)
        2 -> NabSplashLogoActivity.onTermsAndConditionsClick(target as NabSplashLogoActivity, view)
        3 -> SelectDataClassesFragment.handleClick(target as SelectDataClassesFragment, view)
        4 -> { val it = target as HeaderFragment
            val activity = it.activity
            val cleanupActivity = activity as? ContentCleanupActivity
            // let runs even on a null receiver. When the fragment is detached or not inside a
            // ContentCleanupActivity, presenter is null and the safe call skips dismissTip.
            cleanupActivity?.contentCleanUpPresenter.let { presenter ->
            presenter?.dismissTip()
            }
         }
        5 -> PhotosAndVideosDeeplinkingActivity.onPlayClick(target as PhotosAndVideosDeeplinkingActivity, view)
        6 -> StorageSelectionFragment.showOfferDetailsDialog(target as StorageSelectionFragment)
        // Lets a caller attach any no-argument lambda as the click action without writing a new
        // branch.
        7 -> (target as () -> Unit).invoke()
        8 -> AttDataClassSelectionActivity.onNextButtonClick(target as AttDataClassSelectionActivity, view)
        9 -> { val it = target as TaggingOptInFragment
            val presenter = it.presenter
            // The presenter is read once, when the click arrives, so the call goes to whichever
            // presenter the fragment holds at that moment.
            presenter.acceptEnrollment()
         }
        // action is called as a function value, so the SettingOption decides what the click does.
        10 -> (target as SettingOption).action()
        else -> ConfirmationPopup.onDeclineClick(target as ConfirmationPopup)
        }
    }
}
