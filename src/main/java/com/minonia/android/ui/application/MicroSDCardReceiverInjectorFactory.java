/*
 * Gives the injector for a HandsetStorageOther.MicroSDCardBroadcastReceiver. The cast rejects
 * other types and getClass rejects null before a MicroSDCardReceiverInjector bound to the shared
 * component is returned.
 */
package com.minonia.android.ui.application;

import com.minonia.mobilecomponents.android.storage.HandsetStorageOther;

import dagger.android.AndroidInjector;

final class MicroSDCardReceiverInjectorFactory implements AndroidInjector.Factory {
    private final ApplicationComponentImpl component;

    MicroSDCardReceiverInjectorFactory(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        ((HandsetStorageOther.MicroSDCardBroadcastReceiver) obj).getClass();
        // The receiver itself is not passed on.
        return new MicroSDCardReceiverInjector(this.component);
    }
}
