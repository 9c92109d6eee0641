/*
 * Three logging calls, each with a tag, a format message and arguments, returning an int.
 */
package com.minonia.salt.util;

public interface Logger {

	public int logError(String tag, String message, Throwable error, Object... args);

	public int logInfo(String tag, String message, Object... args);

	public int logMessage(String tag, String message, Object... args);
	
}
