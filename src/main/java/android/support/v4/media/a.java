package android.support.v4.media;

import android.os.Bundle;
import android.util.Log;

import com.minonia.mockable.android.os.BundleWrapper;

/**
 * App code that the minifier merged under this package name: shared helpers for message text
 * (concatenation of parts, finishing a builder), log lines, data-class hash folding and new
 * bundles from the mockable bundle factory.
 */
public final class a {

    private a() {
    }

    /** Logs {@code message + value} as an error under {@code tag}. */
    public static void A(int value, String message, String tag) {
        Log.e(tag, message + value);
    }

    /** Logs {@code message + value} under {@code tag}. */
    public static void c(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    /** {@code first + second + third}. */
    public static String D(String first, String second, String third) {
        return first + second + third;
    }

    /** {@code first + second + third}. */
    public static String s(String first, String second, String third) {
        return first + second + third;
    }

    /** Folds a boolean into a running hash: {@code hash * factor + Boolean.hashCode(flag)}. */
    public static int m(int hash, int factor, boolean flag) {
        return hash * factor + Boolean.hashCode(flag);
    }

    /** A new empty bundle from the bundle factory. */
    public static Bundle n(BundleWrapper bundleFactory) {
        return new Bundle();
    }

    /** Appends {@code value} and {@code suffix} and returns the text. */
    public static String u(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
