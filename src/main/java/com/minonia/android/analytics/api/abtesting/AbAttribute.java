/*
 * Names the screen elements that A/B testing can vary, each tied to a fixed lower-case key, for
 * example TEXT_COLOR to "text_color". getAttribute returns that key, and getEntries returns a
 * Kotlin EnumEntries list built once from values() when the enum class is initialized.
 */
package com.minonia.android.analytics.api.abtesting;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** List of the elements of a screen used while performing A/B testing.
 *
 */
public enum AbAttribute {
    BUTTON_TEXT("button_text"),
    TEXT_COLOR("text_color"),
    TEXT_STYLE("text_style"),
    PLACEMENT("placement"),
    BACKGROUND_COLOR("background_color"),
    SHOW_ICON("show_icon"),
    ALIGNMENT("alignment"),
    TEXT1("text1"),
    TEXT2("text2");

    private static final EnumEntries<AbAttribute> entries = EnumEntriesKt.enumEntries(values());
    private final String attribute;

    AbAttribute(String attribute) {
        this.attribute = attribute;
    }

    public static EnumEntries<AbAttribute> getEntries() {
        return entries;
    }

    public final String getAttribute() {
        return attribute;
    }
}
