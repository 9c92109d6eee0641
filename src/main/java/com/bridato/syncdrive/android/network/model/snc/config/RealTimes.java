/*
 * Wraps one config value, collageMaxPhotos, which Gson reads under the key held in a public
 * constant. The field starts at the public default of 100 and keeps it when the key is missing.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class RealTimes {

    public static final String NODE_REALTIMES_COLLAGE_MAX_PHOTOS = "collageMaxPhotos";
    public static final int DEFAULT_REALTIMES_COLLAGE_MAX_PHOTOS = 100;

    @SerializedName(NODE_REALTIMES_COLLAGE_MAX_PHOTOS)
    private int collageMaxPhotos = DEFAULT_REALTIMES_COLLAGE_MAX_PHOTOS;

    public int getCollageMaxPhotos() {
        return collageMaxPhotos;
    }

    public void setCollageMaxPhotos(int collageMaxPhotos) {
        this.collageMaxPhotos = collageMaxPhotos;
    }
}
