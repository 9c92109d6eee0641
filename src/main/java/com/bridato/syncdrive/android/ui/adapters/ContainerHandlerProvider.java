/*
 * Builds one of two objects on each get() call, chosen by which constructor made the factory. The
 * constructor taking the logger provider first sets variant 0 and yields a new
 * RamDescriptionContainerHandler. The other constructor sets variant 1 and yields a new
 * StorageManagementNavigator. Both paths share the two provider fields, but the fields hold
 * different types in each, so the casts in get() depend on the constructor used.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.configuration.DisplayInfo;
import com.minonia.android.features.storage.StorageManagementNavigator;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;

public final class ContainerHandlerProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider configProvider;
  private final javax.inject.Provider loggerProvider;
  public final int variant;

  public ContainerHandlerProvider(dagger.internal.Provider configProvider, javax.inject.Provider loggerProvider) {
    this.variant = 1;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
  }
  public ContainerHandlerProvider(javax.inject.Provider loggerProvider, dagger.internal.Provider configProvider) {
    this.variant = 0;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
  }
  @Override
  public Object get() {
    switch (variant) {
      case 0:
      {
        Logger2 logger = (Logger2) loggerProvider.get();
        DisplayInfo config = (DisplayInfo) configProvider.get();

        return new RamDescriptionContainerHandler(logger, config);
      }
      default:
      {
        // In variant 1 the field named configProvider supplies the StorageMeterFeature and
        // loggerProvider supplies the IntentFactory.
        StorageMeterFeature storageMeter = (StorageMeterFeature) configProvider.get();
        IntentFactory intentFactory = (IntentFactory) loggerProvider.get();
        return new StorageManagementNavigator(storageMeter, intentFactory);
      }
    }
  }
}
