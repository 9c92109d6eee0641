package com.att.astb.lib.ui;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes a part of a JWT.
 */
final class JwtDecoder {

    private JwtDecoder() {
    }

    /**
     * @return the text of a base64url-encoded JWT part (header or claim set)
     */
    static String decode(String base64UrlPart) {
        return new String(Base64.decode(base64UrlPart, Base64.URL_SAFE), StandardCharsets.UTF_8);
    }
}
