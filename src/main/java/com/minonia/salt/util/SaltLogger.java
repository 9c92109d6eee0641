package com.minonia.salt.util;

/**
 * Debug logging as the salt URL builders use it; args are format arguments for message.
 */
public interface SaltLogger {

	public int debug(String tag, String message, Object... args);
}
