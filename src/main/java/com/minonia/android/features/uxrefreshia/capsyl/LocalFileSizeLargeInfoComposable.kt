/*
 * Shows a notice that a file is too large to back up, inside a ComposeView hosted by classic
 * views. setLargeInfoContent installs the composition. showFileSizeInfo lays out an alert image
 * above a message on a black background, and fills the message with the rounded size and its unit
 * abbreviation.
 */
package com.minonia.android.features.uxrefreshia.capsyl

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.personalcloud.R
import com.minonia.android.styling.infoTextStyle
import com.minonia.android.util.FormattedSize
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background

/**
 * setContent replaces any earlier composition of this view, so calling this again with another
 * size shows the new values.
 */
internal fun setLargeInfoContent(composeView: ComposeView, unitValuePair: FormattedSize) {
    composeView.setContent {
        showFileSizeInfo(unitValuePair)
    }
}

/**
 * Shows an alert image and the message that a file of the given size is too large to be backed up.
 */
@Composable
fun showFileSizeInfo(unitValuePair: FormattedSize) {
    // Top padding equal to the action bar height moves the whole column down by that amount.
    // SpaceBetween only pushes the image and text apart when the column gets more height than they
    // need.
    Column(
        modifier =
            Modifier.background(Color.Black)
                .padding(top = dimensionResource(R.dimen.commonux_actionbar_height)),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceBetween,
        horizontalAlignment = androidx.compose.ui.Alignment.Start,
    ) {
        Image(
            painter = painterResource(R.drawable.asset_general_alert_photo_detail),
            contentDescription = "",
            modifier =
                Modifier
                    .wrapContentSize()
                    .padding(
                        start = dimensionResource(R.dimen.standard_16dp),
                        top = dimensionResource(R.dimen.standard_20dp),
                    ),
        )
        // Math.round turns the size into a whole number before formatting, so a value of 2.6
        // appears as 3. The unit abbreviation is read from the current context's resources.
        Text(
            text =
                stringResource(
                    R.string.file_size_large_not_backup_info,
                    Math.round(unitValuePair.value),
                    unitValuePair.unit.getAbbrv(LocalContext.current.resources),
                ),
            modifier =
                Modifier
                    .wrapContentSize()
                    .padding(
                        start = dimensionResource(R.dimen.standard_10dp),
                        top = dimensionResource(R.dimen.standard_20dp),
                        end = dimensionResource(R.dimen.standard_16dp),
                        bottom = dimensionResource(R.dimen.standard_20dp),
                    ),
            color = colorResource(R.color.text_white),
            style = infoTextStyle,
        )
    }
}
