/*
 * Renders one entry of the More screen in Compose. When the model's group-title boolean resource
 * is true, it draws only a header. Otherwise it draws a rounded, clickable card with an icon, a
 * label, an optional description and a forward arrow. One condition, not contactsOnly or
 * displayWhenContactsOnly, decides two things: whether a click does anything, and whether the text
 * and arrow use their normal colors or disabledColor. A click first reports the label resource to
 * the view model, then either navigates by route or calls the supplied handler with the current
 * Activity.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen

import android.app.Activity
import android.content.res.Resources

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.att.personalcloud.R
import com.minonia.android.styling.fontSizeMediumLarge
import com.minonia.android.styling.fontSizeSmall
import com.minonia.composables.LocalNavController
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter

/**
 * Render a specific capability into the view system
 */
class MoreIndexViewComposable(private val placeholderHelper: ResourceFormatter) : MoreScreenContent {

    /**
     * Render composable: a group title, or a clickable menu item
     */
    @Composable
    override fun render(
        contactsOnly: Boolean,
        displayWhenContactsOnly: Boolean,
        disabledColor: Color,
        resources: Resources,
        navigationModel: CapabilityLayout,
        fontFamily: FontFamily,
        moreIndexModel: MoreIndexModel,
        moreIndexViewModel: MoreScreenViewModel,
        onClickEventHandler: (Activity, Boolean) -> Unit
    ) {
        // Composition locals can only be read during composition, so the controller and activity
        // are captured here for use inside the non-composable click lambda.
        val navController = LocalNavController.current
        // The cast requires the composition's context to be an Activity; any other context throws
        // ClassCastException.
        val activity = LocalContext.current as Activity

        // isGroupTitleRequired yields a boolean resource id, so the header-or-card choice comes
        // from resource configuration, and a header row gets no click handling at all.
        if (resources.getBoolean(moreIndexModel.isGroupTitleRequired())) {
            // The header uses the group text color, the same color the card's description text
            // uses.
            showGroupTitle(
                stringResource(moreIndexModel.groupTitle),
                fontFamily,
                colorResource(id = R.color.menu_item_group_text_color)
            )
        } else {
            // Modifiers apply outer to inner, so the padding comes first. The 16dp side and 8dp
            // bottom margin therefore sits outside the clipped, colored and clickable area, and
            // clicks there do nothing.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(
                        start = dimensionResource(R.dimen.standard_16dp),
                        end = dimensionResource(R.dimen.standard_16dp),
                        bottom = dimensionResource(R.dimen.standard_8dp)
                    )
                    .clip(
                        RoundedCornerShape(
                            dimensionResource(R.dimen.menu_item_rounded_corner_size)
                        )
                    )
                    .background(
                        color = colorResource(
                            id = R.color.more_item_background_color
                        )
                    )
                    .clickable {
                        // In "Contacts only" mode, only the items displayed for that mode stay active
                        if (!contactsOnly || displayWhenContactsOnly) {
                            // The label's resource id is tracked before either navigation path
                            // runs. Clicks on inactive items are neither tracked nor acted on.
                            moreIndexViewModel.trackMenuClick(navigationModel.dimension)
                            // useNavController picks between routing inside the Compose navigation
                            // graph and deferring to the caller's handler.
                            if (moreIndexModel.useNavController) {
                                navController.navigate(moreIndexModel.route)
                            } else {
                                // The handler receives the same contactsOnly flag. For example,
                                // MoreItemViewableCapability passes false for both flags, so the
                                // condition is true, and its items are always clickable and drawn
                                // in normal colors.
                                onClickEventHandler(activity, contactsOnly)
                            }
                        }
                    }
            ) {
                // SpaceBetween pushes the icon to the start and the arrow to the end. The inner
                // padding is applied after the background, so the padded area still shows the item
                // color.
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = colorResource(
                                id = R.color.more_item_background_color
                            )
                        )
                        .padding(
                            start = dimensionResource(R.dimen.more_menu_item_padding_horizontal),
                            top = dimensionResource(R.dimen.more_menu_item_padding_vertical),
                            end = dimensionResource(R.dimen.more_menu_item_padding_horizontal),
                            bottom = dimensionResource(R.dimen.more_menu_item_padding_vertical)
                        )
                ) {
                    // The icon comes from the capability layout and has no content description, so
                    // accessibility services treat it as decorative.
                    Image(
                        painter = painterResource(navigationModel.iconResId),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentSize(Alignment.Center, unbounded = true)
                            .width(dimensionResource(R.dimen.more_menu_item_icon_size_width))
                            .height(dimensionResource(R.dimen.more_menu_item_icon_size_height))
                            .background(
                                color = colorResource(id = R.color.more_item_background_color)
                            )
                            .align(Alignment.CenterVertically)
                    )
                    // The text column fills the width the Row leaves after the icon. The start
                    // padding of 24dp separates the text from the icon.
                    Column(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(R.dimen.standard_24dp),
                                end = dimensionResource(R.dimen.more_menu_item_text_padding_end)
                            )
                            .fillMaxWidth()
                    ) {
                        // navigationModel.dimension is used as a string resource id here; the same
                        // id is sent to trackMenuClick.
                        Text(
                            text = stringResource(navigationModel.dimension),
                            color = if (!contactsOnly || displayWhenContactsOnly) {
                                // getColor with a null theme resolves the color resource without
                                // theme attributes.
                                Color(resources.getColor(R.color.more_index_text, null))
                            } else {
                                disabledColor
                            },
                            fontSize = fontSizeMediumLarge,
                            fontFamily = fontFamily,
                            fontWeight = FontWeight.Normal
                        )

                        // The description appears only when the model's boolean resource is true.
                        // Its text comes from the ResourceFormatter instead of stringResource.
                        if (booleanResource(moreIndexModel.displayDescription)) {
                            Text(
                                text = placeholderHelper.getString(moreIndexModel.descriptionId),
                                color = if (!contactsOnly || displayWhenContactsOnly) {
                                    Color(resources.getColor(R.color.menu_item_group_text_color, null))
                                } else {
                                    disabledColor
                                },
                                fontSize = fontSizeSmall,
                                fontFamily = fontFamily,
                                fontWeight = FontWeight.Light
                            )
                        }
                    }

                    // The arrow keeps its drawable shape, but its tint follows the same
                    // active-or-disabled rule as the text. unbounded lets it measure at its own
                    // size even if the Row leaves it less room.
                    Image(
                        painter = painterResource(id = R.drawable.asset_arrow_forward),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(
                            if (!contactsOnly || displayWhenContactsOnly) {
                                Color(
                                    resources.getColor(R.color.asset_arrow_forward, null)
                                )
                            } else {
                                disabledColor
                            }
                        ),
                        modifier = Modifier
                            .wrapContentSize(Alignment.CenterEnd, unbounded = true)
                            .size(dimensionResource(R.dimen.standard_20dp))
                            .align(Alignment.CenterVertically)
                    )
                }
            }
        }
    }

    /**
     * Header shown above a group of menu items
     */
    @Composable
    fun showGroupTitle(groupTitle: String, fontFamily: FontFamily, textColor: Color) {
        // The outer 8dp top padding stacks with the text's 13dp top padding, giving 21dp above the
        // header text.
        Column(
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.standard_8dp)
            )
        ) {
            // The header text is SemiBold at the same size as item labels, so weight and color set
            // it apart from the Normal-weight item labels.
            Text(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.standard_16dp),
                    end = dimensionResource(R.dimen.standard_16dp),
                    top = dimensionResource(R.dimen.standard_13dp),
                    bottom = dimensionResource(R.dimen.standard_13dp)
                ), text = groupTitle, color = textColor, fontSize = fontSizeMediumLarge,
                fontWeight = FontWeight.SemiBold,
                fontFamily = fontFamily
            )
        }
    }
}
