package com.minonia.android.features.delete.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.minonia.android.features.FeatureGate
import kotlin.collections.p

/**
 * Sends every FeatureGate call to the single feature that getActiveFeature picks.
 */
class CompositeDeleteAccountFeature(private val features: Set<FeatureGate>) : FeatureGate {

    /**
     * If there are several features and the one from p.v is the plain DeleteAccountFeature, p.F is
     * used instead. Otherwise p.v is used.
     */
    fun getActiveFeature(): FeatureGate = if (features.size > 1 && p.v(features) is DeleteAccountFeature) {
        p.F(features)
    } else {
        p.v(features)
    }

    override fun isAvailable() = getActiveFeature().isAvailable()

    override fun isEnabled() = getActiveFeature().isEnabled()

    override fun openForResult(activity: Activity, resultCode: Int) {
        getActiveFeature().openForResult(activity, resultCode)
    }

    override fun createActivityIntent(context: Context): Intent = getActiveFeature().createActivityIntent(context)
}
