package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * A rendition recipe of the server configuration: the name the vault knows a rendition by, for
 * a given width, height and MIME type.
 */
public class Recipe {

    @SerializedName("name")
    private String name;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("mimeType")
    private String mimeType;

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getMimeType() {
        return mimeType;
    }
}
