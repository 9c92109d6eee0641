package androidx.room.util;

import java.util.ArrayList;
import java.util.List;

/**
 * App code that the minifier merged under this package name: the list helper that starts the
 * print activity's image list.
 */
public final class d {

    private d() {
    }

    /** A new, empty, modifiable list. */
    public static <T> List<T> a() {
        return new ArrayList<>();
    }
}
