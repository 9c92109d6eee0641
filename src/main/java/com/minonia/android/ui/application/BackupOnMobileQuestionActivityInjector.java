/*
 * Fills a BackupOnMobileQuestionActivity from the application component, taking log, analytics and
 * resources as values obtained now and storing the feature manager provider rather than a value.
 */
package com.minonia.android.ui.application;

import android.content.res.Resources;

import com.bridato.syncdrive.android.ui.gui.activities.BackupOnMobileQuestionActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseDialogActivityMembersInjector;

final class BackupOnMobileQuestionActivityInjector implements dagger.android.AndroidInjector
{
    private final ApplicationComponentImpl daggerComponent;

    BackupOnMobileQuestionActivityInjector(final ApplicationComponentImpl daggerComponent) {
        this.daggerComponent = daggerComponent;
    }
    
    @Override
    public final void inject(final Object o) {
        // The cast throws ClassCastException for any other object before a field is set.
        final BackupOnMobileQuestionActivity backupOnMobileQuestionActivity = (BackupOnMobileQuestionActivity)o;
        backupOnMobileQuestionActivity.log = ApplicationComponentImpl.getLogProvider(this.daggerComponent).get();
        backupOnMobileQuestionActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(this.daggerComponent).get();
        BaseDialogActivityMembersInjector.injectMResources(backupOnMobileQuestionActivity, ApplicationComponentImpl.getResourcesProvider(this.daggerComponent).get());
        // The provider object is stored, not the result of get, so no feature manager is obtained
        // during injection.
        backupOnMobileQuestionActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(this.daggerComponent);
        // createCellularViewModel is called on each inject, so each activity gets the object from
        // its own call.
        backupOnMobileQuestionActivity.backupOnMobileQuestionViewModelFactory = ApplicationComponentImpl.createCellularViewModel(this.daggerComponent);
    }
}
