package com.minonia.android.features.account.delete.survey

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.att.personalcloud.R
import com.minonia.android.styling.StickyAlbumTextStyles

/** Label content of the outlined delete-account button. */
val attDeleteAccountSurveyLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.delete_account_title),
        style = StickyAlbumTextStyles.tertiaryTextStyle
    )
}
