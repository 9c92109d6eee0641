/*
 * Renders the download dialog body as a column: a message, a resource-sized gap, then an
 * indeterminate full-width progress bar drawn in brand primary over a light track.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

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

/** Body of the download dialog: a message column with a full-width progress bar. */
internal val DownloadProgressLambda: @Composable () -> Unit = {
    val modifier = Modifier
    Column(modifier = modifier) {
        Text(stringResource(R.string.share_download_dialog_message))
        // Gap height is read from a dimension resource rather than hard-coded.
        Spacer(modifier.height(dimensionResource(R.dimen.standard_20dp)))
        // Derived from the plain Modifier, not the spacer's, so the bar gets no fixed height.
        val fillWidth = modifier.fillMaxWidth(1.0f)
        LinearProgressIndicator(
            modifier = fillWidth,
            color = colorResource(R.color.commonux_brand_primary),
            trackColor = colorResource(R.color.commonux_text_light),
        )
    }
}
