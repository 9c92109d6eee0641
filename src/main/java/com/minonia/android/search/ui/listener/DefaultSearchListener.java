/*
 * Implementation of SearchListener that adds no behaviour.
 */
package com.minonia.android.search.ui.listener;

public final class DefaultSearchListener implements SearchListener {

    public DefaultSearchListener() {
    }
}
