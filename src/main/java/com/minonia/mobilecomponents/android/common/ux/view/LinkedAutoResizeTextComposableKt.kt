/*
 * Runs the same shrink loop as AutoResizeText, but starts from the given style with only the font
 * family replaced. It hands the final style to onTextResized before drawing and adds minLines.
 * There are no fontSize, fontWeight or lineHeight parameters to override the style. The
 * didTextExceedMaxLines fit test and the maxFontSize cap decide when shrinking stops.
 */
package com.minonia.mobilecomponents.android.common.ux.view

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.minonia.mobilecomponents.android.common.ux.style.fontReduction

@Composable
internal fun LinkedAutoResizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle = LocalTextStyle.current,
    maxFontSize: TextUnit = 50.sp,
    onTextResized: (TextStyle) -> Unit = {}
) {
    BoxWithConstraints(modifier) {
        // A null fontFamily keeps the style's own family. Every other value, including fontSize
        // and lineHeight, comes from style unchanged.
        var combinedTextStyle = if (fontFamily != null) style.copy(fontFamily = fontFamily) else style

        // fontScale comes from this density scope, so the cap compares the user-scaled size: 40.sp
        // at scale 1.5 is 60, which still shrinks against a 50.sp maximum.
        with(LocalDensity.current) {
            // reduce the font until a size is found
            while (
                combinedTextStyle.fontSize * fontScale > maxFontSize ||
                text.count { it == '\n' } < maxLines &&
                this@BoxWithConstraints.didTextExceedMaxLines(
                    text,
                    combinedTextStyle,
                    maxLines
                )
            ) {
                // text is still too big for the box, so reduce its fontSize
                val reducedFontSize = combinedTextStyle.fontSize * fontReduction
                combinedTextStyle = combinedTextStyle.copy(fontSize = reducedFontSize)

                // sometimes, if the lineHeight size is not dynamically calculated,
                // the lineHeight must be adjusted to account for fontSize reductions
                if (combinedTextStyle.lineHeight != TextUnit.Unspecified) {
                    val reducedLineHeight = combinedTextStyle.lineHeight * fontReduction
                    // The line height shrinks in step, so its ratio to the font size stays fixed.
                    combinedTextStyle = combinedTextStyle.copy(lineHeight = reducedLineHeight)
                }
            }
        }

        // Called with the final style on every composition of this box, before Text is emitted.
        onTextResized(combinedTextStyle)
        Text(
            text = text,
            color = color,
            fontFamily = fontFamily,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            minLines = minLines,
            style = combinedTextStyle
        )
    }
}
