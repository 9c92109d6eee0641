package com.minonia.syncdrive.android.image.util;

/**
 * A media image to load: the URL its content is fetched from.
 */
public final class ImageUtils {

    private final String url;

    public ImageUtils(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
