/*
 * Fills a DetailViewActivity's fields from the application component when Dagger's AndroidInjector
 * contract calls inject. The component is held from construction, and every value is read through
 * its static accessors at inject time.
 */
package com.minonia.android.ui.application;

import com.minonia.android.features.detailview.capability.DetailScreenCapabilityImpl;
import com.minonia.android.features.detailview.view.DetailViewActivity;
import com.minonia.mobilecomponents.android.common.ux.detailview.capability.DetailScreenCapability;

import dagger.android.AndroidInjector;

final class DetailViewActivityInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;

    DetailViewActivityInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object arg) {
        // Any argument that is not a DetailViewActivity fails here with a ClassCastException
        // before any field is set.
        DetailViewActivity detailViewActivity = (DetailViewActivity) arg;
        detailViewActivity.topAppBarData = ApplicationComponentImpl.topBarFactory(this.component);
        // Each createDetailScreenCapability call constructs a new DetailScreenCapability, so the
        // initializer wraps a different instance from the one stored in detailScreenCapability on
        // the next line.
        detailViewActivity.detailScreenCapabilityInitializer = new DetailScreenCapabilityImpl(createDetailScreenCapability(), ApplicationComponentImpl.getCommonServiceProvider(this.component).get());
        detailViewActivity.detailScreenCapability = createDetailScreenCapability();
        detailViewActivity.log = ApplicationComponentImpl.getLogProvider(this.component).get();
        detailViewActivity.playStoryUtil = ApplicationComponentImpl.getStoryFeature(this.component);
        detailViewActivity.featureManager = ApplicationComponentImpl.getFeatureManagerProvider(this.component).get();
    }

    private DetailScreenCapability createDetailScreenCapability() {
        return new DetailScreenCapability(ApplicationComponentImpl.viewModelMap(this.component), ApplicationComponentImpl.getFolderItemModelFactoryProvider(this.component).get(), ApplicationComponentImpl.getFolderItemViewModelFactoryProvider(this.component).get());
    }
}
