package text.codec.util;

import android.util.Base64;

/**
 * String checks and the encoding that turns a URL into a key usable as a preference file name.
 */
public final class TextKit {

    private TextKit() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * URL-safe Base64 of the bytes, without padding or line breaks.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
