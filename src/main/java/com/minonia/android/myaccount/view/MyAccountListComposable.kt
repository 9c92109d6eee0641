/*
 * Renders a scrolling column of settings rows, each a light-gray divider over a full-width title,
 * and reports a tap by passing that row's id to the caller's callback.
 */
package com.minonia.android.myaccount.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bridato.syncdrive.android.ui.nab.model.SettingsRow

/**
 * A plain ArrayList rather than Compose state, so changing it after composition does not by itself
 * redraw the rows.
 */
class MyAccountListComposable(private val settingsData: ArrayList<SettingsRow>) {

    @Composable
    fun GetItemList(onItemClick: (Int) -> Unit) {
        LazyColumn(modifier = Modifier.fillMaxHeight(1f)) {
            // No key is given, so rows are tracked by position; an empty list draws nothing.
            items(settingsData) { settingsRow ->
                Divider(modifier = Modifier
                    .fillMaxWidth(1f),
                    thickness = 0.5.dp,
                    color = Color.LightGray)

                // Clickable follows padding in the chain, so only the area inside the 16dp padding
                // reacts to taps.
                Text(
                    text = settingsRow.title,
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(16.dp)
                        .clickable { onItemClick(settingsRow.id) },
                    color = Color.Black,
                    fontSize = 16.sp
                )
            }
        }
    }
}
