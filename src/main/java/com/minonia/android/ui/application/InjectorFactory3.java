/*
 * Maps an index fixed at construction to one injector type. create casts the object to that
 * index's target class and returns a new injector bound to the shared application component.
 * Indices 0 and 1 also build a fresh helper object on each call. Indices 2 to 4 hand off to an
 * index-based injector, and every other index is handled as a web-view activity.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.fragments.WaitingForWifiFragment;
import com.minonia.android.features.locations.mapview.view.LocationsTimelineFragment;
import com.minonia.android.features.sectiontitle.SectionTitleHelper;
import com.minonia.android.features.settings.uipreferences.view.UiPreferencesFragment;
import com.minonia.android.features.webview.WebViewActivity;
import com.minonia.android.trash.ui.view.TrashCanFragment;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueueService;

import dagger.android.AndroidInjector;

/**
 * Creates the injector for the target type selected by the index given at construction.
 */
final class InjectorFactory3 implements AndroidInjector.Factory {
    /**
     * Read only by create: 0 to 4 pick a specific target, and any other value falls to the
     * web-view branch.
     */
    public final int id;
    private final ApplicationComponentImpl component;

    public InjectorFactory3(ApplicationComponentImpl component, int id) {
        this.id = id;
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object object) {
        switch (this.id) {
            case 0: {
                LocationsTimelineFragment fragment = (LocationsTimelineFragment) object;
                // Calling getClass on a null argument throws NullPointerException, so a null
                // target fails here before any injector is built. The cast above likewise throws
                // ClassCastException when the object has the wrong type.
                fragment.getClass();
                // A new module object is created on every create call, so two injectors from this
                // factory never share one.
                androidx.compose.foundation.text.s module = new androidx.compose.foundation.text.s();
                return new LocationsTimelineFragmentInjector(this.component, module, fragment);
            }
            case 1: {
                TrashCanFragment fragment = (TrashCanFragment) object;
                fragment.getClass();
                SectionTitleHelper sectiontitlehelper = new SectionTitleHelper();
                return new TrashCanFragmentInjector(this.component, sectiontitlehelper, fragment);
            }
            case 2: {
                ((UiPreferencesFragment) object).getClass();
                // Cases 2 to 4 delegate to LoadFirstNetIDPsTask with indices 23, 24 and 25. Those
                // numbers must keep matching its cases.
                return new LoadFirstNetIDPsTask(this.component, 23);
            }
            case 3: {
                ((UploadQueueService) object).getClass();
                return new LoadFirstNetIDPsTask(this.component, 24);
            }
            case 4: {
                ((WaitingForWifiFragment) object).getClass();
                return new LoadFirstNetIDPsTask(this.component, 25);
            }
            // Reached for id 5 and any other unmatched value, negatives included, so a wrong index
            // shows up as a ClassCastException rather than as a missing case.
            default: {
                ((WebViewActivity) object).getClass();
                return new WebViewActivityInjector(this.component);
            }
        }
    }
}
