package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

import android.content.Intent
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.FeatureGate
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.model.ActionSheetModel
import dagger.internal.Provider

/**
 * Utility class to handle deep links for settings navigation.
 * This class manages navigation to different settings screens and storage management.
 */
class SettingsDeepLinkHandler(
    private val log: Logger2,
    private val bottomActionSheetModel: ActionSheetModel,
    private val activityLauncherProvider: Provider<*>,
    private val quotaManagementAppFeatureProvider: Provider<*>,
) {

    companion object {
        private val TAG = SettingsDeepLinkHandler::class.simpleName
    }

    /**
     * Whether the settings deep link of the current intent has been dealt with.
     */
    private var deepLinkHandled = false

    fun setDeepLinkHandled(handled: Boolean) {
        deepLinkHandled = handled
    }

    /**
     * Opens or closes the bottom action sheet shared with the settings screen.
     */
    fun setActionSheetVisible(isOpen: Boolean) {
        bottomActionSheetModel.setExpanded(isOpen)
    }

    /**
     * Handles deep link navigation to various settings screens.
     *
     * @param intent The intent containing the deep link data
     * @param activity The activity context required for launching other activities
     */
    fun handleDeepLink(intent: Intent, activity: BottomBarActivity) {
        log.debug(TAG, "checkAndDisplaySettingIndexItem")

        intent.extras?.let { bundle ->
            when {
                bundle.containsKey("deepLinkWhatToBackup") -> {
                    intent.removeExtra("deepLinkWhatToBackup")
                    log.debug(TAG, "handleDeepLinkToSettingsIndexItem")
                    setActionSheetVisible(isOpen = true)
                    // Providers are resolved lazily here and cast to the expected type; a provider
                    // of another type throws at this point.
                    val settingIntent = (activityLauncherProvider.get() as ActivityLauncher).getSettingDataClassActivity(activity)
                    settingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(settingIntent)
                }

                // Unlike the first check, this needs the flag to be true, not just present.
                intent.getBooleanExtra("ManageStorage", false) -> {
                    intent.removeExtra("ManageStorage")
                    log.debug(TAG, "showStorageManagement")
                    val storageIntent = (quotaManagementAppFeatureProvider.get() as FeatureGate).createIntent(activity)
                    // Clearing the task makes the storage screen the root, and the original extras
                    // are forwarded so it can read the deep-link data.
                    storageIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    storageIntent.putExtras(bundle)
                    activity.startActivity(storageIntent)
                }

                else -> {
                    // Handle deep link URL for settings
                    intent.getStringExtra("deepLinkUrl")?.let { deepLink ->
                        if (deepLink.contains("settings")) {
                            intent.removeExtra("deepLinkUrl")
                            log.debug(TAG, "settings opened")
                            setActionSheetVisible(isOpen = true)
                        }
                    }
                }
            }
        }
    }
}
