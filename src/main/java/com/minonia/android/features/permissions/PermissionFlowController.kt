/*
 * Opens an onboarding or permission screen when the telephony permission check fails.
 * requestPermissions asks permissionManager whether telephonyPermissions are held for the
 * activity. If they are not, the onboardingRefresh feature flag chooses between the composable
 * onboarding activity and the older permission activity.
 */
package com.minonia.android.features.permissions

import androidx.appcompat.app.AppCompatActivity
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.permission.PermissionChecker
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester
import javax.inject.Provider

class PermissionFlowController(
    private val permissionManager: PermissionChecker,
    private val activityLauncher: ActivityLauncher,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val log: Logger2,
) : UserPermissionRequester {
    override fun requestPermissions(activity: AppCompatActivity) {
        log.debug("a", PERMISSION_CHECK_AND_SHOW_PERMISSIONS)
        // When the check returns true, only the first debug line is logged and no activity is
        // started.
        if (!permissionManager.checkPermissions(activity, permissionManager.telephonyPermissions)) {
            log.debug("a", LOG_LAUNCH_PERMISSION_ACTIVITY)
            // The Provider is resolved on each call, so the flag's value at request time decides
            // which screen opens.
            val useNewScreens = featureManagerProvider.get().isFeatureEnabled("onboardingRefresh")
            if (useNewScreens) {
                activityLauncher.launchOnboardingComposableActivity(activity)
            } else {
                activityLauncher.launchPermissionActivity(activity, 3, 2, false)
            }
        }
    }

    companion object {
        private const val PERMISSION_CHECK_AND_SHOW_PERMISSIONS = "checkAndShowPermissions"
        private const val LOG_LAUNCH_PERMISSION_ACTIVITY = "launching permission activity"
    }
}
