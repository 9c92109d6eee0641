package com.talradex.internal;

/**
 * Argument checks.
 */
public final class setLinksClickable {

    private setLinksClickable() {
    }

    /**
     * @return the value, which must not be null
     */
    public static <T> T setCompoundDrawableTintBlendMode(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
