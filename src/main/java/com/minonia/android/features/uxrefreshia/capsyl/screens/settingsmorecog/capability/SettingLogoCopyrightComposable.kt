package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import com.minonia.mobilecomponents.android.common.ux.util.fontSizeResource

@Composable
fun ShowLogoCopyrightComposable(
  navigationModel: CapabilityLayout,
  settingIndexModel: SettingsIndexModel,
  onClickEventHandler: () -> Unit,
) {
  // settingIndexModel.paddingTop goes to dimensionResource, so it must hold a valid dimension
  // resource id.
  Column(
    modifier =
      Modifier.fillMaxWidth(1f)
        .padding(
          top = dimensionResource(id = settingIndexModel.paddingTop),
          bottom = dimensionResource(id = R.dimen.standard_20dp),
        ),
  ) {
    Column(
      modifier =
        Modifier.align(Alignment.CenterHorizontally)
          .width(dimensionResource(id = R.dimen.settings_logo_image_width))
    ) {
      // navigationModel.dimension is read with stringResource, so it must be a string resource id.
      Text(
        text = stringResource(id = navigationModel.dimension),
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif,
        color = colorResource(id = R.color.setting_powered_by_text_color),
        fontSize = fontSizeResource(R.dimen.settings_powered_by_text_size),
      )

      // Only the image is the click target, so taps on the label above it are ignored.
      Image(
        painter = painterResource(id = navigationModel.iconResId),
        contentDescription = stringResource(id = R.string.content_label_image_view_powered_by),
        modifier =
          Modifier.padding(top = dimensionResource(id = R.dimen.standard_8dp))
            .height(dimensionResource(id = R.dimen.settings_logo_image_height))
            .clickable { onClickEventHandler() },
      )
    }

    // This Text sits outside the width-limited inner Column, so it spans the full width and
    // TextAlign.Center centres it across the whole footer.
    Text(
      text = stringResource(id = R.string.copyright),
      modifier =
        Modifier.fillMaxWidth(1f).padding(top = dimensionResource(id = R.dimen.standard_16dp)),
      textAlign = TextAlign.Center,
      fontFamily = FontFamily.SansSerif,
      fontWeight = FontWeight.Normal,
      color = colorResource(id = R.color.setting_copyright_text_color),
      fontSize = fontSizeResource(R.dimen.general_font_size_smaller),
    )
  }
}
