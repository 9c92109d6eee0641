/*
 * Dagger factory that switches on kind to build one of several objects. Every get creates a new
 * instance, except kind 4, which returns the process's main Looper after a null check. Neither
 * constructor keeps its module or context provider, so only kind affects the result.
 */
package com.bridato.syncdrive.android.ui.application;

import android.os.Looper;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.image.editor.di.DiChecks;
import com.minonia.android.features.prints.PrintDialogHandler;
import com.minonia.android.search.glue.SearchGlue;
import com.minonia.android.settings.wl.SettingsImpl;
import com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTRestoreObserverStore;
import com.minonia.mobilecomponents.android.messageminder.observerstore.MmBackUpObserverStore;
import com.minonia.syncdrive.android.image.util.LowMemoryChecker;

public final class MiscProviderFactory implements dagger.internal.Factory {
  public final int kind;

  public MiscProviderFactory(Object module, int kind) {
    this.kind = kind;
  }

  public MiscProviderFactory(Object module, dagger.internal.Factory contextProvider, int kind) {
    this.kind = kind;
  }

  @Override
  public final Object get() {
    // Kinds 0 to 5 are matched explicitly; any other value, negative ones included, falls to the
    // default and yields an MmBackUpObserverStore.
    switch (kind) {
      case 0: {
        return new SearchGlue();
      }

      case 1: {
        return new PrintDialogHandler();
      }

      case 2: {
        return  new SettingsImpl();
      }

      case 3: {
        return  new LowMemoryChecker();
      }

      case 4: {
        Looper mainLooper = Looper.getMainLooper();
        DiChecks.checkNotNull(mainLooper);
        return mainLooper;
      }

      case 5: {
        // Each observer store gets its own fresh DispatcherProvider.
        return new DVTRestoreObserverStore(new DispatcherProvider());
      }

      default: {
        return new MmBackUpObserverStore(new DispatcherProvider());
      }
    }
  }
}
