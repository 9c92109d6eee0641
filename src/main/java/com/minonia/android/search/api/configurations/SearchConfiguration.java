/*
 * Read-only search settings: a locale string, a result limit, and on/off switches for caching,
 * suggestions, offline, music and enhanced search.
 */
package com.minonia.android.search.api.configurations;

public interface SearchConfiguration {

  String getSearchLocale();

  int getMaxResults();

  boolean isCachingEnabled();

  boolean isSuggestionsEnabled();

  boolean isOfflineSearchEnabled();

  boolean isMusicSearchEnabled();

  boolean isFinishActionModeAfterDeselectAllEnabled();

  boolean isEnhancedEnabled();
}
