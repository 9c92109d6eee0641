/*
 * Builds one of four Dagger member injectors, chosen by an index fixed at construction. Each
 * create call checks the passed instance against the type that index expects, then returns a new
 * injector bound to the same application component.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivity;
import com.bridato.syncdrive.android.ui.gui.activities.WebPageActivity;
import com.minonia.android.features.settings.uipreferences.UiPreferencesActivity;
import com.minonia.android.trash.ui.view.TrashCanActivity;

import dagger.android.AndroidInjector;

final class ActivitySubcomponentFactory implements AndroidInjector.Factory {
    private final ApplicationComponentImpl component;
    public final int caseIndex;

    public ActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl, int i) {
        this.caseIndex = i;
        this.component = applicationComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object object) {
        // Indices 0 to 2 select fixed types. Every other value, negative ones included, lands in
        // the default and expects a WebPageActivity. For example, index 1 checks a
        // UiPreferencesActivity.
        switch (this.caseIndex) {
            case 0:
                ((TrashCanActivity) object).getClass();
                return new TrashCanActivityMembersInjector(this.component);
            case 1:
                ((UiPreferencesActivity) object).getClass();
                return new UiPreferencesActivityInjector(this.component);
            case 2:
                ((UploadDownloadStatusActivity) object).getClass();
                return new UploadDownloadStatusActivityInjector(this.component);
            default:
                ((WebPageActivity) object).getClass();
                return new WebPageActivityMembersInjector(this.component);
        }
    }
}
