package com.att.halox.plugin.rm;

/**
 * Base of the HTTP request queues.
 */
public abstract class BaseHttpProcessor implements INetProvider {
}
