package com.bridato.syncdrive.android.ui.gui.fragments;

import com.minonia.android.features.uxrefreshia.capsyl.util.DiagnosticLogsHelper;

/**
 * Fills the helper that AppVersionFragment reads without a null check when it creates its view.
 */
public final class AppVersionFragmentInjector implements dagger.MembersInjector<AppVersionFragment> {

  /**
   * Must run before the view is created, since isLoggingEnabled is called on this field.
   */
  public static void injectCapsylUtil(final AppVersionFragment instance, final DiagnosticLogsHelper capsylUtil) {
    instance.capsylUtil = capsylUtil;
  }

}
