/*
 * Hands out one object chosen by providerId: 0 a Handler, 1 a single-thread ExecutorService, 2 the
 * default ThreadFactory, 3 an ObserverStore, and any other id an MmRestoreObserverStore. The
 * AssetScanner and ObserverStoreFactory constructor always sets id 3. The other constructor takes
 * the id directly. Every get call creates a new object.
 */
package com.minonia.android.di;

import android.os.Handler;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.mobilecomponents.android.assetscanner.AssetScanner;
import com.minonia.mobilecomponents.android.assetscanner.observerstore.ObserverStore;
import com.minonia.mobilecomponents.android.assetscanner.observerstore.ObserverStoreFactory;
import com.minonia.mobilecomponents.android.messageminder.observerstore.MmRestoreObserverStore;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class MiscProvidersFactory implements Factory {
  public final int providerId;

  public MiscProvidersFactory(AssetScanner assetScanner, ObserverStoreFactory observerStoreFactory) {
    this.providerId = 3;
  }

  public MiscProvidersFactory(Object module, int providerId) {
    this.providerId = providerId;
  }

  @Override
  public final Object get() {
    switch (this.providerId) {
        case 0:
            // The no-argument Handler binds to the calling thread's Looper, so on a thread without
            // a prepared Looper it throws.
            return new Handler();
        case 1:
            ExecutorService service = Executors.newSingleThreadExecutor();
            ImageEditorUtils.checkProvidesNotNull(service);
            return service;
        case 2:
            ThreadFactory factory = Executors.defaultThreadFactory();
            ImageEditorUtils.checkProvidesNotNull(factory);
            return factory;
        case 3:
            return new ObserverStore();
    }
    // Reached for any id outside 0 to 3, for example 4 or -1.
    return new MmRestoreObserverStore(new DispatcherProvider());
  }
}
