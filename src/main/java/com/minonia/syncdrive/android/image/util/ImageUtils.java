package com.minonia.syncdrive.android.image.util;

/**
 * Holds no members.
 */
public final class ImageUtils {
}
