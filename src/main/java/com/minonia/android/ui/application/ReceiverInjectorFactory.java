/*
 * Builds an injector for one of two components, chosen by the kind fixed at construction. Each
 * case checks the instance type, then passes the shared component and a fixed index, 17 or 18, to
 * UpdatePinMKTask.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.application.TimeChangeReceiver;
import com.bridato.syncdrive.android.model.util.sync.WaitForWifiService;

import dagger.android.AndroidInjector;

final class ReceiverInjectorFactory implements AndroidInjector.Factory
{
    public final int kind;
    private final ApplicationComponentImpl component;

    public ReceiverInjectorFactory(final ApplicationComponentImpl appComponent, final int injectorKind)
    {
        kind = injectorKind;
        component = appComponent;
    }

    @Override
    public final AndroidInjector create(final Object instance)
    {
        switch (kind)
        {
        case 0:
            ((TimeChangeReceiver)instance).getClass();
            return new UpdatePinMKTask(component, 17);
        // Any kind other than 0 lands here, so the instance must be a WaitForWifiService, or the
        // cast throws ClassCastException.
        default:
            ((WaitForWifiService)instance).getClass();
            return new UpdatePinMKTask(component, 18);
        }
    }
}
