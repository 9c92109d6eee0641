package com.bridato.syncdrive.android.model.items;

/**
 * The configured size limit of story items, in kilobytes.
 */
public interface SizeLimitConfig {

    long getSizeLimit();
}
