/*
 * Loads the carrier's plan features over the network, turns them into sorted DataPlan entries
 * through BasePlanModel, keeps that list, and hands the non-current plans to the presenter; it
 * also purchases a chosen plan and sends analytics events. setPresenter must be called before any
 * network callback fires, because the presenter is lateinit. getNonCurrentPlan and
 * getCurrentPlanName read dataPlans, which is only set after a successful fetchCarrierProfile, so
 * calling them earlier throws UninitializedPropertyAccessException.
 */
package com.minonia.android.managestorage.plans.screens.select.model

import android.content.Context
import androidx.core.util.Pair
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.atp.NwbAuthApi
import com.minonia.android.managestorage.common.ui.model.DataPlan
import com.minonia.android.managestorage.plans.PlansApi
import com.minonia.android.managestorage.plans.models.BasicResponse
import com.minonia.android.managestorage.plans.models.Feature
import com.minonia.android.managestorage.plans.models.Plans
import com.minonia.android.managestorage.plans.network.ResponseCallback
import com.minonia.android.managestorage.plans.screens.common.model.BasePlanModel
import com.minonia.android.managestorage.plans.screens.select.presenter.SelectPlanPresenter
import com.minonia.android.util.Logger2

class SelectPlanModel(
    private val manageStorageApi: PlansApi,
    private val authenticationManager: NwbAuthApi,
    log: Logger2,
    private val authenticationStorage: AuthTokenStorage,
    context: Context,
    private val analyticsService: AnalyticsService
) : BasePlanModel(context, log) {

    private val log: Logger2 = log
    private lateinit var presenter: SelectPlanPresenter
    private lateinit var dataPlans: ArrayList<DataPlan>

    fun setPresenter(presenter: SelectPlanPresenter) {
        this.presenter = presenter
    }

    /**
     * The index counts only non-current plans, in the same size-sorted order as the list given to
     * showPlans, so a position chosen on screen maps straight to a plan here; an out-of-range
     * index throws IndexOutOfBoundsException.
     */
    fun getNonCurrentPlan(index: Int): DataPlan {
        return dataPlans.filter { !it.current }[index]
    }

    /**
     * first throws NoSuchElementException if no stored plan is flagged current.
     */
    fun getCurrentPlanName(): String {
        return dataPlans.first { plan -> plan.current }.uiCurrentName
    }

    /**
     * If featureCode is null, nothing is sent and the presenter is never called.
     */
    fun updatePlan(plan: DataPlan) {
        plan.featureCode?.let {
            val dvUserUid = authenticationStorage.dvUserUid
            val lcid = "lcid/$dvUserUid"
            // A short-lived token is requested on every call, so each purchase carries its own
            // header.
            val authHeader = authenticationManager.buildAuthHeader(authenticationManager.getShortLivedToken())
            manageStorageApi.purchasePlan(
                lcid,
                authHeader,
                it,
                object : PlanSelectionCallback {
                    override fun onResponse(response: BasicResponse) {
                        val changePlanResponse = response as BasicResponse
                        log.d(TAG, changePlanResponse.toString())
                        // The response body is only logged; success is reported to the presenter
                        // with the new plan's uiName.
                        presenter.onRefreshSuccess(plan.uiName)
                    }

                    override fun onFailure(throwable: Throwable) {
                        log.d(TAG, "updateAccount() onFailure: ${throwable.message}")
                        presenter.showUpdateFailedDialog()
                    }
                }
            )
        }
    }

    /**
     * onSuccessCallBack runs only after the plans have been shown; passing null skips it.
     */
    fun fetchCarrierProfile(onSuccessCallBack: (() -> Unit)?) {
        val dvUserUid = authenticationStorage.dvUserUid
        val lcid = "lcid/$dvUserUid"
        val authHeader = authenticationManager.buildAuthHeader(authenticationManager.getShortLivedToken())
        manageStorageApi.fetchPlans(
            object : ResponseCallback<Plans> {
                override fun onResponse(response: Plans) {
                    val fetchPlanResponse = response as Plans
                    val features = fetchPlanResponse.body?.carrier?.features
                    log.d(TAG, "carrierAccountProfile() onResponse: $features")
                    // Missing body, carrier or features, or a list with no isDefault entry, leads
                    // to the generic error and leaves any earlier dataPlans unchanged.
                    if (features?.let { containsCurrentPlan(it) } == true) {
                        log.d(TAG, fetchPlanResponse.toString())
                        // The stored list is replaced wholesale and sorted by ascending size.
                        dataPlans = toPlanModels(features)
                        val changePlansList = ArrayList(dataPlans.filter { !it.current })
                        presenter.showPlans(changePlansList) // Show only non-current plans in Select Plan screen.
                        onSuccessCallBack?.invoke()
                    } else {
                        presenter.showGenericError()
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    log.e(TAG, "carrierAccountProfile() onFailure", throwable)
                    presenter.showGenericError()
                }
            },
            lcid,
            authHeader
        )
    }

    /**
     * Logs the result and returns it unchanged; an empty list gives false.
     */
    fun containsCurrentPlan(response: List<Feature>): Boolean =
        response.any { it.isDefault }
            .run {
                log.d(TAG, "containsCurrentPlan() contains: $this")
                this
            }

    fun trackScreenViewed() {
        analyticsService.sendEventWithoutAttributes(R.string.event_manage_storage_screen_viewed)
    }

    /**
     * Each pair is matched by key against the FIELD_ constants; unknown keys are ignored, and for
     * a repeated key the last value wins.
     */
    fun trackPlanChange(parameters: List<Pair<String, String>>) {
        var newPlanName = ""
        var prevPlanName = ""
        val changePlanEventAttr = hashMapOf<String, String>()

        parameters.forEach {
            when (it.first) {
                FIELD_STATUS -> {
                    changePlanEventAttr[STATUS] = it.second
                }

                FIELD_CODE -> {
                    changePlanEventAttr[STATUS_CODE] = it.second
                }

                FIELD_PREVIOUS_PLAN -> {
                    prevPlanName = it.second
                }

                FIELD_NEW_PLAN -> {
                    newPlanName = it.second
                }
            }
        }

        // For example, previousUiName "100GB" and newUiName "1TB" give "100GB to 1TB"; if either
        // is absent or empty, "N/A" is sent instead.
        if (prevPlanName.isNotEmpty() && newPlanName.isNotEmpty()) {
            val attr = "$prevPlanName to $newPlanName"
            changePlanEventAttr[CHANGE_PLAN_DETAILS] = attr
        } else {
            changePlanEventAttr[CHANGE_PLAN_DETAILS] = NOT_AVAILABLE
        }

        analyticsService.logEventWithAttributes(R.string.event_manage_change_plan, changePlanEventAttr)
    }

    companion object {
        private const val TAG = "SelectPlanModel"
        /**
         * The public FIELD_ keys are the input keys trackPlanChange expects, while the private
         * constants below are the attribute names sent to analytics.
         */
        const val FIELD_STATUS = "status"
        const val FIELD_CODE = "code"
        const val FIELD_PREVIOUS_PLAN = "previousUiName"
        const val FIELD_NEW_PLAN = "newUiName"
        private const val STATUS = "Status"
        private const val STATUS_CODE = "Status Code"
        private const val CHANGE_PLAN_DETAILS = "Change Details"
        private const val NOT_AVAILABLE = "N/A"
    }
}
