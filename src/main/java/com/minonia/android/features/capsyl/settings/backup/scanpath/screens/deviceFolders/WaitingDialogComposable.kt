/*
 * Provides two Compose loading indicators. One is an inline spinner centred in the area left
 * inside the given padding. The other is a modal dialog with a spinner above a message. Colours
 * come from resources, and the dialog message defaults to a generic loading string.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.att.personalcloud.R
import com.minonia.android.styling.StickyAlbumSpacing

@Composable
fun DisplayProgressIndicator(innerPadding: PaddingValues) {
    // Padding is applied before fillMaxSize, so the box fills only the space inside innerPadding
    // and the spinner stays centred in the visible content area.
    Box(
        modifier =
            Modifier.padding(
                innerPadding,
            ).fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .size(42.dp),
            color = colorResource(R.color.progress_indicator_color))
    }
}

@Composable
fun WaitingDialog(@StringRes messageId : Int = R.string.loading_please_wait) {

    // The empty dismiss lambda and the disabled back press keep the dialog up until the caller
    // stops composing it. Outside taps still reach onDismissRequest by default, but the empty
    // handler ignores them.
    Dialog(onDismissRequest = {}, properties = DialogProperties(
        dismissOnBackPress = false
        )) {
        // A fixed 88dp square holds both the 40dp spinner and the text, so longer messages have
        // little room.
        Column(modifier = Modifier
            .size(88.dp)
            .background(
                color = colorResource(R.color.waiting_dialog_background_color),
                shape = RoundedCornerShape(2.dp)
            ), verticalArrangement = Arrangement.Center ,
            horizontalAlignment = Alignment.CenterHorizontally){
            CircularProgressIndicator(modifier = Modifier.padding(start = 16.dp, end = 16.dp).size(40.dp),
                color = colorResource(R.color.waiting_dialog_progress_color))
            // Only end padding is set, so the text keeps 16dp from the right edge, while
            // horizontal placement otherwise comes from the column's centring.
            Text(
                text = stringResource(id = messageId),
                modifier = Modifier
                    .padding(start=0.dp, end =16.dp),
                style = TextStyle(
                    color = colorResource(R.color.waiting_dialog_message_color),
                    fontSize = StickyAlbumSpacing.size16,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default,
                    lineHeight = 18.75.sp,
                ),
            )
        }
    }

}
