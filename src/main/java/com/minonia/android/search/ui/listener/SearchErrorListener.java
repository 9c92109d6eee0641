/*
 * Callback for the end or failure of a search operation.
 */
package com.minonia.android.search.ui.listener;

public interface SearchErrorListener {

    void onFinished();

    void onError(Exception error);
}
