/*
 * Renders the upload header: a Box adds top padding around a full-width row that holds a
 * notification icon, a fixed gap and a label switch. The composable keeps no state of its own. The
 * label text and the reaction to a checked change come from whatever the caller set on the
 * LabelFlagViewModel before composing, as BackupHeaderFragment does in onViewCreated.
 */
package com.minonia.android.features.localcontent.upload.fragments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.components.labelflag.LabelFlagViewModel
import com.minonia.mobilecomponents.android.common.ux.components.labelflag.LabelSwitchViewWithViewModel
import androidx.compose.ui.text.font.FontWeight

@Composable
fun BackupHeaderComposable(labelFlagViewModel: LabelFlagViewModel) {
    Box(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.standard_8dp))) {
        Row(modifier = Modifier
        .fillMaxWidth()
        .background(colorResource(id = R.color.local_content_upload_header_background))
        .padding(
            horizontal = dimensionResource(id = R.dimen.standard_16dp),
            vertical = dimensionResource(id = R.dimen.standard_12dp)
        ),

        verticalAlignment = Alignment.CenterVertically
    )
    {
        // A null content description marks the icon as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.asset_notification_local),
            contentDescription = null
        )
        // Uses the same 16dp resource as the row's horizontal padding, so the gap after the icon
        // matches the row's edge spacing.
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.standard_16dp)))
        LabelSwitchViewWithViewModel(
            viewModel = labelFlagViewModel,
            textStyle = TextStyle(
                color = colorResource(id = R.color.local_content_upload_header_text),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 12.sp
            )
        )
    }}
}
