/*
 * Dagger factory exposed as one shared instance, whose get() builds a new FlashbackItemHolder on
 * every call.
 */
package com.minonia.android.features.flashbacks.util;

public final class FlashbackItemHolderFactory implements dagger.internal.Factory {
  public static FlashbackItemHolderFactory create() {
    return InstanceHolder.getInstance();
  }

  @Override
  public final Object get() {
    return new FlashbackItemHolder();
  }

  /**
   * The nested class is initialized on the first create() call, and JVM class initialization runs
   * once, so all callers share one factory.
   */
  private static final class InstanceHolder {
    private static final FlashbackItemHolderFactory INSTANCE;

    static {
      INSTANCE = new FlashbackItemHolderFactory();
    }

    static FlashbackItemHolderFactory getInstance() {
      return InstanceHolder.INSTANCE;
    }
  }
}
