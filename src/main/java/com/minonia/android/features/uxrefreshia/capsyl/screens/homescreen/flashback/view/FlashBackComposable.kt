/*
 * Shows a horizontal row of flashback cards on the home screen, fed by a StateFlow of folder items
 * and hidden while that list is empty. ContentView collects the flow and, once items exist,
 * expands the section into FlashBackContainer, which caps the row at eight cards, reports flings
 * through onTagScrollEvent and, when a delay is given, starts AutomaticScroll. AutomaticScroll
 * runs a coroutine loop that calls automaticScrollAction after each delay to step the shared
 * LazyListState forward by two items and wrap back to the first card. FlashbackItem draws each
 * card as a cropped thumbnail or placeholder under a dark gradient, with title and date range on
 * top, and a tap passes the item to onItemSelected.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.sp

import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.FlashbackFolderItem
import com.minonia.android.styling.subtitleTextStyle
import com.minonia.android.styling.titleTextStyle
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.util.fontSizeResource
import com.minonia.mobilecomponents.android.common.ux.util.testId
import com.minonia.mobilecomponents.android.common.ux.view.AutoResizeText

import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow

/**
 * A UxCapability whose content is the flashback row. A non-null autoScrollDelay, in milliseconds
 * as passed to delay, turns on auto-scrolling, and textStyle supplies both the header style and
 * the font family every card needs.
 */
