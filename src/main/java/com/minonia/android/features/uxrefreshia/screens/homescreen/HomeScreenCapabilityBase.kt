/*
 * Gives home screen capabilities a common name and the layout settings for their favorites and
 * recents sections, both sized from the same app resources.
 */
package com.minonia.android.features.uxrefreshia.screens.homescreen

import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.features.capsyl.capability.CapabilityProvider
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.HomeScreenCapabilityComposable
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.config.FavoriteConfig
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.config.RecentConfig
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry

abstract class HomeScreenCapabilityBase(
    private val context: Context,
    apiConfigManager: AppConfig,
    capabilityManager: CapabilityRegistry,
    capabilitySource: CapabilityProvider
) : HomeScreenCapabilityComposable(context, apiConfigManager, capabilityManager, capabilitySource) {

    override fun getName(): String = "home"
    /**
     * A new FavoriteConfig is built on every read, re-reading the column size and maximum item
     * count from resources rather than caching them.
     */
    override val primaryConfig: FavoriteConfig
        get() = FavoriteConfig(
            context.resources.getInteger(
                R.integer.home_screen_media_column_size
            ),
            context.resources.getInteger(R.integer.home_screen_media_max_item_count)
        )

    /**
     * Uses the same two resources as primaryConfig, so the recents section gets the same column
     * count and item limit as favorites, and changing either resource changes both sections.
     */
    override val secondaryConfig: RecentConfig
        get() = RecentConfig(
            context.resources.getInteger(
                R.integer.home_screen_media_column_size
            ),
            context.resources.getInteger(R.integer.home_screen_media_max_item_count)
        )

}
