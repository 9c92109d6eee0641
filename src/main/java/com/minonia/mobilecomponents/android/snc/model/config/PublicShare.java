package com.minonia.mobilecomponents.android.snc.model.config;

/**
 * The "publicShare" section of the server configuration (public share settings). No setting of it is read
 * by the app yet; the section is kept so the configuration parses into its own type.
 */
public class PublicShare {
}
