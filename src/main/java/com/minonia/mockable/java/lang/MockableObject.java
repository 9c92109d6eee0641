package com.minonia.mockable.java.lang;

/**
 * The system clock behind an object that tests can replace.
 */
public final class MockableObject {

    /**
     * @return the current time in milliseconds since the epoch, as {@link System#currentTimeMillis()}
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
