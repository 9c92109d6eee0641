/*
 * Implements DuplicateCheckTask.Factory by forwarding each create call, with its arguments
 * unchanged, to the delegate's c method. createProvider wraps a new instance with
 * ApplicationInstanceProvider.ofInstance.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.transport;

import androidx.compose.ui.graphics.t;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback;

public final class  DuplicateCheckTaskFactoryImpl implements DuplicateCheckTask.Factory {

    private final t delegate;

    DuplicateCheckTaskFactoryImpl(t delegate) {
        this.delegate = delegate;
    }

    public static ApplicationInstanceProvider createProvider(t delegate) {
        return ApplicationInstanceProvider.ofInstance(new DuplicateCheckTaskFactoryImpl(delegate));
    }

    @Override public DuplicateCheckTask create(long offset, BackgroundTaskCallback callback, Long limit) {
        return delegate.c(offset, callback, limit);
    }
}
