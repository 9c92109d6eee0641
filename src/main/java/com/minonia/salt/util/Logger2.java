package com.minonia.salt.util;

/**
 * The app's {@link com.minonia.android.util.Logger2} as the salt components name it.
 */
public interface Logger2 extends com.minonia.android.util.Logger2, SaltLogger {
}
