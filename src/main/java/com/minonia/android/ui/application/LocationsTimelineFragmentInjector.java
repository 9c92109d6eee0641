package com.minonia.android.ui.application;

import com.minonia.android.features.locations.mapview.presenter.MapViewHeaderPresenter;
import com.minonia.android.features.locations.mapview.view.LocationsTimelineFragment;

import dagger.android.AndroidInjector;

/**
 * Members injector for LocationsTimelineFragment, created by InjectorFactory3 with a module and the
 * fragment. The AllSectionFragment members are set by FragmentMembersInjector; the header presenter
 * binds to the fragment captured at construction.
 */
final class LocationsTimelineFragmentInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;
    private final LocationsTimelineFragment fragment;

    LocationsTimelineFragmentInjector(ApplicationComponentImpl component, androidx.compose.foundation.text.s module, LocationsTimelineFragment fragment) {
        this.component = component;
        this.fragment = fragment;
    }

    @Override
    public void inject(Object obj) {
        new FragmentMembersInjector(this.component).inject(obj);
        LocationsTimelineFragment target = (LocationsTimelineFragment) obj;
        target.presenter = new MapViewHeaderPresenter(this.fragment, ApplicationComponentImpl.getLocationsDataFactory(this.component).get());
        target.heroImageLoader = ApplicationComponentImpl.getFlashbacksProvider(this.component).get();
        target.optionsMenuHelper = ApplicationComponentImpl.getLocationsOptionsMenuHelperProvider(this.component).get();
    }
}
