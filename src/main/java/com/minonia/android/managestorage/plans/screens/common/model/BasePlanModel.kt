package com.minonia.android.managestorage.plans.screens.common.model

import android.content.Context
import com.att.personalcloud.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.minonia.android.managestorage.common.ui.model.DataPlan
import com.minonia.android.managestorage.plans.models.Feature
import com.minonia.android.nabretrofit.model.accountsummary.addOn.AddOn
import com.minonia.android.util.Logger2

/**
 * Maps backend Feature lists to DataPlan models. Subclasses reuse toPlanModels and findPlan; only
 * the context for string resources and the logger are held.
 */
open class BasePlanModel(
    private val context: Context,
    private val log: Logger2
) {

    /**
     * Transform Feature[plan] to DataPlan (more readable name).
     * The description is taken from the "Fuji" entry of the json string in it.addOn.
     * If the json is invalid or has no such entry, it will be set to empty string.
     * @param plan The Data Plan
     * @return DataPlan The Data Plan
     */
    private fun toPlanModel(plan: Feature): DataPlan {
        return DataPlan(
            plan.featureCode,
            null,
            plan.charge.toString().let { price ->
                if (plan.charge.toInt().toFloat() == plan.charge) {
                    "${plan.charge.toInt()}${context.getString(R.string.manage_storage_quota_price_ending_for_whole_dollars)}"
                } else {
                    price
                }
            },
            plan.quota.toLong() * KB_TO_BYTES, // Converting quota to bytes.
            plan.isDefault,
            false,
            plan.chargeFrequency,
            plan.uiName,
            null,
            plan.uiChargeStrikethrough,
            plan.uiCharge,
            plan.uiDescription,
            plan.uiCurrentName,
            plan.featureCode,
            null,
            false,
            false,
            getAddOnList(plan.addOn).firstOrNull {
                // Only the first add-on whose feature matches "Fuji" in any letter case is used; a
                // null feature never matches.
                it.feature?.equals("Fuji", ignoreCase = true) == true
            }?.description.orEmpty(), // Description of the "Fuji" add-on.
            plan.trialPeriod,
            plan.analyticsName,
            false
        )
    }

    /**
     * Find the Plan based on featureCode.
     * @param featureCode The Feature code plan.
     * @param response The BE response.
     * @return The Data Plan found or null.
     */
    fun findPlan(featureCode: String, response: List<Feature>): DataPlan? =
        response.filter { it.featureCode == featureCode }.map { toPlanModel(it) }.lastOrNull()

    /**
     * Plans come back sorted by size in ascending order, so screens list smaller quotas first.
     */
    fun toPlanModels(response: List<Feature>): ArrayList<DataPlan> = response.map { toPlanModel(it) }
        .run {
            val plans = arrayListOf<DataPlan>().apply {
                addAll(this@run)
            }
            if (plans.size > 1) {
                plans.sortWith(compareBy<DataPlan> { it.size })
            }
            plans
        }

    private fun getAddOnList(addOnString: String): List<AddOn> {
        return try {
            // The anonymous TypeToken subclass keeps the List<AddOn> element type at runtime,
            // which Gson needs to build AddOn objects instead of maps.
            val listType = object : TypeToken<List<AddOn>>() {}.type
            Gson().fromJson<List<AddOn>>(addOnString, listType)
        } catch (exc: Exception) {
            log.d(TAG, "getAddOnList exception ${exc.message}")
            // Malformed JSON gives null here, and a null result from Gson also falls through to
            // the empty list, so callers never get null.
            null
        } ?: emptyList()
    }

    companion object {
        private const val TAG = "BaseSelectPlanModel"
        /**
         * 1048576 is 1024 * 1024, so a quota of 5 becomes 5242880 bytes.
         */
        private const val KB_TO_BYTES = 1048576L
    }
}
