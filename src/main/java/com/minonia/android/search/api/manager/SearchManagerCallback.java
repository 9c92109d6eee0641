package com.minonia.android.search.api.manager;

/**
 * Single callback that asks the search manager's user to refresh.
 */
public interface SearchManagerCallback {

  void refresh();
}
