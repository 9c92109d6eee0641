package androidx.appcompat.app;

/**
 * App code that the minifier merged under this name: a static int that BaseSyncApplication's
 * static initialiser reads so this class is loaded together with it.
 */
public final class f {

    public static int E;

    private f() {
    }
}
