package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

import android.content.res.Resources

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DimensionTextSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingIndexModel

// Clickable logo with its label above it, followed by the copyright line.
@Composable
fun ShowLogoCopyrightComposable(
    navigationModel: CapabilityLayout,
    fontFamily: FontFamily,
    settingIndexModel: SettingIndexModel,
    resources: Resources,
    onClickEventHandler: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(settingIndexModel.topPaddingResId))
    ) {
        // This column is fixed to the logo image width and centred. The label and the image both
        // start at its left edge, since neither sets its own horizontal alignment.
        Column(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(dimensionResource(R.dimen.settings_logo_image_width))
        ) {
            // The label text is looked up from the string resource id held in
            // navigationModel.dimension.
            Text(
                text = stringResource(navigationModel.dimension),
                fontWeight = FontWeight.W400,
                fontSize = DimensionTextSize.read(resources, R.dimen.settings_powered_by_text_size),
                color = colorResource(R.color.setting_powered_by_text_color),
                fontFamily = fontFamily
            )
            // Because clickable comes after padding in the modifier chain, the 8dp gap above the
            // image is not part of the tap target.
            Image(
                painter = painterResource(navigationModel.iconResId),
                contentDescription = stringResource(R.string.content_label_image_view_powered_by),
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.standard_8dp))
                    .height(dimensionResource(R.dimen.settings_logo_image_height))
                    .clickable { onClickEventHandler() }
            )
        }
        Text(
            text = stringResource(R.string.copyright),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = dimensionResource(R.dimen.standard_16dp)),
            fontWeight = FontWeight.Medium,
            fontSize = DimensionTextSize.read(resources, R.dimen.general_font_size_smaller),
            color = colorResource(R.color.setting_copyright_text_color),
            fontFamily = fontFamily
        )
    }
}
