package com.minonia.android.search.glue;

import dagger.internal.Factory;

/**
 * Factory whose create() always returns one shared instance, while get() builds a new SearchGlue
 * on each call.
 */
public final class SearchGlueFactory implements Factory {

  public static SearchGlueFactory create() {
    return SearchGlueHolder.getInstance();
  }

  @Override
  public Object get() {
    return new SearchGlue();
  }

  /**
   * The holder class is initialised on first use of getInstance, so the shared factory is created
   * lazily, and JVM class initialisation makes that thread-safe.
   */
  private static final class SearchGlueHolder {
    private static final SearchGlueFactory INSTANCE = new SearchGlueFactory();

    static SearchGlueFactory getInstance () {
      return INSTANCE;
    }
  }
}
