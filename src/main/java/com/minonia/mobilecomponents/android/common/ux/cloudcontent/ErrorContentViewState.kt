package com.minonia.mobilecomponents.android.common.ux.cloudcontent

import androidx.compose.ui.text.font.FontFamily

/**
 * What the cloud content list shows when a page failed to load: title, sub title, the kind of
 * error and the retry action.
 */
data class ErrorContentViewState(
    val title: String,
    val isSupported: Boolean,
    val subTitle: String,
    val fontFamily: FontFamily,
    val errorType: PageErrorType,
    val retryAction: () -> Unit,
)
