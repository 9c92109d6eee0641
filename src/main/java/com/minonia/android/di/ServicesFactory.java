/*
 * Returns a value chosen by kind: 0 the current Calendar in the default time zone and locale, 1 a
 * ReachabilityEventPublisher, and 2 or any other kind a FolderItemTransferObserverStore. Both
 * constructors record only kind. Each publisher or store gets its own new DispatcherProvider, so
 * repeated calls never share one.
 */
package com.minonia.android.di;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.networkmanager.reachability.utils.ReachabilityEventPublisher;
import com.minonia.mobilecomponents.android.dvtransfer.dagger.TransferDaggerModule;
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore;

import dagger.internal.Factory;

import java.util.Calendar;

public final class ServicesFactory implements Factory {
  public final int kind;

  public ServicesFactory(TransferDaggerModule transferDaggerModule, DispatcherProviderFactory dispatcherProviderFactory, int kind) {
    this.kind = kind;
  }

  @Override
  public final Object get() {
    Object calendar;
    switch (this.kind) {
        case 0:
            calendar = Calendar.getInstance();
            // Calendar.getInstance never returns null, so this check passes and the calendar is
            // returned unchanged.
            ImageEditorUtils.checkProvidesNotNull(calendar);
            return calendar;
        case 1:
            return new ReachabilityEventPublisher(new DispatcherProvider());
        case 2:
            return new FolderItemTransferObserverStore(new DispatcherProvider());
    }
    // Kinds other than 0 to 2, for example 3 or -1, get the same kind of object as case 2.
    return new FolderItemTransferObserverStore(new DispatcherProvider());
  }

  public ServicesFactory(Object obj, int i) {
    this.kind = i;
  }
}
