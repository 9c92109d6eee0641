/*
 * Turns a string in which one link is marked by "##" into plain text plus the link's character
 * range, then builds a SpannableString that makes that range clickable and colored. parseLink runs
 * first: it strips the markers and computes the range. The ClearText it returns then feeds
 * createLinkSpan, which treats the range's last value as the exclusive span end.
 */
package com.minonia.android.tagging.spm.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.att.personalcloud.R

object LinkUtils {

    // Link text is marked in the source string by surrounding it with "##"
    private val LINK_REGEX = Regex("""##([^\n#]+)##""")

    val linkRegex get() = LINK_REGEX

    object LinkSpans {
        private const val DEFAULT_FLAGS = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        fun parseLink(text: String): ClearText {
            // Only the first marked link is handled; any further "##...##" pairs stay in the text
            // as written.
            val matched = linkRegex.find(text)?.let { Link(it.groups[1]!!.value, it.range) }
            val result = if (matched != null) {
                val textBeforeLink = text.substring(0 until matched.position.first)
                val textAfterLink =
                    text.substring((matched.position.last + 1) until text.length)
                val clearText = textBeforeLink + matched.value + textAfterLink
                // The range ends one past the link text. For example, "Tap ##here## now" gives
                // "Tap here now" and 4..8, which createLinkSpan turns into a span over indices 4
                // to 7.
                val lastClearTextPos = matched.position.first + matched.value.length
                val selectionIntRange = matched.position.first..lastClearTextPos
                ClearText(clearText, selectionIntRange)
            } else {
                // Without markers the text is returned unchanged and no range is given.
                ClearText(text, null)
            }
            return result
        }

        fun createLinkSpan(
            context: Context,
            text: String,
            range: IntRange,
            onClicked: () -> Unit
        ): SpannableString {
            val spannable = SpannableString(text)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClicked.invoke()
                }

                // super is not called, so the paint gets only the underline setting from
                // resources; the text color comes from the ForegroundColorSpan below.
                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.isUnderlineText =
                        context.resources.getBoolean(R.bool.tagging_spm_opt_in_text_link_is_underlined)
                }
            }
            val start = range.first
            val end = range.last
            with(spannable) {
                setSpan(clickableSpan, start, end, DEFAULT_FLAGS)
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.tagging_spm_opt_in_text_link_color
                        )
                    ), start, end, DEFAULT_FLAGS
                )
            }
            return spannable
        }
    }

    private data class Link(val value: String, val position: IntRange)

    data class ClearText(val text: String, val linkPosition: IntRange?)
}
