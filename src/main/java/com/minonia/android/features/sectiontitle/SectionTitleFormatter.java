/*
 * Turns a section title into the string to display for it.
 */
package com.minonia.android.features.sectiontitle;

public interface SectionTitleFormatter {
   String formatTitle(String title);
}
