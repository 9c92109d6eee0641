/*
 * Injects a MicroSD card broadcast receiver, setting only its log from the application component's
 * log provider.
 */
package com.minonia.android.ui.application;

import com.minonia.mobilecomponents.android.storage.HandsetStorageOther;
import com.minonia.mobilecomponents.android.storage.MicroSDCardBroadcastReceiverMembersInjector;

import dagger.android.AndroidInjector;

final class MicroSDCardReceiverInjector implements AndroidInjector
{
    private final ApplicationComponentImpl component;

    MicroSDCardReceiverInjector(ApplicationComponentImpl applicationComponent)
    {
        component = applicationComponent;
    }

    @Override
    public final void inject(Object instance)
    {
        // The cast fails with ClassCastException for any other instance type, and the log provider
        // is asked via get() on every inject call.
        MicroSDCardBroadcastReceiverMembersInjector.injectLog((HandsetStorageOther.MicroSDCardBroadcastReceiver)instance, ApplicationComponentImpl.getLogProvider(component).get());
    }
}
