/*
 * Dagger factory that builds a new TermsOfServiceImpl on each get call, reached through one lazily
 * created shared factory instance.
 */
package com.minonia.android.tos;

import dagger.internal.Factory;

public final class TermsOfServiceImplFactory implements Factory {
  @Override
  public Object get() {
    return new TermsOfServiceImpl();
  }

  public static TermsOfServiceImplFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final TermsOfServiceImplFactory INSTANCE = new TermsOfServiceImplFactory();
  }
}
