package com.minonia.android.features.delete.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.minonia.android.features.FeatureGate

/**
 * Sends every FeatureGate call to the single feature that getActiveFeature picks.
 */
class CompositeDeleteAccountFeature(private val features: Set<FeatureGate>) : FeatureGate {

    /**
     * If there are several features and the first one is the plain DeleteAccountFeature, the last
     * one is used instead. Otherwise the first one is used.
     */
    fun getActiveFeature(): FeatureGate = if (features.size > 1 && features.first() is DeleteAccountFeature) {
        features.last()
    } else {
        features.first()
    }

    override fun isAvailable() = getActiveFeature().isAvailable()

    override fun isEnabled() = getActiveFeature().isEnabled()

    override fun openForResult(activity: Activity, resultCode: Int) {
        getActiveFeature().openForResult(activity, resultCode)
    }

    override fun createIntent(context: Context): Intent = getActiveFeature().createIntent(context)
}
