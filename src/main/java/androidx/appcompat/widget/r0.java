package androidx.appcompat.widget;

/**
 * App code that the minifier merged under this name: a static int that BaseSyncApplication's
 * static initialiser reads so this class is loaded together with it.
 */
public final class r0 {

    public static int a;

    private r0() {
    }
}
