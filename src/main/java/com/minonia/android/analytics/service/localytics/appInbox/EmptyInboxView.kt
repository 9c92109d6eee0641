/*
 * Renders a full-screen placeholder for an inbox with no messages. It stacks a bold title, a fixed
 * inbox illustration and a wrapped message, centred both ways. Callers supply only the two
 * strings; sizes, spacing and the drawable are fixed here.
 */
package com.minonia.android.analytics.service.localytics.appInbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.att.personalcloud.R

@Composable
fun EmptyInboxView(title: String, message: String) {
    // fillMaxSize with Center arrangement places the whole stack in the middle of whatever space
    // the caller gives, rather than at the top.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Icon(
            painter = painterResource(id = R.drawable.asset_emptystate_inbox),
            contentDescription = null,
            modifier = Modifier.size(120.dp),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The horizontal padding keeps a long message from running edge to edge, so it wraps into
        // centred lines.
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 32.dp),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}
