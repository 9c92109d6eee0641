/*
 * Lazily created singleton factory whose get() returns a new SuspendedFileLookup on each call;
 * only the factory itself is shared.
 */
package com.minonia.mobilecomponents.android.snc.utils;

import com.minonia.android.share.ux.di.SuspendedFileLookup;

public final class ShareUxDiFactory implements dagger.internal.Factory {

  private static final class SingletonHolder {
    private static final ShareUxDiFactory INSTANCE = new ShareUxDiFactory();
  }

  public static ShareUxDiFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    return new SuspendedFileLookup(8);
  }
}
