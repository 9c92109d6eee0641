/*
 * Declares the two progress-bar calls that a library screen view must implement.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen;

public interface LibraryScreenView {
    void hideProgressBar();

    void showProgressBar();
}
