package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.att.personalcloud.R

/** Title text of the download dialog. */
internal val DownloadDialogTitleLambda: @Composable () -> Unit = {
    // The title text comes from a string resource, so it follows the device locale.
    Text(stringResource(R.string.share_download_dialog_title))
}
