/*
 * Helpers for TextView text: one installs link-following movement so that clickable spans respond
 * to taps. The other styles the text between the first two occurrences of a marker and then
 * removes both markers.
 */
package com.minonia.syncdrive.android.ui.util;

import android.text.SpannableStringBuilder;
import android.text.method.MovementMethod;
import android.text.style.CharacterStyle;
import android.widget.TextView;

public final class TextStyleUtils {

    public static void enableLinkMovement(TextView view) {
        if (view != null) {
            MovementMethod movementMethod = view.getMovementMethod();
            if (movementMethod == null || !(movementMethod instanceof android.text.method.LinkMovementMethod)) {
                view.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * With marker "*" and "a *b* c", start is 3 and end is 4, so the styles cover "b". The closing
     * marker is deleted before the opening one so that start stays valid, which gives "a b c". If
     * no closing marker follows, the input comes back as is.
     */
    public static CharSequence styleBetweenMarkers(CharSequence sequence, String markerStr, CharacterStyle... styles) {
        int markerLength = markerStr.length();
        int start = sequence.toString().indexOf(markerStr) + markerLength;
        int end = sequence.toString().indexOf(markerStr, start);
        if (start > -1 && end > -1) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(sequence);
            for (CharacterStyle style : styles)
                spannable.setSpan(style, start, end, 0);
            spannable.delete(end, end + markerLength);
            spannable.delete(start - markerLength, start);
            return spannable;
        }
        return sequence;
    }
}
