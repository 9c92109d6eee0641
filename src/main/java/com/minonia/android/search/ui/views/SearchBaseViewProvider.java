/*
 * Supplies the SearchBaseView that the presenters talk to.
 */
package com.minonia.android.search.ui.views;

public interface SearchBaseViewProvider {
    SearchBaseView getSearchBaseView();
}
