/*
 * Creates a LocalFolderScanner for dependency injection. It resolves nine of its ten stored
 * providers, in the order of the scanner's constructor, and passes the tenth, scannerProvider,
 * unresolved. The providers come in several types: the javax ones are typed, while the
 * dagger.internal, ApplicationInstanceProvider and AppComponent ones return values that get()
 * casts to the parameter types the scanner expects. No state is kept between calls, so each get()
 * builds a new scanner.
 */
package com.minonia.android.features.scanpathalbums.local;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.ui.application.AppComponent;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.features.refinepaths.BackupPathHelper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.impl.AssetScanner;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mockable.android.os.SdkVersion;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocalScanPathAlbumsFactory implements Factory {
  private final Provider<Logger2> utilProvider;
  /**
   * Untyped: get() casts its value to SncConfigManager, so a binding of any other type fails with
   * ClassCastException only when get() runs.
   */
  private final dagger.internal.Provider configurationProvider;
  private final Provider<SdkVersion> osAccessorProvider;
  private final Provider<Context> contextProvider;
  private final dagger.internal.Provider mediaTypeProvider;
  private final dagger.internal.Provider scannerProvider;
  /**
   * Despite its declared type, it is read as the source of an AssetScanner.AssetScannerCreator;
   * the two AppComponent fields below likewise yield a MediaQueryHelper and a BackupPathHelper.
   */
  private final ApplicationInstanceProvider assetScannerProvider;
  private final AppComponent assetUtilProvider;
  private final AppComponent backupPathHelperProvider;
  private final Provider<MediaFileUtils> storageUtilProvider;

  public LocalScanPathAlbumsFactory(Provider utilProvider, dagger.internal.Provider configurationProvider, Provider osAccessorProvider,
                                    Provider contextProvider, dagger.internal.Provider mediaTypeProvider, dagger.internal.Provider scannerProvider, ApplicationInstanceProvider assetScannerProvider, AppComponent assetUtilProvider, AppComponent backupPathHelperProvider, Provider storageUtilProvider) {
    this.utilProvider = utilProvider;
    this.configurationProvider = configurationProvider;
    this.osAccessorProvider = osAccessorProvider;
    this.contextProvider = contextProvider;
    this.mediaTypeProvider = mediaTypeProvider;
    this.scannerProvider = scannerProvider;
    this.assetScannerProvider = assetScannerProvider;
    this.assetUtilProvider = assetUtilProvider;
    this.backupPathHelperProvider = backupPathHelperProvider;
    this.storageUtilProvider = storageUtilProvider;
  }

  @Override
  public final Object get() {
    // Arguments are resolved left to right in constructor order; scannerProvider goes in as a
    // provider, so the scanner obtains that dependency itself.
    return new LocalFolderScanner(this.utilProvider.get(), (SncConfigManager)this.configurationProvider.get(), this.osAccessorProvider.get(), this.contextProvider.get(), (DataStorage)this.mediaTypeProvider.get(), this.scannerProvider, (AssetScanner.AssetScannerCreator)this.assetScannerProvider.get(), (MediaQueryHelper)this.assetUtilProvider.get(), (BackupPathHelper)this.backupPathHelperProvider.get(), this.storageUtilProvider.get());
  }
}
