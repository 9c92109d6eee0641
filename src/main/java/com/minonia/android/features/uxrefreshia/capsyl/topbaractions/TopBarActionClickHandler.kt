/*
 * Turns a toolbar capability click into an analytics event plus a screen launch. Settings
 * capabilities and the backup status profile view open settings. The message center capability
 * opens the message center. Any other type is ignored.
 */
package com.minonia.android.features.uxrefreshia.capsyl.topbaractions

import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusProfileView

class TopBarActionClickHandler(
private val context: Context,
    private val activityLauncher: ActivityLauncher,
    private val analyticsService: AnalyticsService
){

    fun handleCapabilityClick(capability : MobileService) {
        if (capability is SettingsActionCapability || capability is BackUpStatusProfileView) {
            // The profile view logs the nav-menu event tagged as Settings. Otherwise an event is
            // logged only if the capability also provides a toolbar, and the icon picks which one:
            // the avatar drawable gives the avatar event, any other icon gives the settings-icon
            // event.
            if (capability is BackUpStatusProfileView) {
                analyticsService.logEventWithAttributes(
                    R.string.event_nav_menu_item_clicked,
                    mapOf(Pair("Item Clicked", "Settings"))
                )
            } else if (capability is ToolbarCapabilityProvider) {
                AnalyticsService.sendEventWithoutAttributes(
                    analyticsService,
                    if (capability.toolbar.icon == R.drawable.asset_nav_avatar) R.string.event_avatar_clicked else R.string.event_settings_icon_clicked
                )
            }
            // Settings opens in both branches, even when no event was logged.
            activityLauncher.launchSettingsWithFlag(context)
        } else if (capability is MessageCenterActionCapability) {
            AnalyticsService.sendEventWithoutAttributes(analyticsService, R.string.event_notifications_icon_clicked)
            activityLauncher.launchMessageCenter(context)
        }
    }

}
