package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.android.features.appfeedback.AppFeedbackManager;

import dagger.MembersInjector;

/**
 * Sets only the feedback manager; any other fields the activity has are not set here.
 */
public final class PickerSongsActivityMembersInjector implements MembersInjector<PickerSongsActivity> {

    public static void injectAppFeedbackManager(PickerSongsActivity instance,
            AppFeedbackManager appFeedbackManager) {
        instance.appFeedbackManager = appFeedbackManager;
    }
}
