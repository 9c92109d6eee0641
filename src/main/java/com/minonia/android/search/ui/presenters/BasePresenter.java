package com.minonia.android.search.ui.presenters;

/**
 * Marker interface for presenters. It declares no methods.
 */
public interface BasePresenter {
}
