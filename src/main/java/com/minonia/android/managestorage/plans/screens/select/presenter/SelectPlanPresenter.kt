/*
 * Sits between SelectPlanFragment and SelectPlanModel: it hands itself to the model when built,
 * and attachView must run before any method that touches the fragment. Fragment events become
 * model calls, usually after a progress dialog is shown, and showPlans, onRefreshSuccess and the
 * error methods hide that dialog again. URLs caught by the web view are reduced to query pairs; a
 * status=update-success pair reloads the pricing page, and every parsed list goes to the model for
 * tracking.
 */
package com.minonia.android.managestorage.plans.screens.select.presenter

import android.net.Uri
import android.os.Bundle
import androidx.core.util.Pair
import com.minonia.android.managestorage.common.ui.model.DataPlan
import com.minonia.android.managestorage.plans.dialogs.ManageStorageConfirmDialog
import com.minonia.android.managestorage.plans.screens.select.model.SelectPlanModel
import com.minonia.android.managestorage.plans.screens.select.view.SelectPlanFragment
import com.minonia.android.util.Logger2

class SelectPlanPresenter(
    private val model: SelectPlanModel,
    private val log: Logger2
) {
    private lateinit var view: SelectPlanFragment

    companion object {
        private const val TAG = "a"
    }

    init {
        model.setPresenter(this)
    }

    /**
     * The dialog is hidden and the success message shown only inside the fetch callback; an
     * IllegalStateException from showing it is logged, not rethrown.
     */
    fun onRefreshSuccess(planName: String) {
        model.fetchCarrierProfile {
            view.hideProgressDialog()
            try {
                view.showUpdateSucceededDialog(planName)
            } catch (ise: IllegalStateException) {
                view.log.e("SelectPlanFragment", "ERROR in showUpdateSucceededDialog()", ise);
            }
        }
    }

    fun handleUrl(url: String) {
        log.d(TAG, "handleUrl(), url: $url", *arrayOf<Any>())
        // Any exception from parsing or handling the pairs is logged and dropped; an empty list
        // does nothing.
        try {
            val list = listQueryParameters(url)
            if (list.isNotEmpty()) {
                handleUrlParameters(list)
            }
        } catch (e: Exception) {
            log.e(TAG, "Problem parsing url", e)
        }
    }

    fun handleUrlParameters(parameters: List<Pair<String, String?>>) {
        log.d(TAG, "handleUrlParameters(), parameters: $parameters", *arrayOf<Any>())
        parameters.forEach {
            // The key matches ignoring case, the value only exactly: ("STATUS", "update-success")
            // reloads the page, ("status", "Update-Success") does not, and each matching pair
            // reloads again.
            if ("status".compareTo(it.first, true) == 0) {
                if ("update-success" == it.second) {
                    view.loadDynamicPricing()
                }
            }
        }
        // All pairs are tracked whether or not a status pair matched.
        model.trackPlanChange(parameters as List<Pair<String, String>>)
    }

    fun showUpdateFailedDialog() {
        view.hideProgressDialog()
        try {
            view.showUpdateFailedDialog()
        } catch (ise: IllegalStateException) {
            view.log.e("SelectPlanFragment", "ERROR in showUpdateFailedDialog()", ise);
        }
    }

    fun showPlans(list: ArrayList<DataPlan>) {
        view.setAvailablePlansVisible(list.isNotEmpty())
        view.showPlans(list);
        view.setCurrentPlanName(model.getCurrentPlanName())
        view.hideProgressDialog()
    }

    fun showGenericError() {
        view.hideProgressDialog()
        try {
            view.showGenericErrorDialog()
        } catch (ise: IllegalStateException) {
            view.log.e("SelectPlanFragment", "ERROR in showGenericErrorDialog()", ise);
        }
    }

    /**
     * Position indexes the model's non-current plans, which must line up with the adapter given to
     * showPlans.
     */
    fun onPlanClicked(position: Int) {
        val fm = view.fragmentManager
        // With no fragment manager the dialog is built but never shown; the fragment's result
        // listener reads the plan back under the same bundle key.
        val dialog = ManageStorageConfirmDialog().apply {
            val bundle = Bundle().apply {
                putParcelable("plan_featureCode_key", model.getNonCurrentPlan(position))
            }
            arguments = bundle
        }
        fm?.let { dialog.show(it, "ConfirmDialog") }
    }

    fun attachView(fragment: SelectPlanFragment) {
        view = fragment
    }

    fun onStart() {
        model.trackScreenViewed()
    }

    fun onPlanConfirmed(dataPlan: DataPlan) {
        view.showProgressDialog()
        model.updatePlan(dataPlan)
    }

    fun refreshPlans() {
        view.showProgressDialog()
        model.fetchCarrierProfile(null)
    }

    fun listQueryParameters(url: String): List<Pair<String, String?>> {
        // A plain prefix test against the address the fragment sends as x-redirect-url; anything
        // else yields an empty list.
        if (!url.startsWith("http://localhost:8080/api")) {
            log.d(TAG, "getQueryParametersFromUrl(), fail")
            return emptyList()
        }

        val uri = Uri.parse(url)
        // Names come from a set, so a repeated name gives one pair with its first decoded value:
        // "?status=a&status=b" yields [(status, a)].
        val parameters = uri.queryParameterNames.map {
            Pair(
                it,
                uri.getQueryParameter(it)
            )
        }
        log.d(TAG, "getQueryParametersFromUrl(), success")

        return parameters
    }
}
