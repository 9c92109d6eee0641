package com.google.common.base;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable;
import com.minonia.mockable.android.text.TextWrapper;

import java.util.HashMap;
import java.util.Locale;

/**
 * App code that the minifier merged under this package name: a result callback base (success
 * result, error handling, cancel state) that the GUI callbacks extend, and small static helpers
 * (analytics boolean value, range clamps, dotted version comparison, header map and authorization value for the DV API,
 * lower-casing, suppressed exceptions).
 */
public class c<T> {

    /** Distinguishes the instances that carry no callback role (created with a kind). */
    private final int kind;

    public c() {
        this(0);
    }

    public c(int kind) {
        this.kind = kind;
    }

    /** Receives the result; the base ignores it. */
    public void onSuccess(T result) {
    }

    /** Returns whether the error was handled; the base does not handle it. */
    public boolean handleError(Exception error) {
        return false;
    }

    public boolean isCancelled() {
        return false;
    }

    /** Analytics value of a boolean setting. */
    public static String t(boolean enabled) {
        return enabled ? "Enabled" : "Disabled";
    }

    /** Adds {@code other} to {@code cause}'s suppressed exceptions unless it is the same one. */
    public static void c(Throwable cause, Throwable other) {
        if (cause != other) {
            cause.addSuppressed(other);
        }
    }

    /** Clamps {@code value} into [min, max]. */
    public static double e(double value, double min, double max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
        }
        return value < min ? min : (value > max ? max : value);
    }

    /** Clamps {@code value} into [min, max]. */
    public static float e(float value, float min, float max) {
        return f(value, min, max);
    }

    /** Clamps {@code value} into [min, max]. */
    public static float f(float value, float min, float max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
        }
        return value < min ? min : (value > max ? max : value);
    }

    /** Clamps {@code value} into [min, max]. */
    public static long h(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
        }
        return value < min ? min : (value > max ? max : value);
    }

    /** Lower-cases with the root locale; null stays null. */
    public static String u(String text) {
        return text == null ? null : text.toLowerCase(Locale.ROOT);
    }

    /**
     * Whether the dotted version {@code version} is newer than {@code otherVersion}: the parts are
     * compared as numbers from the left, a missing part counts as 0 (a null or empty version is
     * 0), and a part that is not a number counts as 0 and is logged.
     */
    public static boolean o(String version, String otherVersion, Logger2 logger, TextWrapper textUtils) {
        String[] parts = version == null || version.isEmpty() ? new String[0] : version.split("\\.");
        String[] otherParts = otherVersion == null || otherVersion.isEmpty() ? new String[0] : otherVersion.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int part = i < parts.length ? versionPart(parts[i], logger) : 0;
            int otherPart = i < otherParts.length ? versionPart(otherParts[i], logger) : 0;
            if (part != otherPart) {
                return part > otherPart;
            }
        }
        return false;
    }

    private static int versionPart(String part, Logger2 logger) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            logger.debug("c", "version part is not a number: %s", part);
            return 0;
        }
    }

    /** The general DV request headers: accept value and keep-alive connection. */
    public static HashMap<String, String> m(DvConfigurable configurable) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", configurable.getHeaderAcceptValueDv());
        headers.put("Connection", "keep-alive");
        return headers;
    }

    /** The DV authorization header value for a short-lived token. */
    public static String v(String shortLivedToken) {
        return "NWB token=\"" + shortLivedToken + "\" authVersion=\"1.0\"";
    }
}
