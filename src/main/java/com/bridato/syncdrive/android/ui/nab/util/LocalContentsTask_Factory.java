/*
 * Dagger factory that builds LocalContentsTask from five providers. get() resolves the logger,
 * JSON store, config manager and dispatcher provider at once. It passes the description loader
 * provider itself, so the task resolves the loader only when it runs. Each get() call builds a new
 * task, and because the task's constructor writes empty maps to the store, each call also resets
 * "size_map" and "count_map".
 */
package com.bridato.syncdrive.android.ui.nab.util;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.local.SafeDescriptionLoader;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalContentsTask_Factory implements Factory<LocalContentsTask> {
  private final Provider<Logger2> logProvider;

  private final Provider<SafeDescriptionLoader> localDescriptionCheckerProvider;

  private final Provider<JsonStore> jsonStoreProvider;

  private final Provider<SncConfigManager> apiConfigManagerProvider;

  private final Provider<DispatcherProvider> coroutineContextProvider;

  public LocalContentsTask_Factory(
      Provider<Logger2> logProvider,
      Provider<SafeDescriptionLoader> localDescriptionCheckerProvider,
      Provider<JsonStore> jsonStoreProvider,
      Provider<SncConfigManager> apiConfigManagerProvider,
      Provider<DispatcherProvider> coroutineContextProvider) {
    this.logProvider = logProvider;
    this.localDescriptionCheckerProvider = localDescriptionCheckerProvider;
    this.jsonStoreProvider = jsonStoreProvider;
    this.apiConfigManagerProvider = apiConfigManagerProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public LocalContentsTask get() {
    // Only the loader provider is passed without get(), matching the task constructor, which takes
    // a Provider for it.
    return newInstance(
        logProvider.get(),
        localDescriptionCheckerProvider,
        jsonStoreProvider.get(),
        apiConfigManagerProvider.get(),
        coroutineContextProvider.get());
  }

  /**
   * Static entry point for wiring; it only stores the providers, and nothing is resolved until
   * get() is called.
   */
  public static LocalContentsTask_Factory create(
      Provider<Logger2> logProvider,
      Provider<SafeDescriptionLoader> localDescriptionCheckerProvider,
      Provider<JsonStore> jsonStoreProvider,
      Provider<SncConfigManager> apiConfigManagerProvider,
      Provider<DispatcherProvider> coroutineContextProvider) {
    return new LocalContentsTask_Factory(
        logProvider,
        localDescriptionCheckerProvider,
        jsonStoreProvider,
        apiConfigManagerProvider,
        coroutineContextProvider);
  }

  /**
   * Builds a task from already resolved values. get() funnels through here, and it can also be
   * called directly with hand-made arguments.
   */
  public static LocalContentsTask newInstance(
      Logger2 log,
      Provider<SafeDescriptionLoader> localDescriptionCheckerProvider,
      com.bridato.syncdrive.android.model.nab.utils.JsonStore jsonStore,
      com.bridato.syncdrive.android.model.configuration.SncConfigManager apiConfigManager,
      DispatcherProvider dispatcherProvider) {
    return new LocalContentsTask(
        log,
        localDescriptionCheckerProvider,
        jsonStore,
        apiConfigManager,
        dispatcherProvider);
  }
}
