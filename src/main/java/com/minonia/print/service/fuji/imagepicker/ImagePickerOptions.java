package com.minonia.print.service.fuji.imagepicker;

import com.elsadex.libs.spa.FFBrandingInfo;

/**
 * The branding the image picker screens are drawn with.
 */
public final class ImagePickerOptions {

    public static FFBrandingInfo options = FFBrandingInfo.getDefault();

    private ImagePickerOptions() {
    }
}
