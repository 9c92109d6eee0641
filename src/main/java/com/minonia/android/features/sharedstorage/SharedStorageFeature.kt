/*
 * Gates the shared storage screen. It is always enabled, available only when the feature config
 * supports the sharedStorageEnabled flag, and opened by starting the activity that createIntent
 * builds.
 */
package com.minonia.android.features.sharedstorage

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.android.features.FeatureGate
import com.minonia.android.features.sharedstorage.ui.SharedStorageActivity
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier
import com.minonia.mockable.android.content.IntentFactory
import javax.inject.Provider

/**
 * A [FeatureGate] for the shared storage screen
 */
class SharedStorageFeature(
        private val intentFactory: IntentFactory,
        private val featureManagerProvider: Provider<BaseFeatureConfig>
) : FeatureGate {
    //the feature gate in the SharedStorageFeature is default enabled
    override fun isEnabled() = true

    /**
     * The config provider is resolved on each call, not once at construction.
     */
    override fun isAvailable(): Boolean = featureManagerProvider.get().isSupported(sharedStorageFlag)

    /**
     * Initialized during construction, before isAvailable can run, even though it is declared
     * below it.
     */
    private val sharedStorageFlag = FeatureIdentifier("sharedStorageEnabled")

    /**
     * requestCode is not used, since startActivity returns no result; a null activity does
     * nothing.
     */
    override fun openForResult(activity: Activity?, requestCode: Int) {
        activity?.apply {
            val intent = createIntent(this)
            startActivity(intent)
        }
    }
    override fun createIntent(context: Context?): Intent {
        context?.apply {
            return intentFactory.createIntent(context, SharedStorageActivity::class.java)
        }
        // A null context yields an empty Intent rather than null, because the return type is
        // non-null.
        return Intent()
    }
}
