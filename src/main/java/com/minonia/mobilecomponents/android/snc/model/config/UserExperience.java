/*
 * User experience settings from the server configuration: the carousel auto-scroll interval, 3000
 * unless the JSON gives another value, returned and set as a long.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class UserExperience {

    @SerializedName("carouselAutoScrollInterval")
    private long carouselAutoScrollInterval = 3000L;

    public long getCarouselAutoScrollInterval() {
        return carouselAutoScrollInterval;
    }

    public void setCarouselAutoScrollInterval(long carouselAutoScrollInterval) {
        this.carouselAutoScrollInterval = carouselAutoScrollInterval;
    }
}
