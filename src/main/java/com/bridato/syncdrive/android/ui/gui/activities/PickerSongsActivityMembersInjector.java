/*
 * Sets the one AppFeedbackManager field of a PickerSongsActivity. Each injectMembers call resolves
 * the stored provider again and hands the value to the static setter.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.android.features.appfeedback.AppFeedbackManager;

import dagger.MembersInjector;

public final class PickerSongsActivityMembersInjector implements MembersInjector<PickerSongsActivity> {
    private final dagger.internal.Provider<AppFeedbackManager> appFeedbackManagerProvider;

    public PickerSongsActivityMembersInjector(dagger.internal.Provider<AppFeedbackManager> appFeedbackManagerProvider) {
        this.appFeedbackManagerProvider = appFeedbackManagerProvider;
    }

    /**
     * Does the same as the constructor; no get() runs until injectMembers.
     */
    public static MembersInjector<PickerSongsActivity> create(dagger.internal.Provider<AppFeedbackManager> appFeedbackManagerProvider) {
        return new PickerSongsActivityMembersInjector(appFeedbackManagerProvider);
    }

    @Override
    public void injectMembers(PickerSongsActivity instance) {
        injectAppFeedbackManager(instance, appFeedbackManagerProvider.get());
    }

    public static void injectAppFeedbackManager(PickerSongsActivity instance,
            AppFeedbackManager appFeedbackManager) {
        // Direct assignment with no null check, so the field must stay visible to this package.
        instance.appFeedbackManager = appFeedbackManager;
    }
}
