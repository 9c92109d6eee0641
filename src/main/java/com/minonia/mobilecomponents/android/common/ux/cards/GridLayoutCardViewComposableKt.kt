/*
 * Renders a tip-card view model's action views as a titled grid in Compose. GridLayoutCardView
 * calls loadActionViews first, then reads actionViews, the column count from actions.maxLines, the
 * title text and its font family. It lays the items out row by row, pads each one according to its
 * row and column, and tags each for tests. cardTitleTextStyle supplies the title's color, size and
 * weight, while the font family comes from the model.
 */
package com.minonia.mobilecomponents.android.common.ux.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.util.testId
import kotlin.math.ceil

/**
 * GridLayoutCard view
 * @param gridLayoutCardViewModel instance of [TipCardActionsViewModel]
 */
@Composable
public fun GridLayoutCardView(
    gridLayoutCardViewModel: TipCardActionsViewModel,
) {
    // This runs on every recomposition of this composable, ahead of reading actionViews, so the
    // grid is built from whatever list that call leaves behind.
    gridLayoutCardViewModel.loadActionViews()
    val items = gridLayoutCardViewModel.actionViews
    val maxLines = gridLayoutCardViewModel.actions.maxLines
    // The row count rounds up so a partial last row still gets drawn; for example, 7 items with
    // maxLines 3 gives ceil(7 / 3.0) = 3 rows.
    val gridRows = ceil(items.size.toDouble() / maxLines).toInt()
    val rowIndexResourcesId = stringResource(R.string.recent_folder_items_row_index)
    // Outer column holding the title and the grid
    val paddingStart = dimensionResource(R.dimen.commonux_grid_card_padding_start)
    val paddingEnd = dimensionResource(R.dimen.commonux_grid_card_padding_end)
    // The positional order here is start, top, end, bottom.
    val outerModifier = Modifier.padding(
        paddingStart,
        dimensionResource(R.dimen.commonux_grid_card_padding_top),
        paddingEnd,
        dimensionResource(R.dimen.commonux_grid_card_padding_bottom)
    )
    Column(modifier = outerModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        val title = gridLayoutCardViewModel.text.value
        val titleFontFamily = gridLayoutCardViewModel.actions.fontFamily
        val titleStyle = cardTitleTextStyle()
        Text(
            title,
            testId(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.standard_13dp),
                    top = dimensionResource(R.dimen.standard_16dp),
                    bottom = dimensionResource(R.dimen.standard_16dp),
                ),
                tag = stringResource(R.string.recent_card_title_label)
            ),
            fontFamily = titleFontFamily,
            style = titleStyle,
        )
        // Inner column holding the rows of the grid
        val gridModifier = Modifier.padding(dimensionResource(R.dimen.commonux_grid_padding))
        Column(modifier = gridModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val lastColumn = maxLines - 1
            // Each step starts a new row of up to maxLines items
            for (currentRow in 0 until maxLines * gridRows step maxLines) {
                // This is true only for the first row, whose items get no top padding.
                val rowIndex = currentRow == 0
                Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    for (currentColumn in 0 until maxLines) {
                        // For example, currentRow 3 and currentColumn 1 select item 4.
                        val currentItemIndex = currentRow + currentColumn
                        if (currentItemIndex < items.size) {
                            val boxAlignment = Alignment.Center
                            val boxModifier = Modifier.wrapContentWidth()
                            var start = dimensionResource(R.dimen.commonux_card_padding_start)
                            var top = dimensionResource(R.dimen.commonux_card_padding_top)
                            val default: Dp = 0.dp
                            if (rowIndex) {
                                top = default
                            }
                            val end: Dp
                            // The first column swaps its start padding for the card margin and has
                            // no end padding. The last column keeps the card start padding and
                            // adds the end margin, and middle columns have no end padding. When
                            // maxLines is 1, column 0 is both first and last, and this branch
                            // wins, so no end margin is added.
                            if (currentColumn == 0) {
                                start = dimensionResource(R.dimen.commonux_card_margin_start)
                                end = default
                            } else if (currentColumn == lastColumn) {
                                end = dimensionResource(R.dimen.commonux_card_margin_end)
                            } else {
                                end = default
                            }
                            // Bottom padding is always zero; vertical spacing between rows comes
                            // only from the top padding of rows after the first.
                            val paddingValues = PaddingValues(start, top, end, default)
                            // The tag appends currentRow and currentColumn to the resource string
                            // with no separator; for example, row start 3 and column 1 add the
                            // suffix 31.
                            val itemModifier = testId(
                                modifier = boxModifier.padding(paddingValues),
                                tag = "${rowIndexResourcesId}${currentRow}${currentColumn}"
                            )
                            Box(modifier = itemModifier, contentAlignment = boxAlignment) {
                                // Each item draws its own content inside the box.
                                items[currentItemIndex]()
                            }
                        } else {
                            // Cells past the end of the list get a fixed-size spacer, so 7 items
                            // in 3 columns leave item 6 followed by two spacers in the last row.
                            Spacer(
                                Modifier
                                    .width(dimensionResource(R.dimen.commonux_grid_padding))
                                    .height(dimensionResource(R.dimen.commonux_grid_padding))
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Text style of the grid card title.
 */
@Composable
public fun cardTitleTextStyle(): TextStyle {
    // The color comes from resources, while the size is fixed at 16sp with medium weight.
    val defaultStyle = TextStyle(
        color = colorResource(R.color.commonux_recent_card_title_text_color),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
    )
    return defaultStyle
}
