/*
 * Reports storage usage through UsageInfo. Construction starts a background fetch on the default
 * dispatcher, and every getUsageModel call fetches again and replaces cachedUsage. getFeature and
 * getLabel only read that cache, so they return null and an empty string until a fetch has
 * finished. Both treat the plan as unlimited when the flag is on and totalAllowed is at least
 * 1024.
 */
package com.minonia.android.privatefolder

import android.content.res.Resources
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.model.usage.Usage
import com.minonia.android.nabretrofit.model.accountsummary.Feature
import com.minonia.android.util.Converter
import com.minonia.mobilecomponents.android.dvapi.model.dv.usage.UsageModel
import com.minonia.mobilecomponents.android.privatefolder.auth.UsageInfo
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WlStorageQuotaProtocol(
    private val usageManager: UsageProvider,
    private val converter: Converter,
    coroutineContextProvider: DispatcherProvider,
    private val resource: Resources,
    private val featureManagerProvider: Provider<FeatureConfig>,
) : UsageInfo {

    @Volatile
    private var cachedUsage: Usage? = null

    init {
        // Load the usage in the background so the other getters have data
        CoroutineScope(coroutineContextProvider.defaultDispatcher).launch {
            getUsageModel()
        }
    }

    override fun getUsageModel(): UsageModel {
        // The result replaces the cache before the model is built.
        val usage = usageManager.fetchUsage(false, 0L)
        cachedUsage = usage
        return UsageModel(usage.totalAllowed, usage.used, usage.personalUsage)
    }

    override fun getFeature(): Feature? {
        val usage = cachedUsage ?: return null
        // Example: with the flag on, totalAllowed 2048.0 gives an unlimited Feature and 512.0
        // gives null.
        return if (featureManagerProvider.get().isFeatureEnabled(STORAGE_UNLIMITED_FEATURE_KEY) && usage.totalAllowed >= 1_024.0) {
            Feature().apply { setUnlimited(true) }
        } else {
            null
        }
    }

    override fun getLabel(): String {
        val usage = cachedUsage ?: return ""
        val storageLabel = converter.formatSize(usage.totalAllowed).apply {
            setRounded(true)
        }.toString()
        val formattedStorageLabel = converter.formatSize(usage.totalAllowed).apply {
            setRounded(true)
        }.toString()

        // Same rule as getFeature, so the plan name shows exactly when getFeature returns a
        // Feature; otherwise the rounded size is shown.
        return if (featureManagerProvider.get().isFeatureEnabled(STORAGE_UNLIMITED_FEATURE_KEY) && usage.totalAllowed >= 1_024.0) {
            resource.getString(R.string.storage_unlimited_plan_name)
        } else {
            formattedStorageLabel
        }
    }

    companion object {
        private const val STORAGE_UNLIMITED_FEATURE_KEY = "storageMeterForUnlimitedPlan"
    }
}
