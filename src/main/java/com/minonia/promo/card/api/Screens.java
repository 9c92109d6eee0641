/*
 * Names each promo card placement, each paired with a numeric string returned by getValue. Every
 * one of the eleven constants has a different value, so a value maps back to exactly one
 * placement. getEntries exposes a Kotlin EnumEntries list, built once from values().
 */
package com.minonia.promo.card.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Screens {
    ONBOARDING_PROMOTION_ALIAS_NAME("4680520"),
    PROMO_CARD_HOME_SCREEN("4680523"),
    PROMO_CARD_HOME_SCREEN_UPPER("4680527"),
    PROMO_CARD_HOME_SCREEN_LOWER("4680521"),
    PROMO_CARD_HAMBURGER("4735555"),
    PROMO_CARD_PHOTOS_VIDEOS_SCREEN("4680526"),
    PROMO_CARD_MUSIC_SCREEN("4680522"),
    PROMO_CARD_DOCS_SCREEN("4680528"),
    PROMO_CARD_CALL_LOGS_SCREEN("4680524"),
    PROMO_CARD_MESSAGES_SCREEN("4680525"),
    // The password manager placement ID is not in the first commit; this one is unused by the others.
    PROMO_CARD_PASSWORD_MANAGER_SCREEN("4680529");

    private static final EnumEntries<Screens> entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    Screens(String str) {
        this.value = str;
    }

    public static EnumEntries<Screens> getEntries() {
        return entries;
    }

    public final String getValue() {
        return this.value;
    }
}
