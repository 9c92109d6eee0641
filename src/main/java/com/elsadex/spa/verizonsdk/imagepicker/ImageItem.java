package com.elsadex.spa.verizonsdk.imagepicker;

/**
 * An image that the image picker can show and hand back when the user picks it.
 */
public interface ImageItem {
}
