package com.minonia.android.util;

import java.util.Date;

/**
 * Converts values for display and for URLs: dates, byte sizes, and URL encoding of names and
 * paths. FormatUtils implements it.
 */
public interface Converter {

    /** Decodes a URL-encoded text; null stays null. */
    String decodeUrl(String input);

    /** URL-encodes the text; with checkEncoded, text that is already encoded is left as is. */
    String encodeUrl(String str, boolean checkEncoded);

    /** The date in the device's date format, or "" for null. */
    String formatDate(Date date);

    /** The byte count scaled to B, KB, MB, GB or TB. */
    FormattedSize formatFileSize(long size);

    default String decode(String text) {
        return decodeUrl(text);
    }

    /** The decoded form of a name or path as the server sends it. */
    default String convert(String text) {
        return decodeUrl(text);
    }

    default String encode(String text) {
        return encodeUrl(text, false);
    }

    default String encodeText(String text) {
        return encodeUrl(text, false);
    }

    /**
     * A media duration given in milliseconds as text, as "mm:ss" with "hh:" in front from an hour
     * on; null for null.
     */
    default String getTimeFromMillis(String millis) {
        return com.bridato.syncdrive.android.model.util.FormatUtils.formatDurationFromString(millis);
    }

    default FormattedSize formatSize(long size) {
        return formatFileSize(size);
    }

    default FormattedSize toFormattedSize(long size) {
        return formatFileSize(size);
    }
}
