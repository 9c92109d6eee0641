/*
 * Renders one entry of the settings menu from a SettingsIndexModel and a CapabilityLayout. When
 * the model asks for a group title, only a section header is drawn through ShowGroupTitle.
 * Otherwise a rounded, clickable row shows an icon, a label, an optional formatted description and
 * an optional forward arrow. A click finds the Activity hosting the composition and hands it to
 * the caller's handler, so what the click does is decided outside this file.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.findActivity
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.common.ux.util.textSizeResource
import androidx.compose.ui.text.font.FontFamily

/**
 * The two branches are exclusive: a model with isGroupTitleRequired set never draws its icon,
 * label or click target, so a header and a navigable item need separate models.
 */
@Composable
fun SettingsItemViewComposable(
    navigationModel: CapabilityLayout,
    settingIndexModel: SettingsIndexModel,
    placeholderHelper: ResourceFormatter,
    onClickEventHandler: (Activity) -> Unit,
) {
    val context = LocalContext.current
    // findActivity walks the composition's context; if it yields null, the row still draws but the
    // onClick lambda skips the handler, so taps do nothing.
    val currentActivity = context.findActivity()
    if (settingIndexModel.isGroupTitleRequired) {
        // The title string is resolved here with stringResource, and the group text colour is
        // passed as the third positional argument.
        ShowGroupTitle(
            settingIndexModel = settingIndexModel,
            groupTitle = stringResource(settingIndexModel.groupTitle),
            colorResource(R.color.menu_item_group_text_color),
        )
    } else {
        // The top padding comes from the model's own paddingTop dimension resource, so the spacing
        // above each row is set per item rather than fixed here.
        Column(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .fillMaxHeight(1.0f)
                .padding(
                    start = dimensionResource(id = R.dimen.standard_16dp),
                    end = dimensionResource(id = R.dimen.standard_16dp),
                    top = dimensionResource(id = settingIndexModel.paddingTop),
                ),
        ) {
            // Modifier order matters: background and clickable come before the inner padding, so
            // the rounded background and the touch area both cover that padding; defaultMinSize
            // keeps the row at least 64dp high even when no description is shown.
            Row(
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier =
                Modifier
                    .fillMaxWidth(1.0f)
                    .defaultMinSize(minHeight = dimensionResource(id = R.dimen.standard_64dp))
                    .background(colorResource(R.color.more_item_background_color), shape = RoundedCornerShape(dimensionResource(R.dimen.menu_item_rounded_corner_size)))
                    .clickable(
                        onClick = { currentActivity?.let { onClickEventHandler(it) } },
                    )
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.more_menu_item_padding_horizontal),
                        vertical = dimensionResource(id = R.dimen.standard_8dp),
                    ),
            ) {
                // The icon comes from navigationModel.iconResId and is sized to 24dp square; with
                // a null contentDescription, accessibility services treat it as decorative.
                Image(
                    painter = painterResource(id = navigationModel.iconResId),
                    modifier = Modifier
                        .wrapContentSize(Alignment.Center, unbounded = true)
                        .width(dimensionResource(id = R.dimen.standard_24dp))
                        .height(dimensionResource(id = R.dimen.standard_24dp))
                        .background(colorResource(R.color.more_item_background_color))
                        .align(Alignment.CenterVertically),
                    contentDescription = null,
                )
                // The start padding separates the text from the icon, and the end padding comes
                // from more_menu_item_text_padding_end.
                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.standard_24dp),
                            end = dimensionResource(id = R.dimen.more_menu_item_text_padding_end),
                        )
                        .fillMaxWidth(1.0f)
                        .align(Alignment.CenterVertically),
                ) {
                    // The label's string resource id is read from navigationModel.dimension, and
                    // the label always draws in the group title text size.
                    Text(
                        text = stringResource(navigationModel.dimension),
                        color = colorResource(R.color.more_index_text),
                        fontSize = textSizeResource(R.dimen.menu_item_group_title_text_size),
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.Default,
                    )
                    // Both conditions must hold, with -1 marking no description:
                    // displayDescription true but descriptionId -1 shows only the label. The text
                    // goes through placeholderHelper.formatResource instead of stringResource.
                    if (settingIndexModel.displayDescription && settingIndexModel.descriptionId != -1) {
                        Text(
                            text = placeholderHelper.formatResource(settingIndexModel.descriptionId),
                            color = colorResource(R.color.setting_item_description_text_color),
                            fontSize = textSizeResource(R.dimen.font_small_14sp),
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily.Default,
                        )
                    }
                }
                // The forward arrow is optional per model and is tinted with
                // setting_item_arrow_forward, whatever colours the drawable itself has.
                if (settingIndexModel.isArrowIconDisplay) {
                    Image(
                        painter = painterResource(id = R.drawable.asset_arrow_forward),
                        modifier =
                        Modifier
                            .wrapContentSize(Alignment.CenterEnd, unbounded = true)
                            .size(dimensionResource(id = R.dimen.standard_20dp))
                            .align(Alignment.CenterVertically),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(colorResource(R.color.setting_item_arrow_forward)),
                    )
                }
            }
        }
    }
}

/**
 * Draws a section header: the group title at the start edge and, when the model carries an app
 * version, a version line at the end edge of the same row.
 */
@Composable
fun ShowGroupTitle(
    settingIndexModel: SettingsIndexModel,
    groupTitle: String,
    textColor: Color,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(id = R.dimen.standard_24dp),
                start = dimensionResource(id = R.dimen.standard_16dp),
                end = dimensionResource(id = R.dimen.standard_16dp),
                bottom = dimensionResource(id = R.dimen.standard_4dp),
            ),
    ) {
        // A Box lets both texts share one full-width area: the title sits at CenterStart and the
        // version at CenterEnd, one drawn over the other.
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterStart),
                text = groupTitle,
                color = textColor,
                fontSize = textSizeResource(R.dimen.menu_item_group_title_text_size),
                fontWeight = FontWeight.Light,
                fontFamily = FontFamily.Default,
            )
            // A null or empty appVersion skips the version text, leaving only the title.
            if (!settingIndexModel.appVersion.isNullOrEmpty()) {
                // The version is formatted through R.string.version with appVersion as its
                // argument, kept at a fixed 242dp width and right aligned so it ends at the
                // header's end edge.
                Text(
                    modifier =
                    Modifier
                        .width(width = dimensionResource(id = R.dimen.standard_242dp))
                        .align(Alignment.CenterEnd),
                    text = stringResource(R.string.version, settingIndexModel.appVersion),
                    color = textColor,
                    fontSize = textSizeResource(R.dimen.general_font_size_smaller),
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.Default,
                    textAlign = TextAlign.Right,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
