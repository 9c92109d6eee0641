/*
 * A FeatureGate whose feature is always disabled and unavailable. Opening it for a result does
 * nothing, and createIntent returns an empty Intent.
 */
package com.minonia.android.features.nofeature

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.minonia.android.features.FeatureGate

class NoFeatureStub : FeatureGate {
    override fun isEnabled(): Boolean = false
    override fun isAvailable(): Boolean = false
    override fun openForResult(activity: Activity, requestCode: Int) = Unit
    override fun createIntent(context: Context): Intent = Intent()
}
