/*
 * Renders an offline notice, made of an alert icon and a no-internet message above a bottom
 * divider, only when the view model reports that the banner is enabled and the device is offline.
 * OnLifecycle ties the model's observation to the lifecycle. On start it refreshes the offline
 * state and then starts observing, and on stop it stops observing. All sizes, colors and texts
 * come from resources.
 */
package com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.util.OnLifecycle
import com.minonia.mobilecomponents.android.common.ux.util.textUnitResource

/**
 * An OfflineBanner that hosts the offline banner controlled by the passed parameter
 * @param offlineBannerViewModel determines if the view should be enabled and visible.
 */
@Composable
fun OfflineBanner(
    offlineBannerViewModel: OfflineBannerViewModel
) {
    // On each start, refreshOffline runs before startObserving, and observation is stopped on
    // every stop, so observation is active only between start and stop.
    OnLifecycle(
        onStart = {
            offlineBannerViewModel.refreshOffline()
            offlineBannerViewModel.startObserving()
        },
        onStop = offlineBannerViewModel::stopObserving
    )
    // Both flags must be true. For example, with isBannerEnabled false and isOffline true, the
    // result is false and nothing is drawn, which is how setBannerEnabled(false) hides the banner.
    val isOffline = offlineBannerViewModel.isBannerEnabled && offlineBannerViewModel.isOffline

    // When false, no layout is emitted at all, so the banner takes no space.
    if (isOffline) {
        // Banner layout
        Column {
            // The row height is capped by heightIn rather than fixed, so shorter content may make
            // the row smaller; the icon and text are centered on both axes.
            Row(
                modifier = Modifier
                    .heightIn(max = dimensionResource(id = R.dimen.offline_banner_height))
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // Warning icon
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.asset_notification_alert),
                    contentDescription = stringResource(id = R.string.offline_banner_icon_content_description),
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.offline_banner_icon_padding)),
                    tint = colorResource(id = R.color.commonux_brand_selected),
                )

                // Font size and line height come from dimension resources through
                // textUnitResource, not from a theme text style.
                Text(
                    text = stringResource(id = R.string.offline_banner_no_internet_message),
                    fontSize = textUnitResource(R.dimen.offline_banner_font_size),
                    lineHeight = textUnitResource(R.dimen.offline_banner_line_height)
                )
            }

            // Bottom border
            Divider(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.offline_banner_bottom_border_height)),
                color = colorResource(id = R.color.offline_banner_bottom_border)
            )
        }
    }
}
