package com.minonia.mobilecomponents.android.pwalauncher.model;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.a;
import kotlin.enums.b;

/**
 * Gson maps these SerializedName strings. Constants can be renamed, but the strings must match
 * what the other side sends.
 */
public enum PwaEventType {

    @SerializedName("OpenBrowser")
    OPEN_BROWSER,

    @SerializedName("HideBottomBar")
    HIDE_BOTTOM_BAR,

    @SerializedName("Share")
    SHARE,

    @SerializedName("Download")
    DOWNLOAD,

    @SerializedName("Resync")
    RESYNC,

    @SerializedName("Back")
    BACK;

    private static final a $ENTRIES = b.a(values());

    public static a<PwaEventType> getEntries() {
        return $ENTRIES;
    }
}
