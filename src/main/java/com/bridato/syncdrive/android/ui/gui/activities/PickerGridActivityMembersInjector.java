/*
 * Sets the one AppFeedbackManager field of a PickerGridActivity. injectMembers asks the stored
 * provider for a value on every call and passes it to the static setter.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.android.features.appfeedback.AppFeedbackManager;

import dagger.MembersInjector;

public final class PickerGridActivityMembersInjector implements MembersInjector<PickerGridActivity> {
    private final dagger.internal.Provider<AppFeedbackManager> appFeedbackManagerProvider;

    public PickerGridActivityMembersInjector(dagger.internal.Provider<AppFeedbackManager> appFeedbackManagerProvider) {
        this.appFeedbackManagerProvider = appFeedbackManagerProvider;
    }

    /**
     * Does the same as calling the constructor; the provider is only stored here, not resolved.
     */
    public static MembersInjector<PickerGridActivity> create(dagger.internal.Provider<AppFeedbackManager> appFeedbackManagerProvider) {
        return new PickerGridActivityMembersInjector(appFeedbackManagerProvider);
    }

    @Override
    public void injectMembers(PickerGridActivity instance) {
        injectAppFeedbackManager(instance, appFeedbackManagerProvider.get());
    }

    public static void injectAppFeedbackManager(PickerGridActivity instance,
            AppFeedbackManager appFeedbackManager) {
        // Direct assignment, so the field must stay reachable from this package.
        instance.appFeedbackManager = appFeedbackManager;
    }
}
