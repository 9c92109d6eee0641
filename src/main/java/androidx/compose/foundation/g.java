package androidx.compose.foundation;

/**
 * App code that the minifier merged under this package name. Instances serve as a Dagger module
 * of the application graph and as the argument the private folder storage injector takes;
 * callers only pass them through.
 */
public class g {

    public g() {
    }

    /**
     * Splits a file path at its last slash into the parent path and the name:
     * "/a/b/c.jpg" gives ("/a/b", "c.jpg"); a path without a slash gives ("", path).
     */
    public static kotlin.Pair<String, String> H(String path) {
        int index = path.lastIndexOf('/');
        return new kotlin.Pair<>(index < 0 ? "" : path.substring(0, index), path.substring(index + 1));
    }
}
