/*
 * Adapts ScannerBuilder to PhotoVideoHandlerThread.PhotoVideoHandlerThreadFactory, so each
 * create() call delegates to buildScanner() and yields a new thread. provideScannerFactory wraps
 * one such adapter in an ApplicationInstanceProvider via ofInstance.
 */
package com.minonia.mobilecomponents.android.assetscanner.manager;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class ScannerFactoryProvider
      implements PhotoVideoHandlerThread.PhotoVideoHandlerThreadFactory {

   private final ScannerBuilder scannerBuilder;

    public static ApplicationInstanceProvider provideScannerFactory(ScannerBuilder
         scannerBuilder) {
      return ApplicationInstanceProvider.ofInstance(new ScannerFactoryProvider(scannerBuilder));
   }

   ScannerFactoryProvider(ScannerBuilder scannerBuilder) {
      this.scannerBuilder= scannerBuilder;
   }

   @Override
   public PhotoVideoHandlerThread create() {
      return scannerBuilder.buildScanner();
   }
}
