/*
 * Adapts ConfigTaskFactory to AuthTask.AuthTaskFactory and wraps the adapter so it can be
 * registered as an application instance.
 */
package com.bridato.syncdrive.android.model.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.snc.SncConfigRequest;

public final class ConfigTaskFactoryProvider implements AuthTask.AuthTaskFactory {
    private final ConfigTaskFactory factory;

    ConfigTaskFactoryProvider(ConfigTaskFactory factory) {
        this.factory = factory;
    }

    public static ApplicationInstanceProvider createProvider(ConfigTaskFactory configTaskFactory) {
        // A new adapter is built on each call.
        return ApplicationInstanceProvider.ofInstance(new ConfigTaskFactoryProvider(configTaskFactory));
    }

    @Override
    public final AuthTask createTask(ErrorAwareCallback errorAwareCallback, SncConfigRequest snchConfigRequest, boolean isAnonymous) {
        // The flag named isAnonymous here is passed unchanged as ConfigTaskFactory's
        // isTokenRefreshRequired argument.
        return factory.createTask(errorAwareCallback, snchConfigRequest, isAnonymous);
    }
}
