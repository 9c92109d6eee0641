/*
 * Produces injectors for UploadBroadcastReceiver: create rejects a null receiver with
 * NullPointerException, then returns a new stateless injector, and the receiver is otherwise
 * unused.
 */
package com.minonia.android.ui.application;

import java.util.Objects;

import com.bridato.syncdrive.android.model.actions.UploadBroadcastReceiver;

final class UploadBroadcastReceiverInjectorFactory implements dagger.android.AndroidInjector.Factory<UploadBroadcastReceiver> {

    @Override
    public dagger.android.AndroidInjector<UploadBroadcastReceiver> create(UploadBroadcastReceiver instance) {
        Objects.requireNonNull(instance);
        return new UploadBroadcastReceiverInjector();
    }

    public UploadBroadcastReceiverInjectorFactory() {
    }
}
