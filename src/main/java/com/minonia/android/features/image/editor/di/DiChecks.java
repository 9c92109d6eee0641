package com.minonia.android.features.image.editor.di;

/**
 * Checks the values that the dependency graph's providers hand out: a provider may not return
 * null.
 */
public final class DiChecks {

    private DiChecks() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkProvidesNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return reference;
    }
}
