/*
 * Draws one inbox campaign as a card that is deleted by a swipe from end to start or opened by a
 * tap. The card shows an unread dot, an optional thumbnail, the title with a short received date,
 * and a two-line summary. Each part is drawn only when the campaign and that field are present, so
 * a null campaign yields an empty white row. A delete goes through the swipe state's confirmation
 * callback, which calls onDelete, while a tap goes straight to onClick.
 */
package com.minonia.android.analytics.service.localytics.appInbox

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.att.personalcloud.R
import com.localytics.androidx.InboxCampaign
import com.minonia.android.util.DateParser
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader
import java.time.ZoneId

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeAbleCard(
    campaignInbox: InboxCampaign?,
    thumbnailService: ThumbnailLoader,
    stringToDateConverter: DateParser,
    onDelete: () -> Unit,
    onClick: () -> Unit,
) {
    val swipeBackgroundColor = colorResource(id = R.color.analytics_service_action_swipe_background_color)
    // Fraction of the swipe distance that must be passed before a release counts as a dismiss; on
    // a 400 px wide card the finger must travel past 200 px.
    val HALF_THRESHOLD = 0.5f
    val MONTH_DATE_FORMAT = "MMM dd"

    // Only the end-to-start target is accepted, and accepting it calls onDelete as the card moves
    // to dismissed; any other proposed value is refused.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = {
            // Only an end-to-start swipe deletes the campaign
            if (it == SwipeToDismissBoxValue.EndToStart) {
                onDelete()
                true
            } else {
                false
            }
        },
        positionalThreshold = { it * HALF_THRESHOLD },
    )

    // Keyed on campaignInbox, so a different campaign recomputes the date. The offset comes from
    // the device's default zone at the received instant, so daylight-saving rules apply for that
    // moment rather than for now. With no campaign or no date the text is empty.
    val formattedDate by remember(campaignInbox) {
        derivedStateOf {
            campaignInbox?.receivedDate?.let {
                return@derivedStateOf DateParser.formatDate(it, MONTH_DATE_FORMAT, ZoneId.systemDefault().rules.getOffset(it.toInstant()))
            } ?: ""
        }
    }

    // The click handler wraps the whole swipe box, so a tap anywhere on the card, not only on the
    // content row, triggers onClick.
    SwipeToDismissBox(
        state = dismissState,
        modifier = Modifier.clickable { onClick() },
        backgroundContent = {
            Box(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxSize()
                    .background(
                        color = when (dismissState.dismissDirection) {
                            SwipeToDismissBoxValue.EndToStart -> swipeBackgroundColor
                            else -> swipeBackgroundColor.copy(alpha = 0.5f)
                        }
                    )
                    .padding(horizontal = AppInboxDimensions.mediumPadding),
                contentAlignment = Alignment.CenterEnd,
                propagateMinConstraints = false,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.asset_action_inbox_delete),
                    contentDescription = stringResource(id = R.string.analytics_service_inbox_delete_description),
                    tint = Color.White
                )
            }
        },
        enableDismissFromStartToEnd = false,
        enableDismissFromEndToStart = true,
    ) {
        // The content row has its own white background, so the delete colour stays hidden until
        // the row slides away.
        Row(
            horizontalArrangement = Arrangement.Center,
            modifier = Modifier
                .background(Color.White)
                .padding(AppInboxDimensions.getContentPadding())
        ) {

            campaignInbox?.let {
                // A small circle in the read-status colour marks unread campaigns; read ones get
                // no dot and no reserved space.
                if (!it.isRead) {
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier
                            .padding(
                                top = AppInboxDimensions.itemSpacing,
                                end = AppInboxDimensions.itemSpacing
                            )
                    ) {
                        Box(
                            modifier = Modifier
                                .size(size = AppInboxDimensions.smallSpacing)
                                .background(
                                    color = colorResource(id = R.color.analytics_service_read_status_color),
                                    shape = CircleShape
                                ),
                        )
                    }
                }
            }

            campaignInbox?.let {
                // The thumbnail is drawn only for campaigns that carry a URI, which is passed on
                // as a string.
                if (campaignInbox.thumbnailUri != null) {
                    ThumbnailImage(
                        thumbnailUri = campaignInbox.thumbnailUri.toString(),
                        thumbnailService = thumbnailService,
                    )
                }
            }

            Column(
                modifier = Modifier
                    .background(Color.White),
            ) {
                // SpaceBetween across the full width pushes the title to the start and the date to
                // the end of the line.
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    campaignInbox?.let {
                        it.title?.let {
                            Text(
                                text = it,
                                fontSize = AppInboxDimensions.getTitleFontSize(),
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }

                    campaignInbox?.let {
                        // Checking receivedDate here keeps an empty Text from being placed when
                        // formattedDate fell back to an empty string.
                        if (campaignInbox.receivedDate != null) Text(
                            text = formattedDate,
                            fontSize = AppInboxDimensions.getDateFontSize(),
                        )
                    }
                }

                campaignInbox?.let {
                    it.summary?.let {
                        // The summary is capped at two lines and cut with an ellipsis, so long
                        // texts keep the card height bounded.
                        Text(
                            text = it,
                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier
                                .padding(top = AppInboxDimensions.smallPadding),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                }
            }
        }
    }
}
