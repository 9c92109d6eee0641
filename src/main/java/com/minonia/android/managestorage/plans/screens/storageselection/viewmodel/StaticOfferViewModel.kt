package com.minonia.android.managestorage.plans.screens.storageselection.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.managestorage.plans.analytics.PlanAnalyticsTracker
import com.minonia.android.managestorage.plans.analytics.events.ProvisioningFlowEvent
import com.minonia.android.managestorage.plans.network.ManageStorageConfiguration
import com.minonia.android.managestorage.plans.screens.storageselectionflow.view.StorageSelectionFlowView
import com.minonia.android.utils.ValueProvider

/**
 * State and actions of the static offer screen: the consent checkbox, the accept and no-thanks
 * footer buttons and the terms and see-details links. Accepting records the offer as accepted, so
 * the provisioning worker creates the account once setup is done.
 */
class StaticOfferViewModel(
    private val preferenceManager: PreferenceManager,
    private val analyticEventSender: PlanAnalyticsTracker,
    private val manageStorageConfiguration: ManageStorageConfiguration,
    private val localizableUriHelper: ValueProvider,
) : ViewModel() {

    /**
     * Held as Compose state so the consent view recomposes when the checkbox changes.
     */
    private val checked: MutableState<Boolean> = mutableStateOf(false)

    val checkedState: Boolean
        get() = checked.value

    fun setCheckedState(isChecked: Boolean) {
        checked.value = isChecked
    }

    fun onAcceptPlanClicked(fragment: Fragment) = onNextClicked(fragment.activity)

    fun onNoThanksClicked(fragment: Fragment) = onSkipClicked(fragment.activity)

    /**
     * Records the acceptance before leaving the flow, so it is stored when setup goes on.
     */
    fun onNextClicked(activity: FragmentActivity?) {
        trackProvisioningEvent(ProvisioningFlowEvent.AcceptButtonDetails(screenName()))
        preferenceManager.saveBoolean(STATIC_OFFER_ACCEPTED, true)
        leaveFlow(activity)
    }

    fun onSkipClicked(activity: FragmentActivity?) {
        trackProvisioningEvent(ProvisioningFlowEvent.SkipButtonDetails(screenName()))
        preferenceManager.saveBoolean(STATIC_OFFER_ACCEPTED, false)
        leaveFlow(activity)
    }

    fun onSeeDetailsClicked() {
        trackProvisioningEvent(ProvisioningFlowEvent.SeeDetails(screenName()))
    }

    /**
     * Opens the terms page in the flow's web view; outside the storage selection flow only the
     * click is tracked.
     */
    fun onTnCClicked(fragment: Fragment) {
        trackProvisioningEvent(ProvisioningFlowEvent.TermsAndConditionsDetails(screenName()))
        val flowView = fragment.activity as? StorageSelectionFlowView ?: return
        flowView.loadWebView(localizableUriHelper.value,
            fragment.getString(R.string.manage_storage_terms_and_conditions_title))
    }

    private fun leaveFlow(activity: FragmentActivity?) {
        val flowView = activity as? StorageSelectionFlowView
        if (flowView != null) {
            flowView.skipFlow()
        } else {
            activity?.finish()
        }
    }

    private fun trackProvisioningEvent(event: ProvisioningFlowEvent) {
        analyticEventSender.trackEvent(event)
        analyticEventSender.trackSipEvent(event)
    }

    private fun screenName(): String = manageStorageConfiguration.getAnalyticsScreenName()

    companion object {
        private const val STATIC_OFFER_ACCEPTED = "static_offer_accepted"
    }
}
