/*
 * Marker interface for search listeners. It declares no methods.
 */
package com.minonia.android.search.ui.listener;

public interface SearchListener {
}
