package com.minonia.mobilecomponents.android.snc.model.config;

/**
 * The "trash" section of the server configuration (trash settings). No setting of it is read
 * by the app yet; the section is kept so the configuration parses into its own type.
 */
public class Trash {
}
