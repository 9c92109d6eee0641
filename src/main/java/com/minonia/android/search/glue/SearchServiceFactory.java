/*
 * Factory with one shared instance from create(). Its get() returns a new LocaleProvider each
 * call.
 */
package com.minonia.android.search.glue;

import dagger.internal.Factory;

public final class SearchServiceFactory implements Factory {

  public static SearchServiceFactory create() {
    return SearchServiceHolder.getInstance();
  }

  @Override
  public Object get() {
    return new LocaleProvider();
  }

  private static final class SearchServiceHolder {

    static SearchServiceFactory getInstance() {
      return INSTANCE;
    }

    /**
     * Declared after getInstance, but static initialisation finishes before getInstance can run,
     * so it never returns null.
     */
    private static final SearchServiceFactory INSTANCE = new SearchServiceFactory();
  }
}
