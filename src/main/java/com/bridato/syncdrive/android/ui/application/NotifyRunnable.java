/*
 * Runnable that, when run, has the target application's sortAndFilterHelper restore the previously
 * selected filter option from its appPreferences.
 */
package com.bridato.syncdrive.android.ui.application;

public final class NotifyRunnable implements Runnable {
  public final BaseSyncApplication target;

  public NotifyRunnable(BaseSyncApplication target) {
    this.target = target;
  }

  @Override
    public final void run() {
      BaseSyncApplication app = target;
      app.sortAndFilterHelper.restorePreviouslySelectedFilterOption(app.appPreferences);
    }
}
