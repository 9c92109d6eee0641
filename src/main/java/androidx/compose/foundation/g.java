package androidx.compose.foundation;

/**
 * App code that the minifier merged under this package name. Instances serve as a Dagger module
 * of the application graph and as the argument the private folder storage injector takes;
 * callers only pass them through.
 */
public class g {

    public g() {
    }
}
