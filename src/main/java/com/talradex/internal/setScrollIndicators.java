package com.talradex.internal;

/**
 * A parsed JSON value. Reading it as a type it does not hold throws
 * {@link UnsupportedOperationException}.
 */
public abstract class setScrollIndicators {

    /** The value as a string. */
    public String APIGuard() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /** The value as a boolean. */
    public boolean ConfigInstanceConfigSerializationProxy() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /** The value as a number. */
    public Number setY() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
