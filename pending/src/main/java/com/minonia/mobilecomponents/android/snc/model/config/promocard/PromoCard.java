package com.minonia.mobilecomponents.android.snc.model.config.promocard;

import com.google.gson.annotations.SerializedName;

/**
 * One promo card setting of the server configuration: a key and its text value.
 */
public class PromoCard {

    @SerializedName("key")
    private String key;

    @SerializedName("text")
    private String text;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
