/*
 * Dagger factory whose get() returns a new DateParser each time; the factory itself is a single
 * instance held lazily by InstanceHolder.
 */
package com.minonia.mobilecomponents.android.dvtransfer.util;

public final class DateParserFactory implements dagger.internal.Factory {

  private static final class InstanceHolder {
    private static final DateParserFactory INSTANCE = new DateParserFactory();
  }

  public static DateParserFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    return new DateParser();
  }
}
