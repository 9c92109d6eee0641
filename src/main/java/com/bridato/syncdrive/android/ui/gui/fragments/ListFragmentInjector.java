/*
 * Static setters for ListFragment's three fields and for two package-private fields declared on
 * AnalyticsBaseFragment, each a single assignment with no null check.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;

public final class ListFragmentInjector {

  /**
   * A PhotoEditHelper stored in activityResultHandler.
   */
  public static void injectActivityResultHandler(final ListFragment instance,
      final PhotoEditHelper activityResultHandler) {
    instance.activityResultHandler = activityResultHandler;
  }

  /**
   * The BundleWrapper is kept as bundleFactory.
   */
  public static void injectBundleFactory(final ListFragment instance, final BundleWrapper bundleFactory) {
    instance.bundleFactory = bundleFactory;
  }

  public static void injectIntentFactory(final ListFragment instance, final IntentFactory intentFactory) {
    instance.intentFactory = intentFactory;
  }

  /**
   * Typed on AnalyticsBaseFragment, so any subclass, ListFragment included, can be passed.
   */
  public static void injectUxUtil(final AnalyticsBaseFragment instance, final TypefaceLoader uxUtil) {
    instance.uxUtil = uxUtil;
  }

  /**
   * The TabTitleInflater is stored in the field widgetLoader.
   */
  public static void injectWidgetLoader(final AnalyticsBaseFragment instance, final TabTitleInflater widgetLoader) {
    instance.widgetLoader = widgetLoader;
  }

}
