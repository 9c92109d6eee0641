/*
 * Gates the bottom-bar screen. It reports itself unavailable but enabled, and both launch paths
 * build a plain explicit intent for BottomBarActivity.
 */
package com.minonia.android.features.uxrefreshia.capsyl

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.minonia.android.features.FeatureGate
import com.minonia.mockable.android.content.IntentFactory

class BottomBarLauncher(private val intentFactory: IntentFactory) : FeatureGate {

    /**
     * Returns false while isEnabled returns true, so callers that check availability see this
     * feature as off.
     */
    override fun isAvailable() = false

    override fun isEnabled() = true

    override fun openForResult(activity: Activity, requestCode: Int) {
        activity.startActivity(createIntent(activity))
    }

    override fun createIntent(context: Context): Intent {
        return Intent(context, BottomBarActivity::class.java)
    }
}
