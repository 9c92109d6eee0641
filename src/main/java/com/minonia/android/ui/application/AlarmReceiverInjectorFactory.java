/*
 * Hands out members injectors for alarm receivers, each bound to the one application component
 * passed in at construction.
 */
package com.minonia.android.ui.application;

import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler;

import dagger.android.AndroidInjector;

final class AlarmReceiverInjectorFactory implements AndroidInjector.Factory {
    private final ApplicationComponentImpl component;

    AlarmReceiverInjectorFactory(ApplicationComponentImpl appComponent) {
        this.component = appComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        ((ServiceUnavailableHandler.AlarmReceiver) obj).getClass();
        return new AlarmReceiverMembersInjector(this.component);
    }
}
