package android.support.v4.media.session;

/**
 * App code that the minifier merged under this name: the outlined message building of the
 * generated factories' null checks.
 */
public final class f {

    private f() {
    }

    /** The message followed by the argument index, e.g. "... Argument index: 3". */
    public static String c(int argumentIndex, String message) {
        return message + argumentIndex;
    }
}
