/*
 * Dagger factory that returns a new n from every get and is reached through a lazily built
 * singleton.
 */
package com.minonia.android.auth.att.client;

import androidx.compose.animation.core.n;

import dagger.internal.Factory;

public final class AttClientFactory implements Factory {

  /**
   * The holder class is initialized on the first call, so INSTANCE is created then and shared
   * afterwards.
   */
  public static AttClientFactory getInstance()
  {
    return SingletonHolder.INSTANCE;
  }

  @Override
  public final Object get()
  {
    return new n();
  }

  private static final class SingletonHolder
  {
    private static final AttClientFactory INSTANCE = new AttClientFactory();
  }
}
