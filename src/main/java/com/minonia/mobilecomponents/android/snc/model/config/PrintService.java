/*
 * Print service settings from the server configuration: the service URL, null until set, and a
 * photo limit, 100 unless the JSON gives another value.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class PrintService {
    @SerializedName("url")
    private String url;

    @SerializedName("maxPhotos")
    private int maxPhotos = 100;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMaxPhotos() {
        return maxPhotos;
    }

    public void setMaxPhotos(int maxPhotos) {
        this.maxPhotos = maxPhotos;
    }
}
