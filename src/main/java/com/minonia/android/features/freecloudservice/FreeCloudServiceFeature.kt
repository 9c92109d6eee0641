/*
 * Gates a free cloud service offer. isEnabled requires a remote feature flag, an opco key other
 * than "us" and a stored preference that is still true. openForResult builds a dialog that cannot
 * be cancelled, and its positive button listener is built from this feature. onDialogDismiss
 * writes false to that preference, so isEnabled returns false from then on. isAvailable always
 * returns false, and createIntent returns an empty Intent.
 */
package com.minonia.android.features.freecloudservice

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogButtonClickListener
import com.minonia.android.features.FeatureGate
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import javax.inject.Inject
import javax.inject.Provider

class FreeCloudServiceFeature @Inject constructor(
    private val log: Logger2,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val dialogFactory: DialogFactory,
    private val preferencesEndPoint: PreferenceStore,
    private val apiConfigManager: SncConfigManager
) : FeatureGate {

    override fun isEnabled(): Boolean {
        // The config is fetched from the provider on each call, so a changed flag is picked up
        // without recreating the gate.
        val featureFlag = featureManagerProvider.get().isFeatureEnabled("freeCloudService")
        val defaultOpco = apiConfigManager.opcoKey
        // A missing preference counts as true, so the gate can open until the dismiss handler
        // stores false.
        val featureLaunched = preferencesEndPoint.getBooleanPref("FREE_CLOUD_SERVICE_KEY", true)
        log.d(
            "a",
            "canLaunchFeature(), featureFlag: %b, defaultOpco: %s, featureLaunched: %b",
            featureFlag,
            defaultOpco,
            featureLaunched
        )
        // All three conditions must hold. For example, an enabled flag with opco "us" still
        // returns false.
        return featureFlag &&
                defaultOpco != "us" &&
                featureLaunched
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override fun createIntent(context: Context?): Intent {
        return Intent()
    }

    override fun openForResult(activity: Activity?, requestCode: Int) {
        // Nothing is built when the activity is null.
        activity?.apply {
            val dialogDetails = DialogDetails(
                activity,
                getString(R.string.access_to_capsyl),
                getString(R.string.free_of_charge),
                null,
                null,
                getString(R.string.free_cloud_service_dismiss),
                null
            )
            // The listener gets this feature and the value 5. The number is passed through
            // unchanged.
            dialogDetails.setPositiveListener(DialogButtonClickListener(this@FreeCloudServiceFeature, 5))
            DialogFactory.createDialog(dialogDetails).apply {
                // The dialog cannot be cancelled, so it closes only through its buttons.
                setCancelable(false)
            }
        }
    }

    companion object {
        @JvmStatic
        fun onDialogDismiss(
            feature: FreeCloudServiceFeature,
            dialogInterface: DialogInterface
        ) {
            // The preference is stored before the dialog closes, so the next isEnabled call
            // already sees false.
            feature.preferencesEndPoint.putBoolean("FREE_CLOUD_SERVICE_KEY", false)
            dialogInterface.dismiss()
        }
    }
}
