/*
 * Fills a LogoutReceiver's dependencies from ApplicationComponentImpl when inject is called. Each
 * binding is resolved with get and handed to the matching static setter on
 * LogoutReceiverMembersInjector. The injector keeps only the component reference, so one instance
 * can serve any number of receivers.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.receiver.LogoutReceiver;
import com.bridato.syncdrive.android.ui.receiver.LogoutReceiverMembersInjector;

import dagger.android.AndroidInjector;

/**
 * Uses the raw AndroidInjector type; the object passed to inject is narrowed by a cast, which
 * throws ClassCastException for anything but a LogoutReceiver.
 */
final class LogoutReceiverInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;

    LogoutReceiverInjector(ApplicationComponentImpl applicationcomponentimpl) {
        component = applicationcomponentimpl;
    }

    @Override
    public final void inject(Object instance) {
        LogoutReceiver receiver = (LogoutReceiver)instance;
        // Every dependency is resolved at injection time, so the receiver gets whatever the
        // component's providers return at that moment rather than a value captured when the
        // injector was built.
        LogoutReceiverMembersInjector.injectLogoutManager(receiver, ApplicationComponentImpl.getLogoutTaskFactoryProvider(component).get());
        LogoutReceiverMembersInjector.injectSessionUtil(receiver, ApplicationComponentImpl.getStoredBytesMatcherProvider(component).get());
        LogoutReceiverMembersInjector.injectAppSettings(receiver, ApplicationComponentImpl.getAppInfoProvider(component).get());
        LogoutReceiverMembersInjector.injectSyncController(receiver, ApplicationComponentImpl.getSyncSettingsManagerProvider(component).get());
        LogoutReceiverMembersInjector.injectConfiguration(receiver, ApplicationComponentImpl.getSncConfigManagerProvider(component).get());
        LogoutReceiverMembersInjector.injectLogger(receiver, ApplicationComponentImpl.getLoggerProvider(component).get());
        LogoutReceiverMembersInjector.injectDataClassController(receiver, ApplicationComponentImpl.getUtilityProvider2(component).get());
        LogoutReceiverMembersInjector.injectNabUiUtils(receiver, ApplicationComponentImpl.getNabUiUtilsProvider(component).get());
        LogoutReceiverMembersInjector.injectCloudAppNabUtil(receiver, ApplicationComponentImpl.getCloudAppNabUtilProvider(component).get());
        LogoutReceiverMembersInjector.injectNotificationHelper(receiver, ApplicationComponentImpl.getNotificationControllerProvider(component).get());
        // The preferences value is cast to PreferencesApi to fit the setter's parameter type.
        LogoutReceiverMembersInjector.injectPreferences(receiver, (PreferencesApi)ApplicationComponentImpl.getPreferencesProvider(component).get());
        PreferenceManager preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        LogoutReceiverMembersInjector.injectActivityLauncher(receiver, ApplicationComponentImpl.getOrientationProvider(component).get());
    }
}
