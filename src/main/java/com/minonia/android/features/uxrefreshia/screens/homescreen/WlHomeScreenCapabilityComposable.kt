/*
 * Draws the home screen as one scrolling column of sections and ties it to capability listeners
 * and analytics through lifecycle hooks.
 */
package com.minonia.android.features.uxrefreshia.screens.homescreen

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.capsyl.capability.CapabilityProvider
import com.minonia.android.features.uxrefreshia.capsyl.util.OnLifecycle
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.res.dimensionResource

class WlHomeScreenCapabilityComposable(
    context: Context,
    apiConfigManager: AppConfig,
    private val analyticsService: AnalyticsService,
    capabilityManager: CapabilityRegistry,
    capabilitySource: CapabilityProvider
) : HomeScreenCapabilityBase(
    context,
    apiConfigManager,
    capabilityManager,
    capabilitySource
) {

    @Composable
    override fun ContentView() {
        // Listener notification is attached to the create hook and analytics tagging to the start
        // hook, so each follows its own lifecycle event.
        OnLifecycle(
            onCreate = {
                capabilityManager.notifyListeners(this)
            },
            onStart = {
                onTagHomeScreen()
            }
        )
        // Padding is applied after verticalScroll, so it sits inside the scrolled content and adds
        // space below the last section instead of shrinking the viewport.
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(
                bottom =
                dimensionResource(
                    R.dimen.home_screen_compose_bottom_padding
                )
            )
        ) {
            // Sections appear top to bottom in call order: sync alert, location reminder, cards,
            // then the mobile-data backup dialog.
            DisplayInitialSyncAlertFragment()
            StoriesLocationReminderFragment()
            HomeScreenCards()
            ShowBackupOnMobileDataConfirmDialog()

        }
    }

    private fun onTagHomeScreen() {
        // Sets the user segment before sending the event, using the same screen_home string
        // resource for both.
        analyticsService.setUserSegment(R.string.screen_home)
        analyticsService.sendEventWithoutAttributes(R.string.screen_home)
    }

}
