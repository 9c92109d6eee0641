/*
 * Android text InputFilter that accepts typed or pasted text only when none of its chars is a
 * surrogate or an OTHER_SYMBOL.
 */
package ly.img.android.pesdk.backend.text;

import android.text.InputFilter;
import android.text.Spanned;

public final class EmojiInputFilter implements InputFilter {

    // Rejects the whole input if it contains a surrogate or other-symbol character
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Checks UTF-16 chars one at a time, so a supplementary code point, such as most emoji, is
        // caught through either surrogate half.
        for (int i = start; i < end; i++) {
            if (Character.getType(source.charAt(i)) == Character.SURROGATE
                    || Character.getType(source.charAt(i)) == Character.OTHER_SYMBOL) {
                // The empty string replaces the whole start..end span, so one emoji discards an
                // entire paste.
                return "";
            }
        }

        // Null tells Android to keep the source as given.
        return null;
    }
}
