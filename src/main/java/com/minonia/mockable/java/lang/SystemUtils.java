package com.minonia.mockable.java.lang;

/**
 * Calls to java.lang.System behind an instance, so that tests can replace them.
 */
public class SystemUtils {

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
