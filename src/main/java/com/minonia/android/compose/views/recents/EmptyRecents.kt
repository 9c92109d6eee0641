/*
 * Shows the placeholder card for an empty recents section. It is a capability that is always
 * enabled, and its identity comes from the instance's default string form. Its content is a
 * column: a padded title, then one row with an icon and a detail message. All text, the icon
 * resource and the font come from the supplied EmptyCardData. Each element is tagged with a test
 * id read from string resources, so UI tests can locate it.
 */
package com.minonia.android.compose.views.recents

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.att.personalcloud.R
import com.minonia.android.compose.views.dataclasses.EmptyCardData
import com.minonia.android.compose.views.theme.emptyRecentsBottomPadding
import com.minonia.android.compose.views.theme.emptyRecentsEndPadding
import com.minonia.android.compose.views.theme.emptyRecentsIconSize
import com.minonia.android.compose.views.theme.emptyRecentsIconSpacing
import com.minonia.android.compose.views.theme.emptyRecentsRowHeight
import com.minonia.android.compose.views.theme.emptyRecentsTextColor
import com.minonia.android.compose.views.theme.emptyRecentsTextSize
import com.minonia.android.compose.views.theme.emptyRecentsTitleHorizontalPadding
import com.minonia.android.compose.views.theme.emptyRecentsTitleVerticalPadding
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.cards.cardTitleTextStyle
import com.minonia.mobilecomponents.android.common.ux.util.testId

/**
 * Wraps an EmptyCardData model as a UxCapability that a capability host can render.
 */
class EmptyRecents(private val model: EmptyCardData) : UxCapability {

    /**
     * EmptyRecents does not override toString, so Any.toString gives the class name plus the hash
     * code, and each instance gets its own identifier.
     */
    override fun getIdentifier(): CapabilityIdentifier = CapabilityIdentifier(toString())

    /**
     * The card is always enabled, and setEnabled below ignores its argument, so callers cannot
     * turn the card off.
     */
    override fun isEnabled() = true
    override fun setEnabled(enabled: Boolean) = Unit

    @Composable
    override fun Content() {
        // Bottom padding separates the card from whatever comes after it, and fillMaxWidth
        // stretches it across the parent's width.
        Column(
            modifier = Modifier
                .padding(bottom = emptyRecentsBottomPadding)
                .fillMaxWidth()
                .testId(stringResource(R.string.empty_recent_label))
        ) {
            // The four positional padding arguments are start, top, end and bottom, so the title
            // gets equal horizontal and equal vertical insets.
            Text(
                text = model.getTitle(),
                modifier =
                Modifier.padding(
                    emptyRecentsTitleHorizontalPadding,
                    emptyRecentsTitleVerticalPadding,
                    emptyRecentsTitleHorizontalPadding,
                    emptyRecentsTitleVerticalPadding
                ).testId(stringResource(R.string.empty_recent_title_text_label)),
                style = cardTitleTextStyle(),
                fontFamily = model.getFontFamily()
            )
            // The row starts at emptyRecentsIconSpacing and ends at emptyRecentsEndPadding, and
            // its fixed height is the band that the message centres in.
            Row(
                modifier =
                Modifier
                    .padding(start = emptyRecentsIconSpacing, end = emptyRecentsEndPadding)
                    .height(emptyRecentsRowHeight)
            ) {
                // ContentScale.Crop fills the fixed square icon size and crops any overflow
                // instead of letting the image distort.
                Image(
                    painter = painterResource(model.getIconId()),
                    contentDescription = "",
                    modifier =
                    Modifier.size(emptyRecentsIconSize)
                        .testId(stringResource(R.string.empty_recent_icon_label)),
                    contentScale = ContentScale.Crop
                )
                // Reuses the row's start inset as the gap between icon and message, so the icon
                // has equal space on both sides.
                Spacer(modifier = Modifier.size(emptyRecentsIconSpacing))
                // CenterVertically aligns the message to the middle of the fixed-height row,
                // whatever the icon's size.
                Text(
                    text = model.getDetailedMessage(),
                    color = emptyRecentsTextColor,
                    fontSize = emptyRecentsTextSize,
                    modifier =
                    Modifier.align(Alignment.CenterVertically)
                        .testId(stringResource(R.string.empty_recent_detailed_text_label)),
                    fontFamily = model.getFontFamily(),
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}
