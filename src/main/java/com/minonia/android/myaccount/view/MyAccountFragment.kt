/*
 * Shows the My Account rows as a Compose list inside the fragment. The view model is created with
 * the fragment as its store owner and is fed resources and the feature provider. A delete-account
 * row is added to it before the rows are read. Tapping that row logs an analytics event and opens
 * the delete account feature into the activity's container. The view is returned only when there
 * is a parent container. The screen is announced for accessibility, and window insets are applied
 * once the view exists.
 */
package com.minonia.android.myaccount.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.AppFeature
import com.minonia.android.features.accessibility.AccessibilityAnnouncer
import com.minonia.android.myaccount.model.MyAccountViewModel
import com.minonia.android.myaccount.model.MyAccountViewModelFactory
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils

class MyAccountFragment : BaseInjectableFragment() {
    /**
     * These lateinit fields must be assigned before the view is created or a row is clicked.
     * Reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var analyticsService: AnalyticsService
    lateinit var deleteAccountAppFeature: AppFeature
    lateinit var accessibilityFeatureManager: AccessibilityAnnouncer

    @Composable
    fun MyAccountScreen(
        viewModel: MyAccountViewModel = viewModel(
            viewModelStoreOwner = this,
            factory = MyAccountViewModelFactory(resources, featureManagerProvider)
        )
    ) {
        // This is called from the composable body, so it runs again on every recomposition of the
        // screen.
        viewModel.addDeleteAccountRow()
        MyAccountListComposable(viewModel.getRows()).GetItemList { rowId ->
            // 401 is the row that starts the account deletion flow
            if (rowId == 401) {
                analyticsService.logEventWithAttributes(R.string.event_account_deletion, mapOf(Pair("Step", "Delete My Account")))
                // The feature opens into the activity's fragment container, using the same id that
                // MyAccountActivity replaces.
                deleteAccountAppFeature.openForResult(activity, R.id.fragment_container_grid_list_viewPager)
            }
        }
    }

    fun getComposeView(): ComposeView {
        val context = requireContext()
        val composeView = ComposeView(context)
        composeView.setContent {
            MyAccountScreen()
        }
        return composeView
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // With no parent there is no view, and the accessibility announcement is skipped too.
        if (viewGroup == null) {
            return null
        }
        val composeView = getComposeView()
        accessibilityFeatureManager.announce(composeView, R.string.screen_my_account)
        return composeView
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            // Insets are applied to the root of the view hierarchy, not just to this ComposeView,
            // and only while the fragment is attached to an activity.
            WindowInsetsUtils.applyInsets(fragmentActivity, view.rootView)
        }
    }
}
