/*
 * Feature gate for the My Account screen. Availability follows the "manageAccountEnabled" flag,
 * read from the provider's config on each call, while isEnabled always reports false.
 */
package com.minonia.android.myaccount

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.android.features.FeatureGate
import com.minonia.android.myaccount.view.MyAccountActivity
import javax.inject.Provider

class MyAccountFeature(private val featureManagerProvider: Provider<BaseFeatureConfig>): FeatureGate {
    override fun isEnabled(): Boolean = false
    override fun isAvailable(): Boolean = featureManagerProvider.get().isFeatureEnabled("manageAccountEnabled")

    override fun openForResult(activity: Activity, requestCode: Int) {
        activity.startActivity(createIntent(activity))
    }

    override fun createIntent(context: Context): Intent {
        // Explicit intent for MyAccountActivity; openForResult starts it with plain startActivity.
        return Intent(context, MyAccountActivity::class.java)
    }

}
