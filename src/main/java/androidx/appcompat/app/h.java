package androidx.appcompat.app;

import android.util.Log;

import com.minonia.mockable.java.io.MockableFile;

import com.minonia.android.util.Logger2;

import java.io.File;
import java.util.ArrayList;

/**
 * App code that the minifier merged under this package name: shared helpers for message text
 * (concatenation of a prefix with numbers and parts), empty-text checks, file creation through
 * the mockable file factory, a logged empty result list, and the configuration error that endpoint resolution throws.
 */
public final class h {

    private h() {
    }

    /** The file at {@code path}, created through the mockable file factory. */
    public static File f(MockableFile fileFactory, String path) {
        return new File(path);
    }

    /** Logs {@code hint} under the class's name and returns the error to throw for {@code reason}. */
    public static RuntimeException g(Class<?> owner, String hint, String reason) {
        Log.d(owner.getSimpleName(), hint);
        return new IllegalArgumentException(reason);
    }

    /** {@code prefix + first + separator + second}. */
    public static String h(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    /** {@code prefix + value}. */
    public static String i(int value, String prefix) {
        return prefix + value;
    }

    /** {@code first + second}. */
    public static String l(String first, String second) {
        return first + second;
    }

    /** A builder holding {@code a + x + b + y + c}. */
    public static StringBuilder s(String a, int x, String b, String c, int y) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(x);
        sb.append(b);
        sb.append(y);
        sb.append(c);
        return sb;
    }

    /** A builder holding {@code a + x + b + y + c}. */
    public static StringBuilder t(String a, String x, String b, String y, String c) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(x);
        sb.append(b);
        sb.append(y);
        sb.append(c);
        return sb;
    }

    /** Logs {@code message} at debug level and returns a new, empty list. */
    public static ArrayList u(Logger2 logger, String tag, String message, Object[] args) {
        logger.debug(tag, message, args);
        return new ArrayList();
    }

    /** Whether {@code text} is null or empty. */
    public static boolean z(String text) {
        return text == null || text.length() == 0;
    }
}
