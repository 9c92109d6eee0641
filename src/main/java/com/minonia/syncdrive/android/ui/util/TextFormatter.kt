/*
 * Builds an AnnotatedString from text marked with "##" pairs, dropping the markers and coloring
 * the marked segment, underlined if asked. One builder wraps the segment in a string annotation
 * whose tag and value are both the given tag. The other wraps it in a clickable link that runs the
 * given action.
 */
package com.minonia.syncdrive.android.ui.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle

// The styled part of the text is the part between the first and the last "##" marker.
fun buildStyledText(text: String, tag: String, linkColor: Color, underline: Boolean): AnnotatedString {
    return buildAnnotatedString {
        // The text needs two separate "##" markers. With none, start is -1 and the first substring
        // throws; with one, start equals end and the middle substring throws. For example, "Tap
        // ##here## now" gives start 4 and end 10, so the result is "Tap ", then styled "here",
        // then " now".
        val start = text.indexOf("##")
        val end = text.lastIndexOf("##")

        append(text.substring(0, start))
        pushStringAnnotation(tag = tag, annotation = tag)

        withStyle(
            style = SpanStyle(
                color = linkColor,
                textDecoration = if (underline) {
                    TextDecoration.Underline
                } else {
                    TextDecoration.None
                }
            )
        ) {
            append(text.substring(start + 2, end))
        }
        // Closes the tag annotation so the trailing text carries none.
        pop()
        append(text.substring(end + 2, text.length))
    }
}

fun buildStyledTextWithCallback(text: String, linkColor: Color, underline: Boolean, action: () -> Unit): AnnotatedString {
    return buildAnnotatedString {
        val start = text.indexOf("##")
        val end = text.lastIndexOf("##")
        append(text.substring(0, start))
        // The clickable's tag is the segment's own text, and its link styles apply the color and
        // underline.
        withLink(
            LinkAnnotation.Clickable(
                text.substring(start + 2, end),
                styles = TextLinkStyles(
                    style = SpanStyle(
                        color = linkColor,
                        textDecoration = if (underline) {
                            TextDecoration.Underline
                        } else {
                            TextDecoration.None
                        }
                    )
                ),
                linkInteractionListener = {
                    action()
                }
            )
        ) {
            append(text.substring(start + 2, end))
        }
        append(text.substring(end + 2, text.length))
    }
}
