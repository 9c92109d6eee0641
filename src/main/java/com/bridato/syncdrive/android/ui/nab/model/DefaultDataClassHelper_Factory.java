/*
 * Supplies DefaultDataClassHelper instances. create() returns one shared factory that
 * InstanceHolder initialises lazily, while get() and newInstance() build a new helper on every
 * call.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import dagger.internal.Factory;

public final class DefaultDataClassHelper_Factory implements Factory<DefaultDataClassHelper> {
  @Override
  public DefaultDataClassHelper get() {
    return newInstance();
  }

  public static DefaultDataClassHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultDataClassHelper newInstance() {
    return new DefaultDataClassHelper();
  }

  private static final class InstanceHolder {
    private static final DefaultDataClassHelper_Factory INSTANCE = new DefaultDataClassHelper_Factory();
  }
}
