/*
 * Dagger factory that returns a new WebViewSettings on each get call, while the factory itself is
 * one lazily created instance.
 */
package com.minonia.mobilecomponents.android.common.ux.webview;

import dagger.internal.Factory;

public final class WebViewSettingsFactory implements Factory {

  @Override
  public final Object get() {
    return new WebViewSettings();
  }

  public static WebViewSettingsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Holder-class idiom: the JVM creates INSTANCE once, thread-safely, on the first create call.
   */
  private static final class InstanceHolder {
    private static final WebViewSettingsFactory INSTANCE = new WebViewSettingsFactory();
  }
}
