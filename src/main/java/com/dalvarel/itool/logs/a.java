package com.dalvarel.itool.logs;

/**
 * Logger a host hands to the start-up hooks: a for errors, b for debug, c for info.
 */
public interface a {
    void a(String message);

    void b(String message);

    void c(String message);
}
