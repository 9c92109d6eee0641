/*
 * Renders a settings storage section: an optional block with two usage texts, a colored segmented
 * usage bar and a divider, then caller-supplied slot content and an optional clickable
 * manage-account text. The bar records its own pixel width in remembered state through
 * onSizeChanged. Each entry of dataClassStorageUsage becomes one segment whose width comes from
 * that pixel width and the screen density. A click on the manage text looks up the hosting
 * Activity from the composition context and hands it to onManageStorageClick.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.findActivity
import com.minonia.mobilecomponents.android.common.ux.util.fontSizeResource

/**
 * The only state kept here is the measured bar width; every other value comes from
 * storageMeterData and the two lambdas. The slot is invoked whether or not the bar is shown, so it
 * always sits between the bar section and the manage text.
 */
@Composable
fun SettingStorageMeterComposable(
    storageMeterData: StorageMeterData,
    slot: @Composable () -> Unit,
    onManageStorageClick: (Activity) -> Unit
)
 {
    // May be null; the manage text then stays clickable but the click has no effect.
    val activity = LocalContext.current.findActivity()

    // Bar width in pixels. It starts at 0, so the first composition draws only the empty track;
    // onSizeChanged then writes the real width, and that write recomposes the Row with its
    // segments.
    var progressMaxWidth by remember { mutableIntStateOf(0) }

    // Despite the name, this is the pixels-per-dp factor, used to turn pixel widths back into dp
    // for the segment widths.
    val totalProgressWidthWithDensity = LocalDensity.current.density

    Box(modifier = Modifier.background(colorResource(id = R.color.activity_background))) {
        Column(
            Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.standard_16dp),
                    vertical = dimensionResource(id = R.dimen.standard_12dp)
                )
        ) {
            // Storage Meter (Bar) data
            if (storageMeterData.showStorageBar) {
                // Header above the bar: the used percentage, then used of total, each filled into
                // a string resource.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensionResource(id = R.dimen.standard_8dp))
                    , verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.standard_4dp))
                ) {
                    Text(
                        text = stringResource(
                            R.string.settings_storage_used,
                            storageMeterData.usedStoragePercentage
                        ),
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.SansSerif,
                        color = colorResource(id = R.color.black),
                        fontSize = fontSizeResource(R.dimen.general_font_size_medium)
                    )
                    Text(
                        text = stringResource(
                            id = R.string.settings_storage_used_of_total,
                            storageMeterData.usedSpaceUnit,
                            storageMeterData.totalSpaceUnit
                        ),
                        fontWeight = FontWeight.Black,
                        fontFamily = FontFamily.SansSerif,
                        color = colorResource(id = R.color.setting_storage_size_of_color),
                        fontSize = fontSizeResource(R.dimen.general_font_size_medium)
                    )
                }
                // toInt truncates, so a percentage of 42.7 is announced as 42 by accessibility
                // services, while the visible text receives the unconverted value.
                val progressContentDescription = stringResource(
                    R.string.content_label_storage_meter_progress,
                    storageMeterData.usedStoragePercentage.toInt()
                )
                // Full-width track with a background color; its segments are laid out left to
                // right as Row children.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.standard_8dp))
                        .background(
                            color = colorResource(id = R.color.setting_storage_progress_bg_color),
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.standard_2dp))
                        )
                        .semantics { contentDescription = progressContentDescription }
                        .onSizeChanged {
                            // Runs after layout and again on every resize, so a change in width,
                            // for example after rotation, recomputes the segment widths.
                            progressMaxWidth =
                                it.width
                        }
                    ,verticalAlignment = Alignment.CenterVertically
                ) {
                    // Map iteration order fixes the left-to-right order of segments; each key is
                    // used as a color resource id.
                    val itemsCount = storageMeterData.dataClassStorageUsage.size
                    // Skips the segments until the width has been measured, and keeps the density
                    // divisor nonzero.
                    if (progressMaxWidth > 0 && totalProgressWidthWithDensity > 0) {
                        // Worked example: a 1000 px track at density 2.5 with an entry value of
                        // 0.3 gives 1000 * 0.3 / 2.5 = 120, drawn as 120 dp, which is 300 px or
                        // 30% of the track.
                        storageMeterData.dataClassStorageUsage.entries.forEachIndexed { index, dataClassMapEntry ->
                            val storageUnitPercent =
                                (progressMaxWidth * dataClassMapEntry.value) / totalProgressWidthWithDensity
                            // Branch order matters: a single segment rounds all corners, the first
                            // of several rounds only its left side, the last rounds its right side
                            // only when the bar is full, and any other segment stays square.
                            Box(
                                modifier = if (itemsCount == 1) {
                                    Modifier
                                        .background(
                                            color = colorResource(id = dataClassMapEntry.key),
                                            shape = RoundedCornerShape(
                                                dimensionResource(id = R.dimen.standard_2dp)
                                            )
                                        )
                                } else if (itemsCount > 0 && index == 0) {
                                    // Rounds only the start corners so the left end of the bar
                                    // matches the track's rounded shape.
                                    Modifier
                                        .background(
                                            color = colorResource(id = dataClassMapEntry.key),
                                            shape = RoundedCornerShape(
                                                topStart = dimensionResource(id = R.dimen.standard_2dp),
                                                bottomStart = dimensionResource(id = R.dimen.standard_2dp)
                                            )
                                        )
                                } else if (itemsCount - 1 == index && storageMeterData.storageUsed == storageMeterData.totalAllowed) {
                                    // The right end is rounded only when storageUsed equals
                                    // totalAllowed, i.e. when the last segment reaches the track
                                    // end; otherwise it ends square against the empty track.
                                    Modifier
                                        .background(
                                            color = colorResource(id = dataClassMapEntry.key),
                                            shape = RoundedCornerShape(
                                                topEnd = dimensionResource(R.dimen.standard_2dp),
                                                bottomEnd = dimensionResource(R.dimen.standard_2dp)
                                            )
                                        )
                                } else {
                                    // Middle segments, and a last one when the bar is not full,
                                    // get a plain rectangle.
                                    Modifier
                                        .background(
                                            color = colorResource(id = dataClassMapEntry.key)
                                        )
                                }.height(dimensionResource(id = R.dimen.standard_8dp))
                                    .width(Dp(storageUnitPercent.toFloat()))
                            )
                            // Gaps are placed only between segments, so n segments get n - 1
                            // dividers, each settings_storage_bar_items_gap wide.
                            if (itemsCount - 1 != index) {
                                VerticalDivider(
                                    modifier = Modifier
                                        .width(
                                            dimensionResource(
                                                id = R.dimen.settings_storage_bar_items_gap
                                            )
                                        )
                                )
                            }
                        }
                    }
                }

                // Drawn only inside the bar block, so hiding the bar also hides this divider even
                // when showDivider is true.
                if (storageMeterData.showDivider) {
                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(
                                top = dimensionResource(id = R.dimen.standard_16dp),
                                bottom = dimensionResource(id = R.dimen.standard_12dp)
                            )
                            .height(dimensionResource(id = R.dimen.settings_action_view_padding_top))
                            .background(colorResource(id = R.color.setting_storage_horizontal_divider_color))
                        ,thickness = dimensionResource(id = R.dimen.settings_action_view_padding_top),
                        color = colorResource(id = R.color.setting_storage_horizontal_divider_color)
                    )
                }
            }

            // Always shown, below the bar section when it is present, and above the manage text.
            slot.invoke()
            // An empty string hides the manage text and with it the only click path to
            // onManageStorageClick.
            if (storageMeterData.manageAccountText.isNotEmpty()) {
                Text(
                    text = storageMeterData.manageAccountText,
                    modifier = Modifier.clickable {
                        // The callback needs an Activity; when none was found the click is
                        // ignored.
                        activity?.let { onManageStorageClick(it) }
                    },
                    color = colorResource(id = R.color.manage_account_text_color),
                    fontWeight = FontWeight.Normal,
                    fontSize = fontSizeResource(R.dimen.font_small_14sp),
                    fontFamily = FontFamily.SansSerif
                )
            }
        }
    }
}
