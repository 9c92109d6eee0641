/*
 * Declares SearchUi, an empty final class with no fields or methods.
 */
package com.minonia.android.search.ui;

public final class SearchUi {
}
