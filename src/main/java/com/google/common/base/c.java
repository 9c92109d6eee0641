package com.google.common.base;

import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable;

import java.util.HashMap;
import java.util.Locale;

/**
 * App code that the minifier merged under this package name: a result callback base (success
 * result, error handling, cancel state) that the GUI callbacks extend, and small static helpers
 * (analytics boolean value, range clamps, header map and authorization value for the DV API,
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
