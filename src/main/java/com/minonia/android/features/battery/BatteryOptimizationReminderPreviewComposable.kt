/*
 * Base activity class that draws the battery-optimization reminder screen in Compose. A title sits
 * at the top, above a scrolling column that holds an icon, the info text and two buttons.
 * setComposableContent installs this screen as the activity's content inside a Surface that uses
 * the activity background color. The two SelectionButton calls differ only in their text and their
 * boolean: true for change setting, false for not now.
 */
package com.minonia.android.features.battery

import android.text.SpannableStringBuilder
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.att.personalcloud.R
import com.minonia.android.features.reminder.ReminderPreviewComposable

abstract class BatteryOptimizationReminderPreviewComposable : ReminderPreviewComposable() {
    @Composable
    fun ComposeBatteryOptimizationReminderScreen() {
        // A SpannableStringBuilder holding just this one string; nothing else is appended.
        val reminderText = SpannableStringBuilder()
            .append(placeholderHelper.getString(R.string.battery_optimization_reminder_info_text))
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ReminderTitle(R.string.battery_optimization_reminder_title)
                // Only this inner column scrolls, so the title stays fixed while the icon, text
                // and buttons scroll on short screens.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1F)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ReminderIcon(R.drawable.asset_graphic_battery)
                    ReminderInfoText(reminderText)
                    SelectionButton(R.string.battery_optimization_reminder_change_setting, true)
                    SelectionButton(R.string.battery_optimization_reminder_not_now, false)
                }
            }
        }
    }

    fun setComposableContent() {
        // Replaces any earlier content of the activity; the subclass calls this once, from setUp.
        setContent {
            Surface(
                color = colorResource(R.color.activity_background)
            ) {
                ComposeBatteryOptimizationReminderScreen()
            }
        }
    }
}
