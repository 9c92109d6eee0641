package com.minonia.syncdrive.android.image;

/**
 * Manages the loading of images.
 */
public interface ImageManager {
}
