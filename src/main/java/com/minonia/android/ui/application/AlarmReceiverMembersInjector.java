/*
 * Fills a ServiceUnavailableHandler.AlarmReceiver from the shared application component: inject
 * casts the object it is given, then takes a logger and an upload transport from component
 * providers and passes each one to a static setter.
 */
package com.minonia.android.ui.application;

import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler;

import dagger.android.AndroidInjector;

final class AlarmReceiverMembersInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;

    AlarmReceiverMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    @Override
    public final void inject(Object obj) {
        // Any other type fails here with ClassCastException, before either value is set.
        ServiceUnavailableHandler.AlarmReceiver alarmReceiver2 = (ServiceUnavailableHandler.AlarmReceiver) obj;
        ApplicationComponentImpl applicationComponentImpl = this.component;
        // The setter class is named in full because its simple name is the same as this class's
        // name.
        com.minonia.mobilecomponents.android.dvtransfer.util.AlarmReceiverMembersInjector.injectLogger(alarmReceiver2, ApplicationComponentImpl.getLogProvider(applicationComponentImpl).get());
        com.minonia.mobilecomponents.android.dvtransfer.util.AlarmReceiverMembersInjector.injectTransport(alarmReceiver2, ApplicationComponentImpl.getUploadTransportProvider(applicationComponentImpl).get());
    }
}
