/*
 * Renders one entry of a settings menu list in Compose and picks one of two layouts from
 * settingIndexModel.isGroupTitle. Group titles go to ShowGroupTitle, which draws a header that
 * does not respond to clicks, with an optional version label. Other entries become a rounded,
 * clickable card with an icon, a bold title, an optional description and an optional forward
 * arrow. Icon and title come from navigationModel, while spacing, description, arrow and version
 * come from settingIndexModel. A click passes the hosting Activity, found from the composition's
 * context, to onClickEventHandler.
 */
@file:JvmName("SettingIndexViewComposableKt")

package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

import android.app.Activity
import android.content.res.Resources

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DimensionTextSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.findActivity
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingIndexModel

@Composable
fun SettingIndexView(
    navigationModel: CapabilityLayout,
    fontFamily: FontFamily,
    settingIndexModel: SettingIndexModel,
    placeholderHelper: ResourceFormatter,
    onClickEventHandler: (Activity) -> Unit,
) {
    // Resources feed the direct getColor and DimensionTextSize.read lookups below. The activity is
    // looked up on each composition and captured by the click lambda.
    val context = LocalContext.current
    val resources = context.resources
    val activity = context.findActivity()
    // Group titles take a separate path with no icon, card background or click handling, so
    // navigationModel and onClickEventHandler are not used there.
    if (settingIndexModel.isGroupTitle) {
        ShowGroupTitle(
            settingIndexModel,
            stringResource(settingIndexModel.titleResId),
            resources,
            fontFamily,
            colorResource(R.color.menu_item_group_text_color),
        )
    } else {
        // Modifier order sets the card's shape. Padding comes first, so the rounded background
        // sits inset from the screen edges. Clip comes before background, so the background's
        // corners are rounded. Clickable comes last, so the touch area and its ripple cover only
        // the clipped card and not the outer padding. The top gap varies per item through
        // topPaddingResId, while the sides use 16dp and the bottom 8dp.
        Column(
            modifier = Modifier.fillMaxWidth(1f).fillMaxHeight(1f)
                .padding(
                    start = dimensionResource(R.dimen.standard_16dp),
                    top = dimensionResource(settingIndexModel.topPaddingResId),
                    end = dimensionResource(R.dimen.standard_16dp),
                    bottom = dimensionResource(R.dimen.standard_8dp),
                )
                .clip(RoundedCornerShape(dimensionResource(R.dimen.menu_item_rounded_corner_size)))
                .background(colorResource(R.color.more_item_background_color))
                .clickable {
                    // The handler needs a hosting activity; without one the click is ignored.
                    if (activity != null) {
                        onClickEventHandler(activity)
                    }
                },
        ) {
            // SpaceBetween places the icon at the start and, when shown, the arrow at the far end,
            // with the text column between them.
            Row(
                modifier = Modifier.fillMaxWidth(1f)
                    .background(colorResource(R.color.more_item_background_color))
                    .padding(
                        start = dimensionResource(R.dimen.more_menu_item_padding_horizontal),
                        top = dimensionResource(R.dimen.more_menu_item_padding_vertical),
                        end = dimensionResource(R.dimen.more_menu_item_padding_horizontal),
                        bottom = dimensionResource(R.dimen.more_menu_item_padding_vertical),
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The icon is decorative and has no content description. It is fixed at 24dp
                // square and centred vertically against the text, whether the text has one line or
                // two.
                Image(
                    painter = painterResource(navigationModel.iconResId),
                    contentDescription = null,
                    modifier = Modifier.wrapContentSize(Alignment.Center, true)
                            .width(dimensionResource(R.dimen.standard_24dp))
                            .height(dimensionResource(R.dimen.standard_24dp))
                        .background(colorResource(R.color.more_item_background_color))
                        .align(Alignment.CenterVertically),
                )
                Column(
                    modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.standard_24dp),
                            end = dimensionResource(R.dimen.more_menu_item_text_padding_end),
                        ).fillMaxWidth(1f),
                ) {
                    // The title string comes from navigationModel.dimension, not from
                    // settingIndexModel.titleResId, which only the group-title path uses.
                    Text(
                        text = stringResource(navigationModel.dimension),
                        color = Color(resources.getColor(R.color.more_index_text, null)),
                        fontSize = DimensionTextSize.read(resources, R.dimen.menu_item_title_text_size),
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily,
                    )
                    // A descriptionResId of -1 marks a missing description, so both the flag and a
                    // real id are needed. For example, showDescription true with descriptionResId
                    // -1 still shows only the title. The text is read through placeholderHelper
                    // rather than stringResource.
                    if (settingIndexModel.showDescription && settingIndexModel.descriptionResId != -1) {
                        Text(
                            text = placeholderHelper.getString(settingIndexModel.descriptionResId),
                            color = Color(resources.getColor(R.color.menu_item_group_text_color, null)),
                            fontSize = DimensionTextSize.read(resources, R.dimen.menu_item_description_text_size),
                            fontWeight = FontWeight.Normal,
                            fontFamily = fontFamily,
                        )
                    }
                }
                // The arrow is a fixed drawable, 20dp in size and tinted with asset_arrow_forward;
                // it does not depend on navigationModel.
                if (settingIndexModel.showArrow) {
                    Image(
                        painter = painterResource(R.drawable.asset_arrow_forward),
                        contentDescription = null,
                        modifier = Modifier.wrapContentSize(Alignment.CenterEnd, true)
                            .size(dimensionResource(R.dimen.standard_20dp)).align(Alignment.CenterVertically),
                        colorFilter = ColorFilter.tint(Color(resources.getColor(R.color.asset_arrow_forward, null))),
                    )
                }
            }
        }
    }
}

/**
 * Draws a group header with the title at the bottom-left of a full-size Box. When the model has a
 * version, a version label is drawn at the bottom-right of the same Box.
 */
@Composable
fun ShowGroupTitle(
    settingIndexModel: SettingIndexModel,
    groupTitle: String,
    resources: Resources,
    fontFamily: FontFamily,
    textColor: Color,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(top = dimensionResource(R.dimen.standard_8dp)),
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Text(
                text = groupTitle,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        start = dimensionResource(R.dimen.standard_16dp),
                        top = dimensionResource(R.dimen.standard_13dp),
                        end = dimensionResource(R.dimen.standard_16dp),
                        bottom = dimensionResource(R.dimen.standard_13dp),
                    ),
                color = textColor,
                fontSize = DimensionTextSize.read(resources, R.dimen.menu_item_group_title_text_size),
                fontWeight = FontWeight.SemiBold,
                fontFamily = fontFamily,
            )
            // An empty version string skips the label entirely, so only headers whose model has a
            // non-empty version show it.
            if (settingIndexModel.version.length > 0) {
                // The label is held to a 242dp width, right-aligned and ellipsized, so a long
                // version string is cut off instead of running across the title. Both texts use
                // the same 13dp vertical and 16dp side padding, so their bottom edges sit at the
                // same inset.
                Text(
                    text = stringResource(R.string.version, settingIndexModel.version),
                    modifier = Modifier.width(dimensionResource(R.dimen.standard_242dp))
                        .align(Alignment.BottomEnd)
                        .padding(
                            start = dimensionResource(R.dimen.standard_16dp),
                            top = dimensionResource(R.dimen.standard_13dp),
                            end = dimensionResource(R.dimen.standard_16dp),
                            bottom = dimensionResource(R.dimen.standard_13dp),
                        ),
                    color = textColor,
                    fontSize = DimensionTextSize.read(resources, R.dimen.general_font_size_smaller),
                    fontWeight = FontWeight.Normal,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Right,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
