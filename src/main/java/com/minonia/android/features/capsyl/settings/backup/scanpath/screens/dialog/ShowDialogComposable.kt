/*
 * Turns an HTML-formatted message into styled text and shows it in a modal Compose dialog with a
 * title and one OK button. setDialogContent mounts ShowDialog on a ComposeView with an open flag
 * starting at true. ShowDialog keeps bold HTML ranges as a span style and renders the Dialog while
 * the flag is true, and DialogContent draws the card. The OK button sets that shared flag to
 * false, and ShowDialog's next recomposition leaves the Dialog out.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.dialog

import android.graphics.Typeface
import android.text.style.StyleSpan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.text.HtmlCompat

import com.att.personalcloud.R
import com.minonia.android.styling.StickyAlbumColors
import com.minonia.android.styling.Typography

/**
 * Tapping OK only writes false to openDialog; the card closes only if the caller reads that state,
 * as ShowDialog does.
 */
@Composable
public fun DialogContent(
    openDialog: MutableState<Boolean>,
    title: String,
    contentText: AnnotatedString,
    okButtonText: String,
    dialogBackgroundColor: Color,
    dialogTextStyle: TextStyle,
    dialogTextColor: Color,
    dialogButtonStyle: TextStyle
) {
    // Clipping before the background gives the fill its rounded corners; the vertical scroll keeps
    // the button reachable when the message is taller than the card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.standard_12dp)))
            .background(dialogBackgroundColor)
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.standard_24dp))
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = title, style = dialogTextStyle)
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_24dp)))
            Text(text = contentText, color = dialogTextColor)
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_24dp)))
            TextButton(
                onClick = { openDialog.value = false },
                colors = ButtonDefaults.textButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = StickyAlbumColors.overlayBlack
                )
            ) {
                Text(
                    text = okButtonText,
                    modifier = Modifier.fillMaxWidth(),
                    style = dialogButtonStyle
                )
            }
        }
    }
}

@Composable
public fun ShowDialog(
    openDialog: MutableState<Boolean>,
    title: String,
    contentText: String,
    okButtonText: String,
    dialogBackgroundColor: Color,
    dialogTextStyle: TextStyle,
    dialogTextBoldStyle: SpanStyle = Typography.spanTitle,
    dialogTextColor: Color,
    dialogButtonStyle: TextStyle
) {
    // Legacy mode turns "one <b>two</b>" into the plain text "one two" with a bold StyleSpan from
    // index 4 to 7.
    val html = HtmlCompat.fromHtml(contentText, HtmlCompat.FROM_HTML_MODE_LEGACY)
    val builder = AnnotatedString.Builder()
    // Because the builder starts from the parsed plain text, span offsets taken from html match
    // its characters.
    builder.append(html.toString())
    // Spans of every kind are collected, but only StyleSpan is acted on below, so markup such as
    // links or colors is dropped.
    val spans = html.getSpans(0, html.length, Any::class.java)
    // Bold HTML spans are carried over with the bold span style
    for (next in spans) {
        val spanStart = html.getSpanStart(next)
        val spanEnd = html.getSpanEnd(next)
        // Italic and other StyleSpan styles add nothing.
        if (next is StyleSpan) {
            if (next.style == Typeface.BOLD) {
                // The start is inclusive and the end exclusive, in the same coordinates as the
                // appended text.
                builder.addStyle(dialogTextBoldStyle, spanStart, spanEnd)
            } else {
                val unsetIndex = Typography.unsetIndex
            }
        }
    }
    val annotatedString = builder.toAnnotatedString()
    // Reading openDialog.value here makes this composable recompose when the flag changes, so the
    // button's write removes the Dialog.
    if (openDialog.value) {
        Dialog(
            // The dialog is closed only by its OK button
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            DialogContent(
                openDialog, title, annotatedString, okButtonText,
                dialogBackgroundColor, dialogTextStyle, dialogTextColor, dialogButtonStyle
            )
        }
    }
}

/**
 * Applies fixed colors and text styles, and the default bold style for bold HTML ranges.
 */
public fun setDialogContent(
    composeView: ComposeView,
    title: String,
    contentText: String,
    okButtonText: String
) {
    // Each call creates this flag once, outside composition, and the content lambda captures it,
    // so the dialog opens on mount; a later call replaces the content with a newly opened dialog.
    val mutableStateOf = mutableStateOf(true)
    composeView.setContent {
        ShowDialog(
            openDialog = mutableStateOf,
            title = title,
            contentText = contentText,
            okButtonText = okButtonText,
            dialogBackgroundColor = StickyAlbumColors.iconWhite,
            dialogTextStyle = Typography.headlineLarge,
            dialogTextColor = StickyAlbumColors.primaryBlue,
            dialogButtonStyle = Typography.smallLabel
        )
    }
}
