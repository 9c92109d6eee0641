/*
 * Holds fixed composable content used by a share download dialog. Two slots draw nothing at all.
 * The third shows the dialog title. The fourth stacks a message, a spacer sized by a dimension
 * resource, and a full-width linear progress bar in brand colours; since no progress value is
 * passed, the bar is the indeterminate Material 3 kind.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.att.personalcloud.R

internal object FileViewComposableSingletons {

  /**
   * This slot and the next are empty bodies that compose nothing.
   */
  val lambda1: @Composable () -> Unit = {
  }

  val lambda2: @Composable () -> Unit = {
  }

  val lambda3: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.share_download_dialog_title),
    )
  }

  val lambda4: @Composable () -> Unit = {
    Column(modifier = Modifier) {
      Text(
        text = stringResource(R.string.share_download_dialog_message),
      )
      // The spacing comes from a dimension resource, so changing it there moves the bar without
      // touching this code.
      Spacer(
        modifier = Modifier.height(dimensionResource(R.dimen.standard_20dp)),
      )
      LinearProgressIndicator(
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(R.color.commonux_brand_primary),
        trackColor = colorResource(R.color.commonux_text_light),
      )
    }
  }
}
