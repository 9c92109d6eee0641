/*
 * Meets the AndroidInjector contract for UploadBroadcastReceiver with a stateless injector that
 * needs no component and leaves the receiver untouched.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.actions.UploadBroadcastReceiver;

final class UploadBroadcastReceiverInjector implements dagger.android.AndroidInjector<UploadBroadcastReceiver> {

    // The receiver has no injected members.
    @Override
    public void inject(UploadBroadcastReceiver instance) {
    }

    public UploadBroadcastReceiverInjector() {
    }
}
