/*
 * Dagger members injector that fills AppVersionFragment's capsylUtil from a provider, either
 * through injectMembers or by calling the static setter directly.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.minonia.android.features.uxrefreshia.capsyl.util.DiagnosticLogsHelper;

public final class AppVersionFragmentInjector implements dagger.MembersInjector<AppVersionFragment> {
    private final dagger.internal.Provider<DiagnosticLogsHelper> capsylUtilProvider;

    public AppVersionFragmentInjector(dagger.internal.Provider<DiagnosticLogsHelper> capsylUtilProvider) {
        this.capsylUtilProvider = capsylUtilProvider;
    }

    public static dagger.MembersInjector<AppVersionFragment> create(dagger.internal.Provider<DiagnosticLogsHelper> capsylUtilProvider) {
        return new AppVersionFragmentInjector(capsylUtilProvider);
    }

    @Override
    public void injectMembers(AppVersionFragment instance) {
        // get() is called on each injection, so the provider decides whether instances are shared.
        injectCapsylUtil(instance, capsylUtilProvider.get());
    }

  /**
   * Plain assignment: a null helper is stored as-is.
   */
  public static void injectCapsylUtil(final AppVersionFragment instance, final DiagnosticLogsHelper capsylUtil) {
    instance.capsylUtil = capsylUtil;
  }

}
