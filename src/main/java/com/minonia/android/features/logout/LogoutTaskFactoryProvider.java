/*
 * Adapts LogoutTaskCreator to LogoutTask.LogoutTaskFactory. create forwards its four arguments
 * unchanged, and provide wraps a new adapter in an ApplicationInstanceProvider.
 */
package com.minonia.android.features.logout;

import android.os.ResultReceiver;

import androidx.compose.ui.node.j0;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class LogoutTaskFactoryProvider implements LogoutTask.LogoutTaskFactory {
  private final LogoutTaskCreator factory;

  LogoutTaskFactoryProvider(LogoutTaskCreator creator) {
    this.factory = creator;
  }

  
  /**
   * Each call makes a new adapter around the given creator.
   */
  public static ApplicationInstanceProvider provide(LogoutTaskCreator creator) {
    return ApplicationInstanceProvider.ofInstance(new LogoutTaskFactoryProvider(creator));
  }

  @Override
  public final LogoutTask create(final j0 userCoroutineScope, final boolean clearHashTable, final ResultReceiver resultReceiver, final boolean noNabResetApp) {
    return this.factory.create(userCoroutineScope, clearHashTable, resultReceiver, noNabResetApp);
  }
}
