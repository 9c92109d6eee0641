/*
 * Logging for debug and error messages with format arguments; implementations supply only d and e,
 * since logError forwards to e unchanged.
 */
package com.minonia.salt.util;

public interface Log {

	public int d(String tag, String message, Object... args);

	public int e(String tag, String message, Throwable error, Object... args);

	public default int logError(String tag, String message, Throwable error, Object... args) {
		return e(tag, message, error, args);
	}
}
