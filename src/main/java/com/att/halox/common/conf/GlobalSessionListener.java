package com.att.halox.common.conf;

/**
 * Handed in to receive the user's sign-in sessions.
 */
public interface GlobalSessionListener {
}
