package com.minonia.android.analytics.api.abtesting;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**  List of all the Screen Names while performing A/B testing. User should select appropriate Screen
 *  for sending Tag to the Analytics.
 */
public enum AbScreen {
    /**
     * Each constant carries the screen key that getScreen returns for it.
     */
    PHOTOS_VIDEOS_PROMO("photos_videos_promo_screen"),
    SETTINGS("settings_screen"),
    HAMBURGER_MENU("hamburger_menu"),
    MANAGE_STORAGE("manage_storage_screen");

    /**
     * Built once from values() and shared by every call to getEntries.
     */
    private static final EnumEntries<AbScreen> entries = EnumEntriesKt.enumEntries(values());
    private final String screen;

    AbScreen(String screen) {
        this.screen = screen;
    }

    public static EnumEntries<AbScreen> getEntries() {
        return entries;
    }

    public final String getScreen() {
        return screen;
    }
}