internal class FlashBackComposable(
    private val flashbackFolderItems: StateFlow<List<FlashbackFolderItem>>,
    private val onItemSelected: (FlashbackFolderItem) -> Unit,
    private val textStyle: TextStyle,
    private val onTagScrollEvent: () -> Unit,
    private val autoScrollDelay: Long?
) : UxCapability {
    companion object {
        /**
         * Upper bound on cards shown, used both to trim the list and to size the auto-scroll range
         * so the two agree.
         */
        private const val MAX_FLASHBACK_ITEMS = 8
        /**
         * Auto-scroll step in items, and also the list size at or below which auto-scroll is
         * skipped.
         */
        private const val NUM_OF_ITINERARY_THRESHOLD = 2
    }

    @Composable
    override fun ContentView() {
        // An empty list hides the section, and every new emission recomposes and re-evaluates
        // this.
        val isVisible = !flashbackFolderItems.collectAsState().value.isEmpty()
        // Only an enter transition is given; the section grows downward from its top edge over the
        // duration read from resources.
        AnimatedVisibility(
            visible = isVisible,
            enter = expandVertically(
                animationSpec = tween(integerResource(R.integer.recent_highlights_animation_duration_enter)),
                expandFrom = Alignment.Top,
            ),
        ) {
            // The flow is collected again inside the animated content so the row always renders
            // the latest list.
            FlashBackContainer(MAX_FLASHBACK_ITEMS, autoScrollDelay, flashbackFolderItems.collectAsState().value, onItemSelected, textStyle, onTagScrollEvent)
        }
    }

    override fun getSubServices(): List<MobileService> {
        // No sub-services are exposed by this capability.
        return UxCapability.Defaults.emptyCapabilities()
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Does nothing, so isEnabled stays true whatever is passed.
     */
    override fun setEnabled(enabled: Boolean) {
    }

    override fun getIdentifier(): CapabilityIdentifier {
        // The identifier is built from this object's toString, which this class does not override.
        val string = toString()
        return CapabilityIdentifier(string)
    }

    @Composable
    fun AutomaticScroll(delayTime: Long, listSize: Int, listState: LazyListState) {
        // With two or fewer cards, no effect is launched at all, so no scrolling coroutine exists.
        if (listSize <= NUM_OF_ITINERARY_THRESHOLD) {
            return
        }
        // Lets the long-running effect read the latest list state without restarting when a
        // different state object is passed in.
        val currentListState by rememberUpdatedState(listState)
        // Keyed on listSize, so a change in card count cancels the loop and restarts it with
        // currentIndex back at 0; leaving composition also cancels it.
        LaunchedEffect(listSize) {
            var currentIndex = 0
            // An effectively endless loop: each pass waits delayTime milliseconds, then carries
            // the returned index into the next pass.
            repeat(Int.MAX_VALUE) {
                delay(delayTime)
                currentIndex = automaticScrollAction(listSize, currentListState, currentIndex)
            }
        }
    }

    /**
     * Returns the index scrolled to, or currentIndex unchanged when nothing scrolled. Cards start
     * at index 1 because item 0 of the row is a leading spacer, so valid targets run from 1 to
     * itemsSize.
     */
    private suspend fun automaticScrollAction(itemsSize: Int, autoScrollListState: LazyListState, currentIndex: Int): Int {
        return try {
            // Leave the list alone while the user is scrolling it
            if (!autoScrollListState.isScrollInProgress) {
                // Aims two items past the first visible one; for example, firstVisibleItemIndex 0
                // gives 2.
                var nextIndex = autoScrollListState.firstVisibleItemIndex + NUM_OF_ITINERARY_THRESHOLD
                // If that lands on the index already reached, step two beyond it instead: first
                // visible 0 with currentIndex 2 gives 4.
                if (nextIndex == currentIndex) {
                    nextIndex = currentIndex + NUM_OF_ITINERARY_THRESHOLD
                }
                // A target past the last card wraps to the first: with 8 cards, 9 becomes 1, while
                // 8 is kept.
                val updatedNextIndex = if (itemsSize >= nextIndex) nextIndex else 1
                // The negative offset of 16 pixels stops the scroll short, so the target card sits
                // slightly in from the leading edge.
                autoScrollListState.animateScrollToItem(updatedNextIndex, -16)
                updatedNextIndex
            } else {
                currentIndex
            }
        } catch (e: CancellationException) {
            // animateScrollToItem throws CancellationException when it is interrupted, for example
            // by a user drag; the old index is then kept so the next pass starts from the same
            // point.
            currentIndex
        }
    }

    @Composable
    fun FlashBackContainer(maxItems: Int, autoScrollDelay: Long?, flashbackFolderItems: List<FlashbackFolderItem>, onItemSelected: (FlashbackFolderItem) -> Unit, textStyle: TextStyle, onTagScrollEvent: () -> Unit) {
        // One list state shared by the row and AutomaticScroll, so programmatic scrolls move the
        // visible row.
        val listState = rememberLazyListState()
        val nestedScrollConnection = remember {
            object : NestedScrollConnection {
                /**
                 * Runs after a fling in the row ends and reports it through onTagScrollEvent.
                 * Returning zero consumes none of the leftover velocity, so parents still receive
                 * it.
                 */
                override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                    onTagScrollEvent()
                    return Velocity.Zero
                }
            }
        }
        if (autoScrollDelay != null) {
            // The size is capped at maxItems to match take(maxItems) below; for example, 12 items
            // with maxItems 8 gives 8.
            AutomaticScroll(autoScrollDelay, if (flashbackFolderItems.size > maxItems) maxItems else flashbackFolderItems.size, listState)
        }
        Column(modifier = Modifier.padding(top = dimensionResource(R.dimen.flashback_card_top_padding))) {
            // The section header uses the caller's textStyle and is limited to one line.
            AutoResizeText(
                text = stringResource(R.string.home_screen_flashback_title),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.flashback_title_start_padding),
                        end = dimensionResource(R.dimen.flashback_title_end_padding),
                    )
                    .testId(stringResource(R.string.home_screen_flashback_title_automation_id)),
                maxLines = integerResource(R.integer.commonux_max_lines_one),
                style = textStyle,
                maxFontSize = fontSizeResource(R.dimen.flashback_stories_header_label_max_font_size),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.flashback_title_and_card_spacer_height)))
            LazyRow(
                modifier = Modifier
                    .testId(stringResource(R.string.home_screen_flashback_wrapper_automation_id))
                    .nestedScroll(nestedScrollConnection),
                state = listState,
            ) {
                // This leading spacer takes index 0 of the row, shifting each card to its position
                // plus one, which automaticScrollAction relies on when it wraps to 1.
                item {
                    Spacer(modifier = Modifier.size(dimensionResource(R.dimen.flashback_item_spacer_size)))
                }
                val flashbackFolderItemsTaken = flashbackFolderItems.take(maxItems)
                // index counts from 0 within the trimmed list and only feeds the card's test id.
                itemsIndexed(flashbackFolderItemsTaken) { index, flashbackFolderItem ->
                    val fontFamily = textStyle.fontFamily
                    // When textStyle has no font family, the card is not drawn but its trailing
                    // spacer is still placed.
                    if (fontFamily != null) {
                        FlashbackItem(flashbackFolderItem, onItemSelected, index, fontFamily)
                    }
                    Spacer(modifier = Modifier.size(dimensionResource(R.dimen.flashback_item_spacer_size)))
                }
            }
        }
    }

    @Composable
    fun FlashbackItem(flashbackFolderItem: FlashbackFolderItem, onItemSelected: (FlashbackFolderItem) -> Unit, itemPosition: Int, fontFamily: FontFamily) {
        // The whole card is the tap target. Its test id joins the content description, "Index_"
        // and the position.
        val itemLayoutModifier = Modifier
            .clickable { onItemSelected(flashbackFolderItem) }
            .size(dimensionResource(R.dimen.flashback_item_card_size))
            .testId(flashbackFolderItem.contentDescription + "Index_" + itemPosition)
        Box(modifier = itemLayoutModifier) {
            val placeholderPainter = painterResource(R.drawable.asset_placeholder_photo)
            // The thumbnail is collected as state, so the card redraws when the bitmap arrives;
            // until then, or while it stays null, the placeholder drawable is shown.
            val thumbnailImage = flashbackFolderItem.thumbnailImage.collectAsState().value
            val painter = if (thumbnailImage != null) BitmapPainter(thumbnailImage.asImageBitmap()) else placeholderPainter
            // The scrim colour is read here because resource lookups need the composable scope,
            // which the draw lambda below lacks.
            val color = colorResource(R.color.home_highlight_flashback_background_scrim)
            Image(
                painter = painter,
                contentDescription = flashbackFolderItem.contentDescription,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.flashback_item_image_corner_size)))
                    .drawWithCache {
                        // Scrim over the lower two thirds of the image
                        val gradient = Brush.linearGradient(
                            colors = listOf(Color.Transparent, color),
                            start = Offset(0f, size.height / 3),
                            end = Offset(0f, size.height),
                        )
                        // The image is drawn first, then the gradient is multiplied over it to
                        // darken the lower part behind the text; the brush is built in the cache
                        // block and reused until the size changes.
                        onDrawWithContent {
                            drawContent()
                            drawRect(brush = gradient, blendMode = BlendMode.Multiply)
                        }
                    },
                contentScale = ContentScale.Crop,
            )
            // Pins the text block to the bottom-start corner, over the darkest part of the scrim.
            val innerLayoutModifier = Modifier
                .align(Alignment.BottomStart)
                .padding(
                    start = dimensionResource(R.dimen.flashback_item_title_start_padding),
                    bottom = dimensionResource(R.dimen.flashback_item_title_bottom_padding),
                    end = dimensionResource(R.dimen.flashback_item_title_end_padding),
                )
            Column(modifier = innerLayoutModifier) {
                // The title allows up to two lines, ends in an ellipsis when it overflows, and
                // uses the font family passed in for this card.
                AutoResizeText(
                    text = flashbackFolderItem.flashbackStoriesCardTitle,
                    style = titleTextStyle(),
                    maxLines = integerResource(R.integer.commonux_max_lines_two),
                    fontSize = dimensionResource(R.dimen.flashback_card_title_text_size).value.sp,
                    maxFontSize = fontSizeResource(R.dimen.flashback_stories_item_max_font_size),
                    modifier = Modifier.testId(flashbackFolderItem.contentDescription + "CardTitleLabel"),
                    fontFamily = fontFamily,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.flashback_item_date_range_spacer_size)))
                // The date range sits under the title with its own test id suffix, so both labels
                // can be located separately.
                AutoResizeText(
                    text = flashbackFolderItem.flashbackStoriesDateRange,
                    maxLines = integerResource(R.integer.commonux_max_lines_two),
                    style = subtitleTextStyle(),
                    fontSize = dimensionResource(R.dimen.flashback_card_date_range_text_size).value.sp,
                    maxFontSize = fontSizeResource(R.dimen.flashback_stories_date_range_max_font_size),
                    modifier = Modifier.testId(flashbackFolderItem.contentDescription + "DateRangeLabel"),
                    fontFamily = fontFamily,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }

}
