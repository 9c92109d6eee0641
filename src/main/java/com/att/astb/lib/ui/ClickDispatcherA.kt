/*
 * One click listener class turns a click into a call on one of several screens, picking the branch
 * by the integer kind fixed when the listener is built. Each branch casts target to the type its
 * kind expects. It then forwards either to a static handler of that type or to the object's own
 * presenter, model or method. A target of the wrong type for its kind throws ClassCastException
 * only when the click arrives. Kind 3 is the one branch that decides something itself: it inspects
 * the hosting activity to choose between accepting a static offer and leaving the choice to the
 * presenter.
 */
package com.att.astb.lib.ui

import android.view.View
import com.att.personalcloud.R
import com.minonia.android.contentcleanup.ui.views.ContentCleanUpSourceView
import com.minonia.android.features.daterange.view.DateRangeFragment
import com.minonia.android.managestorage.plans.screens.storageselection.view.StorageSelectionFragment
import com.minonia.android.managestorage.plans.screens.storageselectionflow.view.StorageSelectionFlowView
import com.minonia.android.search.ui.adapters.SmartGridAdapter
import com.minonia.android.search.ui.fragments.DateRangeHeaderFragment
import com.minonia.android.share.ux.ShareSheetActivity
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverFragment
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverHelpFragment
import com.minonia.android.trash.ui.view.TrashCanFragment
import com.minonia.syncdrive.android.ui.widgets.bottommenu.BottomMenuView

/**
 * Routes a click to a handler of [target]; [kind] selects which handler runs.
 */
class ClickDispatcherA(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0 through 8 each name one target type, and any other value, negative ones
        // included, falls to the BottomMenuView branch.
        when (kind) {
        0 -> HaloErrorDialog.onCloseClick(target as HaloErrorDialog, view)
        1 -> ContentCleanUpSourceView.handleClick(target as ContentCleanUpSourceView)
        2 -> (target as DateRangeFragment).presenter.onViewClicked()
        3 -> { val it = target as StorageSelectionFragment
            val flowView = it.activity as? StorageSelectionFlowView
            // The safe cast gives null when the fragment is detached or hosted by another
            // activity, so the offer path runs only inside a StorageSelectionFlowView whose
            // static-offer extra is true.
            if (flowView != null && flowView.getStaticOfferExtra()) {
            // The flag is stored before the presenter call and before skipFlow, so it is already
            // saved when the flow ends.
            it.dataHelper.saveBoolean("static_offer_accepted", true)
            it.presenter.z(true)
            (it.activity as StorageSelectionFlowView).skipFlow()
            } else {
                when {
                    // With the configuration enabled, presenter.t runs with no argument; otherwise
                    // the fragment's offer model goes to presenter.r.
                    it.manageStorageConfiguration.isEnabled() -> it.presenter.t()
                    else -> it.presenter.r(it.offerModel)
                }
            }
         }
        4 -> { val it = target as SmartGridAdapter<*>
            it.searchModel.handleClick()
         }
        5 -> DateRangeHeaderFragment.resetDateRange(target as DateRangeHeaderFragment)
        6 -> (target as ShareSheetActivity).cancelDownload()
        7 -> { val it = target as SpaceSaverFragment
            it.analyticsService.setUserSegment(R.string.screen_how_space_saver_works)
            // The analytics call above runs even when the fragment is detached, but the help
            // dialog is shown only while an activity is present.
            it.activity?.let { a -> SpaceSaverHelpFragment().show(a.supportFragmentManager, "c") }
         }
        8 -> (target as TrashCanFragment).toggleSortOrder()
        else -> BottomMenuView.onItemClick(target as BottomMenuView, view)
        }
    }
}
