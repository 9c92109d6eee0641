/*
 * Shrinks a text's font until the text fits its box's width within maxLines and its density-scaled
 * size is at most maxFontSize, then draws it with the final style. AutoResizeText merges its
 * parameters into one style and loops, each pass scaling the font size and any set line height by
 * fontReduction. didTextExceedMaxLines is the fit test: it lays the text out off-screen against
 * the box's maximum width.
 */
package com.minonia.mobilecomponents.android.common.ux.view

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.minonia.mobilecomponents.android.common.ux.style.fontReduction

import kotlin.math.ceil

@Composable
internal fun AutoResizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontFamily: FontFamily? = null,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
    maxFontSize: TextUnit = 50.sp,
    softWrap: Boolean = true
) {
    // BoxWithConstraints supplies maxWidth, which the fit test reads through this scope.
    BoxWithConstraints(modifier) {
        // merge keeps the style's own values wherever a parameter is unspecified or null, so the
        // default fontSize leaves the style's size in place.
        var combinedTextStyle = style.merge(
            TextStyle(
                fontSize = fontSize,
                fontFamily = fontFamily,
                fontWeight = fontWeight,
                lineHeight = lineHeight
            )
        )

        // The receiver gives fontScale. && binds tighter than ||, so the loop runs while the
        // scaled size exceeds maxFontSize, or while the text has fewer newlines than maxLines and
        // still overflows. For example, 40.sp at scale 1.5 gives 60, which is over 50 and shrinks
        // even fitting text. With maxLines 2 and two newlines, only the size cap is checked.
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
                    // The line height is scaled by the same factor, so it keeps its ratio to the
                    // font size.
                    val reducedLineHeight = combinedTextStyle.lineHeight * fontReduction
                    combinedTextStyle = combinedTextStyle.copy(lineHeight = reducedLineHeight)
                }
            }
        }

        Text(
            text = text,
            color = color,
            fontFamily = fontFamily,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            softWrap = softWrap,
            style = combinedTextStyle
        )
    }
}

/**
 * Reports whether text in the given style needs more than maxLines lines at the box's maximum
 * width. Height is not constrained, so only the line count decides.
 */
@Composable
fun BoxWithConstraintsScope.didTextExceedMaxLines(
    text: String,
    combinedTextStyle: TextStyle,
    maxLines: Int
): Boolean {
    val density = LocalDensity.current
    val fontFamilyResolver = LocalFontFamilyResolver.current
    // The width is rounded up to whole pixels: 100.3.dp at density 2 gives 200.6, then 201. An
    // unbounded width becomes infinity, which toInt turns into Int.MAX_VALUE.
    val maxWidthPx = ceil(with(density) { maxWidth.toPx() }).toInt()

    val paragraph = Paragraph(
        paragraphIntrinsics = ParagraphIntrinsics(
            text = text,
            style = combinedTextStyle,
            placeholders = listOf(),
            spanStyles = listOf(),
            fontFamilyResolver = fontFamilyResolver,
            density = density
        ),
        maxLines = maxLines,
        ellipsis = false,
        constraints = Constraints(maxWidth = maxWidthPx)
    )

    return paragraph.didExceedMaxLines
}
