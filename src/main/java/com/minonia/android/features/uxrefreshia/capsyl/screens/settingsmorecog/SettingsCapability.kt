/*
 * Provides a settings capability whose ContentView draws a full-screen page. The page has a header
 * row with a close icon, a title and a spacer, then a divider, then the injected settings index
 * inside a scrolling column. Tapping the close icon calls dismiss, which collapses the shared
 * bottom action sheet, and entering the composition sends one analytics event. The registration
 * methods return a fixed name, layout resources and an identifier. They report the capability as
 * not visible and enabled, and setEnabled has no effect.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.SettingsCapability2
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexView
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.model.ActionSheetModel
import com.minonia.mobilecomponents.android.common.ux.util.fontSizeResource

/**
 * Settings capability: shows a header with a close button and title above the settings index.
 */
class SettingsCapability(
    val bottomActionSheetModel: ActionSheetModel,
    private val settingsIndexView: SettingsIndexView,
    private val analyticsService: AnalyticsService,


    ) : SettingsCapability2 {
    /**
     * The name is the fixed string "settings_more".
     */
    override fun getName() = "settings_more"

    /**
     * Supplies the icon drawable, color and title string resources for the settings entry.
     */
    override fun getMoreSettings(): CapabilityLayout = CapabilityLayout(
           R.drawable.asset_nav_settings_enabled,
            R.color.asset_nav_library_selected,
            R.string.settings
        )

    /**
     * Always returns false; isEnabled always returns true whatever is passed to setEnabled.
     */
    override fun isVisible(): Boolean = false

    override fun isEnabled(): Boolean = true

    /**
     * The identifier and the empty sub-service list both come from the UxCapability defaults.
     */
    override fun getIdentifier(): CapabilityIdentifier = UxCapability.Defaults.identifierOf(this)

    override fun getSubServices(): List<MobileService> = UxCapability.Defaults.emptyCapabilities()

    override fun setEnabled(enabled: Boolean) {
    }

    @Composable
    override fun ContentView() {

        // The outer box fills the screen and paints the activity background behind the header and
        // the list.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.activity_background))
        ) {
            Column {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.more_item_background_color))
                ) {
                    // SpaceBetween places the close icon at the start, the title in the middle and
                    // the 24dp spacer at the end. The spacer keeps the title between the icon and
                    // a fixed gap rather than pushed to the edge.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(id = R.dimen.standard_16dp))
                            .defaultMinSize(minHeight = dimensionResource(id = R.dimen.standard_64dp))
                            .background(colorResource(R.color.more_item_background_color))
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // The content description gives the close icon an accessible label, and a
                        // tap collapses the action sheet through dismiss.
                        Image(
                            painter = painterResource(id = R.drawable.asset_action_clear),
                            contentDescription = stringResource(id = R.string.close),
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .clickable { dismiss() }
                        )

                        Text(
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            text = stringResource(id = R.string.screen_title_settings),
                            style = TextStyle(
                                color = colorResource(id = R.color.actionbar_title_color),
                                fontWeight = FontWeight.Medium,
                                fontSize = fontSizeResource(R.dimen.actionbar_action_text_size),
                                textAlign = TextAlign.Center
                            )
                        )

                        Spacer(
                            modifier = Modifier.width(dimensionResource(id = R.dimen.standard_24dp)))

                    }
                }
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth(),
                    thickness = dimensionResource(id = R.dimen.commonux_divider_thickness),
                    color = colorResource(id = R.color.divider_line)
                )
                // Only this column scrolls; the header and divider above it stay fixed.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .background(colorResource(R.color.more_background_color))
                ) {
                    // The settings rows themselves are drawn by settingsIndexView.
                    settingsIndexView.ContentView()
                }
            }
        }

        // This call runs once when ContentView enters the composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            analyticsService.sendEventWithoutAttributes(R.string.event_settings_icon_clicked)
        }
    }

    /**
     * Collapses the sheet by setting bottomActionSheetModel to not expanded.
     */
    fun dismiss() {
        bottomActionSheetModel.setExpanded(false)
    }
}
