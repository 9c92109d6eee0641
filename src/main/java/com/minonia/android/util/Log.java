package com.minonia.android.util;

/**
 * The app's logger under the short name some of its classes use; see {@link Logger}.
 */
public interface Log extends Logger {
}
