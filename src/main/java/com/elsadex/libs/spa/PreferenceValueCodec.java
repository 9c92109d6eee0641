package com.elsadex.libs.spa;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes values before they are stored in the SDK's shared preferences and decodes them when
 * read back. A value that does not decode yields null.
 */
public class PreferenceValueCodec {
    private final Context context;

    public PreferenceValueCodec(Context context) {
        this.context = context;
    }

    public String encode(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String encrypt(String value) {
        return encode(value);
    }

    public String decrypt(String value) {
        return decode(value);
    }
}
