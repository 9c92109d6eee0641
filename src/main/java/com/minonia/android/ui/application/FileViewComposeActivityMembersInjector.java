/*
 * Fills the injectable fields of a FileViewComposeActivity from the application component. Most
 * values come from get() on component providers. The top bar state is created new on each call,
 * and the file capability is assembled from six component-supplied parts.
 */
package com.minonia.android.ui.application;

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities.FileCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.FileViewComposeActivity;

import dagger.android.AndroidInjector;

final class FileViewComposeActivityMembersInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;

    FileViewComposeActivityMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    @Override
    public final void inject(Object obj) {
        // A wrong type throws ClassCastException here, before any field is set.
        FileViewComposeActivity fileViewComposeActivity = (FileViewComposeActivity) obj;
        ApplicationComponentImpl applicationComponentImpl = this.component;
        fileViewComposeActivity.build = ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get();
        fileViewComposeActivity.topAppBarData = new com.minonia.mobilecomponents.android.common.ux.topbar.TopBarStateImpl();
        // The scan path, view model and screen factories are passed as the component returns them,
        // with no get(). The feature manager value is cast to BaseFeatureConfig and fails at
        // runtime if it is another type.
        fileViewComposeActivity.fileDetailsCapability = new FileCapability(ApplicationComponentImpl.logProvider(applicationComponentImpl).get(), ApplicationComponentImpl.createScanPathFactory(applicationComponentImpl), ApplicationComponentImpl.getFilesViewModelFactory(applicationComponentImpl), ApplicationComponentImpl.createFilesScreenFactory(applicationComponentImpl), (com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig) ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl).get(), ApplicationComponentImpl.getToastFactoryProvider(applicationComponentImpl).get());
        fileViewComposeActivity.imageEditorHelper = ApplicationComponentImpl.getImageEditorHelperProvider(applicationComponentImpl).get();
    }
}
