/*
 * Event kinds exchanged with the web app. Gson maps them through their SerializedName strings, so
 * JSON "Back" becomes BACK. Renaming a constant leaves the JSON unchanged, but editing an
 * annotation value changes the wire format.
 */
package com.minonia.mobilecomponents.android.pwalauncher.model;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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

    /**
     * Built once from values() when the enum is initialised, so getEntries returns the same list
     * in declaration order on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PwaEventType> getEntries() {
        return $ENTRIES;
    }
}
