package com.dalvarel.itool.logs;

/**
 * Logger a host hands to the start-up hooks.
 */
public interface Logger {
    void error(String message);

    void debug(String message);

    void info(String message);
}
