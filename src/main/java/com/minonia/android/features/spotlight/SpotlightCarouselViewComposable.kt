/*
 * Shows a horizontally scrolling carousel of spotlight tip cards taken from the view model's
 * tipCards flow, and collapses the whole block when that list is empty. A title sits above a row
 * of cards. Each card reports its visibility, dismissal and action taps back to the view model. A
 * remembered list of seen identifiers means markTipCardViewed fires once per identifier while this
 * composable stays composed. The row's minimum height only ratchets upward and restarts from the
 * dimension resource whenever the configuration changes.
 */
package com.minonia.android.features.spotlight

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.cards.cardTitleTextStyle
import com.minonia.mobilecomponents.android.common.ux.util.testId

/**
 * Recomposes whenever tipCards emits a new list, so removing a card through the view model redraws
 * the row without it.
 */
@Composable
fun SpotlightCarouselViewComposable(
    spotlightCarouselViewModel: SpotlightCarouselViewModel,
) {
    // Get the list of tip card models
    val spotlightTipCardModels by spotlightCarouselViewModel.tipCards.collectAsState()

    // Setup tip card scroll
    val scrollState = rememberScrollState()

    // Tracks tip cards already seen so the view model is notified only once per card
    val visibleCards = remember { mutableStateListOf<Long>() }

    // The context is passed to openTipCardAction, and the density converts the row's measured
    // pixel height into dp.
    val context = LocalContext.current
    val density = LocalDensity.current

    // Minimum height of the carousel, reset when the configuration changes
    val carouselHeightMin = dimensionResource(id = R.dimen.spotlight_tip_card_min_height)
    val configuration = LocalConfiguration.current
    // Keyed on the configuration, so a change such as rotation creates fresh state at
    // carouselHeightMin instead of keeping a height measured under the old layout.
    val carouselHeightDp = remember(configuration) { mutableStateOf(carouselHeightMin) }

    // When the last card is removed the list becomes empty, and the exit animation shrinks the
    // block toward its top before it leaves the layout.
    val enabled = spotlightTipCardModels.isNotEmpty()
    AnimatedVisibility(
        enabled,
        enter =
            expandVertically(
                animationSpec =
                    tween(
                        durationMillis =
                            integerResource(
                                id = R.integer.spotlight_carousel_animation_duration_enter,
                            ),
                    ),
                expandFrom = Alignment.Top,
            ),
        exit =
            shrinkVertically(
                animationSpec =
                    tween(
                        durationMillis =
                            integerResource(
                                id = R.integer.spotlight_carousel_animation_duration_exit,
                            ),
                    ),
                shrinkTowards = Alignment.Top,
            ),
    ) {
        Column(
            modifier = Modifier,
        ) {
            Text(
                text = stringResource(id = R.string.home_screen_spotlight_title),
                color = colorResource(id = R.color.spotlight_tip_card_title_text_color),
                style = cardTitleTextStyle(),
                modifier =
                    Modifier
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.standard_13dp),
                            vertical = dimensionResource(id = R.dimen.standard_16dp),
                        )
                        .testId(stringResource(R.string.spotlight_carousel_title_automation_id)),
            )
            // The row measures at its full intrinsic width and scrolls horizontally. Its minimum
            // height comes from carouselHeightDp, so a shorter set of cards cannot shrink it.
            Row(
                modifier =
                    Modifier
                        .width(IntrinsicSize.Max)
                        .defaultMinSize(
                            minHeight = carouselHeightDp.value,
                        )
                        .horizontalScroll(scrollState)
                        .padding(horizontal = dimensionResource(id = R.dimen.standard_16dp))
                        .onSizeChanged { intSize ->
                            with(density) {
                                // For example, 450 px at density 3.0 gives 150.dp. If the minimum
                                // was 120.dp it rises to 150.dp, and a later 300 px (100.dp)
                                // measurement leaves it at 150.dp.
                                val dpHeight = intSize.height.toDp()
                                // To prevent the carousel getting shorter,
                                // only make it taller if needed.
                                if (dpHeight > carouselHeightDp.value) {
                                    // Writing this state recomposes the row with the larger
                                    // minHeight.
                                    carouselHeightDp.value = dpHeight
                                }
                            }
                        },
                horizontalArrangement =
                    Arrangement.spacedBy(dimensionResource(id = R.dimen.standard_8dp)),
                verticalAlignment = Alignment.Top,
            ) {
                // isSingle is true only when exactly one card is present, so each card learns
                // whether it has the row to itself.
                for (spotlightTipCard in spotlightTipCardModels) {
                    SpotlightTipCardViewComposable(
                        spotlightTipCard = spotlightTipCard,
                        isSingle = spotlightTipCardModels.size == 1,
                        onVisibilityChanged = { visible ->
                            if (visible && !visibleCards.contains(spotlightTipCard.identifier)) {
                                // Cards that share an identifier count as one, so only the first
                                // to become visible is reported. Being hidden and shown again
                                // never reports a card twice.
                                visibleCards.add(spotlightTipCard.identifier)
                                // The identifier is recorded before the view model is called, so a
                                // repeated visible callback during the same pass finds it already
                                // present.
                                spotlightCarouselViewModel.markTipCardViewed(spotlightTipCard)
                            }
                        },
                        onDismiss = {
                            spotlightCarouselViewModel.removeTipCard(
                                spotlightTipCard,
                            )
                        },
                        openAction = {
                            spotlightCarouselViewModel.openTipCardAction(context, spotlightTipCard)
                        },
                    )
                }
            }
        }
    }
}
