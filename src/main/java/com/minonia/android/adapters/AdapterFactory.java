/*
 * Singleton Dagger factory. get returns a new AdapterTextVisibility every time, while getInstance
 * always returns one shared factory.
 */
package com.minonia.android.adapters;

import dagger.internal.Factory;

public final class AdapterFactory implements Factory {
  public static AdapterFactory getInstance() {
    return InstanceHolder.getInstance();
  }

  @Override
  public final Object get() {
    return new AdapterTextVisibility();
  }

  /**
   * Holder idiom: JVM class initialization creates INSTANCE once, on the first call to
   * getInstance.
   */
  private static final class InstanceHolder {
    private static final AdapterFactory INSTANCE = new AdapterFactory();

    static AdapterFactory getInstance() {
      return INSTANCE;
    }
  }
}
